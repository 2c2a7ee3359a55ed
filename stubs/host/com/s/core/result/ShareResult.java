// Stand-in for the multi-channel host's share result (the host program is not served).
package com.s.core.result;

import java.util.Map;

public class ShareResult {
    private final Map<String, String> params;

    public ShareResult(Map<String, String> params) {
        this.params = params;
    }

    public Map<String, String> getParams() {
        return params;
    }
}
