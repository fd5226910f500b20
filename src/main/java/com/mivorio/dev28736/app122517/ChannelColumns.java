/*
 * Exposes the content URI whose path ends in channels, and inherits the _id column name from
 * BaseColumns.
 */
package com.mivorio.dev28736.app122517;

import android.net.Uri;
import android.provider.BaseColumns;

public final class ChannelColumns
  implements BaseColumns
{
  public static final Uri channelsUri = Uri.parse("content://com.mivorio.dev28736.app122517.provider.RSSFeed/channels");
}
