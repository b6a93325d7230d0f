/* Stand-in for the Umeng share SDK (not served): the share board
   (an AlertDialog) and a share (no network here: a share to a platform succeeds). */
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import java.util.ArrayList;

public class ShareAction {
    final Activity act;
    ShareBoardlistener board;
    final ArrayList<String[]> buttons = new ArrayList<String[]>();
    SHARE_MEDIA[] list = {};
    UMShareListener cb;
    SHARE_MEDIA platform;
    String text;
    Object media;

    public ShareAction(Activity a) {
        act = a;
    }

    public void setShareboardclickCallback(ShareBoardlistener l) {
        board = l;
    }

    /**
     * The icon arguments are ignored here, while the real share board shows them.
     */
    public void addButton(String showword, String keyword, String icon, String grayicon) {
        buttons.add(new String[] {showword, keyword});
    }

    public void setDisplayList(SHARE_MEDIA... l) {
        list = l;
    }

    public ShareAction setCallback(UMShareListener l) {
        cb = l;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA p) {
        platform = p;
        return this;
    }

    public ShareAction withText(String t) {
        text = t;
        return this;
    }

    public ShareAction withMedia(UMImage m) {
        media = m;
        return this;
    }

    public ShareAction withMedia(UMWeb m) {
        media = m;
        return this;
    }

    public void open(ShareBoardConfig c) {
        final int n = list.length;
        String[] items = new String[n + buttons.size()];
        for (int i = 0; i < items.length; i++)
            items[i] = i < n ? list[i].name() : buttons.get(i - n)[0];
        new AlertDialog.Builder(act).setTitle(c.mTitleText)
                .setItems(items, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        SHARE_MEDIA p = which < n ? list[which] : null;
                        SnsPlatform button = new SnsPlatform();
                        String[] words = p != null ? new String[] {p.name(), p.name()} : buttons.get(which - n);
                        button.mShowWord = words[0];
                        button.mKeyword = words[1];
                        if (board != null) board.onclick(button, p);
                        else if (p != null) setPlatform(p).share();
                    }
                }).setNegativeButton(c.mCancelText, null).show();
    }

    public void share() {
        final SHARE_MEDIA p = platform;
        final UMShareListener l = cb;
        if (l == null) return;
        if (p != null) l.onStart(p);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (p == null) l.onError(null, new Throwable("no platform"));
                else l.onResult(p);
            }
        });
    }
}
