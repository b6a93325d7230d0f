/*
 * Keeps one AdColony interstitial and one rewarded ad ready. init configures AdColony with both
 * zones and requests each of them, and the shared listener stores each filled ad by its zone. A
 * show call plays the stored ad and clears its field, or requests a new ad when none is stored.
 * Closing an ad requests its zone again, and a rewarded ad watched to completion reports m_Adpos
 * to the game through QuickSDKH.AdStatusInfo.
 */
package com.ad.sdk;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyInterstitial;
import com.lz.wcdzz.QuickSDKH;
import com.lz.wcdzz.wcdzz;

import org.json.JSONException;
import org.json.JSONObject;

public class AdcolonySDK {
	private static AdcolonySDK instance = null;
	public static String APP_ID = "YOUR_ADCOLONY_APP_ID";
	public static String VIDEO_ZONE = "YOUR_ADCOLONY_INTERSTITIAL_ZONE_ID";
	public static String REW_ZONE = "YOUR_ADCOLONY_REWARDED_ZONE_ID";
	public static boolean log = false;
	/**
	 * Holds the position from the latest show call. It is static, so a reward reported on close
	 * carries the position that the last show call gave.
	 */
	public static int m_Adpos = 0;
	private AdColonyInterstitial video, rewVideo;

	public static AdcolonySDK getinstance() {
		if (instance == null) instance = new AdcolonySDK();
		return instance;
	}

	private final AdColonyInterstitial.Listener listener = new AdColonyInterstitial.Listener() {
		@Override
		public void onRequestFilled(AdColonyInterstitial ad) {
			Log("filled " + ad.getZoneID());
			// A filled ad from any zone other than REW_ZONE is kept as the interstitial.
			if (REW_ZONE.equals(ad.getZoneID())) rewVideo = ad; else video = ad;
		}

		@Override
		public void onOpened(AdColonyInterstitial ad) {
			Log("opened " + ad.getZoneID());
		}

		/** A rewarded video played to the end is reported to the game; both zones re-load. */
		@Override
		public void onClosed(AdColonyInterstitial ad, boolean completed) {
			Log("closed " + ad.getZoneID() + " " + completed);
			if (completed && REW_ZONE.equals(ad.getZoneID())) {
				try {
					QuickSDKH.AdStatusInfo(new JSONObject().put("type", "Lanmei_video_show_success")
							.put("position", m_Adpos).put("supplier", "android_Adcolony").toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// Runs on every close, whether completed or not, and requests only the zone that just
			// closed; the other stored ad is left as it is.
			load(ad.getZoneID());
		}
	};

	public void init() {
		AdColony.configure(wcdzz.mActivity, APP_ID, VIDEO_ZONE, REW_ZONE);
		load(VIDEO_ZONE);
		load(REW_ZONE);
	}

	void load(String zone) {
		AdColony.requestInterstitial(zone, listener);
	}

	public boolean isreadyVideo() {
		return video != null;
	}

	public void showVideo(int AdPos) {
		m_Adpos = AdPos;
		// With nothing stored, this call only requests an ad and shows nothing; the caller has to
		// call again once onRequestFilled has stored one.
		if (video == null) load(VIDEO_ZONE);
		else { video.show(); video = null; }
	}

	public boolean isreadyRewVideo() {
		return rewVideo != null;
	}

	public void showRewVideo(int AdPos) {
		m_Adpos = AdPos;
		if (rewVideo == null) load(REW_ZONE);
		else { rewVideo.show(); rewVideo = null; }
	}

	private void Log(String msg) {
		QuickSDKH.debugToastLog(log, "AdcolonySDK-->" + msg);
	}
}
