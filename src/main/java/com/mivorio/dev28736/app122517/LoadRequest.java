/*
 * Carries url, callback and drawable from the loader thread, which fills in the drawable, to the
 * handler thread, which runs the request.
 */
package com.mivorio.dev28736.app122517;

import android.graphics.drawable.Drawable;

/**
 * One pending load of AsyncImageLoader. Once loaded it is posted to the loader's handler, where it
 * hands the drawable to its callback.
 */
final class LoadRequest implements Runnable {
	final AsyncImageLoader loader;
	String url;
	LoadCallback callback;
	Drawable drawable;

	LoadRequest(AsyncImageLoader loader) {
		this.loader = loader;
	}

	@Override
	public void run() {
		// With no callback the result is dropped; a null drawable is passed on to signal a failed
		// load.
		if (callback != null) {
			callback.onImageLoaded(url, drawable);
		}
	}
}
