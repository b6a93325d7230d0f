/*
 * Lazily creates an IronSourceMobile. Its constructor builds the rewarded-video listener and then,
 * on the UI thread of wcdzz.mActivity, initializes IronSource for rewarded video and
 * interstitials, registers that listener and starts loading an interstitial. showAd parses a JSON
 * request, stores its AdPos in the static adpos and shows an interstitial or a rewarded video
 * depending on adType. Reward callbacks for the two default placements report to AppsFlyerSDK, and
 * the rewarded-video placement also sends a JSON status containing adpos through
 * QuickSDKH.AdStatusInfo. onResume and onPause forward the Activity lifecycle to IronSource.
 */
package com.ad.sdk;

import android.bluetooth.BluetoothAdapter;
import android.text.TextUtils;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.logger.IronSourceLogger;
import com.ironsource.mediationsdk.logger.LogListener;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;
import com.lz.wcdzz.QuickSDKH;
import com.lz.wcdzz.wcdzz;

import org.json.JSONException;
import org.json.JSONObject;

public class IronSourceMobile {
    /**
     * Assigned only by getinstance; calling the constructor directly leaves it unchanged.
     */
    public static IronSourceMobile instance = null;
    public static LogListener logListener = null;
    /**
     * Passed as the first argument to every QuickSDKH.debugToastLog call in this class.
     */
    public static boolean MobileLog = false;
    /**
     * Holds the position from the last showAd call and is read when a reward arrives. A second
     * showAd before that reward overwrites the position that gets reported.
     */
    public static int adpos=0;
    public static String ADsupplier="IronSourceMobile";
    public RewardedVideoListener mRewardedVideoListener = null;

    /**
     * Not synchronized. The first call also starts IronSource initialization, because the
     * constructor calls init.
     */
    public static IronSourceMobile getinstance() {
        if (instance == null)
            instance = new IronSourceMobile();
        return instance;
    }

    public IronSourceMobile() {
       // Must come before init so that mRewardedVideoListener is non-null when init registers it,
       // which can happen at once if this runs on the UI thread.
       initCallBack();
        init();
    }

