/*
 * Author-check reply fields: a code, a url and the app_android string.
 */
package com.tellerel.sdk2.beans;

/**
 * 作者码校验结果
 */
public class Author {
    public int code;
    public String url;
    public String app_android;
}
