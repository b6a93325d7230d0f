/* Stand-in for the StartApp SDK: remembers its configuration. */
package com.startapp.android.publish.adsCommon;

import android.app.Activity;

public class StartAppSDK {
	static String appId;
	static boolean returnAds;

	public static void init(Activity a, String id, boolean ret) { appId = id; returnAds = ret; }
}
