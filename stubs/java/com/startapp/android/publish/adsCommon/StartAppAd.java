/* Stand-in for the StartApp SDK: an interstitial or rewarded video ad. */
package com.startapp.android.publish.adsCommon;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

public class StartAppAd extends Ad {
	public enum AdMode { AUTOMATIC, REWARDED_VIDEO }
	final Handler h = new Handler(Looper.getMainLooper());
	AdMode mode;
	boolean ready;
	VideoListener video;

	public StartAppAd(Context c) {}

	public static void disableSplash() {}

	public void loadAd(AdMode m, final AdEventListener l) {
		mode = m;
		ready = true;
		errorMessage = null;
		h.post(new Runnable() { public void run() { l.onReceiveAd(StartAppAd.this); } });
	}

	public boolean isReady() { return ready; }

	public void setVideoListener(VideoListener v) { video = v; }

	public void showAd() { showAd(null); }

	/** The video listener is read when the play ends, so it may be set after this call. */
	public void showAd(final AdDisplayListener l) {
		final boolean ok = ready;
		ready = false;
		if (!ok) errorMessage = "no ad loaded";
		h.post(new Runnable() { public void run() {
			if (l != null) {
				if (!ok) { l.adNotDisplayed(StartAppAd.this); return; }
				l.adDisplayed(StartAppAd.this);
			}
			if (ok && mode == AdMode.REWARDED_VIDEO && video != null) video.onVideoCompleted();
			if (ok && l != null) l.adHidden(StartAppAd.this);
		} });
	}

	/** Where the real SDK shows its return ad as the user leaves. */
	public static void onBackPressed(Activity a) { Log.d("StartAppAd", "onBackPressed"); }
}
