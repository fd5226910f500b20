/*
 * Opens rssfeed.db at version 2, creating the channel and entry tables, and trims each channel's
 * older entries whenever a helper is constructed. An upgrade from version 1 adds the media_link
 * column. Any other upgrade drops both tables, deletes the files in the external cache folder and
 * recreates the schema. Trimming removes both the entry rows and the files their _data paths name.
 */
package com.mivorio.dev28736.app122517;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.os.Environment;

import java.io.File;

final class RssFeedDatabaseHelper extends SQLiteOpenHelper
{
	  RssFeedDatabaseHelper(Context context)
	  {
		super(context, "rssfeed.db", null, 2);
	    // getWritableDatabase runs here, so constructing a helper opens the database and runs
	    // onCreate or onUpgrade first, on the calling thread.
	    trimOldEntries();
	   }

	  @Override
	  public final void onCreate(SQLiteDatabase db)
	  {
	    // title and link are UNIQUE, so inserting a second channel with the same title or link
	    // fails.
	    db.execSQL("CREATE TABLE rssfeed_channel (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT UNIQUE,link TEXT UNIQUE,last_update TEXT);");
	    db.execSQL("CREATE TABLE rssfeed_entry (_id INTEGER PRIMARY KEY AUTOINCREMENT, channel_id INTEGER,title TEXT,description TEXT,summary TEXT,content TEXT,link TEXT,pubdate TEXT,updated TEXT,author TEXT,thumb TEXT,has_been_read boolean,media_link TEXT,_data TEXT);");
	  }

	  @Override
	  public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	  {
	    assert newVersion == 2;
	    // An SQLException from the ALTER is swallowed and the tables are kept as they are.
	    if ((oldVersion == 1) && (newVersion == 2))
	      try
	      {
	        db.execSQL("ALTER TABLE rssfeed_entry ADD COLUMN media_link TEXT");
	        return;
	      }
	      catch (SQLException e)
	      {
	        return;
	      }
	    // Every other version pair loses all stored channels and entries.
	    db.execSQL("DROP TABLE IF EXISTS rssfeed_channel");
	    db.execSQL("DROP TABLE IF EXISTS rssfeed_entry");
	    clearCache();
	    onCreate(db);
	   }

	  // the folder that holds the entries' thumbnail files
	  static File cacheDir()
	  {
	    return new File(Environment.getExternalStorageDirectory() + "/Android/data/com.mivorio.dev28736.app122517/cache");
	  }

	  private static void clearCache()
	  {
	    File cacheFolder = cacheDir();
	    if (cacheFolder.isDirectory()) {
	      // list() returns bare names, so each one is resolved against the folder; only its direct
	      // entries are deleted.
	      String[] fileNames = cacheFolder.list();
	      for (int i = 0; i < fileNames.length; i++)
	        new File(cacheFolder, fileNames[i]).delete();
	    }
	  }

	  // channels with more than 200 entries are cut down to their newest 100, with their files
	  private void trimOldEntries()
	  {
	    Cursor entryCur = null;
	    SQLiteDatabase db = getWritableDatabase();
	    Cursor channelCur = db.rawQuery("SELECT * FROM rssfeed_channel", null);
	    if ((channelCur != null) && (channelCur.moveToFirst()))
	      do {
	        // Column 0 of SELECT * is _id, the first column in the CREATE TABLE.
	        long channelId = channelCur.getLong(0);
	        SQLiteStatement countStatement = db.compileStatement("SELECT COUNT(*) FROM rssfeed_entry WHERE channel_id=" + channelId);
	        long count = countStatement.simpleQueryForLong();
	        countStatement.close();
	        // For example, a channel with 250 entries keeps its 100 newest by pubdate and loses
	        // 150, while one with 180 is left alone.
	        if (count > 200L) {
	          // In SQLite, LIMIT -1 OFFSET 100 selects every row after the first 100; pubdate is
	          // TEXT, so it is ordered as text.
	          String query = "SELECT * FROM rssfeed_entry WHERE _id in( SELECT _id FROM rssfeed_entry WHERE channel_id=" + channelId + " ORDER BY pubdate DESC LIMIT -1 OFFSET 100)";
	          if (entryCur != null) {
	            entryCur.close();
	          }
	          entryCur = db.rawQuery(query, null);
	          if (entryCur.moveToFirst()) {
	            do {
	              // Files named in _data are removed before the rows, while their paths can still
	              // be read; an entry without a file has nothing to remove.
	              int columnIndex = entryCur.getColumnIndex("_data");
	              if ((columnIndex != -1) && !entryCur.isNull(columnIndex)) {
	                String path = entryCur.getString(columnIndex);
	                File file = new File(path);
	                if (file.exists()) {
	                  file.delete();
	                }
	              }
	            }
	            while (entryCur.moveToNext());
	          }
	          // Uses the same subquery as the file pass above.
	          db.execSQL("DELETE FROM rssfeed_entry WHERE _id in( SELECT _id FROM rssfeed_entry WHERE channel_id=" + channelId + " ORDER BY pubdate DESC LIMIT -1 OFFSET 100)");
	        }
	      }
	      while (channelCur.moveToNext());
	    if (channelCur != null) {
	      channelCur.close();
	    }
	    if (entryCur != null) {
	      entryCur.close();
	    }
	  }
	}
