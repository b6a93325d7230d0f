/* Stand-in for the AdColony SDK (not served by any registry); a minimal API of our own. */
package com.adcolony.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;
import java.util.List;

public class AdColony {
	static List<String> zones;

	public static void configure(Activity a, String id, String... zoneIds) {
		zones = Arrays.asList(zoneIds);
	}

	/** Fills later only for a configured zone; returns whether the request was taken. */
	public static boolean requestInterstitial(final String zone, final AdColonyInterstitial.Listener l) {
		// This always fills a configured zone, whereas AdColony may report that a request was not
		// filled.
		if (zones == null || !zones.contains(zone)) return false;
		new Handler(Looper.getMainLooper()).post(new Runnable() { public void run() { l.onRequestFilled(new AdColonyInterstitial(zone, l)); } });
		return true;
	}
}
