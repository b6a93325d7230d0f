/* Stand-in for the Umeng share SDK (not served): sign-in / profile callbacks. */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;
import java.util.Map;

public interface UMAuthListener {
    void onStart(SHARE_MEDIA p);

    void onComplete(SHARE_MEDIA p, int action, Map<String, String> data);

    void onError(SHARE_MEDIA p, int action, Throwable t);

    void onCancel(SHARE_MEDIA p, int action);
}
