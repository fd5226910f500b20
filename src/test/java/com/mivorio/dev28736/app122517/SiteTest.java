/*
 * Base for tests that read from StubSite. It starts the site once per class, drops per-test
 * overrides after each test, and offers waitUntil for work done off the main thread.
 */
package com.mivorio.dev28736.app122517;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.BeforeClass;

import stubsite.StubSite;

/** Tests against the stand-in feed site, as it is in stubs/site after each test. */
abstract class SiteTest {
	@BeforeClass
	public static void startSite() throws Exception {
		StubSite.start();
	}

	@After
	public void restoreSite() {
		StubSite.overrides.clear();
	}

	/**
	 * Runs the main looper, its clock moving with real time, until the condition holds: for
	 * background work and delayed posts under Robolectric.
	 */
	static void waitUntil(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			// Advances the looper clock 10 ms per round, running posts due by then.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			if (condition.getAsBoolean()) {
				return;
			}
			assertTrue("timed out", System.currentTimeMillis() < end);
			// A real sleep lets background threads progress and post their results; the 15 s limit
			// counts real time.
			Thread.sleep(10);
		}
	}
}
