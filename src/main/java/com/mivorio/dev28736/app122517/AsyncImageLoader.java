package com.mivorio.dev28736.app122517;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import java.util.ArrayList;

public class AsyncImageLoader {
	private static final String TAG = AsyncImageLoader.class.getName();
	final BitmapCache cache;
	final ArrayList pendingRequests;
	/**
	 * Bound to the Looper of the thread that constructs the loader, so construct it on a thread
	 * that has one.
	 */
	final Handler handler = new Handler();
	
	private final LoaderRunnable loaderRunnable = new LoaderRunnable(this);
	private Thread loaderThread;
	
	/**
	 * Prepares a new AsyncImageLoader to load images asynchronously on this thread.
	 * 
	 * @param cache The cache to use to buffer loaded images.
	 */
	private AsyncImageLoader(BitmapCache cache) {
		// A Thread can be started only once, so getDrawable replaces it after it terminates.
		this.loaderThread = new Thread(loaderRunnable);
		this.cache = cache;
		this.pendingRequests = new ArrayList();
	}
	
	public static AsyncImageLoader create() {
		return new AsyncImageLoader(new DefaultBitmapCache());
	}
	

	/**
	 * Retrieves a Drawable asynchronously from a remote URL.
	 * 
	 * @param url The URL of the image.
	 * @param callback The callback for a scheduled load.
	 * @return The cached drawable, or null if a load has been scheduled.
	 */
	public Drawable getDrawable (String url, LoadCallback callback) {
		Drawable drawable = null;
		
		// if the cache contains it, return it immediately
		if (cache.contains(url)) {
			// The entry can vanish between contains and get; a null bitmap falls through to a new
			// load.
			Bitmap bmp = cache.get(url);
			if (bmp != null) {
				drawable = new BitmapDrawable(bmp);
				return drawable;
			}
		}
		
		// schedule it
		LoadRequest request = new LoadRequest(this);
		request.url = url;
		request.callback = callback;
		// Every miss adds a request, so a URL asked for twice before it loads is queued twice.
		pendingRequests.add(request);
		// While the thread is neither new nor terminated, no thread is started here and the
		// request just waits in pendingRequests.
		if (loaderThread.getState() == Thread.State.NEW) {
			loaderThread.start();
		} else if (loaderThread.getState() == Thread.State.TERMINATED) {
			loaderThread = new Thread(loaderRunnable);
			loaderThread.start();
		}
		
		// null means a load was scheduled, not that the image is missing.
		return null;
	}
	

}
