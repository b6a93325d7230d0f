/* Stand-in for the Altamob SDK (not served by any registry); a minimal API of our own. */
package com.altamob.sdk;

import android.content.Context;

public class Altamob {
	public static void init(Context c, String id) {}
}
