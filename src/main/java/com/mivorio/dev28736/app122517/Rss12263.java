/*
 * Queries this feed's entries through entrieslist and binds them to the pull-to-refresh list with
 * RssEntryAdapter. A pull calls refresh, which runs a FeedUpdater and ends the pull when the task
 * finishes. The feed loads once on its own if it was never stored, and a click opens
 * RSSContentActivity for that entry.
 */
package com.mivorio.dev28736.app122517;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * The news module: the feed's entries, newest first, in a pull-to-refresh list.
 */
public final class Rss12263 extends Activity implements RefreshCallback, AdapterView.OnItemClickListener {
	PullToRefreshListView pullToRefresh;
	private String feedUrl;
	private Cursor cursor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rss_list);
		feedUrl = getString(R.string.news_feed_url);

		pullToRefresh = (PullToRefreshListView) findViewById(R.id.pull_to_refresh);
		pullToRefresh.setRefreshCallback(this);
		pullToRefresh.setEmptyView(findViewById(R.id.empty));
		ListView list = pullToRefresh.getRefreshableView();
		cursor = getContentResolver().query(EntryColumns.entriesListUri, null, null, new String[] { feedUrl }, null);
		boolean hasHeaderView = list.getHeaderViewsCount() > 0;
		// The two adapter constructors differ only by the trailing byte argument; use_thumbnails
		// decides which one runs.
		if (getResources().getBoolean(R.bool.use_thumbnails)) {
			list.setAdapter(new RssEntryAdapter(this, cursor, list, hasHeaderView, (byte) 0));
		} else {
			list.setAdapter(new RssEntryAdapter(this, cursor, list, hasHeaderView));
		}
		list.setOnItemClickListener(this);

		ModuleScreen.setUp(this, "News");
		if (!FeedUpdater.isLoaded(this, feedUrl)) {
			// Starts a download on first launch without a pull. No header shows, and
			// onRefreshComplete then finds the scroll already at 0 and posts nothing.
			refresh();
		}
	}

	@Override
	protected void onDestroy() {
		cursor.close();
		super.onDestroy();
	}

	@Override
	public void refresh() {
		new FeedUpdater(this, feedUrl) {
			@Override
			protected void onPostExecute(Object added) {
				// Runs on success and on failure (-1) alike, so the header never stays stuck in
				// the refreshing state.
				pullToRefresh.onRefreshComplete();
			}
		}.execute();
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		Intent intent = new Intent(this, RSSContentActivity.class);
		// The id the list passes becomes the path segment of an entries/# URI.
		intent.setData(ContentUris.withAppendedId(EntryColumns.entriesUri, id));
		startActivity(intent);
	}
}
