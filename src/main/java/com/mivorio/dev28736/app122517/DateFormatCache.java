/*
 * Hands out a SimpleDateFormat for a pattern from a per-thread map, so each thread reuses
 * formatters of its own instead of sharing one; each new formatter is built in the default or US
 * locale and set to UTC.
 */
package com.mivorio.dev28736.app122517;

import java.lang.ref.SoftReference;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

final class DateFormatCache {
	private static final ThreadLocal formatCache =
		new SoftMapThreadLocal();

	public static SimpleDateFormat getDateFormat(final String pattern, final boolean localize) {
		// per-thread map of formats, held softly and recreated if collected
		SoftReference cache = (SoftReference) formatCache.get();
		Map formats = (Map) cache.get();
		if(formats == null) {
			formats = new HashMap();
			formatCache.set(new SoftReference(formats));
		}

		// formats are cached by pattern only
		SimpleDateFormat formatter = (SimpleDateFormat) formats.get(pattern);
		if(formatter == null) {
			if (localize) {
				formatter = new SimpleDateFormat(pattern, Locale.getDefault());
			} else {
				// Locale.US keeps month and day names fixed whatever the device locale is.
				formatter = new SimpleDateFormat(pattern, Locale.US);
			}
			formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
			formats.put(pattern, formatter);
		}

		return formatter;
	}
}
