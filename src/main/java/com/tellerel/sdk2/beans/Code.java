/*
 * Generic reply envelope: a code, a message and a typed data payload.
 */
package com.tellerel.sdk2.beans;

/**
 * 接口统一返回: code 为 1 表示成功
 */
public class Code<T> {
    public int code;
    public String message;
    public T data;
}
