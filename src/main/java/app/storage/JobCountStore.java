package app.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.jobs.JobCount;

/**
 * Stores the new-job count of each saved search (table _job_counts) under the search key.
 */
public class JobCountStore {

	/** The stored count for the key, or a zero count. */
	public JobCount getJobCount(DatabaseHelper databaseHelper, String key) {
		if (databaseHelper == null || key == null) return new JobCount();
		try (Cursor cursor = databaseHelper.getReadableDatabase().query("_job_counts", new String[]{"_count"}, "_key=?", new String[]{key}, null, null, null)) {
			return cursor.moveToFirst() ? new JobCount(key, cursor.getInt(0)) : new JobCount(key, 0);
		} catch (Exception e) {
			e.printStackTrace();
			return new JobCount();
		}
	}

	public long saveJobCount(DatabaseHelper databaseHelper, JobCount count) {
		if (databaseHelper == null || count == null || count.getKey() == null) return -1;
		try {
			ContentValues values = new ContentValues();
			values.put("_key", count.getKey());
			values.put("_count", count.getCount());
			return databaseHelper.getWritableDatabase().insertWithOnConflict("_job_counts", null, values, SQLiteDatabase.CONFLICT_REPLACE);
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}
}
