/*
 * Gives each thread its own softly held map, initially empty.
 */
package com.mivorio.dev28736.app122517;

import java.lang.ref.SoftReference;
import java.util.HashMap;

final class SoftMapThreadLocal extends ThreadLocal {
	@Override
	protected Object initialValue() {
		return new SoftReference(new HashMap());
	}
}
