/*
 * Routes four URI shapes to two tables: channels to rssfeed_channel, and entries, entries/# and
 * entrieslist to rssfeed_entry. query rewrites the selection for entries/# and entrieslist. Every
 * write notifies either the channels URI or the entries URI, and every cursor watches the same
 * URI, so any entry change requeries all entry lists. openFile serves an entry's thumbnail,
 * downloading it once into the cache folder.
 */
package com.mivorio.dev28736.app122517;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Serves the channels and entries of RssFeedDatabaseHelper, and each entry's thumbnail as a file.
 */
public final class RssFeedProvider extends ContentProvider
{
  private static final int CHANNELS = 1;
  private static final int ENTRIES = 2;
  private static final int ENTRY = 3;
  private static final int ENTRIES_LIST = 4;
  private static final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);

  static {
    // The authority is taken from entriesUri, so channelsUri must share that authority for channel
    // URIs to match.
    String authority = EntryColumns.entriesUri.getAuthority();
    matcher.addURI(authority, "channels", CHANNELS);
    matcher.addURI(authority, "entries", ENTRIES);
    // # matches only a numeric segment, so a path such as entries/abc fails to match and makes
    // table throw.
    matcher.addURI(authority, "entries/#", ENTRY);
    matcher.addURI(authority, "entrieslist", ENTRIES_LIST);
  }

  private RssFeedDatabaseHelper helper;

  @Override
  public final boolean onCreate()
  {
    helper = new RssFeedDatabaseHelper(getContext());
    return true;
  }

  private static String table(Uri uri)
  {
    int match = matcher.match(uri);
    if (match == UriMatcher.NO_MATCH) throw new IllegalArgumentException("Unknown URI " + uri);
    // Every match other than CHANNELS is an entry URI, so entries/# and entrieslist use the
    // entries table as well.
    return match == CHANNELS ? "rssfeed_channel" : "rssfeed_entry";
  }

  // the URI whose observers hear of changes: channels, or entries for every entry URI
  private static Uri base(Uri uri)
  {
    // Unmatched URIs would fall to entriesUri here, but every caller calls table first, which
    // throws for them.
    return matcher.match(uri) == CHANNELS ? ChannelColumns.channelsUri : EntryColumns.entriesUri;
  }

  /**
   * entries/# is that entry; entrieslist takes the feed URL as its one argument and gives that
   * feed's entries, newest first.
   */
  @Override
  public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
  {
    int match = matcher.match(uri);
    if (match == ENTRY) {
      // The caller's selection and arguments are replaced by the id taken from the path.
      selection = "_id=?";
      selectionArgs = new String[] { uri.getLastPathSegment() };
    } else if (match == ENTRIES_LIST) {
      // Replaces the selection but keeps selectionArgs, whose one value must be the feed URL, and
      // overrides any sort order the caller gave. Because pubdate is stored as ISO text, DESC puts
      // the newest entry first, and SQLite places null dates last.
      selection = "channel_id=(SELECT _id FROM rssfeed_channel WHERE link=?)";
      sortOrder = "pubdate DESC";
    }
    Cursor cursor = helper.getReadableDatabase().query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
    // Cursors watch the base URI, so an insert or update through any entry URI notifies every open
    // entry cursor.
    cursor.setNotificationUri(getContext().getContentResolver(), base(uri));
    return cursor;
  }

  @Override
  public final Uri insert(Uri uri, ContentValues values)
  {
    long id = helper.getWritableDatabase().insertOrThrow(table(uri), null, values);
    getContext().getContentResolver().notifyChange(base(uri), null);
    // The returned URI is the base URI plus the new row id, for example entries/42.
    return ContentUris.withAppendedId(base(uri), id);
  }

  @Override
  public final int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
  {
    int count = helper.getWritableDatabase().update(table(uri), values, selection, selectionArgs);
    // Notifies only when a row actually changed. A miss, such as the update step of FeedUpdater's
    // first channel upsert, causes no requery; the insert that follows notifies instead.
    if (count > 0) getContext().getContentResolver().notifyChange(base(uri), null);
    return count;
  }

  @Override
  public final int delete(Uri uri, String selection, String[] selectionArgs)
  {
    int count = helper.getWritableDatabase().delete(table(uri), selection, selectionArgs);
    if (count > 0) getContext().getContentResolver().notifyChange(base(uri), null);
    return count;
  }

  @Override
  public final String getType(Uri uri)
  {
    return null;
  }

  /**
   * The entry's thumbnail: the file named in _data, else its thumb URL downloaded into the cache
   * folder. _data is set without a change notice, so a list that shows the file is not requeried.
   */
  @Override
  public final ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException
  {
    // Only entries/# URIs have a file.
    if (matcher.match(uri) != ENTRY) throw new FileNotFoundException(uri.toString());
    SQLiteDatabase db = helper.getWritableDatabase();
    String[] args = { uri.getLastPathSegment() };
    String thumb = null;
    String data = null;
    // Uses the writable database because the method may store _data further down.
    Cursor cursor = db.query("rssfeed_entry", new String[] { "thumb", "_data" }, "_id=?", args, null, null, null);
    if (cursor.moveToFirst()) {
      thumb = cursor.getString(0);
      data = cursor.getString(1);
    }
    cursor.close();

    File file = (data != null) ? new File(data) : null;
    // Downloads when no path is stored, or when the stored file no longer exists.
    if ((file == null) || !file.exists()) {
      // A null or empty thumb URL leaves nothing to fetch.
      if ((thumb == null) || thumb.equals("")) throw new FileNotFoundException("No thumbnail for " + uri);
      File dir = RssFeedDatabaseHelper.cacheDir();
      dir.mkdirs();
      // The file is named by the entry id, so each entry has at most one cached thumbnail.
      file = new File(dir, args[0]);
      // The download goes to a .part file first and is renamed to the final name afterwards. On
      // any failure the .part file is deleted and the error becomes a FileNotFoundException.
      File partial = new File(dir, args[0] + ".part");
      try (InputStream in = new URL(thumb).openStream(); OutputStream out = new FileOutputStream(partial)) {
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
          out.write(buffer, 0, n);
        }
      } catch (Exception e) {
        partial.delete();
        throw new FileNotFoundException(thumb + ": " + e);
      }
      partial.renameTo(file);
      ContentValues values = new ContentValues();
      values.put("_data", file.getPath());
      // Later opens find the file through _data and skip the download.
      db.update("rssfeed_entry", values, "_id=?", args);
    }
    // The file is opened read-only, whatever mode was asked for.
    return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
  }
}
