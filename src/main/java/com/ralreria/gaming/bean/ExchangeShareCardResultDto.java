/*
 * Holds the result of a share card exchange as a message string plus a ShareCardExchangeConfig,
 * both null until set.
 */
package com.ralreria.gaming.bean;

import java.io.Serializable;

public class ExchangeShareCardResultDto implements Serializable {
    /**
     * Free text; nothing here ties its content to shareCardExchangeConfig.
     */
    private String                message;
    private ShareCardExchangeConfig shareCardExchangeConfig;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ShareCardExchangeConfig getShareCardExchangeConfig() {
        return shareCardExchangeConfig;
    }

    public void setShareCardExchangeConfig(ShareCardExchangeConfig shareCardExchangeConfig) {
        this.shareCardExchangeConfig = shareCardExchangeConfig;
    }

}
