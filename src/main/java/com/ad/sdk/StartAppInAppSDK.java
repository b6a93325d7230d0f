/*
 * Wraps the StartApp ad library as a lazily created singleton that serves one interstitial ad and
 * one rewarded-video ad for the activity held in wcdzz.mActivity. The first getInstance call
 * builds the listeners, creates both ad objects, initializes the SDK with APP_TOKEN and starts
 * loading both ads. Callers pass a JSON string to showAd, whose adType picks the interstitial (1)
 * or the video (2). An ad that is not ready is not shown; both ads are reloaded instead. A
 * completed video reports a success record carrying the stored adPos through
 * QuickSDKH.AdStatusInfo.
 */
package com.ad.sdk;

import com.lz.wcdzz.QuickSDKH;
import com.lz.wcdzz.wcdzz;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.startapp.android.publish.adsCommon.VideoListener;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import org.json.JSONException;
import org.json.JSONObject;

public class StartAppInAppSDK {
    private static StartAppInAppSDK instance = null;
    private static boolean log = false;
    private static String Tag = "StartAppInAppSDK\t";
    public static String APP_TOKEN = "YOUR_STARTAPP_APP_ID";
    public static String ZONE_ID = "";
    /**
     * Set by every showAd call whose JSON parses and read later by videoPlaySuccess, so a
     * completed video reports the position of the most recent request.
     */
    public static int adPos = 0;
    public static String ADsupplier = "StartAppInApp";
    public static StartAppAd startAppAd =null;
    public static StartAppAd startAppVoideAd = null;
    public static AdEventListener adListener = null;
    public static AdDisplayListener m_AdDisplayListener = null;
    public static VideoListener m_VideoListener = null;

    private StartAppInAppSDK(){
        initStartAppInAppSDK();
    }

    /**
     * Only the first call constructs the object, and with it initializes the SDK and starts both
     * loads; later calls return that same object.
     */
    public static StartAppInAppSDK getInstance() {
        if (instance == null) {
            instance = new StartAppInAppSDK();
        }
        return instance;
    }

    private void initStartAppInAppSDK(){
        // Runs first so that the listener fields are already assigned when loadStartAppInAppSDKAd
        // passes adListener to loadAd at the end of this method.
        initCallBack();
        StartAppAd.disableSplash();
        startAppAd = new StartAppAd(wcdzz.mActivity);
        startAppVoideAd = new StartAppAd(wcdzz.mActivity);
        StartAppSDK.init(wcdzz.mActivity, APP_TOKEN, false);
        Logerr("initStartAppInAppSDK");
        loadStartAppInAppSDKAd();
    }

    public void loadStartAppInAppSDKAd(){
        Logerr("loadStartAppInAppSDKAd");
        // Both ads share adListener, so its load callbacks log without showing which of the two
        // ads they belong to.
        startAppAd.loadAd(StartAppAd.AdMode.AUTOMATIC, adListener);
        startAppVoideAd.loadAd(StartAppAd.AdMode.REWARDED_VIDEO, adListener);
    }

    public void showStartAppInAppSDKVideo(){
        Logerr("showStartAppInAppSDKVideo");
        // When the video is not ready, nothing is shown and the caller gets no signal; it only
        // starts a fresh load of both ads, so the request must be repeated later.
        if(startAppVoideAd.isReady()){
            startAppVoideAd.showAd();
            // onVideoCompleted in this listener is the only path to videoPlaySuccess and so to the
            // reward report.
            startAppVoideAd.setVideoListener(m_VideoListener);
        }else{
            loadStartAppInAppSDKAd();
        }
    }

    public void showStartAppInAppSDKInterstitial(){
        Logerr("showStartAppInAppSDKInterstitial");
        if(startAppAd.isReady()){
            startAppAd.showAd(m_AdDisplayListener);
        }else{
            loadStartAppInAppSDKAd();
        }
    }


    /**
     * Example: {"adType":2,"AdPos":3} stores 3 in adPos and tries the video. If either key is
     * missing, getInt throws, so adPos is left unchanged, nothing is shown and only the catch
     * block logs. An unknown type such as 5 just reloads both ads.
     */
    public void showAd(String jstr) {
        try {
            JSONObject JsonData = new JSONObject(jstr);

            int adType = JsonData.getInt("adType");
            adPos = JsonData.getInt("AdPos");
            if(adType==1){
                showStartAppInAppSDKInterstitial();
            }else if(adType==2){
                showStartAppInAppSDKVideo();
            }else{
                loadStartAppInAppSDKAd();
                Logerr("ad  type  err  ");
            }

            Logerr("showAd  "+jstr);
        } catch (JSONException e) {
            Logerr("showAd  catch ");
            e.printStackTrace();
        }
    }

    private void initCallBack(){
        Logerr("initCallBack");
        //初始化回调

         adListener  = new AdEventListener() {
            @Override
            public void onReceiveAd(Ad ad) {
                Logerr("onReceiveAd"+ad.getErrorMessage());
            }

            @Override
            public void onFailedToReceiveAd(Ad ad) {
                Logerr("onFailedToReceiveAd--->"+ad.getErrorMessage());
            }
        };

        //插屏广告回调
         m_AdDisplayListener =  new AdDisplayListener(){
            @Override
             public  void adClicked(Ad ad) {
                 Logerr("adClicked ");
                 AppsFlyerSDK.getinstance().Ad_Click(Adjustinfo.Start_video_click);
             }
             @Override
             public void adDisplayed(Ad ad) {
                 Logerr("adDisplayed ");
                 AppsFlyerSDK.getinstance().Ad_View(Adjustinfo.Start_video_show);
             }
             @Override
             public void adHidden(Ad ad) {
                 Logerr("adHidden ");
             }
             @Override
             public void adNotDisplayed(Ad ad) {
                 Logerr("adNotDisplayed "+ad.getErrorMessage());
             }
        };

        //视频广告回调
        m_VideoListener = new VideoListener() {
             @Override
             public void onVideoCompleted() {
                 Logerr("onVideoCompleted ");
                 // You can get your reward here
                 videoPlaySuccess();
             }
        };
    }

    /**
     * Example: with adPos 3 this sends
     * {"type":"Lanmei_video_show_success","position":3,"supplier":"StartAppInApp"} as a string,
     * then records a rewarded-video view.
     */
    public void videoPlaySuccess(){
        JSONObject js = new JSONObject();

        try {
            js.put("type", "Lanmei_video_show_success");
            js.put("position", adPos);
            js.put("supplier", ADsupplier);

            QuickSDKH.AdStatusInfo(js.toString());

            Logerr("videoPlaySuccess");
            AppsFlyerSDK.getinstance().Ad_View(Adjustinfo.Start_Rewvideo_show);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only reports readiness; unlike the show methods it never starts a load.
     */
    public boolean isplayVideo(){
        return startAppVoideAd.isReady();
    }


    public boolean isplayDisplayed(){
        return startAppAd.isReady();
    }


    /**
     * Every message gets the Tag prefix and is passed together with the log flag, which is false
     * here.
     */
    private void Logerr(String mstr) {
        QuickSDKH.debugToastLog(log, Tag + "-->" + mstr);
    }

    public void onBackPressed() {
        StartAppAd.onBackPressed(wcdzz.mActivity);
    }
}
