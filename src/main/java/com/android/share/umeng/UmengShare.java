/*
 * Shares images, text or web links from the game to Facebook, Twitter, Instagram and other Umeng
 * platforms. Share receives the request as JSON and keeps it in Jstr. Share_Type 1 opens a board
 * of three built-in platforms with an image loaded from a file path. Any other type opens a board
 * of custom buttons, whose click handler picks a per-platform method that parses Jstr again. Every
 * path builds on the static ShareAction share, which getinstance replaces on each call, so
 * getinstance must run before Share. Success on any platform reaches the activity through the
 * shared UMShareListener.
 */
package com.android.share.umeng;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lz.wcdzz.QuickSDKH;
import com.lz.wcdzz.wcdzz;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class UmengShare {
    public static UmengShare instance = null;
    /**
     * Captured from wcdzz.mActivity when the first instance is built, and used for every new
     * ShareAction.
     */
    public static wcdzz mainActivity = null;
    /**
     * Every share method works on this object, so it stays null until getinstance has run once.
     */
    public static ShareAction share = null;
    public static UMShareListener shareListener = null;
    public static String ShareDate = "";
    /**
     * Flag passed to most debugToastLog calls here; the Share parse failure and the image read
     * failure pass true instead.
     */
    public static boolean shareLog = false;
    private ShareBoardlistener shareBoardlistener;
    /**
     * Raw JSON of the last Share call; the per-platform methods parse it again when a board button
     * is clicked, so a later Share call changes what an open board sends.
     */
    public String Jstr = "";

    public UmengShare() {
        mainActivity = wcdzz.mActivity;
        initListener();
    }

    public static UmengShare getinstance() {
        if (instance == null) {
            instance = new UmengShare();
        }
        // A fresh ShareAction is made on every call, even when the instance already exists, so
        // text, media and callbacks set for an earlier share are not on it.
        share = null;
        share = new ShareAction(mainActivity);
        return instance;
    }

    public void Share(String jstr) {
        Jstr = jstr;
        try {
            JSONObject jsonData = new JSONObject(jstr);
            // getInt throws JSONException when Share_Type is missing or cannot be read as a
            // number; the catch then logs and nothing is shared.
            int Share_Type = jsonData.getInt("Share_Type");
            if (Share_Type == 1) {
                // This path needs the Share_Image and text keys; other types need whatever keys
                // the clicked platform's method reads.
                ShareImage();
            } else {
                // Any value other than 1, for example 0 or 2, opens the custom button board.
                SharePlatform();
            }
        } catch (JSONException e) {
            QuickSDKH.debugToastLog(true, "catch  share");
            e.printStackTrace();
        }
    }

    public void SharePlatform() {
        // The board offers only the three buttons added below, and their clicks go to
        // shareBoardlistener.
        ShareBoardConfig config = new ShareBoardConfig();
        config.setTitleText("Share");
        config.setCancelButtonText("cancel");
        // For these custom buttons the board listener receives a null SHARE_MEDIA and dispatches
        // on the keyword given to addButton.
        share.setShareboardclickCallback(shareBoardlistener);
        share.addButton("FaceBook", "FaceBook", "umeng_socialize_facebook", "umeng_socialize_facebook");
        share.addButton("Twitter", "Twitter", "umeng_socialize_twitter", "umeng_socialize_twitter");
        share.addButton("Instagram", "Instagram", "umeng_socialize_instagram", "umeng_socialize_instagram");
        share.open(config);
    }

    public void ShareAssetImage(SHARE_MEDIA pl) {

        // The same asset is decoded twice, once for the image and once for its thumbnail.
        UMImage image = new UMImage(wcdzz.mActivity, UmengShare.getImageFromAssetsFile(wcdzz.mActivity, "shareImage.png"));
        UMImage thumb = new UMImage(wcdzz.mActivity, UmengShare.getImageFromAssetsFile(wcdzz.mActivity, "shareImage.png"));
        image.setThumb(thumb);
        share.setCallback(shareListener);
        share.withMedia(image).setPlatform(pl);
        share.share();
    }

    public void resShareImage(SHARE_MEDIA pl) {

        // The image and its thumbnail both come from the share_image drawable, looked up by name
        // at run time.
        UMImage image = new UMImage(wcdzz.mActivity, getResId("share_image", "drawable"));
        UMImage thumb = new UMImage(wcdzz.mActivity, getResId("share_image", "drawable"));
        image.setThumb(thumb);
        share.setCallback(shareListener);
        share.withMedia(image).setPlatform(pl);
        share.share();
    }

    public void ShareAssetImageWithText(SHARE_MEDIA pl) {
        try {
            JSONObject jsonData = new JSONObject(Jstr);
            String share_text = jsonData.getString("Share_Text");
            // The text may hold several parts separated by eight dashes, and only the part before
            // the first separator is sent; for example, "Hi--------More" sends "Hi".
            String[] platext = share_text.split("--------");
            UMImage image = new UMImage(wcdzz.mActivity, UmengShare.getImageFromAssetsFile(wcdzz.mActivity, "shareImage.png"));
            UMImage thumb = new UMImage(wcdzz.mActivity, UmengShare.getImageFromAssetsFile(wcdzz.mActivity, "shareImage.png"));
            image.setThumb(thumb);
            share.withText(platext[0]);
            share.setCallback(shareListener);
            share.withMedia(image).setPlatform(pl);
            share.share();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void ShareText(SHARE_MEDIA pl) {
        try {
            JSONObject jsonData = new JSONObject(Jstr);
            String share_text = jsonData.getString("Share_Text");
            String[] platext = share_text.split("--------");
            // platext[0] is the whole text when it holds no separator.
            share.withText(platext[0]);
            share.setCallback(shareListener);
            share.setPlatform(pl);
            share.share();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void ShareImage() {
        String image_path = "";
        String shareText = "";
        try {
            JSONObject jsonData = new JSONObject(Jstr);
            // If Share_Image is missing, image_path stays empty, getimage returns null and only
            // the Image null log follows; if only text is missing, the share goes ahead with empty
            // text.
            image_path = jsonData.getString("Share_Image");
            shareText = jsonData.getString("text");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The full image keeps its own size, while the thumbnail is sampled down against 127
        // pixels; both then go through the JPEG size loop in compressImage.
        Bitmap bmp = getimage(image_path, false);
        if (bmp == null) {
            QuickSDKH.debugToastLog(shareLog, "Image null");
        } else {
            Bitmap _thumb = getimage(image_path, true);
            if (_thumb == null) {
                QuickSDKH.debugToastLog(shareLog, "_thumb null");
            } else {
                UMImage image = new UMImage(wcdzz.mActivity, bmp);
                UMImage thumb = new UMImage(wcdzz.mActivity, _thumb);
                image.setThumb(thumb);
                share.setCallback(shareListener);
                share.withText(shareText);
                share.withMedia(image);

                ShareBoardConfig config = new ShareBoardConfig();
                config.setTitleText("Share");
                config.setCancelButtonText("cancel");
                // Only these three platforms appear, and unlike SharePlatform no board click
                // callback is set on this ShareAction.
                share.setDisplayList(SHARE_MEDIA.FACEBOOK, SHARE_MEDIA.TWITTER, SHARE_MEDIA.INSTAGRAM);
                share.open(config);
            }
        }
    }

    public void ShareWeb(SHARE_MEDIA pl) {
        try {
            JSONObject jsonData = new JSONObject(Jstr);
            String share_text = jsonData.getString("Share_Text");
            String[] platext = share_text.split("--------");


            String share_title = jsonData.getString("Share_Title");
            String[] platitle = share_title.split("--------");
            // Share_WebDownUrl becomes the link target, while the first parts of Share_Title and
            // Share_Text become the card title and description.
            String url = jsonData.getString("Share_WebDownUrl");

            UMWeb web = new UMWeb(url);
            web.setTitle(platitle[0]);
            String icon = jsonData.getString("Share_Icon");
            // The string form of UMImage takes Share_Icon as an image URL.
            UMImage thumb = new UMImage(wcdzz.mActivity, icon);
            web.setThumb(thumb);
            web.setDescription(platext[0]);

            // The text is split part 1; a Share_Text without the separator is shared whole.
            share.withText(platext.length > 1 ? platext[1] : share_text).withMedia(web);
            share.setCallback(shareListener);
            share.setPlatform(pl);
            share.share();
        } catch (JSONException e) {
            QuickSDKH.debugToastLog(shareLog, "catch  ShareWeb");
            e.printStackTrace();
        }
    }

    public static int getResId(String name, String defType) {
        // getIdentifier searches the app's own package and returns 0 when no resource of that name
        // and type exists.
        return wcdzz.mActivity.getResources().getIdentifier(name, defType, wcdzz.mActivity.getPackageName());
    }

    public void initListener() {
        shareListener = new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                QuickSDKH.debugToastLog(shareLog, "onStart");
            }

            @Override
            public void onResult(SHARE_MEDIA platform) {
                // Tells the activity which platform succeeded, as the enum's string form, for
                // example FACEBOOK.
                wcdzz.mActivity.onshareGameSuccess("" + platform);
                QuickSDKH.debugToastLog(shareLog, "onResult");

            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable thr) {
                QuickSDKH.debugToastLog(shareLog, "onError" + thr.getMessage());
            }

            @Override
            public void onCancel(final SHARE_MEDIA platform) {
                QuickSDKH.debugToastLog(shareLog, "onCancel");
            }

        };

        shareBoardlistener = new ShareBoardlistener() {

            @Override
            public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                // A null share_media marks a custom button from SharePlatform, and its keyword is
                // checked against each name in turn; an unknown keyword does nothing.
                if (share_media == null) {
                    if (snsPlatform.mKeyword.equals("Instagram")) {
                        QuickSDKH.debugToastLog(shareLog, "btn_instagram");
                        // Instagram gets the bundled asset image with no text, Facebook gets a web
                        // link and Twitter gets the asset image with text.
                        ShareAssetImage(SHARE_MEDIA.INSTAGRAM);
                    }
                    if (snsPlatform.mKeyword.equals("FaceBook")) {
                        QuickSDKH.debugToastLog(shareLog, "FaceBook");
                        ShareWeb(SHARE_MEDIA.FACEBOOK);
                    }
                    if (snsPlatform.mKeyword.equals("Twitter")) {
                        QuickSDKH.debugToastLog(shareLog, "Twitter");
                        ShareAssetImageWithText(SHARE_MEDIA.TWITTER);
                    }
                    if (snsPlatform.mKeyword.equals("Tumblr")) {
                        QuickSDKH.debugToastLog(shareLog, "Tumblr");
                        ShareText(SHARE_MEDIA.TUMBLR);
                    }
                } else {
                    // A built-in platform entry shares whatever text and media were already set on
                    // share, using the shared listener.
                    share.setPlatform(share_media).setCallback(shareListener).share();
                    QuickSDKH.debugToastLog(shareLog, "" + share_media);
                }
            }
        };
    }

    //质量压缩
    private static Bitmap compressImage(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();//baos流
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);//质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        int options = 100;
        // Quality drops by 10 on each pass until the JPEG is at most 100 KB, measured as
        // length/1024 rounded down, or quality 0 has been tried. Because options starts at 100,
        // the first pass repeats the full-quality encode.
        while (baos.toByteArray().length / 1024 > 100 && options >= 0) {        //循环判断如果压缩后图片是否大于100kb,大于继续压缩
            baos.reset();//重置baos即清空baos
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
            options -= 10;//每次都减少10
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中
        // Returns a newly decoded Bitmap, so the caller gets the JPEG-encoded pixels rather than
        // the input image, and any transparency is lost because JPEG has no alpha.
        return BitmapFactory.decodeStream(isBm, null, null);//把ByteArrayInputStream数据生成图片
    }

    ////根据路径获得图片资源并压缩，返回bitmap用于显示
    private static Bitmap getimage(String srcPath, boolean isThumb) {
        Bitmap bitmap = null;
        // A null or empty path, or a path to a file that does not exist, yields null without any
        // log.
        if (srcPath == null || srcPath.isEmpty()) return bitmap;
        try {
            File imageFile = new File(srcPath);
            if (!imageFile.exists())
                return bitmap;
            BitmapFactory.Options newOpts = new BitmapFactory.Options();
            //开始读入图片，此时把options.inJustDecodeBounds 设回true了
            newOpts.inJustDecodeBounds = true;
            // With inJustDecodeBounds set, this call returns no bitmap and only fills outWidth and
            // outHeight.
            BitmapFactory.decodeFile(srcPath, newOpts);
            newOpts.inJustDecodeBounds = false;
            int w = newOpts.outWidth;
            int h = newOpts.outHeight;
            float hh = 127f;
            float ww = 127f;
            //缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
            int be = 1;//be=1表示不缩放
            if (isThumb) {
                // For example, a 1024x512 thumbnail gives be = (int)(1024 / 127) = 8, and a 100x80
                // image keeps be = 1; a square image matches neither branch and is not sampled.
                if (w > h && w > ww) {//如果宽度大的话根据宽度固定大小缩放
                    be = (int) (newOpts.outWidth / ww);
                } else if (w < h && h > hh) {//如果高度高的话根据高度固定大小缩放
                    be = (int) (newOpts.outHeight / hh);
                }
                if (be <= 0) be = 1;
            }
            //设置缩放比例
            newOpts.inSampleSize = be;
            //重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
            //压缩好比例大小后再进行质量压缩
            bitmap = compressImage(BitmapFactory.decodeFile(srcPath, newOpts));
        } catch (Exception e) {
            QuickSDKH.debugToastLog(true, "无法读取到图片" + e.getMessage());
        }
        return bitmap;
    }

    public static Bitmap getImageFromAssetsFile(Context context, String fileName) {
        Bitmap image = null;
        AssetManager am = context.getResources().getAssets();
        try {
            InputStream is = am.open(fileName);
            // image stays null when the asset cannot be opened, and decodeStream also gives null
            // for data it cannot decode.
            image = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return image;
    }
}
