/*
 * Builds the launcher activity wcdzz under Robolectric and drains the main looper. It then checks
 * what start-up left behind: the static activity reference, the platform meta-data, a started
 * Google Play billing setup with zero purchases, and each ad provider reporting a video or
 * interstitial as ready.
 */
package com.lz.wcdzz;

import android.os.Looper;

import com.ad.sdk.AdcolonySDK;
import com.ad.sdk.AltamobSDK;
import com.ad.sdk.SDK_MIntegral;
import com.ad.sdk.StartAppInAppSDK;
import com.ironsource.mediationsdk.IronSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartUpTest {
	@Test
	public void theAppStartsAndSetsUpBillingAndTheAdProviders() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof GameApplication);
		wcdzz activity = Robolectric.buildActivity(wcdzz.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();

		assertSame(activity, wcdzz.mActivity);
		assertEquals("FaceBook", PublicUtil.getMetaDataStr("plantform_name"));
		assertTrue(QuickSDKH.googlePlayUtil.isStartSetup());
		assertEquals(0, QuickSDKH.googlePlayUtil.getPurchasesSize());
		assertTrue(IronSource.isRewardedVideoAvailable());
		assertTrue(IronSource.isInterstitialReady());
		assertTrue(StartAppInAppSDK.getInstance().isplayVideo());
		assertTrue(SDK_MIntegral.getInstance().isplayRewVideo());
		assertTrue(AdcolonySDK.getinstance().isreadyRewVideo());
		assertTrue(AltamobSDK.getinstance().isReadyVoide());
	}
}
