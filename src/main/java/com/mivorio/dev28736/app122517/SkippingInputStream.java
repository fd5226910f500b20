package com.mivorio.dev28736.app122517;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Input stream whose skip keeps going until the requested amount has been skipped or the end
 * of the stream is reached, since a plain skip is allowed to skip less than the requested amount.
 */
final class SkippingInputStream extends FilterInputStream {
	public SkippingInputStream(InputStream in) {
		super(in);
	}

	@Override
	public long skip(long n) throws IOException {
		long totalBytesSkipped = 0L;
		
		// A zero or negative n skips nothing and returns 0.
		while (totalBytesSkipped < n) {
			long bytesSkipped = in.skip(n - totalBytesSkipped);
			// A zero from in.skip need not mean the end, so one byte is read to tell. Example: for
			// n = 10, a skip of 4, then 0 and a successful read give 5, and the loop continues.
			if (bytesSkipped == 0L) {
				int b = read();
				if (b < 0) {
					break; // we reached EOF
				} else {
					bytesSkipped = 1; // we read one byte
				}
			}
			
			totalBytesSkipped += bytesSkipped;
		}
		
		return totalBytesSkipped;
	}	
}
