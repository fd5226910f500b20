/*
 * Runnable posted with a delay that starts the given animation on a view, holding the view only
 * weakly so a pending post does not keep it alive.
 */
package com.mivorio.dev28736.app122517;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

final class AnimationStarter implements Runnable {
	private final WeakReference viewRef;
	private final Animation animation;

	public AnimationStarter(View view, Animation animation) {
		this.viewRef = new WeakReference(view);
		this.animation = animation;
	}

	@Override
	public void run() {
		View view = (View) viewRef.get();
		if ((view != null) && (animation != null)) {
			// A view already made GONE is left as it is.
			if (view.getVisibility() != View.GONE) {
				view.startAnimation(animation);
			}
		}
	}
}
