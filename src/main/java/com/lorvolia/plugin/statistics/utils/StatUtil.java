/*
 * Records app-promotion analytics events and keeps per-package state in the private preferences
 * file named by SP_NAME. logGoDownApp sets a package's DOWN_ key to 1. onLauncherResume later
 * finds the package installed, moves the key to 2 and logs INSTALLED, so each marked download is
 * reported as installed at most once. startAppOrShowAdv checks whether the package is present and
 * either launches the app or shows its promotion, logging the matching event before starting the
 * activity.
 */
package com.lorvolia.plugin.statistics.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.lorvolia.plugin.statistics.Constants;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 输出统计工具类
 * 
 */
public abstract class StatUtil implements Constants {
	
	public static void onLauncherResume(Context context, List<String> checkApps) {
		SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
		for (String name: checkApps) {
			// Only state 1 counts: a package that was never marked (default 0) or was already
			// reported (2) is skipped, even if it is installed.
			if (isPackageInstalled(context, name) && sp.getInt("DOWN_" + name, 0) == 1) {
				sp.edit().putInt("DOWN_" + name, 2).commit();
				MobclickAgent.onEvent(context, EVENT_ID_INSTALLED, name);
			}
		}
	}
	
	public static void startAppOrShowAdv(Context context, 
			String advPackageName, 
			Intent startAppIntent, 
			Intent showAdvIntent) {
		if (isPackageInstalled(context, advPackageName)) {
			logStartApp(context, advPackageName);
			context.startActivity(startAppIntent);
		} else {
			logShowAdv(context, advPackageName);
			context.startActivity(showAdvIntent);
		}
	}
	
	public static void logGoDownApp(Context context, String advPackageName) {
		MobclickAgent.onEvent(context, EVENT_ID_GO_DOWN, advPackageName);
		SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
		sp.edit().putInt("DOWN_" + advPackageName, 1).commit();
	}
	
	public static void logCancelDown(Context context, String advPackageName) {
		MobclickAgent.onEvent(context, EVENT_ID_CANCEL_DOWN, advPackageName);
	}
	
	public static void logShowAdv(Context context, String advPackageName) {
		MobclickAgent.onEvent(context, EVENT_ID_SHOW_ADV, advPackageName);
	}
	
	public static void logStartApp(Context context, String advPackageName) {
		SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
		// The flag defaults to true, so FIRST_START_APP fires only on the first call for each
		// package, while START_APP fires on every call.
		boolean isFirstStart = sp.getBoolean("FIRST_START_" + advPackageName, true);
		if (isFirstStart) {
			sp.edit().putBoolean("FIRST_START_" + advPackageName, false).commit();
			MobclickAgent.onEvent(context, EVENT_ID_FIRST_START_APP, advPackageName);
		}
		
		MobclickAgent.onEvent(context, EVENT_ID_START_APP, advPackageName);
	}
	
	private static boolean isPackageInstalled(Context context, String packageName) {
        try {
            // A NameNotFoundException from the lookup is the only sign that the package is absent;
            // the returned info is not used.
            context.getPackageManager().getPackageInfo(packageName,
                    PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
