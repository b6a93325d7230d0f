/* Stand-in for the AdColony SDK: a filled full-screen video that plays once. */
package com.adcolony.sdk;

import android.os.Handler;
import android.os.Looper;

public class AdColonyInterstitial {
	public interface Listener {
		void onRequestFilled(AdColonyInterstitial ad);
		void onOpened(AdColonyInterstitial ad);
		void onClosed(AdColonyInterstitial ad, boolean completed);
	}
	final String zone;
	final Listener l;
	boolean shown;

	AdColonyInterstitial(String zone, Listener l) { this.zone = zone; this.l = l; }

	public String getZoneID() { return zone; }

	/** Plays it to the end. */
	public void show() {
		if (shown) return;
		shown = true;
		// Opens and closes in one posted task, always as completed, so no video runs in between.
		new Handler(Looper.getMainLooper()).post(new Runnable() { public void run() {
			l.onOpened(AdColonyInterstitial.this);
			l.onClosed(AdColonyInterstitial.this, true);
		} });
	}
}
