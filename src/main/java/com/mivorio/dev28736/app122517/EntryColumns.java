/*
 * Exposes two content URIs on one authority, entries and entrieslist; RssEntryAdapter appends an
 * entry id to the first.
 */
package com.mivorio.dev28736.app122517;

import android.net.Uri;
import android.provider.BaseColumns;

public final class EntryColumns
  implements BaseColumns
{
  public static final Uri entriesUri = Uri.parse("content://com.mivorio.dev28736.app122517.provider.RSSFeed/entries");
  public static final Uri entriesListUri = Uri.parse("content://com.mivorio.dev28736.app122517.provider.RSSFeed/entrieslist");
}
