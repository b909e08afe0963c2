package com.quarevel.lyricscutie.data;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MySharedPreferencesEditTest {

	private final Application context = RuntimeEnvironment.getApplication();

	/** A new instance, as a later start of the app gets. */
	private MySharedPreferencesEdit laterInstance() throws Exception {
		// Clearing the static _instance makes getInstance build a new object, so what is read
		// afterwards comes from the stored preferences, not the old object's fields.
		Field instance = MySharedPreferencesEdit.class.getDeclaredField("_instance");
		instance.setAccessible(true);
		instance.set(null, null);
		return MySharedPreferencesEdit.getInstance(context);
	}

	@Test
	public void whatIsSetIsReadBackByALaterInstance() throws Exception {
		MySharedPreferencesEdit preferences = laterInstance();
		// A fresh store gives the four-letter string "null" for the last date, not a null
		// reference.
		assertEquals("null", preferences.getLastDateString());
		preferences.setClickTimes(3);
		preferences.setAdsPoints(40);
		preferences.setLastDateString("2026-12-12");

		preferences = laterInstance();
		assertEquals(3, preferences.getClickTimes());
		assertEquals(40, preferences.getAdsPoints());
		assertEquals("2026-12-12", preferences.getLastDateString());
	}
}
