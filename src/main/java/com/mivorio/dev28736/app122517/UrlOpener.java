/*
 * Passes a URL to whatever installed app handles ACTION_VIEW for it, so the link opens outside
 * this app.
 */
package com.mivorio.dev28736.app122517;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

final class UrlOpener {
	/**
	 * Opens the URL outside the app. Throws ActivityNotFoundException when no app can view it.
	 */
	static void openUrl(Context context, String url) {
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
