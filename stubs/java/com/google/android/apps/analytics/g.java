// Stand-in for the outside analytics tracker: no analytics service exists here, so it keeps the
// page views it records in memory, where they can be read.
package com.google.android.apps.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class g {
	private static final g instance = new g();

	/** The account the tracker was last started with, or null while it is stopped. */
	public String account;
	/** Every page view recorded, in order. */
	public final List<String> pageViews = new ArrayList<String>();

	/** The one tracker. */
	public static g a() {
		return instance;
	}

	/** Starts tracking for the account. */
	public void a(String account, Context context) {
		this.account = account;
	}

	/** Records a page view. */
	public void a(String page) {
		pageViews.add(page);
	}

	/** Dispatches the recorded views; they stay readable here. */
	public boolean b() {
		return account != null;
	}

	/** Stops tracking. */
	public void d() {
		account = null;
	}

	/** Nothing to do here. */
	public void e() {
	}
}
