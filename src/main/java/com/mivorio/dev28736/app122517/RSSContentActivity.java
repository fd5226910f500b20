/*
 * Opens the entry URI from its intent, shows the title as HTML, and loads the stored content into
 * the WebView. The entry's link is used as the base, so relative links and images resolve against
 * the article. RssWebViewClient gets this activity, and the two page-load methods show and hide
 * the progress view.
 */
package com.mivorio.dev28736.app122517;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

/**
 * One entry's page: its title, and its content in a WebView based at the entry's link.
 */
public final class RSSContentActivity extends Activity {
	WebView webView;
	private View progress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rss_content);
		progress = findViewById(R.id.content_progress);
		webView = (WebView) findViewById(R.id.content_web);
		webView.setWebViewClient(new RssWebViewClient(this));

		// The intent's data is an entries/# URI, as Rss12263 builds it.
		Cursor cursor = getContentResolver().query(getIntent().getData(), null, null, null, null);
		// If no row matches, the screen stays blank, and the cursor is still closed afterwards.
		if (cursor.moveToFirst()) {
			String title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
			((TextView) findViewById(R.id.content_title)).setText(Html.fromHtml((title != null) ? title : "", RssEntryAdapter.imageGetter, null));
			// A null link gives no base URL; FeedUpdater stores the description as content when
			// the feed had none.
			webView.loadDataWithBaseURL(cursor.getString(cursor.getColumnIndexOrThrow("link")),
					cursor.getString(cursor.getColumnIndexOrThrow("content")), "text/html", "utf-8", null);
		}
		cursor.close();
	}

	void onPageLoadStarted() {
		progress.setVisibility(View.VISIBLE);
	}

	void onPageLoadFinished() {
		progress.setVisibility(View.GONE);
	}
}
