/* Stand-in for the Umeng share SDK (not served): the networks. */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    FACEBOOK, TWITTER, INSTAGRAM, TUMBLR
}
