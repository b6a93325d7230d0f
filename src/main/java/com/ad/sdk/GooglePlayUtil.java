/*
 * Wraps an IabHelper for Google Play in-app billing. The constructor stores the object in the
 * static instance and starts setup, and the setup callback sets isStartSetup; on success it also
 * queries the fixed product and subscription SKU lists. Query results pass through
 * MyQueryInventoryFinishedListener, which consumes owned product SKUs before handing the inventory
 * to the caller. purchase and purchaseSub refuse to run until setup has succeeded, and retry setup
 * in that case. The helper delivers their results once handleActivityResult passes the RC_REQUEST
 * activity result on to it, after which the inventory is queried again and owned products are
 * consumed.
 */
package com.ad.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;

import com.lz.wcdzz.QuickSDKH;
import com.lz.wcdzz.wcdzz;
import com.utils.IabHelper;
import com.utils.IabResult;
import com.utils.Inventory;
import com.utils.Purchase;

import java.util.ArrayList;
import java.util.List;

/***
 * 谷歌支付安全认证工具类
 */
public class GooglePlayUtil {

  private static final String LogTag = "MyDebug";
  private static final boolean ENABLE_DEBUG = false;//debug日志开关

  private IabHelper iabHelper;
  private OnStartSetupFinishedListener onStartSetupFinishedListener;
  /**
   * Written only by the setup callback: true after a successful setup, false after a failed one. A
   * null result leaves it unchanged. While it is false, purchase and purchaseSub fail and restart
   * setup, and getPurchases returns null.
   */
  private boolean isStartSetup = false;
  /**
   * Receives the automatic query run after setup succeeds. It also receives the onQueryError
   * messages when purchase, purchaseSub or getPurchases find iabHelper null.
   */
  private OnQueryFinishedListener onQueryFinishedListener;

//支付的公钥，用来做支付安全验证,一定要用自己的
  private static final String PUBLICKEY = "YOUR_GOOGLE_PLAY_PUBLIC_KEY";

  /**
   * Request code shared by both purchase flows; handleActivityResult forwards only results that
   * carry this code.
   */
  public static final int RC_REQUEST = 10001; // 购买支持回调
  //商品列表
  private static final String[] ITEM_SKUS = {"1", "2", "3", "4", "11"};//商品id
  //订阅列表
  private static final String[] SUBS_SKUS = {"weekly", "monthly", "yearly"};//订阅id

  /**
   * Set by the most recent constructor call. GooglePlaycallBack reaches consumeAsync through it,
   * so constructing a second object changes which helper those callbacks use.
   */
  public static GooglePlayUtil instance;
  public static Context context;

  /**
   * Setup finishes asynchronously, so isStartSetup is usually still false when this returns; a
   * purchase attempted at once is rejected and setup is started again.
   */
  public GooglePlayUtil(Context context, OnQueryFinishedListener onQueryFinishedListener) {
    instance = this;
    GooglePlayUtil.context = context;
    this.onQueryFinishedListener = onQueryFinishedListener;
    //参数二 公钥百分之一定要用自己的公钥
    iabHelper = new IabHelper(context, PUBLICKEY);
    iabHelper.enableDebugLogging(ENABLE_DEBUG, LogTag);
    startSetup();
  }

  /**
   * 初始化数据
   */
  private void startSetup() {
    if (iabHelper != null) {
      iabHelper.startSetup(new MyOnIabSetupFinishedListener());
    }
  }

