/* Stand-in for the StartApp SDK: the display listener. */
package com.startapp.android.publish.adsCommon.adListeners;

import com.startapp.android.publish.adsCommon.Ad;

public interface AdDisplayListener {
	void adClicked(Ad ad);
	void adDisplayed(Ad ad);
	void adHidden(Ad ad);
	void adNotDisplayed(Ad ad);
}
