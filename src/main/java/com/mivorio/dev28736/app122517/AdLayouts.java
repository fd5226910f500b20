package com.mivorio.dev28736.app122517;

import android.app.Activity;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.google.ads.AdView;
import com.mobclix.android.sdk.MobclixAdView;

import java.util.Random;

/**
 * Constructs Ad views based on runtime settings.
 */
public final class AdLayouts {
	private static boolean adsEnabled;
	private static boolean useMobclix;
	
	static {
		// With useMobclix false and adsEnabled true, and both fields private, createAdView always
		// takes the AdView branch and may pick the user ad layout.
		useMobclix = false;
		adsEnabled = true;
	}

	/**
	 * Constructs a view to contain ads.
	 * 
	 * @param inflater The layout inflater to use to inflate the view.
	 * @return The ad view.
	 */
	public static View createAdView(LayoutInflater inflater) {
		View view = null;
		
		if (useMobclix) {
			// Inflated with no parent, so the caller attaches the returned view to its own
			// container.
			view = inflater.inflate(R.layout.mobclix_user, null);
			if (view != null) {
				MobclixAdView mobclixAd = (MobclixAdView) view.findViewById(R.id.adView);
				if (mobclixAd != null) {
					mobclixAd.a(new MobclixListener(view));
				}
			}
		} else {
			// select ad based on percentage
			int layoutId = R.layout.ad_mob_mivorio; // default to mivorio backfill ad
			// nextInt(100) yields 0 to 99, so a threshold of 100 picks the user layout every time
			// ads are enabled. A threshold of 30 would pick it about 30% of the time.
			if (adsEnabled && (new Random().nextInt(100) < 100)) {
				layoutId = R.layout.ad_mob_user;
			}

			view = inflater.inflate(layoutId, null);
			if (view != null) {
				// The cast assumes R.id.adView is an AdView in both candidate layouts; any other
				// view type throws ClassCastException.
				AdView admobAd = (AdView) view.findViewById(R.id.adView);
				if (admobAd != null) {
					admobAd.a(new AdmobListener(view));
					admobAd.setVisibility(View.VISIBLE);
					
					com.google.ads.c request = new com.google.ads.c();
					request.b(com.google.ads.c.a);
					request.b("C39203941AC786B976B85F06ACEB89BE");
					request.b("5444FE11789FF7333B9F56DB9EC0C446");
					request.b("390628E1FDFD79E35567637E2603A8EB");
					admobAd.a(request);
				}
			}
		}
		
		return view;
	}
	
	/**
	 * Determines a reasonable size measurement to use to determine a small screen size.
	 * 
	 * @param activity The activity providing the window management.
	 * @return True if the height is 500 pixels or less.
	 */
	final static boolean isSmallScreen(Activity activity) {
		// This reads the current display height in pixels, so the result can change with rotation.
		// A height of exactly 500 counts as small.
		boolean isSmall = false;
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

		if (metrics.heightPixels <= 500) {
			isSmall = true;
		}

		return isSmall;
	}

	/**
	 * Returns the interval between ad refresh calls, if applicable.
	 * @return A time in milliseconds.
	 */
	final static int getRefreshInterval() {
		// 20000 ms is 20 seconds.
		return 20000;
	}
	
	/**
	 * Performs a delayed slide of the provided view.
	 * 
	 * @param view The view to animate.
	 * @param waitTime The delay before starting the animation.
	 */
	final static void slideInAfterDelay(View view, final int waitTime) {
		// new Handler() binds to the calling thread's Looper, so this must be called from a thread
		// that has one, normally the UI thread.
		Handler handler = new Handler();
		// Moves the view from its own position down by its full height over 500 ms, starting slow
		// and speeding up.
		TranslateAnimation animation = new TranslateAnimation(
			Animation.RELATIVE_TO_SELF, 0.0f,
			Animation.RELATIVE_TO_SELF, 0.0f,
			Animation.RELATIVE_TO_SELF, 0.0f,
			Animation.RELATIVE_TO_SELF, 1.0f);
		animation.setDuration(500);
		animation.setInterpolator(new AccelerateInterpolator(1.0f));
		animation.setAnimationListener(new HideOnAnimationEnd(view));

		// start it after the delay
		handler.postDelayed(new AnimationStarter(view, animation), waitTime);
	}
}
