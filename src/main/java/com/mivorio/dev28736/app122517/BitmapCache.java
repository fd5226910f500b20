/*
 * Maps image URLs to bitmaps. Because contains and get are separate calls, a held bitmap can be
 * gone by the time get runs.
 */
package com.mivorio.dev28736.app122517;

import android.graphics.Bitmap;

/**
 * Holds loaded images by URL for AsyncImageLoader. Its loader thread and the UI thread both use it.
 */
public interface BitmapCache {
	boolean contains(String url);

	/** The bitmap, or null if it is not held (any more). */
	Bitmap get(String url);

	void put(String url, Bitmap bitmap);
}
