/*
 * Connects the game to platform SDKs through static state set when the object is built: the
 * activity m_2dAct, the ad helper loadHelper and the billing helper googlePlayUtil. SetSDKInfo
 * moves a JSON request onto the UI thread, and _SetSDKInfo reads its "type" to choose login,
 * logout, payment, exit, ad or pay-event handling. The lifecycle methods forward to loadHelper,
 * and some also go to Adjust or billing. A QuickSDKH must be constructed before the static methods
 * are used, since they dereference those fields.
 */
package com.lz.wcdzz;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.ad.sdk.Adjustsdk;
import com.ad.sdk.AppPermission;
import com.ad.sdk.AppsFlyerSDK;
import com.ad.sdk.GooglePlayUtil;
import com.ad.sdk.GooglePlaycallBack;
import com.ad.sdk.LoadAdHelper;
import com.ad.sdk.PurchaseFinishedcallBack;
import com.android.share.umeng.UmengFaceBook;

import org.json.JSONException;
import org.json.JSONObject;

public class QuickSDKH{

	public QuickSDKH(wcdzz act) {
		m_2dAct = act;

		try {
			// A failure in any step skips the steps after it, so loadHelper or billing can stay
			// null.
			AppPermission.getinstance().checkPermission(m_2dAct, 10010);//获取运行时权限
			InitQuickCallback();
			InitQuickSDK();
			AppsFlyerSDK.getinstance().init();//初始化 AppsFlyer统计数据
			loadHelper = new LoadAdHelper(m_2dAct);
		} catch (Exception e) {
			Log.d("QuickSDKH", "error");
			e.printStackTrace();
		}
	}
	
	public static void SetSDKInfo(final String info){
		wcdzz.mActivity.runOnUiThread(new Runnable(){   
		    public void run(){   
		    	try{ _SetSDKInfo(info);}catch(Exception e){
		    		Log.d("_SetSDKInfo", "error");
		    		e.printStackTrace();
		    	}  
		    }   
		}); 	
	}
	
	public static native void QuickUserSucess(String info);
	public static native void AdStatusInfo(String info);
	public void InitQuickCallback(){}
	public void InitQuickSDK(){ 
		//初始化googleplay
		googlePlayUtil = new GooglePlayUtil(m_2dAct, new GooglePlaycallBack());
	}
	//统计及广告回调计入
	public static void _SetSDKInfo(String jstr){
		// An empty string, unparsable JSON or a missing "type" leaves type at -1, so nothing is
		// dispatched, and unlisted types such as 7 fall through the switch. For example
		// {"type":99,"goodsId":3} sends pay event 3 to Adjust. A null jstr throws
		// NullPointerException.
		int type = -1;
		JSONObject jsonData = null;
		if (jstr.equals("")) {
			debugToastLog(closeToast, "jstr == null");
		}else{
			try {
				jsonData = new JSONObject(jstr);
				type = jsonData.getInt("type");
			}catch (Exception e){
				e.printStackTrace();
			}
			if(type >=0 && jsonData != null){
				switch (type){//0登陆，1登出\退出账号，2切换账号，3上传数据， 4支付， 5退出游戏， 6广告， 99支付事件统计
					case 0:
						Login(jstr);
						break;
					case 1:
						Logout();
						break;
					case 2:
						SwitchLogin();
						break;
					case 3:
						SetGameInfo(jsonData);
						break;
					case 4:
						SDKPay(jsonData);
						break;
					case 5:
						SDKEixtGame();
						break;
					case 6:
						loadHelper.ShowAd(jstr);	//加载广告
						break;
					case 99:
						try {
							int goodsId = jsonData.getInt("goodsId");

							Adjustsdk.getinstance().addPayEvent(goodsId);

						} catch (JSONException e) {
							debugToastLog(true, "case 99 catch ");
							e.printStackTrace();
						}
						break;
				}
			}

		}
	}
	public static void Login(String jstr){
		// Facebook login runs only when isLogin is false and the "plantform_name" metadata equals
		// "FaceBook".
		if(!isLogin){
			if(PublicUtil.getMetaDataStr("plantform_name").equals("FaceBook")){
				UmengFaceBook.getinstance().Login();	
			}
			debugToastLog(closeToast, "调用登陆结束啦");
		}
	}
	public static void Logout(){
		try {
			// The native QuickUserSucess callback gets {"type":"Logout_Success"}, and any
			// exception is swallowed before the Facebook logout.
			isLogin = false;
			JSONObject joData = new JSONObject();
			joData.put("type", "Logout_Success");
			QuickUserSucess(joData.toString()); 	
		} catch (Exception e) { }
		if(PublicUtil.getMetaDataStr("plantform_name").equals("FaceBook")){
			UmengFaceBook.getinstance().logout();	
		}
		debugToastLog(closeToast, "调用退出账号结束啦");
	}
	public static void SwitchLogin(){
		debugToastLog(closeToast, "调用切换账号结束啦");
	}
	public static void SetGameInfo(JSONObject jsonData){
		//上传游戏角色等
		debugToastLog(closeToast, "调用上传数据结束啦");
	}
	 
