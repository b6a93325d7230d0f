/* Stand-in for the Google Play billing helper's purchase: parsed from the Play purchase JSON. */
package com.utils;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
	private final String itemType, json, signature, orderId, packageName, sku, token;
	private final long purchaseTime;
	private final int purchaseState;

	public Purchase(String itemType, String jsonPurchaseInfo, String signature) throws JSONException {
		JSONObject o = new JSONObject(jsonPurchaseInfo);
		this.itemType = itemType;
		this.json = jsonPurchaseInfo;
		this.signature = signature;
		orderId = o.optString("orderId");
		packageName = o.optString("packageName");
		sku = o.optString("productId");
		purchaseTime = o.optLong("purchaseTime");
		purchaseState = o.optInt("purchaseState");
		token = o.optString("token", o.optString("purchaseToken"));
	}

	public String getItemType() { return itemType; }
	public String getOrderId() { return orderId; }
	public String getPackageName() { return packageName; }
	public String getSku() { return sku; }
	public long getPurchaseTime() { return purchaseTime; }
	public int getPurchaseState() { return purchaseState; }
	public String getToken() { return token; }
	public String getOriginalJson() { return json; }
	public String getSignature() { return signature; }
}
