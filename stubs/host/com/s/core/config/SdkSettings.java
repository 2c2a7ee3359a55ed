// Stand-in for the multi-channel host's settings (the host program is not served).
package com.s.core.config;

public class SdkSettings {
    private static final SdkSettings INSTANCE = new SdkSettings();
    private boolean debug;

    public static SdkSettings getInstance() {
        return INSTANCE;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }
}
