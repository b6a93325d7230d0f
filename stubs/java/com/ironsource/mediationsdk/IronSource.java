/* Stand-in for the IronSource SDK (not served by any registry): a self-loading rewarded video, an interstitial
 * that loads only when init named its unit. */
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

public class IronSource {
	public enum AD_UNIT { REWARDED_VIDEO, INTERSTITIAL }
	static RewardedVideoListener rvl;
	static boolean rv, inter, interUnit;

	public static void init(Activity a, String key, AD_UNIT... units) {
		for (AD_UNIT u : units) if (u == AD_UNIT.REWARDED_VIDEO) loadRv(); else interUnit = true;
	}

	static void loadRv() {
		post(new Runnable() { public void run() { rv = true; rvl.onRewardedVideoAvailabilityChanged(true); } });
	}

	public static void setRewardedVideoListener(RewardedVideoListener l) { rvl = l; }

	public static boolean isRewardedVideoAvailable() { return rv; }

	public static void showRewardedVideo() {
		final boolean ok = rv;
		rv = false;
		post(new Runnable() { public void run() {
			if (!ok) { rvl.onRewardedVideoAdShowFailed(new IronSourceError(509, "no ad loaded")); return; }
			rvl.onRewardedVideoAdOpened();
			rvl.onRewardedVideoAdStarted();
			rvl.onRewardedVideoAdEnded();
			rvl.onRewardedVideoAdRewarded(new Placement("DefaultRewardedVideo"));
			rvl.onRewardedVideoAdClosed();
			rvl.onRewardedVideoAvailabilityChanged(false);
			loadRv();
		} });
	}

	public static void loadInterstitial() {
		if (!interUnit) Log.e("IronSource", "loadInterstitial: the interstitial unit was not initialized");
		inter = interUnit;
	}

	public static boolean isInterstitialReady() { return inter; }

	public static void showInterstitial() { inter = false; }

	public static void onResume(Activity a) { Log.d("IronSource", "onResume"); }

	public static void onPause(Activity a) { Log.d("IronSource", "onPause"); }

	static void post(Runnable r) { new Handler(Looper.getMainLooper()).post(r); }
}
