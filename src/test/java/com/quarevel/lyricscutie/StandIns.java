package com.quarevel.lyricscutie;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;

import stubs.StandInServer;

/** Starts the stand-in servers, and waits for the app's worker threads. */
public class StandIns {

	public static void start() throws Exception {
		StandInServer.start();
	}

	/**
	 * Puts back the uncaught-exception handler after a test that starts the launcher, whose release
	 * mode reporting would end the test run on a later thread's exception.
	 */
	public static TestRule keepUncaughtExceptionHandler() {
		return new ExternalResource() {
			private Thread.UncaughtExceptionHandler previous;

			@Override
			protected void before() {
				previous = Thread.getDefaultUncaughtExceptionHandler();
			}

			@Override
			protected void after() {
				Thread.setDefaultUncaughtExceptionHandler(previous);
			}
		};
	}

	/** Runs the main looper until the condition holds; fails after 20 seconds. */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Thread.sleep(20)) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
		}
		fail("timed out");
	}
}
