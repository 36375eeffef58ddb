package app.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.SparseArray;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.eligibility.QuickRegistration;
import com.dranetro.common.ui.activities.QuickRegistrationJobTest;

/**
 * Quick registration rules: the error check of the bundled form model refuses what its rules refuse
 * (QuickRegistrationJobTest sends a valid form from the registration screen).
 */
@RunWith(RobolectricTestRunner.class)
public class QuickRegistrationTest {

    private Context ctx;

    @Before
    public void loadModel() {
        ctx = RuntimeEnvironment.getApplication();
        QuickRegUtils.cacheRegistrationForm(ctx);
        RegistrationSession.getInstance().setSavedEvent(null);
        assertTrue(QuickRegUtils.ensureQuickRegLoaded(ctx));
        RegistrationSession.getInstance().restoreEvent();
    }

    /** The error text of the valid form with these rows changed (row, value, row, value, ...). */
    private String errorsFor(Object... changes) {
        SparseArray<String> rows = QuickRegistrationJobTest.validRows("jsmith01");
        for (int i = 0; i < changes.length; i += 2) {
            rows.put((Integer) changes[i], (String) changes[i + 1]);
        }
        return QuickRegUtils.RegistrationExports.toErrorText(ctx, QuickRegistrationJobTest.enterForm(rows)).getName();
    }

    @Test
    public void errorCheckRefusesBrokenRules() {
        assertEquals("", errorsFor());
        // password without a digit and a confirmation that differs
        assertFalse("".equals(errorsFor(4, "summerpass", 5, "summerpasx")));
        // SSN of 8 digits, and two SSN entries that differ
        assertFalse("".equals(errorsFor(16, "12345678", 18, "12345678")));
        assertFalse("".equals(errorsFor(18, "987654321")));
        // an e-mail address without "@"
        assertFalse("".equals(errorsFor(32, "ana.mail.example", 33, "ana.mail.example")));
    }

    /** A required disability question left unanswered is reported once. */
    @Test
    public void anUnansweredRequiredDisabilityIsReportedOnce() {
        QuickRegistration reg = QuickRegistrationJobTest.enterForm(QuickRegistrationJobTest.validRows("jsmith01"));
        reg.getDisabilityInfo().setDisabilityRequired(true);
        assertEquals("Disability\n", QuickRegUtils.RegistrationExports.toErrorText(ctx, reg).getName());
    }
}
