package com.ad.sdk;

/**
 * Adjust tokens (placeholders in Adjust's format: 12 characters for the app, 6 for an event), the
 * ad providers that LoadAdHelper picks from, and the event names sent to AppsFlyer.
 */
public class Adjustinfo {
    public static final String AppToken = "YOURAPPTOKEN";
    public static final String LoginEventID = "YLOGIN";
    public static final String PayEventID = "YPAYEV";

    //广告商：1 IronSource，2 StartApp，3 MIntegral，4 Altamob
    public static int[] adIDArr = {1, 2, 3, 4};

    /**
     * These strings are sent to AppsFlyer as they are, so renaming one changes the tracked event's
     * name.
     */
    public static final String Iron_Rewvideo_show = "Iron_Rewvideo_show";
    public static final String Iron_video_show = "Iron_video_show";
    public static final String Iron_Rewvideo_click = "Iron_Rewvideo_click";
    public static final String Iron_video_click = "Iron_video_click";
    public static final String MIntegral_Video_show = "MIntegral_Video_show";
    public static final String MIntegral_video_click = "MIntegral_video_click";
    public static final String MIntegral_RewVideo_show = "MIntegral_RewVideo_show";
    public static final String MIntegral_Rewvideo_click = "MIntegral_Rewvideo_click";
    public static final String Start_video_click = "Start_video_click";
    public static final String Start_video_show = "Start_video_show";
    public static final String Start_Rewvideo_show = "Start_Rewvideo_show";
}
