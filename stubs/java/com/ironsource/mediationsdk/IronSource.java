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
	static RewardedVideoListener rewardedVideoListener;
	static boolean rewardedVideoReady, interstitialReady, interstitialUnit;

	public static void init(Activity a, String key, AD_UNIT... units) {
		for (AD_UNIT u : units) if (u == AD_UNIT.REWARDED_VIDEO) loadRv(); else interstitialUnit = true;
	}

	static void loadRv() {
		post(new Runnable() { public void run() { rewardedVideoReady = true; rewardedVideoListener.onRewardedVideoAvailabilityChanged(true); } });
	}

	public static void setRewardedVideoListener(RewardedVideoListener l) { rewardedVideoListener = l; }

	public static boolean isRewardedVideoAvailable() { return rewardedVideoReady; }

	public static void showRewardedVideo() {
		final boolean ok = rewardedVideoReady;
		rewardedVideoReady = false;
		post(new Runnable() { public void run() {
			if (!ok) { rewardedVideoListener.onRewardedVideoAdShowFailed(new IronSourceError(509, "no ad loaded")); return; }
			rewardedVideoListener.onRewardedVideoAdOpened();
			rewardedVideoListener.onRewardedVideoAdStarted();
			rewardedVideoListener.onRewardedVideoAdEnded();
			rewardedVideoListener.onRewardedVideoAdRewarded(new Placement("DefaultRewardedVideo"));
			rewardedVideoListener.onRewardedVideoAdClosed();
			rewardedVideoListener.onRewardedVideoAvailabilityChanged(false);
			loadRv();
		} });
	}

	/**
	 * Readiness is set at once here and no listener is told, unlike IronSource, which loads in the
	 * background and reports through its interstitial listener.
	 */
	public static void loadInterstitial() {
		if (!interstitialUnit) Log.e("IronSource", "loadInterstitial: the interstitial unit was not initialized");
		interstitialReady = interstitialUnit;
	}

	public static boolean isInterstitialReady() { return interstitialReady; }

	/**
	 * Only clears the flag, while IronSource shows the ad and fires interstitial callbacks.
	 */
	public static void showInterstitial() { interstitialReady = false; }

	public static void onResume(Activity a) { Log.d("IronSource", "onResume"); }

	public static void onPause(Activity a) { Log.d("IronSource", "onPause"); }

	static void post(Runnable r) { new Handler(Looper.getMainLooper()).post(r); }
}
