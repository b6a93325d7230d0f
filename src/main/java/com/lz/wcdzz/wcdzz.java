/*
 * The game's main activity stores itself in the static mActivity in onCreate, reads the two
 * platform names from manifest meta-data and creates a QuickSDKH. It then forwards start, restart,
 * pause, resume, stop, destroy and new intents to that QuickSDKH after calling super. Activity
 * results go to QuickSDKH and then to ImageCrop, and onshareGameSuccess reports a share to the
 * game.
 */
package com.lz.wcdzz;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The game's main activity. It keeps itself in mActivity for the SDK classes and hands its
 * lifecycle to QuickSDKH.
 */
public class wcdzz extends Activity {
	public static wcdzz mActivity = null;
	public static String plantform = "";
	public static String account_plantform = "";
	private QuickSDKH quickSDKH = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before the PublicUtil calls below, which look up the package's manifest
		// through mActivity.
		mActivity = this;
		plantform = PublicUtil.getMetaDataStr("plantform_name");
		account_plantform = PublicUtil.getMetaDataStr("account_plantform");
		quickSDKH = new QuickSDKH(this);
	}

	public static Context getContext() {
		return mActivity;
	}

	//分享成功，通知游戏
	public void onshareGameSuccess(String platform) {
		try {
			JSONObject joData = new JSONObject();
			joData.put("type", "Share_Success");
			joData.put("platform", platform);
			QuickSDKH.QuickUserSucess(joData.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		quickSDKH.onStart();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		quickSDKH.onRestart();
	}

	@Override
	protected void onPause() {
		super.onPause();
		quickSDKH.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		quickSDKH.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
		quickSDKH.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		quickSDKH.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		quickSDKH.onNewIntent(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		quickSDKH.onActivityResult(requestCode, resultCode, data);
		// ImageCrop ignores every request code except its own, so both receivers can be given
		// every result.
		ImageCrop.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * The back key belongs to the game; only the SDKs hear it.
	 */
	@Override
	public void onBackPressed() {
		// super.onBackPressed is not called, so the key does not finish the activity.
		quickSDKH.onBackPressed();
	}
}
