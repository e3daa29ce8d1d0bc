/*
 * Polls a condition for up to 15 seconds. Before each check it runs every queued main-looper task,
 * and it sleeps 20 ms between checks so work on other threads can post its callbacks.
 */
package com.zalvilio.hbscdemo;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

/** Runs the main looper until a condition holds (background tasks finish on their own threads). */
public class Wait {

	public static void until(Callable<Boolean> condition) {
		long end = System.currentTimeMillis() + 15000;
		try {
			while (System.currentTimeMillis() < end) {
				shadowOf(Looper.getMainLooper()).idle();
				if (condition.call()) {
					return;
				}
				Thread.sleep(20);
			}
		} catch (Exception e) {
			// Any exception from the condition, such as a null view not yet created, ends the wait
			// at once as a failure instead of being retried.
			throw new AssertionError(e);
		}
		fail("condition not reached");
	}

	/** Lets replies that the screen will not show arrive and be handled. */
	public static void settle() {
		long end = System.currentTimeMillis() + 1000;
		until(() -> System.currentTimeMillis() > end);
	}
}
