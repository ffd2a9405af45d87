/*
 * Turns a failed network call's Throwable into feedback for the user or into a parsed ErrorCode.
 * Each method checks for Retrofit's HttpException, reads its error body as UTF-8 text, and hands
 * that text to Gson as an ErrorCode only when it is non-empty, starts with { and ends with }; the
 * result goes to a short toast, to a one-button CommonDialog, or back to the caller. Reading
 * drains the body's source, so a second of these methods run on the same throwable may find
 * nothing left.
 */
package com.ralreria.gaming.api;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.ralreria.gaming.view.CommonDialog;
import com.google.gson.Gson;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.ResponseBody;

import retrofit2.adapter.rxjava.HttpException;

public class ApiHandleUtil {

    /**
     * Shows the server's message as a short toast; a body that fails the brace check produces no
     * toast at all.
     */
    public static void httpException(Throwable throwable, Context context, boolean showNetworkError) {
        throwable.printStackTrace();
        if (throwable instanceof HttpException) {
            HttpException httpException = (HttpException) throwable;
            ResponseBody responseBody = httpException.response().errorBody();
            try {
                Gson gson = new Gson();
                String json = responseBody.source().readString(Charset.forName("utf-8"));
                // Example: {"message":"..."} passes, while an HTML error page or a JSON array such
                // as [1] fails the test and is silently dropped.
                if (!TextUtils.isEmpty(json) && json.startsWith("{") && json.endsWith("}")) {
                    ErrorCode error = gson.fromJson(json, ErrorCode.class);
                    Toast.makeText(context, error.getMessage(), Toast.LENGTH_SHORT).show();
                }

            } catch (IOException e) {
                e.printStackTrace();
                // showNetworkError only controls the "check your network" toast, and that toast only
                // appears when reading the body fails. A non-HTTP throwable is just logged.
                if (showNetworkError) {
                    Toast.makeText(context, "请求失败，请检查是否联网", Toast.LENGTH_LONG).show();
                }
            }

        }
    }

    /**
     * Same reading and filtering as httpException, but the message goes into a CommonDialog whose
     * OK button closes it.
     */
    public static void httpExceptionWithDialog(Throwable throwable, Context context, boolean showNetworkError) {
        throwable.printStackTrace();
        if (throwable instanceof HttpException) {
            HttpException httpException = (HttpException) throwable;
            ResponseBody responseBody = httpException.response().errorBody();
            try {
                Gson gson = new Gson();
                String json = responseBody.source().readString(Charset.forName("utf-8"));
                if (!TextUtils.isEmpty(json) && json.startsWith("{") && json.endsWith("}")) {
                    ErrorCode error = gson.fromJson(json, ErrorCode.class);
                    CommonDialog dialog = new CommonDialog(context, error.getMessage());
                    dialog.alert(new CommonDialog.CommonDialogOkListener() {
                        @Override
                        public void onOk() {
                            // dialog is a local that is never reassigned, so the anonymous
                            // listener may capture it and close that same dialog.
                            dialog.dismiss();
                        }
                    });
                }

            } catch (IOException e) {
                e.printStackTrace();
                if (showNetworkError) {
                    Toast.makeText(context, "请求失败，请检查是否联网", Toast.LENGTH_LONG).show();
                }
            }

        }
    }

    /**
     * Returns null for a non-HTTP throwable, for a body that fails the brace check, or when
     * reading throws an IOException, which is swallowed; nothing is logged or shown, so the caller
     * decides how to react.
     */
    public static ErrorCode getErrorCodeFromException(Throwable throwable) {
        if (throwable instanceof HttpException) {
            HttpException httpException = (HttpException) throwable;
            ResponseBody responseBody = httpException.response().errorBody();
            try {
                Gson gson = new Gson();
                String json = responseBody.source().readString(Charset.forName("utf-8"));
                if (!TextUtils.isEmpty(json) && json.startsWith("{") && json.endsWith("}")) {
                    return gson.fromJson(json, ErrorCode.class);
                }

            } catch (IOException ignored) {
            }

        }
        return null;
    }
}
