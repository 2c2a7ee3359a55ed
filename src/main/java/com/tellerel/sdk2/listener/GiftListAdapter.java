/*
 * Callback that receives the fetched list of gifts.
 */
package com.tellerel.sdk2.listener;

import com.tellerel.sdk2.beans.Gift;

import java.util.List;

public interface GiftListAdapter {
    void getListGift(List<Gift> list);
}
