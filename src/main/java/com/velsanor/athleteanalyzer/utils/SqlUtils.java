/*
 * Keeps a small SQLite database with a table of notification events and a table of notification
 * ids already recorded as shown. Each public method opens the writable database, does one
 * operation and closes the helper again, so no connection stays open between calls.
 */
package com.velsanor.athleteanalyzer.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.Calendar;

public class SqlUtils {

	private DatabaseHelper helper;
	private SQLiteDatabase db;

	/**
	 * Database initialitization
	 */
	public SqlUtils(Context c) {
		helper = new DatabaseHelper(c);
	}

	/**
	 * Open Database
	 * 
	 * @throws SQLException
	 */

	private void open() throws SQLException {
		// getWritableDatabase creates the file on first use and runs onCreate or onUpgrade as the
		// stored version requires.
		db = helper.getWritableDatabase();
	}

	/**
	 * Close Database
	 */
	private void close() {
		// Closing the helper also closes db, so db must not be used after this until open runs
		// again.
		helper.close();
	}

	private static final String MY_DATABASE = "dbathletejudo";
	/**
	 * Raising this number triggers onUpgrade on devices that hold an older database.
	 */
	private static final int DB_VERSION = 3;

	private static final String TABLE_NOTIF_EVENT = "tbl_evnt_notif";
	private static final String TABLE_NOTIF_SHOWN = "tbl_notif_shown";

	private static final String DRIP_TABLE_NOTIF_EVENT = "DROP TABLE IF EXISTS tbl_evnt_notif";
	private static final String DRIP_TABLE_NOTIF_SHOWN = "DROP TABLE IF EXISTS tbl_notif_shown";

	private static final String CREATE_TABLE_NOTIF_EVENT = "CREATE TABLE IF NOT EXISTS tbl_evnt_notif (ID INTEGER primary key autoincrement, type TEXT, description TEXT, detail TEXT, notif_time TEXT)";
	private static final String CREATE_TABLE_NOTIF_SHOWN = "CREATE TABLE IF NOT EXISTS tbl_notif_shown (id TEXT primary key, time INTEGER)";

	/**
	 * Database Handling
	 * 
	 */
	private static class DatabaseHelper extends SQLiteOpenHelper {

		private DatabaseHelper(Context c) {
			super(c, MY_DATABASE, null, DB_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(CREATE_TABLE_NOTIF_EVENT);
			db.execSQL(CREATE_TABLE_NOTIF_SHOWN);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// An upgrade drops both tables and recreates them empty, so stored events and shown
			// ids are discarded rather than migrated.
			db.execSQL(DRIP_TABLE_NOTIF_EVENT);
			db.execSQL(DRIP_TABLE_NOTIF_SHOWN);
			onCreate(db);
		}

	}
	
	
	/**
	 * Delete everything
	 */
	public void deleteAllEvents() {
		open();
		// A null where-clause deletes every row of the event table; the shown-notification table
		// is left untouched.
		db.delete(TABLE_NOTIF_EVENT, null, null);
		close();
	}
	

	//////////////////////////////////////////////////////////////////////
	// Notification Shown 
	/////////////////////////////////////////////////////////////////////
	
	public void addNotificationShown(String id) {
		
		open();
		ContentValues cv = new ContentValues();
		cv.put("id", id);
		cv.put("time", "" + Calendar.getInstance().getTime());
		// insert returns the new row id, or -1 on failure, for instance when id is already present
		// because it is the primary key; that number is only written to the log.
		Log.w("AddedNotifShow " + db.insert(TABLE_NOTIF_SHOWN, null, cv), "id");

		close();
	}
	
	
	/**
	 * Whether a notification with the given id has already been recorded as shown.
	 */
	public boolean hasShownNotifcation(String id) {
		open();
		String selectQuery = "SELECT * FROM " + TABLE_NOTIF_SHOWN + " WHERE id=?";
		// The id is bound as a parameter rather than concatenated into the query; a null id
		// becomes the string "null" through String.valueOf.
		Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(id)});

		// Any matching row counts, and the primary key keeps this at 0 or 1.
		int count = c.getCount();
		c.close();
		close();
		return count > 0;
	}
	
}
