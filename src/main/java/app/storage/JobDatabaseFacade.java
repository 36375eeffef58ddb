/*
 * Static, Context-taking entry points over DatabaseManager. Each one calls
 * DatabaseManager.getInstance().initDatabase(context), so the shared database opens on first use
 * and is reused until closeDatabase(). A few methods do more than forward a call: addSearchItems
 * joins saved search requests with their cached job counts, saveRecentlyViewedJobs checks
 * isJobViewed before saving, saveFavoriteJob marks the header before dispatching by type, and
 * saveTerminalList clears then refills the terminal table. Many methods print caught exceptions
 * and return null, -1, 0, false or an empty list. Others, such as saveJobCount, getIntakeEvents,
 * getScanRecords and getLastSearchKey, let exceptions reach the caller.
 */
package app.storage;

import android.content.Context;

import app.jobs.JobCount;
import app.model.ScanNotification;
import app.model.ScanRequest;
import app.terminal.TerminalResponse;
import app.contacts.ExtendedEvent;
import app.eligibility.QuickRegistration;

import com.dranetro.common.services.core.menu.SlideMenuSearchItem;
import com.dranetro.gsimobilewslib.search.headers.VosJobDetailHeader;
import com.dranetro.gsimobilewslib.search.headers.VosJobSearchHeader;
import com.dranetro.gsimobilewslib.search.requests.VosJobSearchRequest;

import app.util2.DebugLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * Abstract and made only of static members, so it is used without instances.
 */
public abstract class JobDatabaseFacade {

