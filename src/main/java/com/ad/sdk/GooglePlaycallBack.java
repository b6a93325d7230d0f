/*
 * Query listener that, on success, consumes owned product SKUs through the static
 * GooglePlayUtil.instance and shows a debug toast; failure and error only log.
 */
package com.ad.sdk;

import com.lz.wcdzz.QuickSDKH;
import com.utils.IabResult;
import com.utils.Inventory;

public class GooglePlaycallBack implements GooglePlayUtil.OnQueryFinishedListener{
  @Override
  public void onQuerySuccess(Inventory inventory) {
    for (String sku : inventory.getMapSet()) {
      GooglePlayUtil.getItemPositionBySku(sku);
    }

    // Requires a GooglePlayUtil to have been constructed first, since instance is null until then.
    GooglePlayUtil.instance.consumeAsync(inventory);

    QuickSDKH.debugToastLog(false,"GooglePlaycallBack  onQuerySuccess");

  }

  @Override
  public void onQueryFail(IabResult result) {
    QuickSDKH.debugToastLog(false,"GooglePlaycallBack  onQueryFail");
  }

  @Override
  public void onQueryError(String errorMsg) {
    QuickSDKH.debugToastLog(false,"GooglePlaycallBack  onQueryError: "+errorMsg);
  }


}
