/*
 * Checks ModuleLauncher's routing and what every module does when created. Each module records one
 * page view and shows its ad container. After one ad refresh interval the container is hidden at a
 * screen height of 500dp but kept at 501dp.
 */
package com.mivorio.dev28736.app122517;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.android.apps.analytics.g;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest extends SiteTest {
	/**
	 * Order matches the launcher's rows: clicking position i must start MODULES[i].
	 */
	private static final Class[] MODULES = { Rss12263.class, Flickr2324.class, Facebook12264.class };

	@Test
	public void launcherStartsTheChosenModule() {
		ModuleLauncher launcher = Robolectric.buildActivity(ModuleLauncher.class).setup().get();
		ListView list = launcher.getListView();
		assertEquals("Photos", list.getItemAtPosition(1));
		for (int i = 0; i < MODULES.length; i++) {
			list.performItemClick(null, i, i);
			assertEquals(MODULES[i].getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
		}
	}

	private static View adView(Activity module) {
		// The ad layout is taken as the first child the module placed in ad_container.
		return ((ViewGroup) module.findViewById(R.id.ad_container)).getChildAt(0);
	}

	@Test
	@Config(qualifiers = "h500dp-mdpi")
	public void eachModuleShowsItsAdReportsItsPageAndASmallScreenSlidesTheBannerAway() {
		// Clears earlier page views so the list holds only those from the three modules built
		// here.
		g.a().pageViews.clear();
		View[] ads = new View[MODULES.length];
		for (int i = 0; i < MODULES.length; i++) {
			ads[i] = adView((Activity) Robolectric.buildActivity(MODULES[i]).setup().get());
			// The inner adView is hidden while the container around it is shown.
			assertEquals(View.GONE, ads[i].findViewById(R.id.adView).getVisibility());
			assertEquals(View.VISIBLE, ads[i].getVisibility());
		}
		assertEquals(Arrays.asList("/MotoGP Info/News", "/MotoGP Info/Photos", "/MotoGP Info/Web page"), g.a().pageViews);

		// Moves the looper clock past one refresh interval plus a second so any delayed hide has
		// run; 500dp high loses the banner, while 501dp in the next test keeps it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AdLayouts.getRefreshInterval() + 1000));
		for (View ad : ads) {
			assertEquals(View.GONE, ad.getVisibility());
		}
	}

	@Test
	@Config(qualifiers = "h501dp-mdpi")
	public void aLargerScreenKeepsTheBanner() {
		View ad = adView(Robolectric.buildActivity(Facebook12264.class).setup().get());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AdLayouts.getRefreshInterval() + 1000));
		assertEquals(View.VISIBLE, ad.getVisibility());
	}
}
