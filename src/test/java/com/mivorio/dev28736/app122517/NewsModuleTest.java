/*
 * Drives Rss12263 and RSSContentActivity against StubSite. Tests either serve a generated RSS feed
 * through StubSite.overrides or use the site's own news.xml, and open the list only once it has
 * rows and is not refreshing. They then check date labels, newest-first order, thumbnails,
 * pull-to-refresh keeping the top row in place, and how the entry page's WebViewClient routes
 * links.
 */
package com.mivorio.dev28736.app122517;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import stubsite.StubSite;

@RunWith(RobolectricTestRunner.class)
public class NewsModuleTest extends SiteTest {
	/** Serves a news feed whose items are published the given times ago; the first ones have thumbnails. */
	private static void serveNews(int thumbnails, String[] titles, long... agoMillis) {
		// Locale.US keeps day and month names in English whatever the default locale, as RFC 822
		// dates need.
		SimpleDateFormat rfc822 = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss Z", Locale.US);
		StringBuilder rss = new StringBuilder("<rss version=\"2.0\" xmlns:media=\"http://search.yahoo.com/mrss/\"><channel><title>Generated</title>");
		for (int i = 0; i < titles.length; i++) {
			// Each link uses the title's hashCode, so entries differ by link; agoMillis needs one
			// value per title, and the first thumbnails items all share one image.
			rss.append("<item><title>").append(titles[i]).append("</title><link>news/").append(titles[i].hashCode())
					.append(".html</link><description>About ").append(i).append("</description><pubDate>")
					.append(rfc822.format(new Date(System.currentTimeMillis() - agoMillis[i]))).append("</pubDate>")
					.append(i < thumbnails ? "<media:thumbnail url=\"news1.png\"/>" : "").append("</item>");
		}
		// The override replaces the site's file for /news.xml until SiteTest clears overrides
		// after the test.
		StubSite.overrides.put("/news.xml", rss.append("</channel></rss>").toString().getBytes(StandardCharsets.UTF_8));
	}

