/*
 * Loads a gallery thumbnail off the UI thread: doInBackground decodes the image at a content URI
 * through the adapter's context, and onPostExecute on the UI thread caches it with GalleryAdapter
 * and puts it on its ImageView. The view is held weakly and matched against its tag, so a view
 * that bindView has since cleared or given to another task is left alone.
 */
package com.mivorio.dev28736.app122517;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;

final class ThumbnailLoadTask extends AsyncTask {
	final GalleryAdapter adapter;
	
	private final WeakReference imageViewRef;
	private Uri uri;

	@Override
	protected Object doInBackground(Object[] params) {
		return decodeThumbnail((Uri[]) params);
	}
	
	@Override
	protected void onPostExecute(Object bmpResult) {
		Bitmap bmp = (Bitmap) bmpResult;
		
		// cache if found
		if (bmp != null) {
			GalleryAdapter.cacheThumbnail(uri.toString(), bmp);
		}
		
		// apply to the view associated with this task (unless it's changed or been recycled)
		if (imageViewRef != null) {
			ImageView imageView = (ImageView) imageViewRef.get();
			if (imageView != null) {
				ThumbnailLoadTask loadTask = (ThumbnailLoadTask) imageView.getTag ();
				// A recycled view's tag no longer points to this task, so the result would belong
				// to another row.
				if (this == loadTask) {
					if (bmp != null) {
						imageView.setImageBitmap(bmp);
						imageView.requestFocus();
					} else {
						imageView.setImageResource(R.drawable.flickr_feed_default);
					}

					imageView.setTag(null);
				}
			}
		}
	}
	
	public ThumbnailLoadTask(GalleryAdapter adapter, ImageView imageView) {
		this.adapter = adapter;
		imageViewRef = new WeakReference(imageView);
	}
	
	private Bitmap decodeThumbnail(Uri... uris) {
		InputStream thumbIn = null;
		// Only the first URI is used; it is stored here so onPostExecute can use it as the cache
		// key.
		this.uri = uris[0];
		Bitmap bmp = null;

		try {
			thumbIn = adapter.context.getContentResolver().openInputStream(uri);

			// buffer the stream for decoding
			BufferedInputStream bufIn = new BufferedInputStream(thumbIn, 4096);
			
			bmp = BitmapFactory.decodeStream(bufIn);
		} catch (Exception e) {
		} finally {
			// the stream is closed whether or not decoding succeeds
			try {
				if (thumbIn != null) {
					thumbIn.close();
				}
			} catch (Exception e) {
			}
		}
		
		return bmp;
	}
}
