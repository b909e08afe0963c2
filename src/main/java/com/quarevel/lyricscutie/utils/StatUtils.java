/*
 * Wraps MobclickAgent calls for error reporting and page pause and resume tracking. Outside debug
 * mode it also installs a process-wide handler for uncaught exceptions that logs, reports and
 * exits.
 */
package com.quarevel.lyricscutie.utils;

import android.content.Context;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;

/**
 * 统计工具类.
 */
public class StatUtils {

	/**
	 * 设置debug模式.
	 */
	public static void setDebugMode(final Context ct, boolean debugMode) {
		MobclickAgent.setDebugMode(debugMode);
		// In debug mode the default handler is left unchanged.
		if(!debugMode) {
			Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {

				@Override
				public void uncaughtException(Thread thread, Throwable ex) {
					Log.e("", "", ex);
					reportError(ct, ex);
					// Called after reportError, so the stack trace reaches the analytics agent
					// before the process stops.
					System.exit(0);
				}
				
			});
		}
	}
	
	/**
	 * 友盟上报错误.
	 */
	public static void reportError(Context ct, Throwable t) {
		try {
			MobclickAgent.reportError(ct, Log.getStackTraceString(t));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 友盟错误上报.
	 */
	public static void onError(Context ct) {
		MobclickAgent.onError(ct);
	}
	
	/**
	 * 友盟页面暂停.
	 */
	public static void onPause(Context ct) {
		MobclickAgent.onPause(ct);
	}
	
	/**
	 * 友盟页面继续.
	 */
	public static void onResume(Context ct) {
		MobclickAgent.onResume(ct);
	}
	

}
