/*
 * Single yes/no result callback, used by the author check in init.
 */
package com.tellerel.sdk2.listener;

public interface BooleanListener {
    void result(boolean result);
}
