package com.mivorio.dev28736.app122517;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.mobclix.android.sdk.MobclixAdViewListener;

import java.lang.ref.WeakReference;

/**
 * Holds its container weakly, like AdmobListener, so a callback arriving after the view is
 * collected does nothing.
 */
public final class MobclixListener implements View.OnClickListener, MobclixAdViewListener {
	final WeakReference viewRef;
	final int mivorioAdId;
	final int adViewId;
	
	public MobclixListener(View view) {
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
	public boolean c() {
		return false;
	}
	
	@Override
	public void e() {	
	}
	
	@Override
	public String f() {
		return null;
	}
	
	@Override
	public String g() {
		return null;
	}
	
	@Override
	public void b() {
		// Swaps the ad for the mivorio_ad view in the same container. It also registers this
		// listener as that view's click handler, so a tap reaches onClick.
		if (viewRef != null) {
			View view = (View) viewRef.get();
			if (view != null) {
				View mobclixAd = view.findViewById(adViewId);
				if (mobclixAd != null) {
					// hide the mobclix ad
					mobclixAd.setVisibility(View.GONE);
				}

				// show the mivorio backfill ad in it's place
				final View mivorioAd = view.findViewById(mivorioAdId);
				if (mivorioAd != null) {
					mivorioAd.setVisibility(View.VISIBLE);
					mivorioAd.setOnClickListener(this);
				}
			}			
		}
	}

	@Override
	public void d() {
	}
}
