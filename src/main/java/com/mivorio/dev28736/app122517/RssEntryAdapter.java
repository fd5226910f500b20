/*
 * Binds an entry cursor to list rows that show the title, summary and date, and in the media
 * layout a thumbnail. Column indexes are looked up once in the constructor. newView inflates a row
 * and stores its views in a ViewHolder tag, and bindView refills that holder each time the row is
 * reused. Thumbnails come from a static soft-reference cache keyed by entry URI, or else from an
 * ImageLoadTask started for the row. onContentChanged records the top visible entry before the
 * requery and scrolls back to it afterwards.
 */
package com.mivorio.dev28736.app122517;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.Html;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.ref.SoftReference;
import java.text.DateFormat;
import java.util.Date;
import java.util.concurrent.ConcurrentHashMap;

public final class RssEntryAdapter extends CursorAdapter
{
  /**
   * Set only by the thumbnail constructor; it stays 0 otherwise and is then never read.
   */
  private int thumbViewId;
  private int dateViewId;
  private int descriptionViewId;
  private int titleViewId;
  private ListView listView;
  /**
   * A header row shifts list positions one past cursor positions.
   */
  private boolean hasHeaderView;
  private int thumbColumn;
  private int pubdateColumn;
  private int linkColumn;
  private int summaryColumn;
  private int titleColumn;
  private int idColumn;
  Context context;
  private int contentColumn;
  private int layoutRes;
  private final LayoutInflater inflater;
  private boolean useThumbnails = false;
  static ColorDrawable placeholderDrawable = new ColorDrawable(0);
  /**
   * Shared by all adapters and written by ImageLoadTask. A reclaimed entry is removed when
   * bindView reads it, and 15 is only the initial capacity, not a limit.
   */
  static final ConcurrentHashMap bitmapCache = new ConcurrentHashMap(15);

  static Html.ImageGetter imageGetter = new PlaceholderImageGetter();

  public RssEntryAdapter(Context context, Cursor cur, ListView lv, boolean headerView)
  {
    // autoRequery true registers for content changes, which is how onContentChanged gets called.
    super(context, cur, true);
    this.context = context;
    this.inflater = LayoutInflater.from(context);
    this.layoutRes = R.layout.rss_entry_row;
    // getColumnIndexOrThrow makes construction fail if the cursor lacks any of these columns.
    this.idColumn = cur.getColumnIndexOrThrow("_id");
    this.titleColumn = cur.getColumnIndexOrThrow("title");
    this.summaryColumn = cur.getColumnIndexOrThrow("summary");
    this.linkColumn = cur.getColumnIndexOrThrow("link");
    this.contentColumn = cur.getColumnIndexOrThrow("content");
    this.pubdateColumn = cur.getColumnIndexOrThrow("pubdate");
    this.thumbColumn = cur.getColumnIndexOrThrow("thumb");
    this.titleViewId = R.id.entry_title;
    this.descriptionViewId = R.id.entry_description;
    this.dateViewId = R.id.entry_date;

    this.listView = lv;
    this.hasHeaderView = headerView;
  }

  // the extra byte only selects the row layout with a thumbnail
  public RssEntryAdapter(Context context, Cursor cur, ListView lv, boolean headerView, byte mediaRow)
  {
    super(context, cur, true);
    this.context = context;
    this.inflater = LayoutInflater.from(context);
    this.layoutRes = R.layout.rss_media_entry_row;
    this.idColumn = cur.getColumnIndexOrThrow("_id");
    this.titleColumn = cur.getColumnIndexOrThrow("title");
    this.summaryColumn = cur.getColumnIndexOrThrow("summary");
    this.linkColumn = cur.getColumnIndexOrThrow("link");
    this.contentColumn = cur.getColumnIndexOrThrow("content");
    this.pubdateColumn = cur.getColumnIndexOrThrow("pubdate");
    this.thumbColumn = cur.getColumnIndexOrThrow("thumb");
    this.titleViewId = R.id.entry_title;
    this.descriptionViewId = R.id.entry_description;
    this.dateViewId = R.id.entry_date;
    this.thumbViewId = R.id.thumbnail;
    this.useThumbnails = true;

    this.listView = lv;
    this.hasHeaderView = headerView;
  }

