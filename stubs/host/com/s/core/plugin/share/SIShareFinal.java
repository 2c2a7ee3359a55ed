// Stand-in for the multi-channel host's share service interface (the host program is not served).
package com.s.core.plugin.share;

import java.util.Map;

public interface SIShareFinal {
    /** The host's share service receives the result: 0 success, 1 failure. */
    default void _callback(int callTag, Map<String, String> params) {
    }
}
