/*
 * Shows the photo for a newly selected gallery item, except while a click is pending.
 */
package com.mivorio.dev28736.app122517;

import android.view.View;
import android.widget.AdapterView;

final class GallerySelectionListener implements AdapterView.OnItemSelectedListener {
	final Flickr2324 flickrActivity;
	GallerySelectionListener(Flickr2324 flickrActivity) {
		this.flickrActivity = flickrActivity;
	}
	
	@Override
	public void onItemSelected(AdapterView parent, View view, int position, long id) {
		// A value of -1 means no pending click; after a click at 3, a selection at 2 is ignored,
		// while one at 3 clears the flag and shows photo 3.
		if ((flickrActivity.clickedPosition == -1) || (flickrActivity.clickedPosition == position)) {
			flickrActivity.clickedPosition = -1;
			flickrActivity.showPhoto(position);
		}
	}

	@Override
	public void onNothingSelected(AdapterView parent) {
		// nothing to do here
	}	
}
