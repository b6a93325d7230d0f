/*
 * Requests, in one requestPermissions call with the caller's request code, those listed runtime
 * permissions the activity does not hold yet. The grant result comes back to that activity's
 * permission callback.
 */
package com.ad.sdk;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for the runtime permissions the game's jobs use: the device id, the location and the camera.
 */
public class AppPermission {
    private static AppPermission instance = null;
    public static final String[] PERMISSIONS = {
            "android.permission.READ_PHONE_STATE",
            "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.CAMERA"};

    public static AppPermission getinstance() {
        if (instance == null) {
            instance = new AppPermission();
        }
        return instance;
    }

    public void checkPermission(Activity activity, int requestCode) {
        // Below Android 6.0 permissions are granted at install, so there is nothing to ask for.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        List<String> missing = new ArrayList<String>();
        for (String permission : PERMISSIONS) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // When every permission is already granted, no request is made, so no result callback
        // follows.
        if (!missing.isEmpty()) {
            activity.requestPermissions(missing.toArray(new String[0]), requestCode);
        }
    }
}
