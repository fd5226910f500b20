package com.mivorio.dev28736.app122517;

import android.graphics.drawable.Drawable;

/**
 * Hears the end of a load that AsyncImageLoader scheduled, on the loader's handler thread.
 */
public interface LoadCallback {
	/**
	 * @param url The URL that was loaded.
	 * @param drawable The image, or null when it could not be loaded.
	 */
	void onImageLoaded(String url, Drawable drawable);
}
