/*
 * Shows the tapped gallery photo, then stores its position so GallerySelectionListener skips
 * selection events until one arrives for that same position.
 */
package com.mivorio.dev28736.app122517;

import android.view.View;
import android.widget.AdapterView;

final class GalleryItemClickListener implements AdapterView.OnItemClickListener {
	final Flickr2324 flickrActivity;
	GalleryItemClickListener(Flickr2324 flickrActivity) {
		this.flickrActivity = flickrActivity;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		flickrActivity.showPhoto(position);

		// disable selection handling for one cycle
		flickrActivity.clickedPosition = position;
	}
}
