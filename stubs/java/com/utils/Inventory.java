/* Stand-in for the Google Play billing helper's inventory: the purchases the user owns, by sku. */
package com.utils;

import java.util.Map;
import java.util.Set;

public class Inventory {
	private final Map<String, Purchase> purchases;

	Inventory(Map<String, Purchase> purchases) { this.purchases = purchases; }

	public Set<String> getMapSet() { return purchases.keySet(); }

	public boolean hasPurchase(String sku) { return purchases.containsKey(sku); }

	public Purchase getPurchase(String sku) { return purchases.get(sku); }
}
