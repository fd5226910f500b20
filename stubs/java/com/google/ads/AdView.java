// Stand-in for the outside ad SDK's banner view. No ad service exists here, so every load tells
// the listener that no ad was received.
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
	private b listener;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Sets the ad listener. */
	public void a(b listener) {
		this.listener = listener;
	}

	/** Loads an ad for the request; with no ad service, the listener hears b() (no ad). */
	public void a(c request) {
		// The request is ignored and the listener is called synchronously, inside this call,
		// whereas the real SDK answers only after fetching an ad.
		if (listener != null) {
			listener.b();
		}
	}
}
