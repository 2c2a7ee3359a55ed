// Stand-in for the multi-channel host's platform error (the host program is not served).
package com.s.plugin.platform.entity;

public class SErrorPlatform {
    public final String type;
    public final String message;

    private SErrorPlatform(String type, String message) {
        this.type = type;
        this.message = message;
    }

    public static SErrorPlatform getInitFailure(String message) {
        return new SErrorPlatform("init", message);
    }

    public static SErrorPlatform getLoginFailure() {
        return new SErrorPlatform("login", "login failed");
    }

    public static SErrorPlatform getAccountSwitchFailure() {
        return new SErrorPlatform("accountSwitch", "account switch failed");
    }

    public static SErrorPlatform getPayError(String message) {
        return new SErrorPlatform("pay", message);
    }

    @Override
    public String toString() {
        return type + ": " + message;
    }
}
