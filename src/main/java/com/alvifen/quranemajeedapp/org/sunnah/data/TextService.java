/*
 * Reads sunnah records and manages a bookmark table through DatabaseHelper. Each public method
 * builds its own helper, runs one query, insert or delete, and closes it before returning, so no
 * connection outlives a call. Sunnah reads go through getDatabaseHelper, which calls
 * createDataBase before opening, while bookmark methods use openDatabaseHelper, which only opens.
 * The list readers print cursor errors and return whatever rows were read.
 */
package com.alvifen.quranemajeedapp.org.sunnah.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.alvifen.quranemajeedapp.org.sunnah.models.Bookmark;
import com.alvifen.quranemajeedapp.org.sunnah.models.Sunnah;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class TextService {

	/**
	 * Each Sunnah carries only id and title; content stays unset.
	 */
	public List<Sunnah> getTitleList(Context context) {
		DatabaseHelper db = getDatabaseHelper(context);
		
		Cursor cursor = db.query("sunnah", new String[] { "id", "title" },
				null, null, null, null, null);
		
		List<Sunnah> titles = new ArrayList<Sunnah>();
		
		try {
			if (cursor.moveToFirst()) {
				do {
					Sunnah title = new Sunnah();
					
					title.setId(cursor.getInt(0));
					title.setTitle(cursor.getString(1));

					titles.add(title);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally {
			cursor.close();
			db.close();
		}

		return titles;
	}
	
	
	/**
	 * The id is joined into the where clause as text, so a null id becomes "id = null" and matches
	 * nothing, returning an empty Sunnah rather than null; if several rows matched, the last one
	 * wins.
	 */
	public Sunnah getSunnah(Context context, Integer id) {
		DatabaseHelper db = getDatabaseHelper(context);
				
		Cursor cursor = db.query("sunnah", new String[] { "id", "title", "content" },
				"id = " + id, null, null, null, null);
		
		Sunnah sunnah = new Sunnah();
		
		try {
			if (cursor.moveToFirst()) {
				do {
					sunnah.setId(cursor.getInt(0));
					sunnah.setTitle(cursor.getString(1));
					sunnah.setContent(cursor.getString(2));
					

				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally {
			cursor.close();
			db.close();
		}

		return sunnah;
	}
	
	/**
	 * The id is bound as a selection argument; an absent id deletes nothing.
	 */
	public void deleteBookmark(Context context, String id) {
		DatabaseHelper db = openDatabaseHelper(context);
		
		db.delete("bookmark", "id = ?", new String[] { id });
		db.close();
	}
	
	
	/**
	 * Nothing here checks for an existing row; checkBookmarkExist answers that.
	 */
	public void saveBookmark(Context context, Integer id) {
		DatabaseHelper db = openDatabaseHelper(context);
		
		ContentValues values = new ContentValues();
		values.put("id", id);
		
		db.insert("bookmark", null, values);
		db.close();
	}
	
	public Boolean checkBookmarkExist(Context context, Integer id) {
		DatabaseHelper db = openDatabaseHelper(context);
		
		// A null projection selects all columns; only the row count is used.
		Cursor cursor = db.query("bookmark", null,
				"id = " + id, null, null, null, null);
		
		try {
			if(cursor.getCount() > 0) {
				return true;
			}

			return false;
		} finally {
			cursor.close();
			db.close();
		}
	}
	
	/**
	 * Open database and return database helper not created database
	 */
	private DatabaseHelper openDatabaseHelper(Context context) {
		// The application context keeps the helper from holding a reference to an activity.
		DatabaseHelper myDbHelper = new DatabaseHelper(context.getApplicationContext());
        myDbHelper.openDataBase();
        return myDbHelper;
	}
	

	
	
	/**
	 * Open database and return database helper created database
	 */
	private DatabaseHelper getDatabaseHelper(Context context) {
		DatabaseHelper myDbHelper = new DatabaseHelper(context.getApplicationContext());
		try {
			myDbHelper.createDataBase();
		} catch (IOException e) {
			// The IOException becomes an Error, which none of these callers catch.
			throw new Error("Unable to create database");
		}
		myDbHelper.openDataBase();
		return myDbHelper;
	}


	public List<Bookmark> getBookmarks(Context context) {
		DatabaseHelper db = openDatabaseHelper(context);
		
		Cursor cursor = db.query("bookmark", null, null,  null, null, null, null);
		
		List<Bookmark> bookmarks = new ArrayList<Bookmark>();
		
		try {
			if (cursor.moveToFirst()) {
				do {
					Bookmark bookmark = new Bookmark();
					
					// Column 0 is read as the id because the projection is null and id is expected
					// first.
					bookmark.setId(cursor.getInt(0));

					bookmarks.add(bookmark);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally {
			cursor.close();
			db.close();
		}

		return bookmarks;
	}

	/**
	 * Returns null when no row matches; with several matches the last one is kept.
	 */
	public Bookmark getBookmarkById(Context context, String id) {
		DatabaseHelper db = openDatabaseHelper(context);
				
		Cursor cursor = db.query("bookmark", null,
				"id = ?", new String[] { id }, null, null, null);
		
		Bookmark bookmark = null;
		
		try {
			if (cursor.moveToFirst()) {
				do {
					bookmark = new Bookmark();
					
					bookmark.setId(cursor.getInt(0));
					
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally {
			cursor.close();
			db.close();
		}

		return bookmark;
	}
	


}
