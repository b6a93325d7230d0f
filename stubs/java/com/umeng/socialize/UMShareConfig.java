/* Stand-in for the Umeng share SDK (not served): share settings, which nothing here reads. */
package com.umeng.socialize;

public class UMShareConfig {
    public void isNeedAuthOnGetUserInfo(boolean b) {
    }
}