  @Override
  public final View newView(Context context, Cursor cursor, ViewGroup parent)
  {
    View view = this.inflater.inflate(this.layoutRes, parent, false);
    if (view != null) {
      ViewHolder holder = new ViewHolder();

      holder.titleView = ((TextView)view.findViewById(this.titleViewId));
      holder.descriptionView = ((TextView)view.findViewById(this.descriptionViewId));
      holder.dateView = ((TextView)view.findViewById(this.dateViewId));

      if (this.useThumbnails)
        holder.thumbnailView = ((ImageView)view.findViewById(this.thumbViewId));
      else {
        holder.thumbnailView = null;
      }

      // bindView and onContentChanged read this holder back from the tag.
      view.setTag(holder);
    }
    return view;
  }

  @Override
  public final void bindView(View view, Context context, Cursor cursor)
  {
    if (view == null) return;
    if (cursor == null) return;

    ViewHolder holder = (ViewHolder)view.getTag();
    if (holder == null) return;

    // Stored so onContentChanged can identify this row's entry across a requery.
    holder.entryId = cursor.getInt(this.idColumn);

    if ((this.useThumbnails) && (holder.thumbnailView != null)) {
      // Clearing the tag first stops an older task still loading for this recycled view from
      // painting over it.
      holder.thumbnailView.setTag(null);
      try {
        Uri entryUri = ContentUris.withAppendedId(EntryColumns.entriesUri, cursor.getInt(this.idColumn));
        if (entryUri != null) {
          Bitmap bitmap = null;
          String cacheKey = entryUri.toString();
          if (cacheKey != null) {
            SoftReference bitmapRef = (SoftReference)bitmapCache.get(cacheKey);
            if (bitmapRef != null) {
              bitmap = (Bitmap)bitmapRef.get();
              // A reclaimed soft reference is dropped so that the image is loaded again below.
              if (bitmap == null) {
                bitmapCache.remove(cacheKey);
              }
            }
          }
          if (bitmap != null) {
            holder.thumbnailView.setImageBitmap(bitmap);
            holder.thumbnailView.setTag(null);
          } else {
            String thumbUrl = cursor.getString(this.thumbColumn);

            // The thumb column is only checked for content; the load itself reads the entry URI.
            if ((thumbUrl == null) || (thumbUrl.equals(""))) {
              holder.thumbnailView.setImageResource(R.drawable.rss_feed_default);
            } else {
              // Blanks the old image while loading. The tag ties the view to this task so that
              // onPostExecute paints only a view still waiting for it.
              holder.thumbnailView.setImageBitmap(null);
              ImageLoadTask loadTask = new ImageLoadTask(this, holder.thumbnailView);
              holder.thumbnailView.setTag(loadTask);
              loadTask.execute(new Uri[] { entryUri });
            }
          }
        }
      }
      catch (Exception e) {
        // a failed read or load start shows the default thumbnail
        holder.thumbnailView.setTag(null);
        holder.thumbnailView.setImageResource(R.drawable.rss_feed_default);
      }
    }
    if (holder.titleView != null) {
      String title = cursor.getString(this.titleColumn);
      // Titles may hold HTML, and any image in them becomes the placeholder drawable.
      if (title != null)
        holder.titleView.setText(Html.fromHtml(title, imageGetter, null));
      else {
        holder.titleView.setText("");
      }
    }
    if (holder.descriptionView != null) {
      String summary = cursor.getString(this.summaryColumn);
      if (summary != null) {
        // A summary that is empty or equal to the title is hidden so the row does not repeat text.
        if ((summary.equals(cursor.getString(this.titleColumn))) || (summary.equals(""))) {
          holder.descriptionView.setVisibility(View.GONE);
        } else {
          holder.descriptionView.setText(summary.replaceAll("^\\s+", ""));
          // Recycled rows may arrive hidden, so visibility must be reset.
          if (holder.descriptionView.getVisibility() != View.VISIBLE)
            holder.descriptionView.setVisibility(View.VISIBLE);
        }
      }
      else
        holder.descriptionView.setVisibility(View.GONE);
    }

    if (holder.dateView != null) {
      String dateUpdated = cursor.getString(this.pubdateColumn);
      if ((dateUpdated != null) && (!dateUpdated.equals(""))) {
        Date publishedDate = DateParser.parse(dateUpdated);
        Date currentDate = new Date();
        if (publishedDate != null) {
          // relative text for the last three days, absolute date otherwise
          String publishedAgoText = null;
          if (this.context != null) {
            long elapsed = currentDate.getTime() - publishedDate.getTime();
            // A date in the future gives a negative elapsed time, which skips the relative text
            // and falls back to the absolute format below.
            if (elapsed >= 0L) {
              long count;
              if (elapsed < DateUtils.MINUTE_IN_MILLIS) {
                count = elapsed / DateUtils.SECOND_IN_MILLIS;
                // The int count chooses the plural form and the long count fills the text; 42
                // seconds gives count 42.
                publishedAgoText = this.context.getResources().getQuantityString(R.plurals.seconds_ago, (int)count, count);
              } else if (elapsed < DateUtils.HOUR_IN_MILLIS) {
                count = elapsed / DateUtils.MINUTE_IN_MILLIS;
                if (count >= 0L) {
                  publishedAgoText = this.context.getResources().getQuantityString(R.plurals.minutes_ago, (int)count, count);
                }
              } else if (elapsed < DateUtils.DAY_IN_MILLIS) {
                // Integer division truncates, so 90 minutes (5,400,000 ms) gives 1 hour.
                count = elapsed / DateUtils.HOUR_IN_MILLIS;
                if (count >= 0L) {
                  publishedAgoText = this.context.getResources().getQuantityString(R.plurals.hours_ago, (int)count, count);
                }
              } else if (elapsed < 3 * DateUtils.DAY_IN_MILLIS) {
                // Covers one to two full days; 50 hours gives count 2 followed by the short time
                // of day.
                count = elapsed / DateUtils.DAY_IN_MILLIS;
                if (count >= 0L) {
                  String daysAgoText = this.context.getResources().getQuantityString(R.plurals.days_ago, (int)count, count);
                  DateFormat timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT);
                  publishedAgoText = daysAgoText + " - " + timeFormat.format(publishedDate);
                }
              }
            }
          }
          // Reached for three days or more, a future date or a missing context.
          if (publishedAgoText == null) {
            DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM);
            DateFormat timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT);
            publishedAgoText = dateFormat.format(publishedDate) + " - " + timeFormat.format(publishedDate);
          }
          holder.dateView.setText(publishedAgoText);
        } else {
          holder.dateView.setText("");
        }
      } else {
        holder.dateView.setText("");
      }
    }
  }

  // keeps the entry that was on top of the list in place when the cursor changes
  @Override
  protected final void onContentChanged()
  {
    // -1 means no top entry was found, and the restore is then skipped.
    int topItemId = -1;
    int topItemPosition = 0;
    if (listView != null) {
      topItemPosition = listView.getFirstVisiblePosition();

      if (hasHeaderView) {
        // Converts the list position to a cursor position; a visible header gives -1, which is
        // skipped.
        topItemPosition--;
      }

      if (topItemPosition >= 0) {
        View topItemView = listView.getChildAt(0);
        if (topItemView != null) {
          ViewHolder holder = (ViewHolder)topItemView.getTag();
          if (holder != null)
            topItemId = holder.entryId;
        }
      }
    }
    // The superclass requeries here, so the top entry id must be read from the old views before
    // this call.
    super.onContentChanged();
    if ((topItemId != -1) && (listView != null)) {
      Cursor cur = getCursor();
      if (cur != null) {
        // A closed or empty cursor leaves the scroll position unchanged.
        if ((cur.isClosed()) || (!cur.moveToFirst())) {
          return;
        }
        int i = 0;
        do
        {
          int id = cur.getInt(this.idColumn);
          if (id == topItemId) {
            if (i != topItemPosition) {
              // For example, if the top entry was at cursor row 3 and is now at row 5, an offset
              // of 2 is added to the current first visible position.
              int offset = i - topItemPosition;
              int firstPos = listView.getFirstVisiblePosition();
              int newPos = offset + firstPos;

              // Reusing the first child's top pixel keeps the row at the same height on screen.
              View newTopItemView = listView.getChildAt(0);
              int newTopItemTop = 0;
              if (newTopItemView != null) {
                newTopItemTop = newTopItemView.getTop();
              }
              listView.setSelectionFromTop(newPos, newTopItemTop);
            }
            break;
          }
          i++;
        }
        while (cur.moveToNext());
      }
    }
  }
}
