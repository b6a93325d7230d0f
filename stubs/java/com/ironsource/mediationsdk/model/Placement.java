/* Stand-in for the IronSource SDK: an ad placement. */
package com.ironsource.mediationsdk.model;

public class Placement {
	final String name;

	public Placement(String name) { this.name = name; }

	public String getPlacementName() { return name; }
}
