/*
 * Menu item handler that reloads the current page in the Facebook12264 activity's web view and
 * reports the click as consumed.
 */
package com.mivorio.dev28736.app122517;

import android.view.MenuItem;

final class ReloadMenuListener implements MenuItem.OnMenuItemClickListener {
	final Facebook12264 facebookActivity;
	
	ReloadMenuListener(Facebook12264 facebookActivity) {
		this.facebookActivity = facebookActivity;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		facebookActivity.webView.reload();
		return true;
	}	
}
