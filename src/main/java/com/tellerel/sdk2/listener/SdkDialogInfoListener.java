/*
 * Callback that receives popup data; Util shows the dialog only when showDialog is true.
 */
package com.tellerel.sdk2.listener;

import com.tellerel.sdk2.beans.SdkDialogInfo;

public interface SdkDialogInfoListener {
    void success(SdkDialogInfo info);
}
