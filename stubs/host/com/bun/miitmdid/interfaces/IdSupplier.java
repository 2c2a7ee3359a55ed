// Stand-in for the device-id SDK (a device service, not served).
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();
}
