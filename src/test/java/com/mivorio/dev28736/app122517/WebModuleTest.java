/*
 * Checks Facebook12264's web screen without starting StubSite. Robolectric's WebView only records
 * loads, so the test reads them from ShadowWebView and calls the WebViewClient by hand. It checks
 * the load indicator, routing by scheme and by openLinksExternally, and the reload menu item.
 */
package com.mivorio.dev28736.app122517;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebModuleTest {
	private static final String PAGE = "http://localhost:18736/page.html";

	@Test
	public void loadsItsPageShowsTheLoadAndRoutesLinks() {
		Facebook12264 web = Robolectric.buildActivity(Facebook12264.class).setup().get();
		ShadowWebView shadow = shadowOf(web.webView);
		assertEquals(PAGE, shadow.getLastLoadedUrl());
		WebViewClient client = shadow.getWebViewClient();
		client.onPageStarted(web.webView, PAGE, null);
		assertEquals(View.VISIBLE, web.loadIndicator.getVisibility());
		client.onPageFinished(web.webView, PAGE);
		assertEquals(View.GONE, web.loadIndicator.getVisibility());

		// tel: opens the dialer; the other schemes go to another app with the URL as data.
		client.shouldOverrideUrlLoading(web.webView, "tel:5550100");
		assertEquals(Intent.ACTION_DIAL, shadowOf(web).getNextStartedActivity().getAction());
		for (String url : new String[] { "mailto:desk@localhost", "geo:0,0", "market://details?id=x" }) {
			client.shouldOverrideUrlLoading(web.webView, url);
			assertEquals(url, shadowOf(web).getNextStartedActivity().getDataString());
		}

		// With openLinksExternally false, an http link loads in the WebView and starts nothing.
		web.openLinksExternally = false;
		client.shouldOverrideUrlLoading(web.webView, "http://localhost:18736/news.xml");
		assertNull(shadowOf(web).getNextStartedActivity());
		assertEquals("http://localhost:18736/news.xml", shadow.getLastLoadedUrl());
		// When it is true, the link is handed out as an intent and the WebView keeps its previous
		// URL.
		web.openLinksExternally = true;
		client.shouldOverrideUrlLoading(web.webView, PAGE);
		assertEquals(PAGE, shadowOf(web).getNextStartedActivity().getDataString());
		assertEquals("http://localhost:18736/news.xml", shadow.getLastLoadedUrl());

		RoboMenu menu = new RoboMenu(web);
		web.onCreateOptionsMenu(menu);
		((RoboMenuItem) menu.getItem(0)).click();
		// Menu item 0 reloads the current page once.
		assertEquals(1, shadow.getReloadInvocations());
	}
}
