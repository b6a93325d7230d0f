/*
 * Runs a photo pick and crop in two steps. openPhoto stores the target name and path and starts
 * the system picker from wcdzz.mActivity. wcdzz then forwards the activity result to
 * onActivityResult, which decodes the picked image, cuts out its centred square, saves it to the
 * stored path and tells the game.
 */
package com.lz.wcdzz;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.util.Log;

import java.io.InputStream;

import org.json.JSONObject;

/**
 * Lets the user pick an image, crops its middle square and saves it as PNG, then tells the game.
 */
public class ImageCrop {
	private static final int PICK_PHOTO = 10020;
	private static ImageCrop instance = null;
	private String name = "";
	private String path = "";

	public static ImageCrop getInstance() {
		if (instance == null) {
			instance = new ImageCrop();
		}
		return instance;
	}

	public void openPhoto(String name, String path) {
		this.name = name;
		this.path = path;
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		wcdzz.mActivity.startActivityForResult(intent, PICK_PHOTO);
	}

	/** The pick's result, handed on by wcdzz; a cancelled pick tells nothing. */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != PICK_PHOTO || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
			return;
		}
		try {
			InputStream in = wcdzz.mActivity.getContentResolver().openInputStream(data.getData());
			// decodeStream gives null for data that is not an image; the NullPointerException that
			// follows is caught and logged, and the game is told nothing.
			Bitmap bmp = BitmapFactory.decodeStream(in);
			in.close();
			// For a 60×40 image, side is 40 and the square starts at x = (60 − 40) / 2 = 10, y =
			// 0.
			int side = Math.min(bmp.getWidth(), bmp.getHeight());
			Bitmap square = Bitmap.createBitmap(bmp, (bmp.getWidth() - side) / 2, (bmp.getHeight() - side) / 2, side, side);
			if (ExcuseManagement.saveBitmapTofile(square, path)) {
				JSONObject joData = new JSONObject();
				joData.put("type", "OpenPhoto_Success");
				joData.put("name", name);
				joData.put("path", path);
				QuickSDKH.QuickUserSucess(joData.toString());
			}
		} catch (Exception e) {
			Log.d("ImageCrop", "error", e);
		}
	}
}
