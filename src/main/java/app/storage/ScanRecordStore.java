/*
 * Keeps card scans in _scans: each ScanRequest is written as one row, read back in insertion
 * order, and deleted by its card and date pair.
 */
package app.storage;

import android.content.ContentValues;
import android.database.Cursor;

import app.model.ScanRequest;

import java.util.ArrayList;

/**
 * Stores the card scans taken at a terminal (table _scans).
 */
public class ScanRecordStore {

	public ArrayList getRecords(DatabaseHelper databaseHelper) {
		ArrayList records = new ArrayList();
		if (databaseHelper == null) return records;
		try (Cursor cursor = databaseHelper.getReadableDatabase().query("_scans", new String[]{"_date", "_card", "_terminal", "_terminal_name", "_processed"}, null, null, null, null, "_id")) {
			while (cursor.moveToNext()) {
				ScanRequest record = new ScanRequest();
				record.setDate(cursor.getString(0));
				record.setCardId(cursor.getString(1));
				record.setTerminalId(cursor.getString(2));
				record.setTerminalName(cursor.getString(3));
				// SQLite has no boolean type, so the processed flag is stored as 1 or 0 and any
				// non-zero value reads back as true.
				record.setProcessed(cursor.getInt(4) != 0);
				records.add(record);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return records;
	}

	public long insertRecord(DatabaseHelper databaseHelper, ScanRequest record) {
		if (databaseHelper == null || record == null) return -1;
		try {
			ContentValues values = new ContentValues();
			values.put("_date", record.getDate());
			values.put("_card", record.getCardId());
			values.put("_terminal", record.getTerminalId());
			values.put("_terminal_name", record.getTerminalName());
			values.put("_processed", record.isProcessed() ? 1 : 0);
			// Returns the new row id, or -1 for null input or a failed insert.
			return databaseHelper.getWritableDatabase().insert("_scans", null, values);
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}

	public long deleteRecord(DatabaseHelper databaseHelper, ScanRequest record) {
		if (databaseHelper == null || record == null) return -1;
		try {
			// Deletes every row with the same card and date, duplicates included; a null card or
			// date is matched as the empty string, and the result is the count removed or -1.
			return databaseHelper.getWritableDatabase().delete("_scans", "_card=? AND _date=?",
					new String[]{record.getCardId() != null ? record.getCardId() : "", record.getDate() != null ? record.getDate() : ""});
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}
}
