/*
 * Sets up analytics, sharing and ad SDKs once per process start, after the base Application setup.
 * attachBaseContext installs MultiDex before onCreate runs. onCreate then configures Umeng and
 * Twitter keys and initializes AppsFlyer, Adjust, MIntegral and Altamob in that order, each given
 * this Application.
 */
package com.lz.wcdzz;

import android.content.Context;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import com.ad.sdk.Adjustsdk;
import com.ad.sdk.AltamobSDK;
import com.ad.sdk.AppsFlyerSDK;
import com.ad.sdk.SDK_MIntegral;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

/**
 * multidex
 */
public class GameApplication extends MultiDexApplication{
	@Override
	public void onCreate() {
		//友盟统计
		super.onCreate();
		UMConfigure.setLogEnabled( true ) ;//调试的数据
        UMConfigure.init(getBaseContext(), "YOUR_UMENG_APPKEY", "umeng",
                UMConfigure.DEVICE_TYPE_PHONE, "");
        
        PlatformConfig.setTwitter("YOUR_TWITTER_CONSUMER_KEY", "YOUR_TWITTER_CONSUMER_SECRET");
        // 初始化AppsFlyer统计数据
        AppsFlyerSDK.getinstance().init(this);
        //初始化 Adjust 统计数据
        Adjustsdk.getinstance().initApplication(this);
        // 初始化 MIntegral 广告SDK
        SDK_MIntegral.getInstance().init(this);
        AltamobSDK.getinstance().init(this);
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
	    // Runs before onCreate, so classes outside the main dex are loadable by the time the SDKs
	    // are initialized.
	    MultiDex.install(this); 
	}
}
