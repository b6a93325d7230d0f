/*
 * Wraps the MIntegral SDK's rewarded-video and interstitial-video handlers behind a lazily created
 * singleton with shared static state. init(Application) configures the SDK with appId and appKey,
 * and init() builds both handlers on wcdzz.mActivity, attaches listeners and starts loading. The
 * listeners keep the static ready flags in step with load, show, click and close events, and
 * report views and clicks to AppsFlyer. Callers poll isplayRewVideo or isplayvideo, then call
 * showRewvideo or showVideo with an ad position, which QuickSDKH receives when a rewarded video is
 * watched to the end.
 */
package com.ad.sdk;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;
import android.widget.Toast;

import com.lz.wcdzz.QuickSDKH;
import com.lz.wcdzz.wcdzz;
import com.mintegral.msdk.MIntegralSDK;
import com.mintegral.msdk.interstitialvideo.out.InterstitialVideoListenr;
import com.mintegral.msdk.interstitialvideo.out.MTGInterstitialVideoHandler;
import com.mintegral.msdk.out.MIntegralSDKFactory;
import com.mintegral.msdk.out.MTGInterstitialHandler;
import com.mintegral.msdk.out.MTGRewardVideoHandler;
import com.mintegral.msdk.out.RewardVideoListener;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SDK_MIntegral {
    /**
     * Created on the first getInstance call; all other state is static, so it is shared whatever
     * the instance.
     */
    private static SDK_MIntegral instance = null;
    public static String TAG =   SDK_MIntegral.class.getSimpleName();
    public static String appId = "YOUR_MINTEGRAL_APP_ID";
    public static String appKey = "YOUR_MINTEGRAL_APP_KEY";
    public static String RewVideo_unitid = "YOUR_REWARD_VIDEO_UNIT_ID";
    public static String Interstitial_Video_unitid = "YOUR_INTERSTITIAL_VIDEO_UNIT_ID";
    public static String Video_unitid = "";
    /**
     * Set true only by the matching listener's onVideoLoadSuccess and cleared on show, close,
     * click or any failure, so true means an ad is loaded and not yet shown.
     */
    public static boolean Interstitial_video_isReady = false;
    public static boolean Rew_video_isReady = false;

    public static boolean  InterstitialReady = false;

    public static boolean  log = false;
    /**
     * The position from the latest show call, sent as "position" when a rewarded video completes.
     */
    public static int m_Adpos = 0;

    public  static SDK_MIntegral getInstance() {
        if (instance == null) {
            instance = new SDK_MIntegral();
        }
        return instance;
    }

    public static MTGRewardVideoHandler m_MTGRewardVideoHandler =null;
    public static MTGInterstitialHandler m_MTGInterstitialHandler =null;
    public static MTGInterstitialVideoHandler m_MTGInterstitialVideoHandler =null;
    /**
     * Requires wcdzz.mActivity to be set. Listeners are attached before the first LoadAD so that
     * load results reach the ready flags.
     */
    public void init()
    {
        m_MTGRewardVideoHandler = new MTGRewardVideoHandler(wcdzz.mActivity,RewVideo_unitid);
        m_MTGInterstitialVideoHandler = new MTGInterstitialVideoHandler(wcdzz.mActivity,Interstitial_Video_unitid);
        initCallback();
        LoadAD();
    }
    public void  initCallback()
    {
        // Interstitial-video events only track readiness and analytics. Closing the ad does not
        // reload it, so the next isplayvideo or LoadAD call starts the reload.
        m_MTGInterstitialVideoHandler.setRewardVideoListener(new InterstitialVideoListenr() {
            @Override
            public void onAdClose(boolean completed) {
                Interstitial_video_isReady = false;
            }

            @Override
            public void onAdShow() {
                Interstitial_video_isReady = false;
                AppsFlyerSDK.getinstance().Ad_View(Adjustinfo.MIntegral_Video_show);

            }

            @Override
            public void onShowFail(String msg) {
                Interstitial_video_isReady = false;
                Log("onShowFail--->" + msg);
            }

            @Override
            public void onVideoAdClicked(String unitId) {
                Interstitial_video_isReady = false;
                Log("onVideoAdClicked--->" + unitId);
                AppsFlyerSDK.getinstance().Ad_Click(Adjustinfo.MIntegral_video_click);




            }

            @Override
            public void onVideoLoadFail(String msg) {
                Interstitial_video_isReady = false;
                Log("onVideoLoadFail--->" + msg);
            }

            @Override
            public void onVideoLoadSuccess(String unitId) {
                Interstitial_video_isReady = true;
                Log("onVideoLoadSuccess--->" + unitId);
            }

        });
        m_MTGRewardVideoHandler.setRewardVideoListener(new RewardVideoListener() {

            @Override
            public void onAdClose(boolean rewardinfo, String rewardName, float rewardAmount) {
                Log("onAdClose");
                Rew_video_isReady = false;
                JSONObject json = new JSONObject();
                try {
                    // Only a video watched to its end (rewardinfo) earns the reward.
                    if (rewardinfo) {
                        json.put("type", "Lanmei_video_show_success");
                        json.put("position", m_Adpos);
                        json.put("supplier", "android_MIntegral_ads");
                        QuickSDKH.AdStatusInfo(json.toString());
                        QuickSDKH.debugToastLog(false,json.toString());
                    }
                    // The rewarded video reloads after every close, rewarded or not. Example: a
                    // skipped video closes with rewardinfo false, so nothing is reported, but a
                    // new load still starts.
                    LoadAD();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onAdShow() {
                AppsFlyerSDK.getinstance().Ad_View(Adjustinfo.MIntegral_RewVideo_show);
            }

            @Override
            public void onShowFail(String msg) {
                Log("onShowFail msg -->" + msg);
                Rew_video_isReady = false;
            }

            @Override
            public void onVideoAdClicked(String unitId) {
                Log("onVideoAdClicked msg -->" + unitId);
                Rew_video_isReady = false;
                AppsFlyerSDK.getinstance().Ad_Click(Adjustinfo.MIntegral_Rewvideo_click);
            }

            @Override
            public void onVideoLoadFail(String msg) {
                Log("onVideoLoadFail msg -->" + msg);
                Rew_video_isReady = false;
            }

            @Override
            public void onVideoLoadSuccess(String unitId) {
                Log("onVideoLoadSuccess msg -->" + unitId);
                Rew_video_isReady = true;
            }
        });
    }

    public void init(Application app)
    {
        MIntegralSDK sdk = MIntegralSDKFactory.getMIntegralSDK();
        Map<String, String > map = sdk.getMTGConfigurationMap(appId, appKey);
        sdk.init(map,app);

    }


    /**
     * Each handler loads only while its flag is false, so an ad that is ready is not reloaded.
     * isplayvideo, both show methods and the rewarded close callback all start loads through here.
     */
    public void LoadAD()
    {
        Log("LoadAD" );
        if(!isplayRewVideo())
        {
            m_MTGRewardVideoHandler.load();
        }
        if(!Interstitial_video_isReady)
        {
            m_MTGInterstitialVideoHandler.load();
        }


    }

    public boolean isplayRewVideo()
    {
        return Rew_video_isReady;
    }
    /**
     * Returns true if either interstitial flag is set; when both are false it starts LoadAD and
     * returns false, so polling also drives loading.
     */
    public boolean isplayvideo()
    {
        if(!Interstitial_video_isReady && !InterstitialReady )
        {
            LoadAD();
            return  false;
        }
        return  true;
    }

    /**
     * Records the position first so the close callback can report it; if no rewarded video is
     * ready, it starts a load and shows nothing.
     */
    public void showRewvideo(int _Adpos)
    {
        m_Adpos =  _Adpos;
        if(isplayRewVideo())
        {
            m_MTGRewardVideoHandler.show("1");
        }else {
            LoadAD();
        }

    }
    /**
     * Prefers the interstitial video, then the interstitial handler when InterstitialReady is set;
     * otherwise it starts LoadAD and shows nothing.
     */
    public void showVideo(int _Adpos)
    {
        m_Adpos =  _Adpos;
        if(Interstitial_video_isReady)
        {
            m_MTGInterstitialVideoHandler.show();
        }else if(InterstitialReady)
        {
            m_MTGInterstitialHandler.show();
        }else {
            LoadAD();
        }

    }

    /**
     * Always logs. The toast shows only when log is true and is posted to the UI thread so
     * callbacks from any thread can use it.
     */
    public void Log(final String msg)
    {
        Log.e(TAG, msg);
        // The runnable reads log when it runs, not when Log is called.
        wcdzz.mActivity.runOnUiThread(new Runnable(){
                                      @Override
                                      public void run() {
                                          if(log)Toast.makeText(wcdzz.mActivity, msg, Toast.LENGTH_LONG).show();

                                      }
                                  }
        );
    }


    public static int getVersionCode(Context mContext) {
        int versionCode = 0;
        try {
            // 获取软件版本号，对应AndroidManifest.xml下android:versionCode
            versionCode = mContext.getPackageManager().
                    getPackageInfo(mContext.getPackageName(), 0).versionCode;
        } catch ( PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Stays 0 when the package lookup fails; the exception is only printed.
        return versionCode;
    }


}
