/*
 * Lists the photo feed's entries from the provider in a Gallery, and downloads the feed if it was
 * never stored. The item click and selection listeners get this activity. showPhoto sets a
 * position's title and asks AsyncImageLoader for its large image, or its thumbnail. The loader's
 * answer arrives later in onImageLoaded, which applies it only if that URL is still the one on
 * show.
 */
package com.mivorio.dev28736.app122517;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The photo module: the photo feed's thumbnails in a Gallery, and the chosen photo with its title.
 */
public final class Flickr2324 extends Activity implements LoadCallback {
	/** The position of a click whose selection is still to come, or -1. */
	int clickedPosition = -1;
	Gallery gallery;
	ImageView photoView;
	TextView titleView;
	private GalleryAdapter adapter;
	private String feedUrl;
	/**
	 * The URL that showPhoto last asked for, or null when the entry had none. onImageLoaded drops
	 * answers for any other URL, so a slow load cannot replace a newer photo.
	 */
	private String shownUrl;
	private final AsyncImageLoader imageLoader = AsyncImageLoader.create();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flickr);
		feedUrl = getString(R.string.photo_feed_url);
		gallery = (Gallery) findViewById(R.id.gallery);
		photoView = (ImageView) findViewById(R.id.photo);
		titleView = (TextView) findViewById(R.id.photo_title);

		// The entrieslist URI with the feed URL as its only argument gives this feed's entries,
		// newest first. The cursor lives until onDestroy.
		Cursor cursor = getContentResolver().query(EntryColumns.entriesListUri, null, null, new String[] { feedUrl }, null);
		adapter = new GalleryAdapter(this, cursor, true);
		gallery.setAdapter(adapter);
		gallery.setOnItemClickListener(new GalleryItemClickListener(this));
		gallery.setOnItemSelectedListener(new GallerySelectionListener(this));

		ModuleScreen.setUp(this, "Photos");
		// Downloads only when the feed was never stored; refreshFeed(true) forces a download.
		refreshFeed(false);
	}

	@Override
	protected void onDestroy() {
		// The cursor was opened in onCreate, so it is closed here with the activity.
		adapter.getCursor().close();
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(R.string.refresh).setOnMenuItemClickListener(new RefreshMenuListener(this));
		return true;
	}

	/** Reloads the feed; unless forced, only when it was never loaded. */
	void refreshFeed(boolean force) {
		if (force || !FeedUpdater.isLoaded(this, feedUrl)) {
			new FeedUpdater(this, feedUrl).execute();
		}
	}

	/** Shows the large photo, else the thumbnail, of the entry at the position, and its title. */
	void showPhoto(int position) {
		Cursor cursor = adapter.getCursor();
		// A position outside the cursor leaves the views as they are.
		if (!cursor.moveToPosition(position)) {
			return;
		}
		String title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
		// A null title becomes empty text; the title is read as HTML, with images supplied by
		// GalleryAdapter.imageGetter.
		titleView.setText(Html.fromHtml((title != null) ? title : "", GalleryAdapter.imageGetter, null));
		String url = cursor.getString(cursor.getColumnIndexOrThrow("media_link"));
		if (url == null) {
			url = cursor.getString(cursor.getColumnIndexOrThrow("thumb"));
		}
		// Set before the load starts, so from here on any answer for an earlier URL is ignored.
		shownUrl = url;
		if (url == null) {
			// With no image URL, shows the default image and leaves shownUrl null.
			photoView.setImageResource(R.drawable.flickr_feed_default);
			return;
		}
		// null while the photo loads; onImageLoaded shows it then
		photoView.setImageDrawable(imageLoader.getDrawable(url, this));
	}

	@Override
	public void onImageLoaded(String url, Drawable drawable) {
		if (url.equals(shownUrl)) {
			if (drawable != null) {
				photoView.setImageDrawable(drawable);
			} else {
				// A null drawable means the load failed, so the default image is shown.
				photoView.setImageResource(R.drawable.flickr_feed_default);
			}
		}
	}
}