    public void init() {

        // runOnUiThread runs the block immediately on the UI thread and posts it otherwise, so
        // init may return before IronSource is initialized.
        wcdzz.mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {


                IronSource.init(wcdzz.mActivity,"YOUR_IRONSOURCE_APP_KEY",IronSource.AD_UNIT.REWARDED_VIDEO,IronSource.AD_UNIT.INTERSTITIAL);
                IronSource.setRewardedVideoListener(mRewardedVideoListener);
                // Starts loading the first interstitial so that a later showInterstitial can find
                // one ready.
                loadInterstitial();
            }
        });
    }


    public void initCallBack() {
        //视频播放回调



        mRewardedVideoListener = new RewardedVideoListener() {

            @Override
            public void onRewardedVideoAdOpened() {
                QuickSDKH.debugToastLog(MobileLog,"onRewardedVideoAdOpened");

            }

            @Override
            public void onRewardedVideoAdClosed() {
                QuickSDKH.debugToastLog(MobileLog,"onRewardedVideoAdClosed");
            }

            @Override
            public void onRewardedVideoAvailabilityChanged(boolean available) {
                QuickSDKH.debugToastLog(MobileLog,"onRewardedVideoAvailabilityChanged  "+ available);
            }

            @Override
            public void onRewardedVideoAdStarted() {
                QuickSDKH.debugToastLog(MobileLog,"onRewardedVideoAdStarted");
            }

            @Override
            public void onRewardedVideoAdEnded() {
                QuickSDKH.debugToastLog(MobileLog,"onRewardedVideoAdEnded");
            }

            @Override
            public void onRewardedVideoAdRewarded(Placement placement) {
                QuickSDKH.debugToastLog(MobileLog,"onRewardedVideoAdRewarded");
                QuickSDKH.debugToastLog(MobileLog,"placement   "+placement.getPlacementName());


                // The placement name decides what is reported; any other placement produces only
                // the debug toasts above.
                if("DefaultRewardedVideo".equals(placement.getPlacementName())){


                    JSONObject j=new JSONObject();

                    try {
                        j.put("type","Lanmei_video_show_success");
                        // Reports the position from the most recent showAd, not one tied to this
                        // particular video.
                        j.put("position",adpos);
                        j.put("supplier","android_IronSourceMobile");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    QuickSDKH.AdStatusInfo(j.toString());
                    AppsFlyerSDK.getinstance().Ad_View(Adjustinfo.Iron_Rewvideo_show);
                }else  if("DefaultInterstitial".equals(placement.getPlacementName())){
                    AppsFlyerSDK.getinstance().Ad_View(Adjustinfo.Iron_video_show);

                    QuickSDKH.debugToastLog(MobileLog,"placement   "+placement.getPlacementName());
                }


            }

            /**
             * 播放失败的回调函数
             */
            @Override
            public void onRewardedVideoAdShowFailed(IronSourceError error) {
                // The error code and message are only logged; no reload or retry is requested.
                QuickSDKH.debugToastLog(MobileLog,"showFailedcode: "+error.getErrorCode()+"   msg  "+error.getErrorMessage());
            }

            @Override
            public void onRewardedVideoAdClicked(Placement p) {
                QuickSDKH.debugToastLog(MobileLog,"onRewardedVideoAdClicked");
                // Clicks on other placements are not reported.
                if("DefaultRewardedVideo".equals(p.getPlacementName()))
                {
                    AppsFlyerSDK.getinstance().Ad_Click(Adjustinfo.Iron_Rewvideo_click);
                }else if("DefaultInterstitial".equals(p.getPlacementName()))
                {
                    AppsFlyerSDK.getinstance().Ad_Click(Adjustinfo.Iron_video_click);}
            }
        };
        //log输出
        logListener = new LogListener() {
            @Override
            public void onLog(IronSourceLogger.IronSourceTag tag, String message, int logLevel) {

            }
        };
    }

    /*
        json中 adType=1 为插屏广告，adType=2 为激励视频，
        AdPos 为广告位置*/
    public void showAd(String jstr)
    {
        JSONObject jsonData = null;
        try {
            jsonData = new JSONObject(jstr);
            // getInt throws JSONException when a key is missing, so a request without AdPos is
            // dropped before anything is shown. Example: {"adType":2,"AdPos":3} sets adpos to 3
            // and calls showRewardedVideo, while adType 5 updates adpos but shows nothing.
            int adType=jsonData.getInt("adType");

            adpos=jsonData.getInt("AdPos");


            if(adType==1)
            {



                showInterstitial();
            }else
            if (adType==2)
            {

                showRewardedVideo();

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public void showRewardedVideo() {

        // When no video is available, only debug toasts appear; unlike the interstitial path, no
        // load is requested here.
        if (isLoadVideo()) {
            IronSource.showRewardedVideo();

        } else {

            QuickSDKH.debugToastLog(MobileLog,"播放失败  isplayad == false");
            QuickSDKH.debugToastLog(MobileLog,"播放失败  请检查网络是否畅通，google服务是否开启");
            QuickSDKH.debugToastLog(MobileLog,"播放失败  如网络畅通请稍后再试，有可能是在缓存广告");
            QuickSDKH.debugToastLog(MobileLog,"播放失败  缓存广告 跟本地网速有关 请确保翻墙之后网速畅通");
        }
    }

    //--------------- 插屏---------------------------
    public void showInterstitial() {
        if (isLoadInterstitial()) {

            IronSource.showInterstitial();

        } else {
            // When nothing is ready, a load is requested and this request is not shown, so the
            // caller has to ask again later.
            loadInterstitial();
        }


    }

    public void loadInterstitial() {

        IronSource.loadInterstitial();

    }

    public boolean isLoadInterstitial() {
        return IronSource.isInterstitialReady();
    }

    /**
     * 视频播放的状态查询
     */

    public boolean isLoadVideo() {
        return IronSource.isRewardedVideoAvailable();
    }


    public void onResume() {
        IronSource.onResume(wcdzz.mActivity);
    }

    public void onPause() {
        IronSource.onPause(wcdzz.mActivity);

    }


    /**
     * 是否没有蓝牙（无蓝牙适配器或蓝牙名为空）
     */
    public boolean notHasBlueTooth() {
        // Returns true when there is no default adapter or its name is null or empty; otherwise it
        // returns false.
        BluetoothAdapter ba = null;
        boolean isEmpty = true;

        ba = BluetoothAdapter.getDefaultAdapter();
        if (ba != null) {
            String name = ba.getName();
            if (!TextUtils.isEmpty(name)) {
                isEmpty = false;
            }
        }


        return isEmpty;
    }



}
