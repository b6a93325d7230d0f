/* Stand-in for the Altamob SDK: a full-screen ad. */
package com.altamob.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
	public interface Listener {
		void onAdLoaded(InterstitialAd ad);
		void onAdShown(InterstitialAd ad);
		void onAdClosed(InterstitialAd ad);
	}
	final Handler h = new Handler(Looper.getMainLooper());
	Listener l;
	boolean ready;

	public InterstitialAd(Activity a) {}

	public void setAdListener(Listener l) { this.l = l; }

	public void load() {
		ready = true;
		h.post(new Runnable() { public void run() { l.onAdLoaded(InterstitialAd.this); } });
	}

	public boolean isReady() { return ready; }

	public void show() {
		if (!ready) return;
		ready = false;
		h.post(new Runnable() { public void run() {
			l.onAdShown(InterstitialAd.this);
			l.onAdClosed(InterstitialAd.this);
		} });
	}
}
