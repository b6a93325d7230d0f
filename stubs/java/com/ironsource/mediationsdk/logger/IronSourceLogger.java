/* Stand-in for the IronSource SDK: holds the log tag type. */
package com.ironsource.mediationsdk.logger;

public class IronSourceLogger {
	public enum IronSourceTag {}
}
