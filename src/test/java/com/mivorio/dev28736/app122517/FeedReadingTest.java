/*
 * Checks BaseFeedParser on the RSS and Atom files in stubs/site, and DateParser on both date
 * styles. A parse yields a handler whose channel fields sit in one map and whose entries are one
 * map each, keyed by names such as title, link, thumb and pubdate, with links and thumbnails made
 * absolute.
 */
package com.mivorio.dev28736.app122517;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;

import org.junit.Test;

public class FeedReadingTest {
	/**
	 * The path is relative to the working directory; feedUrl is what relative links resolve
	 * against when the feed declares no base of its own.
	 */
	private static FeedEntryHandler parse(String file, String feedUrl) throws Exception {
		try (InputStream in = new FileInputStream("stubs/site/" + file)) {
			return new BaseFeedParser(feedUrl).parse(in);
		}
	}

	@Test
	public void readsRssItemsResolvingLinksAgainstTheItemBaseOrTheFeedUrl() throws Exception {
		FeedEntryHandler feed = parse("news.xml", "http://localhost:18736/news.xml");
		assertEquals("Stand-in News", feed.channel.get("title"));
		assertEquals(3, feed.entries.size());
		HashMap<String, String> first = feed.entries.get(0);
		// Markup in a title is kept as text at parse time, not stripped.
		assertEquals("Season opens <b>today</b>", first.get("title"));
		assertEquals("http://localhost:18736/news/1.html", first.get("link"));
		assertEquals("<p>The first race of the season starts at noon.</p>", first.get("description"));
		assertTrue(first.get("encoded").contains("href=\"tel:5550100\""));
		assertEquals("Mon, 14 Dec 2026 12:00:00 GMT", first.get("pubdate"));
		assertEquals("http://localhost:18736/news1.png", first.get("thumb"));
		HashMap<String, String> second = feed.entries.get(1);
		assertEquals("http://localhost:18736/news/2.html", second.get("link"));
		assertEquals("http://localhost:18736/news2.png", second.get("thumb"));
		// An item without a thumbnail gives null for thumb.
		assertNull(feed.entries.get(2).get("thumb"));
	}

	@Test
	public void readsAtomEntriesResolvingLinksAgainstTheEntryBaseThenTheFeedBase() throws Exception {
		// The feed URL sits under /feeds/, yet thumbnails and media links resolve to the host
		// root, so a base declared in the feed wins over the feed URL.
		FeedEntryHandler feed = parse("photos.xml", "http://localhost:18736/feeds/photos.xml");
		assertEquals("Stand-in Photos", feed.channel.get("title"));
		assertEquals(3, feed.entries.size());
		HashMap<String, String> first = feed.entries.get(0);
		assertEquals("Blue car", first.get("title"));
		assertEquals("http://localhost:18736/photos/1.html", first.get("link"));
		assertEquals("The blue car on the grid.", first.get("description"));
		// Atom content is kept raw; its relative img src is not resolved, unlike thumb and
		// media_link.
		assertEquals("<img src=\"photo1.png\"/> The blue car.", first.get("content"));
		assertEquals("2026-12-14T12:00:00Z", first.get("pubdate"));
		assertEquals("http://localhost:18736/photo1_t.png", first.get("thumb"));
		assertEquals("http://localhost:18736/photo1.png", first.get("media_link"));
		HashMap<String, String> third = feed.entries.get(2);
		assertEquals("http://localhost:18736/gallery/3.html", third.get("link"));
		assertEquals("http://localhost:18736/photo3.png", third.get("media_link"));
		// With no published date, pubdate stays null and the updated date is kept only under its
		// own key.
		assertNull(third.get("pubdate"));
		assertEquals("2026-12-12T12:00:00Z", third.get("updated"));
	}

	@Test
	public void parsesRfc822AndIso8601DatesAndNothingElse() {
		long noon = 1797249600000L; // 2026-12-14T12:00:00Z
		assertEquals(noon, DateParser.parse("Mon, 14 Dec 2026 12:00:00 GMT").getTime());
		// A leading space is accepted, and 13:00 at +0100 is the same instant as 12:00 GMT.
		assertEquals(noon, DateParser.parse(" 14 Dec 2026 13:00:00 +0100").getTime());
		assertEquals(noon, DateParser.parse("2026-12-14T12:00:00Z").getTime());
		assertEquals(noon, DateParser.parse("2026-12-14T13:00:00.000+01:00").getTime());
		// 07:00 at -05:00 is 12:00 UTC; formatting and parsing again must keep that instant.
		assertEquals(noon, DateParser.parse(DateParser.format(DateParser.parse("2026-12-14T07:00:00-05:00"))).getTime());
		// Unknown text, and a valid date with trailing text, both give null rather than a partial
		// result.
		assertNull(DateParser.parse("yesterday"));
		assertNull(DateParser.parse("2026-12-14T12:00:00Z and more"));
	}
}
