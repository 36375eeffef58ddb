/*
 * Maps events between ExtendedEvent objects and rows of the _events SQLite table, using one shared
 * set of column-name constants. insertEvent writes one row and stores "" for every null property.
 * queryEvents runs a query, turns each cursor row into an event with readEvent, and drops events
 * whose title is exactly "". getAllEvents is queryEvents with no filter. Failures return -1 or an
 * empty list instead of throwing.
 */
package app.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.contacts.BaseEvent;
import app.contacts.ExtendedEvent;
import app.text.TextChecks;

import java.util.ArrayList;

/**
 * Stores Events.
 * 
 */
public class EventStore {

	
	
	/**
	 * Returns the new row id from SQLiteDatabase.insert, or -1 when either argument is null, no
	 * database is available, the insert fails, or any exception is caught.
	 */
	public long insertEvent(DatabaseHelper databaseHelper, ExtendedEvent anEvent) {	
		long rowCount = -1;
		if (databaseHelper == null || anEvent == null) return rowCount;
		
		try {	
			
			SQLiteDatabase db = 
				databaseHelper.getWritableDatabase();
			
			if (db == null) return rowCount;

			ContentValues values  = new ContentValues();
			// Null properties become "", so an event saved with a null title is stored with title
			// "" and is later dropped by queryEvents.
			values.put(EventStore.FIELD_TITLE, anEvent.getTitle()!=null?anEvent.getTitle():"");
			values.put(EventStore.FIELD_DATE, anEvent.getDate()!=null?anEvent.getDate():"");
			values.put(EventStore.FIELD_NOTES, anEvent.getNotes()!=null?anEvent.getNotes():"");
			values.put(EventStore.FIELD_ADDRESS_LINE_1, anEvent.getAddress1()!=null?anEvent.getAddress1():"");
			values.put(EventStore.FIELD_ADDRESS_LINE_2, anEvent.getAddress2()!=null?anEvent.getAddress2():"");
			values.put(EventStore.FIELD_CITY, anEvent.getCity()!=null?anEvent.getCity():"");
			values.put(EventStore.FIELD_COUNTY, anEvent.getCounty()!=null?anEvent.getCounty():"");

			values.put(EventStore.FIELD_STATE, anEvent.getState()!=null?anEvent.getState():"");

			// The event id goes into the "_REG_ID" column named by FIELD_EVENT_ID.
			values.put(EventStore.FIELD_EVENT_ID, anEvent.getEventId() != null ? anEvent.getEventId() : "");
			values.put(EventStore.FIELD_DATA, anEvent.getData()!=null?anEvent.getData():"");
			
			
			rowCount = db.insert("_events", null, values);
			
			
		} catch (Exception excp) {
			excp.printStackTrace();
		}
	
		return rowCount;		
	}
	
	
	/**
	 * Reads the cursor's current row, so the caller must position the cursor first. A column the
	 * cursor lacks yields "", while a column holding SQL NULL yields null from getString, which is
	 * why eventId is null-checked before parsing.
	 */
	public ExtendedEvent readEvent(Cursor cursor) {
		ExtendedEvent event = new ExtendedEvent();
		
		String eventId = cursor.getColumnIndex(EventStore.FIELD_EVENT_ID) != -1 ? cursor.getString(cursor.getColumnIndex(EventStore.FIELD_EVENT_ID)) : "";
		event.setEventId(eventId);
		
		// a numeric event id doubles as the date id
		long dateId = -1;
		if (eventId != null) {
			try {
				// Only a trimmed id accepted by TextChecks.isNumeric is parsed, so "42" gives 42
				// and "A7" leaves -1. A numeric id too large for a long throws, is caught, and
				// also leaves -1.
				if (TextChecks.isNumeric(eventId.trim())) {
					dateId = Long.parseLong(eventId.trim());
				}
			} catch (Exception excp) {
				excp.printStackTrace();
			}
		}
		// dateId stays -1 for a missing, null or non-numeric event id.
		event.setDateId(dateId);
		
		event.setTitle(cursor.getColumnIndex(EventStore.FIELD_TITLE) != -1 ? cursor.getString(cursor.getColumnIndex(EventStore.FIELD_TITLE)) : "");
		event.setNotes(cursor.getColumnIndex(EventStore.FIELD_NOTES) != -1 ? cursor.getString(cursor.getColumnIndex(EventStore.FIELD_NOTES)) : "");
		event.setDate(cursor.getColumnIndex(EventStore.FIELD_DATE) != -1 ? cursor.getString(cursor.getColumnIndex(EventStore.FIELD_DATE)) :  "");
		event.setAddress1(cursor.getColumnIndex(EventStore.FIELD_ADDRESS_LINE_1) != -1 ? cursor.getString(cursor.getColumnIndex(EventStore.FIELD_ADDRESS_LINE_1)) : "");
		event.setAddress2(cursor.getColumnIndex(EventStore.FIELD_ADDRESS_LINE_2) != -1 ? cursor.getString(cursor.getColumnIndex(EventStore.FIELD_ADDRESS_LINE_2)) : "");
		event.setCity(cursor.getColumnIndex(EventStore.FIELD_CITY) != -1 ? cursor.getString(cursor.getColumnIndex(EventStore.FIELD_CITY)) : "");
		event.setCounty(cursor.getColumnIndex(EventStore.FIELD_COUNTY) != -1 ? cursor.getString(cursor.getColumnIndex(EventStore.FIELD_COUNTY)) : "");
		event.setState(cursor.getColumnIndex(EventStore.FIELD_STATE) != -1 ? cursor.getString(cursor.getColumnIndex(EventStore.FIELD_STATE)) : "");
		event.setData(cursor.getColumnIndex(EventStore.FIELD_DATA) != -1 ? cursor.getString(cursor.getColumnIndex(EventStore.FIELD_DATA)) : "");
	
		return event;
	}
	
	
	public static final String FIELD_TITLE = "_title";
	public static final String FIELD_NOTES = "_notes";
	public static final String FIELD_DATE = "_date";
	public static final String FIELD_EVENT_ID = "_REG_ID";
	
