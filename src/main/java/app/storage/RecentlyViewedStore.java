package app.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dranetro.gsimobilewslib.search.headers.VosJobSearchHeader;
import com.dranetro.gsimobilewslib.search.requests.VosJobDetailRequest;

import java.util.ArrayList;

/**
 * Stores the jobs the user has opened (table _recent_jobs), newest first, at most MAX_JOBS.
 */
public class RecentlyViewedStore {

	private static final int MAX_JOBS = 50;

	/**
	 * The viewed jobs, newest first. With mobile headers the jobs come back as stored (a detail
	 * header keeps its detail); without, each is reduced to a plain search header.
	 */
	public ArrayList getJobs(DatabaseHelper databaseHelper, boolean withMobileHeaders) {
		ArrayList jobs = FavoriteStore.readHeaders(databaseHelper, "_recent_jobs", null, null);
		if (!withMobileHeaders) {
			for (int i = 0; i < jobs.size(); i++) {
				VosJobDetailRequest request = new VosJobDetailRequest();
				request.populate((VosJobSearchHeader) jobs.get(i));
				jobs.set(i, request.regenerate());
			}
		}
		return jobs;
	}

	/** Adds or replaces the job and drops the oldest beyond MAX_JOBS; returns the row id, or -1. */
	public long saveJob(DatabaseHelper databaseHelper, VosJobSearchHeader header, boolean removeFavorite) {
		if (databaseHelper == null || header == null) return -1;
		try {
			VosJobSearchHeader stored = header.copy();
			if (removeFavorite) {
				stored.setAsFavorite(false);
			}
			ContentValues values = new ContentValues();
			values.put("_key", FavoriteStore.keyOf(header));
			values.put("_job_id", header.getId());
			values.put("_onet", header.getOnetCode() != null ? header.getOnetCode().trim() : "");
			values.put("_time", System.currentTimeMillis());
			values.put("_blob", DatabaseHelper.toBlob(stored));
			SQLiteDatabase db = databaseHelper.getWritableDatabase();
			long row = db.insertWithOnConflict("_recent_jobs", null, values, SQLiteDatabase.CONFLICT_REPLACE);
			db.execSQL("DELETE FROM _recent_jobs WHERE _key NOT IN (SELECT _key FROM _recent_jobs ORDER BY _time DESC LIMIT ?)", new Object[]{MAX_JOBS});
			return row;
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}

	public long deleteJob(DatabaseHelper databaseHelper, VosJobSearchHeader header) {
		if (databaseHelper == null || header == null) return -1;
		try {
			return databaseHelper.getWritableDatabase().delete("_recent_jobs", "_key=?", new String[]{FavoriteStore.keyOf(header)});
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}

	public boolean containsJob(DatabaseHelper databaseHelper, String id) {
		if (databaseHelper == null || id == null) return false;
		try (Cursor cursor = databaseHelper.getReadableDatabase().query("_recent_jobs", new String[]{"_key"}, "_job_id=?", new String[]{id}, null, null, null)) {
			return cursor.getCount() > 0;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/** The O*NET codes of the viewed jobs, newest first, each once, joined by commas. */
	public String getLastKey(DatabaseHelper databaseHelper) {
		StringBuilder sb = new StringBuilder();
		if (databaseHelper == null) return "";
		try (Cursor cursor = databaseHelper.getReadableDatabase().rawQuery("SELECT _onet FROM _recent_jobs WHERE _onet <> '' GROUP BY _onet ORDER BY MAX(_time) DESC", null)) {
			while (cursor.moveToNext()) {
				sb.append(sb.length() > 0 ? "," : "").append(cursor.getString(0));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sb.toString();
	}
}
