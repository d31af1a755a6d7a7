package com.zaldatec.globalmovieapps;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

/** Shared test steps: the main looper runs while a background job (download, image) finishes. */
public class TestSupport {

	/**
	 * Idles the main looper, checks the condition, then sleeps 20 ms, for up to 15 s before
	 * failing.
	 */
	static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(20);
		}
		fail("condition not reached in time");
	}
}
