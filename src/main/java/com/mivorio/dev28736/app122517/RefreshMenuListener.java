/*
 * Menu item handler that asks the Flickr2324 activity to refresh its feed, passing true, and
 * reports the click as consumed.
 */
package com.mivorio.dev28736.app122517;

import android.view.MenuItem;

final class RefreshMenuListener implements MenuItem.OnMenuItemClickListener {
	final Flickr2324 flickrActivity;
	RefreshMenuListener(Flickr2324 flickrActivity) {
		this.flickrActivity = flickrActivity;
	}
	
	@Override
	public boolean onMenuItemClick(MenuItem item) {
		flickrActivity.refreshFeed(true);
		return true;
	}	
}
