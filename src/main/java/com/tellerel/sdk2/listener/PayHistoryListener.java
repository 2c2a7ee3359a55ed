/*
 * Callback that receives one spending-history page: count, total, paging numbers and rows.
 */
package com.tellerel.sdk2.listener;

import com.tellerel.sdk2.beans.PayHistory;

import java.util.List;

public interface PayHistoryListener {
    void payHistory(String num, String money, int p, int max_p, List<PayHistory.Item> list);
}