	public static final String FIELD_ADDRESS_LINE_1 = "_address";
	public static final String FIELD_ADDRESS_LINE_2 = "_address2";
	public static final String FIELD_CITY = "_city";
	public static final String FIELD_COUNTY = "_county";
	public static final String FIELD_STATE = "_state";

	public static final String FIELD_DATA = "_blob";

	
	
	/**
	 * An empty where string adds no WHERE clause, so every row in _events is read.
	 */
	public ArrayList getAllEvents(DatabaseHelper databaseHelper) {
		
		return queryEvents(databaseHelper, "");
	}
	
	
	/**
	 * strWhere is passed as raw selection text with no bound arguments. Returns a new empty list
	 * on a null helper, a null database or any exception. Otherwise the list holds ExtendedEvent
	 * objects in cursor order.
	 */
	public ArrayList queryEvents(DatabaseHelper databaseHelper, String strWhere) {
		if (databaseHelper == null) {
			return new ArrayList();
		}
		
			
		SQLiteDatabase db = 
			databaseHelper.getReadableDatabase();
		
		if (db == null) {
			return new ArrayList();
		}
		
		try {

			// An empty column array makes the query select every column, and try-with-resources
			// closes the cursor on every path out of the block.
			try (Cursor cursor = db.query("_events", new String[] {}, strWhere, null, null, null, null)) {
				ArrayList contents = new ArrayList();
				if (null != cursor && cursor.getCount() > 0 && cursor.moveToFirst()) {
					do {
						BaseEvent note = readEvent(cursor);
						// Only an exact "" title is filtered out; a null title fails the equals
						// check, so that event is kept.
						if (!"".equals(note.getTitle())) {
							contents.add(note);
						}
					} while (cursor.moveToNext());
				}
				return contents;
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return new ArrayList();
	}

	
}
