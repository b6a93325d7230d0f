/*
 * Drives Facebook login through the Umeng share API and reports a successful login to the game and
 * to an Adjust event. The constructor builds the static UMAuthListener through initCallBack, and
 * getinstance creates that object lazily, so the listener exists before Login passes it to
 * getPlatformInfo. The constructor also logs a Base64 SHA digest of the signing certificates of a
 * fixed package, and ignores a missing package or digest algorithm.
 */
package com.android.share.umeng;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;
import android.util.Log;

import com.ad.sdk.Adjustinfo;
import com.ad.sdk.Adjustsdk;
import com.lz.wcdzz.QuickSDKH;
import com.lz.wcdzz.wcdzz;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

import org.json.JSONObject;

public class UmengFaceBook {
    /**
     * Set by the constructor itself, so calling new directly also replaces the object that
     * getinstance returns.
     */
    public static UmengFaceBook instance = null;
    /**
     * Static, so each new instance replaces the listener that every later Login call passes to
     * Umeng.
     */
    public static UMAuthListener umAuthListener;
    /**
     * Passed as the flag to each debugToastLog call inside the listener.
     */
    public static boolean closeToast = false;

    public UmengFaceBook() {

        instance = this;
        initCallBack();
        try {
            PackageInfo info = wcdzz.mActivity.getPackageManager()
                    .getPackageInfo("com.Rodeo.io.Android",
                            PackageManager.GET_SIGNATURES);
            MessageDigest md = MessageDigest.getInstance("SHA");
            // All signatures feed one digest, so with several signers the logged value is one hash
            // over their concatenated bytes, not one hash per signer.
            for (Signature signature : info.signatures) {
                md.update(signature.toByteArray());
            }
            // Base64.DEFAULT wraps long output and ends the text with a line break.
            String keyHash = Base64.encodeToString(md.digest(), Base64.DEFAULT);
            QuickSDKH.debugToastLog(false, keyHash);
            Log.e("MY KEY HASH:", keyHash);
        } catch (PackageManager.NameNotFoundException e) {
        } catch (NoSuchAlgorithmException e) {
        }
    }

    public static UmengFaceBook getinstance() {
        if (instance == null) {
            instance = new UmengFaceBook();
        }
        return instance;
    }

    public void Login() {
        UMShareConfig config = new UMShareConfig();
        // Asks Umeng to run authorization each time user info is fetched, rather than reusing an
        // earlier authorization.
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(wcdzz.mActivity).setShareConfig(config);
        // The result arrives asynchronously in umAuthListener, whose onComplete receives the
        // profile map.
        UMShareAPI.get(wcdzz.mActivity).getPlatformInfo(wcdzz.mActivity, SHARE_MEDIA.FACEBOOK, umAuthListener);
    }

    public void logout() {
        Login();
    }

    public void initCallBack() {
        umAuthListener = new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                QuickSDKH.debugToastLog(closeToast, "onStart" + share_media);
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int action, Map<String, String> map) {
                QuickSDKH.debugToastLog(closeToast, "uid--->" + map.get("uid"));
                // Only a uid equal to the empty string is skipped; otherwise the game receives a
                // payload such as {"UID": uid, "type": "Login_Success"}.
                if (!"".equals(map.get("uid"))) {
                    try {

                        JSONObject joData = new JSONObject();
                        joData.put("UID", map.get("uid"));
                        joData.put("type", "Login_Success");
                        QuickSDKH.QuickUserSucess(joData.toString());

                        // Runs only after the game has been told of the login; an exception
                        // anywhere in this block, including the JSON build, is swallowed and skips
                        // the later steps.
                        Adjustsdk.getinstance().addEvent(Adjustinfo.LoginEventID);

                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int action, Throwable throwable) {
                QuickSDKH.debugToastLog(closeToast, "登陆错误" + action + "msg : " + throwable.getMessage());
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int action) {
                QuickSDKH.debugToastLog(closeToast, "onCancel" + action);
            }
        };
    }
}
