/*
 * Gift pack row from the gift list, with its name and content text.
 */
package com.tellerel.sdk2.beans;

/**
 * 礼包: id 用于领取
 */
public class Gift {
    public String id;
    public String name;
    public String content;
}
