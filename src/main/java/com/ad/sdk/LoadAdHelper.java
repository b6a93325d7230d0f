/*
 * Routes a JSON show request from the game to one of several ad-network wrappers. Construction
 * runs initAliAd, which touches each network's singleton and runs init on three of them. ShowAd
 * parses adType and AdPos into shared static fields and checks each network's readiness. It starts
 * loads for the networks that are not ready, then shows AdColony if it is ready, or else a
 * randomly drawn slot of Adjustinfo.adIDArr whose network is ready. Lifecycle hooks pass pause,
 * resume and back presses to the networks that take them.
 */
package com.ad.sdk;

import android.content.Intent;
import android.util.Log;

import com.lz.wcdzz.wcdzz;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class LoadAdHelper {
    /**
     * These fields are static, so every instance shares them; ShowAd overwrites adType and AdPos
     * on each call, so they hold the last request's values.
     */
    static int adType =1;
    static int id =1;
    static int AdPos=1;
    static int ADsupplier =0;

    /**
     * act is not used; building a helper only runs the static initialisation, so a second helper
     * repeats it.
     */
    public LoadAdHelper(wcdzz act) {
        initAliAd();
    }

    /**
     * StartApp and IronSource are only instantiated through their singletons, while the other
     * three also get init. SDK_MIntegral.init builds its handlers from wcdzz.mActivity, so that
     * activity must be set before this runs.
     */
    public static void initAliAd() {
        StartAppInAppSDK.getInstance();
        IronSourceMobile.getinstance();
        SDK_MIntegral.getInstance().init();
        AltamobSDK.getinstance().init();
        AdcolonySDK.getinstance().init();
    }


    /**
     * json must carry integer adType and AdPos; a missing or non-integer field throws
     * JSONException, which is printed, and nothing is shown. adType 1 uses each network's plain or
     * interstitial video checks and 2 its rewarded ones; any other value does nothing.
     */
    public void ShowAd(String json) {
        JSONObject jsonData;
        try {
            jsonData = new JSONObject(json);
            adType =  jsonData.getInt("adType");
            AdPos =  jsonData.getInt("AdPos");
            switch (adType) {
                case 1:
                    // Readiness is sampled once here, and the loads started below do not change
                    // these locals, so a network still loading is only a candidate on a later
                    // call. SDK_MIntegral.isplayvideo already starts a load itself when it returns
                    // false.
                    boolean Iron = IronSourceMobile.getinstance().isLoadInterstitial();
                    boolean StartApp = StartAppInAppSDK.getInstance().isplayDisplayed();
                    boolean MIntegral = SDK_MIntegral.getInstance().isplayvideo();
                    boolean Altamob = AltamobSDK.getinstance().isReadyVoide();
                    boolean Adcolony = AdcolonySDK.getinstance().isreadyVideo();
                    Log.e("ShowAd  Iron isplay   ", "Iron " + Iron);
                    Log.e("ShowAd  StartApp isplay   ", "StartApp " + StartApp);
                    Log.e("ShowAd  MIntegral isplay   ", "MIntegral " + MIntegral);
                    Log.e("ShowAd  Adcolony isplay   ", "Adcolony " + Adcolony);
                    if( !Iron )
                    {
                        IronSourceMobile.getinstance().loadInterstitial();
                    }
                    if( !StartApp )
                    {
                        StartAppInAppSDK.getInstance().loadStartAppInAppSDKAd();
                    }
                    if( !MIntegral )
                    {
                        SDK_MIntegral.getInstance().LoadAD();
                    }
                    if( !Altamob )
                    {
                        AltamobSDK.getinstance().LoadAd();
                    }
                    // AdColony wins whenever it is ready and is never part of the random draw; it
                    // is not reloaded here.
                    if (Adcolony) {
                        AdcolonySDK.getinstance().showVideo(AdPos);
                    }  else {
                        // pick random provider slots (1-based) and show the first one that is ready
                        int rand =0;
                        // Up to adIDArr.length slots are drawn with replacement, so a ready
                        // network can still be missed. An entry value of 1 to 4 selects
                        // IronSource, StartApp, MIntegral or Altamob, and the first drawn slot
                        // whose network is ready is shown. An empty array or no ready match shows
                        // nothing.
                        for(int i=0;i<Adjustinfo.adIDArr.length;i++)
                        {
                            // Only the value from the last of the three draws is kept.
                            for(int j=0;j<3;j++)
                            {
                                rand = getRandom(1,Adjustinfo.adIDArr.length);
                            }
                            // rand is 1-based, hence rand-1. Example: with adIDArr {3,1}, rand 1
                            // reads entry 3, which shows MIntegral if MIntegral is true.
                            if(Adjustinfo.adIDArr[rand-1] == 1 && Iron)
                            {
                                IronSourceMobile.getinstance().showAd(json);
                                break;
                            }else if( Adjustinfo.adIDArr[rand-1] == 2  && StartApp)
                            {
                                StartAppInAppSDK.getInstance().showAd(json);
                                break;
                            }else if( Adjustinfo.adIDArr[rand-1] == 3  && MIntegral)
                            {
                                SDK_MIntegral.getInstance().showVideo(AdPos);
                                break;
                            }else if( Adjustinfo.adIDArr[rand-1] == 4  && Altamob)
                            {
                                AltamobSDK.getinstance().showVideo();
                                break;
                            }
                        }
                    }
                    break;
                case 2:
                    // The case-1 locals are reused for rewarded readiness; in this branch an entry
                    // value of 4 matches nothing.
                    Iron = IronSourceMobile.getinstance().isLoadVideo();
                    StartApp = StartAppInAppSDK.getInstance().isplayVideo();
                    MIntegral = SDK_MIntegral.getInstance().isplayRewVideo();
                    Adcolony = AdcolonySDK.getinstance().isreadyRewVideo();
                    Log.e("ShowAd 2 Adcolony isplay   ", "Adcolony " + Adcolony);
                    Log.e("ShowAd 2 Iron isplay   ", "Iron " + Iron);
                    Log.e("ShowAd 2 StartApp isplay   ", "StartApp " + StartApp);
                    Log.e("ShowAd 2 MIntegral isplay   ", "MIntegral " + MIntegral);
                    if ( Adcolony) {
                        AdcolonySDK.getinstance().showRewVideo(AdPos);
                    } else {

                        int rand =0;
                        for(int i=0;i<Adjustinfo.adIDArr.length;i++)
                        {
                            for(int j=0;j<3;j++)
                            {
                                rand = getRandom(1,Adjustinfo.adIDArr.length);

                            }
                            if(Adjustinfo.adIDArr[rand-1] == 1 && Iron)
                            {
                                IronSourceMobile.getinstance().showAd(json);
                                break;
                            }else if( Adjustinfo.adIDArr[rand-1] == 2  && StartApp)
                            {
                                StartAppInAppSDK.getInstance().showAd(json);
                                break;
                            }else if( Adjustinfo.adIDArr[rand-1] == 3  && MIntegral)
                            {
                                SDK_MIntegral.getInstance().showRewvideo(AdPos);
                                break;
                            }
                        }

                    }
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void onStart() {
    }

    public void onRestart() {
    }

    /**
     * Only IronSource receives pause and resume.
     */
    public void onPause() {
        IronSourceMobile.getinstance().onPause();
    }

    public void onResume() {
        IronSourceMobile.getinstance().onResume();
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onNewIntent(Intent data) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onBackPressed() {
        StartAppInAppSDK.getInstance().onBackPressed();
    }

    /**
     * Makes a new Random on each call. With min 1 the result is 1..max: nextInt(max) gives
     * 0..max-1, the modulo by max leaves it unchanged, and adding 1 shifts it. Example: max 4 and
     * nextInt 2 give 2 % 4 + 1 = 3. max must be positive or nextInt throws
     * IllegalArgumentException.
     */
    public static int getRandom(int min, int max){
        Random random = new Random();
        return random.nextInt(max) % (max - min + 1) + min;
    }
}
