package com.mivorio.dev28736.app122517;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;

import java.lang.ref.SoftReference;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Binds cursor rows to thumbnails. Thumbnails are cached in a static map by photo URI, and a miss
 * starts a background load.
 */
public final class GalleryAdapter extends CursorAdapter {

	private final LayoutInflater inflater;
	private int itemLayoutId;
	private int thumbnailViewId;
	private boolean thumbnailsEnabled;
	Context context;

	private int idColumn;
	private int thumbColumn;

	public GalleryAdapter(Context context, Cursor c, boolean thumbnailsEnabled) {
		// true asks CursorAdapter to requery automatically when the data changes.
		super(context, c, true);

		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.itemLayoutId = R.layout.flickr_gallery_item;

		// Throws IllegalArgumentException if the cursor lacks an _id or thumb column.
		this.idColumn = c.getColumnIndexOrThrow("_id");
		this.thumbColumn = c.getColumnIndexOrThrow("thumb");
		this.thumbnailViewId = R.id.thumbnail;
		this.thumbnailsEnabled = thumbnailsEnabled;
	}

	/**
	 * Stores a loaded thumbnail in the cache, keyed by its URI.
	 */
	static void cacheThumbnail(String key, Bitmap bitmap) {
		// Null bitmaps are never cached, so a failed load is retried on the next bind.
		if (bitmap != null) {
			// Soft values let memory pressure reclaim thumbnails; a cleared entry is removed at
			// its next lookup.
			thumbnailCache.put(key, new SoftReference(bitmap));
		}
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		View view = inflater.inflate(itemLayoutId, parent, false);
		if (view != null) {
			GalleryViewHolder holder = new GalleryViewHolder();

			holder.imageView = ((ImageView) view.findViewById(thumbnailViewId));

			// assign the holder
			view.setTag(holder);
		}

		return view;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		if ((view != null) && (cursor != null)) {
			GalleryViewHolder holder = (GalleryViewHolder) view.getTag();

			if (holder != null) {
				// set the ID
				holder.itemId = cursor.getInt(idColumn);

				// set the thumbnail
				if (holder.imageView != null) {
					// first, cancel any pending load tasks
					holder.imageView.setTag(null);

					// A task started for an earlier row checks this tag before applying its
					// bitmap, so the cleared tag keeps it from overwriting this row.
					try {
						// load the thumbnail - this is expensive so try the cache
						Bitmap bitmap = null;
						Uri photoUri = ContentUris.withAppendedId(EntryColumns.entriesUri, cursor.getInt(idColumn));

						// check the cache
						SoftReference thumbnailRef = (SoftReference) thumbnailCache.get(photoUri.toString());
						// A reference whose bitmap was collected is removed from the map and
						// treated as a miss.
						if (thumbnailRef != null) {
							bitmap = (Bitmap) thumbnailRef.get();
							if (bitmap == null) {
								thumbnailCache.remove(photoUri.toString());
							}
						}

						if (bitmap != null) {
							// apply from the cache
							holder.imageView.setImageBitmap(bitmap);
							holder.imageView.setTag(null);
						} else {
							// isn't in the cache but we have a thumbnail URL: start an async load
							String feedEntryThumbnailUrl = cursor.getString(thumbColumn);
							// A null or empty thumb column shows the default drawable without
							// starting a load.
							if ((feedEntryThumbnailUrl != null) && !feedEntryThumbnailUrl.equals("")) {
								// remove any current thumbnail
								holder.imageView.setImageBitmap(null);

								// Storing the task as the tag lets its result apply only while
								// this view still waits for it.
								ThumbnailLoadTask loadTask = new ThumbnailLoadTask(this, holder.imageView);
								holder.imageView.setTag(loadTask);
								loadTask.execute(new Uri[] { photoUri });
							} else {
								// no URL; just apply the default thumbnail
								holder.imageView.setImageResource(R.drawable.flickr_feed_default);
							}
						}
					} catch (Exception e) {
						// a failed read or load start shows the default thumbnail
						holder.imageView.setTag(null);
						holder.imageView.setImageResource(R.drawable.flickr_feed_default);
					}
				}
			}
		}
	}

	// placeholder drawable returned for images in HTML text
	static ColorDrawable transparentDrawable = new ColorDrawable(0);
	/**
	 * Shared by all adapters. Every image in HTML text becomes the same transparent placeholder,
	 * and the static thumbnail cache outlives any one adapter.
	 */
	static Html.ImageGetter imageGetter = new TransparentImageGetter();

	// thumbnail cache
	static final ConcurrentHashMap thumbnailCache = new ConcurrentHashMap(15);
}