	private static Rss12263 open() throws InterruptedException {
		Rss12263 news = Robolectric.buildActivity(Rss12263.class).setup().get();
		ListView list = news.pullToRefresh.getRefreshableView();
		// Waits for rows and for the first refresh to end, so later checks see a settled list.
		waitUntil(() -> list.getCount() > 0 && !news.pullToRefresh.isRefreshing());
		return news;
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void listsEntriesNewestFirstWithRelativeOrAbsoluteDatesAndThumbnails() throws Exception {
		long day = 86400000L;
		// Ages in title order are 2 days plus a minute, 30 s, 10 days, 5 min plus 1 s and 2 h plus
		// 1 s. Newest first, this gives Now, Minutes, Hours, Days, Old, and only Days, at row 3,
		// has a thumbnail. The extra second or minute keeps each age just above its whole unit
		// while the test runs. The escaped title parses to markup that the row must strip down to
		// Now.
		serveNews(1, new String[] { "Days", "&lt;b&gt;Now&lt;/b&gt;", "Old", "Minutes", "Hours" },
				2 * day + 60000, 30000, 10 * day, 5 * 60000 + 1000, 2 * 3600000 + 1000);
		Rss12263 news = open();
		ListView list = news.pullToRefresh.getRefreshableView();
		assertEquals(5, list.getCount());
		assertEquals(news.findViewById(R.id.empty), list.getEmptyView());
		assertEquals(View.GONE, list.getEmptyView().getVisibility());
		View[] rows = new View[5];
		for (int i = 0; i < 5; i++) {
			// getView with no convertView builds each row fresh, without depending on what the
			// list has laid out.
			rows[i] = list.getAdapter().getView(i, null, list);
		}
		assertEquals("Now", text(rows[0], R.id.entry_title));
		// About 1 shows that the top row is the feed's second item.
		assertEquals("About 1", text(rows[0], R.id.entry_description));
		assertTrue(text(rows[0], R.id.entry_date).matches("\\d+ seconds ago"));
		assertEquals("5 minutes ago", text(rows[1], R.id.entry_date));
		assertEquals("2 hours ago", text(rows[2], R.id.entry_date));
		assertTrue(text(rows[3], R.id.entry_date).startsWith("2 days ago - "));
		Date old = new Date(System.currentTimeMillis() - 10 * day);
		// At ten days the label starts with the MEDIUM date (style 2) instead of an age.
		assertTrue(text(rows[4], R.id.entry_date).startsWith(DateFormat.getDateInstance(2).format(old) + " - "));

		ImageView withThumbnail = rows[3].findViewById(R.id.thumbnail);
		// Waits for the background thumbnail load; the cast assumes the drawable is already a
		// BitmapDrawable.
		waitUntil(() -> ((BitmapDrawable) withThumbnail.getDrawable()).getBitmap() != null);
		assertEquals(48, ((BitmapDrawable) withThumbnail.getDrawable()).getBitmap().getWidth());
		ImageView without = rows[0].findViewById(R.id.thumbnail);
		assertEquals(R.drawable.rss_feed_default, shadowOf(without.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void pullingPastTheHeaderRefreshesAndKeepsTheTopEntryInPlace() throws Exception {
		// Ages of 50, about 67 and about 83 minutes, listed newest first.
		serveNews(0, new String[] { "A", "B", "C" }, 3000000, 4000000, 5000000);
		Rss12263 news = open();
		PullToRefreshListView pull = news.pullToRefresh;
		ListView list = pull.getRefreshableView();
		long topId = list.getItemIdAtPosition(0);

		// The next fetch adds two newer items that sort above A.
		serveNews(0, new String[] { "New 1", "New 2", "A", "B", "C" }, 1000000, 2000000, 3000000, 4000000, 5000000);
		long t = SystemClock.uptimeMillis();
		// One drag sharing a timestamp: down at y 10, moves through 60 to 400, and release at 400;
		// pulling that far past the header starts a refresh on release.
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, 60, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, 400, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 400, 0));
		assertTrue(pull.isRefreshing());

		// Waits for the refresh to finish, all five rows to arrive and the header to scroll back
		// to 0.
		waitUntil(() -> !pull.isRefreshing() && list.getCount() == 5 && pull.getScrollY() == 0);
		waitUntil(() -> list.getFirstVisiblePosition() == 2);
		// The two new rows end above the screen, so the row that was on top before the refresh is
		// still first visible.
		assertEquals(topId, list.getItemIdAtPosition(list.getFirstVisiblePosition()));
	}

	@Test
	public void tappingAnEntryShowsItsContentAndItsLinksAreRouted() throws Exception {
		// No override is set, so the list shows the site's own news.xml.
		Rss12263 news = open();
		ListView list = news.pullToRefresh.getRefreshableView();
		list.performItemClick(null, 0, list.getItemIdAtPosition(0));
		Intent intent = shadowOf(news).getNextStartedActivity();
		RSSContentActivity page = Robolectric.buildActivity(RSSContentActivity.class, intent).setup().get();
		assertEquals("Season opens today", ((TextView) page.findViewById(R.id.content_title)).getText().toString());
		ShadowWebView web = shadowOf(page.webView);
		// Content is loaded with the entry's link as base URL, so its relative links resolve
		// against the article.
		assertEquals("http://localhost:18736/news/1.html", web.getLastLoadDataWithBaseURL().baseUrl);
		assertTrue(web.getLastLoadDataWithBaseURL().data.contains("tel:5550100"));

		WebViewClient client = web.getWebViewClient();
		View progress = page.findViewById(R.id.content_progress);
		// The progress view follows the page load: shown on start, hidden on finish.
		client.onPageStarted(page.webView, "http://localhost:18736/news/1.html", null);
		assertEquals(View.VISIBLE, progress.getVisibility());
		client.onPageFinished(page.webView, "http://localhost:18736/news/1.html");
		assertEquals(View.GONE, progress.getVisibility());

		client.shouldOverrideUrlLoading(page.webView, "tel:5550100");
		assertEquals(Intent.ACTION_DIAL, shadowOf(page).getNextStartedActivity().getAction());
		// These schemes go to another app with the URL unchanged as data.
		for (String url : new String[] { "mailto:desk@localhost", "geo:0,0", "market://details?id=x" }) {
			client.shouldOverrideUrlLoading(page.webView, url);
			assertEquals(url, shadowOf(page).getNextStartedActivity().getDataString());
		}
		// A plain http link with no hit-test result stays in this WebView and starts nothing.
		client.shouldOverrideUrlLoading(page.webView, "http://localhost:18736/page.html");
		assertNull(shadowOf(page).getNextStartedActivity());
		assertEquals("http://localhost:18736/page.html", web.getLastLoadedUrl());
		web.setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, "http://localhost:18736/news.xml"));
		// With an anchor hit-test result set, an http link is sent out with ACTION_VIEW instead of
		// loading here.
		client.shouldOverrideUrlLoading(page.webView, "http://localhost:18736/news.xml");
		Intent outside = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, outside.getAction());
		assertEquals("http://localhost:18736/news.xml", outside.getDataString());
	}
}
