/*
 * User-centre data for the floating ball: the username and phone.
 */
package com.tellerel.sdk2.beans;

/**
 * 悬浮球用户中心信息
 */
public class BallInfo {
    public String username;
    public String phone;
}
