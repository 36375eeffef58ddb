/*
 * Keeps one shared DatabaseHelper for the app and routes each data operation to a per-table store
 * object (scan records, terminals, greetings, favorites, recently viewed jobs, search requests,
 * events, registrations, job counts). Each call creates a fresh store and passes it the helper.
 * initDatabase(Context) must succeed before the helper is non-null, and close() clears it again,
 * so the next initDatabase builds a new one. Several readers fall back to an empty list, empty
 * string, false or a new JobCount while the helper is null; the writes and deletes hand the helper
 * to the store unchecked.
 */
package app.storage;

import android.content.Context;

import app.contacts.ExtendedEvent;
import app.eligibility.QuickRegistration;
import app.jobs.JobCount;
import app.model.ScanNotification;
import app.model.ScanRequest;
import app.util2.DebugLogger;

import com.dranetro.gsimobilewslib.search.headers.VosJobDetailHeader;
import com.dranetro.gsimobilewslib.search.headers.VosJobSearchHeader;
import com.dranetro.gsimobilewslib.search.requests.VosJobSearchRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DatabaseManager {

    /**
     * Built lazily on the first getInstance() call; nothing in this class resets it, so every
     * caller shares one manager and therefore one helper.
     */
    private static DatabaseManager instance = null;
    /**
     * Null until initDatabase builds it, and null again after a successful close(); the
     * null-guarded readers below use it to choose between querying and returning a default.
     */
    private DatabaseHelper helper = null;

    /**
     * Serializes helper creation in initDatabase so that two callers cannot each build a helper;
     * the other methods read helper without it.
     */
    private static final Object lock = new Object();

    private DatabaseManager() {

    }

    public static DatabaseManager getInstance() {
        if (instance == null) {
            instance = new DatabaseManager();
        }
        return instance;
    }

    /**
     * Debug aid: reads the scan records through the store and logs them as one line built with
     * Arrays.deepToString; nothing is returned.
     */
    public void logScanRecords() {
        DebugLogger.getInstance().log("GSCDS", "getScanRecords --- START");

        ScanRecordStore store = new ScanRecordStore();
        ArrayList scanRecords = store.getRecords(helper);

        String results = "";

        // A null or empty result logs an empty string after the label.
        if (scanRecords != null && scanRecords.size() > 0) {
            results = Arrays.deepToString(scanRecords.toArray());
        }

        DebugLogger.getInstance().log("GSCDS", "getScanRecords --- records:" + results);
    }

    /**
     * Deleting and inserting are exclusive. With removeAll true the table is cleared and the list
     * is ignored; otherwise a non-null list is inserted and nothing is deleted. Replacing the
     * terminals therefore takes two calls, as saveTerminalList in JobDatabaseFacade makes, and the
     * log line always shows one of the two counts as 0.
     */
    public void saveTerminals(ArrayList terminals, boolean removeAll) {
    	DebugLogger.getInstance().log("GSCDS", "saveTerminals --- START");

    	TerminalStore store = new TerminalStore();
    	long deleted = 0;
    	long added = 0;

    	if (removeAll == true) {
    		deleted = store.deleteAll(helper);
    	} else if (terminals != null) {
    		added = store.insertAll(helper, terminals);
    	}

        DebugLogger.getInstance().log("GCDS", "saveTerminals --- deleted:" + deleted + ", added:" + added);
    }

    /**
     * Returns the store's insert result, or -1 without touching the database when the helper is
     * not open or the greeting is null. The greeting is stored in its toNotification() form.
     */
    public long addGreeting(ScanNotification greeting) {
        DebugLogger.getInstance().log("GSCDS", "addGreeting --- START");

        GreetingStore gStore = null;
        long result = -1;

        if (helper != null && greeting != null) {
        	gStore = new GreetingStore();
        	result = gStore.insertGreeting(helper, greeting.toNotification());
        }

        return result;
    }

    /**
     * Opens the shared helper on the first call and returns the singleton so calls can be chained,
     * e.g. getInstance().initDatabase(ctx).getGreetings(). Later calls reuse the open helper and
     * ignore the new context until close() clears it.
     */
    public DatabaseManager initDatabase(Context context) {
    	synchronized(lock) {
    		if (helper == null) {
    			try {
	    			// If construction throws, the exception is only printed and helper stays null.
	    			// The next initDatabase call then retries, and meanwhile the null-guarded
	    			// readers return their defaults.
	    			helper = new DatabaseHelper(context, "dranetro_db", null, 26);
	    		} catch (Exception e) {
                    e.printStackTrace();
                }
    		}

    		// Returns the static field rather than this; both are the same object when reached
    		// through getInstance().
    		return instance;
    	}
    }

    public void deleteFavoriteJob(VosJobSearchHeader job) {
        FavoriteStore store = new FavoriteStore();
        long result = store.deleteFavorite(helper, job);
        DebugLogger.getInstance().log("GCDS", "deleteFavoriteJob --- result:" + result);
    }

    public void deleteRecentlyViewedJob(VosJobSearchHeader job) {
        RecentlyViewedStore store = new RecentlyViewedStore();
        long result = store.deleteJob(helper, job);
        DebugLogger.getInstance().log("GCDS", "deleteRecentlyViewedJob --- result:" + result);
    }

    public long deleteScanRecord(ScanRequest record) {
        DebugLogger.getInstance().log("GSCDS", "deleteScanRecord --- START");

        long result = -1;
        ScanRecordStore store = new ScanRecordStore();
        result = store.deleteRecord(helper, record);

        return result;
    }

    public void deleteSearchRequest(VosJobSearchRequest request) {
        SearchRequestStore store = new SearchRequestStore();
        long result = store.deleteRequest(helper, request);
        DebugLogger.getInstance().log("GCDS", "deleteSearchRequest --- result:" + result);
    }

    /**
     * Returns a new empty list, not null, while the helper is not open.
     */
    public List getFavoriteJobs() {
        return !(helper == null) ? new FavoriteStore().getFavorites(helper) : new ArrayList();
    }

    public ArrayList getGreetings() {
        DebugLogger.getInstance().log("GSCDS", "getGreetings --- START");

        ArrayList greetings = new ArrayList();
    	GreetingStore gStore = null;

		if (helper != null) {
			gStore = new GreetingStore();
			greetings = gStore.getGreetings(helper);
		}

		return greetings;
    }

    /**
     * Loads all intake events, then for each one with a non-blank id reads its registrations and
     * attaches them with setGuests, which costs one extra query per event. The helper is not
     * null-checked here, and the list is returned exactly as the store gave it.
     */
    public ArrayList getIntakeEvents() {
    	EventStore store = new EventStore();
        RegistrationStore regStore = new RegistrationStore();

    	ArrayList<ExtendedEvent> events = store.getAllEvents(helper);

    	if (events != null && events.size() > 0) {
    		for (ExtendedEvent event : events) {
                // Events whose id is null, empty or whitespace only, such as "  ", are skipped and
                // keep whatever guests they already had, because registrations are looked up by
                // that id.
                if (event != null && event.getEventId() != null && !"".equals(event.getEventId().trim())) {
                    DebugLogger.getInstance().log("GSCDS", "getIntakeEvents --- has registrants, id:" + event.getEventId());
                    event.setGuests(regStore.readRecords(helper, event.getEventId()));
                }
            }
    	}

    	return events;
    }

    /**
     * With no helper, a new unsaved JobCount stands in for the stored count.
     */
    public JobCount getJobCount(String id) {
        JobCount jc = !(helper == null) ? new JobCountStore().getJobCount(helper, id) : new JobCount();
        return jc;
    }

    public String getRecentlyViewedKey() {
    	String last = "";
    	last = !(helper == null) ? new RecentlyViewedStore().getLastKey(helper) : "";
    	return last;
    }
    
    public List getSearchRequests(boolean withMobileHeaders) {
    	List searches = new ArrayList();
    	searches = !(helper == null) ? new SearchRequestStore().getRequests(helper, withMobileHeaders) : new ArrayList();
    	return searches;
    }
    
    public boolean isJobViewed(String id) {
    	return !(helper == null) ? new RecentlyViewedStore().containsJob(helper, id) : false;
    }

    public List getRecentlyViewedJobs(boolean withMobileHeaders) {
    	List jobs = new ArrayList();
    	jobs = !(helper == null) ? new RecentlyViewedStore().getJobs(helper, withMobileHeaders) : jobs;
    	return jobs;
    }

    /**
     * Returns at least one element. It gives the store's records, or a single placeholder built
     * with (false, false) when there are none, or a single placeholder built with (false, true)
     * when anything throws.
     */
    public ArrayList getScanRecords() {
        DebugLogger.getInstance().log("GSCDS", "getScanRecords --- START");

        ArrayList scanRecords = new ArrayList();
        ScanRecordStore store = null;

        try {
            store = new ScanRecordStore();
            scanRecords = store.getRecords(helper);

            // an empty result still yields one placeholder record
            if (scanRecords.size() == 0) {
                scanRecords.add(new ScanRequest(false, false));
            }
        } catch (Exception e) {
            e.printStackTrace();
            scanRecords = new ArrayList();
            scanRecords.add(new ScanRequest(false, true));
        }

        return scanRecords;
    }

    public String getLastSearchKey() {
    	String last = "";
    	last = !(helper == null) ? new SearchRequestStore().getLastKey(helper) : "";
    	return last;
    }

    public long insertRegistrationRecord(QuickRegistration registration) {
        DebugLogger.getInstance().log("GSCDS", "insertRegistrationRecord --- START");

        RegistrationStore store = new RegistrationStore();
        long result = -1;

        result = store.insertRecord(helper, registration);

        return result;
    }

    public long logCardScan(ScanRequest scan) {
        DebugLogger.getInstance().log("GSCDS", "logCardScan --- START");

        ScanRecordStore store = new ScanRecordStore();
        long result = -1;

        result = store.insertRecord(helper, scan);

        return result;
    }

    /**
     * Closes and forgets the helper so that a later initDatabase opens a fresh one.
     */
    public void close() {
        if (helper != null) {
            try {
                helper.close();
                // Cleared only after close() returns; if close throws, the old helper is kept and
                // initDatabase will not replace it.
                helper = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void saveFavoriteJob(VosJobDetailHeader detail) {
        FavoriteStore fStore = new FavoriteStore();
        long result = fStore.saveFavoriteDetail(helper, detail);
        DebugLogger.getInstance().log("GSCDS", "saveFavoriteJob - detail save result:" + result);
    }

    public void saveFavoriteSearch(VosJobSearchHeader header) {
        FavoriteStore fStore = new FavoriteStore();
        fStore.saveFavoriteHeader(helper, header);
    }

    public long saveIntakeEvent(ExtendedEvent event) {
        long result = -1;
        EventStore store = new EventStore();
        result = store.insertEvent(helper, event);
        return result;
    }

    public long saveJobCount(JobCount count) {
    	JobCountStore store = new JobCountStore();
    	long result = store.saveJobCount(helper, count);
    	DebugLogger.getInstance().log("GCDS", "saveJobCount -- RESULT:" + result);
    	return result;
    }

    /**
     * Unlike saveRecentlyViewedJobs in the facade, no already-viewed check happens at this level.
     */
    public void saveRecentlyViewedJob(VosJobSearchHeader header, boolean removeFavorite) {
        RecentlyViewedStore store = new RecentlyViewedStore();
        store.saveJob(helper, header, removeFavorite);
    }

    public void saveSearchRequest(VosJobSearchRequest request) {
    	SearchRequestStore store = new SearchRequestStore();
    	long result = store.saveRequest(helper, request);
    	DebugLogger.getInstance().log("GCDS", "result:" + result);
    }
}
