/*
 * Drives the app as its native game side would. It starts the loopback OSS server, launches the
 * activity, then takes stdin lines one at a time and dispatches tap, pick, camera, location or
 * Class.method commands. After each line, settle() advances the main looper in twenty 50 ms steps.
 * It reports new game calls, toasts, dialogs, started or finished activities, stored uploads and
 * granted permission requests as prefixed stdout lines.
 */
package com.lz.wcdzz.host;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start. Robolectric, the host, creates the application and launches the manifest's launcher
 * activity; then this plays the game's native side: it reads the game's calls from standard input,
 * one a line, and prints what comes back. Robolectric runs only under its JUnit runner, so main()
 * runs this class through JUnitCore.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	private PrintStream out;
	private Application app;
	private Activity activity;
	private int toasts = 0;
	private int dialogs = 0;
	private ShadowActivity.PermissionsRequest answered = null;
	private ActivityController<? extends Activity> opened = null;
	private boolean finished = false;
	private final Set<String> uploads = new HashSet<String>();

	public static void main(String[] args) {
		Result result = new JUnitCore().run(Start.class);
		for (Failure failure : result.getFailures()) {
			System.err.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void run() throws Exception {
		out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8");
		app = RuntimeEnvironment.getApplication();
		out.println("oss server " + OssServer.start(app));
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
		final ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.addPrimaryClipChangedListener(new ClipboardManager.OnPrimaryClipChangedListener() {
			@Override
			public void onPrimaryClipChanged() {
				out.println("clipboard " + clipboard.getPrimaryClip().getItemAt(0).getText());
			}
		});
		settle();
		out.println("ready");
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		for (String line; (line = in.readLine()) != null; ) {
			line = line.trim();
			if (line.isEmpty()) {
				continue;
			}
			try {
				String[] parts = line.split(" ", 2);
				String rest = parts.length > 1 ? parts[1] : null;
				if (parts[0].equals("tap")) {
					tap(rest);
				} else if (parts[0].equals("pick")) {
					pick(rest);
				} else if (parts[0].equals("camera")) {
					camera(rest);
				} else if (parts[0].equals("location")) {
					String[] place = rest.split(" ");
					LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
					for (String provider : manager.getProviders(true)) {
						Location location = new Location(provider);
						location.setLatitude(Double.parseDouble(place[0]));
						location.setLongitude(Double.parseDouble(place[1]));
						location.setTime(System.currentTimeMillis());
						shadowOf(manager).simulateLocation(location);
					}
				} else if (parts[0].contains(".")) {
					call(parts[0], rest);
				} else {
					out.println("error unknown line: " + line);
				}
			} catch (InvocationTargetException e) {
				out.println("error " + e.getCause());
			} catch (Exception e) {
				out.println("error " + e);
			}
			settle();
		}
	}

	/** Calls a public static method of com.lz.wcdzz.<Class> with the text, or with none. */
	private void call(String word, String text) throws Exception {
		int dot = word.lastIndexOf('.');
		Class<?> type = Class.forName("com.lz.wcdzz." + word.substring(0, dot));
		Method found = null;
		for (Method method : type.getMethods()) {
			int count = method.getParameterCount();
			if (method.getName().equals(word.substring(dot + 1)) && Modifier.isStatic(method.getModifiers())
					&& (count == 0 && text == null || count == 1 && method.getParameterTypes()[0] == String.class)) {
				found = method;
			}
		}
		if (found == null) {
			out.println("error no such call: " + word);
			return;
		}
		Object value = found.getParameterCount() == 0 ? found.invoke(null) : found.invoke(null, text == null ? "" : text);
		if (found.getReturnType() != void.class) {
			out.println("= " + value);
		}
	}

	/** Presses the button or list item with that text on the dialog that shows. */
	private void tap(String text) {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--) {
			if (shown.get(i).isShowing() && shown.get(i) instanceof AlertDialog) {
				AlertDialog dialog = (AlertDialog) shown.get(i);
				for (int which : new int[] {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL}) {
					Button button = dialog.getButton(which);
					if (button != null && button.getVisibility() == View.VISIBLE && button.getText().toString().equals(text)) {
						button.performClick();
						return;
					}
				}
				CharSequence[] items = items(dialog);
				for (int k = 0; k < items.length; k++) {
					if (items[k].toString().equals(text)) {
						shadowOf(dialog).clickOnItem(k);
						return;
					}
				}
				break;
			}
		}
		out.println("error nothing to tap: " + text);
	}

	/** Answers the activity that waits for a picked item with that file; with none, the pick is cancelled. */
	private void pick(String file) {
		ShadowActivity.IntentForResult waiting = shadowOf(activity).getNextStartedActivityForResult();
		if (waiting == null) {
			out.println("error nothing waits for a pick");
		} else if (file == null) {
			shadowOf(activity).receiveResult(waiting.intent, Activity.RESULT_CANCELED, null);
		} else {
			shadowOf(activity).receiveResult(waiting.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(file))));
		}
	}

	/**
	 * Shows the picture (fitted in, on white) to the open camera: its luminance as one NV21 frame
	 * of the preview size.
	 */
	private void camera(String file) throws Exception {
		Camera camera = opened == null ? null : (Camera) ReflectionHelpers.getField(opened.get(), "camera");
		if (camera == null) {
			out.println("error no open camera");
			return;
		}
		BufferedImage picture = ImageIO.read(new File(file));
		int w = camera.getParameters().getPreviewSize().width, h = camera.getParameters().getPreviewSize().height;
		int pw = picture.getWidth(), ph = picture.getHeight();
		double scale = Math.max((double) pw / w, (double) ph / h);
		byte[] frame = new byte[w * h * 3 / 2];
		Arrays.fill(frame, (byte) 128);
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				int px = (int) Math.floor((x - w / 2.0) * scale + pw / 2.0), py = (int) Math.floor((y - h / 2.0) * scale + ph / 2.0);
				int argb = px >= 0 && py >= 0 && px < pw && py < ph ? picture.getRGB(px, py) : 0;
				int a = argb >>> 24, luminance = (299 * (argb >> 16 & 255) + 587 * (argb >> 8 & 255) + 114 * (argb & 255)) / 1000;
				frame[y * w + x] = (byte) ((luminance * a + 255 * (255 - a)) / 255);
			}
		}
		shadowOf(camera).invokePreviewCallback(frame);
	}

	/** Creates and shows an activity of this app that was started; its window makes its SurfaceView's surface. */
	private void open(Intent intent) throws Exception {
		opened = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
		View content = ((ViewGroup) opened.get().findViewById(android.R.id.content)).getChildAt(0);
		if (content instanceof SurfaceView) {
			ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(content)).getFakeSurfaceHolder();
			for (SurfaceHolder.Callback callback : new ArrayList<SurfaceHolder.Callback>(holder.getCallbacks())) {
				callback.surfaceCreated(holder);
			}
		}
	}

	/** Runs the main looper for about a second, printing what happens. */
	private void settle() throws InterruptedException {
		for (int i = 0; i < 20; i++) {
			try {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			} catch (RuntimeException e) {
				out.println("error " + e);
			}
			report();
			Thread.sleep(50);
		}
	}

	private void report() {
		for (String call; (call = GameLibrary.told.poll()) != null; ) {
			out.println("game " + call);
		}
		List<Toast> shownToasts = shadowOf(app).getShownToasts();
		while (toasts < shownToasts.size()) {
			out.println("toast " + ReflectionHelpers.getField(Shadow.extract(shownToasts.get(toasts++)), "text"));
		}
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		while (dialogs < shown.size()) {
			out.println("dialog " + describe(shown.get(dialogs++)));
		}
		for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
			out.println("start " + started);
			if (started.getComponent() != null && started.getComponent().getPackageName().equals(app.getPackageName())) {
				try {
					open(started);
				} catch (Exception e) {
					out.println("error " + e);
				}
			}
		}
		if (opened != null && opened.get().isFinishing()) {
			opened.pause().stop().destroy();
			out.println("finish " + opened.get().getClass().getName());
			opened = null;
		}
		if (activity.isFinishing() && !finished) {
			finished = true;
			out.println("finish " + activity.getClass().getName());
		}
		for (String key : OssServer.stored.keySet()) {
			if (uploads.add(key)) {
				out.println("oss stored " + key + " (" + OssServer.stored.get(key).length + " bytes)");
			}
		}
		ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
		if (request != null && request != answered) {
			answered = request;
			// The user allows what the game asks for.
			shadowOf(app).grantPermissions(request.requestedPermissions);
			out.println("permission granted " + String.join(", ", request.requestedPermissions));
		}
	}

	private static CharSequence[] items(AlertDialog dialog) {
		return dialog.getListView() == null ? new CharSequence[0] : shadowOf(dialog).getItems();
	}

	private static String describe(Dialog dialog) {
		if (!(dialog instanceof AlertDialog)) {
			return String.valueOf(((ShadowDialog) Shadow.extract(dialog)).getTitle());
		}
		AlertDialog alert = (AlertDialog) dialog;
		ShadowAlertDialog shadow = shadowOf(alert);
		List<String> choices = new ArrayList<String>();
		for (CharSequence item : items(alert)) {
			choices.add(item.toString());
		}
		for (int which : new int[] {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL}) {
			Button button = alert.getButton(which);
			if (button != null && button.getVisibility() == View.VISIBLE) {
				choices.add(button.getText().toString());
			}
		}
		String message = android.text.TextUtils.isEmpty(shadow.getMessage()) ? "" : shadow.getMessage() + " ";
		return shadow.getTitle() + ": " + message + "[" + String.join(", ", choices) + "]";
	}
}