    public static void saveSearchRequest(Context context, VosJobSearchRequest request) {
        try {
            DatabaseManager.getInstance().initDatabase(context)
                    .saveSearchRequest(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void logScanRecords(Context context) {
        try {
            DatabaseManager.getInstance().initDatabase(context)
                    .logScanRecords();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called only from saveRecentlyViewedJobs, after the already-viewed check.
     */
    private static void saveRecentlyViewedJob(Context context, VosJobSearchHeader header, boolean removeFavorite) {
        try {
            DatabaseManager dMgr = DatabaseManager.getInstance().initDatabase(context);
            dMgr.saveRecentlyViewedJob(header, removeFavorite);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike saveJobCountSafely, this lets exceptions reach the caller.
     */
    public static void saveJobCount(Context context, JobCount count) {
        DatabaseManager dMgr = DatabaseManager.getInstance().initDatabase(context);
        dMgr.saveJobCount(count);
    }

    public static long saveIntakeEvent(Context context, ExtendedEvent evt) {
        return DatabaseManager.getInstance().initDatabase(context).saveIntakeEvent(evt);
    }

    public static void addGreeting(Context context, ScanNotification evt) {
        try {
            DatabaseManager dMgr = DatabaseManager.getInstance().initDatabase(context);
            dMgr.addGreeting(evt);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends one SlideMenuSearchItem per saved search request (read with mobile headers) to
     * searchItems, pairing each with its stored job count, or 0 when no count comes back. Null
     * entries are skipped. Nothing is added when there are no saved requests or reading them
     * failed. searchItems must be non-null.
     */
    public static void addSearchItems(Context context, List searchItems) {
        List searches = getSearchRequests(context);

        if (searches != null && searches.size() > 0) {
            JobCount cnt = null;
            int jobCount = 0;

            for (Object o : searches) {
                // Entries are cast directly, so the saved list must hold only VosJobSearchRequest
                // objects.
                VosJobSearchRequest sr = (VosJobSearchRequest) o;

                if (sr == null) continue;

                cnt = getJobCountForRequest(context, sr);

                jobCount = (cnt != null) ? cnt.getCount() : 0;
                SlideMenuSearchItem si = new SlideMenuSearchItem(sr, jobCount);
                searchItems.add(si);
            }
        }
    }

    /**
     * Returns the store's result, or -1 when an exception is caught before that result is
     * assigned.
     */
    public static long addRegistrationRecord(Context context, QuickRegistration registration) {
        DebugLogger.getInstance().log("GSDAM", "addRegistrationRecord --- START");

        DatabaseManager dMgr = null;
        long result = -1;

        try {
            dMgr = DatabaseManager.getInstance().initDatabase(context);
            result = dMgr.insertRegistrationRecord(registration);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Does nothing for a null header or for any action value other than the four listed below;
     * errors from the delete are printed, not thrown.
     */
    public static void handleJobAction(Context context, int action, VosJobSearchHeader header) {
        DatabaseManager dMgr;

        if (header != null) {
            try {

                switch (action) {
                    // actions that remove a favorite job
                    case 41:
                    case 43:
                        dMgr = DatabaseManager.getInstance().initDatabase(context);
                        dMgr.deleteFavoriteJob(header);
                        break;
                    // actions that remove a recently viewed job
                    case 42:
                    case 44:
                        dMgr = DatabaseManager.getInstance().initDatabase(context);
                        dMgr.deleteRecentlyViewedJob(header);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Closes the shared helper; any later facade call reopens it through initDatabase.
     */
    public static void closeDatabase() {
        DatabaseManager dbMgr = DatabaseManager.getInstance();
        dbMgr.close();
    }

    public static void deleteSearchRequest(Context context, VosJobSearchRequest request) {
        try {
            DatabaseManager.getInstance().initDatabase(context)
                    .deleteSearchRequest(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void deleteScanRecord(Context context, ScanRequest request) {
        try {
            DatabaseManager.getInstance().initDatabase(context)
                    .deleteScanRecord(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Has no try/catch, so exceptions from opening the database or reading events reach the
     * caller.
     */
    public static ArrayList getIntakeEvents(Context context) {
        return DatabaseManager.getInstance().initDatabase(context).getIntakeEvents();
    }

    /**
     * Returns null, not an empty list, when an exception is caught. If opening failed and the
     * helper stayed null, the manager returns an empty list instead.
     */
    public static List getFavoriteJobs(Context context) {
        List favs = null;

        try {
            DatabaseManager dMgr = DatabaseManager.getInstance().initDatabase(context);
            favs = dMgr.getFavoriteJobs();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return favs;
    }

    /**
     * Falls back to an empty list when an exception is caught.
     */
    public static ArrayList getGreetings(Context context) {
        ArrayList greetings = null;

        try {
            DatabaseManager dMgr = DatabaseManager.getInstance().initDatabase(context);
            greetings = dMgr.getGreetings();
        } catch (Exception e) {
            e.printStackTrace();
            greetings = new ArrayList();
        }

        return greetings;
    }

    /**
     * Looks up the stored job count for a request by its search key. It uses the request's own key
     * when that is non-blank, otherwise one generated with generateSearchKey(false). For example,
     * a request whose getSearchKey() is "  " is looked up by its generated key. A null request, a
     * blank resulting key, or any exception returns a new JobCount without a stored value.
     */
    private static JobCount getJobCountForRequest(Context context, VosJobSearchRequest request) {
        String key = "";

        if (request == null) {
            return new JobCount();
        }

        if (request.getSearchKey() != null && !"".equals(request.getSearchKey().trim())) {
            key = request.getSearchKey();
        } else {
            key = request.generateSearchKey(false);
        }

        if (key == null || "".equals(key.trim())) {
            return new JobCount();
        }

        JobCount cnt = null;

        try {
            DatabaseManager dMgr = DatabaseManager.getInstance().initDatabase(context);
            cnt = dMgr.getJobCount(key);
        } catch (Exception e) {
            e.printStackTrace();
            cnt = new JobCount();
        }

        return cnt;
    }

    public static String getRecentlyViewedKey(Context context) {
        String key = "";
        DatabaseManager dMgr = DatabaseManager.getInstance().initDatabase(context);
        key = dMgr.getRecentlyViewedKey();
        return key;
    }

    /**
     * Reads saved requests with mobile headers and returns null on failure;
     * getSearchRequestsOrEmpty and addSearchItems both handle that null.
     */
    private static List getSearchRequests(Context context) {
        List searches = null;

        try {
            DatabaseManager dMgr = DatabaseManager.getInstance().initDatabase(context);
            searches = dMgr.getSearchRequests(true);
        } catch (Exception e) {
            e.printStackTrace();
            searches = null;
        }
        return searches;
    }

    /**
     * Returns the same data as getSearchRequests but never null: a null result or an exception
     * becomes a new empty list.
     */
    public static List getSearchRequestsOrEmpty(Context context) {
        List searches = null;

        try {
            searches = getSearchRequests(context);

            if (searches == null) searches = new ArrayList();
        } catch (Exception e) {
            e.printStackTrace();
            searches = new ArrayList();
        }
        return searches;
    }

    /**
     * Returns null when an exception is caught.
     */
    public static List getRecentlyViewedJobs(Context context, boolean withMobileFields) {
        List jobs = null;

        try {
            DatabaseManager dMgr = DatabaseManager.getInstance().initDatabase(context);
            jobs = dMgr.getRecentlyViewedJobs(withMobileFields);
        } catch (Exception e) {
            e.printStackTrace();
            jobs = null;
        }
        return jobs;
    }

    /**
     * Lets exceptions from opening the database propagate. When it returns normally, the manager's
     * getScanRecords gives at least one element.
     */
    public static ArrayList getScanRecords(Context context) {
        ArrayList scanRecords = new ArrayList();

        DatabaseManager dMgr = DatabaseManager.getInstance().initDatabase(context);
        scanRecords = dMgr.getScanRecords();
        return scanRecords;
    }

    public static String getLastSearchKey(Context context) {
        String key = "";
        DatabaseManager dMgr = DatabaseManager.getInstance().initDatabase(context);
        key = dMgr.getLastSearchKey();
        return key;
    }

    /**
     * Returns 0 when an exception is caught here, whereas DatabaseManager.logCardScan starts from
     * -1.
     */
    public static long logCardScan(Context context, ScanRequest scan) {
        DatabaseManager dMgr = null;
        long result = 0;

        try {
            dMgr = DatabaseManager.getInstance().initDatabase(context);
            result = dMgr.logCardScan(scan);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Opens the shared database ahead of use; the other methods would also open it on demand.
     */
    public static void initDatabase(Context context) {
		DatabaseManager dbMgr = DatabaseManager.getInstance();
		dbMgr.initDatabase(context);
    }

    /**
     * Replaces the stored terminals only when the response holds at least one. The first call
     * clears the table (removeAll true ignores the list) and the second inserts the list. A null
     * or empty response leaves the existing terminals in place.
     */
    public static void saveTerminalList(Context context, TerminalResponse terminals) {
    	
    	if (terminals != null && terminals.getTerminals() != null &&
    			terminals.getTerminals().size() > 0) { 
	    	DatabaseManager.getInstance().initDatabase(context).saveTerminals(terminals.getTerminals(), true);
	    	DatabaseManager.getInstance().initDatabase(context).saveTerminals(terminals.getTerminals(), false);
    	}
    }

    /**
     * Returns false when an exception is caught, which makes saveRecentlyViewedJobs go ahead and
     * save.
     */
    private static boolean isJobViewed(Context context, String id) {
        boolean status = false;

        try {
            DatabaseManager dMgr = DatabaseManager.getInstance().initDatabase(context);
            status = dMgr.isJobViewed(id);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return status;
    }

    /**
     * Sets the favorite flag on the header object itself before saving, so the caller's instance
     * changes too. A null header is passed on and ignored by saveFavoriteHeader.
     */
    public static void saveFavoriteJob(Context context, VosJobDetailHeader header) {
        if (header != null) {
            header.setAsFavorite(true);
        }

        try {
            saveFavoriteHeader(context, header);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dispatches on the runtime type: detail headers go to saveFavoriteJob, search headers go to
     * saveFavoriteSearch, and anything else is ignored. The detail check comes first, so an object
     * that is an instance of both types is saved as a detail.
     */
    private static void saveFavoriteHeader(Context context, Object header) {
        if (header == null) return;

        try {
            if (header instanceof VosJobDetailHeader) {
                DatabaseManager dMgr = DatabaseManager.getInstance().initDatabase(context);
                dMgr.saveFavoriteJob((VosJobDetailHeader) header);
            } else if (header instanceof VosJobSearchHeader) {
                DatabaseManager dMgr = DatabaseManager.getInstance().initDatabase(context);
                dMgr.saveFavoriteSearch((VosJobSearchHeader) header);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as saveJobCount, but prints exceptions instead of throwing them.
     */
    public static void saveJobCountSafely(Context context, JobCount count) {
        try {
            DatabaseManager dMgr = DatabaseManager.getInstance().initDatabase(context);
            dMgr.saveJobCount(count);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves a job to recently viewed only if its id is not already recorded, so a repeat view of
     * the same id is not saved again; a null job does nothing.
     */
    public static void saveRecentlyViewedJobs(Context context, VosJobSearchHeader job, boolean removeFavorite) {
        try {
            if (job != null &&  (!isJobViewed(context, job.getId()))) {
                saveRecentlyViewedJob(context, job, removeFavorite);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
