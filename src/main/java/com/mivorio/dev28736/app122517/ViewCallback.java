package com.mivorio.dev28736.app122517;

import android.view.View;

/**
 * Defines a common interface for an object to accept a completed view upon finishing creation.
 */
public interface ViewCallback {
	/**
	 * Provides a completed view.
	 * @param content The newly created/inflated view.
	 */
	public void setEmptyViewInternal(View content);
}
