/* Stand-in for the Google Play billing helper's result (response 0 = OK). */
package com.utils;

public class IabResult {
	private final int response;
	private final String message;

	public IabResult(int response, String message) {
		this.response = response;
		this.message = message;
	}

	public boolean isFailure() { return response != 0; }
}
