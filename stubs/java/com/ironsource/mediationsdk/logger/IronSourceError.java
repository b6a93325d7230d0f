/* Stand-in for the IronSource SDK: an error. */
package com.ironsource.mediationsdk.logger;

public class IronSourceError {
	final int code;
	final String msg;

	public IronSourceError(int code, String msg) { this.code = code; this.msg = msg; }

	public int getErrorCode() { return code; }

	public String getErrorMessage() { return msg; }
}
