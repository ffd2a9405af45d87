package com.ralreria.gaming.bean;

import java.io.Serializable;

/**
 * 赏金卡兑换配置（ExchangeShareCardResultDto 带回，客户端不读它的字段）
 */
public class ShareCardExchangeConfig implements Serializable {
}
