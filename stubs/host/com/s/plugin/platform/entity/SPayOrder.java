// Stand-in for the multi-channel host's pay order (the host program is not served).
package com.s.plugin.platform.entity;

public class SPayOrder {
    public String orderId;

    public SPayOrder(String orderId) {
        this.orderId = orderId;
    }
}
