/* Stand-in for the Umeng share SDK (not served) and its
   Facebook/Twitter sign-in: the user's id is a random UUID kept in prefs "umeng_socialize". */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import com.umeng.socialize.bean.SHARE_MEDIA;
import java.util.HashMap;
import java.util.UUID;

public class UMShareAPI {
    private static UMShareAPI api;

    public static UMShareAPI get(Context c) {
        if (api == null) api = new UMShareAPI();
        return api;
    }

    /**
     * The config is ignored here, while the real SDK applies it to later sign-ins.
     */
    public void setShareConfig(UMShareConfig c) {
    }

    public void getPlatformInfo(Activity a, final SHARE_MEDIA p, final UMAuthListener l) {
        l.onStart(p);
        final HashMap<String, String> m = new HashMap<String, String>();
        if (p == SHARE_MEDIA.FACEBOOK || p == SHARE_MEDIA.TWITTER && PlatformConfig.twitterKey != null) {
            SharedPreferences sp = a.getSharedPreferences("umeng_socialize", Context.MODE_PRIVATE);
            String k = "uid_" + p.name(), uid = sp.getString(k, null);
            if (uid == null) {
                uid = UUID.randomUUID().toString();
                sp.edit().putString(k, uid).apply();
            }
            m.put("uid", uid);
            m.put("name", "User " + uid.substring(0, 8));
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (m.isEmpty()) l.onError(p, 0, new Throwable("no sign-in for " + p));
                else l.onComplete(p, 2, m);
            }
        });
    }
}
