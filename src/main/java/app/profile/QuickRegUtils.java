/*
 * Loads, flattens and validates a quick-registration record. cacheRegistrationForm copies a
 * bundled JSON form model into preferences under q_reg_stub. ensureQuickRegLoaded parses that
 * string into the RegistrationSession singleton once and reuses the held record after that.
 * RegistrationExports turns a QuickRegistration into three views: a SparseArray of raw values
 * keyed by field number, an ordered list of FormField rows with required and display flags, and
 * newline-separated error text. Field numbers 0 to 124 are shared by SparseFieldFiller,
 * FieldListBuilder and the getSelectedItem lookups in ErrorChecker, so one number names the same
 * row in all three views.
 */
package app.profile;

import app.contacts.FormField;
import app.contacts.NamedValues;
import app.eligibility.ChoiceOption;
import app.eligibility.CitizenInfo;
import app.eligibility.EligibilityQuestion;
import app.eligibility.SecondaryLanguageEntry;
import app.eligibility.MilitaryServiceItem;
import app.eligibility.MultipleTour;
import app.eligibility.QuickRegistration;
import app.res3.ResourceIds2;
import app.storage.FileStore;
import app.text.EmailValidator;
import app.text.TextChecks;
import app.ui6.OptionItem;
import app.util2.DebugLogger;
import app.util2.ResourceHelper;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseArray;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Declared abstract and holding only static members and nested types, so it acts as a namespace
 * and cannot be instantiated itself.
 */
public abstract class QuickRegUtils {
    // Current time in millis with some digits swapped for vowels, followed by a fixed suffix
    public static String createTimestampCode() {
        // Each replace runs over the whole string, and no replacement letter is a digit, so a
        // later replace never touches earlier output and the order of the calls does not matter.
        // Digits 2, 3, 4, 6 and 8 pass through unchanged; a millis string ending in 105 ends in
        // EAI here. The suffix is appended after the replacements, so it keeps its digits. Two
        // calls within the same millisecond return the same code.
        return String.valueOf(System.currentTimeMillis()).replace("0", "A").replace("1", "E").replace("5", "I").replace("7", "O").replace("9", "U") + "01579";
    }

    /**
     * Returns true when RegistrationSession holds a record after the call. It returns false only
     * when no record is held and the q_reg_stub preference is null or blank. A held record is
     * reused as is, so the preference is parsed at most once while getSavedEvent stays non-null,
     * and later changes to the preference have no effect until then.
     */
    public static boolean ensureQuickRegLoaded(Context context) {
        DebugLogger.getInstance().log("SA", "initQuickReg --- START");
        if (RegistrationSession.getInstance().getSavedEvent() == null) {
            DebugLogger.getInstance().log("SA", "initQuickReg --- parse into object");
            // Reads the JSON that cacheRegistrationForm stores; if that has never run, the
            // preference is empty and this method returns false.
            String qr = ResourceHelper.PrefsStore.getPrefString(context, "q_reg_stub");
            if (qr == null || "".equals(qr.trim())) {
                DebugLogger.getInstance().log("SA", "initQuickReg --- no data");
                return false;
            }
            DebugLogger.getInstance().log("SA", "initQuickReg --- has quick reg data:" + qr);
            // Parsing happens before the session is updated, so a parse that throws leaves the
            // session without a saved event.
            QuickRegistration qreg = QuickRegistration.fromJsonString(qr);
            RegistrationSession.getInstance().setSavedEvent(qreg);
            DebugLogger.getInstance().log("SA", "initQuickReg --- newly minted record to use as master:" + RegistrationSession.getInstance().getSavedEvent().toString());
            return true;
        }
        DebugLogger.getInstance().log("SA", "initQuickReg --- instance available --- record to use as master:" + RegistrationSession.getInstance().getSavedEvent().toString());
        return true;
    }

