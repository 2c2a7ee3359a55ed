/*
 * Requests, in one batch, only those of the given permissions that are currently denied, so
 * permissions already granted are never asked for again.
 */
package com.tellerel.sdk2.utils;

import android.app.Activity;
import android.support.v4.content.PermissionChecker;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {

    /**
     * 检查并请求权限
     */
    public static void checkAndRequestPermissions(Activity activity, int requestCode, String... permissions) {
        List<String> permissionList = new ArrayList<>(permissions.length);
        for (String permission : permissions) {
            if (PermissionChecker.checkSelfPermission(activity, permission) == PermissionChecker.PERMISSION_DENIED) {
                permissionList.add(permission);
            }
        }
        // No request is made when every permission is already granted, so in that case no
        // permission result arrives for requestCode.
        if (!permissionList.isEmpty()) {
            activity.requestPermissions(permissionList.toArray(new String[permissionList.size()]), requestCode);
        }
    }
}
