/* Stand-in for the Mintegral SDK: the interstitial video listener. */
package com.mintegral.msdk.interstitialvideo.out;

public interface InterstitialVideoListenr {
	void onAdClose(boolean completed);
	void onAdShow();
	void onShowFail(String msg);
	void onVideoAdClicked(String unitId);
	void onVideoLoadFail(String msg);
	void onVideoLoadSuccess(String unitId);
}
