/*
 * Dialling-code entry that pairs a region name with its code.
 */
package com.tellerel.sdk2.beans;

/**
 * 手机区号
 */
public class PhoneCode {
    public String name;
    public String code;
}
