/*
 * Creates and upgrades the app's SQLite schema, and turns objects to and from the byte blobs kept
 * in its tables. The store classes open their databases through this helper and call toBlob and
 * fromBlob for whole jobs and searches. The Android framework calls onCreate on first open and
 * onUpgrade when the version number rises.
 */
package app.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * The app's SQLite database: events and registrations of the intake screens, favourite and
 * recently viewed jobs, saved searches and their job counts, card scans, terminals and greetings.
 * Jobs and searches are kept whole as serialized blobs beside the columns they are looked up by.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Each statement uses IF NOT EXISTS, so running the list again only adds tables that are
     * missing and leaves existing ones and their rows as they are.
     */
    private static final String[] TABLES = {
            "CREATE TABLE IF NOT EXISTS _events (_id INTEGER PRIMARY KEY AUTOINCREMENT, _title TEXT, _notes TEXT, _date TEXT, _REG_ID TEXT, _address TEXT, _address2 TEXT, _city TEXT, _county TEXT, _state TEXT, _blob TEXT)",
            "CREATE TABLE IF NOT EXISTS _REG_COMPACT_RAW_REG (_ID INTEGER PRIMARY KEY AUTOINCREMENT, _REG_ID TEXT, _name TEXT, _event_id TEXT, _data TEXT)",
            "CREATE TABLE IF NOT EXISTS _favorites (_key TEXT PRIMARY KEY, _job_id TEXT, _time INTEGER, _blob BLOB)",
            "CREATE TABLE IF NOT EXISTS _recent_jobs (_key TEXT PRIMARY KEY, _job_id TEXT, _onet TEXT, _time INTEGER, _blob BLOB)",
            "CREATE TABLE IF NOT EXISTS _searches (_key TEXT PRIMARY KEY, _soc TEXT, _time INTEGER, _blob BLOB)",
            "CREATE TABLE IF NOT EXISTS _job_counts (_key TEXT PRIMARY KEY, _count INTEGER)",
            "CREATE TABLE IF NOT EXISTS _scans (_id INTEGER PRIMARY KEY AUTOINCREMENT, _date TEXT, _card TEXT, _client TEXT, _terminal TEXT, _terminal_name TEXT, _processed INTEGER)",
            "CREATE TABLE IF NOT EXISTS _terminals (_id INTEGER PRIMARY KEY AUTOINCREMENT, _blob TEXT)",
            "CREATE TABLE IF NOT EXISTS _greetings (_id INTEGER PRIMARY KEY AUTOINCREMENT, _title TEXT, _description TEXT)"
    };

    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (String table : TABLES) {
            db.execSQL(table);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Rerunning the create statements adds new tables but never alters or drops an existing
        // one, so a column added to an existing statement only appears on fresh installs.
        onCreate(db);
    }

    static byte[] toBlob(Serializable value) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The stream is closed before the bytes are read so that everything it buffered has
        // reached the byte array.
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(value);
        }
        return bytes.toByteArray();
    }

    /**
     * Returns null on any failure, including a null blob or a class that no longer reads; callers
     * check the result with instanceof and skip those rows.
     */
    static Object fromBlob(byte[] blob) {
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(blob))) {
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
