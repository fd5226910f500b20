/*
 * Shows one configured web page in a WebView. onCreate wires a BrowserWebViewClient that holds
 * this activity, sets up the shared module screen and then loads the page. onPageLoadStarted and
 * onPageLoadFinished swap the title between the loading text and the app name. The Reload menu
 * item is handled by a ReloadMenuListener that holds this activity.
 */
package com.mivorio.dev28736.app122517;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

/**
 * The web page module: its page in a WebView, with a load indicator and a Reload menu item.
 */
public final class Facebook12264 extends Activity {
	WebView webView;
	LoadIndicator loadIndicator;
	/** When set, links leave the app for an outside browser. */
	boolean openLinksExternally;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.facebook);
		// BrowserWebViewClient syncs cookies after each page
		CookieSyncManager.createInstance(this);
		openLinksExternally = getResources().getBoolean(R.bool.open_links_externally);
		loadIndicator = (LoadIndicator) findViewById(R.id.load_indicator);
		webView = (WebView) findViewById(R.id.web_view);
		// The client is set before loadUrl, so the first page load already goes through it.
		webView.setWebViewClient(new BrowserWebViewClient(this));

		ModuleScreen.setUp(this, "Web page");
		// Loads last, after the client, the cookie manager and the module screen are ready.
		webView.loadUrl(getString(R.string.web_page_url));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(R.string.reload).setOnMenuItemClickListener(new ReloadMenuListener(this));
		// Returning true makes the menu show; the item has no id and acts only through its
		// listener.
		return true;
	}

	/** While a page loads, the title says so; the load indicator shows it too. */
	void onPageLoadStarted() {
		setTitle(R.string.loading);
	}

	void onPageLoadFinished() {
		setTitle(R.string.app_name);
	}
}
