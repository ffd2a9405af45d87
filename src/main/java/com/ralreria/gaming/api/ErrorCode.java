package com.ralreria.gaming.api;

/**
 * The server's JSON error body: {"message": "...", "errorCode": {"code": 400801}}. The message is
 * shown to the user; the code tells the cases that a screen handles on its own apart.
 */
public class ErrorCode {

    private String message;
    private Code errorCode;

    public String getMessage() {
        return message;
    }

    public Code getErrorCode() {
        return errorCode;
    }

    public static class Code {
        private int code;

        public int getCode() {
            return code;
        }
    }
}
