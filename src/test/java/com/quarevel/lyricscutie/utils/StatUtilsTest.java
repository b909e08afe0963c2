package com.quarevel.lyricscutie.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.quarevel.lyricscutie.Events;
import com.quarevel.lyricscutie.MainActivity;
import com.quarevel.lyricscutie.StandIns;

import java.io.PrintWriter;
import java.security.Permission;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StatUtilsTest {

	private final Application context = RuntimeEnvironment.getApplication();

	@Rule
	public final TestRule uncaughtExceptionHandler = StandIns.keepUncaughtExceptionHandler();

	@Test
	public void anErrorIsSentWithItsStackTraceAndReportingNeverThrows() {
		StatUtils.reportError(context, new IllegalStateException("boom"));
		// The report is the throwable's toString followed by its stack frames.
		assertTrue(Events.sent().get(0), Events.sent().get(0).startsWith("reportError java.lang.IllegalStateException: boom\n\tat "));

		// This stack trace cannot be printed. reportError must neither throw nor send, so only one
		// event remains.
		StatUtils.reportError(context, new Throwable() {
			@Override
			public void printStackTrace(PrintWriter writer) {
				throw new IllegalStateException("unprintable");
			}
		});
		assertEquals(1, Events.sent().size());
	}

	@Test
	public void releaseModeReportsAnUncaughtExceptionThenExits() {
		// Both are JVM-wide, so the finally block restores them for other tests.
		Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
		SecurityManager security = System.getSecurityManager();
		StatUtils.setDebugMode(context, true);
		// Debug mode leaves the default handler as it was. Release mode installs the one called
		// below.
		assertEquals(previous, Thread.getDefaultUncaughtExceptionHandler());
		StatUtils.setDebugMode(context, false);
		try {
			// Everything is permitted except exit, which becomes a SecurityException carrying the
			// status. The handler's exit is caught instead of stopping the JVM.
			System.setSecurityManager(new SecurityManager() {
				@Override
				public void checkPermission(Permission permission) {
				}

				@Override
				public void checkExit(int status) {
					throw new SecurityException("exit " + status);
				}
			});
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("crash"));
			// Reached only if the handler returned without exiting.
			throw new AssertionError("the handler did not exit");
		} catch (SecurityException exit) {
			assertEquals("exit 0", exit.getMessage());
		} finally {
			System.setSecurityManager(security);
			Thread.setDefaultUncaughtExceptionHandler(previous);
		}
		assertTrue(Events.sent().get(2), Events.sent().get(2).startsWith("reportError java.lang.IllegalStateException: crash"));
	}

	@Test
	public void pagesReportResumeAndPause() {
		Robolectric.buildActivity(MainActivity.class).setup().pause();
		assertTrue(Events.sent().contains("onResume " + MainActivity.class.getName()));
		assertTrue(Events.sent().contains("onPause " + MainActivity.class.getName()));
	}
}
