package app.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dranetro.gsimobilewslib.search.requests.VosJobSearchRequest;

import java.util.ArrayList;

/**
 * Stores the user's saved searches (table _searches) under their search keys, newest first.
 */
public class SearchRequestStore {

	/**
	 * The saved searches, newest first. Saved searches are kept whole, so the flag changes
	 * nothing here.
	 */
	public ArrayList getRequests(DatabaseHelper databaseHelper, boolean withMobileHeaders) {
		ArrayList requests = new ArrayList();
		if (databaseHelper == null) return requests;
		try (Cursor cursor = databaseHelper.getReadableDatabase().query("_searches", new String[]{"_blob"}, null, null, null, null, "_time DESC")) {
			while (cursor.moveToNext()) {
				Object request = DatabaseHelper.fromBlob(cursor.getBlob(0));
				if (request instanceof VosJobSearchRequest) {
					requests.add(request);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return requests;
	}

	/** Adds or replaces the search under its key; returns the row id, or -1. */
	public long saveRequest(DatabaseHelper databaseHelper, VosJobSearchRequest request) {
		if (databaseHelper == null || request == null) return -1;
		try {
			ContentValues values = new ContentValues();
			values.put("_key", keyOf(request));
			values.put("_soc", request.getSocGroupList() != null ? request.getSocGroupList() : "");
			values.put("_time", System.currentTimeMillis());
			values.put("_blob", DatabaseHelper.toBlob(request));
			return databaseHelper.getWritableDatabase().insertWithOnConflict("_searches", null, values, SQLiteDatabase.CONFLICT_REPLACE);
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}

	public long deleteRequest(DatabaseHelper databaseHelper, VosJobSearchRequest request) {
		if (databaseHelper == null || request == null) return -1;
		try {
			return databaseHelper.getWritableDatabase().delete("_searches", "_key=?", new String[]{keyOf(request)});
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}

	/** The SOC groups of the newest saved search, or "". */
	public String getLastKey(DatabaseHelper databaseHelper) {
		if (databaseHelper == null) return "";
		try (Cursor cursor = databaseHelper.getReadableDatabase().query("_searches", new String[]{"_soc"}, null, null, null, null, "_time DESC", "1")) {
			return cursor.moveToFirst() && cursor.getString(0) != null ? cursor.getString(0) : "";
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	private static String keyOf(VosJobSearchRequest request) {
		return request.getSearchKey() != null && !"".equals(request.getSearchKey().trim()) ? request.getSearchKey() : request.generateSearchKey(true);
	}
}
