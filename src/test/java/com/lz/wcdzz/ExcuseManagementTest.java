/*
 * Robolectric tests for ExcuseManagement's device calls, QR scanning and creation, photo picking,
 * OSS uploads and sharing. Each test builds a fresh wcdzz activity and then checks what the game
 * was told. GameLibrary.told collects each message as a string such as "QuickUserSucess {...}",
 * and told() takes the next one off as JSON. Work handed to the main looper is run with idle(),
 * and background work is waited for by polling.
 */
package com.lz.wcdzz;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.SurfaceHolder;
import android.view.ViewGroup;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lz.wcdzz.host.GameLibrary;
import com.lz.wcdzz.host.OssServer;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExcuseManagementTest {
	private Application app;
	private wcdzz activity;

	@Before
	public void start() {
		// The message queue is static, so anything left by an earlier test is dropped first.
		GameLibrary.told.clear();
		app = RuntimeEnvironment.getApplication();
		// setup() takes the activity through create, start and resume, which sets wcdzz.mActivity
		// for the code under test.
		activity = Robolectric.buildActivity(wcdzz.class).setup().get();
		idle();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** What the game was told next, as JSON, waiting up to 10 s for other threads. */
	private static JSONObject told() throws Exception {
		for (int i = 0; i < 200 && GameLibrary.told.isEmpty(); i++) {
			Thread.sleep(50);
		}
		String call = GameLibrary.told.poll();
		// Drops the "QuickUserSucess " prefix so the rest parses as a JSON object.
		return call == null ? null : new JSONObject(call.substring("QuickUserSucess ".length()));
	}

	/**
	 * Writes the bitmap as a lossless PNG in the cache directory, for tests that need an image
	 * file to hand to the code.
	 */
	private File png(String name, Bitmap bitmap) throws Exception {
		File file = new File(app.getCacheDir(), name);
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file;
	}

	@Test
	public void valueAndDeviceCalls() {
		assertEquals("FaceBook", ExcuseManagement.getPlantFormName());
		assertEquals("FaceBook", ExcuseManagement.getAccountPlantform());
		// Coding twice must give back the input, including its non-ASCII characters; the first
		// character of the coded form is pinned as "w".
		String coded = ExcuseManagement.javaEnOrDecryptionString("Hi, 你好?");
		assertEquals("w", coded.substring(0, 1));
		assertEquals("Hi, 你好?", ExcuseManagement.javaEnOrDecryptionString(coded));

		shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("123456789012345");
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "abcdef");
		assertEquals("123456789012345null", ExcuseManagement.getAndroidID());

		ExcuseManagement.copyWordToPasteboard("word");
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("word", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

		// The browser call is checked by the intent it starts: ACTION_VIEW with the URL as its
		// data.
		ExcuseManagement.openWebUrlInBrowser("https://example.com/x");
		Intent view = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("https://example.com/x", view.getDataString());
		ExcuseManagement.exitApplication();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void equipInfoGivesTheActiveNetworksTypeOrMinusOne() {
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A connected Wi-Fi network gives TYPE_WIFI, which is 1; a disconnected network and no
		// active network both give -1.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		assertEquals("{\"networkType\":1}", ExcuseManagement.getEquipInfo());
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
		assertEquals("{\"networkType\":-1}", ExcuseManagement.getEquipInfo());
		shadowOf(cm).setActiveNetworkInfo(null);
		assertEquals("{\"networkType\":-1}", ExcuseManagement.getEquipInfo());
	}

	@Test
	public void locationIsToldFromGpsOrTheNetworkWhenItIsOn() throws Exception {
		// The location request needs this permission granted in the shadow application.
		shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
		LocationManager lm = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
		String[] providers = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};
		// Pass 0 runs with the network provider off, so its fix is simulated from GPS. The line at
		// the end of the pass turns the network provider on, so pass 1's fix, with latitude 31.5,
		// comes from the network.
		for (int i = 0; i < 2; i++) {
			ExcuseManagement.beginLocationInfo();
			Location place = new Location(providers[i]);
			place.setLatitude(30.5 + i);
			place.setLongitude(120.25);
			shadowOf(lm).simulateLocation(place);
			idle();
			JSONObject told = told();
			assertEquals("Location_Success", told.getString("type"));
			assertEquals(30.5 + i, told.getDouble("latitude"), 0);
			assertEquals(120.25, told.getDouble("longitude"), 0);
			shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		}
	}

	@Test
	public void scanQrTellsWhatTheCameraReadsFinishesAndLetsTheCameraGo() throws Exception {
		// The scan starts CaptureActivity by intent; the test builds that activity from the
		// started intent and drives its surface and camera by hand.
		ExcuseManagement.doScanQr("");
		ActivityController<CaptureActivity> scan = Robolectric.buildActivity(CaptureActivity.class, shadowOf(app).getNextStartedActivity()).setup();
		ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(
				((ViewGroup) scan.get().findViewById(android.R.id.content)).getChildAt(0))).getFakeSurfaceHolder();
		// surfaceCreated is called by hand on a copy of the registered callbacks, which makes
		// CaptureActivity open the camera.
		for (SurfaceHolder.Callback callback : new ArrayList<SurfaceHolder.Callback>(holder.getCallbacks())) {
			callback.surfaceCreated(holder);
		}
		Camera camera = ReflectionHelpers.getField(scan.get(), "camera");
		ShadowCamera shadow = shadowOf(camera);
		int w = camera.getParameters().getPreviewSize().width, h = camera.getParameters().getPreviewSize().height;
		// A preview frame in the default NV21 format takes w·h luminance bytes plus half as many
		// for colour; for example, a 640×480 preview would need 460,800 bytes.
		byte[] frame = new byte[w * h * 3 / 2];
		// An all-zero frame holds no QR code, so the activity keeps scanning.
		shadow.invokePreviewCallback(frame);
		assertFalse(scan.get().isFinishing());
		BitMatrix code = new QRCodeWriter().encode("hello qr", BarcodeFormat.QR_CODE, w, h);
		// Only the first w·h bytes, the luminance plane, are filled: dark modules become 0 and
		// light ones 255.
		for (int i = 0; i < w * h; i++) {
			frame[i] = (byte) (code.get(i % w, i / w) ? 0 : 255);
		}
		shadow.invokePreviewCallback(frame);
		// The second frame arrives after finish(), so onPreviewFrame returns early and the game is
		// told only once, as the empty queue checks.
		shadow.invokePreviewCallback(frame);
		assertEquals("{\"type\":\"ScanQr_Success\",\"result\":\"hello qr\"}", told().toString());
		assertTrue(GameLibrary.told.isEmpty());
		assertTrue(scan.get().isFinishing());
		scan.pause();
		assertTrue(shadow.isReleased());
	}

	@Test
	public void createQrWritesADecodablePngAndNothingForAnEmptyText() throws Exception {
		File file = new File(app.getCacheDir(), "qr.png");
		// The input is "text===path". An empty text, and a path whose folder does not exist, must
		// both leave no file behind.
		ExcuseManagement.CreateQr("===" + file);
		File noFolder = new File(app.getCacheDir(), "none/qr.png");
		ExcuseManagement.CreateQr("uid-42===" + noFolder);
		assertFalse(file.exists() || noFolder.exists());
		try {
			// With no separator, the call throws ArrayIndexOutOfBoundsException, which the test
			// requires.
			ExcuseManagement.CreateQr("no separator");
			fail();
		} catch (ArrayIndexOutOfBoundsException expected) {
		}
		ExcuseManagement.CreateQr("uid-42===" + file);
		Bitmap qr = BitmapFactory.decodeFile(file.getPath());
		assertEquals(300, qr.getWidth());
		assertEquals(300, qr.getHeight());
		int[] pixels = new int[300 * 300];
		qr.getPixels(pixels, 0, 300, 0, 0, 300, 300);
		// Pixels with alpha 0 are turned white, so light modules written as transparent read as
		// light to the decoder.
		for (int i = 0; i < pixels.length; i++) {
			pixels[i] = pixels[i] >>> 24 == 0 ? Color.WHITE : pixels[i];
		}
		assertEquals("uid-42", new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(300, 300, pixels)))).getText());
	}

	@Test
	public void openPhotoSavesThePickedImagesMiddleSquareAndACancelTellsNothing() throws Exception {
		// A 60×40 picture is blue in columns 0–9 and 50–59 and green in columns 10–49. The middle
		// 40×40 square is columns 10–49, so a result with green corners shows the crop was
		// centred.
		Bitmap picture = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.BLUE);
		for (int x = 10; x < 50; x++) {
			for (int y = 0; y < 40; y++) {
				picture.setPixel(x, y, Color.GREEN);
			}
		}
		File picked = png("picked.png", picture);
		File saved = new File(app.getCacheDir(), "head.png");
		// The same pick runs twice, first cancelled and then accepted; only the accepted one may
		// tell the game, as the empty queue afterwards checks.
		for (int result : new int[] {Activity.RESULT_CANCELED, Activity.RESULT_OK}) {
			ExcuseManagement.openPhoto("head===" + saved);
			Intent pick = shadowOf(app).getNextStartedActivity();
			assertEquals(Intent.ACTION_PICK, pick.getAction());
			shadowOf(activity).receiveResult(pick, result, new Intent().setData(Uri.fromFile(picked)));
			idle();
		}
		JSONObject told = told();
		assertEquals("OpenPhoto_Success", told.getString("type"));
		assertEquals("head", told.getString("name"));
		assertEquals(saved.getPath(), told.getString("path"));
		assertTrue(GameLibrary.told.isEmpty());
		Bitmap head = BitmapFactory.decodeFile(saved.getPath());
		assertEquals(40, head.getWidth());
		assertEquals(40, head.getHeight());
		assertEquals(Color.GREEN, head.getPixel(0, 0));
		assertEquals(Color.GREEN, head.getPixel(39, 39));
	}

	@Test
	public void uploadHeadIconPutsTheFileToOssAndTellsDoneOrFailed() throws Exception {
		// The test reads the uploaded bytes from OssServer.stored, keyed by "/bucket/key".
		OssServer.start(app);
		File file = new File(app.getCacheDir(), "icon.png");
		Files.write(file.toPath(), "icon bytes".getBytes("UTF-8"));
		ExcuseManagement.uploadHeadIcon("u42.png===" + file);
		// The upload runs on another thread, so told() polls for its report.
		JSONObject told = told();
		assertEquals("Upload_Success", told.getString("type"));
		assertEquals("u42.png", told.getString("name"));
		assertArrayEquals("icon bytes".getBytes("UTF-8"), OssServer.stored.get("/your-bucket/u42.png"));

		// A file that does not exist makes the upload fail; this is reported as Upload_Fail with
		// the same object key.
		ExcuseManagement.uploadHeadIcon("gone.png===" + new File(app.getCacheDir(), "gone.png"));
		told = told();
		assertEquals("Upload_Fail", told.getString("type"));
		assertEquals("gone.png", told.getString("name"));
	}

	@Test
	public void shareBoardsPickAPlatformAndTheShareIsTold() throws Exception {
		File image = png("share.png", Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888));
		// Share_Type 1 shares an image file and offers upper-case platform names; item 1 is
		// TWITTER.
		ExcuseManagement.New_beginShar("{\"Share_Type\":1,\"Share_Image\":\"" + image + "\",\"text\":\"hi\"}");
		AlertDialog board = (AlertDialog) ShadowDialog.getLatestDialog();
		assertArrayEquals(new CharSequence[] {"FACEBOOK", "TWITTER", "INSTAGRAM"}, shadowOf(board).getItems());
		shadowOf(board).clickOnItem(1);
		idle();
		assertEquals("{\"type\":\"Share_Success\",\"platform\":\"TWITTER\"}", told().toString());

		String[] platforms = {"FACEBOOK", "TWITTER", "INSTAGRAM", "FACEBOOK"};
		for (int i = 0; i < 4; i++) { // the last Share_Text has no separator
			// Share_Type 2 shares a text, title, link and icon. Its board uses mixed-case names,
			// but the platform told back is upper case, and item i % 3 picks FaceBook again on the
			// fourth pass.
			ExcuseManagement.New_beginShar("{\"Share_Type\":2,\"Share_Text\":\"a" + (i < 3 ? "--------" : "") + "b\",\"Share_Title\":\"t\","
					+ "\"Share_WebDownUrl\":\"https://example.com\",\"Share_Icon\":\"https://example.com/i.png\"}");
			board = (AlertDialog) ShadowDialog.getLatestDialog();
			assertArrayEquals(new CharSequence[] {"FaceBook", "Twitter", "Instagram"}, shadowOf(board).getItems());
			shadowOf(board).clickOnItem(i % 3);
			idle();
			assertEquals(platforms[i], told().getString("platform"));
		}
	}
}
