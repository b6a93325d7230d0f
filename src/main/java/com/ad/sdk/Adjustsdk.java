/*
 * Wraps the Adjust SDK. initApplication must run first, with the Application, to start Adjust in
 * the sandbox environment with debug logging. addEvent and addPayEvent send events by token, and
 * onPause and onResume pass the activity's lifecycle on to Adjust.
 */
package com.ad.sdk;

import android.app.Application;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.LogLevel;

public class Adjustsdk {
    private static Adjustsdk instance = null;

    public static Adjustsdk getinstance() {
        if (instance == null) {
            instance = new Adjustsdk();
        }
        return instance;
    }

    public void initApplication(Application app) {
        AdjustConfig config = new AdjustConfig(app, Adjustinfo.AppToken, AdjustConfig.ENVIRONMENT_SANDBOX);
        config.setLogLevel(LogLevel.DEBUG);
        Adjust.onCreate(config);
    }

    public void addEvent(String eventToken) {
        Adjust.trackEvent(new AdjustEvent(eventToken));
    }

    //支付事件，带上商品id
    public void addPayEvent(int goodsId) {
        AdjustEvent event = new AdjustEvent(Adjustinfo.PayEventID);
        // The id is sent as a string callback parameter, so goods id 3 goes out as "3".
        event.addCallbackParameter("goodsId", "" + goodsId);
        Adjust.trackEvent(event);
    }

    public void onPause() {
        Adjust.onPause();
    }

    public void onResume() {
        Adjust.onResume();
    }
}
