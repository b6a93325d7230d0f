/* Stand-in for the IronSource SDK: the log listener. */
package com.ironsource.mediationsdk.logger;

public interface LogListener {
	void onLog(IronSourceLogger.IronSourceTag tag, String msg, int level);
}
