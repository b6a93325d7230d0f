/*
 * Reads an ad request as JSON, keeps its adType, id and AdPos in static fields, and passes the raw
 * JSON to IronSourceMobile when adType is 2.
 */
package com.lz.wcdzz;

import com.ad.sdk.IronSourceMobile;

import org.json.JSONException;
import org.json.JSONObject;

public class LoadAdHelper {
    /**
     * Static, so each new helper replaces the activity seen by all instances.
     */
    private static  wcdzz activity = null;
    public LoadAdHelper(wcdzz act) {
        activity = act;
        initAliAd();
    }

    public static void initAliAd(){
    }

    public static void LoadAdInfo(String ad) {
        return;
    }

    static int adType = 1;
    static int id = 1;
    static int AdPos = 1;//广告位id

    static int ADsupplier = 0;

    public  void ShowAd(final String adinfo) {
        try {
            LoadAdInfo(adinfo);

            // Bad JSON or a missing key throws JSONException, so fields read before it keep their
            // new values and the rest keep the old ones.
            JSONObject jsonData = new JSONObject(adinfo);
            adType = jsonData.getInt("adType");
            id = jsonData.getInt("id");
            AdPos = jsonData.getInt("AdPos");

            if(adType == 2){
                //IronSource
                IronSourceMobile.getinstance().showAd(adinfo);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }



    public  void adShowSuccess() {
    }

}
