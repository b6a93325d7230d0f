/*
 * Handles the results of a Google Play purchase flow. Failures only emit a debug toast. On success
 * it joins the purchase with the pending order from QuickSDKH.getPayInfo and asks AppsFlyer to
 * validate and track it at a USD price from getprice. If validation succeeds, it reports the order
 * JSON to QuickSDKH, logs an Adjust pay event and consumes the purchase; if validation fails, it
 * only consumes.
 */
package com.ad.sdk;

import com.appsflyer.AppsFlyerInAppPurchaseValidatorListener;
import com.appsflyer.AppsFlyerLib;
import com.lz.wcdzz.QuickSDKH;
import com.lz.wcdzz.wcdzz;
import com.utils.IabResult;
import com.utils.Purchase;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseFinishedcallBack implements GooglePlayUtil.OnPurchaseFinishedListener{
    /**
     * Gates the debug toasts in the failure and parse-error paths; the success-path toasts pass
     * false instead.
     */
    public static boolean Log =  false;
    /**
     * Passed to AppsFlyer as the public key for checking the purchase signature.
     */
    private final static String PUBLICKEY = "YOUR_GOOGLE_PLAY_PUBLIC_KEY";





    @Override
    public void onPurchaseFail(IabResult result) {
        QuickSDKH.debugToastLog(Log,"GooglePlaycallBack  onPurchaseFail");

    }

    @Override
    public void onPurchError(String msg) {
        QuickSDKH.debugToastLog(Log,"GooglePlaycallBack  onPurchError "+msg);

    }
    @Override
    public void onPurchaseSuccess(final Purchase info) {
        QuickSDKH.debugToastLog(false,"GooglePlaycallBack  支付成功");

        // The pending order must hold Amount, GoodsName and goodID, with Amount and goodID as
        // integer text. A missing key throws JSONException, caught below, so no validation starts
        // and the purchase stays unconsumed.
        String payInfo = QuickSDKH.getPayInfo();
        try {
            JSONObject payJsonData = new JSONObject(payInfo);
           // final because the listener's UI-thread runnable reads it after this method has
           // returned.
           final JSONObject Josn =new JSONObject();

            String price =payJsonData.getString("Amount");
            String name =payJsonData.getString("GoodsName");
            final int goodsId =  Integer.parseInt(payJsonData.getString("goodID"));

            String purchaseToken = info.getToken();
            String signture = info.getSignature();
            Josn.put("signture", signture);
            Josn.put("packageName", info.getPackageName());
            Josn.put("purchaseToken", purchaseToken);
            Josn.put("productId", goodsId);
            Josn.put("purchaseTime", info.getPurchaseTime());
            Josn.put("purchaseState", info.getPurchaseState());
            Josn.put("purchaseToken", purchaseToken);
            Josn.put("type", "Pay_Success");
            Josn.put("price", price);
            Josn.put("name", name);
            Josn.put("orderId", info.getOrderId());
            Josn.put("goodsId", goodsId);
            HashMap<String, String> event = new HashMap<String, String>();
            // getprice maps Amount to the tracked price; for example, Amount 68 gives af_price
            // "9.99" and revenue 9.99 USD.
            event.put("af_price", "" + getprice(Integer.parseInt(price)));
            AppsFlyerLib.getInstance().validateAndTrackInAppPurchase(wcdzz.mActivity.getApplicationContext(),
                    PUBLICKEY, signture, info.getOriginalJson(), ""+getprice(Integer.parseInt(price)), "USD", event);
            // The validation outcome arrives through this listener. Both branches consume the
            // purchase through GooglePlayUtil.instance, but only success reports it to QuickSDKH
            // and Adjust.
            AppsFlyerLib.getInstance().registerValidatorListener(wcdzz.mActivity, new AppsFlyerInAppPurchaseValidatorListener() {
                @Override
                public void onValidateInApp() {
                    QuickSDKH.debugToastLog(false,"支付成功");
                    // Runs the report, the Adjust event and the consume on the activity's UI
                    // thread.
                    wcdzz.mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            QuickSDKH.debugToastLog(false,Josn.toString());
                            QuickSDKH.QuickUserSucess(Josn.toString());
                            Adjustsdk.getinstance().addPayEvent(goodsId);
                            GooglePlayUtil.instance.consumeAsync(info);
                        }
                    });

                }
                @Override
                public void onValidateInAppFailure(String error) {
                    GooglePlayUtil.instance.consumeAsync(info);
                    QuickSDKH.debugToastLog(false,"验证失败  "+error);
                }
            });

        } catch (JSONException e) {
            QuickSDKH.debugToastLog(Log,"GooglePlaycallBack  支付成功   catch  ");


            e.printStackTrace();
        }
    }
    /**
     * Maps an integer Amount to a USD price; any value not listed gives -1. Example: 18 gives 5.99
     * and 30 gives 4.99, while 7 gives -1, which is tracked as "-1.0".
     */
    public float getprice(int price)
    {
        float ret=-1;
        switch (price)
        {
            case 1:
                ret=0.99f;
                break;
            case 6:
                ret=0.99f;
                break;
            case 18:
                ret=5.99f;
                break;
            case 30:
                ret=4.99f;
                break;
            case 68:
                ret=9.99f;
                break;
            case 128:
                ret=19.99f;
                break;
            default:
                break;
        }
        return  ret;
    }

}
