package app.storage;

import com.dranetro.gsimobilewslib.search.headers.VosJobDetailHeader;
import com.dranetro.gsimobilewslib.search.headers.VosJobSearchHeader;
import com.dranetro.gsimobilewslib.search.requests.VosJobSearchRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.jobs.JobCount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The device lists the favourites, recently viewed and saved-search jobs rest on, in the app's own
 * database ("dranetro_db" v26).
 */
@RunWith(RobolectricTestRunner.class)
public class SearchStoresTest {

    private DatabaseHelper db;

    @Before
    public void open() {
        db = new DatabaseHelper(RuntimeEnvironment.getApplication(), "dranetro_db", null, 26);
    }

    @After
    public void close() {
        db.close();
    }

    private static VosJobDetailHeader job(String source, String id, String onet) {
        VosJobDetailHeader h = new VosJobDetailHeader();
        h.setSource(source);
        h.setId(id);
        h.setOnetCode(onet);
        h.setRTF("detail text");
        return h;
    }

    @Test
    public void favouritesAreKeptOncePerSourceAndIdAndRemovedByIt() {
        FavoriteStore store = new FavoriteStore();
        store.saveFavoriteDetail(db, job("vos", "1", ""));
        store.saveFavoriteDetail(db, job("vos", "1", ""));
        store.saveFavoriteHeader(db, job("nlx", "1", ""));
        List favourites = store.getFavorites(db);
        assertEquals(2, favourites.size());
        VosJobSearchHeader first = (VosJobSearchHeader) favourites.get(1);
        assertTrue(first instanceof VosJobDetailHeader && first.isFavorite());
        assertEquals("detail text", first.getRTF());
        assertEquals(1, store.deleteFavorite(db, job("vos", "1", "")));
        assertEquals(1, store.getFavorites(db).size());
    }

    @Test
    public void recentlyViewedListsNewestFirstAndGivesItsOnetCodes() throws Exception {
        RecentlyViewedStore store = new RecentlyViewedStore();
        store.saveJob(db, job("vos", "1", "15-1252.00"), false);
        Thread.sleep(5);
        store.saveJob(db, job("vos", "2", "29-1141.00"), false);
        Thread.sleep(5);
        store.saveJob(db, job("vos", "3", "15-1252.00"), false);
        List jobs = store.getJobs(db, true);
        assertEquals("3", ((VosJobSearchHeader) jobs.get(0)).getId());
        assertTrue(jobs.get(0) instanceof VosJobDetailHeader);
        assertFalse(store.getJobs(db, false).get(0) instanceof VosJobDetailHeader);
        assertEquals("15-1252.00,29-1141.00", store.getLastKey(db));
        assertTrue(store.containsJob(db, "2"));
        store.deleteJob(db, job("vos", "2", ""));
        assertFalse(store.containsJob(db, "2"));
    }

    @Test
    public void savedSearchesAreKeyedBySearchAndCountsFollowTheKey() throws Exception {
        SearchRequestStore searches = new SearchRequestStore();
        VosJobSearchRequest nurse = new VosJobSearchRequest();
        nurse.setKeywords("nurse");
        nurse.setSocGroupList("29");
        VosJobSearchRequest driver = new VosJobSearchRequest();
        driver.setKeywords("driver");
        driver.setSocGroupList("53");
        searches.saveRequest(db, nurse);
        Thread.sleep(5);
        searches.saveRequest(db, driver);
        Thread.sleep(5);
        searches.saveRequest(db, nurse);
        List saved = searches.getRequests(db, true);
        assertEquals(2, saved.size());
        assertEquals("nurse", ((VosJobSearchRequest) saved.get(0)).getKeywords());
        assertEquals("29", searches.getLastKey(db));

        JobCountStore counts = new JobCountStore();
        String key = nurse.generateSearchKey(false);
        counts.saveJobCount(db, new JobCount(key, 4));
        counts.saveJobCount(db, new JobCount(key, 7));
        assertEquals(7, counts.getJobCount(db, key).getCount());
        assertEquals(0, counts.getJobCount(db, "unknown").getCount());

        searches.deleteRequest(db, nurse);
        assertEquals("driver", ((VosJobSearchRequest) searches.getRequests(db, true).get(0)).getKeywords());
    }
}
