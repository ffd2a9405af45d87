package com.ralreria.gaming.bean;

/**
 * 应用版本信息（只作接口返回类型，客户端不读它的字段）
 */
public class AppVersion {
}
