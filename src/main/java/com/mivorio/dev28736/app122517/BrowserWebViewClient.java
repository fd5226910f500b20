package com.mivorio.dev28736.app122517;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.CookieSyncManager;
import android.webkit.URLUtil;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Web view client for the Facebook12264 activity.
 */
final class BrowserWebViewClient extends WebViewClient {
	final Facebook12264 activity;
	String lastUrl = "";

	BrowserWebViewClient(Facebook12264 activity) {
		this.activity = activity;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap bitmap) {
		// loadIndicator may be null; the activity is told that the load started either way.
		if (activity.loadIndicator != null) {
			activity.loadIndicator.setLoaded(false);
		}
		
		activity.onPageLoadStarted();
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		activity.onPageLoadFinished();
		
		// Persists cookies after each finished page. CookieSyncManager.createInstance must have
		// run first, or getInstance throws.
		CookieSyncManager.getInstance().sync();
		
		if (activity.loadIndicator != null) {
			activity.loadIndicator.setLoaded(true);
		}
	}

	@Override
	public void onLoadResource(WebView view, String url) {
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
	}

	@Override
	public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
		return super.shouldInterceptRequest(view, url);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Every branch either hands the URL to another app or loads it in this view, and records
		// it in lastUrl even when it was handed off.
		// Force these protocols to navigate...
		if (url.startsWith("tel:")) {
			try {
				// ACTION_DIAL opens the dialer with the number filled in; it does not place the
				// call.
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
				activity.startActivity(intent);
				lastUrl = url;
			} catch (Exception e) {
				view.loadUrl(url); // fall back to the web view
				lastUrl = url;
			}
		} else if (url.startsWith("mailto:") || url.startsWith("geo:") ||url.startsWith("market://")) {
			try {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				activity.startActivity(intent);
				lastUrl = url;
			} catch (Exception e) {
				view.loadUrl(url); // fall back to the web view
				lastUrl = url;
			}
		} else { 
			// With openLinksExternally set, every non-asset URL leaves the app, and loading here
			// happens only if opening it fails.
			if (activity.openLinksExternally) {
				try {	
					// Let the web view handle 'asset' URLs
					if (!URLUtil.isAssetUrl(url)) {
						// Open other URLs outside the web view
						try {
							UrlOpener.openUrl(view.getContext(), url);
							lastUrl = url;
						} catch (ActivityNotFoundException e) {
							view.loadUrl(url);
							lastUrl = url;
						}
					} else {
						view.loadUrl(url);
						lastUrl = url;
					}
				} catch (Exception e) {
					// Catches any other exception from the asset check or the external open, so
					// the URL still loads here.
					view.loadUrl(url); // fall back to the web view
					lastUrl = url;
				}
			} else {
				view.loadUrl(url);
				lastUrl = url;
			}
		}

		// Returning true stops the web view from loading the URL on its own; loading here happens
		// only through the explicit loadUrl calls.
		return true; // the URL has been handled here
	}
}
