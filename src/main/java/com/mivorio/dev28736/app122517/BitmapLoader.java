/*
 * Downloads an image from a URL and decodes it to a Bitmap, returning null when the URL is
 * malformed, the connection or read fails, or the data cannot be decoded.
 */
package com.mivorio.dev28736.app122517;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class BitmapLoader {
	private static final String TAG = BitmapLoader.class.getName();
	
	public static Bitmap loadBitmap(String url) {
		return downloadBitmap(url);
	}
	
	private static Bitmap downloadBitmap(String url) {
		Bitmap bitmap = null;
		InputStream stream = null;
		
		try {
			URL imageUrl = new URL(url);
			URLConnection conn = imageUrl.openConnection();
			conn.connect();
			stream = conn.getInputStream();

			// Wrapped so that skips requested while decoding keep going until done or end of
			// stream.
			stream = new SkippingInputStream(stream);
			bitmap = BitmapFactory.decodeStream(stream);
		} catch (MalformedURLException e) {
		} catch (IOException e) {
		} finally {
			try {
				if (stream != null) {
					stream.close();
				}
			} catch (IOException e) {
			}
		}
		
		return bitmap;
	}
	
	
}
