/* Stand-in for the Google Play billing helper (the Play service is not here): it answers unpaid. Nothing
 * is owned at start; a purchase flow ends cancelled unless a test hands in a paid handleActivityResult.
 * What is owned is the account's, kept across helpers as Play keeps it across the app's runs. */
package com.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.*;
import android.util.Log;

import org.json.JSONException;

import java.util.*;

public class IabHelper {
	public static class IabAsyncInProgressException extends Exception {}
	public interface OnIabSetupFinishedListener { void onIabSetupFinished(IabResult result); }
	public interface QueryInventoryFinishedListener { void onQueryInventoryFinished(IabResult result, Inventory inv); }
	public interface OnIabPurchaseFinishedListener { void onIabPurchaseFinished(IabResult result, Purchase info); }
	public interface OnConsumeFinishedListener { void onConsumeFinished(Purchase purchase, IabResult result); }
	public interface OnConsumeMultiFinishedListener { void onConsumeMultiFinished(List<Purchase> purchases, List<IabResult> results); }

	/** A test sets this to have getPurchases answer as a device without billing does: an error, no lists. */
	public static boolean unavailable;

	private static final Map<String, Purchase> owned = new HashMap<>();
	private final Handler main = new Handler(Looper.getMainLooper());
	private boolean busy, disposed;
	private OnIabPurchaseFinishedListener pending;
	private String pendingType;
	private int pendingCode;

	/**
	 * The public key is ignored, so no purchase signature is ever checked here, while the Play
	 * billing helper verifies each purchase against it.
	 */
	public IabHelper(Context context, String publicKey) {}

	/** A test's own call: the account owns this purchase, bought earlier and not consumed. */
	public static void owns(Purchase p) { owned.put(p.getSku(), p); }

	/**
	 * This does nothing here, while the Play billing helper logs its steps under the given tag
	 * when debug logging is on.
	 */
	public void enableDebugLogging(boolean enable, String tag) {}

	public void startSetup(final OnIabSetupFinishedListener l) {
		main.post(new Runnable() { public void run() {
			if (!disposed) l.onIabSetupFinished(new IabResult(0, "Setup successful."));
		} });
	}

	private boolean begin() throws IabAsyncInProgressException {
		if (busy) throw new IabAsyncInProgressException();
		return busy = !disposed;
	}

	private boolean done() {
		busy = false;
		return !disposed;
	}

	/**
	 * The sku lists and the details flag are ignored, so the inventory here carries no sku
	 * details, unlike the Play billing helper's.
	 */
	public void queryInventoryAsync(boolean more, List<String> skus, List<String> subs,
			final QueryInventoryFinishedListener l) throws IabAsyncInProgressException {
		if (!begin()) return;
		main.post(new Runnable() { public void run() {
			if (done()) l.onQueryInventoryFinished(new IabResult(0, "OK"),
					new Inventory(new HashMap<>(owned)));
		} });
	}

	public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener l,
			String extraData) throws IabAsyncInProgressException {
		launch("inapp", requestCode, l);
	}

	public void launchSubscriptionPurchaseFlow(Activity act, String sku, int requestCode,
			OnIabPurchaseFinishedListener l) throws IabAsyncInProgressException {
		launch("subs", requestCode, l);
	}

	private void launch(String type, final int code, final OnIabPurchaseFinishedListener l)
			throws IabAsyncInProgressException {
		if (!begin()) return;
		pending = l;
		pendingType = type;
		pendingCode = code;
		main.post(new Runnable() { public void run() {
			if (pending == l) handleActivityResult(code, Activity.RESULT_CANCELED, null);
		} });
	}

	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		OnIabPurchaseFinishedListener l = pending;
		if (l == null || requestCode != pendingCode) return false;
		pending = null;
		busy = false;
		Purchase p = null;
		int r = resultCode == Activity.RESULT_CANCELED ? 1 : 6;
		String json = data == null ? null : data.getStringExtra("INAPP_PURCHASE_DATA");
		if (resultCode == Activity.RESULT_OK && json != null && data.getIntExtra("RESPONSE_CODE", 6) == 0) {
			try {
				p = new Purchase(pendingType, json, data.getStringExtra("INAPP_DATA_SIGNATURE"));
				owned.put(p.getSku(), p);
				r = 0;
			} catch (JSONException e) {
			}
		}
		l.onIabPurchaseFinished(new IabResult(r, r == 0 ? "Success" : r == 1 ? "User canceled." : "Purchase failed."), p);
		return true;
	}

	public Bundle getPurchases(int apiVersion, String packageName, String itemType, String continuationToken)
			throws RemoteException {
		Bundle b = new Bundle();
		b.putInt("RESPONSE_CODE", unavailable ? 3 : 0);
		if (unavailable) return b;
		ArrayList<String> skus = new ArrayList<>(), data = new ArrayList<>(), sigs = new ArrayList<>();
		for (Purchase p : owned.values()) if (p.getItemType().equals(itemType)) {
			skus.add(p.getSku());
			data.add(p.getOriginalJson());
			sigs.add(p.getSignature());
		}
		b.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", skus);
		b.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
		b.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", sigs);
		return b;
	}

	public void consumeAsync(final Purchase p, final OnConsumeFinishedListener l) throws IabAsyncInProgressException {
		if (!begin()) return;
		// This consumes at once on the caller's thread, while the Play billing helper consumes on
		// a background thread and only posts the result.
		final IabResult r = consume(p);
		main.post(new Runnable() { public void run() {
			if (done()) l.onConsumeFinished(p, r);
		} });
	}

	/** Consumes the purchases one after another in one async operation; the listener may be null. */
	public void consumeAsync(final List<Purchase> ps, final OnConsumeMultiFinishedListener l)
			throws IabAsyncInProgressException {
		if (!begin()) return;
		final List<IabResult> rs = new ArrayList<>();
		for (Purchase p : ps) rs.add(consume(p));
		main.post(new Runnable() { public void run() {
			if (done() && l != null) l.onConsumeMultiFinished(ps, rs);
		} });
	}

	private IabResult consume(Purchase p) {
		if ("subs".equals(p.getItemType())) return new IabResult(5, "Subscriptions can't be consumed.");
		if (owned.get(p.getSku()) != p) return new IabResult(8, "Item not owned.");
		owned.remove(p.getSku());
		Log.d("IabHelper", "consumed " + p.getSku());
		return new IabResult(0, "OK");
	}

	public void dispose() throws IabAsyncInProgressException {
		if (busy) throw new IabAsyncInProgressException();
		disposed = true;
		pending = null;
	}
}
