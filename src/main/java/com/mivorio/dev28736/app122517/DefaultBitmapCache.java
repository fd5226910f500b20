/*
 * Keeps each bitmap behind a SoftReference in a concurrent map, so the loader and UI threads share
 * it without explicit locks.
 */
package com.mivorio.dev28736.app122517;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds bitmaps softly, so memory pressure can reclaim them.
 */
final class DefaultBitmapCache implements BitmapCache {
	private final ConcurrentHashMap cache = new ConcurrentHashMap();

	@Override
	public boolean contains(String url) {
		// Stays true even after the bitmap was reclaimed, because the map keeps the cleared
		// reference; get then returns null.
		return cache.containsKey(url);
	}

	@Override
	public Bitmap get(String url) {
		SoftReference ref = (SoftReference) cache.get(url);
		return (ref != null) ? (Bitmap) ref.get() : null;
	}

	@Override
	public void put(String url, Bitmap bitmap) {
		// A null bitmap is never stored, so a failed load leaves no entry.
		if (bitmap != null) {
			cache.put(url, new SoftReference(bitmap));
		}
	}
}
