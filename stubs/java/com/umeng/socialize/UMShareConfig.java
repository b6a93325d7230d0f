/* Stand-in for the Umeng share SDK (not served): share settings. */
package com.umeng.socialize;

public class UMShareConfig {
    boolean needAuth;

    public void isNeedAuthOnGetUserInfo(boolean b) {
        needAuth = b;
    }
}
