/* Stand-in for the Umeng share SDK (not served): an image to share. */
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {
    final Object src;
    UMImage thumb;

    public UMImage(Context c, Bitmap b) {
        src = b;
    }

    public UMImage(Context c, int resId) {
        src = resId;
    }

    public UMImage(Context c, String url) {
        src = url;
    }

    public void setThumb(UMImage t) {
        thumb = t;
    }
}
