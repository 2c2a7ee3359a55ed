/*
 * Same envelope as Code, except that its data is a list of items.
 */
package com.tellerel.sdk2.beans;

import java.util.List;

/**
 * 返回列表数据的接口
 */
public class Codes<T> {
    public int code;
    public String message;
    public List<T> data;
}
