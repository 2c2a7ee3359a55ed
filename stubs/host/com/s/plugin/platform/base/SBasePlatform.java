// Stand-in for the multi-channel host's platform plug-in base (the host program is not served).
// It holds what the host hands the plug-in, the host's entries that drive it, and a record of
// every callback the plug-in reports.
package com.s.plugin.platform.base;

import android.app.Activity;

import com.s.plugin.platform.entity.SErrorPlatform;
import com.s.plugin.platform.entity.SPayOrder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public abstract class SBasePlatform {
    public static class PayInfo {
        public String zoneId;
        public double productPrice;
        public String roleId;
    }

    public static class RoleInfo {
        public String roleName;
        public String roleId;
        public int roleLevel;
        public String zoneId;
        public String zoneName;
    }

    public boolean isDidCallInitSDK;
    public boolean isInitSucceed;
    public boolean isDidCallLogin;
    public PayInfo payInfo = new PayInfo();
    public RoleInfo roleInfo = new RoleInfo();
    /** What the plug-in reported to the host, in order. */
    public final List<String> reports = new ArrayList<>();

    private Activity activity;
    private JSONObject params;

    // ---- the host's entries ----

    public void start(Activity activity, JSONObject params) {
        this.activity = activity;
        this.params = params;
        initSDK();
    }

    public void pay(SPayOrder order, String zoneId, double productPrice, String roleId) {
        payInfo.zoneId = zoneId;
        payInfo.productPrice = productPrice;
        payInfo.roleId = roleId;
        doPay(order);
    }

    public void queryAntiAddiction() {
        doPlatformAntiAddiction();
    }

    // ---- what the plug-in reads ----

    public Activity getActivity() {
        return activity;
    }

    public JSONObject getPlatformSDKParams() {
        return params;
    }

    // ---- calls the host makes that the plug-in may extend ----

    public void doLogin() {
    }

    public void setRoleInfo(Map<String, String> info) {
        roleInfo.roleName = info.get("roleName");
        roleInfo.roleId = info.get("roleId");
        roleInfo.roleLevel = info.containsKey("roleLevel") ? Integer.parseInt(info.get("roleLevel")) : 0;
        roleInfo.zoneId = info.get("zoneId");
        roleInfo.zoneName = info.get("zoneName");
    }

    public void onRoleLevelUpgrade(int level) {
        roleInfo.roleLevel = level;
    }

    public void doAccountSwitch() {
    }

    public void doExit() {
    }

    // ---- callbacks the plug-in reports ----

    protected void doInitSDKSuccess() {
        isInitSucceed = true;
        report("initSuccess");
        if (isDidCallLogin) {
            doLogin();
        }
    }

    protected void doInitSDKFailure(SErrorPlatform error) {
        isInitSucceed = false;
        report("initFailure " + error);
    }

    protected void doLoginVerify(Map<String, String> params) {
        report("loginVerify uid=" + params.get("uid") + " token=" + params.get("token"));
    }

    protected void doLoginFailure(SErrorPlatform error) {
        report("loginFailure " + error);
    }

    protected void doAccountSwitchLogoutSuccess() {
        report("accountSwitchLogoutSuccess");
    }

    protected void doAccountSwitchFailure(SErrorPlatform error) {
        report("accountSwitchFailure " + error);
    }

    protected void doPaySuccess() {
        report("paySuccess");
    }

    protected void doPayFailure(SErrorPlatform error) {
        report("payFailure " + error);
    }

    protected void doGameExit() {
        report("gameExit");
    }

    protected void doAntiAddictionQuerySuccess(int state) {
        report("antiAddictionQuerySuccess " + state);
    }

    private void report(String line) {
        reports.add(line);
    }

    // ---- what each plug-in provides ----

    protected abstract void initSDK();

    protected abstract void doPay(SPayOrder payOrder);

    protected abstract void doPlatformAntiAddiction();

    public abstract String getPlatformKey();

    public abstract String getPlatformSDKVersion();
}
