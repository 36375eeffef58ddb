/*
 * Saves QuickRegistration records into the _REG_COMPACT_RAW_REG table as JSON text in one column,
 * next to id, name and event id columns, and rebuilds records from that JSON. insertRecord
 * serializes a record with toJsonString. readRecords queries rows, optionally by registration id,
 * and passes each row to readRecord. readRecord parses the JSON with
 * QuickRegistration.fromJsonObject and then overwrites its ids with the row's columns.
 */
package app.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.eligibility.QuickRegistration;
import app.text.TextChecks;
import app.util2.DebugLogger;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Stores Quick Registrations.
 * 
 */
public class RegistrationStore {

	
	/**
	 * Returns the new row id, or -1 on null arguments, a null database or any exception inside the
	 * try. getWritableDatabase is called before the try, so a failure there reaches the caller.
	 */
	public long insertRecord(DatabaseHelper databaseHelper, QuickRegistration record) {	
		
		DebugLogger.getInstance().log("RC", "insertRecord --- START");
		
		long rowCount = -1;
		if (databaseHelper == null || record == null) return rowCount;
		
		SQLiteDatabase db = 
			databaseHelper.getWritableDatabase();
		
		if (db == null) return rowCount;
		
		try {	

			ContentValues values  = new ContentValues();
			
			// A record without its own id is stored under the current time in milliseconds, as
			// text. A missing event id becomes "EVENT_ID_NATIVE_REG", and missing name info
			// becomes an empty name.
			values.put(RegistrationStore.FIELD_REG_ID, record.getRegId() != null ? record.getRegId() : String.valueOf(System.currentTimeMillis()));
			
			values.put(RegistrationStore.FIELD_NAME, (record.getNameInfo() == null? "" : record.getNameInfo().getName() != null ? record.getNameInfo().getName() : ""));
			values.put(RegistrationStore.FIELD_EVENT_ID, record.getEventId() != null ? record.getEventId() : "EVENT_ID_NATIVE_REG");
			
			values.put(RegistrationStore.FIELD_DATA, record.toJsonString());

			rowCount = db.insert("_REG_COMPACT_RAW_REG", null, values);
			
			
		} catch (Exception excp) {
			excp.printStackTrace();
		}
	
		return rowCount;		
	}
	
	
	/**
	 * Returns null when the data column is absent, null or blank, when the JSON does not parse, or
	 * when fromJsonObject returns null. Id columns the cursor lacks come back as "", and "" still
	 * overwrites the parsed ids.
	 */
	public QuickRegistration readRecord(Cursor cursor) {
		
		DebugLogger.getInstance().log("RC", "readCursor --- START");
		
		try {

			String regId = cursor.getColumnIndex(RegistrationStore.FIELD_REG_ID) != -1 ? cursor.getString(cursor.getColumnIndex(RegistrationStore.FIELD_REG_ID)) : "";
			
			String strData = cursor.getColumnIndex(RegistrationStore.FIELD_DATA) != -1 ? cursor.getString(cursor.getColumnIndex(RegistrationStore.FIELD_DATA)) : "";
			String eventId = cursor.getColumnIndex(RegistrationStore.FIELD_EVENT_ID) != -1 ? cursor.getString(cursor.getColumnIndex(RegistrationStore.FIELD_EVENT_ID)) : "";   
			if (strData != null && !"".equals(strData.trim())) {
			
				DebugLogger.getInstance().log("RC", "readCursor --- has data");
				
				QuickRegistration record = QuickRegistration.fromJsonObject(new JSONObject(strData));
				if (record != null) {
					
					DebugLogger.getInstance().log("RC", "readCursor --- has record");
					
					// the row's columns take precedence over the archived JSON
					
					record.setRegId(regId);
					record.setEventId(eventId);
	
				}
				
				return record;
				
			} 
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return null;
	}
	
	
	/**
	 * strRef filters by registration id only when its trimmed form passes TextChecks.isNumeric: "
	 * 42 " selects rows whose _REG_ID matches "42", while a non-numeric or blank strRef selects
	 * every row. Rows that readRecord cannot rebuild are skipped, and any failure yields an empty
	 * list.
	 */
	public ArrayList readRecords(DatabaseHelper databaseHelper, String strRef) {
		
		
		DebugLogger.getInstance().log("RC", "readRecords --- strRef:" + (strRef !=null ? strRef : ""));
		
		if (databaseHelper == null) {
			return new ArrayList();
		}
		
		
		String selection = null;
    	String[] selectionArgs = null;
		
		SQLiteDatabase db = databaseHelper.getWritableDatabase();			
    	
		if (db == null) {
			return new ArrayList();
		}
		
		if (strRef != null && !"".equals(strRef.trim()) && TextChecks.isNumeric(strRef.trim())) { 

			DebugLogger.getInstance().log("RC", "readRecords --- has ref, selection, selectionArgs");
			
			selection = RegistrationStore.FIELD_REG_ID + "=?";
        	selectionArgs = new String[] {strRef.trim()};
        }
		
		Cursor cursor = null;
		try {
			cursor = db.query("_REG_COMPACT_RAW_REG", new String[]{RegistrationStore.FIELD_ID, RegistrationStore.FIELD_REG_ID, RegistrationStore.FIELD_NAME, RegistrationStore.FIELD_DATA, RegistrationStore.FIELD_EVENT_ID}, selection, selectionArgs, null, null, null);
			ArrayList contents = null;
			if (cursor != null && cursor.getCount() > 0) {
					
				DebugLogger.getInstance().log("RC", "readRecords --- count > 0");
				
				contents = new ArrayList();
					
				if (cursor.moveToFirst()) {
						
					DebugLogger.getInstance().log("RC", "readRecords --- moveToFirst");
					
					do {
							
						QuickRegistration record = readRecord(cursor);
						if (record != null) {
							contents.add(record);
						}
					} while (cursor.moveToNext());
				}
			}
			return contents != null ? contents : new ArrayList();
				
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The finally block closes the cursor whether the loop returns normally or throws.
			if (null != cursor) {
				try {
					cursor.close();
				} catch (Exception excp) {
					excp.printStackTrace();
				}
			}
		}
		
		return new ArrayList();
	}
	
	
	public static final String FIELD_ID = "_ID";
	
	public static final String FIELD_REG_ID = "_REG_ID";
	public static final String FIELD_NAME = "_name";
	public static final String FIELD_EVENT_ID = "_event_id";
	public static final String FIELD_DATA = "_data";

}
