/* Stand-in for the Umeng share SDK (not served): the app's Twitter keys. */
package com.umeng.socialize;

public class PlatformConfig {
    static String twitterKey;

    public static void setTwitter(String key, String secret) {
        twitterKey = key;
    }
}
