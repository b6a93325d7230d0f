/* Stand-in for the Mintegral SDK: hands out the one SDK object. */
package com.mintegral.msdk.out;

import com.mintegral.msdk.MIntegralSDK;

public class MIntegralSDKFactory {
	static MIntegralSDK sdk;

	public static MIntegralSDK getMIntegralSDK() {
		if (sdk == null) sdk = new MIntegralSDK();
		return sdk;
	}
}