    /**
     * Copies the asset registration_form_model.json into preferences as q_reg_stub, and stores the
     * current time under q_reg_time_stamp. Exceptions are printed and dropped, so the caller gets
     * no signal; the visible effect of a failure is that ensureQuickRegLoaded finds no stub.
     */
    public static void cacheRegistrationForm(Context context) {
        try {
            InputStream is = FileStore.openAssetStream(context, "registration_form_model.json");
            if (is != null) {
                try {
                    // InputStreamReader without a charset uses the platform default, which is
                    // UTF-8 on Android.
                    BufferedReader br = new BufferedReader(new InputStreamReader(is));
                    StringBuilder json = new StringBuilder();
                    while (true) {
                        String line = br.readLine();
                        if (line != null) {
                            // readLine strips line terminators and the lines are joined with
                            // nothing between them, so the stored JSON is the whole file on one
                            // line.
                            json.append(line);
                        } else {
                            // An empty asset stores nothing and leaves any earlier q_reg_stub and
                            // time stamp in place. Both keys are written together, so the time
                            // stamp always goes with the stub it was saved with.
                            if (json.length() > 0) {
                                ResourceHelper.PrefsStore.saveString(context, "q_reg_stub", json.toString());
                                ResourceHelper.PrefsStore.saveLong(context, "q_reg_time_stamp", System.currentTimeMillis());
                            }
                            break;
                        }
                    }
                } catch (Throwable th) {
                    // On failure the stream is closed here and any close error is attached as
                    // suppressed, the same way try-with-resources behaves. The original throwable
                    // is then rethrown to the outer catch, which handles it if it is an Exception.
                    try {
                        is.close();
                    } catch (Throwable th2) {
                        th.addSuppressed(th2);
                    }
                    throw th;
                }
            }
            // Reached only after a normal read, so the stream is closed once on each path.
            if (is != null) {
                is.close();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Static entry points that each build one view of a QuickRegistration by calling per-section
     * helpers in rising field-number order.
     */
    public abstract static class RegistrationExports {
        /**
         * Returns raw values keyed by field number. initializeSections runs before the fillers,
         * which read each section object directly with no null check. The call order keeps keys
         * rising: login 0-10, name 11-14, SSN 15-19, phone 20-29, email 30-35, location and
         * residence 36-48, mailing 49-58, demographics 59-64, military 65-104, citizenship,
         * disability and ethnicity 105-124. SparseArray.append is cheapest when each key is
         * greater than the last one, and this order keeps that true.
         */
        public static SparseArray toSparseArray(Context ctx, QuickRegistration item) {
            item.initializeSections();
            SparseFieldFiller filler = new SparseFieldFiller();
            SparseArray list = new SparseArray<>();
            filler.putLoginEntries(ctx, item, list);
            filler.putNameEntries(item, list);
            filler.putSsnEntries(item, list);
            filler.putAddressEntries(item, list);
            filler.putEmailEntries(item, list);
            filler.putResidenceEntries(item, list);
            filler.putMailingEntries(item, list);
            filler.putDemoEntries(item, list);
            filler.putMilitaryEntries(item, list);
            filler.putAccountEntries(item, list);
            return list;
        }

        /**
         * Returns FormField rows for display. Unlike toSparseArray, each builder skips its section
         * when the section is null or hidden. Once an earlier section is skipped, a row's index in
         * the list no longer equals its field number, and the number passed to FormField is the
         * stable key. Builders still run in rising number order: locale rows 36-38 come before
         * residence 39-49, and citizenship 104-108 comes before disability 109-111 and ethnicity
         * 112-124.
         */
        public static ArrayList toFieldList(Context ctx, QuickRegistration item) {
            item.initializeSections();
            // Placeholder text shown for an unanswered choice. ErrorChecker reads the same
            // resource and counts an answer equal to it as missing, so both sides must use this
            // one resource id.
            String unspecifiedDef = ResourceHelper.readString(ctx, ResourceIds2.language_unspecified);
            FieldListBuilder builder = new FieldListBuilder();
            ArrayList list = new ArrayList<>();
            builder.addLoginFields(ctx, list, item, unspecifiedDef);
            builder.addNameFields(list, item);
            builder.addSsnFields(list, item);
            builder.addAddressFields(list, item);
            builder.addEmailFields(list, item);
            builder.addLocaleFields(list, item, unspecifiedDef);
            builder.addResidenceFields(ctx, list, item, unspecifiedDef);
            builder.addMailingFields(ctx, list, item);
            builder.addDemoFields(list, item, unspecifiedDef);
            builder.addMilitaryFields(list, item, unspecifiedDef);
            builder.addAccountFields(list, item, unspecifiedDef);
            builder.addDisabilityFields(list, item, unspecifiedDef);
            builder.addEthnicFields(list, item, unspecifiedDef);
            return list;
        }

        /**
         * Gathers every validation message into one string, stored as the NamedValues name, with
         * one message per line and each line ending in a newline. A null item returns a new
         * NamedValues without calling setName. This export does not call initializeSections.
         * Instead, each checker reports a null section by appending that section's heading
         * message.
         */
        public static NamedValues toErrorText(Context ctx, QuickRegistration item) {
            if (item == null) {
                return new NamedValues();
            }
            NamedValues fb = new NamedValues();
            String unspecifiedDef = ResourceHelper.readString(ctx, ResourceIds2.language_unspecified);
            StringBuilder errBuf = new StringBuilder();
            ErrorChecker errChecker = new ErrorChecker();
            // An early return inside a checker ends only that section's checks; the next checker
            // still runs and appends to the same buffer.
            errChecker.appendLoginErrors(ctx, item, errBuf, unspecifiedDef);
            errChecker.appendNameErrors(ctx, item, errBuf);
            errChecker.appendSsnErrors(ctx, item, errBuf);
            errChecker.appendAddressErrors(ctx, item, errBuf, unspecifiedDef);
            errChecker.appendEmailErrors(ctx, item, errBuf);
            errChecker.appendLocaleErrors(ctx, item, errBuf, unspecifiedDef);
            errChecker.appendResidenceErrors(ctx, item, errBuf, unspecifiedDef);
            errChecker.appendMailingErrors(ctx, item, errBuf);
            errChecker.appendDemoErrors(ctx, item, errBuf, unspecifiedDef);
            errChecker.appendMilitaryErrors(ctx, item, errBuf, unspecifiedDef);
            errChecker.appendAccountErrors(ctx, item, errBuf, unspecifiedDef);
            errChecker.appendDisabilityErrors(ctx, item, errBuf, unspecifiedDef);
            errChecker.appendEthnicErrors(ctx, item, errBuf, unspecifiedDef);
            // With two failures the stored text is the first message, a newline, the second
            // message and a trailing newline; with none it is an empty string.
            fb.setName(errBuf.toString());
            return fb;
        }
    }

    /**
     * Each method appends the rows for one section in ascending field-number order. The numbers
     * match the keys used by SparseFieldFiller and by getSelectedItem.
     */
    public static class FieldListBuilder {

        /**
         * Rows 0 and 1 are added whenever login info exists. Row 1 carries the agreement heading
         * text and isRegAgreementDisplayed. Rows 2-10 are added only when isLoggedInDisplayed is
         * also true. A null username, password or security response becomes empty text.
         */
        void addLoginFields(Context ctx, ArrayList list, QuickRegistration item, String define) {
            if (item.getLoginInfo() == null) {
                return;
            }
            DebugLogger.getInstance().log("QRFB", "addLoginInfo --- login info:" + item.getLoginInfo().toString());
            String hdg = "";
            list.add(new FormField(0, hdg));
            DebugLogger.getInstance().log("QRFB", "addLoginInfo --- Display Registration Agreement value:" + item.isRegAgreementDisplayed());
            list.add(new FormField(1, ResourceHelper.readString(ctx, ResourceIds2.registration_agreement_heading), item.isRegAgreementDisplayed()));
            if (!item.isLoggedInDisplayed()) {
                return;
            }
            String value = "";
            list.add(new FormField(2, item.getLoginInfo().getUsername() != null ? item.getLoginInfo().getUsername() : value, item.getLoginInfo().isUsernameRequired(), item.getLoginInfo().isUsernameDisplayed()));
            // Rows 3 and 9 carry no text; they follow the display flags of the username and
            // security response rows. Row 5 starts empty instead of showing a stored confirmation.
            list.add(new FormField(3, "", false, item.getLoginInfo().isUsernameDisplayed()));
            list.add(new FormField(4, item.getLoginInfo().getPassword() != null ? item.getLoginInfo().getPassword() : value, item.getLoginInfo().isPasswordRequired(), item.getLoginInfo().isPasswordDisplayed()));
            list.add(new FormField(5, "", item.getLoginInfo().isPasswordConfirmRequired(), item.getLoginInfo().isPasswordConfirmDisplayed()));
            // Row 6 is displayed when either the password or its confirmation is displayed.
            list.add(new FormField(6, hdg, false, item.getLoginInfo().isPasswordDisplayed() || item.getLoginInfo().isPasswordConfirmDisplayed()));
            OptionItem oi = item.getLoginInfo().findSelectedQuestion();
            // With no selected question, or one with a blank description, the row shows the
            // placeholder. appendLoginErrors counts that same placeholder as an unanswered
            // question.
            list.add(new FormField(7, (oi == null || oi.getDescription() == null || "".equals(oi.getDescription().trim())) ? define : oi.getDescription(), item.getLoginInfo().isSecurityQuestionRequired(), item.getLoginInfo().isSecurityQuestionDisplayed()));
            list.add(new FormField(8, item.getLoginInfo().getSecurityResponse() != null ? item.getLoginInfo().getSecurityResponse() : value, item.getLoginInfo().isSecurityResponseRequired(), item.getLoginInfo().isSecurityResponseDisplayed()));
            list.add(new FormField(9, "", false, item.getLoginInfo().isSecurityResponseDisplayed()));
            list.add(new FormField(10, hdg));
        }

        /**
         * The whole section is skipped unless name info exists and isNameDisplayed is true. The
         * three inputs pass their enabled flags as the last argument, where most other sections
         * pass a displayed flag.
         */
        void addNameFields(ArrayList list, QuickRegistration item) {
            if (item.getNameInfo() == null || !item.isNameDisplayed()) {
                return;
            }
            DebugLogger.getInstance().log("QRFB", "getNameDetails --- info:" + item.getNameInfo().toString());
            String value = "";
            list.add(new FormField(11, value));
            list.add(new FormField(12, item.getNameInfo().getFirstName() != null ? item.getNameInfo().getFirstName() : value, item.getNameInfo().isFirstNameRequired(), item.getNameInfo().isFirstNameEnabled()));
            list.add(new FormField(13, item.getNameInfo().getLastName() != null ? item.getNameInfo().getLastName() : value, item.getNameInfo().isLastNameRequired(), item.getNameInfo().isLastNameEnabled()));
            list.add(new FormField(14, item.getNameInfo().getMiddleName() != null ? item.getNameInfo().getMiddleName() : value, item.getNameInfo().isMiddleNameRequired(), item.getNameInfo().isMiddleNameEnabled()));
        }

        /**
         * Row 16 holds the SSN and row 18 its confirmation, each prefilled when stored. Rows 17
         * and 19 are blank rows tied to the display flag of the input above them.
         */
        void addSsnFields(ArrayList list, QuickRegistration item) {
            if (item.getSsnInfo() == null || !item.isSsnDisplayed()) {
                return;
            }
            DebugLogger.getInstance().log("QRFB", "addSsnDetails --- s s n info:" + item.getSsnInfo().toString());
            list.add(new FormField(15, ""));
            list.add(new FormField(16, item.getSsnInfo().getSsn() != null ? item.getSsnInfo().getSsn() : "", item.getSsnInfo().isSsnRequired(), item.getSsnInfo().isSsnDisplayed()));
            list.add(new FormField(17, "", false, item.getSsnInfo().isSsnDisplayed()));
            list.add(new FormField(18, item.getSsnInfo().getSsnConfirm() != null ? item.getSsnInfo().getSsnConfirm() : "", item.getSsnInfo().isReenterRequired(), item.getSsnInfo().isReenterDisplayed()));
            list.add(new FormField(19, "", false, item.getSsnInfo().isReenterDisplayed()));
        }

        /**
         * Phone rows 20-29 are built only when isPhoneNumberDisplayed is true. A null number or
         * extension becomes empty text.
         */
        void addAddressFields(ArrayList list, QuickRegistration item) {
            if (item.getPhoneNumberInfo() == null || !item.isPhoneNumberDisplayed()) {
                return;
            }
            String value = "";
            String hdg = value;
            list.add(new FormField(20, hdg));
            list.add(new FormField(21, item.getPhoneNumberInfo().getPrimePhone() != null ? item.getPhoneNumberInfo().getPrimePhone() : value, item.getPhoneNumberInfo().isPrimaryPhoneRequired(), item.getPhoneNumberInfo().isPrimaryPhoneDisplayed()));
            list.add(new FormField(22, item.getPhoneNumberInfo().getPrimePhoneExt() != null ? item.getPhoneNumberInfo().getPrimePhoneExt() : value, item.getPhoneNumberInfo().isPrimePhoneExtRequired(), item.getPhoneNumberInfo().isPrimePhoneExtDisplayed()));
            // Rows 23 and 26 take their text from getSelectedItem with the row number rather than
            // from PhoneNumberInfo. The county check reads row 23 when isPrimaryPhoneTypeRequired,
            // the city check row 26 when isAltPhoneTypeRequired, both through getSelectedItem.
            list.add(new FormField(23, item.getSelectedItem(23), item.getPhoneNumberInfo().isPrimaryPhoneTypeRequired(), item.getPhoneNumberInfo().isPrimaryPhoneTypeDisplayed()));
            list.add(new FormField(24, item.getPhoneNumberInfo().getAltPhone() != null ? item.getPhoneNumberInfo().getAltPhone() : value, item.getPhoneNumberInfo().isAltPhoneRequired(), item.getPhoneNumberInfo().isAltPhoneDisplayed()));
            list.add(new FormField(25, item.getPhoneNumberInfo().getAltPhoneExt() != null ? item.getPhoneNumberInfo().getAltPhoneExt() : value, item.getPhoneNumberInfo().isAltPhoneExtRequired(), item.getPhoneNumberInfo().isAltPhoneExtDisplayed()));
            list.add(new FormField(26, item.getSelectedItem(26), item.getPhoneNumberInfo().isAltPhoneTypeRequired(), item.getPhoneNumberInfo().isAltPhoneTypeDisplayed()));
            list.add(new FormField(27, item.getPhoneNumberInfo().getTextMsgPhone() != null ? item.getPhoneNumberInfo().getTextMsgPhone() : value, item.getPhoneNumberInfo().isTextMsgPhoneRequired(), item.getPhoneNumberInfo().isTextMsgPhoneDisplayed()));
            // Row 28 is a blank row shown together with the text-message number.
            list.add(new FormField(28, hdg, false, item.getPhoneNumberInfo().isTextMsgPhoneDisplayed()));
            list.add(new FormField(29, item.getPhoneNumberInfo().getFax() != null ? item.getPhoneNumberInfo().getFax() : value, item.getPhoneNumberInfo().isFaxRequired(), item.getPhoneNumberInfo().isFaxDisplayed()));
        }

        /**
         * Row 31 is always built hidden and empty. Rows 32-35 hold the primary address, its
         * confirmation, the secondary address and its confirmation.
         */
        void addEmailFields(ArrayList list, QuickRegistration item) {
            if (item.getEmailInfo() == null || !item.isEmailDisplayed()) {
                return;
            }
            DebugLogger.getInstance().log("QRFB", "addEmail --- info:" + item.getEmailInfo().toString());
            String hdg = "";
            list.add(new FormField(30, hdg));
            list.add(new FormField(31, hdg, false, false));
            list.add(new FormField(32, item.getEmailInfo().getPrimaryEmail() != null ? item.getEmailInfo().getPrimaryEmail() : hdg, item.getEmailInfo().isPrimaryRequired(), item.getEmailInfo().isPrimaryDisplayed()));
            list.add(new FormField(33, item.getEmailInfo().getPrimaryConfirmEmail() != null ? item.getEmailInfo().getPrimaryConfirmEmail() : hdg, item.getEmailInfo().isPrimaryConfirmRequired(), item.getEmailInfo().isPrimaryConfirmDisplayed()));
            list.add(new FormField(34, item.getEmailInfo().getSecondaryEmail() != null ? item.getEmailInfo().getSecondaryEmail() : hdg, item.getEmailInfo().isSecondaryRequired(), item.getEmailInfo().isSecondaryDisplayed()));
            list.add(new FormField(35, item.getEmailInfo().getSecondaryConfirmEmail() != null ? item.getEmailInfo().getSecondaryConfirmEmail() : hdg, item.getEmailInfo().isSecondaryConfirmRequired(), item.getEmailInfo().isSecondaryConfirmDisplayed()));
        }

        /**
         * Row 36 is a heading. Row 37 is the stored country, or empty text when it is null.
         */
        void addLocaleFields(ArrayList list, QuickRegistration item, String define) {
            if (item.getPrimaryLocationInfo() == null || !item.isPrimaryLocationDisplayed()) {
                return;
            }
            DebugLogger.getInstance().log("QRFB", "addPrimaryLocaleInfo --- info:" + item.getPrimaryLocationInfo().toString());
            list.add(new FormField(36, ""));
            list.add(new FormField(37, item.getPrimaryLocationInfo().getCountry() != null ? item.getPrimaryLocationInfo().getCountry() : "", item.getPrimaryLocationInfo().isCountryRequired(), item.getPrimaryLocationInfo().isCountryDisplayed()));
            // A blank authorized-to-work answer shows the placeholder: null or "  " becomes the
            // placeholder text, while "No" is shown as is.
            if (item.getPrimaryLocationInfo().getAuthorizedToWork() != null && !"".equals(item.getPrimaryLocationInfo().getAuthorizedToWork().trim())) {
                list.add(new FormField(38, item.getPrimaryLocationInfo().getAuthorizedToWork(), item.getPrimaryLocationInfo().isAuthorizedToWorkRequired(), item.getPrimaryLocationInfo().isAuthorizedToWorkDisplayed()));
            } else {
                list.add(new FormField(38, define, item.getPrimaryLocationInfo().isAuthorizedToWorkRequired(), item.getPrimaryLocationInfo().isAuthorizedToWorkDisplayed()));
            }
        }

        void addResidenceFields(Context ctx, ArrayList list, QuickRegistration item, String unspecified) {
            if (item.getResidentialAddressInfo() == null || !item.isResidentialAddressDisplayed()) {
                return;
            }
            String value = "";
            list.add(new FormField(39, value));
            // A blank homeless answer falls back to the placeholder, the same text the residence
            // check counts as missing.
            String abbr = (item.getResidentialAddressInfo().getHomeless() == null || "".equals(item.getResidentialAddressInfo().getHomeless().trim())) ? unspecified : item.getResidentialAddressInfo().getHomeless();
            list.add(new FormField(40, abbr, item.getResidentialAddressInfo().isHomelessRequired(), item.getResidentialAddressInfo().isHomelessDisplayed()));
            list.add(new FormField(41, item.getResidentialAddressInfo().getAddress1() != null ? item.getResidentialAddressInfo().getAddress1() : value, item.getResidentialAddressInfo().isAddress1Required(), item.getResidentialAddressInfo().isAddress1Displayed()));
            list.add(new FormField(42, item.getResidentialAddressInfo().getAddress2() != null ? item.getResidentialAddressInfo().getAddress2() : value, item.getResidentialAddressInfo().isAddress2Required(), item.getResidentialAddressInfo().isAddress2Displayed()));
            // The country defaults to "US" only when it is null; an empty string is shown as
            // empty.
            list.add(new FormField(43, item.getResidentialAddressInfo().getCountry() != null ? item.getResidentialAddressInfo().getCountry() : "US", item.getResidentialAddressInfo().isCountryRequired(), item.getResidentialAddressInfo().isCountryDisplayed()));
            // The state text is whatever findStateAbbr returns for the stored state, or empty text
            // when it returns null. The raw-value export uses getState directly instead.
            String stateFull = ResourceHelper.StateLookup.findStateAbbr(ctx, item.getResidentialAddressInfo().getState());
            list.add(new FormField(44, stateFull != null ? stateFull : value, item.getResidentialAddressInfo().isStateRequired(), item.getResidentialAddressInfo().isStateDisplayed()));
            list.add(new FormField(45, item.getResidentialAddressInfo().getCity() != null ? item.getResidentialAddressInfo().getCity() : value, item.getResidentialAddressInfo().isCityRequired(), item.getResidentialAddressInfo().isCityDisplayed()));
            list.add(new FormField(46, item.getResidentialAddressInfo().getCounty() != null ? item.getResidentialAddressInfo().getCounty() : value, item.getResidentialAddressInfo().isCountyRequired(), item.getResidentialAddressInfo().isCountyDisplayed()));
            list.add(new FormField(47, item.getResidentialAddressInfo().getZip() != null ? item.getResidentialAddressInfo().getZip() : value, item.getResidentialAddressInfo().isZipRequired(), item.getResidentialAddressInfo().isZipDisplayed()));
            list.add(new FormField(48, item.getResidentialAddressInfo().getStateOfResidency() != null ? item.getResidentialAddressInfo().getStateOfResidency() : value, item.getResidentialAddressInfo().isStateOfResidencyRequired(), item.getResidentialAddressInfo().isStateOfResidencyDisplayed()));
            // Row 49 carries "true" or "false" from isMailAddressDisplayed and is always
            // displayed, never required. The same flag gates addMailingFields, so row 49 tells
            // whether rows 50-58 can follow.
            list.add(new FormField(49, String.valueOf(item.isMailAddressDisplayed()), false, true));
        }

        /**
         * Mailing rows 50-58 are built only when mailing info exists and isMailAddressDisplayed is
         * true. The row order is address lines, state, city, zip, country, county, directions.
         */
        void addMailingFields(Context ctx, ArrayList list, QuickRegistration item) {
            if (item.getMailingAddressInfo() == null || !item.isMailAddressDisplayed()) {
                return;
            }
            DebugLogger.getInstance().log("QRFB", "addMailingAddress --- info:" + item.getMailingAddressInfo().toString());
            String value = "";
            list.add(new FormField(50, value));
            list.add(new FormField(51, item.getMailingAddressInfo().getAddress1() != null ? item.getMailingAddressInfo().getAddress1() : value, item.getMailingAddressInfo().isAddress1Required(), item.getMailingAddressInfo().isAddress1Displayed()));
            list.add(new FormField(52, item.getMailingAddressInfo().getAddress2() != null ? item.getMailingAddressInfo().getAddress2() : value, item.getMailingAddressInfo().isAddress2Required(), item.getMailingAddressInfo().isAddress2Displayed()));
            // Uses the same state lookup as residence row 44, with empty text when it returns
            // null.
            String state = ResourceHelper.StateLookup.findStateAbbr(ctx, item.getMailingAddressInfo().getState());
            list.add(new FormField(53, state != null ? state : value, item.getMailingAddressInfo().isStateRequired(), item.getMailingAddressInfo().isStateDisplayed()));
            list.add(new FormField(54, item.getMailingAddressInfo().getCity() != null ? item.getMailingAddressInfo().getCity() : value, item.getMailingAddressInfo().isCityRequired(), item.getMailingAddressInfo().isCityDisplayed()));
            list.add(new FormField(55, item.getMailingAddressInfo().getZip() != null ? item.getMailingAddressInfo().getZip() : value, item.getMailingAddressInfo().isZipRequired(), item.getMailingAddressInfo().isZipDisplayed()));
            list.add(new FormField(56, item.getMailingAddressInfo().getCountry() != null ? item.getMailingAddressInfo().getCountry() : value, item.getMailingAddressInfo().isCountryRequired(), item.getMailingAddressInfo().isCountryDisplayed()));
            list.add(new FormField(57, item.getMailingAddressInfo().getCounty() != null ? item.getMailingAddressInfo().getCounty() : value, item.getMailingAddressInfo().isCountyRequired(), item.getMailingAddressInfo().isCountyDisplayed()));
            list.add(new FormField(58, item.getMailingAddressInfo().getDirections() != null ? item.getMailingAddressInfo().getDirections() : value, item.getMailingAddressInfo().isDirectionsRequired(), item.getMailingAddressInfo().isDirectionsDisplayed()));
        }

        /**
         * Rows 59-64. Row 60 takes its last argument from isPrivacyAgreement.
         */
        void addDemoFields(ArrayList list, QuickRegistration item, String unspecified) {
            if (item.getDemographicInfo() == null || !item.isDemographicDisplayed()) {
                return;
            }
            DebugLogger.getInstance().log("QRFB", "addDemo --- info:" + item.getDemographicInfo().toString());
            String value = "";
            list.add(new FormField(59, value));
            list.add(new FormField(60, item.getDemographicInfo().getDob() != null ? item.getDemographicInfo().getDob() : value, item.getDemographicInfo().isDobRequired(), item.getDemographicInfo().isPrivacyAgreement()));
            // Row 61 always starts empty, whereas the raw-value export fills row 61 with
            // getDobConfirm.
            list.add(new FormField(61, value, item.getDemographicInfo().isDobConfirmRequired(), item.getDemographicInfo().isDobConfirmDisplayed()));
            // String.valueOf turns the age into text, so an age of 34 becomes "34".
            list.add(new FormField(62, String.valueOf(item.getDemographicInfo().getAge()), false, item.getDemographicInfo().isAgeDisplayed()));
            String sv = item.getSelectedItem(63);
            // Row 63 falls back to the placeholder when blank. Row 64 passes getSelectedItem(64)
            // with no fallback. Both rows use isGenderRequired as their required flag.
            list.add(new FormField(63, (sv == null || "".equals(sv.trim())) ? unspecified : sv, item.getDemographicInfo().isGenderRequired(), item.getDemographicInfo().isGenderDisplayed()));
            list.add(new FormField(64, item.getSelectedItem(64), item.getDemographicInfo().isGenderRequired(), item.getDemographicInfo().isDraftDisplayed()));
        }

        /**
         * Builds rows 65-103. milEnabled, the service section's own display flag, gates most
         * visible rows. Rows 65 and 66 are always added; the rest are added only when findNoItem
         * returns an item.
         */
        void addMilitaryFields(ArrayList list, QuickRegistration item, String unspecified) {
            if (item.getMilitaryServiceInfo() == null || !item.isMilitaryServiceDisplayed()) {
                return;
            }
            DebugLogger.getInstance().log("Rg", "addMilitaryInfo --- START, militaryInfo:" + item.getMilitaryServiceInfo().toString());
            boolean milEnabled = item.getMilitaryServiceInfo().isDisplayed();
            String value = "";
            list.add(new FormField(65, value, false, milEnabled));
            list.add(new FormField(66, value, false, false));
            MilitaryServiceItem militaryChild = item.getMilitaryServiceInfo().findNoItem();
            // Without a service item the section ends after row 66, so rows 67-103 are absent. The
            // raw-value export instead substitutes an empty MilitaryServiceItem and always writes
            // rows 65-104.
            if (militaryChild == null) {
                return;
            }
            DebugLogger.getInstance().log("Rg", "addMilitaryInfo --- START, militaryChild:" + militaryChild.toString());
            // Rows 67-74 each replace a blank answer with the placeholder. getSelectedValue is
            // looked up by the same field number the row uses.
            String serviceValue = (militaryChild.getMilitaryServiceId() == null || "".equals(militaryChild.getMilitaryServiceId().trim())) ? unspecified : militaryChild.getMilitaryServiceId();
            list.add(new FormField(67, serviceValue, false, milEnabled));
            String branchValue = militaryChild.getSelectedValue(68);
            // Row 68 is displayed only when milEnabled is true and the item is required. Rows 69,
            // 70, 71 and 73 are built hidden whatever their values.
            FormField branchField = new FormField(68, (branchValue == null || "".equals(branchValue.trim())) ? unspecified : branchValue, militaryChild.isValid(), milEnabled && militaryChild.isRequired());
            list.add(branchField);
            String campaignValue = militaryChild.getSelectedValue(69);
            FormField campaignField = new FormField(69, (campaignValue == null || "".equals(campaignValue.trim())) ? unspecified : campaignValue, false, false);
            list.add(campaignField);
            String dependentValue = militaryChild.getSelectedValue(70);
            FormField dependentField = new FormField(70, (dependentValue == null || "".equals(dependentValue.trim())) ? unspecified : dependentValue, militaryChild.isSpouseQuestionRequired(), false);
            list.add(dependentField);
            String changedValue = militaryChild.getSelectedValue(71);
            FormField changedField = new FormField(71, (changedValue == null || "".equals(changedValue.trim())) ? unspecified : changedValue, militaryChild.isChanged(), false);
            list.add(changedField);
            String expandValue = militaryChild.getSelectedValue(72);
            FormField expandField = new FormField(72, (expandValue == null || "".equals(expandValue.trim())) ? unspecified : expandValue, militaryChild.isPending(), milEnabled && militaryChild.isExpanded());
            list.add(expandField);
            String tourValue = militaryChild.getSelectedValue(73);
            FormField tourField = new FormField(73, (tourValue == null || "".equals(tourValue.trim())) ? unspecified : tourValue, false, false);
            list.add(tourField);
            String detailValue = militaryChild.getSelectedValue(74);
            FormField detailField = new FormField(74, (detailValue == null || "".equals(detailValue.trim())) ? unspecified : detailValue, militaryChild.isSpouseQuestionRequired(), milEnabled && militaryChild.isSpouseQuestionDisplayed());
            list.add(detailField);
            // Rows 75-80 carry no text and are hidden, but they still take their field numbers in
            // the list.
            list.add(new FormField(75, value, false, false));
            list.add(new FormField(76, value, false, false));
            list.add(new FormField(77, value, false, false));
            list.add(new FormField(78, value, false, false));
            list.add(new FormField(79, value, false, false));
            list.add(new FormField(80, value, false, false));
            // Empty EligibilityQuestion and MultipleTour objects replace missing ones. Once a
            // service item exists, rows 81-103 are therefore always added, using whatever flags
            // the empty objects report.
            EligibilityQuestion vetInfo = militaryChild.findNoChoice();
            if (vetInfo == null) {
                DebugLogger.getInstance().log("Rg", "addMilitaryInfo - mVetInfo set to default");
                vetInfo = new EligibilityQuestion();
            }
            MultipleTour tourInfo = vetInfo.findSelectedTours();
            if (tourInfo == null) {
                DebugLogger.getInstance().log("Rg", "addMilitaryInfo - mTourInfo set to default");
                tourInfo = new MultipleTour();
            }
            // campaignEnabled joins milEnabled as a gate on row 81 and on most rows from 83 to
            // 103. With milEnabled true and campaignEnabled false, each row whose display argument
            // includes both is hidden regardless of its own flag.
            boolean campaignEnabled = militaryChild.isCampaignBadgeDisplayed();
            // Row 81 uses the two-argument constructor, which takes a boolean instead of text.
            FormField campaignBadgeField = new FormField(81, milEnabled && campaignEnabled);
            list.add(campaignBadgeField);
            list.add(new FormField(82, value, false, false));
            // The tour description falls back to the placeholder when null. The dates in rows
            // 84-89 fall back to empty text instead.
            FormField campaignDescField = new FormField(83, tourInfo.getDesc() != null ? tourInfo.getDesc() : unspecified, false, milEnabled && campaignEnabled);
            list.add(campaignDescField);
            // Rows 84 and 85 take the service entry and discharge dates from the eligibility
            // question. Rows 86-89 take the second and third tour dates from MultipleTour.
            FormField serviceEntryField = new FormField(84, vetInfo.getServiceEntryDate() != null ? vetInfo.getServiceEntryDate() : value, vetInfo.isServiceEntryDateRequired(), milEnabled && campaignEnabled && vetInfo.isServiceEntryDateDisplayed());
            list.add(serviceEntryField);
            FormField serviceDischargeField = new FormField(85, vetInfo.getServiceDischargeDate() != null ? vetInfo.getServiceDischargeDate() : value, vetInfo.isServiceDischargeDateRequired(), milEnabled && campaignEnabled && vetInfo.isServiceDischargeDateDisplayed());
            list.add(serviceDischargeField);
            FormField secondEntryField = new FormField(86, tourInfo.getSecondEntryDate() != null ? tourInfo.getSecondEntryDate() : value, tourInfo.isSecondEntryRequired(), milEnabled && campaignEnabled && tourInfo.isSecondEntryDisplayed());
            list.add(secondEntryField);
            FormField secondDischargeField = new FormField(87, tourInfo.getSecondDischargeDate() != null ? tourInfo.getSecondDischargeDate() : value, tourInfo.isSecondDischargeRequired(), milEnabled && campaignEnabled && tourInfo.isSecondDischargeDisplayed());
            list.add(secondDischargeField);
            FormField thirdEntryField = new FormField(88, tourInfo.getThirdEntryDate() != null ? tourInfo.getThirdEntryDate() : value, tourInfo.isThirdEntryRequired(), milEnabled && campaignEnabled && tourInfo.isThirdEntryDisplayed());
            list.add(thirdEntryField);
            FormField thirdDischargeField = new FormField(89, tourInfo.getThirdDischargeDate() != null ? tourInfo.getThirdDischargeDate() : value, tourInfo.isThirdDischargeRequired(), milEnabled && campaignEnabled && tourInfo.isThirdDischargeDisplayed());
            list.add(thirdDischargeField);
            // Row 90 passes getSelectedDescription(90) with no placeholder fallback, unlike rows
            // 91, 92 and 95-103.
            FormField separatedField = new FormField(90, vetInfo.getSelectedDescription(90), vetInfo.isCampaignBadgeRequired(), milEnabled && campaignEnabled && vetInfo.isCampaignBadgeDisplayed());
            list.add(separatedField);
            String rehabValue = vetInfo.getSelectedDescription(91);
            FormField rehabField = new FormField(91, (rehabValue == null || "".equals(rehabValue.trim())) ? unspecified : rehabValue, vetInfo.isVetVocRehabDisplayed(), milEnabled && campaignEnabled && vetInfo.isVetVocRehabRequired());
            list.add(rehabField);
            String tapValue = vetInfo.getSelectedDescription(92);
            FormField tapField = new FormField(92, (tapValue == null || "".equals(tapValue.trim())) ? unspecified : tapValue, vetInfo.isTapWorkshopDisplayed(), milEnabled && campaignEnabled && vetInfo.isTapWorkshopRequired());
            list.add(tapField);
            // Row 93 is always hidden.
            FormField specialtyField = new FormField(93, vetInfo.getServiceSpecialty() != null ? vetInfo.getServiceSpecialty() : value, false, false);
            list.add(specialtyField);
            // Row 94 falls back to empty text only when the value is null. Its last two arguments
            // come straight from the reserves flags, without the milEnabled and campaignEnabled
            // gate.
            String reservetValue = vetInfo.getSelectedDescription(94);
            FormField reservetField = new FormField(94, reservetValue == null ? value : reservetValue, vetInfo.isMilitaryReservesDisplayed(), vetInfo.isMilitaryReservesRequired());
            list.add(reservetField);
            String detailValue2 = vetInfo.getSelectedDescription(95);
            FormField detailField2 = new FormField(95, (detailValue2 == null || "".equals(detailValue2.trim())) ? unspecified : detailValue2, vetInfo.isServiceBranchDisplayed(), milEnabled && campaignEnabled && vetInfo.isServiceBranchRequired());
            list.add(detailField2);
            String dischargeValue = vetInfo.getSelectedDescription(96);
            FormField dischargeField = new FormField(96, (dischargeValue == null || "".equals(dischargeValue.trim())) ? unspecified : dischargeValue, vetInfo.isDischargeTypeDisplayed(), milEnabled && campaignEnabled && vetInfo.isDischargeTypeRequired());
            list.add(dischargeField);
            String percentageValue = vetInfo.getSelectedDescription(97);
            FormField percentageField = new FormField(97, (percentageValue == null || "".equals(percentageValue.trim())) ? unspecified : percentageValue, vetInfo.isDisabilityPercentageDisplayed(), milEnabled && campaignEnabled && vetInfo.isDisabilityPercentageRequired());
            list.add(percentageField);
            String homeValue = vetInfo.getSelectedDescription(98);
            FormField homeField = new FormField(98, (homeValue == null || "".equals(homeValue.trim())) ? unspecified : homeValue, vetInfo.isHomelessVeteranRequired(), milEnabled && campaignEnabled && vetInfo.isHomelessVeteranDisplayed());
            list.add(homeField);
            String weekValue = vetInfo.getSelectedDescription(99);
            FormField weekField = new FormField(99, (weekValue == null || "".equals(weekValue.trim())) ? unspecified : weekValue, vetInfo.isWeeksUnemployedDisplayed(), milEnabled && campaignEnabled && vetInfo.isWeeksUnemployedRequired());
            list.add(weekField);
            String incarceratValue = vetInfo.getSelectedDescription(100);
            FormField incarceratField = new FormField(100, (incarceratValue == null || "".equals(incarceratValue.trim())) ? unspecified : incarceratValue, vetInfo.isIncarcerationRequired(), milEnabled && campaignEnabled && vetInfo.isIncarcerationDisplayed());
            list.add(incarceratField);
            String unemployedValue = vetInfo.getSelectedDescription(101);
            FormField unemployedField = new FormField(101, (unemployedValue == null || "".equals(unemployedValue.trim())) ? unspecified : unemployedValue, vetInfo.isWeeksUnemployedRequired(), milEnabled && campaignEnabled && vetInfo.isWeeksUnemployedDisplayed());
            list.add(unemployedField);
            String distaValue = vetInfo.getSelectedDescription(102);
            FormField distaField = new FormField(102, (distaValue == null || "".equals(distaValue.trim())) ? unspecified : distaValue, vetInfo.isRecentlySeparatedRequired(), milEnabled && campaignEnabled && vetInfo.isRecentlySeparatedDisplayed());
            list.add(distaField);
            String finalValue = vetInfo.getSelectedDescription(103);
            FormField finalField = new FormField(103, (finalValue == null || "".equals(finalValue.trim())) ? unspecified : finalValue, vetInfo.isMultipleToursRequired(), milEnabled && campaignEnabled && vetInfo.isTourDeclinedDisplayed());
            list.add(finalField);
        }

        /**
         * Rows 109-111 are built only when disability info exists and is displayed. Row 111
         * carries the label text.
         */
        void addDisabilityFields(ArrayList list, QuickRegistration item, String unspecified) {
            if (item.getDisabilityInfo() == null || !item.isDisabilityDisplayed()) {
                return;
            }
            DebugLogger.getInstance().log("QRFB", "addDisabilityInfo --- info:" + item.getDisabilityInfo().toString());
            String value = "";
            list.add(new FormField(109, value));
            // The row 110 answer is read by field number, the same lookup that
            // appendDisabilityErrors uses.
            String disabilityValue = item.getSelectedItem(110);
            list.add(new FormField(110, (disabilityValue == null || "".equals(disabilityValue.trim())) ? unspecified : disabilityValue, item.getDisabilityInfo().isDisabilityRequired(), item.getDisabilityInfo().isDisabilityDisplayed()));
            list.add(new FormField(111, item.getDisabilityInfo().getLabel(), false, item.getDisabilityInfo().isLabelDisplayed()));
        }

        /**
         * Rows 112-124. Race rows 113 and 114 pass getSelectedItem unchanged and share the race
         * flags. Row 115 lists the selected race codes under the Haitian flags.
         */
        void addEthnicFields(ArrayList list, QuickRegistration item, String unspecified) {
            String value;
            if (item.getEthnicityInfo() == null || !item.isEthnicityDisplayed()) {
                return;
            }
            DebugLogger.getInstance().log("QRFB", "addEthnicSurvey --- info:" + item.getEthnicityInfo().toString());
            list.add(new FormField(112, ""));
            String res = item.getSelectedItem(113);
            list.add(new FormField(113, res, item.getEthnicityInfo().isRaceRequired(), item.getEthnicityInfo().isRaceDisplayed()));
            String raceResult = item.getSelectedItem(114);
            list.add(new FormField(114, raceResult, item.getEthnicityInfo().isRaceRequired(), item.getEthnicityInfo().isRaceDisplayed()));
            list.add(new FormField(115, item.getEthnicityInfo().getSelectedRaceCodes(), item.getEthnicityInfo().isHaitianRequired(), item.getEthnicityInfo().isHaitianDisplayed()));
            list.add(new FormField(116, "", false, false));
            value = item.getSelectedItem(118);
            // hispanicOn needs the Hispanic row to be displayed and its answer to equal "yes"
            // after lower-casing and trimming. " Yes " and "YES" switch it on; "No" or null leave
            // it off. Locale.US keeps the lower-casing the same whatever the device language.
            boolean hispanicOn = item.getEthnicityInfo().isHispanicDisplayed() && value != null && "yes".equals(value.toLowerCase(Locale.US).trim());
            SecondaryLanguageEntry ethnicEnAssistInfo = item.getEthnicityInfo().getSelectedLanguage();
            // With no SecondaryLanguageEntry, an empty default still yields rows 119-123, using its
            // flags.
            if (ethnicEnAssistInfo == null) {
                ethnicEnAssistInfo = new SecondaryLanguageEntry();
            }
            list.add(new FormField(117, ""));
            list.add(new FormField(118, (value == null || "".equals(value.trim())) ? unspecified : value, item.getEthnicityInfo().isHispanicRequired(), item.getEthnicityInfo().isHispanicDisplayed()));
            // Rows 119-123 are shown only when hispanicOn is true. Row 120 has no display flag of
            // its own, so it follows hispanicOn alone.
            list.add(new FormField(119, item.getSelectedItem(119), ethnicEnAssistInfo.getLangProficiencyIsRequired(), hispanicOn && ethnicEnAssistInfo.getLangProficiencyIsDisplayed()));
            list.add(new FormField(120, item.getSelectedItem(120), ethnicEnAssistInfo.getLangAssistanceIsRequired(), hispanicOn));
            list.add(new FormField(121, item.getSelectedItem(121), ethnicEnAssistInfo.getRequiresTTYServicesIsRequired(), hispanicOn && ethnicEnAssistInfo.getRequiresTTYServicesIsDisplayed()));
            list.add(new FormField(122, item.getSelectedItem(122), ethnicEnAssistInfo.getRequiresInterpreterIsRequired(), hispanicOn && ethnicEnAssistInfo.getRequiresInterpreterIsDisplayed()));
            list.add(new FormField(123, item.getSelectedItem(123), ethnicEnAssistInfo.getEnglishProficiencyIsRequired(), hispanicOn && ethnicEnAssistInfo.getEnglishProficiencyIsDisplayed()));
            // Row 124 closes the section as an empty row.
            list.add(new FormField(124, ""));
        }

        /**
         * Runs before the disability and ethnicity builders, so rows 104-108 come before row 109.
         * Row 104 is added, hidden, whenever citizenship info exists. Rows 105-108 also need
         * isCitizenshipDisplayed. notAvailable receives the unspecified placeholder.
         */
        void addAccountFields(ArrayList list, QuickRegistration item, String notAvailable) {
            if (item.getCitizenshipInfo() == null) {
                return;
            }
            String value = "";
            list.add(new FormField(104, value, false, false));
            if (!item.isCitizenshipDisplayed()) {
                return;
            }
            list.add(new FormField(105, value));
            CitizenInfo singleItem = item.getCitizenshipInfo().getSelectedAnswer();
            // An empty CitizenInfo is used when no answer is selected, so rows 106-108 are still
            // built.
            if (singleItem == null) {
                singleItem = new CitizenInfo();
            }
            // Rows 106-108 are displayed only when isCitizenDisplayed is true. Rows 107 and 108
            // also need their own display flags.
            boolean isDisplayed = item.getCitizenshipInfo().isCitizenDisplayed();
            FormField accountNote = new FormField(106, (singleItem.getCitizenDesc() == null || "".equals(singleItem.getCitizenDesc().trim())) ? notAvailable : singleItem.getCitizenDesc(), false, isDisplayed);
            list.add(accountNote);
            FormField accountNumberField = new FormField(107, singleItem.getDocumentNumber() != null ? singleItem.getDocumentNumber() : value, singleItem.isDocumentNumberRequired(), isDisplayed && singleItem.isDocumentNumberDisplayed());
            list.add(accountNumberField);
            // value is overwritten only after row 107 has used it as its empty fallback. Moving
            // this assignment above row 107 would make a missing document number show the expiry
            // date.
            if (singleItem.getDocumentExpDate() != null) {
                value = singleItem.getDocumentExpDate();
            }
            FormField accountDateField = new FormField(108, value, singleItem.isDocumentExpDateRequired(), isDisplayed && singleItem.isDocumentExpDateDisplayed());
            list.add(accountDateField);
        }
    }

    /**
     * Writes raw values for field numbers 0-124 with no display or null-section checks and no
     * placeholder text. Heading and hidden rows get empty strings. toSparseArray calls each method
     * in rising key order.
     */
    private static class SparseFieldFiller {

        /**
         * Writes rows 0-10 whether or not isLoggedInDisplayed is true. Row 1 is the agreement
         * heading text. Rows 3, 5, 6, 7, 9 and 10 are empty, so the selected security question is
         * not exported.
         */
        void putLoginEntries(Context ctx, QuickRegistration mInfo, SparseArray list) {
            String value = "";
            list.append(0, value);
            DebugLogger.getInstance().log("Quick", "getEntries --- Display Registration Agreement value:" + mInfo.isRegAgreementDisplayed());
            list.append(1, ResourceHelper.readString(ctx, ResourceIds2.registration_agreement_heading));
            list.append(2, mInfo.getLoginInfo().getUsername() != null ? mInfo.getLoginInfo().getUsername() : value);
            list.append(3, value);
            list.append(4, mInfo.getLoginInfo().getPassword() != null ? mInfo.getLoginInfo().getPassword() : value);
            list.append(5, value);
            list.append(6, value);
            list.append(7, value);
            list.append(8, mInfo.getLoginInfo().getSecurityResponse() != null ? mInfo.getLoginInfo().getSecurityResponse() : value);
            list.append(9, value);
            list.append(10, value);
        }

        void putNameEntries(QuickRegistration mInfo, SparseArray list) {
            String value = "";
            list.append(11, value);
            list.append(12, mInfo.getNameInfo().getFirstName() != null ? mInfo.getNameInfo().getFirstName() : value);
            list.append(13, mInfo.getNameInfo().getLastName() != null ? mInfo.getNameInfo().getLastName() : value);
            list.append(14, mInfo.getNameInfo().getMiddleName() != null ? mInfo.getNameInfo().getMiddleName() : value);
        }

        /**
         * Rows 20-29. Rows 23 and 26 come from getSelectedItem, as they do in the field list.
         */
        void putAddressEntries(QuickRegistration mInfo, SparseArray list) {
            String value = "";
            list.append(20, value);
            list.append(21, mInfo.getPhoneNumberInfo().getPrimePhone() != null ? mInfo.getPhoneNumberInfo().getPrimePhone() : value);
            list.append(22, mInfo.getPhoneNumberInfo().getPrimePhoneExt() != null ? mInfo.getPhoneNumberInfo().getPrimePhoneExt() : value);
            list.append(23, mInfo.getPhoneNumberInfo() != null ? mInfo.getSelectedItem(23) : value);
            list.append(24, mInfo.getPhoneNumberInfo().getAltPhone() != null ? mInfo.getPhoneNumberInfo().getAltPhone() : value);
            list.append(25, mInfo.getPhoneNumberInfo().getAltPhoneExt() != null ? mInfo.getPhoneNumberInfo().getAltPhoneExt() : value);
            list.append(26, mInfo.getPhoneNumberInfo() != null ? mInfo.getSelectedItem(26) : value);
            list.append(27, mInfo.getPhoneNumberInfo().getTextMsgPhone() != null ? mInfo.getPhoneNumberInfo().getTextMsgPhone() : value);
            list.append(28, value);
            list.append(29, mInfo.getPhoneNumberInfo().getFax() != null ? mInfo.getPhoneNumberInfo().getFax() : value);
        }

        /**
         * Covers the location rows 36-38 as well as residence rows 39-48. Row 38 here is the raw
         * authorized-to-work text, with no placeholder.
         */
        void putResidenceEntries(QuickRegistration mInfo, SparseArray list) {
            String value = "";
            list.append(36, value);
            list.append(37, mInfo.getPrimaryLocationInfo().getCountry() != null ? mInfo.getPrimaryLocationInfo().getCountry() : value);
            list.append(38, mInfo.getPrimaryLocationInfo().getAuthorizedToWork() != null ? mInfo.getPrimaryLocationInfo().getAuthorizedToWork() : value);
            list.append(39, value);
            list.append(40, mInfo.getResidentialAddressInfo().getHomeless() != null ? mInfo.getResidentialAddressInfo().getHomeless() : value);
            list.append(41, mInfo.getResidentialAddressInfo().getAddress1() != null ? mInfo.getResidentialAddressInfo().getAddress1() : value);
            list.append(42, mInfo.getResidentialAddressInfo().getAddress2() != null ? mInfo.getResidentialAddressInfo().getAddress2() : value);
            list.append(43, mInfo.getResidentialAddressInfo().getCountry() != null ? mInfo.getResidentialAddressInfo().getCountry() : value);
            // Here the residence state comes from getState. The checks use the same getter.
            list.append(44, mInfo.getResidentialAddressInfo().getState() != null ? mInfo.getResidentialAddressInfo().getState() : value);
            list.append(45, mInfo.getResidentialAddressInfo().getCity() != null ? mInfo.getResidentialAddressInfo().getCity() : value);
            list.append(46, mInfo.getResidentialAddressInfo().getCounty() != null ? mInfo.getResidentialAddressInfo().getCounty() : value);
            list.append(47, mInfo.getResidentialAddressInfo().getZip() != null ? mInfo.getResidentialAddressInfo().getZip() : value);
            list.append(48, mInfo.getResidentialAddressInfo().getStateOfResidency() != null ? mInfo.getResidentialAddressInfo().getStateOfResidency() : value);
        }

        /**
         * Row 49 is empty here, whereas the field list puts the mail-address flag in that row.
         */
        void putMailingEntries(QuickRegistration mInfo, SparseArray list) {
            String value = "";
            list.append(49, value);
            list.append(50, value);
            list.append(51, mInfo.getMailingAddressInfo().getAddress1() != null ? mInfo.getMailingAddressInfo().getAddress1() : value);
            list.append(52, mInfo.getMailingAddressInfo().getAddress2() != null ? mInfo.getMailingAddressInfo().getAddress2() : value);
            list.append(53, mInfo.getMailingAddressInfo().getState() != null ? mInfo.getMailingAddressInfo().getState() : value);
            list.append(54, mInfo.getMailingAddressInfo().getCity() != null ? mInfo.getMailingAddressInfo().getCity() : value);
            list.append(55, mInfo.getMailingAddressInfo().getZip() != null ? mInfo.getMailingAddressInfo().getZip() : value);
            list.append(56, mInfo.getMailingAddressInfo().getCountry() != null ? mInfo.getMailingAddressInfo().getCountry() : value);
            list.append(57, mInfo.getMailingAddressInfo().getCounty() != null ? mInfo.getMailingAddressInfo().getCounty() : value);
            list.append(58, mInfo.getMailingAddressInfo().getDirections() != null ? mInfo.getMailingAddressInfo().getDirections() : value);
        }

        /**
         * Rows 59-64. Row 61 carries the stored date-of-birth confirmation.
         */
        void putDemoEntries(QuickRegistration mInfo, SparseArray list) {
            String value = "";
            list.append(59, value);
            list.append(60, mInfo.getDemographicInfo().getDob() != null ? mInfo.getDemographicInfo().getDob() : value);
            list.append(61, mInfo.getDemographicInfo().getDobConfirm() != null ? mInfo.getDemographicInfo().getDobConfirm() : value);
            list.append(62, String.valueOf(mInfo.getDemographicInfo().getAge()));
            list.append(63, mInfo.getSelectedItem(63));
            list.append(64, mInfo.getSelectedItem(64));
        }

        /**
         * Each level falls back to an empty object, so rows 65-104 are always written, most of
         * them empty. Row 70 and rows 90-103 except 93 are looked up by their own field numbers.
         */
        void putMilitaryEntries(QuickRegistration mInfo, SparseArray list) {
            MilitaryServiceItem militaryChild = mInfo.getMilitaryServiceInfo().findNoItem();
            if (militaryChild == null) {
                militaryChild = new MilitaryServiceItem();
            }
            EligibilityQuestion vetInfo = militaryChild.findNoChoice();
            if (vetInfo == null) {
                vetInfo = new EligibilityQuestion();
            }
            MultipleTour tourInfo = vetInfo.findSelectedTours();
            if (tourInfo == null) {
                tourInfo = new MultipleTour();
            }
            String value = "";
            list.append(65, value);
            list.append(66, value);
            list.append(67, militaryChild.getMilitaryServiceId() != null ? militaryChild.getMilitaryServiceId() : value);
            list.append(68, value);
            list.append(69, value);
            list.append(70, militaryChild.getSelectedValue(70));
            list.append(71, value);
            list.append(72, value);
            list.append(73, value);
            list.append(74, value);
            list.append(75, value);
            list.append(76, value);
            list.append(77, value);
            list.append(78, value);
            list.append(79, value);
            list.append(80, value);
            list.append(81, value);
            list.append(82, value);
            list.append(83, tourInfo.getDesc() != null ? tourInfo.getDesc() : value);
            list.append(84, value);
            list.append(85, value);
            list.append(86, tourInfo.getSecondEntryDate() != null ? tourInfo.getSecondEntryDate() : value);
            list.append(87, tourInfo.getSecondDischargeDate() != null ? tourInfo.getSecondDischargeDate() : value);
            list.append(88, tourInfo.getThirdEntryDate() != null ? tourInfo.getThirdEntryDate() : value);
            list.append(89, tourInfo.getThirdDischargeDate() != null ? tourInfo.getThirdDischargeDate() : value);
            list.append(90, vetInfo.getSelectedDescription(90));
            list.append(91, vetInfo.getSelectedDescription(91));
            list.append(92, vetInfo.getSelectedDescription(92));
            list.append(93, value);
            list.append(94, vetInfo.getSelectedDescription(94));
            list.append(95, vetInfo.getSelectedDescription(95));
            list.append(96, vetInfo.getSelectedDescription(96));
            list.append(97, vetInfo.getSelectedDescription(97));
            list.append(98, vetInfo.getSelectedDescription(98));
            list.append(99, vetInfo.getSelectedDescription(99));
            list.append(100, vetInfo.getSelectedDescription(100));
            list.append(101, vetInfo.getSelectedDescription(101));
            list.append(102, vetInfo.getSelectedDescription(102));
            list.append(103, vetInfo.getSelectedDescription(103));
            // Row 104 is written here, so the keys are still rising when putAccountEntries starts
            // at 105.
            list.append(104, value);
        }

        /**
         * Writes rows 105-124: the citizenship answer and document fields, the disability answer
         * and label, and the ethnicity and language answers.
         */
        void putAccountEntries(QuickRegistration mInfo, SparseArray list) {
            CitizenInfo singleItem = mInfo.getCitizenshipInfo().getSelectedAnswer();
            if (singleItem == null) {
                singleItem = new CitizenInfo();
            }
            String value = "";
            list.append(105, value);
            list.append(106, singleItem.getCitizenDesc() != null ? singleItem.getCitizenDesc() : value);
            list.append(107, singleItem.getDocumentNumber() != null ? singleItem.getDocumentNumber() : value);
            list.append(108, singleItem.getDocumentExpDate() != null ? singleItem.getDocumentExpDate() : value);
            list.append(109, value);
            list.append(110, mInfo.getSelectedItem(110));
            list.append(111, mInfo.getDisabilityInfo().getLabel() != null ? mInfo.getDisabilityInfo().getLabel() : value);
            list.append(112, value);
            list.append(113, mInfo.getSelectedItem(113));
            list.append(114, mInfo.getSelectedItem(114));
            list.append(115, mInfo.getSelectedItem(115));
            list.append(116, value);
            list.append(117, value);
            list.append(118, mInfo.getSelectedItem(118));
            list.append(119, mInfo.getSelectedItem(119));
            list.append(120, mInfo.getSelectedItem(120));
            list.append(121, mInfo.getSelectedItem(121));
            list.append(122, mInfo.getSelectedItem(122));
            list.append(123, mInfo.getSelectedItem(123));
            list.append(124, value);
        }

        /**
         * Rows 30-35. toSparseArray calls this between the phone and residence fillers, which
         * keeps the keys rising.
         */
        void putEmailEntries(QuickRegistration mInfo, SparseArray list) {
            String value = "";
            list.append(30, value);
            list.append(31, value);
            list.append(32, mInfo.getEmailInfo().getPrimaryEmail() != null ? mInfo.getEmailInfo().getPrimaryEmail() : value);
            list.append(33, mInfo.getEmailInfo().getPrimaryConfirmEmail() != null ? mInfo.getEmailInfo().getPrimaryConfirmEmail() : value);
            list.append(34, mInfo.getEmailInfo().getSecondaryEmail() != null ? mInfo.getEmailInfo().getSecondaryEmail() : value);
            list.append(35, mInfo.getEmailInfo().getSecondaryConfirmEmail() != null ? mInfo.getEmailInfo().getSecondaryConfirmEmail() : value);
        }

        /**
         * Rows 15-19. Rows 17 and 19 are empty.
         */
        void putSsnEntries(QuickRegistration mInfo, SparseArray list) {
            String value = "";
            list.append(15, value);
            list.append(16, mInfo.getSsnInfo().getSsn() != null ? mInfo.getSsnInfo().getSsn() : value);
            list.append(17, value);
            list.append(18, mInfo.getSsnInfo().getSsnConfirm() != null ? mInfo.getSsnInfo().getSsnConfirm() : value);
            list.append(19, value);
        }
    }

    /**
     * A TextWatcher base whose three callbacks do nothing, so a subclass overrides only the ones
     * it needs. fieldIndex is fixed at construction and holds the field number the subclass works
     * with.
     */
    public abstract static class FieldWatcher implements TextWatcher {
        protected final int fieldIndex;

        public FieldWatcher(int index) {
            this.fieldIndex = index;
        }

        @Override
        public void onTextChanged(CharSequence cso, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence cso, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable contentView) {
        }
    }

    /**
     * Each append method adds one localized message and a newline for each failing field. A null
     * item or null section adds that section's heading message once and stops. Selections are read
     * by field number through getSelectedItem, and blank text or the placeholder counts as
     * unanswered.
     */
    public static class ErrorChecker {

        /**
         * Returns null for null or blank input, and for an invalid expression, which is logged
         * instead of thrown. The text is trimmed before compiling, so " ^a+$ " compiles as "^a+$".
         */
        Pattern compilePattern(String p) {
            if (p != null) {
                try {
                    if (!"".equals(p.trim())) {
                        return Pattern.compile(p.trim());
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    DebugLogger.getInstance().log("RG", "compilePattern --- EXCEPTION:" + ex.toString());
                }
            }
            return null;
        }

        /**
         * Uses matches, so the whole content must fit the pattern: [a-z]{3,8} accepts "abc" but
         * not "abc1". A null pattern, null content or blank content gives false.
         */
        boolean conditionMatches(Pattern compiled, String content) {
            if (compiled != null && content != null && !"".equals(content.trim())) {
                try {
                    return compiled.matcher(content).matches();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    DebugLogger.getInstance().log("RG", "conditionMatches --- EXCEPTION:" + ex.toString());
                }
            }
            return false;
        }

        void appendLoginErrors(Context ctx, QuickRegistration item, StringBuilder remainingBuf, String notSpecifiedDef) {
            if (item == null || item.getLoginInfo() == null) {
                remainingBuf.append(ResourceHelper.readString(ctx, ResourceIds2.header_login_information)).append("\n");
                return;
            }
            // When debugOut is on, short code prefixes are written before messages to show which
            // test failed; when it is off, the messages are plain.
            boolean debugOut = DebugLogger.getInstance().isGeneralDebug();
            boolean hasUserPattern = item.getLoginInfo().getUsernamePattern() != null && !"".equals(item.getLoginInfo().getUsernamePattern().trim());
            boolean hasPwdPattern = item.getLoginInfo().getPasswordPattern() != null && !"".equals(item.getLoginInfo().getPasswordPattern().trim());

            // Each pattern is compiled once per call; the password pattern is reused for both the
            // password and its confirmation.
            Pattern compiledUserPattern = compilePattern(item.getLoginInfo().getUsernamePattern());
            Pattern compiledPwdPattern = compilePattern(item.getLoginInfo().getPasswordPattern());
            DebugLogger.getInstance().log("RG", "getMissingLoginItems --- compiled 1:" + (compiledUserPattern != null) + ", compiled 2:" + (compiledPwdPattern != null) + ", patterns:" + (item.getLoginInfo().getPasswordPattern() != null ? item.getLoginInfo().getPasswordPattern() : ""));

            boolean hasUserValue = item.getLoginInfo().getUsername() != null && !"".equals(item.getLoginInfo().getUsername().trim());
            // match stays false when no username pattern compiles. In that case every non-blank
            // username takes the second branch below, and the uP- debug prefix marks it.
            boolean match = conditionMatches(compiledUserPattern, item.getLoginInfo().getUsername());
            // Both branches add the same message. The length test uses the untrimmed username,
            // while the blank test trims. With min 6 and max 20, "bob" fails as too short, and
            // "robert" passes if it matches the pattern.
            if (!hasUserValue) {
                remainingBuf.append(compiledUserPattern == null && debugOut ? "uP-" : "");
                remainingBuf.append(ResourceHelper.readString(ctx, ResourceIds2.MM_112_username));
                remainingBuf.append("\n");
            } else if (item.getLoginInfo().getUsername().length() > item.getLoginInfo().getMaxUsernameLength() || item.getLoginInfo().getUsername().length() < item.getLoginInfo().getMinUsernameLength() || !match) {
                remainingBuf.append(compiledUserPattern == null && debugOut ? "uP-" : "");
                remainingBuf.append(ResourceHelper.readString(ctx, ResourceIds2.MM_112_username));
                remainingBuf.append("\n");
            }

            boolean isPasswordDefined = item.getLoginInfo().getPassword() != null && !"".equals(item.getLoginInfo().getPassword().trim());
            // The pattern test runs on the trimmed password, but the length bounds below use the
            // untrimmed one, so surrounding spaces count toward length.
            boolean passwordMeetsPattern = compiledPwdPattern != null && isPasswordDefined && conditionMatches(compiledPwdPattern, item.getLoginInfo().getPassword().trim());
            boolean isPasswordConfirmDefined = item.getLoginInfo().getPasswordConfirm() != null && !"".equals(item.getLoginInfo().getPasswordConfirm().trim());
            boolean passwordConfirmMeetsPattern = compiledPwdPattern != null && isPasswordConfirmDefined && conditionMatches(compiledPwdPattern, item.getLoginInfo().getPasswordConfirm().trim());
            DebugLogger.getInstance().log("RG", "addMissingLoginInfo -pd:" + isPasswordDefined + ",pm:" + passwordMeetsPattern + ",pc:" + isPasswordConfirmDefined + ",c:" + passwordConfirmMeetsPattern + ", uP:" + hasUserPattern + ", mPp:" + hasPwdPattern);
            if (!isPasswordDefined) {
                remainingBuf.append(ResourceHelper.readString(ctx, ResourceIds2.MM_52_password));
                remainingBuf.append("\n");
            } else if (item.getLoginInfo().getPassword().length() > item.getLoginInfo().getMaxPasswordLength() || item.getLoginInfo().getPassword().length() < item.getLoginInfo().getMinPasswordLength() || !passwordMeetsPattern) {
                remainingBuf.append(ResourceHelper.readString(ctx, ResourceIds2.MM_52_password));
                remainingBuf.append("\n");
            }

            // A blank confirmation is reported only when it is required; a non-blank one is always
            // checked.
            if (!isPasswordConfirmDefined) {
                if (item.getLoginInfo().isPasswordConfirmRequired()) {
                    remainingBuf.append(compiledPwdPattern == null && debugOut ? "pwdP-" : "");
                    remainingBuf.append(ResourceHelper.readString(ctx, ResourceIds2.MM_55_verify_password));
                    remainingBuf.append("\n");
                }
            } else {
                // The confirmation's length is measured after trimming, unlike the password's.
                boolean confirmTooLong = item.getLoginInfo().getPasswordConfirm().trim().length() > item.getLoginInfo().getMaxPasswordLength();
                boolean confirmTooShort = item.getLoginInfo().getPasswordConfirm().trim().length() < item.getLoginInfo().getMinPasswordLength();
                int pwd2Hash = item.getLoginInfo().getPasswordConfirm().hashCode();
                int pwd1Hash = item.getLoginInfo().getPassword() != null ? item.getLoginInfo().getPassword().hashCode() : 0;
                // Any failing test adds the verify-password message once. The debug prefix names
                // the first cause in this order: no username pattern, no password pattern, too
                // short, too long, pattern mismatch, and otherwise a mismatch with the password.
                if (confirmTooShort || confirmTooLong || !passwordConfirmMeetsPattern || pwd1Hash != pwd2Hash || !item.getLoginInfo().getPasswordConfirm().equals(item.getLoginInfo().getPassword())) {
                    if (debugOut) {
                        remainingBuf.append(compiledUserPattern == null ? "uP-" : compiledPwdPattern == null ? "pwdP-" : confirmTooShort ? "LTML-" : confirmTooLong ? "EML-" : !passwordConfirmMeetsPattern ? "PCMF-" : "EPCP-");
                    }
                    remainingBuf.append(ResourceHelper.readString(ctx, ResourceIds2.MM_55_verify_password));
                    remainingBuf.append("\n");
                    // The password values themselves are never written to the log
                    DebugLogger.getInstance().log("RG", "getMissingLoginInfo, pwd:" + (item.getLoginInfo().getPassword() != null ? "***" : "") + ", pwd confirm:" + (item.getLoginInfo().getPasswordConfirm() != null ? "***" : ""));
                }
            }

            // Each security check runs only when its item is required. The question counts as
            // unanswered when no option is selected, or its description is blank or equals the
            // placeholder that addLoginFields shows in row 7.
            if (item.getLoginInfo().isSecurityQuestionRequired()) {
                OptionItem oi = item.getLoginInfo().findSelectedQuestion();
                if (oi == null || oi.getDescription() == null || "".equals(oi.getDescription().trim()) || notSpecifiedDef.equals(oi.getDescription().trim())) {
                    remainingBuf.append(ResourceHelper.readString(ctx, ResourceIds2.MM_87_security_question));
                    remainingBuf.append("\n");
                }
            }
            if (item.getLoginInfo().isSecurityResponseRequired()) {
                if (item.getLoginInfo().getSecurityResponse() == null || "".equals(item.getLoginInfo().getSecurityResponse().trim())) {
                    remainingBuf.append(ResourceHelper.readString(ctx, ResourceIds2.MM_93_security_answer));
                    remainingBuf.append("\n");
                }
            }
        }

        /**
         * Only required name parts are checked, and only for blank text after trimming; no format
         * rules apply.
         */
        void appendNameErrors(Context ctx, QuickRegistration item, StringBuilder remainingBuf) {
            if (item == null || item.getNameInfo() == null) {
                remainingBuf.append(ResourceHelper.readString(ctx, ResourceIds2.MM_127_name)).append("\n");
                return;
            }
            if (item.getNameInfo().isFirstNameRequired()) {
                if (item.getNameInfo().getFirstName() == null || "".equals(item.getNameInfo().getFirstName().trim())) {
                    remainingBuf.append(ResourceHelper.readString(ctx, ResourceIds2.MM_81_first_name));
                    remainingBuf.append("\n");
                }
            }
            if (item.getNameInfo().isLastNameRequired()) {
                if (item.getNameInfo().getLastName() == null || "".equals(item.getNameInfo().getLastName().trim())) {
                    remainingBuf.append(ResourceHelper.readString(ctx, ResourceIds2.MM_84_last_name));
                    remainingBuf.append("\n");
                }
            }
            if (item.getNameInfo().isMiddleNameRequired()) {
                if (item.getNameInfo().getMiddleName() == null || "".equals(item.getNameInfo().getMiddleName().trim())) {
                    remainingBuf.append(ResourceHelper.readString(ctx, ResourceIds2.MM_85_middle_name));
                    remainingBuf.append("\n");
                }
            }
        }

        void appendSsnErrors(Context ctx, QuickRegistration item, StringBuilder remainingBuf) {
            if (item == null || item.getSsnInfo() == null) {
                remainingBuf.append(ResourceHelper.readString(ctx, ResourceIds2.MM_88_user_login_ssn));
                remainingBuf.append("\n");
                return;
            }

            // Presence is tested on trimmed text, and a blank optional value is skipped entirely.
            boolean hasSsn = item.getSsnInfo().getSsn() != null && !"".equals(item.getSsnInfo().getSsn().trim());
            boolean hasSsnConfirm = item.getSsnInfo().getSsnConfirm() != null && !"".equals(item.getSsnInfo().getSsnConfirm().trim());

            // An SSN is valid when it is numeric and exactly 9 characters long
            if (item.getSsnInfo().isSsnRequired()) {
                // A required SSN must be numeric and exactly 9 characters after trimming, and an
                // optional one is held to the same rule only when non-blank. " 123456789 " passes,
                // while "12345678" or "12345678A" fails.
                if (!hasSsn || !TextChecks.isNumeric(item.getSsnInfo().getSsn().trim()) || item.getSsnInfo().getSsn().trim().length() != 9) {
                    remainingBuf.append(ResourceHelper.readString(ctx, ResourceIds2.MM_88_user_login_ssn));
                    remainingBuf.append("\n");
                }
            } else if (hasSsn && (!TextChecks.isNumeric(item.getSsnInfo().getSsn().trim()) || item.getSsnInfo().getSsn().trim().length() != 9)) {
                remainingBuf.append(ResourceHelper.readString(ctx, ResourceIds2.MM_88_user_login_ssn));
                remainingBuf.append("\n");
            }

            // The confirmation follows the same rule under its own required flag, with its own
            // message.
            if (item.getSsnInfo().isReenterRequired()) {
                if (!hasSsnConfirm || !TextChecks.isNumeric(item.getSsnInfo().getSsnConfirm().trim()) || item.getSsnInfo().getSsnConfirm().trim().length() != 9) {
                    remainingBuf.append(ResourceHelper.readString(ctx, ResourceIds2.MM_96_vaforms_ssn_encrypted_confirm));
                    remainingBuf.append("\n");
                }
            } else if (hasSsnConfirm && (!TextChecks.isNumeric(item.getSsnInfo().getSsnConfirm().trim()) || item.getSsnInfo().getSsnConfirm().trim().length() != 9)) {
                remainingBuf.append(ResourceHelper.readString(ctx, ResourceIds2.MM_96_vaforms_ssn_encrypted_confirm));
                remainingBuf.append("\n");
            }

            // Values are compared by the hashCode of the trimmed strings. When both are present
            // and differ, the confirm message is added again, so a bad confirmation can produce
            // that line twice.
            if (hasSsn && hasSsnConfirm && item.getSsnInfo().getSsn().trim().hashCode() != item.getSsnInfo().getSsnConfirm().trim().hashCode()) {
                remainingBuf.append(ResourceHelper.readString(ctx, ResourceIds2.MM_96_vaforms_ssn_encrypted_confirm));
                remainingBuf.append("\n");
            }
        }

        /**
         * Phone numbers are checked for length only, not for digits: "5551234567" passes, and
         * "555-123-4567" fails at 12 characters.
         */
        void appendAddressErrors(Context ctx, QuickRegistration item, StringBuilder remainingBuf, String notSpecifiedDef) {
            if (item == null || item.getPhoneNumberInfo() == null) {
                remainingBuf.append(ResourceHelper.readString(ctx, ResourceIds2.MM_12_contact_address)).append("\n");
                return;
            }
            boolean hasPhone1 = item.getPhoneNumberInfo().getPrimePhone() != null && !"".equals(item.getPhoneNumberInfo().getPrimePhone().trim());
            boolean hasExt1 = item.getPhoneNumberInfo().getPrimePhoneExt() != null && !"".equals(item.getPhoneNumberInfo().getPrimePhoneExt().trim());
            boolean hasPhone2 = item.getPhoneNumberInfo().getAltPhone() != null && !"".equals(item.getPhoneNumberInfo().getAltPhone().trim());
            boolean hasExt2 = item.getPhoneNumberInfo().getAltPhoneExt() != null && !"".equals(item.getPhoneNumberInfo().getAltPhoneExt().trim());
            boolean hasPhone3 = item.getPhoneNumberInfo().getTextMsgPhone() != null && !"".equals(item.getPhoneNumberInfo().getTextMsgPhone().trim());
            boolean hasPhone4 = item.getPhoneNumberInfo().getFax() != null && !"".equals(item.getPhoneNumberInfo().getFax().trim());

            // Phone numbers need 10 or 11 characters, extensions at most 4
            if (item.getPhoneNumberInfo().isPrimaryPhoneRequired()) {
                if (!hasPhone1 || item.getPhoneNumberInfo().getPrimePhone().trim().length() > 11 || item.getPhoneNumberInfo().getPrimePhone().trim().length() < 10) {
                    remainingBuf.append(ResourceHelper.readString(ctx, ResourceIds2.MM_13_contact_number));
                    remainingBuf.append("\n");
                }
            } else if (hasPhone1 && (item.getPhoneNumberInfo().getPrimePhone().trim().length() > 11 || item.getPhoneNumberInfo().getPrimePhone().trim().length() < 10)) {
                remainingBuf.append(ResourceHelper.readString(ctx, ResourceIds2.MM_13_contact_number));
                remainingBuf.append("\n");
            }

            // An extension may have up to 4 characters after trimming, so "12345" fails. Both
            // extension checks use one shared message.
            if (item.getPhoneNumberInfo().isPrimePhoneExtRequired()) {
                if (!hasExt1 || item.getPhoneNumberInfo().getPrimePhoneExt().trim().length() > 4) {
                    remainingBuf.append(ResourceHelper.readString(ctx, ResourceIds2.MM_108_extension));
                    remainingBuf.append("\n");
                }
            } else if (hasExt1 && item.getPhoneNumberInfo().getPrimePhoneExt().trim().length() > 4) {
                remainingBuf.append(ResourceHelper.readString(ctx, ResourceIds2.MM_108_extension));
                remainingBuf.append("\n");
            }

            // County is read through field 23, the same row the field list fills via
            // getSelectedItem. Blank or placeholder text counts as missing.
            if (item.getPhoneNumberInfo().isPrimaryPhoneTypeRequired()) {
                String cnty = item.getSelectedItem(23);
                if (cnty == null || "".equals(cnty.trim()) || notSpecifiedDef.equals(cnty.trim())) {
                    remainingBuf.append(ResourceHelper.readString(ctx, ResourceIds2.MM_37_zip_code));
                    remainingBuf.append("\n");
                }
            }

            // Phone modes are read by index through getSelectedDesc: 0 for the primary phone and 1
            // for the alternate.
            if (item.getPhoneNumberInfo().isPrimaryPhoneModeRequired()) {
                String primaryPhoneMode = item.getPhoneNumberInfo().getSelectedDesc(0);
                if (primaryPhoneMode == null || "".equals(primaryPhoneMode.trim()) || notSpecifiedDef.equals(primaryPhoneMode.trim())) {
                    remainingBuf.append(ResourceHelper.readString(ctx, ResourceIds2.MM_35_street_address));
                    remainingBuf.append("\n");
                }
            }

            if (item.getPhoneNumberInfo().isAltPhoneRequired()) {
                if (!hasPhone2 || item.getPhoneNumberInfo().getAltPhone().trim().length() > 11 || item.getPhoneNumberInfo().getAltPhone().trim().length() < 10) {
                    remainingBuf.append(ResourceHelper.readString(ctx, ResourceIds2.MM_54_debt2_number));
                    remainingBuf.append("\n");
                }
            } else if (hasPhone2 && (item.getPhoneNumberInfo().getAltPhone().trim().length() > 11 || item.getPhoneNumberInfo().getAltPhone().trim().length() < 10)) {
                remainingBuf.append(ResourceHelper.readString(ctx, ResourceIds2.MM_54_debt2_number));
                remainingBuf.append("\n");
            }

            if (item.getPhoneNumberInfo().isAltPhoneExtRequired()) {
                if (!hasExt2 || item.getPhoneNumberInfo().getAltPhoneExt().trim().length() > 4) {
                    remainingBuf.append(ResourceHelper.readString(ctx, ResourceIds2.MM_108_extension));
                    remainingBuf.append("\n");
                }
            } else if (hasExt2 && item.getPhoneNumberInfo().getAltPhoneExt().trim().length() > 4) {
                remainingBuf.append(ResourceHelper.readString(ctx, ResourceIds2.MM_108_extension));
                remainingBuf.append("\n");
            }

            if (item.getPhoneNumberInfo().isAltPhoneTypeRequired()) {
                String cts = item.getSelectedItem(26);
                if (cts == null || "".equals(cts.trim()) || notSpecifiedDef.equals(cts.trim())) {
                    remainingBuf.append(ResourceHelper.readString(ctx, ResourceIds2.MM_36_address_city));
                    remainingBuf.append("\n");
                }
            }

            if (item.getPhoneNumberInfo().isAltPhoneModeRequired()) {
                String altPhoneMode = item.getPhoneNumberInfo().getSelectedDesc(1);
                if (altPhoneMode == null || "".equals(altPhoneMode.trim()) || notSpecifiedDef.equals(altPhoneMode.trim())) {
                    remainingBuf.append(ResourceHelper.readString(ctx, ResourceIds2.MM_116_complete_address));
                    remainingBuf.append("\n");
                }
            }

            // Unlike the other numbers, the text-message and fax lengths are taken without
            // trimming, so surrounding spaces count toward the 10-to-11 limit.
            if (item.getPhoneNumberInfo().isTextMsgPhoneRequired()) {
                if (!hasPhone3 || item.getPhoneNumberInfo().getTextMsgPhone().length() > 11 || item.getPhoneNumberInfo().getTextMsgPhone().length() < 10) {
                    remainingBuf.append(ResourceHelper.readString(ctx, ResourceIds2.MM_62_debt3_number));
                    remainingBuf.append("\n");
                }
            } else if (hasPhone3 && (item.getPhoneNumberInfo().getTextMsgPhone().length() > 11 || item.getPhoneNumberInfo().getTextMsgPhone().length() < 10)) {
                remainingBuf.append(ResourceHelper.readString(ctx, ResourceIds2.MM_62_debt3_number));
                remainingBuf.append("\n");
            }

            // When fax is optional it is checked only if present, and the method returns;
            // otherwise the required check below runs. Fax is the last check, so the return skips
            // nothing else.
            if (!item.getPhoneNumberInfo().isFaxRequired()) {
                if (hasPhone4 && (item.getPhoneNumberInfo().getFax().length() > 11 || item.getPhoneNumberInfo().getFax().length() < 10)) {
                    remainingBuf.append(ResourceHelper.readString(ctx, ResourceIds2.MM_64_debt4_number));
                    remainingBuf.append("\n");
                }
                return;
            }

            if (!hasPhone4 || item.getPhoneNumberInfo().getFax().length() > 11 || item.getPhoneNumberInfo().getFax().length() < 10) {
                remainingBuf.append(ResourceHelper.readString(ctx, ResourceIds2.MM_64_debt4_number));
                remainingBuf.append("\n");
            }
        }

        /**
         * Each address is checked by a new EmailValidator on trimmed text. The debug prefix NEoEV-
         * marks the required path and EV- the optional one.
         */
        void appendEmailErrors(Context ctx, QuickRegistration item, StringBuilder remainingBuf) {
            if (item == null || item.getEmailInfo() == null) {
                remainingBuf.append(ResourceHelper.readString(ctx, ResourceIds2.MM_26_due_date)).append("\n");
                return;
            }
            boolean hasEmail = item.getEmailInfo().getPrimaryEmail() != null && !"".equals(item.getEmailInfo().getPrimaryEmail().trim());
            boolean hasConfirm = item.getEmailInfo().getPrimaryConfirmEmail() != null && !"".equals(item.getEmailInfo().getPrimaryConfirmEmail().trim());
            boolean hasAltEmail = item.getEmailInfo().getSecondaryEmail() != null && !"".equals(item.getEmailInfo().getSecondaryEmail().trim());
            boolean hasAltConfirm = item.getEmailInfo().getSecondaryConfirmEmail() != null && !"".equals(item.getEmailInfo().getSecondaryConfirmEmail().trim());

            boolean debugOutput = DebugLogger.getInstance().isGeneralDebug();
            if (item.getEmailInfo().isPrimaryRequired()) {
                if (!hasEmail || !new EmailValidator().isValid(item.getEmailInfo().getPrimaryEmail().trim())) {
                    remainingBuf.append(debugOutput ? "NEoEV-" : "");
                    remainingBuf.append(ResourceHelper.readString(ctx, ResourceIds2.MM_32_email));
                    remainingBuf.append("\n");
                }
            } else if (hasEmail && !new EmailValidator().isValid(item.getEmailInfo().getPrimaryEmail().trim())) {
                remainingBuf.append(debugOutput ? "EV-" : "");
                remainingBuf.append(ResourceHelper.readString(ctx, ResourceIds2.MM_32_email));
                remainingBuf.append("\n");
            }

            if (item.getEmailInfo().isPrimaryConfirmRequired()) {
                if (!hasConfirm || !new EmailValidator().isValid(item.getEmailInfo().getPrimaryConfirmEmail().trim())) {
                    remainingBuf.append(debugOutput ? "NEoEV-" : "");
                    remainingBuf.append(ResourceHelper.readString(ctx, ResourceIds2.MM_33_verify_email));
                    remainingBuf.append("\n");
                }
            } else if (hasConfirm && !new EmailValidator().isValid(item.getEmailInfo().getPrimaryConfirmEmail().trim())) {
                remainingBuf.append(debugOutput ? "EV-" : "");
                remainingBuf.append(ResourceHelper.readString(ctx, ResourceIds2.MM_33_verify_email));
                remainingBuf.append("\n");
            }

            if (item.getEmailInfo().isSecondaryRequired()) {
                if (!hasAltEmail || !new EmailValidator().isValid(item.getEmailInfo().getSecondaryEmail().trim())) {
                    remainingBuf.append(debugOutput ? "NEoEV-" : "");
                    remainingBuf.append(ResourceHelper.readString(ctx, ResourceIds2.MM_34_alt_email));
                    remainingBuf.append("\n");
                }
            } else if (hasAltEmail && !new EmailValidator().isValid(item.getEmailInfo().getSecondaryEmail().trim())) {
                remainingBuf.append(debugOutput ? "EV-" : "");
                remainingBuf.append(ResourceHelper.readString(ctx, ResourceIds2.MM_34_alt_email));
                remainingBuf.append("\n");
            }

            // The secondary confirmation is the final check, so the returns in this block only end
            // the method early.
            if (item.getEmailInfo().isSecondaryConfirmRequired()) {
                if (!hasAltConfirm || !new EmailValidator().isValid(item.getEmailInfo().getSecondaryConfirmEmail().trim())) {
                    remainingBuf.append(debugOutput ? "NEoEV-" : "");
                    remainingBuf.append(ResourceHelper.readString(ctx, ResourceIds2.MM_86_alt_email_confirm));
                    remainingBuf.append("\n");
                    return;
                }
                return;
            }
            if (hasAltConfirm && !new EmailValidator().isValid(item.getEmailInfo().getSecondaryConfirmEmail().trim())) {
                remainingBuf.append(debugOutput ? "EV-" : "");
                remainingBuf.append(ResourceHelper.readString(ctx, ResourceIds2.MM_86_alt_email_confirm));
                remainingBuf.append("\n");
            }
        }

        /**
         * Authorized-to-work is read through field 38, and the placeholder counts as missing. The
         * country only needs non-blank text.
         */
        void appendLocaleErrors(Context ctx, QuickRegistration item, StringBuilder remainingBuf, String notSpecifiedDef) {
            if (item == null || item.getPrimaryLocationInfo() == null) {
                remainingBuf.append(ResourceHelper.readString(ctx, ResourceIds2.MM_118_primary_locale_heading)).append("\n");
                return;
            }
            if (item.getPrimaryLocationInfo().isAuthorizedToWorkRequired()) {
                String plo = item.getSelectedItem(38);
                if (plo == null || "".equals(plo.trim()) || notSpecifiedDef.equals(plo.trim())) {
                    remainingBuf.append(ResourceHelper.readString(ctx, ResourceIds2.MM_206_primary_locale_other));
                    remainingBuf.append("\n");
                }
            }
            if (item.getPrimaryLocationInfo().isCountryRequired()) {
                if (item.getPrimaryLocationInfo().getCountry() == null || "".equals(item.getPrimaryLocationInfo().getCountry().trim())) {
                    remainingBuf.append(ResourceHelper.readString(ctx, ResourceIds2.MM_74_registration_primary_locale));
                    remainingBuf.append("\n");
                }
            }
        }

        /**
         * A null mailing section adds its heading whatever isMailAddressDisplayed says. When the
         * section is present, its fields are checked only if isMailAddressDisplayed is true.
         */
        void appendMailingErrors(Context ctx, QuickRegistration item, StringBuilder remainingBuf) {
            if (item == null || item.getMailingAddressInfo() == null) {
                remainingBuf.append(ResourceHelper.readString(ctx, ResourceIds2.MM_30_mailing_address)).append("\n");
            } else if (item.isMailAddressDisplayed()) {
                if (item.getMailingAddressInfo().isAddress1Required()) {
                    if (item.getMailingAddressInfo().getAddress1() == null || "".equals(item.getMailingAddressInfo().getAddress1().trim())) {
                        remainingBuf.append(ResourceHelper.readString(ctx, ResourceIds2.MM_47_mailing_address_line_1));
                        remainingBuf.append("\n");
                    }
                }
                if (item.getMailingAddressInfo().isAddress2Required()) {
                    if (item.getMailingAddressInfo().getAddress2() == null || "".equals(item.getMailingAddressInfo().getAddress2().trim())) {
                        remainingBuf.append(ResourceHelper.readString(ctx, ResourceIds2.MM_48_mailing_address_line_2));
                        remainingBuf.append("\n");
                    }
                }
                if (item.getMailingAddressInfo().isCountyRequired()) {
                    if (item.getMailingAddressInfo().getCounty() == null || "".equals(item.getMailingAddressInfo().getCounty().trim())) {
                        remainingBuf.append(ResourceHelper.readString(ctx, ResourceIds2.MM_49_mailing_address_line_3));
                        remainingBuf.append("\n");
                    }
                }
                if (item.getMailingAddressInfo().isZipRequired()) {
                    if (item.getMailingAddressInfo().getZip() == null || "".equals(item.getMailingAddressInfo().getZip().trim())) {
                        remainingBuf.append(ResourceHelper.readString(ctx, ResourceIds2.MM_56_zip_code));
                        remainingBuf.append("\n");
                    }
                }
                if (item.getMailingAddressInfo().isStateRequired()) {
                    if (item.getMailingAddressInfo().getState() == null || "".equals(item.getMailingAddressInfo().getState().trim())) {
                        remainingBuf.append(ResourceHelper.readString(ctx, ResourceIds2.MM_51_state));
                        remainingBuf.append("\n");
                    }
                }
                if (item.getMailingAddressInfo().isCountryRequired()) {
                    if (item.getMailingAddressInfo().getCountry() == null || "".equals(item.getMailingAddressInfo().getCountry().trim())) {
                        remainingBuf.append(ResourceHelper.readString(ctx, ResourceIds2.MM_53_country));
                        remainingBuf.append("\n");
                    }
                }
                if (item.getMailingAddressInfo().isCityRequired()) {
                    if (item.getMailingAddressInfo().getCity() == null || "".equals(item.getMailingAddressInfo().getCity().trim())) {
                        remainingBuf.append(ResourceHelper.readString(ctx, ResourceIds2.MM_50_ef_city));
                        remainingBuf.append("\n");
                    }
                }
            }
        }

        /**
         * Both date-of-birth checks are gated by isDobConfirmRequired and use the same message, so
         * a record missing both values adds that line twice.
         */
        void appendDemoErrors(Context ctx, QuickRegistration item, StringBuilder remainingBuf, String notSpecifiedDef) {
            if (item == null || item.getDemographicInfo() == null) {
                remainingBuf.append(ResourceHelper.readString(ctx, ResourceIds2.MM_70_demographic_info)).append("\n");
                return;
            }
            if (item.getDemographicInfo().isDobConfirmRequired() && (item.getDemographicInfo().getDob() == null || "".equals(item.getDemographicInfo().getDob().trim()) || notSpecifiedDef.equals(item.getDemographicInfo().getDob().trim()))) {
                remainingBuf.append(ResourceHelper.readString(ctx, ResourceIds2.demographic_name));
                remainingBuf.append("\n");
            }
            if (item.getDemographicInfo().isDobConfirmRequired() && (item.getDemographicInfo().getDobConfirm() == null || "".equals(item.getDemographicInfo().getDobConfirm().trim()) || notSpecifiedDef.equals(item.getDemographicInfo().getDobConfirm().trim()))) {
                remainingBuf.append(ResourceHelper.readString(ctx, ResourceIds2.demographic_name));
                remainingBuf.append("\n");
            }
            // The row 63 and row 64 checks are both gated by isGenderRequired, and each has its
            // own message.
            if (item.getDemographicInfo().isGenderRequired()) {
                String dob = item.getSelectedItem(63);
                if ((dob == null || "".equals(dob.trim()) || notSpecifiedDef.equals(dob.trim()))) {
                    remainingBuf.append(ResourceHelper.readString(ctx, ResourceIds2.MM_82_date_of_birth));
                    remainingBuf.append("\n");
                }
            }
            if (item.getDemographicInfo().isGenderRequired()) {
                String gen = item.getSelectedItem(64);
                if ((gen == null || "".equals(gen.trim()) || notSpecifiedDef.equals(gen.trim()))) {
                    remainingBuf.append(ResourceHelper.readString(ctx, ResourceIds2.MM_83_gender));
                    remainingBuf.append("\n");
                }
            }
        }

        /**
         * Residence fields are checked without looking at isResidentialAddressDisplayed, so a
         * hidden residence section can still add errors.
         */
        void appendResidenceErrors(Context ctx, QuickRegistration item, StringBuilder remainingBuf, String notSpecifiedDef) {
            if (item == null) {
                remainingBuf.append(ResourceHelper.readString(ctx, ResourceIds2.MM_14_residence_address_heading)).append("\n");
                return;
            }
            // A null item has already returned. A null section adds the heading here and then
            // skips to the end of the method.
            if (item.getResidentialAddressInfo() == null) {
                remainingBuf.append(ResourceHelper.readString(ctx, ResourceIds2.MM_14_residence_address_heading)).append("\n");
            } else {
                if (item.getResidentialAddressInfo().isHomelessRequired()) {
                    // The homeless answer is read through field 40, whereas the builder reads
                    // getHomeless; the placeholder counts as missing.
                    String valid = item.getSelectedItem(40);
                    if ((valid == null || "".equals(valid.trim()) || notSpecifiedDef.equals(valid.trim()))) {
                        remainingBuf.append(ResourceHelper.readString(ctx, ResourceIds2.MM_119_residence_info_address_label));
                        remainingBuf.append("\n");
                    }
                }
                if (item.getResidentialAddressInfo().isAddress1Required() && (item.getResidentialAddressInfo().getAddress1() == null || "".equals(item.getResidentialAddressInfo().getAddress1().trim()))) {
                    remainingBuf.append(ResourceHelper.readString(ctx, ResourceIds2.MM_99_residence_info_address_line_1));
                    remainingBuf.append("\n");
                }
                if (item.getResidentialAddressInfo().isAddress2Required() && (item.getResidentialAddressInfo().getAddress2() == null || "".equals(item.getResidentialAddressInfo().getAddress2().trim()))) {
                    remainingBuf.append(ResourceHelper.readString(ctx, ResourceIds2.MM_100_residence_info_address_line_2));
                    remainingBuf.append("\n");
                }
                // Directions are checked here, although the field list has no residence directions
                // row.
                if (item.getResidentialAddressInfo().isDirectionsRequired() && (item.getResidentialAddressInfo().getDirections() == null || "".equals(item.getResidentialAddressInfo().getDirections().trim()))) {
                    remainingBuf.append(ResourceHelper.readString(ctx, ResourceIds2.MM_117_complete_address));
                    remainingBuf.append("\n");
                }
                if (item.getResidentialAddressInfo().isZipRequired()) {
                    if (item.getResidentialAddressInfo().getZip() == null || "".equals(item.getResidentialAddressInfo().getZip().trim())) {
                        remainingBuf.append(ResourceHelper.readString(ctx, ResourceIds2.MM_103_residence_info_zip_code));
                        remainingBuf.append("\n");
                    }
                }
                if (item.getResidentialAddressInfo().isCityRequired()) {
                    if (item.getResidentialAddressInfo().getCity() == null || "".equals(item.getResidentialAddressInfo().getCity().trim())) {
                        remainingBuf.append(ResourceHelper.readString(ctx, ResourceIds2.MM_101_residence_info_address_city));
                        remainingBuf.append("\n");
                    }
                }
                if (item.getResidentialAddressInfo().isStateRequired()) {
                    if (item.getResidentialAddressInfo().getState() == null || "".equals(item.getResidentialAddressInfo().getState().trim())) {
                        remainingBuf.append(ResourceHelper.readString(ctx, ResourceIds2.MM_106_residence_info_state));
                        remainingBuf.append("\n");
                    }
                }
                if (item.getResidentialAddressInfo().isCountyRequired()) {
                    if (item.getResidentialAddressInfo().getCounty() == null || "".equals(item.getResidentialAddressInfo().getCounty().trim())) {
                        remainingBuf.append(ResourceHelper.readString(ctx, ResourceIds2.MM_102_residence_info_county));
                        remainingBuf.append("\n");
                    }
                }
                if (item.getResidentialAddressInfo().isCountryRequired()) {
                    if (item.getResidentialAddressInfo().getCountry() == null || "".equals(item.getResidentialAddressInfo().getCountry().trim())) {
                        remainingBuf.append(ResourceHelper.readString(ctx, ResourceIds2.MM_256_country_code));
                        remainingBuf.append("\n");
                    }
                }
                if (item.getResidentialAddressInfo().isStateOfResidencyRequired()) {
                    if (item.getResidentialAddressInfo().getStateOfResidency() == null || "".equals(item.getResidentialAddressInfo().getStateOfResidency().trim())) {
                        remainingBuf.append(ResourceHelper.readString(ctx, ResourceIds2.MM_104_residence_info_phone_number));
                        remainingBuf.append("\n");
                    }
                }
            }
        }

        /**
         * A null service section or an empty item list adds the military message and stops. All
         * other checks run only when the section is required.
         */
        void appendMilitaryErrors(Context ctx, QuickRegistration item, StringBuilder remainingBuf, String notSpecifiedDef) {
            if (item == null || item.getMilitaryServiceInfo() == null || item.getMilitaryServiceInfo().getItems() == null || item.getMilitaryServiceInfo().getItems().size() == 0) {
                remainingBuf.append(ResourceHelper.readString(ctx, ResourceIds2.MM_222_military)).append("\n");
                return;
            }

            if (item.getMilitaryServiceInfo().isRequired()) {
                MilitaryServiceItem militaryChild = item.getMilitaryServiceInfo().findNoItem();
                if (militaryChild == null) {
                    remainingBuf.append(ResourceHelper.readString(ctx, ResourceIds2.MM_222_military));
                    remainingBuf.append("\n");
                    return;
                }

                // The deeper checks apply only when the service item's description is "yes",
                // ignoring case; any other description, or null, passes.
                if (militaryChild.getMilitaryServiceDesc() != null && "yes".equals(militaryChild.getMilitaryServiceDesc().toLowerCase(Locale.US).trim())) {
                    EligibilityQuestion vetInfo = militaryChild.findNoChoice();
                    // A missing, blank or placeholder question id adds the message through the
                    // else branch. A "yes" id defers to isValidSelection with the placeholder, and
                    // any other id needs the spouse question answered. For example, description
                    // "Yes", id "No" and a blank spouse answer add one military line.
                    if (vetInfo != null && vetInfo.getQuestionId() != null && !"".equals(vetInfo.getQuestionId().trim()) && !notSpecifiedDef.equals(vetInfo.getQuestionId().trim())) {
                        if ("yes".equals(vetInfo.getQuestionId().toLowerCase(Locale.US).trim())) {
                            if (!militaryChild.isValidSelection(notSpecifiedDef)) {
                                remainingBuf.append(ResourceHelper.readString(ctx, ResourceIds2.MM_222_military));
                                remainingBuf.append("\n");
                            }
                        } else if (militaryChild.getSpouseQuestion() == null || "".equals(militaryChild.getSpouseQuestion().trim()) || notSpecifiedDef.equals(militaryChild.getSpouseQuestion().trim())) {
                            remainingBuf.append(ResourceHelper.readString(ctx, ResourceIds2.MM_222_military));
                            remainingBuf.append("\n");
                        }
                    } else {
                        remainingBuf.append(ResourceHelper.readString(ctx, ResourceIds2.MM_222_military));
                        remainingBuf.append("\n");
                    }
                }
            }
        }

        /**
         * Only the row 110 answer is checked, and only when disability is required.
         */
        void appendDisabilityErrors(Context ctx, QuickRegistration item, StringBuilder remainingBuf, String notSpecifiedDef) {
            if (item == null || item.getDisabilityInfo() == null) {
                remainingBuf.append(ResourceHelper.readString(ctx, ResourceIds2.MM_228_disability)).append("\n");
                return;
            }
            if (item.getDisabilityInfo().isDisabilityRequired()) {
                String answer = item.getSelectedItem(110);
                if ((answer == null || "".equals(answer.trim()) || notSpecifiedDef.equals(answer.trim()))) {
                    remainingBuf.append(ResourceHelper.readString(ctx, ResourceIds2.MM_228_disability));
                    remainingBuf.append("\n");
                }
            }
        }

        /**
         * Race rows 113 and 114 share the race required flag but report separate messages. The
         * race codes are checked under the Haitian flag.
         */
        void appendEthnicErrors(Context ctx, QuickRegistration item, StringBuilder remainingBuf, String notSpecifiedDef) {
            if (item == null || item.getEthnicityInfo() == null) {
                remainingBuf.append(ResourceHelper.readString(ctx, ResourceIds2.MM_240_ethnic)).append("\n");
                return;
            }
            if (item.getEthnicityInfo().isRaceRequired()) {
                String result = item.getSelectedItem(113);
                if ((result == null || "".equals(result.trim()) || notSpecifiedDef.equals(result.trim()))) {
                    remainingBuf.append(ResourceHelper.readString(ctx, ResourceIds2.MM_241_ethnicity));
                    remainingBuf.append("\n");
                }
            }
            if (item.getEthnicityInfo().isRaceRequired()) {
                String result = item.getSelectedItem(114);
                if ((result == null || "".equals(result.trim()) || notSpecifiedDef.equals(result.trim()))) {
                    remainingBuf.append(ResourceHelper.readString(ctx, ResourceIds2.MM_242_race));
                    remainingBuf.append("\n");
                }
            }
            if (item.getEthnicityInfo().isHaitianRequired()) {
                String description = item.getEthnicityInfo().getSelectedRaceCodes();
                if ((description == null || "".equals(description.trim()) || notSpecifiedDef.equals(description.trim()))) {
                    remainingBuf.append(ResourceHelper.readString(ctx, ResourceIds2.MM_281_ethnicity_subtype));
                    remainingBuf.append("\n");
                }
            }
            // The Hispanic answer must be given when it is required. A "yes" answer then opens the
            // language follow-ups, checked in this order: assistance (120), interpreter (122), TTY
            // (121), then proficiency.
            if (item.getEthnicityInfo().isHispanicRequired()) {
                String result = item.getSelectedItem(118);
                if ((result == null || "".equals(result.trim()) || notSpecifiedDef.equals(result.trim()))) {
                    remainingBuf.append(ResourceHelper.readString(ctx, ResourceIds2.MM_243_hispanic));
                    remainingBuf.append("\n");
                }
                if (result != null && "yes".equals(result.toLowerCase(Locale.US).trim())) {
                    SecondaryLanguageEntry ethnicEng = item.getEthnicityInfo().getSelectedLanguage();
                    // A "yes" answer with no SecondaryLanguageEntry behind it is reported under the
                    // Hispanic label.
                    if (ethnicEng != null) {
                        if (ethnicEng.getLangAssistanceIsRequired()) {
                            String value = ethnicEng.getSelectedValue(120);
                            if (value != null && !"".equals(value.trim()) && !notSpecifiedDef.equals(value.trim())) {
                                // Validation writes back into the record: each accepted sub-answer
                                // is copied into the SecondaryLanguageEntry through its setter.
                                // Building the error text therefore changes the item it checks,
                                // and calling it twice repeats the copy.
                                ethnicEng.setLangAssistance(value);
                            } else {
                                remainingBuf.append(ResourceHelper.readString(ctx, ResourceIds2.MM_253_lang_assist_required));
                                remainingBuf.append("\n");
                            }
                        }
                        if (ethnicEng.getRequiresInterpreterIsRequired()) {
                            String value = ethnicEng.getSelectedValue(122);
                            if (value != null && !"".equals(value.trim()) && !notSpecifiedDef.equals(value.trim())) {
                                ethnicEng.setRequiresInterpreter(value);
                            } else {
                                remainingBuf.append(ResourceHelper.readString(ctx, ResourceIds2.MM_55_requires_interpreter));
                                remainingBuf.append("\n");
                            }
                        }
                        if (ethnicEng.getRequiresTTYServicesIsRequired()) {
                            String value = ethnicEng.getSelectedValue(121);
                            if (value != null && !"".equals(value.trim()) && !notSpecifiedDef.equals(value.trim())) {
                                ethnicEng.setRequiresTTYServices(value);
                            } else {
                                remainingBuf.append(ResourceHelper.readString(ctx, ResourceIds2.MM_254_requires_tty_services));
                                remainingBuf.append("\n");
                            }
                        }
                        if (ethnicEng.getEnglishProficiencyIsRequired()) {
                            // A missing or empty proficiency list adds the message and ends the
                            // method, because this is the last check.
                            if (ethnicEng.getEnglishProficiencyInfo() == null || ethnicEng.getEnglishProficiencyInfo().size() <= 0) {
                                remainingBuf.append(ResourceHelper.readString(ctx, ResourceIds2.MM_109_proficiency));
                                remainingBuf.append("\n");
                                return;
                            }
                            // The first selected proficiency option decides
                            ChoiceOption selectedItem = null;
                            Iterator it = ethnicEng.getEnglishProficiencyInfo().iterator();
                            while (true) {
                                if (it.hasNext()) {
                                    ChoiceOption option = (ChoiceOption) it.next();
                                    if (option != null && option.isSelected()) {
                                        selectedItem = option;
                                        break;
                                    }
                                } else {
                                    break;
                                }
                            }
                            // A selected option with a null or placeholder description counts as
                            // unanswered. If option A is unselected and option B is selected with
                            // the description "Fluent", B decides the result and the check passes.
                            if (selectedItem == null || selectedItem.getDescription() == null || notSpecifiedDef.equals(selectedItem.getDescription().trim())) {
                                remainingBuf.append(ResourceHelper.readString(ctx, ResourceIds2.MM_109_proficiency));
                                remainingBuf.append("\n");
                            }
                        }
                    } else {
                        remainingBuf.append(ResourceHelper.readString(ctx, ResourceIds2.MM_243_hispanic));
                        remainingBuf.append("\n");
                    }
                }
            }
        }

        /**
         * All checks run only when citizenship is required. With no selected answer, the status
         * message is added once and the method stops.
         */
        void appendAccountErrors(Context ctx, QuickRegistration item, StringBuilder remainingBuf, String notSpecifiedDef) {
            if (item == null || item.getCitizenshipInfo() == null) {
                remainingBuf.append(ResourceHelper.readString(ctx, ResourceIds2.citizenship_status)).append("\n");
                return;
            }
            if (item.getCitizenshipInfo().isCitizenRequired()) {
                CitizenInfo singleItem = item.getCitizenshipInfo().getSelectedAnswer();
                if (singleItem == null) {
                    remainingBuf.append(ResourceHelper.readString(ctx, ResourceIds2.citizenship_status));
                    remainingBuf.append("\n");
                    return;
                }
                if (singleItem.getCitizenDesc() == null || "".equals(singleItem.getCitizenDesc().trim()) || notSpecifiedDef.equals(singleItem.getCitizenDesc().trim())) {
                    remainingBuf.append(ResourceHelper.readString(ctx, ResourceIds2.citizenship_status));
                    remainingBuf.append("\n");
                }
                // The document number and expiry date are checked only for blank text, each under
                // its own required flag.
                if (singleItem.isDocumentNumberRequired() && (singleItem.getDocumentNumber() == null || "".equals(singleItem.getDocumentNumber().trim()))) {
                    remainingBuf.append(ResourceHelper.readString(ctx, ResourceIds2.MM_157_account_number));
                    remainingBuf.append("\n");
                }
                if (singleItem.isDocumentExpDateRequired() && (singleItem.getDocumentExpDate() == null || "".equals(singleItem.getDocumentExpDate().trim()))) {
                    remainingBuf.append(ResourceHelper.readString(ctx, ResourceIds2.MM_158_account_exp_date));
                    remainingBuf.append("\n");
                }
            }
        }
    }
}
