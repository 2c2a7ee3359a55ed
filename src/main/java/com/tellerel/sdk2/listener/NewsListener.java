/*
 * Callback that receives one news page with its page number and last page.
 */
package com.tellerel.sdk2.listener;

import com.tellerel.sdk2.beans.NewsListItem;

import java.util.List;

public interface NewsListener {
    void listener(int p, int max_p, List<NewsListItem.News> list);
}
