/*
 * One page of spending history. It holds the count and total as strings, the paging numbers p and
 * max_p, and rows with order, money and time.
 */
package com.tellerel.sdk2.beans;

import java.util.List;

/**
 * 消费记录分页
 */
public class PayHistory {
    public String num;
    public String money;
    public int p;
    public int max_p;
    public List<Item> list;

    public static class Item {
        public String order;
        public String money;
        public String time;
    }
}
