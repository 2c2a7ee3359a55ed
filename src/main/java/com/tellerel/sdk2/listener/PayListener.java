/*
 * Payment outcome: the server message on success, or the reason text on failure.
 */
package com.tellerel.sdk2.listener;

public interface PayListener {
    void success(String msg);

    void error(String msg);
}
