package app.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dranetro.gsimobilewslib.search.headers.VosJobDetailHeader;
import com.dranetro.gsimobilewslib.search.headers.VosJobSearchHeader;

import java.util.ArrayList;

/**
 * Stores the user's favourite jobs on the device (table _favorites), one row per source and id.
 */
public class FavoriteStore {

	/** The favourites, newest first; empty when there are none or the database fails. */
	public ArrayList getFavorites(DatabaseHelper databaseHelper) {
		return readHeaders(databaseHelper, "_favorites", null, null);
	}

	public long saveFavoriteDetail(DatabaseHelper databaseHelper, VosJobDetailHeader detail) {
		return saveFavoriteHeader(databaseHelper, detail);
	}

	/** Adds or replaces the job; returns the row id, or -1. */
	public long saveFavoriteHeader(DatabaseHelper databaseHelper, VosJobSearchHeader header) {
		if (databaseHelper == null || header == null) return -1;
		try {
			VosJobSearchHeader stored = header.copy();
			stored.setAsFavorite(true);
			ContentValues values = new ContentValues();
			values.put("_key", keyOf(header));
			values.put("_job_id", header.getId());
			values.put("_time", System.currentTimeMillis());
			values.put("_blob", DatabaseHelper.toBlob(stored));
			return databaseHelper.getWritableDatabase().insertWithOnConflict("_favorites", null, values, SQLiteDatabase.CONFLICT_REPLACE);
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}

	/** Returns the number of rows removed, or -1. */
	public long deleteFavorite(DatabaseHelper databaseHelper, VosJobSearchHeader header) {
		if (databaseHelper == null || header == null) return -1;
		try {
			return databaseHelper.getWritableDatabase().delete("_favorites", "_key=?", new String[]{keyOf(header)});
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}

	static String keyOf(VosJobSearchHeader header) {
		return (header.getSource() != null ? header.getSource().trim() : "") + "/" + (header.getId() != null ? header.getId().trim() : "");
	}

	/** The blobs of a job table, newest first, as headers. */
	static ArrayList readHeaders(DatabaseHelper databaseHelper, String table, String selection, String[] args) {
		ArrayList headers = new ArrayList();
		if (databaseHelper == null) return headers;
		try (Cursor cursor = databaseHelper.getReadableDatabase().query(table, new String[]{"_blob"}, selection, args, null, null, "_time DESC")) {
			while (cursor.moveToNext()) {
				Object header = DatabaseHelper.fromBlob(cursor.getBlob(0));
				if (header instanceof VosJobSearchHeader) {
					headers.add(header);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return headers;
	}
}
