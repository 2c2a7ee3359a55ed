/*
 * One news page: the page p, the last page max_p and its items; News holds one article.
 */
package com.tellerel.sdk2.beans;

import java.util.List;

/**
 * 新闻列表分页
 */
public class NewsListItem {
    public int p;
    public int max_p;
    public List<News> list;

    public static class News {
        public String id;
        public String title;
        public String content;
    }
}
