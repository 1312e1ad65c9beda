/*
 * Wraps one SQLite file for push messages. open() creates the helper and stores the writable
 * database in the static mDB, which insert, delete and PushBox_Act then use. open() must run
 * before any insert or delete, because mDB stays null until then. close() closes it again.
 */
package databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.sql.SQLException;

/**
 * Opens the push box database, the push_box table of Push_DataBases, and inserts and deletes its
 * rows. mDB is the open database that PushBox_Act queries.
 */
public class PushBox_DBOpenHelper {
	private static final String DATABASE_NAME = "pushbox.db";
	/**
	 * Raising this number makes SQLiteOpenHelper run onUpgrade on the next open.
	 */
	private static final int DATABASE_VERSION = 1;
	/**
	 * Static, so every instance and PushBox_Act share the database opened last.
	 */
	public static SQLiteDatabase mDB;
	private DatabaseHelper mDBHelper;
	private Context mCtx;

	private class DatabaseHelper extends SQLiteOpenHelper {
		public DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(Push_DataBases.CreateDB._CREATE);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// An upgrade drops the table with every stored message and then builds it empty again.
			db.execSQL("DROP TABLE IF EXISTS " + Push_DataBases.CreateDB._TABLENAME);
			onCreate(db);
		}
	}

	public PushBox_DBOpenHelper(Context context) {
		this.mCtx = context;
	}

	public PushBox_DBOpenHelper open() throws SQLException {
		try {
			mDBHelper = new DatabaseHelper(mCtx);
			mDB = mDBHelper.getWritableDatabase();
		} catch (android.database.SQLException e) {
			// Android's unchecked SQLException is wrapped in the checked java.sql one, so callers
			// have to handle a failed open.
			throw new SQLException(e);
		}
		return this;
	}

	public void close() {
		if (mDBHelper != null) {
			mDBHelper.close();
		}
	}

	/**
	 * Stores one message and returns the new row id, or -1 when SQLite rejects the row.
	 */
	public long insert(String msg, int bid, String ptype, String petc, String date, String pimg, String url) {
		ContentValues values = new ContentValues();
		values.put(Push_DataBases.CreateDB.PUSH_MSG, msg);
		values.put(Push_DataBases.CreateDB.BID, bid);
		values.put(Push_DataBases.CreateDB.PTYPE, ptype);
		values.put(Push_DataBases.CreateDB.PETC, petc);
		values.put(Push_DataBases.CreateDB.DATE, date);
		values.put(Push_DataBases.CreateDB.PIMG, pimg);
		values.put(Push_DataBases.CreateDB.URL, url);
		return mDB.insert(Push_DataBases.CreateDB._TABLENAME, null, values);
	}

	public boolean delete(String bid) {
		// The bid is passed as a bound argument, not pasted into the SQL. The result is true when
		// at least one row with that bid was removed, and false when none matched.
		return mDB.delete(Push_DataBases.CreateDB._TABLENAME, Push_DataBases.CreateDB.BID + "=?", new String[] { bid }) > 0;
	}
}
