/* Stand-in for the StartApp SDK: its start-up call; nothing here reads its settings. */
package com.startapp.android.publish.adsCommon;

import android.app.Activity;

public class StartAppSDK {
	public static void init(Activity a, String id, boolean ret) {}
}
