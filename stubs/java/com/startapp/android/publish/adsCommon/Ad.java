/* Stand-in for the StartApp SDK (not served by any registry): an ad and its last error. */
package com.startapp.android.publish.adsCommon;

public class Ad {
	String errorMessage;

	public String getErrorMessage() { return errorMessage; }
}
