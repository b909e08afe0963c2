/*
 * Stand-in for the Umeng analytics SDK (no served version has the calls this app makes). It sends
 * nothing anywhere: each call is written to the log under the tag "MobclickAgent".
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {

	private static final String TAG = "MobclickAgent";

	public static void setDebugMode(boolean debugMode) {
		Log.i(TAG, "setDebugMode " + debugMode);
	}

	public static void onEvent(Context context, String eventId, String label) {
		Log.i(TAG, "onEvent " + eventId + " " + label);
	}

	public static void reportError(Context context, String error) {
		Log.i(TAG, "reportError " + error);
	}

	public static void onError(Context context) {
		Log.i(TAG, "onError");
	}

	public static void onPause(Context context) {
		Log.i(TAG, "onPause " + context.getClass().getName());
	}

	public static void onResume(Context context) {
		Log.i(TAG, "onResume " + context.getClass().getName());
	}
}
