package com.mivorio.dev28736.app122517;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import java.lang.ref.WeakReference;

/**
 * Ad listener that keeps only a weak reference to its view, so that an activity
 * reference is not left alive inadvertently.
 */
public final class AdmobListener implements View.OnClickListener, com.google.ads.b {
	final WeakReference viewRef;
	final int mivorioAdId;
	final int adViewId;
	
	public AdmobListener(View view) {
		viewRef = new WeakReference(view);
		mivorioAdId = R.id.mivorio_ad;
		adViewId = R.id.adView;
	}
	
	@Override
	public void onClick(View view) {
		// If no activity can open the address, a short toast is shown instead of letting the
		// exception escape.
		Context context = view.getContext();
		if (context != null) {
			try {
				UrlOpener.openUrl(context, "http://www.appbuilder.example");
			} catch (ActivityNotFoundException e) {
				Toast.makeText(context, "Error loading URL", Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void a() {
	}

	@Override
	public void b() {
		// The held view may already have been collected; then there is nothing to hide.
		if (viewRef != null) {
			View view = (View) viewRef.get();
			if (view != null) {
				// Only the AdView inside the held container is hidden; the rest of the container
				// keeps its visibility.
				View admobAd = view.findViewById(adViewId);
				if (admobAd != null) {
					// hide the admob ad
					admobAd.setVisibility(View.GONE);
				}
			}			
		}
	}

	@Override
	public void c() {
	}

	@Override
	public void d() {
	}
	
	@Override
	public void e() {
	}
}
