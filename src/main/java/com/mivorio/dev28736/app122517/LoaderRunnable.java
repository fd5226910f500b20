/*
 * A worker loop over the loader's shared pendingRequests list, guarded by that list's lock.
 */
package com.mivorio.dev28736.app122517;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * The loader thread's work: takes the pending requests one by one, loads and caches each image, and
 * posts the request back to the loader's handler. It ends when no request is left.
 */
final class LoaderRunnable implements Runnable {
	final AsyncImageLoader loader;

	LoaderRunnable(AsyncImageLoader loader) {
		this.loader = loader;
	}

	@Override
	public void run() {
		while (true) {
			LoadRequest request;
			// The lock is held only to check and take a request, never during the slow load, so
			// others can queue meanwhile. Doing the empty check and the removal under one lock
			// means no request is taken twice.
			synchronized (loader.pendingRequests) {
				if (loader.pendingRequests.isEmpty()) {
					return;
				}
				request = (LoadRequest) loader.pendingRequests.remove(0);
			}
			Bitmap bitmap = BitmapLoader.loadBitmap(request.url);
			// A failed load is not cached; the request is still posted with a null drawable so the
			// callback hears of the failure.
			if (bitmap != null) {
				loader.cache.put(request.url, bitmap);
				request.drawable = new BitmapDrawable(bitmap);
			}
			loader.handler.post(request);
		}
	}
}
