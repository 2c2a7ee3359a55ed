/*
 * Update-check result holding the app_name and aurl_h5 strings.
 */
package com.tellerel.sdk2.beans;

/**
 * 游戏更新检测结果
 */
public class UpDataBean {
    public String app_name;
    public String aurl_h5;
}
