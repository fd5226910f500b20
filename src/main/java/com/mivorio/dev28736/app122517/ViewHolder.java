/*
 * Caches one list row's views and the id of its bound entry; RssEntryAdapter stores it as the
 * row's tag.
 */
package com.mivorio.dev28736.app122517;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder
{
  TextView titleView = null;
  TextView descriptionView = null;
  TextView dateView = null;
  ImageView thumbnailView = null;

  int entryId = 0;
}
