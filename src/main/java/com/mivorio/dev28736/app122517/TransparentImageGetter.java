/*
 * Returns the same shared transparent drawable for every image source found in HTML text.
 */
package com.mivorio.dev28736.app122517;

import android.graphics.drawable.Drawable;
import android.text.Html;

final class TransparentImageGetter implements Html.ImageGetter {
	@Override
	public Drawable getDrawable(String source) {
		return GalleryAdapter.transparentDrawable;
	}
}
