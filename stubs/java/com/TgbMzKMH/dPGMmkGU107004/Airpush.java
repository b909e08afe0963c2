/*
 * Stand-in for the Airpush push-ad SDK (an ad service, not rebuilt here). It shows no
 * notification: it keeps whether the SDK is switched on and logs each call under the tag "Airpush".
 */
package com.TgbMzKMH.dPGMmkGU107004;

import android.content.Context;
import android.util.Log;

public class Airpush {

	private static final String TAG = "Airpush";

	private static boolean enabled = true;

	public Airpush(Context context) {
	}

	public static void enableSDK(Context context, boolean enable) {
		enabled = enable;
		Log.i(TAG, "enableSDK " + enable);
	}

	public void startPushNotification(boolean testMode) {
		Log.i(TAG, "startPushNotification " + (enabled ? "started" : "skipped, SDK off"));
	}
}
