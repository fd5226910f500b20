package com.mivorio.dev28736.app122517;

import android.app.Activity;

/**
 * Helps simplify Analytics usage.
 */
public final class AnalyticsHelper {
	/**
	 * Reports a page view to analytics using the app's UA code.
	 * 
	 * @param activity The activity to report from.
	 * @param pageName The name of the page to report to analytics.
	 */
	public static void trackPageView(Activity activity, String pageName) {
		// A null activity reports nothing.
		if (activity != null) {
			// get the track code
			final String uaCode = activity.getString(R.string.analytics_ua_code);

			// get the singleton instance
			final com.google.android.apps.analytics.g analytics = com.google.android.apps.analytics.g.a();

			// If the singleton lookup gives null, the page view is dropped. Paths are prefixed,
			// e.g. pageName "News" is reported as "/MotoGP Info/News".
			if (analytics != null) {
				analytics.a(uaCode, activity);

				analytics.e();

				// add the pageview
				analytics.a("/MotoGP Info/" + pageName);

				analytics.b();

				analytics.d();
			}
		}
	}
}
