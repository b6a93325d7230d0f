/*
 * Declares an Activity subclass that adds no behavior of its own.
 */
package com.lz.wcdzz;

import android.app.Activity;

public class SplashActivity extends Activity {
}
