/*
 * A ProgressBar whose only addition maps a loaded flag to visibility.
 */
package com.mivorio.dev28736.app122517;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * A spinner that shows while a page loads and hides once it is loaded.
 */
public final class LoadIndicator extends ProgressBar {
	public LoadIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setLoaded(boolean loaded) {
		// Uses GONE rather than INVISIBLE, so the spinner takes no space once loading is done.
		setVisibility(loaded ? GONE : VISIBLE);
	}
}
