package app.profile;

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
import app.ui6.OptionItem;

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

    private String errorsFor(String user, String pwd, String pwd2, String ssn, String ssn2, String email, String email2) {
        SparseArray<String> rows = new SparseArray<>();
        rows.put(2, user);
        rows.put(4, pwd);
        rows.put(5, pwd2);
        rows.put(8, "Lincoln Elementary");
        rows.put(12, "Jane");
        rows.put(13, "Smith");
        rows.put(16, ssn);
        rows.put(18, ssn2);
        rows.put(32, email);
        rows.put(33, email2);
        rows.put(44, "TX");
        rows.put(45, "Austin");
        rows.put(47, "78701");
        RegistrationSession.getInstance().applyArray(rows);
        QuickRegistration reg = RegistrationSession.getInstance().getCurrentEvent();
        OptionItem question = (OptionItem) reg.getLoginInfo().getSecurityQuestions().get(1);
        reg.updateOptionItems(7, true, question);
        return QuickRegUtils.RegistrationExports.toErrorText(ctx, reg).getName();
    }

    @Test
    public void errorCheckRefusesBrokenRules() {
        // password without a digit and a confirmation that differs
        assertFalse("".equals(errorsFor("jsmith01", "summerpass", "summerpasx", "123456789", "123456789",
                "jane@mail.example", "jane@mail.example")));
        // SSN of 8 digits, and two SSN entries that differ
        assertFalse("".equals(errorsFor("jsmith01", "Summer2024x", "Summer2024x", "12345678", "12345678",
                "jane@mail.example", "jane@mail.example")));
        assertFalse("".equals(errorsFor("jsmith01", "Summer2024x", "Summer2024x", "123456789", "987654321",
                "jane@mail.example", "jane@mail.example")));
        // an e-mail address without "@"
        assertFalse("".equals(errorsFor("jsmith01", "Summer2024x", "Summer2024x", "123456789", "123456789",
                "jane.mail.example", "jane.mail.example")));
    }
}
