package app.storage;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

/**
 * Keeps the list of scan terminals last received (table _terminals).
 */
public class TerminalStore {

	/** Returns the number of terminals written. */
	public long insertAll(DatabaseHelper databaseHelper, ArrayList terminals) {
		if (databaseHelper == null || terminals == null) return 0;
		long count = 0;
		try {
			SQLiteDatabase db = databaseHelper.getWritableDatabase();
			for (Object terminal : terminals) {
				ContentValues values = new ContentValues();
				values.put("_blob", String.valueOf(terminal));
				if (db.insert("_terminals", null, values) != -1) count++;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return count;
	}

	/** Returns the number of terminals removed. */
	public long deleteAll(DatabaseHelper databaseHelper) {
		if (databaseHelper == null) return 0;
		try {
			return databaseHelper.getWritableDatabase().delete("_terminals", null, null);
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}
}
