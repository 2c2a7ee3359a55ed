/*
 * Callback through which OAIDHelper reports whether an OAID exists and its value.
 */
package com.tellerel.sdk2.utils;

public interface AppIdsUpdater {
    void OnOaidAvailable(boolean isSupport, String oaid);
}
