package com.ralreria.gaming.bean;

/**
 * 功能开关（只作接口返回类型，客户端不读它的字段）
 */
public class FunctionSwitch {
}
