/*
 * Shows the modules string array as a plain list; a click starts the activity at the same index in
 * MODULES.
 */
package com.mivorio.dev28736.app122517;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * The launcher: lists the modules and starts the chosen one.
 */
public final class ModuleLauncher extends ListActivity {
	/**
	 * Must match R.array.modules in order and length, because the clicked position indexes this
	 * array directly; a longer string array would throw on its extra rows.
	 */
	private static final Class[] MODULES = { Rss12263.class, Flickr2324.class, Facebook12264.class };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
				getResources().getStringArray(R.array.modules)));
	}

	@Override
	protected void onListItemClick(ListView list, View view, int position, long id) {
		startActivity(new Intent(this, MODULES[position]));
	}
}
