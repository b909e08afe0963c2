package com.lorvolia.plugin.statistics.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.quarevel.lyricscutie.Events;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StatUtilTest {

	private final Application context = RuntimeEnvironment.getApplication();
	private final Intent startApp = new Intent("start").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	private final Intent showAdv = new Intent("advert").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

	private void install(String packageName) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		shadowOf(context.getPackageManager()).installPackage(info);
	}

	@Test
	public void anInstalledAppIsStartedAndOnlyItsFirstStartIsMarked() {
		install("com.example.cutie");
		StatUtil.startAppOrShowAdv(context, "com.example.cutie", startApp, showAdv);
		StatUtil.startAppOrShowAdv(context, "com.example.cutie", startApp, showAdv);
		assertEquals(startApp, shadowOf(context).getNextStartedActivity());
		assertEquals(Arrays.asList("onEvent FIRST_START_APP com.example.cutie", "onEvent START_APP com.example.cutie",
				"onEvent START_APP com.example.cutie"), Events.sent());
	}

	@Test
	public void aMissingAppShowsTheAdvert() {
		StatUtil.startAppOrShowAdv(context, "com.example.cutie", startApp, showAdv);
		assertEquals(showAdv, shadowOf(context).getNextStartedActivity());
		assertEquals(Arrays.asList("onEvent SHOW_ADV com.example.cutie"), Events.sent());
	}

	@Test
	public void anInstallIsReportedOnlyAfterADownload() {
		install("com.example.cutie");
		StatUtil.onLauncherResume(context, Arrays.asList("com.example.cutie"));
		StatUtil.logGoDownApp(context, "com.example.other");
		StatUtil.onLauncherResume(context, Arrays.asList("com.example.cutie", "com.example.other"));
		assertEquals(0, Collections.frequency(Events.sent(), "onEvent INSTALLED com.example.cutie"));
		assertEquals(0, Collections.frequency(Events.sent(), "onEvent INSTALLED com.example.other"));
	}
}
