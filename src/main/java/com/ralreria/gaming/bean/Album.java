package com.ralreria.gaming.bean;

/**
 * 专题（只作接口返回类型，客户端不读它的字段）
 */
public class Album {
}
