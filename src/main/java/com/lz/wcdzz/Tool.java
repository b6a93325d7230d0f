package com.lz.wcdzz;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Tool {
	/**
	 * The active network's type (ConnectivityManager.TYPE_MOBILE 0, TYPE_WIFI 1, ...), or -1 when
	 * the device has no connected network.
	 */
	public static int getNetworkType() {
		// wcdzz.getContext() is null before the activity's onCreate.
		ConnectivityManager cm = (ConnectivityManager) wcdzz.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// A network that exists but is not connected also gives -1.
		return info == null || !info.isConnected() ? -1 : info.getType();
	}
}