  // region 查询数据
  public void queryInventory(OnQueryFinishedListener listener) {
    // A null listener makes the call a no-op: nothing is queried and no error is reported.
    if (listener != null) {
      if (iabHelper == null) {
        listener.onQueryError("iabHelper == null");
      } else {
        try {

          final List<String> skuList = getSkuList();
          final List<String> subsList = getSubsList();
          // 异步查询商品数据
          iabHelper.queryInventoryAsync(true, skuList, subsList, new MyQueryInventoryFinishedListener(listener));
        } catch (IabHelper.IabAsyncInProgressException e) {
          e.printStackTrace();
          // Raised when another helper operation is still running; the query is not retried.
          listener.onQueryError("queryInventory catch ");
        }
      }
    }

  }
/**
* 道具购卖
*/
  //startPurchase
  public void purchase(Activity activity, String sku, OnPurchaseFinishedListener listener) {//修改商品ID下面


    // A null helper is reported to the listener given at construction, not to the purchase
    // listener. A null purchase listener makes the whole call do nothing.
    if (iabHelper == null) {
      onQueryFinishedListener.onQueryError("purchase iabHelper==null ");
    } else if (listener != null) {
      if (isStartSetup) {
        try {
				/*启动支付请求，结果在结果回调函数RC_REQUEST中
				activity - 启动时的活动
				sku-要购买的商品id （注意单品和订阅的区别，使用不同的购买方法）
				请求代码 - 当用户完成流程时将在结果反馈中返回
				监听器 - 完成购买流程后要调用的监听器。它将被告知购买的成功或失败。它还被告知的物品已被购买
				额外的数据-发送到支付服务器的其他数据*/
          iabHelper.launchPurchaseFlow(activity, sku, RC_REQUEST,
                                       new MyOnIabPurchaseFinishedListener(listener, sku), "");
        } catch (IabHelper.IabAsyncInProgressException e) {
          e.printStackTrace();
          listener.onPurchError("purchase  catch");
        }catch (Exception e){
          // Any other exception is only printed, and the purchase listener gets no callback.
          e.printStackTrace();
        }
      } else {//尝试重新setup
        // Nothing relaunches this request after setup completes, so the caller must call purchase
        // again after onSetupSuccess.
        listener.onPurchError("isStartSetup==false");
        startSetup();
      }
    }

  }
  /**
   * 购买订阅
   * @param activity
   * @param sku
   * @param listener
   */
  public void purchaseSub(Activity activity, String sku, OnPurchaseFinishedListener listener) {//修改商品的订阅id下面


    // Same checks and setup retry as purchase, but it launches a subscription flow, which takes no
    // extra payload argument.
    if (iabHelper == null) {
      onQueryFinishedListener.onQueryError("purchaseSub iabHelper==null ");
    } else if (listener != null) {
      if (isStartSetup) {
        try {
//启动支付请求，结果在结果回调函数RC_REQUEST中
          iabHelper.launchSubscriptionPurchaseFlow(activity, sku, RC_REQUEST,
                                                   new MyOnIabPurchaseFinishedListener(listener, sku));
        } catch (IabHelper.IabAsyncInProgressException e) {
          e.printStackTrace();
          listener.onPurchError("purchaseSub  catch");
        }catch (Exception e){
          e.printStackTrace();
        }
      } else {//尝试重新setup
        listener.onPurchError("isStartSetup==false");
        startSetup();
      }
    }

  }

  /**
   * 查询已购买的订阅
   */
  public Bundle getPurchases() {
    Bundle bundle = null;
    if (iabHelper == null) {
      onQueryFinishedListener.onQueryError("getPurchases  null");
    } else if (isStartSetup) {
      try {
        // Calls the billing service directly with API version 3 and type "subs", so only
        // subscriptions are listed. The package name comes from wcdzz.mActivity, not the stored
        // context, and a RemoteException leaves the result null.
        bundle = iabHelper.getPurchases(3, wcdzz.mActivity.getPackageName(), "subs", null);
      } catch (RemoteException e) {
        e.printStackTrace();
      }
    }
    return bundle;
  }

  /**
   * 无法查询时返回-1，有已购买的订阅返回1，否则返回0
   */
  public int getPurchasesSize() {
    // Example: a data list with two entries gives 1, an empty list gives 0, and a null bundle or
    // missing list gives -1.
    Bundle bundle = getPurchases();
    int size;
    if (bundle == null) {
      size = -1;
    } else {
      bundle.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
      ArrayList<String> purchaseDataList = bundle.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
      bundle.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
      bundle.getString("INAPP_CONTINUATION_TOKEN");
      size = purchaseDataList == null ? -1 : purchaseDataList.size() > 0 ? 1 : 0;
    }
    return size;
  }

  //消费已购买的商品
  void consumeAsync(Inventory inv) {
    // Only SKUs in ITEM_SKUS are looked up, so subscriptions in the inventory are never consumed
    // here. A null inventory is skipped quietly.
    if (iabHelper != null && inv != null) {
      List<Purchase> purchases = new ArrayList<>();
      for (String sku : ITEM_SKUS) {
        if (inv.hasPurchase(sku)) {
//获得已经购买的内容
          purchases.add(inv.getPurchase(sku));
        }
      }
      if (!purchases.isEmpty()) {
        try {//一次消耗全部，逐个消耗时只有第一个能启动
          // The null listener means the outcome of these consumptions is not reported anywhere.
          iabHelper.consumeAsync(purchases, null);
        } catch (IabHelper.IabAsyncInProgressException e) {
          // If another operation is running, nothing is consumed now; the next successful query or
          // purchase callback tries again.
          e.printStackTrace();
        }
      }

    }
  }

