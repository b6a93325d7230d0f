/* Stand-in for the Umeng share SDK (not served): a web link to share. */
package com.umeng.socialize.media;

public class UMWeb {
    final String url;
    String title, description;
    UMImage thumb;

    public UMWeb(String u) {
        url = u;
    }

    public void setTitle(String t) {
        title = t;
    }

    public void setThumb(UMImage t) {
        thumb = t;
    }

    public void setDescription(String d) {
        description = d;
    }
}
