// Stand-in for the device-id SDK (a device service, not served).
// The device side sets the OAID; with none the device is reported as not supported.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

public class MdidSdkHelper {
    /** Null: the device has no OAID. */
    public static String oaid;

    /**
     * Ignores context and logEnabled; the real SDK queries the device through context.
     */
    public static int InitSdk(Context context, boolean logEnabled, IIdentifierListener listener) {
        if (oaid == null) {
            return 1008612;
        }
        final String id = oaid;
        listener.OnSupport(true, new IdSupplier() {
            @Override
            public String getOAID() {
                return id;
            }
        });
        return 0;
    }
}
