/*
 * Carries the token and username that KyzhLib.login copies into SdkConfig.
 */
package com.tellerel.sdk2.beans;

/**
 * 账号登录返回
 */
public class AccountLogin {
    public String token;
    public String username;
}
