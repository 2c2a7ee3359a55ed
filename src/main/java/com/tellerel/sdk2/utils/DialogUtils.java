/*
 * Shows the SDK's dialogs: a shared progress dialog, a blocking error dialog, a copyable gift-code
 * dialog and the newbie-gift dialog built from server info. Only the progress dialog is tracked,
 * in a static field, so showing a new one always closes the previous one first. The other dialogs
 * are shown and not kept.
 */
package com.tellerel.sdk2.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.tellerel.sdk2.beans.SdkDialogInfo;
import com.tellerel.sdk2.init.KyzhLib;
import com.tellerel.sdk2.listener.EmptyListener;

public class DialogUtils {
    private static ProgressDialog loadingDialog;

    public static void loadingStart(Activity activity, String text) {
        // Closes any earlier loading dialog first. At most one is tracked, and none is left on
        // screen without a reference.
        dismissLoadingDialog();
        loadingDialog = ProgressDialog.show(activity, null, text);
    }

    public static void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            // Cleared so a second dismiss call does nothing.
            loadingDialog = null;
        }
    }

    /**
     * 异常提示, 按钮执行 listener (可为 null)
     */
    public static void showExceptionDialog(Activity activity, String title, String message, final EmptyListener listener) {
        // Not cancelable, so the user must press the button. With a null listener the button only
        // closes the dialog.
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.notice();
                        }
                    }
                })
                .show();
    }

    /**
     * 礼包码弹窗, 可复制
     */
    public static void showGiftDialog(final Activity activity, final String code) {
        new AlertDialog.Builder(activity)
                .setTitle("礼包码")
                .setMessage(code)
                .setPositiveButton("复制", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Copies the code through CustomServiceUtil; the tests read it back from
                        // the system clipboard.
                        CustomServiceUtil.setClipboard(activity, code);
                        ToastUtils.showL(activity, "已复制礼包码");
                    }
                })
                .show();
    }

    /**
     * 新手礼包弹窗
     */
    public static void showNewbieGiftDialog(final SdkDialogInfo info) {
        // Built on KyzhLib.context, so init must have run first. showCloseButton decides both
        // whether back or outside taps dismiss the dialog and whether a close button appears. When
        // it is false, the only way out is the button that opens buttonUrl in the browser.
        AlertDialog.Builder builder = new AlertDialog.Builder(KyzhLib.context)
                .setTitle(info.title)
                .setMessage(info.content)
                .setCancelable(info.showCloseButton)
                .setPositiveButton(info.buttonText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Util.openInOsBrowser(KyzhLib.context, info.buttonUrl);
                    }
                });
        if (info.showCloseButton) {
            builder.setNegativeButton("关闭", null);
        }
        builder.show();
    }
}
