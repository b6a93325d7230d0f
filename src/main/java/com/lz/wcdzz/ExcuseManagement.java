/*
 * Gathers static helpers that act through the shared wcdzz.mActivity and wcdzz.getContext(), so
 * those must be set before any call. Helpers that touch the UI, such as clipboard, location,
 * sharing, QR scanning and photo or upload work, post a Runnable to the UI thread and log any
 * exception instead of throwing it. Query helpers return their value directly. Several helpers
 * take a single "first===second" string that they split into two parts before use.
 */
package com.lz.wcdzz;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.android.share.umeng.UmengShare;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Hashtable;

import org.json.JSONObject;

public class ExcuseManagement {
	/***********************************现在平台名字使用的方法********************************************************/
	public static String getPlantFormName(){
		return wcdzz.plantform;
	}
	/***********************************帐号方式方法********************************************************/
	public static String getAccountPlantform(){
		return wcdzz.account_plantform;
	}
	/***********************************使用浏览器打开链接方法********************************************************/
	public static void openWebUrlInBrowser(String url){
		// A URL that no installed app can open throws inside the try, so it is logged and not
		// passed to the caller.
		try {
			Uri uri = Uri.parse(url);
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			wcdzz.mActivity.startActivity(it);
		} catch (Exception e) {
			Log.d("openWebUrlInBrowser", "error");
			e.printStackTrace();
		}
	}
	
	/***********************************退出游戏方法********************************************************/
	public static void exitApplication() {
		// Only the current activity is finished and the process is not ended here.
		wcdzz.mActivity.finish();
	}
	
	
	/***********************************异或加解密字符串方法********************************************************/
	public static String javaEnOrDecryptionString(String jstr){
		// XORs each char with 63 but keeps '?' (63) as it is instead of turning it into char 0.
		// Applying it twice gives back the input, for example 'A' (65) becomes 2 and 2 becomes 65
		// again. A null argument throws NullPointerException.
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < jstr.length(); i++) {
			char c = jstr.charAt(i);

			if( (jstr.charAt(i) ^ 63) != 0){

				c = (char) ( jstr.charAt(i)  ^  63);
			}
			
			buffer.append(c);
		}
		
