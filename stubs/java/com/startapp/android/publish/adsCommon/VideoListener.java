/* Stand-in for the StartApp SDK: told when a rewarded video played to the end. */
package com.startapp.android.publish.adsCommon;

public interface VideoListener {
	void onVideoCompleted();
}
