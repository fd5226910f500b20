/*
 * update downloads the feed and parses it with BaseFeedParser. It upserts the channel row by its
 * link, reads back the row's _id, and inserts each entry not already stored under that channel
 * with the same link and title. doInBackground runs update on the task thread and turns any
 * exception into -1. The result handed to onPostExecute is therefore the count of new entries or
 * -1.
 */
package com.mivorio.dev28736.app122517;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.Html;

import java.io.InputStream;
import java.net.URL;
import java.util.Date;
import java.util.HashMap;

/**
 * Downloads a feed, parses it and stores its channel, keyed by the feed URL, and the entries it
 * doesn't hold yet. The modules run it off the UI thread; onPostExecute tells them it ended.
 */
class FeedUpdater extends AsyncTask
{
  private final Context context;
  private final String feedUrl;

  FeedUpdater(Context context, String feedUrl)
  {
    // Keeps only the application context, so a closed activity is not held while the task runs.
    this.context = context.getApplicationContext();
    this.feedUrl = feedUrl;
  }

  @Override
  protected Object doInBackground(Object[] params)
  {
    try {
      return update(context, feedUrl);
    } catch (Exception e) {
      // Any failure, whether network, parse or database, collapses to -1 and its cause is dropped.
      return -1;
    }
  }

  /** True once the feed was stored. */
  static boolean isLoaded(Context context, String feedUrl)
  {
    // The channel row exists once any update stored it, even if the feed had no entries.
    return findId(context.getContentResolver(), ChannelColumns.channelsUri, "link=?", feedUrl) != -1;
  }

  /** Stores the feed; returns how many new entries it added. */
  static int update(Context context, String feedUrl) throws Exception
  {
    InputStream in = new URL(feedUrl).openStream();
    FeedEntryHandler feed;
    try {
      feed = new BaseFeedParser(feedUrl).parse(in);
    } finally {
      in.close();
    }

    ContentResolver resolver = context.getContentResolver();
    ContentValues channel = new ContentValues();
    channel.put("title", feed.channel.get("title"));
    channel.put("link", feedUrl);
    channel.put("last_update", DateParser.format(new Date()));
    // Update first and insert only when no row matched, so repeated runs for one URL keep a single
    // channel row and its _id.
    if (resolver.update(ChannelColumns.channelsUri, channel, "link=?", new String[] { feedUrl }) == 0) {
      resolver.insert(ChannelColumns.channelsUri, channel);
    }
    // Read back after the upsert, because neither update nor this code returns the id directly.
    String channelId = String.valueOf(findId(resolver, ChannelColumns.channelsUri, "link=?", feedUrl));

    int added = 0;
    for (HashMap<String, String> entry : feed.entries) {
      String link = entry.get("link");
      String title = entry.get("title");
      // The duplicate check compares channel, link and title, with null treated as empty on both
      // sides. An entry with neither link nor title therefore matches any earlier entry that also
      // has neither.
      if (findId(resolver, EntryColumns.entriesUri, "channel_id=? AND ifnull(link,'')=? AND ifnull(title,'')=?",
          channelId, (link != null) ? link : "", (title != null) ? title : "") != -1) {
        continue;
      }
      String description = entry.get("description");
      // RSS content:encoded wins over Atom content. With neither, content falls back to the
      // description further down.
      String content = (entry.get("encoded") != null) ? entry.get("encoded") : entry.get("content");
      // pubdate falls back to updated when the entry has no published date. Text that DateParser
      // cannot read is stored as null.
      Date pubdate = DateParser.parse((entry.get("pubdate") != null) ? entry.get("pubdate") : entry.get("updated"));
      Date updated = DateParser.parse(entry.get("updated"));

      ContentValues values = new ContentValues();
      values.put("channel_id", channelId);
      values.put("title", title);
      values.put("link", link);
      values.put("description", description);
      // The summary is the description as plain text. HTML is removed, U+FFFC object-replacement
      // characters (which Html.fromHtml leaves for images) become spaces, and the result is
      // trimmed.
      values.put("summary", (description != null) ? Html.fromHtml(description).toString().replace('\uFFFC', ' ').trim() : null);
      values.put("content", (content != null) ? content : description);
      values.put("pubdate", (pubdate != null) ? DateParser.format(pubdate) : null);
      values.put("updated", (updated != null) ? DateParser.format(updated) : null);
      values.put("thumb", entry.get("thumb"));
      values.put("media_link", entry.get("media_link"));
      values.put("has_been_read", false);
      resolver.insert(EntryColumns.entriesUri, values);
      added++;
    }
    return added;
  }

  /**
   * Returns the _id of the first matching row, or -1 when none matches. The cursor is closed in
   * every case.
   */
  private static long findId(ContentResolver resolver, Uri uri, String selection, String... args)
  {
    Cursor cursor = resolver.query(uri, new String[] { "_id" }, selection, args, null);
    try {
      return cursor.moveToFirst() ? cursor.getLong(0) : -1;
    } finally {
      cursor.close();
    }
  }
}
