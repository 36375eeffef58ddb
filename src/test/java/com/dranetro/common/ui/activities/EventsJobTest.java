package com.dranetro.common.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.contacts.ExtendedEvent;
import app.res3.ResourceIds;
import app.storage.JobDatabaseFacade;
import app.util2.IntentLauncher;

/**
 * Intake events: the events screen (IntentLauncher.openNorneRel from the launcher) opens with its list,
 * an event entered as the detail screen builds it is saved, and the list then shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class EventsJobTest {

    @Test
    public void savedEventShowsInTheEventList() throws Exception {
        // Nothing in the launcher calls openNorneRel (its menu has no events row): the test makes that call on it.
        StartActivity sa = ShellTestSupport.launch();
        IntentLauncher.openNorneRel(sa, 0);
        Intent started = shadowOf(sa).getNextStartedActivity();
        NorneRelActivity activity = Robolectric.buildActivity(NorneRelActivity.class, started).setup().get();
        ShellTestSupport.settle();
        Fragment list = activity.getSupportFragmentManager().findFragmentByTag("NorneRelEventListFG");
        assertNotNull(list);

        long now = System.currentTimeMillis();
        ExtendedEvent event = new ExtendedEvent();
        event.setDate("06/15/2026");
        event.setDateId(now);
        event.setEventId(String.valueOf(now));
        event.setTitle("Austin job fair");
        event.setNotes("Bring resumes");
        event.setAddress1("500 E Cesar Chavez St");
        event.setAddress2("Hall 4");
        event.setCity("Austin");
        event.setCounty("Travis");
        event.setState("TX");
        assertTrue(event.isComplete());
        event.setData(event.getKey());
        activity.setApplicant(event);
        assertTrue(ShellTestSupport.waitFor(() -> JobDatabaseFacade.getIntakeEvents(activity).size() == 1));

        activity.refresh();
        assertTrue(ShellTestSupport.waitFor(() -> {
            Fragment f = activity.getSupportFragmentManager().findFragmentByTag("NorneRelEventListFG");
            ListView lv = f != null && f.getView() != null ? f.getView().findViewById(ResourceIds.eventList) : null;
            return lv != null && lv.getAdapter() != null && lv.getAdapter().getCount() == 2;
        }));
        assertEquals(1, JobDatabaseFacade.getIntakeEvents(activity).size());
    }
}
