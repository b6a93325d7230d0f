/* Stand-in for the Mintegral SDK: the rewarded video listener. */
package com.mintegral.msdk.out;

public interface RewardVideoListener {
	void onAdClose(boolean completed, String rewardName, float rewardAmount);
	void onAdShow();
	void onShowFail(String msg);
	void onVideoAdClicked(String unitId);
	void onVideoLoadFail(String msg);
	void onVideoLoadSuccess(String unitId);
}
