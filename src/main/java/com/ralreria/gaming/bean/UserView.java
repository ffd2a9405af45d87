package com.ralreria.gaming.bean;

/**
 * 用户浏览记录（只作接口返回类型，客户端不读它的字段）
 */
public class UserView {
}
