/*
 * Relays page start and finish from a WebView to RSSContentActivity and decides where each URL
 * goes. tel, mailto, geo and market URLs are handed to another app by intent, and the web view
 * loads the URL itself if that fails. Other URLs go through UrlOpener when the user tapped an
 * element, and load in the web view otherwise.
 */
package com.mivorio.dev28736.app122517;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class RssWebViewClient extends WebViewClient
{
  final RSSContentActivity activity;

  RssWebViewClient(RSSContentActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onPageStarted(WebView view, String url, Bitmap favicon)
  {
    activity.onPageLoadStarted();
  }

  @Override
  public final void onPageFinished(WebView view, String url)
  {
    activity.onPageLoadFinished();
  }

  @Override
  public final boolean shouldOverrideUrlLoading(WebView view, String url) {
    if (url.startsWith("tel:")) {
      try {
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
        activity.startActivity(intent);
      } catch (Exception e) {
        view.loadUrl(url);
      }
    } else if (url.startsWith("mailto:")) {
      try {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        activity.startActivity(intent);
      } catch (Exception e) {
        view.loadUrl(url);
      }
    } else if (url.startsWith("geo:")) {
      try {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        activity.startActivity(intent);
      } catch (Exception e) {
        view.loadUrl(url);
      }
    } else if (url.startsWith("market://")) {
      try {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        activity.startActivity(intent);
      } catch (Exception e) {
        view.loadUrl(url);
      }
    } else {
      // links the user tapped leave the web view; other loads stay inside it
      boolean tappedLink = view.getHitTestResult().getType() != WebView.HitTestResult.UNKNOWN_TYPE;
      // UNKNOWN_TYPE covers loads with no tapped element.
      if (tappedLink) {
        try {
          // Asset URLs are loaded in the web view rather than handed to UrlOpener.
          if (URLUtil.isAssetUrl(url)) {
            view.loadUrl(url);
          } else {
            try {
              UrlOpener.openUrl(view.getContext(), url);
            } catch (ActivityNotFoundException e) {
              view.loadUrl(url);
            }
          }
        } catch (Exception e) {
          view.loadUrl(url);
        }
      } else {
        view.loadUrl(url);
      }
    }

    // Returning true means the default loading is skipped; every branch above has already called
    // loadUrl or started an intent.
    return true;
  }
}
