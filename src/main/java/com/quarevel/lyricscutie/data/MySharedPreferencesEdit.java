/*
 * Lazily created singleton over one private preferences file. It stores a click count, ad points
 * and a last-date string. Every setter commits at once, and the getters return defaults when a key
 * is unset.
 */
package com.quarevel.lyricscutie.data;

import android.content.Context;
import android.content.SharedPreferences;

public class MySharedPreferencesEdit {
	private SharedPreferences sPreferences;
	private SharedPreferences.Editor editor;
	private static MySharedPreferencesEdit _instance = null;

	private MySharedPreferencesEdit(Context context) {
		sPreferences = context.getSharedPreferences("MySharedPreferencesEdit",
				Context.MODE_PRIVATE);
		editor = sPreferences.edit();
	}

	/**
	 * Not synchronized. Only the context from the first call is used, and later arguments are
	 * ignored.
	 */
	public static MySharedPreferencesEdit getInstance(Context ct) {
		if (null == _instance) {
			_instance = new MySharedPreferencesEdit(ct);
		}
		return _instance;
	}
	
	public int getClickTimes() {
		return sPreferences.getInt("ClickTimes", 0);
	}

	public void setClickTimes(int ClickTimes) {
		// commit() writes synchronously and returns a success flag, which is dropped here.
		editor.putInt("ClickTimes", ClickTimes).commit();
	}
	
	

	public int getAdsPoints() {
		return sPreferences.getInt("AdsPoints", 0);
	}

	public void setAdsPoints(int AdsPoints) {
		editor.putInt("AdsPoints", AdsPoints).commit();
	}
	
	
	public String getLastDateString() {
		// When nothing is stored, this returns the four-letter text "null", not a null reference,
		// so callers must compare against that string.
		return sPreferences.getString("LastDateString", "null");
	}

	public void setLastDateString(String LastDateString) {
		editor.putString("LastDateString", LastDateString).commit();
	}
}
