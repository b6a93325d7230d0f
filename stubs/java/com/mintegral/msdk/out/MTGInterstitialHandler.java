/* Stand-in for the Mintegral SDK: a plain interstitial; nothing here loads one, so show has nothing to play. */
package com.mintegral.msdk.out;

public class MTGInterstitialHandler {
	public void show() {}
}
