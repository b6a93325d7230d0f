/*
 * Sends statistics to AppsFlyer. init(Application) sets the dev key and starts tracking, and
 * init() passes the running activity's deep-link data once that activity exists. Ad_View and
 * Ad_Click track an event named by the caller, with an "ad_action" value of "view" or "click".
 */
package com.ad.sdk;

import android.app.Application;

import com.appsflyer.AppsFlyerLib;
import com.lz.wcdzz.wcdzz;

import java.util.HashMap;
import java.util.Map;

/**
 * AppsFlyer statistics: the install and launches, and the ad views and clicks.
 */
public class AppsFlyerSDK {
    private static AppsFlyerSDK instance = null;
    public static String DEV_KEY = "YOUR_APPSFLYER_DEV_KEY";

    public static AppsFlyerSDK getinstance() {
        if (instance == null) {
            instance = new AppsFlyerSDK();
        }
        return instance;
    }

    public void init(Application app) {
        AppsFlyerLib.getInstance().setDebugLog(true);// AppsFlyer logs each event it tracks
        AppsFlyerLib.getInstance().init(DEV_KEY, null, app);
        AppsFlyerLib.getInstance().startTracking(app);
    }

    //Activity 启动后上报
    public void init() {
        AppsFlyerLib.getInstance().sendDeepLinkData(wcdzz.mActivity);
    }

    public void Ad_View(String name) {
        trackEvent(name, "view");
    }

    public void Ad_Click(String name) {
        trackEvent(name, "click");
    }

    private void trackEvent(String name, String action) {
        // A new map is built for each event, so "ad_action" is its only value; for example,
        // Ad_Click("Iron_video_click") sends that name with ad_action "click".
        Map<String, Object> values = new HashMap<String, Object>();
        values.put("ad_action", action);
        AppsFlyerLib.getInstance().trackEvent(wcdzz.mActivity, name, values);
    }
}
