/*
 * Parser handlers call startEntry, setField and endEntry in document order. setField writes to the
 * open entry, or to the channel map when no entry is open. endEntry resolves the entry's link,
 * thumb and media_link, then moves the entry to entries.
 */
package com.mivorio.dev28736.app122517;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Collects a parsed feed: fields set inside an entry belong to that entry, all others to the
 * channel. Links and image URLs are resolved against the entry's xml:base, the feed's xml:base and
 * the feed URL, in that order.
 */
final class FeedEntryHandler
{
  final String feedUrl;
  final HashMap<String, String> channel = new HashMap<String, String>();
  final ArrayList<HashMap<String, String>> entries = new ArrayList<HashMap<String, String>>();
  private HashMap<String, String> entry;

  FeedEntryHandler(String feedUrl)
  {
    this.feedUrl = feedUrl;
  }

  final void startEntry()
  {
    entry = new HashMap<String, String>();
  }

  final void endEntry()
  {
    // An endEntry with no open entry is ignored, so a stray close adds nothing.
    if (entry == null) return;
    // Builds the base from the inside out: the channel's feed_xmlbase is resolved against the feed
    // URL, then the entry's xmlbase against that result. A missing part leaves the previous base
    // unchanged. For example, a feed at .../news/rss with an entry link of item/1 resolves to
    // .../news/item/1.
    String base = resolve(resolve(feedUrl, channel.get("feed_xmlbase")), entry.get("xmlbase"));
    for (String field : new String[] { "link", "thumb", "media_link" }) {
      if (entry.get(field) != null) {
        entry.put(field, resolve(base, entry.get(field)));
      }
    }
    entries.add(entry);
    entry = null;
  }

  final void setField(String name, String value)
  {
    (entry != null ? entry : channel).put(name, value);
  }

  private static String resolve(String base, String link)
  {
    // A null link returns the base itself.
    if (link == null) return base;
    try {
      return new URI(base).resolve(link.trim()).toString();
    } catch (Exception e) {
      // When the base or the link is malformed, the link is kept as written, unresolved.
      return link;
    }
  }
}
