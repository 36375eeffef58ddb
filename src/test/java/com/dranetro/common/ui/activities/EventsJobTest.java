package com.dranetro.common.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import app.R;
import app.contacts.ApplicantRecord;
import app.contacts.FormField;
import app.contacts.EventData;
import app.contacts.ExtendedEvent;
import app.eligibility.QuickRegistration;
import app.option.AnswerItem;
import app.profile.RegistrationSession;
import app.res3.ResourceIds;
import app.storage.JobDatabaseFacade;
import app.ui2.FormAdapter;
import app.util2.ResourceHelper;

/**
 * Intake events from the launcher's menu (field intake on): the event list opens, a new event's detail
 * is entered with its state, city and county chosen on the intake location screen, the event is saved
 * (SQLite) and listed, and its detail opens from the list with its registrants.
 */
@RunWith(RobolectricTestRunner.class)
public class EventsJobTest {

    @Test
    public void eventIsEnteredWithItsLocationSavedAndOpensFromTheList() throws Exception {
        NorneRelActivity activity = openEvents(ShellTestSupport.login());

        // The list's first row is its header, whose button adds an event.
        ListView events = list(activity, "NorneRelEventListFG");
        assertTrue(ShellTestSupport.waitFor(() -> events.getAdapter().getCount() >= 1));
        int before = JobDatabaseFacade.getIntakeEvents(activity).size();
        events.getAdapter().getView(0, null, events).findViewById(R.id.recordTextAction).performClick();
        assertTrue(ShellTestSupport.waitFor(() -> activity.hasModule("NorneRelEventDetailFG")));

        ListView detail = list(activity, "NorneRelEventDetailFG");
        assertTrue(ShellTestSupport.waitFor(() -> detail.getAdapter().getCount() == 11));
        String title = "Job fair " + System.currentTimeMillis();
        type(detail, 2, title);
        type(detail, 3, "06/15/2026");
        type(detail, 4, "Bring resumes");
        type(detail, 6, "500 E Cesar Chavez St");
        type(detail, 7, "Hall 4");

        // Saved without its location, it is not stored and the user is told why.
        detail.getAdapter().getView(10, null, detail).findViewById(R.id.recordTextAction).performClick();
        assertTrue(ShellTestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "Please complete all required fields.".contentEquals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        assertEquals(before, JobDatabaseFacade.getIntakeEvents(activity).size());

        choose(activity, detail, 10, "Texas");
        choose(activity, detail, 8, "Austin");
        choose(activity, detail, 9, "Travis");

        // The save row stores the event and the list shows it.
        detail.getAdapter().getView(10, null, detail).findViewById(R.id.recordTextAction).performClick();
        assertTrue(ShellTestSupport.waitFor(() -> JobDatabaseFacade.getIntakeEvents(activity).size() == before + 1));
        assertTrue(ShellTestSupport.waitFor(() -> !activity.hasModule("NorneRelEventDetailFG")));
        ListView saved = list(activity, "NorneRelEventListFG");
        assertTrue(ShellTestSupport.waitFor(() -> row(saved, title) > 0));
        ExtendedEvent event = (ExtendedEvent) saved.getAdapter().getItem(row(saved, title));
        assertEquals("Austin", event.getCity());
        assertEquals("Travis", event.getCounty());

        // Its detail: read-only, with the registrants header in place of the save row.
        saved.performItemClick(null, row(saved, title), 0);
        assertTrue(ShellTestSupport.waitFor(() -> activity.hasModule("NorneRelEventDetailFG")));
        ListView shown = list(activity, "NorneRelEventDetailFG");
        assertTrue(ShellTestSupport.waitFor(() -> shown.getAdapter().getCount() == 11));
        assertEquals("Texas", ((FormAdapter) shown.getAdapter()).getValues().get(10));
    }

    /** The launcher's menu row of type 13 opens the events screen (IntentLauncher.openNorneRel). */
    static NorneRelActivity openEvents(StartActivity sa) throws Exception {
        ShellTestSupport.clickMenuRow(sa, 13);
        return ShellTestSupport.started(sa, NorneRelActivity.class);
    }

    /**
     * Offline and signed in, a registrant entered for an event is kept in SQLite (not sent) and listed
     * under the event, and the next registrant's form opens empty; back online, the kept registrant
     * reopens with its data and is sent. The form model is the one the launcher keeps for field intake.
     */
    @Test
    public void registrantEnteredOfflineIsKeptWithTheEvent() throws Exception {
        StartActivity sa = ShellTestSupport.login();
        assertTrue(ShellTestSupport.waitFor(() -> ResourceHelper.PrefsStore.hasValidQuickRegStub(sa)));
        RegistrationSession.getInstance().setSavedEvent(null);
        long now = System.currentTimeMillis();
        ExtendedEvent event = new ExtendedEvent();
        event.setDateId(now);
        event.setEventId(String.valueOf(now));
        event.setTitle("Intake " + now);
        event.setDate("06/16/2026");
        event.setNotes("Walk-ins");
        event.setAddress1("1 Main St");
        event.setAddress2("Room 2");
        event.setCity("Dallas");
        event.setCounty("Dallas");
        event.setState("Texas");
        event.setData(event.getKey());
        JobDatabaseFacade.saveIntakeEvent(sa, event);
        NorneRelActivity activity = openEvents(sa);
        ListView events = list(activity, "NorneRelEventListFG");
        assertTrue(ShellTestSupport.waitFor(() -> row(events, event.getTitle()) > 0));
        events.performItemClick(null, row(events, event.getTitle()), 0);
        ListView detail = list(activity, "NorneRelEventDetailFG");
        assertTrue(ShellTestSupport.waitFor(() -> detail.getAdapter().getCount() == 11));

        // Registrants: a new registration for this event, submitted while offline.
        detail.getAdapter().getView(10, null, detail).findViewById(R.id.recordTextAction).performClick();
        assertTrue(ShellTestSupport.waitFor(() -> activity.hasModule("RegistrationFormEntryFG")));
        ShellTestSupport.settle();
        String user = "intake" + (now % 100000000L);
        QuickRegistrationJobTest.typeValidForm(activity, user);
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        QuickRegistrationJobTest.submit(QuickRegistrationJobTest.form(activity));

        assertTrue(ShellTestSupport.waitFor(() -> activity.hasModule("NorneRelEventListFG") && !activity.hasModule("RegistrationFormEntryFG")));
        ExtendedEvent kept = null;
        for (Object e : JobDatabaseFacade.getIntakeEvents(activity)) {
            if (event.getEventId().equals(((ExtendedEvent) e).getEventId())) {
                kept = (ExtendedEvent) e;
            }
        }
        assertEquals(1, kept.getGuests().size());
        assertEquals("Ana Lopez", ((QuickRegistration) kept.getGuests().get(0)).getNameInfo().getFullName());
        ListView listed = list(activity, "NorneRelEventListFG");
        assertTrue(ShellTestSupport.waitFor(() -> row(listed, event.getTitle()) > 0));
        listed.performItemClick(null, row(listed, event.getTitle()), 0);
        ListView shown = list(activity, "NorneRelEventDetailFG");
        assertTrue(ShellTestSupport.waitFor(() -> shown.getAdapter().getCount() == 12));
        assertEquals("Ana Lopez", ((ApplicantRecord) shown.getAdapter().getItem(11)).getRecord().getNameInfo().getFullName());

        // The next registrant's form opens empty, not with Ana's user name and SSN.
        shown.getAdapter().getView(10, null, shown).findViewById(R.id.recordTextAction).performClick();
        ListView next = QuickRegistrationJobTest.form(activity);
        assertEquals("", ((FormField) next.getAdapter().getItem(QuickRegistrationJobTest.row(next, 2))).getValue());
        assertEquals("", ((FormField) next.getAdapter().getItem(QuickRegistrationJobTest.row(next, 16))).getValue());

        // Back online, Ana reopens from the event with her own data, and her form's Submit sends her.
        activity.onBackPressed();
        ListView back = list(activity, "NorneRelEventDetailFG");
        assertTrue(ShellTestSupport.waitFor(() -> back.getAdapter().getCount() == 12));
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI"); // DeviceUtils goes by the type's name
        shadowOf(connectivity).setActiveNetworkInfo(wifi);
        back.getAdapter().getView(11, null, back).findViewById(R.id.recordButtonOne).performClick();
        ListView reopened = QuickRegistrationJobTest.form(activity);
        assertEquals(user, ((FormField) reopened.getAdapter().getItem(QuickRegistrationJobTest.row(reopened, 2))).getValue());
        // The confirmation rows are not kept with the record (its JSON leaves them out): typed again.
        QuickRegistrationJobTest.type(reopened, 5, "Summer2024x");
        QuickRegistrationJobTest.type(reopened, 18, "123456789");
        QuickRegistrationJobTest.type(reopened, 33, "ana@mail.example");
        QuickRegistrationJobTest.submit(reopened);
        assertTrue(ShellTestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).contains("sign in as " + user)));
    }

    static ListView list(NorneRelActivity activity, String tag) throws Exception {
        assertTrue(tag, ShellTestSupport.waitFor(() -> {
            Fragment f = activity.getSupportFragmentManager().findFragmentByTag(tag);
            return f != null && f.getView() != null;
        }));
        ListView lv = activity.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(ResourceIds.eventList);
        assertNotNull(lv);
        return lv;
    }

    static int row(ListView lv, String title) {
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            if (lv.getAdapter().getItem(i) instanceof ExtendedEvent && title.equals(((ExtendedEvent) lv.getAdapter().getItem(i)).getTitle())) {
                return i;
            }
        }
        return -1;
    }

    /** The position of the detail's row of this type. */
    static int at(ListView detail, int rowType) {
        for (int i = 0; i < detail.getAdapter().getCount(); i++) {
            if (detail.getAdapter().getItem(i) instanceof EventData && ((EventData) detail.getAdapter().getItem(i)).getType() == rowType) {
                return i;
            }
        }
        return -1;
    }

    static void type(ListView detail, int rowType, String text) {
        ((EditText) detail.getAdapter().getView(at(detail, rowType), null, detail).findViewById(R.id.recordEditOne)).setText(text);
    }

    /** Taps a location row, picks the entry on the intake location screen and goes back to the detail. */
    static void choose(NorneRelActivity activity, ListView detail, int rowType, String text) throws Exception {
        detail.performItemClick(null, at(detail, rowType), 0);
        pick(activity, text);
    }

    /** Picks the entry with this text on the intake location screen (IntakeSelectLocationFragment) and goes back. */
    static void pick(NorneRelActivity activity, String text) throws Exception {
        assertTrue(ShellTestSupport.waitFor(() -> activity.hasModule("IntakeSelectLocFG")));
        Fragment pick = activity.getSupportFragmentManager().findFragmentByTag("IntakeSelectLocFG");
        assertTrue(ShellTestSupport.waitFor(() -> pick.getView() != null));
        ListView options = pick.getView().findViewById(ResourceIds.resId2131296715);
        assertTrue(ShellTestSupport.waitFor(() -> options.getAdapter() != null && options.getAdapter().getCount() > 0));
        int at = -1;
        for (int i = 0; i < options.getAdapter().getCount(); i++) {
            if (text.equals(((AnswerItem) options.getAdapter().getItem(i)).getText())) {
                at = i;
            }
        }
        assertTrue(text, at >= 0);
        options.performItemClick(null, at, at);
        activity.onBackPressed();
        assertTrue(ShellTestSupport.waitFor(() -> !activity.hasModule("IntakeSelectLocFG")));
    }
}
