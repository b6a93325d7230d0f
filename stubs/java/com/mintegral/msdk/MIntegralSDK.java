/* Stand-in for the Mintegral SDK (not served by any registry): the SDK object; nothing here reads its configuration. */
package com.mintegral.msdk;

import android.app.Application;

import java.util.HashMap;
import java.util.Map;

public class MIntegralSDK {
	public Map<String, String> getMTGConfigurationMap(String appId, String appKey) {
		Map<String, String> m = new HashMap<String, String>();
		m.put("appId", appId);
		m.put("appKey", appKey);
		return m;
	}

	public void init(Map<String, String> m, Application a) {}
}
