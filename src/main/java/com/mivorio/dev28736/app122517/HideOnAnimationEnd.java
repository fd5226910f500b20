/*
 * Sets its view to GONE when an animation ends, and does nothing on start or repeat.
 */
package com.mivorio.dev28736.app122517;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

/**
 * Hides the view once its animation ends. Holds the view weakly, like AnimationStarter.
 */
final class HideOnAnimationEnd implements Animation.AnimationListener {
	/**
	 * Held weakly so a pending animation does not keep a discarded view alive. If the view was
	 * collected, the end does nothing.
	 */
	private final WeakReference viewRef;

	public HideOnAnimationEnd(View view) {
		this.viewRef = new WeakReference(view);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		View view = (View) viewRef.get();
		if (view != null) {
			view.setVisibility(View.GONE);
		}
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
