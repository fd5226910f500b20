/*
 * Plain data holder with no logic; itemId stays 0 until a row is bound.
 */
package com.mivorio.dev28736.app122517;

import android.widget.ImageView;

/**
 * Per-row holder kept in the row view's tag. itemId is the _id of the row last bound to it.
 */
final class GalleryViewHolder {
	ImageView imageView = null;
	int itemId = 0;
}
