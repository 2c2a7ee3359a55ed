/*
 * Covers device helpers under Robolectric shadows: Android ID and pseudo IDs, the telephony device
 * ID with and without permission, package lookups, the OAID callback, permission requests and the
 * QQ contact fallback.
 */
package com.tellerel.sdk2.utils;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.bun.miitmdid.core.MdidSdkHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import network.RetrofitFactory;
import testsupport.SdkTestBase;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DeviceHelpersTest extends SdkTestBase {
    @Test
    public void deviceIdsComeFromTheDevice() {
        // Util.getIMEIDeviceId returns the secure ANDROID_ID setting.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2");
        assertEquals("a1b2", Util.getIMEIDeviceId(activity));
        // RetrofitFactory.getDeviceId gives the same value on repeated calls. Once ANDROID_ID is
        // empty it switches to a UUID whose low 64 bits equal "PsuedoID".hashCode().
        String id = RetrofitFactory.getDeviceId(activity);
        assertEquals(id, RetrofitFactory.getDeviceId(activity));
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "");
        String pseudo = RetrofitFactory.getDeviceId(activity);
        assertNotEquals(id, pseudo);
        assertEquals("PsuedoID".hashCode(), java.util.UUID.fromString(pseudo).getLeastSignificantBits());
        assertNotNull(RetrofitFactory.createSslSocketFactory());

        TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setDeviceId("860000000000001");
        // Util.getDeviceId returns "" without READ_PHONE_STATE and the telephony device ID once
        // the permission is granted.
        shadowOf(tm).setReadPhoneStatePermission(false);
        assertEquals("", Util.getDeviceId(activity));
        shadowOf(tm).setReadPhoneStatePermission(true);
        assertEquals("860000000000001", Util.getDeviceId(activity));
    }

    @Test
    public void installedAppsAndOaid() {
        assertFalse(Util.isADuoInstalled(activity));
        PackageInfo aduo = new PackageInfo();
        aduo.packageName = "com.aduo.adyxw.android";
        shadowOf(activity.getPackageManager()).installPackage(aduo);
        assertTrue(Util.isAppInstalled(activity, "com.aduo.adyxw.android"));

        List<String> ids = new ArrayList<>();
        // Each getDeviceIds call reports once: false with an empty id while MdidSdkHelper.oaid is
        // unset, then true with the value after it is set.
        OAIDHelper helper = new OAIDHelper((isSupport, oaid) -> ids.add(isSupport + ":" + oaid));
        helper.getDeviceIds(activity);
        MdidSdkHelper.oaid = "oaid-1";
        helper.getDeviceIds(activity);
        assertEquals(Arrays.asList("false:", "true:oaid-1"), ids);
    }

    @Test
    public void onlyDeniedPermissionsAreRequested() {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Only denied permissions are requested, using the caller's request code. When everything
        // is already granted no request is made, so the last request stays the same object.
        PermissionUtils.checkAndRequestPermissions(activity, 7, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, request.requestedPermissions);
        assertEquals(7, request.requestCode);

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        PermissionUtils.checkAndRequestPermissions(activity, 8, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA);
        assertSame(request, shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void qqNumberGoesToTheClipboardWhereNoAppOpensTheChat() {
        // checkActivities(true) makes startActivity fail when no app can open the chat, so
        // contactQQ copies the number to the clipboard and shows a toast.
        shadowOf(activity.getApplication()).checkActivities(true);
        CustomServiceUtil.contactQQ(activity, "123456");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("123456", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制客服QQ号，打开QQ即可添加", ShadowToast.getTextOfLatestToast());
    }
}
