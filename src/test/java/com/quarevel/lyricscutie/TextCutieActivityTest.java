package com.quarevel.lyricscutie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;

import com.galnemex.lyricscutie.R;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TextCutieActivityTest {

	@Rule
	public final TestRule uncaughtExceptionHandler = StandIns.keepUncaughtExceptionHandler();

	@Test
	public void downloadOpensTheMarketAndTheLauncherReportsTheInstallOnce() throws Exception {
		TextCutieActivity advert = Robolectric.buildActivity(TextCutieActivity.class).setup().get();
		advert.findViewById(R.id.btnDownload).performClick();
		assertEquals("market://details?id=com.lorvolia.activities", shadowOf(advert).getNextStartedActivity().getDataString());
		// Only the first two events are compared, and in this order: SHOW_ADV before GO_DOWN.
		assertEquals(Arrays.asList("onEvent SHOW_ADV com.lorvolia.activities", "onEvent GO_DOWN com.lorvolia.activities"),
				Events.sent().subList(0, 2));

		ActivityController<MainActivity> launcher = Robolectric.buildActivity(MainActivity.class).setup();
		// Setting up the launcher before the package exists must not report it as installed.
		assertEquals(0, Collections.frequency(Events.sent(), "onEvent INSTALLED com.lorvolia.activities"));
		PackageInfo textCutie = new PackageInfo();
		textCutie.packageName = "com.lorvolia.activities";
		// The launcher must see a package installed through the advert's package manager.
		shadowOf(advert.getPackageManager()).installPackage(textCutie);
		// Two resumes follow the install, yet exactly one INSTALLED event is expected, so the
		// install is reported once, not on every resume.
		launcher.pause().resume();
		launcher.pause().resume();
		assertEquals(1, Collections.frequency(Events.sent(), "onEvent INSTALLED com.lorvolia.activities"));
	}

	@Test
	public void cancelIsLoggedAndCloses() {
		TextCutieActivity advert = Robolectric.buildActivity(TextCutieActivity.class).setup().get();
		advert.findViewById(R.id.btnCancel).performClick();
		assertTrue(advert.isFinishing());
		assertTrue(Events.sent().contains("onEvent CANCEL_DOWN com.lorvolia.activities"));
	}
}
