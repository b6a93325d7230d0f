/* Stand-in for the Umeng share SDK (not served): share-board clicks. */
package com.umeng.socialize.utils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.SnsPlatform;

public interface ShareBoardlistener {
    void onclick(SnsPlatform s, SHARE_MEDIA p);
}
