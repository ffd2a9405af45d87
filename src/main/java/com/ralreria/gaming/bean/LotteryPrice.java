package com.ralreria.gaming.bean;

/**
 * 抽奖价格（LotteryInfo 的列表元素，客户端不读它的字段）
 */
public class LotteryPrice {
}
