/* Stand-in for the Umeng share SDK (not served): the share board's title and cancel text. */
package com.umeng.socialize.shareboard;

public class ShareBoardConfig {
    public String mTitleText = "Share", mCancelText = "cancel";

    public void setTitleText(String t) {
        mTitleText = t;
    }

    public void setCancelButtonText(String t) {
        mCancelText = t;
    }
}
