/* Stand-in for the Mintegral SDK: an interstitial video unit. */
package com.mintegral.msdk.interstitialvideo.out;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class MTGInterstitialVideoHandler {
	final String unit;
	final Handler h = new Handler(Looper.getMainLooper());
	InterstitialVideoListenr l;
	boolean ready;

	public MTGInterstitialVideoHandler(Activity a, String unitId) { unit = unitId; }

	public void setRewardVideoListener(InterstitialVideoListenr l) { this.l = l; }

	public void load() {
		ready = true;
		h.post(new Runnable() { public void run() { l.onVideoLoadSuccess(unit); } });
	}

	public void show() {
		final boolean ok = ready;
		ready = false;
		h.post(new Runnable() { public void run() {
			if (!ok) { l.onShowFail("no ad loaded"); return; }
			l.onAdShow();
			l.onAdClose(true);
		} });
	}
}
