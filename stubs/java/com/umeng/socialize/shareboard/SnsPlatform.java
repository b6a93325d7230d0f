/* Stand-in for the Umeng share SDK (not served): a share-board button. */
package com.umeng.socialize.shareboard;

public class SnsPlatform {
    public String mKeyword, mShowWord;
}
