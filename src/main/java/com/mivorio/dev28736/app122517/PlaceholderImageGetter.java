/*
 * Answers every image request from Html.fromHtml with the adapter's shared placeholder drawable,
 * whatever the source.
 */
package com.mivorio.dev28736.app122517;

import android.graphics.drawable.Drawable;
import android.text.Html;

final class PlaceholderImageGetter implements Html.ImageGetter
{
  @Override
  public final Drawable getDrawable(String source)
  {
    return RssEntryAdapter.placeholderDrawable;
  }
}
