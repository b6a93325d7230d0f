/*
 * Robolectric tests that drive QuickSDKH.SetSDKInfo with JSON requests and check three outcomes:
 * the strings in GameLibrary.told, the toasts shown, and what the SDKs log through ShadowLog. The
 * ad provider a request picks is steered by overwriting Adjustinfo.adIDArr. Switches on IabHelper
 * and MTGRewardVideoHandler make billing unavailable or close a video early, and @After puts them
 * all back. Work done off the main thread is waited for by polling the logs.
 */
package com.lz.wcdzz;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.ad.sdk.AdcolonySDK;
import com.ad.sdk.Adjustinfo;
import com.ad.sdk.AltamobSDK;
import com.ad.sdk.GooglePlayUtil;
import com.ad.sdk.GooglePlaycallBack;
import com.ad.sdk.PurchaseFinishedcallBack;
import com.ad.sdk.SDK_MIntegral;
import com.ad.sdk.StartAppInAppSDK;
import com.ironsource.mediationsdk.IronSource;
import com.lz.wcdzz.host.GameLibrary;
import com.mintegral.msdk.out.MTGRewardVideoHandler;
import com.utils.IabHelper;
import com.utils.Purchase;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SetSDKInfoTest {
	/**
	 * AF is the tag the AppsFlyer SDK logs under here; COLONY is the supplier that AdcolonySDK
	 * puts in its reward report.
	 */
	static final String AF = "AppsFlyer_4.8.13", COLONY = "android_Adcolony";
	/**
	 * A pay request (type 4) for good "1", and the purchase data the store returns for it.
	 */
	static final String PAY = "{\"type\":4,\"goodID\":\"1\",\"Amount\":\"6\",\"GoodsName\":\"Gems\"}";
	static final String PAID = "{\"orderId\":\"GPA.1\",\"packageName\":\"com.lz.wcdzz\",\"productId\":\"1\",\"purchaseTime\":5,\"purchaseState\":0,\"purchaseToken\":\"tok\"}";
	ActivityController<wcdzz> controller;
	wcdzz activity;
	int[] ids = Adjustinfo.adIDArr;

	@Before
	public void start() {
		GameLibrary.told.clear();
		// Statics outlive an earlier test's activity; its new MIntegral units load only when these are false.
		SDK_MIntegral.Rew_video_isReady = SDK_MIntegral.Interstitial_video_isReady = false;
		controller = Robolectric.buildActivity(wcdzz.class).setup();
		activity = controller.get();
		StartAppInAppSDK.getInstance().loadStartAppInAppSDKAd();
		idle();
	}

	@After
	public void restore() {
		Adjustinfo.adIDArr = ids;
		IabHelper.unavailable = MTGRewardVideoHandler.closedEarly = false;
		StartAppInAppSDK.getInstance().loadStartAppInAppSDKAd(); // nothing else reloads a shown StartApp video
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void await(String tag, String text) throws InterruptedException {
		// Scans the tag's log up to 200 times, sleeping 50 ms after each miss, and fails after
		// about 10 s.
		for (int i = 0; i < 200; i++, Thread.sleep(50))
			for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
				if (item.msg.contains(text)) return;
		fail(tag + " never logged " + text);
	}

	static ArrayList<String> told() {
		// Returns a copy of the messages so far; unlike a poll, nothing is taken off the queue.
		return new ArrayList<String>(GameLibrary.told);
	}

	static void ad(int type, int pos) {
		// Type 6 asks for an ad: adType 1 is an interstitial and 2 a rewarded video, and AdPos is
		// the position reported with a reward.
		QuickSDKH.SetSDKInfo("{\"type\":6,\"adType\":" + type + ",\"AdPos\":" + pos + "}");
	}

	static String reward(int pos, String supplier) {
		// The report a rewarded video sends on completion, with its keys in AdcolonySDK's order:
		// type, position, supplier.
		return "AdStatusInfo {\"type\":\"Lanmei_video_show_success\",\"position\":" + pos + ",\"supplier\":\"" + supplier + "\"}";
	}

	@Test
	public void loginTellsTheGameAndAdjust() throws Exception {
		QuickSDKH.SetSDKInfo("{\"type\":0}");
		idle();
		assertTrue(told().toString(), told().size() == 1 && told().get(0).matches("QuickUserSucess \\{\"UID\":\"[-0-9a-f]+\",\"type\":\"Login_Success\"}"));
		await("Adjust", "event'" + Adjustinfo.LoginEventID + "'");
	}

	@Test
	public void logoutTellsTheGameThenSignsInAgainAsWritten() throws Exception {
		QuickSDKH.SetSDKInfo("{\"type\":1}");
		idle();
		assertEquals("QuickUserSucess {\"type\":\"Logout_Success\"}", told().get(0));
		assertTrue(told().get(1).endsWith("\"type\":\"Login_Success\"}"));
		await("Adjust", "event'" + Adjustinfo.LoginEventID + "'");
	}

	@Test
	public void switchAccountAndGameInfoRunQuietly() {
		QuickSDKH.SetSDKInfo("{\"type\":2}");
		QuickSDKH.SetSDKInfo("{\"type\":3,\"role\":\"r\"}");
		idle();
		// Neither request may tell the game, show a toast or log under the _SetSDKInfo tag.
		assertEquals(0, told().size() + ShadowToast.shownToastCount() + ShadowLog.getLogsForTag("_SetSDKInfo").size());
	}

	@Test
	public void badInputIsHandledAsTheCodeDoes() {
		// Seven bad requests: an empty string, non-JSON, no type, unknown type 7, an ad with no
		// adType, a pay with no good, and a 99 with no goodsId.
		for (String s : new String[] {"", "not json", "{\"goodID\":\"1\"}", "{\"type\":7}", "{\"type\":6,\"AdPos\":1}", "{\"type\":4}", "{\"type\":99}"})
			QuickSDKH.SetSDKInfo(s);
		idle();
		assertEquals(0, told().size() + ShadowLog.getLogsForTag("_SetSDKInfo").size());
		// Only the pay request and the 99 request show a catch toast; the others end quietly.
		assertEquals(2, ShadowToast.shownToastCount());
		assertTrue(ShadowToast.showedToast("GameTag-->:  sdkpay catch ") && ShadowToast.showedToast("GameTag-->:  case 99 catch "));
		// The last pay request is kept as the pay info even though it failed.
		assertEquals("{\"type\":4}", QuickSDKH.getPayInfo());
	}

	@Test
	public void payTellsTheGameNothingUnpaidAndAPaidOneIsValidatedAndConsumed() throws Exception {
		QuickSDKH.SetSDKInfo(PAY);
		idle();
		assertEquals(PAY, QuickSDKH.getPayInfo());
		QuickSDKH.SetSDKInfo(PAY);
		// Request code 10001 with RESPONSE_CODE 0 delivers PAID to the billing flow as a finished
		// purchase.
		activity.onActivityResult(10001, Activity.RESULT_OK, new Intent().putExtra("RESPONSE_CODE", 0)
				.putExtra("INAPP_PURCHASE_DATA", PAID).putExtra("INAPP_DATA_SIGNATURE", "sig"));
		idle();
		await("IabHelper", "consumed 1");
		// The purchase is consumed and validated with AppsFlyer at 0.99 USD; validation fails
		// here, and the game is told nothing.
		await(AF, "Validate in app called with parameters: " + PAID + " 0.99 USD");
		await(AF, "Validate in app purchase failed");
		idle();
		assertEquals(0, told().size());
	}

	@Test
	public void billingSetupConsumesAllThatIsOwnedAndPayBeforeItShowsItsToast() throws Exception {
		// Two unconsumed purchases, for goods "1" and "11", are owned before billing is set up.
		IabHelper.owns(new Purchase("inapp", PAID, "sig")); // bought on an earlier run, never consumed
		IabHelper.owns(new Purchase("inapp", PAID.replace("\"1\"", "\"11\""), "sig"));
		QuickSDKH.googlePlayUtil = new GooglePlayUtil(activity, new GooglePlaycallBack());
		assertEquals(-1, QuickSDKH.googlePlayUtil.getPurchasesSize());
		QuickSDKH.SetSDKInfo(PAY);
		idle();
		// A pay made before setup is done shows this toast; setup then consumes both owned
		// purchases, leaving a count of 0.
		assertEquals("GameTag-->:  请检查网络是否通畅或者google环境", ShadowToast.getTextOfLatestToast());
		await("IabHelper", "consumed 1");
		await("IabHelper", "consumed 11");
		assertEquals(0, QuickSDKH.googlePlayUtil.getPurchasesSize());
		IabHelper.unavailable = true; // an error answer holds no purchase list
		assertEquals(-1, QuickSDKH.googlePlayUtil.getPurchasesSize());
	}

	@Test
	public void subscriptionEndsUnpaidAndSkusLookUp() {
		GooglePlayUtil util = QuickSDKH.googlePlayUtil;
		PurchaseFinishedcallBack.Log = true;
		util.purchaseSub(activity, "weekly", new PurchaseFinishedcallBack());
		idle();
		PurchaseFinishedcallBack.Log = false;
		// A subscription purchase gets no result and ends in onPurchError, which is shown as a
		// toast because Log is on.
		assertEquals("GameTag-->:  GooglePlaycallBack  onPurchError 购买商品接口  result==null||info==null", ShadowToast.getTextOfLatestToast());
		// Position 4 in the goods list is "11", and an unknown sku gives -1 for both goods and
		// subscriptions.
		assertEquals("11", util.getItemSkuByPosition(4));
		assertEquals(4, GooglePlayUtil.getItemPositionBySku("11"));
		assertEquals(-1, GooglePlayUtil.getItemPositionBySku("5"));
		assertEquals("monthly", util.getSubsSkuByPosition(1));
		assertEquals(2, util.getSubsPositionBySku("yearly"));
		assertEquals(-1, util.getSubsPositionBySku("daily"));
	}

	@Test
	public void exitAsksAndCancelCloses() {
		QuickSDKH.SetSDKInfo("{\"type\":5}");
		idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("退出 是否退出游戏? 确定", shadowOf(dialog).getTitle() + " " + shadowOf(dialog).getMessage() + " " + dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void payEventGoesToAdjust() throws Exception {
		QuickSDKH.SetSDKInfo("{\"type\":99,\"goodsId\":3}");
		await("Adjust", "event'" + Adjustinfo.PayEventID + "'");
	}

	@Test
	public void lifecycleReachesIronSourceAdjustAndStartApp() throws Exception {
		Thread.sleep(1100); // Adjust settles, and starts a subsession only after a second away
		ShadowLog.clear();
		controller.pause();
		await("IronSource", "onPause");
		await("Adjust", "Wrote Activity state");
		Thread.sleep(1100);
		ShadowLog.clear();
		controller.resume();
		await("IronSource", "onResume");
		await("Adjust", "Wrote Activity state");
		activity.onBackPressed();
		await("StartAppAd", "onBackPressed");
	}

	@Test
	public void eachProvidersRewardedVideoTellsTheGame() throws Exception {
		// Each pass limits the choice to provider p and asks for two rewarded videos: AdColony's
		// at position 9 and provider p's at position p. Provider 4, Altamob, reports nothing, so
		// its pass adds only the AdColony entry.
		for (int p = 1; p <= 4; p++) {
			Adjustinfo.adIDArr = new int[] {p};
			ad(2, 9); // AdColony's, when ready: shown at once, ready again after it closes
			ad(2, p);
			idle();
		}
		MTGRewardVideoHandler.closedEarly = true; // MIntegral's video closed before its end earns nothing
		Adjustinfo.adIDArr = new int[] {3};
		ad(2, 9);
		ad(2, 5);
		idle();
		assertTrue(SDK_MIntegral.Rew_video_isReady);
		// Eight reports: one AdColony entry per pass, plus IronSource, StartApp and MIntegral,
		// then a final AdColony entry with no MIntegral reward after the early close.
		assertEquals(Arrays.asList(reward(9, COLONY), reward(1, "android_IronSourceMobile"), reward(9, COLONY),
				reward(2, "StartAppInApp"), reward(9, COLONY), reward(3, "android_MIntegral_ads"), reward(9, COLONY),
				reward(9, COLONY)), told());
		await(AF, "sendTrackingWithEvent: " + Adjustinfo.Iron_Rewvideo_show);
		await(AF, "sendTrackingWithEvent: " + Adjustinfo.Start_Rewvideo_show);
		await(AF, "sendTrackingWithEvent: " + Adjustinfo.MIntegral_RewVideo_show);
	}

	@Test
	public void eachProvidersInterstitialShowsAndUnreadyOnesLoad() throws Exception {
		// Each round sets one provider and shows its interstitial. The asserts show that a unit
		// stops being ready once shown and is ready again after the main looper idles, and that
		// ad(1, 9) leaves AdColony's interstitial unready.
		Adjustinfo.adIDArr = new int[] {1};
		ad(1, 9);
		assertFalse(AdcolonySDK.getinstance().isreadyVideo());
		ad(1, 1);
		assertFalse(IronSource.isInterstitialReady());
		idle();
		Adjustinfo.adIDArr = new int[] {2};
		ad(1, 9);
		assertTrue(IronSource.isInterstitialReady());
		ad(1, 2);
		assertFalse(StartAppInAppSDK.getInstance().isplayDisplayed());
		idle();
		Adjustinfo.adIDArr = new int[] {3};
		ad(1, 9);
		assertTrue(StartAppInAppSDK.getInstance().isplayDisplayed());
		ad(1, 3);
		idle();
		assertFalse(SDK_MIntegral.Interstitial_video_isReady);
		Adjustinfo.adIDArr = new int[] {4};
		ad(1, 9);
		ad(1, 4);
		assertFalse(AltamobSDK.getinstance().isReadyVoide());
		idle();
		assertTrue(SDK_MIntegral.Interstitial_video_isReady && AltamobSDK.getinstance().isReadyVoide());
		// Interstitials earn no reward, so nothing is told to the game.
		assertEquals(0, told().size());
		await(AF, "sendTrackingWithEvent: " + Adjustinfo.Start_video_show);
		await(AF, "sendTrackingWithEvent: " + Adjustinfo.MIntegral_Video_show);
	}

	@Test
	public void theOtherLoadAdHelperShowsIronSourcesRewardedVideo() {
		// This is com.lz.wcdzz's LoadAdHelper, built directly on the activity.
		com.lz.wcdzz.LoadAdHelper helper = new com.lz.wcdzz.LoadAdHelper(activity);
		helper.ShowAd("{\"adType\":2,\"AdPos\":8}"); // it needs an "id" too
		helper.ShowAd("{\"adType\":2,\"id\":1,\"AdPos\":9}");
		idle();
		// Only the request with an id shows a video, so a single report at position 9 comes back.
		assertEquals(Arrays.asList(reward(9, "android_IronSourceMobile")), told());
	}
}
