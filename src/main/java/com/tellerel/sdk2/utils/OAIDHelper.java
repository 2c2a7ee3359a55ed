/*
 * Fetches the device OAID through MdidSdkHelper and passes the result to an AppIdsUpdater.
 * getDeviceIds starts the library with this object as its identifier listener, so OnSupport is the
 * single point that forwards results. For some init result codes, getDeviceIds calls OnSupport
 * itself with no supplier, and the listener then gets false and an empty id.
 */
package com.tellerel.sdk2.utils;

import android.content.Context;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

public class OAIDHelper implements IIdentifierListener
{
    private AppIdsUpdater listener;

    public OAIDHelper(AppIdsUpdater listener)
    {
        this.listener = listener;
    }

    private int initSdk(Context context)
    {
        return MdidSdkHelper.InitSdk(context, true, this);
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier supplier)
    {
        if (!isSupport || supplier == null) {
            // Without a supplier, the reported id is an empty string rather than null.
            listener.OnOaidAvailable(isSupport, (supplier == null) ? "" : supplier.getOAID());
            return;
        }

        if (this.listener != null) {
            this.listener.OnOaidAvailable(true, supplier.getOAID());
        }
    }

    public void getDeviceIds(Context cxt)
    {
        long result = initSdk(cxt);

        // Codes 1008611, 1008612, 1008613 and 1008615 report failure at once. 1008614, and any
        // other value, reports nothing from here.
        if (result == 1008612) {
            OnSupport(false, null);
        } else if (result == 1008613) {
            OnSupport(false, null);
        } else if (result == 1008611) {
            OnSupport(false, null);
        } else if (result == 1008614) {
        } else if (result == 1008615) {
            OnSupport(false, null);
        }
    }
}
