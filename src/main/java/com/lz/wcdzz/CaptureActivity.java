package com.lz.wcdzz;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.json.JSONObject;

/**
 * Shows the camera's preview, decodes its frames with zxing and, once a frame holds a QR code,
 * tells the game what it read and finishes. The camera is let go when the activity pauses.
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {
	private Camera camera = null;
	private SurfaceHolder holder = null;
	private final QRCodeReader reader = new QRCodeReader();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SurfaceView view = new SurfaceView(this);
		setContentView(view);
		view.getHolder().addCallback(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// On the first resume the surface does not exist yet, so holder is null and surfaceCreated
		// opens the camera instead.
		if (holder != null) {
			openCamera();
		}
	}

	@Override
	protected void onPause() {
		if (camera != null) {
			// The callback is cleared before release, so no frame arrives for a released camera.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
		super.onPause();
	}

	@Override
	public void surfaceCreated(SurfaceHolder h) {
		holder = h;
		// onResume may already have opened the camera; this keeps it from being opened twice.
		if (camera == null) {
			openCamera();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder h, int format, int width, int height) {}

	@Override
	public void surfaceDestroyed(SurfaceHolder h) {
		holder = null;
	}

	private void openCamera() {
		try {
			camera = Camera.open();
			camera.setPreviewDisplay(holder);
			camera.setPreviewCallback(this);
			camera.startPreview();
		} catch (Exception e) {
			// No camera, or another app holds it.
			Log.d("CaptureActivity", "camera error", e);
			finish();
		}
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera cam) {
		// Frames already queued still arrive after finish(); skipping them keeps the success to a
		// single report.
		if (isFinishing()) {
			return;
		}
		Camera.Size size = cam.getParameters().getPreviewSize();
		try {
			// Only the first width*height bytes (the Y plane of the preview's YUV frame) are read
			// as luminance.
			String text = reader.decode(new BinaryBitmap(new HybridBinarizer(new PlanarYUVLuminanceSource(
					data, size.width, size.height, 0, 0, size.width, size.height, false)))).getText();
			JSONObject joData = new JSONObject();
			joData.put("type", "ScanQr_Success");
			joData.put("result", text);
			QuickSDKH.QuickUserSucess(joData.toString());
			finish();
		} catch (Exception e) {
			// No QR code in this frame: wait for the next one.
		} finally {
			// The reader is reused for every frame, so it is reset after each attempt, hit or
			// miss.
			reader.reset();
		}
	}
}
