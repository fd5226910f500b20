/*
 * Checks storage: FeedUpdater fetches a feed into the database reached through the content
 * resolver, and entries get thumbnail files in the cache directory, served by opening an entry
 * URI. RssFeedDatabaseHelper trims large channels when the database is opened, and its upgrade
 * either adds media_link or rebuilds the tables.
 */
package com.mivorio.dev28736.app122517;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StorageTest extends SiteTest {
	private static final String NEWS = "http://localhost:18736/news.xml";

	@Test
	public void refreshStoresTheFeedOnceAndServesThumbnailFiles() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		ContentResolver resolver = context.getContentResolver();
		assertFalse(FeedUpdater.isLoaded(context, NEWS));
		// update returns the number of new entries: 3 on the first fetch and 0 on an unchanged
		// second one, so stored entries are not duplicated.
		assertEquals(3, FeedUpdater.update(context, NEWS));
		assertEquals(0, FeedUpdater.update(context, NEWS));
		assertTrue(FeedUpdater.isLoaded(context, NEWS));

		// The feed URL is the only selection argument; projection, selection and sort order are
		// left null.
		Cursor list = resolver.query(EntryColumns.entriesListUri, null, null, new String[] { NEWS }, null);
		assertEquals(3, list.getCount());
		list.moveToFirst();
		assertEquals("Season opens <b>today</b>", list.getString(list.getColumnIndexOrThrow("title")));
		// The stored summary has lost the p tags that the parsed description carried.
		assertEquals("The first race of the season starts at noon.", list.getString(list.getColumnIndexOrThrow("summary")));
		assertTrue(list.getString(list.getColumnIndexOrThrow("content")).contains("tel:5550100"));
		// The RSS date of 12:00 GMT is stored in ISO 8601 form ending in Z.
		assertEquals("2026-12-14T12:00:00Z", list.getString(list.getColumnIndexOrThrow("pubdate")));
		long firstId = list.getLong(list.getColumnIndexOrThrow("_id"));
		list.moveToLast();
		long lastId = list.getLong(list.getColumnIndexOrThrow("_id"));
		assertEquals("Track map", list.getString(list.getColumnIndexOrThrow("title")));
		list.close();

		// Opening an entry URI streams its thumbnail file; the decoded bitmap is 48 px wide.
		try (InputStream in = resolver.openInputStream(ContentUris.withAppendedId(EntryColumns.entriesUri, firstId))) {
			Bitmap thumbnail = BitmapFactory.decodeStream(in);
			assertEquals(48, thumbnail.getWidth());
		}
		Cursor entry = resolver.query(ContentUris.withAppendedId(EntryColumns.entriesUri, firstId), null, null, null, null);
		entry.moveToFirst();
		File file = new File(entry.getString(entry.getColumnIndexOrThrow("_data")));
		entry.close();
		// _data holds the file's path, which must lie directly in cacheDir.
		assertEquals(RssFeedDatabaseHelper.cacheDir(), file.getParentFile());
		assertTrue(file.exists());
		try {
			// An entry without a thumbnail has no file, so opening it throws
			// FileNotFoundException.
			resolver.openInputStream(ContentUris.withAppendedId(EntryColumns.entriesUri, lastId));
			fail("an entry without a thumbnail has no file");
		} catch (FileNotFoundException expected) {
		}
	}

	@Test
	public void trimsAChannelOver200EntriesToItsNewest100WithTheirFiles() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		SQLiteDatabase db = new RssFeedDatabaseHelper(context).getWritableDatabase();
		// This is the first row in a fresh table, so AUTOINCREMENT gives it _id 1, which the
		// entries below use.
		db.execSQL("INSERT INTO rssfeed_channel (title, link) VALUES ('big', 'http://localhost:18736/big.xml')");
		File oldFile = File.createTempFile("thumb", ".png");
		for (int i = 0; i < 201; i++) {
			ContentValues values = new ContentValues();
			values.put("channel_id", 1);
			// Minutes and seconds come from i: i 0 gives 00:00 and i 200 gives 03:20, so each
			// pubdate is distinct and rises with i.
			values.put("pubdate", String.format("2026-01-01T00:%02d:%02dZ", i / 60, i % 60));
			// Only the oldest entry has a file, so its deletion shows that files go with trimmed
			// rows.
			values.put("_data", (i == 0) ? oldFile.getPath() : null);
			db.insert("rssfeed_entry", null, values);
		}
		db.close();

		// Reopening triggers the trim: 201 entries exceed 200, so only the newest 100, i 101 to
		// 200, remain, and i 101 is 01:41, the new minimum.
		db = new RssFeedDatabaseHelper(context).getWritableDatabase();
		Cursor cursor = db.rawQuery("SELECT COUNT(*), MIN(pubdate) FROM rssfeed_entry", null);
		cursor.moveToFirst();
		assertEquals(100, cursor.getInt(0));
		assertEquals("2026-01-01T00:01:41Z", cursor.getString(1));
		cursor.close();
		assertFalse(oldFile.exists());
	}

	@Test
	public void upgradeFromVersion1AddsMediaLinkAndAnyOtherRebuilds() {
		RssFeedDatabaseHelper helper = new RssFeedDatabaseHelper(RuntimeEnvironment.getApplication());
		// A separate in-memory database lets onUpgrade run on a hand-built version 1 schema.
		SQLiteDatabase db = SQLiteDatabase.create(null);
		db.execSQL("CREATE TABLE rssfeed_channel (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT UNIQUE,link TEXT UNIQUE,last_update TEXT)");
		db.execSQL("CREATE TABLE rssfeed_entry (_id INTEGER PRIMARY KEY AUTOINCREMENT, channel_id INTEGER,title TEXT,thumb TEXT,_data TEXT)");
		db.execSQL("INSERT INTO rssfeed_entry (title) VALUES ('kept')");
		// From version 1 the row survives and media_link exists, or the query below would throw.
		helper.onUpgrade(db, 1, 2);
		Cursor cursor = db.rawQuery("SELECT title, media_link FROM rssfeed_entry", null);
		assertEquals(1, cursor.getCount());
		cursor.close();

		// From any other version the tables are rebuilt: rows are gone and the summary column now
		// exists.
		helper.onUpgrade(db, 0, 2);
		cursor = db.rawQuery("SELECT summary, media_link FROM rssfeed_entry", null);
		assertEquals(0, cursor.getCount());
		cursor.close();
	}
}
