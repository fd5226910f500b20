/*
 * A static helper that modules call from onCreate after setContentView, since it looks up
 * ad_container in the layout already set.
 */
package com.mivorio.dev28736.app122517;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * What every module screen shares: its ad banner and its page view.
 */
final class ModuleScreen {
	/**
	 * Adds the ad view to the screen's ad_container, slides it away after the refresh interval on a
	 * small screen, and reports the page.
	 */
	static void setUp(Activity activity, String pageName) {
		View adView = AdLayouts.createAdView(activity.getLayoutInflater());
		((ViewGroup) activity.findViewById(R.id.ad_container)).addView(adView);
		// Only on a small screen is the ad view handed to AdLayouts to animate after the refresh
		// interval.
		if (AdLayouts.isSmallScreen(activity)) {
			AdLayouts.slideInAfterDelay(adView, AdLayouts.getRefreshInterval());
		}
		// Each module passes its own page name: News, Photos or Web page.
		AnalyticsHelper.trackPageView(activity, pageName);
	}
}
