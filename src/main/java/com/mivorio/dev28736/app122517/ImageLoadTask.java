/*
 * Loads one entry thumbnail off the main thread. doInBackground opens the given entry URI through
 * the adapter's content resolver and decodes it. onPostExecute caches the bitmap as a soft
 * reference under the URI string in the adapter's shared cache. The ImageView is held weakly and
 * is updated only while its tag is still this task, which RssEntryAdapter.bindView sets when it
 * starts the load.
 */
package com.mivorio.dev28736.app122517;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;

final class ImageLoadTask extends AsyncTask
{
  private Uri uri;
  final RssEntryAdapter adapter;
  private final WeakReference imageViewRef;

  public ImageLoadTask(RssEntryAdapter adapter, ImageView imageView)
  {
    this.adapter = adapter;
    imageViewRef = new WeakReference(imageView);
  }

  @Override
  protected final Object doInBackground(Object[] params)
  {
    return decodeBitmap((Uri[])params);
  }

  @Override
  protected final void onPostExecute(Object result)
  {
    Bitmap bitmap = (Bitmap)result;
    // Failed decodes are not cached, so a later bind tries the load again.
    if (bitmap != null)
      RssEntryAdapter.bitmapCache.put(uri.toString(), new SoftReference(bitmap));

    if (imageViewRef != null) {
      ImageView imageView = (ImageView)imageViewRef.get();
      if (imageView != null) {
        // only touch the view if it was not recycled for another entry
        ImageLoadTask loadTask = (ImageLoadTask)imageView.getTag();
        if (this == loadTask) {
          if (bitmap != null)
            imageView.setImageBitmap(bitmap);
          else {
            imageView.setImageResource(R.drawable.rss_feed_default);
          }
          // Clearing the tag marks the view as having no load in flight.
          imageView.setTag(null);
        }
      }
    }
  }

  private Bitmap decodeBitmap(Uri[] params) {
	Bitmap bm = null;
	// Only the first URI is used, and it is kept as the cache key for onPostExecute.
	uri = params[0];
	InputStream is = null;
	try{
		is = adapter.context.getContentResolver().openInputStream(uri);
		BufferedInputStream bis = new BufferedInputStream(is,4096);
		// decodeStream returns null for data it cannot decode, and any exception also leaves bm
		// null.
		bm = BitmapFactory.decodeStream(bis);
	 }catch (Exception e) {
	 }finally {
		// the stream is closed whether or not decoding succeeds
		try{
			if (is != null)
				is.close();
		 }catch (Exception e) {
		 }
	 }
	return bm;
  }
}
