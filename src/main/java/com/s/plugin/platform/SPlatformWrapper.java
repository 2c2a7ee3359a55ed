/*
 * Adapts the base platform lifecycle to KyzhLib calls and feeds each library callback back into
 * the matching base-class result method. initSDK starts the library with keys from the platform
 * parameters and also registers a logoff listener, while doLogin falls back to initSDK until init
 * has succeeded. Role data is pushed on every role update or level-up, and payment combines the
 * order ID with the stored payInfo fields.
 */
package com.s.plugin.platform;

import com.tellerel.sdk2.init.KyzhLib;
import com.tellerel.sdk2.listener.AccountListener;
import com.tellerel.sdk2.listener.GuestLoginListener;
import com.tellerel.sdk2.listener.InitListener;
import com.tellerel.sdk2.listener.LogoutListener;
import com.tellerel.sdk2.listener.PayListener;
import com.s.plugin.platform.base.SBasePlatform;
import com.s.plugin.platform.entity.SErrorPlatform;
import com.s.plugin.platform.entity.SPayOrder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * HeiBu SDK 平台接口类
 *
 */
public final class SPlatformWrapper extends SBasePlatform {

    @Override
    protected void initSDK() {
        // Returns early only when init was both requested and confirmed, so a call made while init
        // is pending or after it failed starts init again.
        if (isDidCallInitSDK && isInitSucceed) {
            return;
        }
        isDidCallInitSDK = true;

        //先初始化sdk
        try {
            // A missing "app_id", "login_key" or "pay_key" throws JSONException, which skips both
            // init and the logoff listener below and reports an init failure.
            KyzhLib.init(getActivity(),
                    getPlatformSDKParams().getString("app_id"),
                    getPlatformSDKParams().getString("login_key"),
                    getPlatformSDKParams().getString("pay_key"),
                    false, true,
                    new InitListener() {
                        @Override
                        public void success() {
                            doInitSDKSuccess();
                        }

                        @Override
                        public void error() {
                            doInitSDKFailure(SErrorPlatform.getInitFailure("HeiBu SDK 初始化失败"));
                        }
                    });

            // Registered on every init attempt that gets past the parameter reads. A logoff
            // reported by the library is treated as an account switch: logout success is reported
            // first, then login starts again.
            KyzhLib.LogoffAmount(new GuestLoginListener() {
                @Override
                public void success() {
                    // 注销成功后再弹登录
                    doAccountSwitchLogoutSuccess();
                    doLogin();
                }

                @Override
                public void error(String msg) {
                    doAccountSwitchFailure(SErrorPlatform.getAccountSwitchFailure());
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            doInitSDKFailure(SErrorPlatform.getInitFailure("HeiBu SDK 初始化失败"));
        }

    }

    @Override
    public void doLogin() {
        super.doLogin();
        isDidCallLogin = true;
        // Before init succeeds, this only triggers initSDK and returns without opening the library
        // login; isDidCallLogin keeps the record of the request.
        if (!isInitSucceed) {
            initSDK();
            return;
        }
        KyzhLib.startLogin(new AccountListener() {
            @Override
            public void error(String msg) {
                doLoginFailure(SErrorPlatform.getLoginFailure());
            }

            @Override
            public void success(String token, String uid) {
                // The library's uid and token go to server verification under the keys "uid" and
                // "token".
                Map<String, String> params = new HashMap<>();
                params.put("uid", uid);
                params.put("token", token);
                doLoginVerify(params);
            }
        });
    }

    @Override
    public void setRoleInfo(Map<String, String> roleInfo) {
        super.setRoleInfo(roleInfo);
        // Runs after super, so the upload includes any change the base class made to roleInfo.
        uploadRoleInfo();
    }

    @Override
    public void onRoleLevelUpgrade(int level) {
        super.onRoleLevelUpgrade(level);
        uploadRoleInfo();
    }

    @Override
    public void doAccountSwitch() {
        super.doAccountSwitch();
        // Only a listener is registered here; the switch completes when the library later reports
        // a change, which then reports logout success and calls doLogin, as in initSDK.
        KyzhLib.setChangeAmountListener(new LogoutListener() {
            @Override
            public void success() {
                doAccountSwitchLogoutSuccess();
                doLogin();
            }

            @Override
            public void error(String msg) {
                doAccountSwitchFailure(SErrorPlatform.getAccountSwitchFailure());
            }
        });
    }

    @Override
    protected void doPay(SPayOrder payOrder) {
        // orderId is passed as both the first and the sixth argument, while zone, price and role
        // come from payInfo rather than payOrder. The price is stringified by concatenation, so 6
        // becomes "6".
        KyzhLib.startPay(getActivity(), payOrder.orderId,
                payInfo.zoneId,
                payInfo.productPrice + "",
                payInfo.roleId,
                payOrder.orderId,
                new PayListener() {
                    @Override
                    public void success(String msg) {
                        doPaySuccess();
                    }

                    @Override
                    public void error(String msg) {
                        doPayFailure(SErrorPlatform.getPayError(msg));
                    }
                });
    }

    @Override
    public void doExit() {
        super.doExit();
        // Game exit is reported right after base handling, with no library call.
        doGameExit();
    }

    @Override
    protected void doPlatformAntiAddiction() {
        // Answers every anti-addiction query with success and the value 2 without asking the
        // library.
        doAntiAddictionQuerySuccess(2);
    }

    private void uploadRoleInfo() {
        // The level is stringified, so 15 becomes "15". Both callbacks are empty, so a failed
        // upload is never reported.
        KyzhLib.pushRoleInfo(roleInfo.roleName, roleInfo.roleId, roleInfo.roleLevel + "", "100", roleInfo.zoneId, roleInfo.zoneName, new GuestLoginListener() {
            @Override
            public void success() {

            }

            @Override
            public void error(String msg) {

            }
        });
    }

    @Override
    public String getPlatformKey() {
        return "heibu";
    }

    @Override
    public String getPlatformSDKVersion() {
        return "2.5";
    }
}
