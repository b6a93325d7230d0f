/* Stand-in for the Mintegral SDK: a rewarded video unit. */
package com.mintegral.msdk.out;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class MTGRewardVideoHandler {
	final String unit;
	final Handler h = new Handler(Looper.getMainLooper());
	RewardVideoListener l;
	boolean ready;
	/** A test sets this to have the user close the next videos before their end. */
	public static boolean closedEarly;

	public MTGRewardVideoHandler(Activity a, String unitId) { unit = unitId; }

	public void setRewardVideoListener(RewardVideoListener l) { this.l = l; }

	public void load() {
		ready = true;
		h.post(new Runnable() { public void run() { l.onVideoLoadSuccess(unit); } });
	}

	/** Plays the video to the end, so the reward is earned, unless the user closes it early. */
	public void show(final String rewardId) {
		final boolean ok = ready;
		ready = false;
		h.post(new Runnable() { public void run() {
			if (!ok) { l.onShowFail("no ad loaded"); return; }
			l.onAdShow();
			l.onAdClose(!closedEarly, rewardId, closedEarly ? 0f : 1f);
		} });
	}
}
