/*
 * Loads and shows one Altamob interstitial. init(Application) starts the SDK, and init() creates
 * the ad on wcdzz.mActivity, hooks a listener and loads it. A closed ad loads again.
 */
package com.ad.sdk;

import android.app.Application;

import com.altamob.sdk.Altamob;
import com.altamob.sdk.InterstitialAd;
import com.lz.wcdzz.QuickSDKH;
import com.lz.wcdzz.wcdzz;

/** Interstitial-style only: no reward, nothing reported to the game. */
public class AltamobSDK {
	private static AltamobSDK instance = null;
	public static String APP_ID = "YOUR_ALTAMOB_APP_ID";
	public static boolean log = false;
	/**
	 * Null until init() runs; until then isReadyVoide is false and LoadAd and showVideo do
	 * nothing.
	 */
	private InterstitialAd ad = null;

	public static AltamobSDK getinstance() {
		if (instance == null) instance = new AltamobSDK();
		return instance;
	}

	public void init(Application app) {
		Altamob.init(app, APP_ID);
	}

	public void init() {
		ad = new InterstitialAd(wcdzz.mActivity);
		ad.setAdListener(new InterstitialAd.Listener() {
			@Override
			public void onAdLoaded(InterstitialAd a) {
				QuickSDKH.debugToastLog(log, "Altamob loaded");
			}

			@Override
			public void onAdShown(InterstitialAd a) {
				QuickSDKH.debugToastLog(log, "Altamob shown");
			}

			@Override
			public void onAdClosed(InterstitialAd a) {
				QuickSDKH.debugToastLog(log, "Altamob closed");
				LoadAd();
			}
		});
		LoadAd();
	}

	public boolean isReadyVoide() {
		return ad != null && ad.isReady();
	}

	public void LoadAd() {
		// Skips loading while an ad is already ready, so repeated calls do not replace it.
		if (ad != null && !ad.isReady()) ad.load();
	}

	public void showVideo() {
		if (isReadyVoide()) ad.show();
		else LoadAd();
	}
}
