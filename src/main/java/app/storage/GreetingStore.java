/*
 * Writes greetings into _greetings one at a time and reads them all back as unselected nav items
 * in insertion order.
 */
package app.storage;

import android.content.ContentValues;
import android.database.Cursor;

import app.models.SelectableNavItem;

import java.util.ArrayList;

/**
 * Stores the greetings shown to scanned visitors (table _greetings), oldest first.
 */
public class GreetingStore {

	public long insertGreeting(DatabaseHelper databaseHelper, SelectableNavItem greeting) {
		if (databaseHelper == null || greeting == null) return -1;
		try {
			ContentValues values = new ContentValues();
			values.put("_title", greeting.getTitle());
			values.put("_description", greeting.getDescription());
			// Returns the new row id; both a null argument and a database failure give -1.
			return databaseHelper.getWritableDatabase().insert("_greetings", null, values);
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}

	public ArrayList getGreetings(DatabaseHelper databaseHelper) {
		ArrayList greetings = new ArrayList();
		if (databaseHelper == null) return greetings;
		// Ordering by the autoincrement _id returns the greetings in the order they were inserted.
		try (Cursor cursor = databaseHelper.getReadableDatabase().query("_greetings", new String[]{"_title", "_description"}, null, null, null, null, "_id")) {
			while (cursor.moveToNext()) {
				greetings.add(new SelectableNavItem(cursor.getString(0), cursor.getString(1), false));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return greetings;
	}
}
