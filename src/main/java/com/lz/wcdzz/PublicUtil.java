package com.lz.wcdzz;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class PublicUtil {
	/**
	 * A meta-data value of the application in the manifest, or "" when it has none.
	 */
	public static String getMetaDataStr(String name) {
		try {
			ApplicationInfo info = wcdzz.mActivity.getPackageManager().getApplicationInfo(
					wcdzz.mActivity.getPackageName(), PackageManager.GET_META_DATA);
			if (info.metaData != null) {
				// Only string values are returned; a value of another type also gives "".
				return info.metaData.getString(name, "");
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return "";
	}
}