	public static void SDKPay(JSONObject jsonData){
		//支付返回信息解析处理
		String goodID ;
		// When billing setup has not started, a toast is always shown and no purchase is made.
		if(!googlePlayUtil.isStartSetup()){
			debugToastLog(true,"请检查网络是否通畅或者google环境");
		}else{
			// The request is recorded before "goodID" is read, so getPayInfo returns it even when
			// that key is missing.
			GooglepayInfo = jsonData.toString();
			try {
				goodID = jsonData.getString("goodID");
				googlePlayUtil.purchase(m_2dAct,goodID,new PurchaseFinishedcallBack());
				debugToastLog(closeToast, "调用支付结束啦");
			} catch (JSONException e) {
				e.printStackTrace();
				debugToastLog(true, "sdkpay catch ");
			}
		}
	
	}
	//最近一次发起的支付信息
	public static String GooglepayInfo = "";
	public static String getPayInfo(){
		return GooglepayInfo;
	}
	public int getResId(String name, String Type) {
		// Returns 0 when no resource matches the name and type.
		return m_2dAct.getResources().getIdentifier(name, Type,
				m_2dAct.getPackageName());
	}
	public static void SDKEixtGame(){
		//退出游戏
		new AlertDialog.Builder(m_2dAct).setTitle("退出").setMessage("是否退出游戏?").setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				m_2dAct.finish();
				System.exit(0);
			}
		}).setNegativeButton("取消", null).show();	
		debugToastLog(closeToast, "调用退出游戏结束啦");
	
	}

	private static boolean closeToast = false;
	private static boolean isLogin = false;
	private static wcdzz m_2dAct =  null;

	public static LoadAdHelper loadHelper = null;
	public static GooglePlayUtil googlePlayUtil = null;

	protected void onStart() {
		loadHelper.onStart();
	}
	protected void onRestart() {
		loadHelper.onRestart();
	}
	protected void onPause() {
		loadHelper.onPause();
		Adjustsdk.getinstance().onPause();
	}
	protected void onResume() {
		loadHelper.onResume();
		Adjustsdk.getinstance().onResume();
	}
	protected void onStop() {
		loadHelper.onStop();
	}
	protected void onDestroy() {
		loadHelper.onDestroy();
		// Billing is disposed before the process is killed, since nothing runs after killProcess.
		googlePlayUtil.dispose();
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);
	}
	protected void onNewIntent(Intent intent) {
		loadHelper.onNewIntent(intent);
	}
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		loadHelper.onActivityResult(requestCode, resultCode, data);
		// Only request code RC_REQUEST is passed to Google Play billing; every result goes to
		// loadHelper.
		if (requestCode == GooglePlayUtil.RC_REQUEST){
			if (googlePlayUtil != null)
				googlePlayUtil.handleActivityResult(requestCode, resultCode, data);
		}
	}
	public void onBackPressed() {
		loadHelper.onBackPressed();
	}
	/**
	 * Shows a toast and logs only when show is true. The toast is posted to the UI thread, so this
	 * can be called from any thread.
	 */
	public static void debugToastLog(Boolean show, final String msg){
		// A null show fails on unboxing, which the catch logs as an error line.
		try {
			if(show){
				m_2dAct.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(m_2dAct, "GameTag-->:  " + msg, Toast.LENGTH_LONG).show();
					}
				});
				Log.e("GameTag", msg);
			}			
		} catch (Exception e1) {
			Log.e("GameTag", "Log   err   err   ");
		}
	}
}