  /**
   * MyOnConsumeFinishedListener ignores the outcome, and a busy helper only produces a printed
   * stack trace.
   */
  public void consumeAsync(Purchase purchase) {
    if (purchase != null) {
      try {
        iabHelper.consumeAsync(purchase, new MyOnConsumeFinishedListener());
      } catch (IabHelper.IabAsyncInProgressException e) {
        e.printStackTrace();
      }
    }

  }

  /*
  将传递回结果代码和数据的活动结果传递给helper。*/
  public void handleActivityResult(int requestCode, int resultCode, Intent data) {
    // The host Activity has to route its onActivityResult here; otherwise the purchase listener is
    // never called.
    if (requestCode == RC_REQUEST && iabHelper != null) {
      iabHelper.handleActivityResult(requestCode, resultCode, data);
    }
  }

  /*--------------------
      * 辅助方法
      --------------------*/
  /**
   * 通过引导获得ITEM_SKUS商品sku
   * @param position
   * @return
   */
  public String getItemSkuByPosition(int position) {
    // No bounds check: a position outside 0..4 throws ArrayIndexOutOfBoundsException.
    return ITEM_SKUS[position];
  }

  /**
   * 通过 获得ITEM_SKUS 引导sku
   * @param sku
   * @return
   */
  public static int getItemPositionBySku(String sku) {
    // Linear search by equals: "11" yields 4, while an unknown or null sku yields -1.
    int p = 0;
    for (String s : ITEM_SKUS) {
      if (s.equals(sku)) {
        return p;
      }
      p++;
    }
    return -1;
  }
  /**
   * 通过引导获得SUBS_SKUS订阅sku
   * @param position
   * @return
   */
  public String getSubsSkuByPosition(int position) {
    // Positions 0..2 are valid; any other value throws ArrayIndexOutOfBoundsException.
    return SUBS_SKUS[position];
  }

  /**
   * 通过 获得SUBS_SKUS 引导sku
   * @param sku
   * @return
   */
  public int getSubsPositionBySku(String sku) {

    // Same search as getItemPositionBySku: "monthly" yields 1 and an unknown sku yields -1.
    int p = 0;
    for (String s : SUBS_SKUS) {
      if (s.equals(sku)) {
        return p;
      }
      p++;
    }
    return -1;
  }





  /**
   * Builds a fresh list on each call, so the helper never holds a reference to ITEM_SKUS itself.
   */
  private List<String> getSkuList() {
    // query all items
    final List<String> skuList = new ArrayList<>(ITEM_SKUS.length);
    for (String sku : ITEM_SKUS) {
      skuList.add(sku);
    }
    return skuList;
  }

  private List<String> getSubsList() {
    // query all subscriptions
    final List<String> skuList = new ArrayList<>(SUBS_SKUS.length);
    for (String sku : SUBS_SKUS) {
      skuList.add(sku);
    }
    return skuList;
  }

  /*--------------------
   * 查询数据的监听
   --------------------*/
  public interface OnQueryFinishedListener {
    /**
     * onQueryError covers a null helper, a busy helper, and a null result or inventory;
     * onQueryFail carries a failed IabResult.
     */
    void onQuerySuccess(Inventory inventory);

    void onQueryFail(IabResult result);

    void onQueryError(String errorMsg);
  }


  private class MyQueryInventoryFinishedListener implements IabHelper.QueryInventoryFinishedListener {
    private OnQueryFinishedListener listener;

    public MyQueryInventoryFinishedListener(OnQueryFinishedListener listener) {
      this.listener = listener;
    }

    @Override
    public void onQueryInventoryFinished(IabResult result, Inventory inv) {
// 有错误的情况
      if (result == null || inv == null) {
        // Checked before isFailure so that a null result is never dereferenced.
        listener.onQueryError("商品信息查询接口  result==null||inv==null");
      } else if (result.isFailure()) {
        // A failed query is passed on unchanged. Only a successful one consumes owned products
        // before onQuerySuccess is called.
        listener.onQueryFail(result);
      } else {
        //处理商品
        consumeAsync(inv);
        //回调
        listener.onQuerySuccess(inv);
      }
    }
  }


  //---------------Purchase-----------

  /**
   * 监听
   */
  public interface OnPurchaseFinishedListener {
    /**
     * onPurchError covers unfinished setup, a busy helper, and a null result or purchase.
     */
    void onPurchaseSuccess(Purchase purchase);

    void onPurchaseFail(IabResult result);

