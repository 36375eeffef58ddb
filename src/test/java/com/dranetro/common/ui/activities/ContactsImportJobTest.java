/*
 * Checks that, with READ_CONTACTS granted, confirming the registration form's import action copies
 * the owner's profile contact into the form, and that the filled form can then be completed and
 * sent. OwnerCard is registered under the contacts authority, so each contact query the app makes
 * lands in its query method. That method answers with one row shaped by the MIME type named in the
 * selection. The test reads form rows through QuickRegistrationJobTest helpers, types the rows the
 * card does not fill, picks a security question and submits, then waits for the sign-in dialog
 * naming the generated user.
 */
package com.dranetro.common.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.util.SparseArray;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.HashMap;
import java.util.Map;

import app.contacts.FormField;
import app.res3.ResourceIds;

/**
 * Contacts import: with READ_CONTACTS granted, the device owner's contact card (ContactsContract
 * profile) fills the matching rows of the quick registration form opened from the launcher.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactsImportJobTest {

    /** The device owner's card: one profile contact with name, e-mail, address and phone rows. */
    public static class OwnerCard extends ContentProvider {
        @Override public boolean onCreate() { return true; }

        /**
         * Ignores the URI and returns exactly one row: the id, lookup and display-name columns,
         * plus the data columns of whichever kind (name, e-mail, postal, phone) the selection
         * mentions, tested in that order. Requested columns the row lacks come back null.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            Map<String, Object> row = new HashMap<>();
            row.put("_id", 1L);
            row.put("contact_id", 1L);
            row.put("raw_contact_id", 1L);
            row.put("name_raw_contact_id", 1);
            row.put("lookup", "owner");
            row.put("display_name", "Ana Lopez");
            // A null selection is read as empty, so no kind matches and only the shared columns
            // are filled.
            String sel = selection != null ? selection : "";
            if (sel.contains(ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)) {
                // data2 and data3 are the given and family name; the prefix, middle and suffix
                // columns are empty strings rather than null.
                row.put("data2", "Ana");
                row.put("data3", "Lopez");
                row.put("data4", "");
                row.put("data5", "");
                row.put("data6", "");
            } else if (sel.contains(ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)) {
                // data1 is the address; data2 1 is the home type.
                row.put("data1", "ana@mail.example");
                row.put("data2", 1);
            } else if (sel.contains(ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE)) {
                // Street is in data4, city in data7, region in data8, postcode in data9 and
                // country in data10; data2 1 is the home type.
                row.put("data4", "300 Lamar Blvd");
                row.put("data7", "Austin");
                row.put("data8", "TX");
                row.put("data9", "78703");
                row.put("data10", "US");
                row.put("data2", 1);
            } else if (sel.contains(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)) {
                // data2 2 is the mobile type.
                row.put("data1", "512-555-0177");
                row.put("data2", 2);
            }
            // With no projection, the row's own keys become the columns, in HashMap iteration
            // order, which is unspecified.
            String[] cols = projection != null ? projection : row.keySet().toArray(new String[0]);
            MatrixCursor cursor = new MatrixCursor(cols);
            Object[] values = new Object[cols.length];
            for (int i = 0; i < cols.length; i++) {
                values[i] = row.get(cols[i]);
            }
            cursor.addRow(values);
            return cursor;
        }

        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void ownersCardFillsTheFormRowsAndTheFormIsSent() throws Exception {
        // Provider registration and the permission grant come before the form opens, so the import
        // reads this card.
        Robolectric.setupContentProvider(OwnerCard.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        NativeRegistrationActivity activity = QuickRegistrationJobTest.openFromLauncher(ShellTestSupport.launch());

        // The form's import icon asks to read the owner's card; yes fills the rows.
        activity.getSupportFragmentManager().findFragmentByTag("RegistrationFormEntryFG").getView()
                .findViewById(ResourceIds.actionButton).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ListView list = QuickRegistrationJobTest.form(activity);
        // Only the first field is polled; the asserts after it read the other fields at once,
        // relying on the import having filled them by then.
        assertTrue(ShellTestSupport.waitFor(() -> "Ana".equals(value(list, 12))));
        assertEquals("Lopez", value(list, 13));
        assertEquals("ana@mail.example", value(list, 32));
        assertEquals("Austin", value(list, 45));
        assertEquals("78703", value(list, 47));

        // Completed by hand, it is sent (the card's phone, written 512-555-0177, is kept as its digits).
        String user = "card" + (System.currentTimeMillis() % 100000000L);
        SparseArray<String> rows = QuickRegistrationJobTest.validRows(user);
        // These keys are typed from validRows; the rows the card filled keep their imported
        // values.
        for (int key : new int[] {2, 4, 5, 8, 16, 18, 33}) {
            QuickRegistrationJobTest.type(list, key, rows.get(key));
        }
        QuickRegistrationJobTest.choose(activity, list, 7, "In what city were you born?");
        QuickRegistrationJobTest.submit(list);
        assertTrue(ShellTestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).contains("sign in as " + user)));
    }

    /**
     * Maps the row key to its adapter position with QuickRegistrationJobTest.row, then reads that
     * FormField's value.
     */
    private static String value(ListView list, int key) {
        return ((FormField) list.getAdapter().getItem(QuickRegistrationJobTest.row(list, key))).getValue();
    }
}
