/*
 * Voucher row from the coupon list, with the amount kept as a string.
 */
package com.tellerel.sdk2.beans;

/**
 * 代金券: id 用于领取
 */
public class Coupon {
    public String id;
    public String name;
    public String money;
}