		String str = "" + buffer;
		return str;
		
	}
	/***********************************获取android Id方法********************************************************/
	public static String getAndroidID(){
		
		// Builds the ID from the device ID, SIM serial and Settings ANDROID_ID, plus the literal
		// text "null". Each part is string-concatenated, so a null part appears as "null". A
		// result longer than 20 chars is cut to its first 19 and one of 20 or fewer is kept whole.
		// Any exception, such as a missing phone permission, gives "".
		Context context = wcdzz.getContext();
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		 
		String androidID = null;
		try {
			String tmDevice, tmSerial, tmPhone, androidId;
		    tmDevice = "" + tm.getDeviceId(); 
		    tmSerial = "" + tm.getSimSerialNumber();
		    androidId = "" + Settings.Secure.getString(context.getContentResolver(),  
		    Settings.Secure.ANDROID_ID);  
		  
		    tmPhone = "null";  
		    androidID = tmDevice +tmSerial+ androidId + tmPhone;
		    if(androidID.length()>20){
		    	androidID = androidID.substring(0, 19);
		    }
	    } catch (Exception e) {
	    	androidID = "";
	    }
		return androidID;
	}
	
	/***********************************粘贴板方法********************************************************/
	@SuppressLint("NewApi")
	public static void doCopyWordToPasteboard(String tmpword){
		Context context = wcdzz.getContext();
		// Above HONEYCOMB (API level 11) the ClipData clipboard is used; older levels fall back
		// to the text clipboard.
		if(Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB){
			ClipboardManager cmb = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
			ClipData cd = ClipData.newPlainText(tmpword, tmpword);
			cmb.setPrimaryClip(cd);
		}else{
			android.text.ClipboardManager cmb = (android.text.ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
			cmb.setText(tmpword);
		}
	}
	public static void copyWordToPasteboard(final String tmpword){
		// The clipboard is changed on the UI thread, and a failure there is only logged.
		wcdzz.mActivity.runOnUiThread(new Runnable(){   
		    public void run(){   
		    	try{doCopyWordToPasteboard(tmpword);}catch(Exception e){
		    		Log.d("copyWordToPasteboard", "error");
		    	    e.printStackTrace();
		    	}  
		    }   
		});   	
	}
	/***********************************开始开始定位方法********************************************************/
	public static void beginLocationInfo(){
		// Location start-up runs on the UI thread, and its exceptions never reach the caller.
		wcdzz.mActivity.runOnUiThread(new Runnable(){   
		    public void run(){   
		    	try{LocationTool.doBeginLocationInfo();}catch(Exception e){
		    		Log.d("beginLocationInfo", "error");
		    		e.printStackTrace();
		    	}  
		    }   
		});   		
	}
	
	/***********************************开始分享********************************************************/

	public static void New_beginShar(final String result){
		// The whole result string is passed to UmengShare on the UI thread.
		wcdzz.mActivity.runOnUiThread(new Runnable(){   
		    public void run(){   
		    	try{UmengShare.getinstance().Share(result);}catch(Exception e){
		    		Log.d("New_beginShar", "error");
		    		e.printStackTrace();
		    	}  
		    }   
		});
	}
	
	/***********************************得到设备信息方法********************************************************/
	public static String getEquipInfo(){
		// Returns {"networkType": ...} when building succeeds and "{}" when it fails.
		String equipInfo = "{}";
		try {
			JSONObject joData = new JSONObject();
		    joData.put("networkType", Tool.getNetworkType());
		    Log.d("getEquipInfo", joData.toString());
			equipInfo = joData.toString();
		} catch (Exception e) {
			Log.d("getEquipInfo", "error");
	    	e.printStackTrace();
		}
		return equipInfo;
	}
	
	/***********************************打开二维码扫描界面********************************************************/
	public static void doScanQr(String result){
		// Opens CaptureActivity on the UI thread, and the result argument plays no part.
		wcdzz.mActivity.runOnUiThread(new Runnable(){   
		    public void run(){   
		    	try{
		    		Log.d("打开二维码扫描界面-----","hahhahhahahhah");  
		    		Intent intent = new Intent(wcdzz.mActivity, CaptureActivity.class);
		    		wcdzz.mActivity.startActivity(intent);
					
		    	}catch(Exception e){
		    		Log.d("New_beginShar", "error");
		    		e.printStackTrace();
		    	}  
		    }   
		});   
	}
	
	/***********************************u图片上传********************************************************/
	
	/**
	 * 保存bitmap到指定文件路径中（PNG格式）
	 * 
	 * @param bmp
	 * @param filename
	 * @return 压缩写入是否成功
	 */
	public static boolean saveBitmapTofile(Bitmap bmp, String filename) {
		// Returns false for a null bitmap or name, a file that cannot be opened, a failed compress
		// or a failed close, and true otherwise.
		boolean is_ok = false;
		OutputStream outstream = null;
		// 判断参数的非法性
		if (bmp == null || filename == null) {
			return is_ok;
		}
		try {
			// 生成指定的文件
			outstream = new FileOutputStream(filename);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return is_ok;
		}
		// 生成png格式的文件
		is_ok = bmp.compress(Bitmap.CompressFormat.PNG, 100, outstream);
		try {
			outstream.close();
		} catch (IOException e) {
			e.printStackTrace();
			is_ok = false;
		}
		return is_ok;
	}

	/**
	 * 生成二维码图片，result 格式为 "内容===图片保存路径"
	 */
	public static void CreateQr(String result){
		Log.d("beginCreteQR",result);
		// The input must contain "===", or all_info[1] throws ArrayIndexOutOfBoundsException here,
		// outside the try. Text after a second "===" is ignored.
		String[] all_info = result.split("===");
		Log.d("beginCreteQR---uuid---",all_info[0]);
		Log.d("beginCreteQR---path---",all_info[1]);
		    try {
				    // QR_WIDTH 图片宽度 
				    int QR_WIDTH = 300; 
			          // QR_HEIGHT 图片高度 
			        int QR_HEIGHT = 300; 
		    	// Empty content returns early and writes no file.
		    	if(all_info[0] == null || "".equals(all_info[0])||all_info[0].length() < 1) { 
		    		
		            return; 
		        } 
		    	
		    	 // 图像数据转换，使用了矩阵转换 
		        Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>(); 
		        hints.put(EncodeHintType.CHARACTER_SET, "utf-8"); 
		        BitMatrix bitMatrix = new QRCodeWriter().encode(all_info[0],// 生成二维码图片内容 
		                BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT, hints); 
		        // Pixels are stored row by row, so (x=5, y=2) lands at 2*300+5 = 605. Dark modules
		        // are opaque 0xff003532 and light ones are fully transparent.
		        int[] pixels = new int[QR_WIDTH * QR_HEIGHT]; 
		        // 二维码的像素数组
		        for (int y = 0; y < QR_HEIGHT; y++) { 
		            for (int x = 0; x < QR_WIDTH; x++) { 
		                if (bitMatrix.get(x, y)) { 
		                    pixels[y * QR_WIDTH + x] = 0xff003532; 
		                } else { 
		                    pixels[y * QR_WIDTH + x] = 0x00ffffff; 
		                } 
		            } 
		        } 
		        // 生成二维码图片的格式，使用ARGB_8888 
		         Bitmap bitmap = Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT, Bitmap.Config.ARGB_8888); 
		         bitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGHT); 

		         // A save failure is silent, and only success is logged.
		         if (saveBitmapTofile(bitmap, all_info[1]))
		             Log.d("beginCreteQR--二维码生成成功---",all_info[1]);
			} catch (WriterException e) {
				e.printStackTrace(); 
		   } 
		    
		
	}

	public static void openPhoto(String result){
		Log.d("openPhoto",result);
		// The "name===path" string is split on the calling thread, so a missing "===" throws
		// before anything is posted to the UI thread.
		String[] all_info = result.split("===");
		Log.d("openPhoto---name---",all_info[0]);
		Log.d("openPhoto---path---",all_info[1]);
		final String name = all_info[0] ;
		final String path = all_info[1];
		wcdzz.mActivity.runOnUiThread(new Runnable(){   
		    public void run(){   
		    	try{
					ImageCrop.getInstance().openPhoto(name,path);
		    	}catch(Exception e){
		    		Log.d("New_beginShar", "error");
		    		e.printStackTrace();
		    	}  
		    }   
		}); 
	}
	
	public static void uploadHeadIcon(String result){
		Log.d("openPhoto",result);
		// The path and name are set on the shared AlioosManager before putObject, so that call
		// uploads this file.
		String[] all_info = result.split("===");
		Log.d("openPhoto---name---",all_info[0]);
		Log.d("openPhoto---path---",all_info[1]);
		final String name = all_info[0] ;
		final String path = all_info[1];
		wcdzz.mActivity.runOnUiThread(new Runnable(){   
		    public void run(){   
		    	try{
		    		AlioosManager.getInstance().setFilePath(path, name);
					AlioosManager.getInstance().putObject();
		    	}catch(Exception e){
		    		Log.d("New_beginShar", "error");
		    		e.printStackTrace();
		    	}  
		    }   
		}); 
	}
	
	
}
