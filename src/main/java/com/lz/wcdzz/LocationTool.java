package com.lz.wcdzz;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationTool {
	/**
	 * Asks the LocationManager once for the device's place (from the network when that provider is
	 * on, else from GPS) and tells the game its latitude and longitude when it comes.
	 */
	public static void doBeginLocationInfo() {
		LocationManager lm = (LocationManager) wcdzz.mActivity.getSystemService(Context.LOCATION_SERVICE);
		// GPS is chosen without checking that it is on.
		String provider = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ? LocationManager.NETWORK_PROVIDER : LocationManager.GPS_PROVIDER;
		// Needs ACCESS_FINE_LOCATION granted. A null Looper delivers on the calling thread's
		// Looper, so call this from a thread that has one, such as the main thread. Each call asks
		// for one fresh fix.
		lm.requestSingleUpdate(provider, new LocationListener() {
			@Override
			public void onLocationChanged(Location location) {
				try {
					JSONObject joData = new JSONObject();
					joData.put("type", "Location_Success");
					joData.put("latitude", location.getLatitude());
					joData.put("longitude", location.getLongitude());
					QuickSDKH.QuickUserSucess(joData.toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onStatusChanged(String provider, int status, Bundle extras) {}

			@Override
			public void onProviderEnabled(String provider) {}

			@Override
			public void onProviderDisabled(String provider) {}
		}, null);
	}
}
