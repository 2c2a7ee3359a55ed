/*
 * Plain holder for a popup's title, content, button text, link and display flags.
 */
package com.tellerel.sdk2.beans;

/**
 * 带标题、内容、按钮的弹出窗口信息
 * 用于新手礼包弹窗
 */
public class SdkDialogInfo {
    public boolean showDialog;
    public boolean showCloseButton;
    public String buttonText;
    public String title;
    public String buttonUrl;
    public String content;
}
