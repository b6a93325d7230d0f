package com.lz.wcdzz.host;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.ad.sdk.AppPermission;
import com.lz.wcdzz.GameApplication;

import java.util.Arrays;

import static org.robolectric.Shadows.shadowOf;

/**
 * The application as the host installs it: the manifest's install-time permissions are granted
 * before GameApplication starts, as Android does at install; the runtime ones wait for the user.
 */
public class HostApplication extends GameApplication {
	@Override
	public void onCreate() {
		try {
			PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PERMISSIONS);
			for (String permission : info.requestedPermissions) {
				if (!Arrays.asList(AppPermission.PERMISSIONS).contains(permission)) {
					shadowOf(this).grantPermissions(permission);
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalStateException(e);
		}
		super.onCreate();
	}
}