    void onPurchError(String errorMsg);
  }


  /**
   * 单品和订阅支付都必须要用这个监听
   */
  private class MyOnIabPurchaseFinishedListener implements IabHelper.OnIabPurchaseFinishedListener {
    private OnPurchaseFinishedListener listener;
    private String sku;

    public MyOnIabPurchaseFinishedListener(OnPurchaseFinishedListener listener, String sku) {
      this.listener = listener;
      this.sku = sku;
    }

    /**
     * The re-query starts first, whatever the purchase outcome, so owned products are consumed
     * even after a failed or cancelled flow. Its result is not checked, and a null inventory just
     * makes consumeAsync skip.
     */
    @Override
    public void onIabPurchaseFinished(IabResult result, Purchase info) {
      // 购买回调
      try {//异步查询，不阻塞UI线程
        iabHelper.queryInventoryAsync(true, getSkuList(), getSubsList(), new IabHelper.QueryInventoryFinishedListener() {
          @Override
          public void onQueryInventoryFinished(IabResult queryResult, Inventory inv) {
            consumeAsync(inv);
          }
        });
      } catch (IabHelper.IabAsyncInProgressException e) {
        QuickSDKH.debugToastLog(false,"finish    pay  catch");
        e.printStackTrace();
      }
      
      // The type check below sits inside the else, so getItemType is only called with a non-null
      // info.
      if (result == null || info == null) {
        QuickSDKH.debugToastLog(false,"finish    pay  info==null   fail");
        listener.onPurchError("购买商品接口  result==null||info==null");
      } else {
        if (result.isFailure()) {

          listener.onPurchaseFail(result);
        } else {
          QuickSDKH.debugToastLog(false,"finish    pay     success");
          listener.onPurchaseSuccess(info);
          consumeAsync(info);
        }



        // Runs after both success and failure as long as info is non-null; only one-time products
        // of type inapp are consumed here.
        if (info.getItemType().equalsIgnoreCase("inapp")) {//单品（inapp）再次消耗
          QuickSDKH.debugToastLog(false,"finish    pay     success");
          consumeAsync(info);
        }

      }


    }
  }

  /**
   * 消耗 消费 查询 监听
   */
  private class MyOnConsumeFinishedListener implements IabHelper.OnConsumeFinishedListener {
    /**
     * Every consume result is ignored, so callers never learn whether a consumption succeeded.
     */
    @Override
    public void onConsumeFinished(Purchase purchase, IabResult result) {

    }


  }

  /*---------------辅助方法------------------*/

  public OnStartSetupFinishedListener getOnStartSetupFinishedListener() {
    return onStartSetupFinishedListener;
  }

  /**
   * Setup starts in the constructor, so a listener set afterwards misses any setup result that has
   * already arrived.
   */
  public void setOnStartSetupFinishedListener(OnStartSetupFinishedListener onStartSetupFinishedListener) {
    this.onStartSetupFinishedListener = onStartSetupFinishedListener;
  }

  public boolean isStartSetup() {
    return isStartSetup;
  }

  // region setup初始化
  /**
   * 初始化回调
   */
  public interface OnStartSetupFinishedListener {
    void onSetupSuccess();

    void onSetupFail(IabResult result);

    void onSetupError();
  }

  private class MyOnIabSetupFinishedListener implements IabHelper.OnIabSetupFinishedListener {
    @Override
    public void onIabSetupFinished(IabResult result) {
      // A null result leaves isStartSetup as it was and does not start a query.
      if (result == null) {
        if (onStartSetupFinishedListener != null) {
          onStartSetupFinishedListener.onSetupError();
        }
      } else if (result.isFailure()) { // 结果失败
        isStartSetup = false;
        if (onStartSetupFinishedListener != null) {
          onStartSetupFinishedListener.onSetupFail(result);
        }
      } else { // 结果成功
        isStartSetup = true;
        if (onStartSetupFinishedListener != null) {
          onStartSetupFinishedListener.onSetupSuccess();
        }
        // Uses the listener given at construction; if it is null, the query is a no-op.
        queryInventory(onQueryFinishedListener);//初始化成功后查询商品
      }
    }
  }

  /**
   * 关闭
   */
  public void dispose() {
    if (iabHelper != null) {
      try {
        // IabHelper refuses to dispose while an async operation runs; that exception is only
        // printed.
        iabHelper.dispose();
      } catch (IabHelper.IabAsyncInProgressException e) {
        e.printStackTrace();
      }catch (Exception e){
        e.printStackTrace();
      }
    }
  }

}
