/*
 * Reads the device owner's profile contact from the contacts provider into a ContactEntry, then
 * copies that entry into RegistrationSession's current event. DetailsLoader.loadDetails runs fixed
 * steps. The base profile row supplies the full name, contact key and photo URI that later steps
 * test. The postal, email and phone steps select rows by that key or, failing it, by the value
 * kept through setVersion. Each query goes through ContactQuery.queryCursor, which turns integer
 * type codes into a projection, a selection clause and the profile data URI. populateProfile then
 * fills the event's name, addresses, phones and emails, and the session photo, picking each slot's
 * source by a fixed preference order.
 */
package app.profile;

import app.attachment.AttachmentHelper;
import app.contacts.ContactEntry;
import app.contacts.PostalAddress;
import app.error.ErrorReporter;
import app.model.ContactIdPair;
import app.storage.FileStore;
import app.text.TextChecks;
import app.util2.DebugLogger;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Abstract and holding only static members, it acts as a namespace: callers reach populateProfile
 * and DetailsLoader through the class name, and nothing here creates an instance of it.
 */
public abstract class ProfileMapper{
    /**
     * Copies a loaded ContactEntry into the current registration event. A null profile, or no event
     * even after restoreEvent, makes this a no-op. Each section runs only when both its source
     * part and its target on the event are non-null. Fields a section does not pick keep their
     * earlier values and are not cleared.
     */
    static public void populateProfile(ContactEntry profile){
        if(profile == null) return;

        // restoreEvent is tried only when no event is current. If the event is still null
        // afterwards, the check below skips every section, so the profile is dropped without any
        // error or return value to signal it.
        if(RegistrationSession.getInstance().getCurrentEvent() == null){
            RegistrationSession.getInstance().restoreEvent();
        }

        if(RegistrationSession.getInstance().getCurrentEvent() != null){
            //construct data fields
            boolean bHomeAddressInfo = false;
            boolean bHomePhoneInfo = false;
            boolean bMobilePhoneInfo = false;
            boolean bWorkPhoneInfo = false;
            boolean bFaxWorkPhoneInfo = false;
            boolean bFaxHomePhoneInfo = false;
            boolean bOtherPhoneInfo = false;
            boolean bOtherFaxPhoneInfo = false;
            boolean bWorkMobilePhoneInfo = false;
            boolean bEmailOneInfo = false;
            boolean bEmailTwoInfo = false;
            boolean bEmailThreeInfo = false;
            boolean bEmailFourInfo = false;

            //name
            if(profile.getNameInfoSummary() != null) {
                // Null name parts are written as empty strings rather than skipped. A profile with
                // only a first name still blanks any middle and last name already on the event.
                if(RegistrationSession.getInstance().getCurrentEvent().getNameInfo() != null) {
                    RegistrationSession.getInstance().getCurrentEvent().getNameInfo().setFirstName(profile.getNameInfoSummary().getFirstName() != null
                            ? profile.getNameInfoSummary().getFirstName() : "");
                    RegistrationSession.getInstance().getCurrentEvent().getNameInfo().setMiddleName(profile.getNameInfoSummary().getMiddleName() != null
                            ? profile.getNameInfoSummary().getMiddleName() : "");
                    RegistrationSession.getInstance().getCurrentEvent().getNameInfo().setLastName(profile.getNameInfoSummary().getLastName() != null
                            ? profile.getNameInfoSummary().getLastName() : "");
                    // Demographic option 1 is picked from the title first, compared lower-cased
                    // and trimmed: "ms" or "mrs" selects "0" and "mr" selects "1". Any other
                    // non-blank title, say "dr", leaves the option as it was. It also stops the
                    // suffix and full-name checks below, because they run only when the title is
                    // blank.
                    if(profile.getNameInfoSummary().getTitle() != null && !"".equals(profile.getNameInfoSummary().getTitle().trim())) {
                        if ("ms".equals(profile.getNameInfoSummary().getTitle().toLowerCase().trim())
                            || "mrs".equals(profile.getNameInfoSummary().getTitle().toLowerCase().trim())) {
                            RegistrationSession.getInstance().getCurrentEvent().getDemographicInfo().selectOption(1, "0");
                        } else if ("mr".equals(profile.getNameInfoSummary().getTitle().toLowerCase().trim())) {
                            RegistrationSession.getInstance().getCurrentEvent().getDemographicInfo().selectOption(1, "1");
                        }
                    }else{
                        // With a blank title, a suffix of "jr" or "sr" (case and surrounding
                        // spaces ignored) selects "1". Any other non-blank suffix changes nothing,
                        // and the full name is consulted only when the suffix is blank too.
                        if(profile.getNameInfoSummary().getSuffix() != null && !"".equals(profile.getNameInfoSummary().getSuffix().trim())) {
                            if ("jr".equals(profile.getNameInfoSummary().getSuffix().toLowerCase().trim())
                                    || "sr".equals(profile.getNameInfoSummary().getSuffix().toLowerCase().trim())) {
                                RegistrationSession.getInstance().getCurrentEvent().getDemographicInfo().selectOption(1, "1");
                            }
                        }else if(profile.getNameInfoSummary().getFullName() != null && !"".equals(profile.getNameInfoSummary().getFullName().trim())){
                            // The full name is searched for substrings, with the dotted forms
                            // "jr.", "sr." and "mr." tested before "ms." and "mrs.". Example: "Ann
                            // Lee Mrs." lower-cases to "ann lee mrs.", which lacks "mr." because
                            // an "s" follows "mr", so it selects "0". A name holding both "sr."
                            // and "ms." selects "1", since that test comes first.
                            if (profile.getNameInfoSummary().getFullName().toLowerCase().trim().contains("jr.")
                                    || profile.getNameInfoSummary().getFullName().toLowerCase().trim().contains("sr.")
                                    || profile.getNameInfoSummary().getFullName().toLowerCase().trim().contains("mr.")) {
                                RegistrationSession.getInstance().getCurrentEvent().getDemographicInfo().selectOption(1, "1");
                            }else if (profile.getNameInfoSummary().getFullName() != null
                                    && (profile.getNameInfoSummary().getFullName().toLowerCase().trim().contains("ms.")
                                    || profile.getNameInfoSummary().getFullName().toLowerCase().trim().contains("mrs."))) {
                                RegistrationSession.getInstance().getCurrentEvent().getDemographicInfo().selectOption(1, "0");
                            }
                        }
                    }
                }
            }
            //home address
            if(profile.getHomeAddressSummary() != null) {
                if(RegistrationSession.getInstance().getCurrentEvent().getResidentialAddressInfo() != null) {
                    // The home address counts as present only when its street is non-blank; city,
                    // state or post code alone do not set it. With a street, homeless becomes "No"
                    // and the choice "0". Without one, both are set to empty strings, but the
                    // remaining address fields are still copied.
                    bHomeAddressInfo = !(profile.getHomeAddressSummary().getStreet() == null
                            || "".equals(profile.getHomeAddressSummary().getStreet().trim()));
                    RegistrationSession.getInstance().getCurrentEvent().getResidentialAddressInfo().setHomeless(bHomeAddressInfo ? "No" : "");
                    RegistrationSession.getInstance().getCurrentEvent().getResidentialAddressInfo().selectChoice(bHomeAddressInfo ? "0" : "");

                    RegistrationSession.getInstance().getCurrentEvent().getResidentialAddressInfo().setAddress1(profile.getHomeAddressSummary().getStreet() != null
                            ? profile.getHomeAddressSummary().getStreet() : "");
                    // Address line two takes the post box. Directions are cleared whenever this
                    // section runs, so earlier directions on the event do not survive a profile
                    // load.
                    RegistrationSession.getInstance().getCurrentEvent().getResidentialAddressInfo().setAddress2(profile.getHomeAddressSummary().getPostBox() != null
                            ? profile.getHomeAddressSummary().getPostBox() : "");
                    RegistrationSession.getInstance().getCurrentEvent().getResidentialAddressInfo().setCity(profile.getHomeAddressSummary().getCity() != null
                            ? profile.getHomeAddressSummary().getCity() : "");
                    RegistrationSession.getInstance().getCurrentEvent().getResidentialAddressInfo().setState(profile.getHomeAddressSummary().getState() != null
                            ? profile.getHomeAddressSummary().getState() : "");
                    RegistrationSession.getInstance().getCurrentEvent().getResidentialAddressInfo().setCountry(profile.getHomeAddressSummary().getCountry() != null
                            ? profile.getHomeAddressSummary().getCountry() : "");
                    RegistrationSession.getInstance().getCurrentEvent().getResidentialAddressInfo().setZip(profile.getHomeAddressSummary().getPostCode() != null
                            ? profile.getHomeAddressSummary().getPostCode() : "");
                    RegistrationSession.getInstance().getCurrentEvent().getResidentialAddressInfo().setDirections("");
                    //area code: first two characters when the value has three or more
                    if(profile.getHomeAddressSummary().getPostCode() != null && !"".equals(profile.getHomeAddressSummary().getPostCode())){
                        String strAreaCode = profile.getHomeAddressSummary().getPostCode();
                        // Example: post code "90210" has length five, so the county becomes "90".
                        // A two-character code such as "AB" is kept whole, and a null or empty
                        // code clears the county. The empty test does not trim, so a code of three
                        // spaces yields a county of two spaces.
                        if(profile.getHomeAddressSummary().getPostCode().length() >= 3){
                            strAreaCode = profile.getHomeAddressSummary().getPostCode().substring(0, 2);
                        }
                        RegistrationSession.getInstance().getCurrentEvent().getResidentialAddressInfo().setCounty(strAreaCode);
                    }else{
                        RegistrationSession.getInstance().getCurrentEvent().getResidentialAddressInfo().setCounty("");
                    }
                }
            }
            //personal data, also filled from the home address
            if(profile.getHomeAddressSummary() != null) {
                // The mailing address repeats the home street, city, state, country and post code.
                // Address line two is cleared instead of taking the post box, and no county or
                // homeless choice is set here.
                if(RegistrationSession.getInstance().getCurrentEvent().getMailingAddressInfo() != null) {
                    RegistrationSession.getInstance().getCurrentEvent().getMailingAddressInfo().setAddress1(profile.getHomeAddressSummary().getStreet() != null
                            ? profile.getHomeAddressSummary().getStreet() : "");
                    RegistrationSession.getInstance().getCurrentEvent().getMailingAddressInfo().setAddress2("");
                    RegistrationSession.getInstance().getCurrentEvent().getMailingAddressInfo().setCity(profile.getHomeAddressSummary().getCity() != null
                            ? profile.getHomeAddressSummary().getCity() : "");
                    RegistrationSession.getInstance().getCurrentEvent().getMailingAddressInfo().setState(profile.getHomeAddressSummary().getState() != null
                            ? profile.getHomeAddressSummary().getState() : "");
                    RegistrationSession.getInstance().getCurrentEvent().getMailingAddressInfo().setCountry(profile.getHomeAddressSummary().getCountry() != null
                            ? profile.getHomeAddressSummary().getCountry() : "");
                    RegistrationSession.getInstance().getCurrentEvent().getMailingAddressInfo().setDirections("");
                    RegistrationSession.getInstance().getCurrentEvent().getMailingAddressInfo().setZip(profile.getHomeAddressSummary().getPostCode() != null
                            ? profile.getHomeAddressSummary().getPostCode() : "");
                }
            }
            //phone info
            if(profile.getPhoneInfo() != null && RegistrationSession.getInstance().getCurrentEvent().getPhoneNumberInfo() != null) {
                // Each flag means non-null and non-blank after trimming. The values themselves are
                // passed through TextChecks.normalize before they are stored.
                bHomePhoneInfo = !(profile.getPhoneInfo().getHomePhone() == null
                        || "".equals(profile.getPhoneInfo().getHomePhone().trim()));
                bMobilePhoneInfo = !(profile.getPhoneInfo().getMobilePhone() == null
                        || "".equals(profile.getPhoneInfo().getMobilePhone().trim()));
                bWorkPhoneInfo = !(profile.getPhoneInfo().getWorkPhone() == null
                        || "".equals(profile.getPhoneInfo().getWorkPhone().trim()));
                bFaxWorkPhoneInfo = !(profile.getPhoneInfo().getWorkFax() == null
                        || "".equals(profile.getPhoneInfo().getWorkFax().trim()));
                bFaxHomePhoneInfo = !(profile.getPhoneInfo().getHomeFax() == null
                        || "".equals(profile.getPhoneInfo().getHomeFax().trim()));
                bOtherPhoneInfo = !(profile.getPhoneInfo().getOtherPhone() == null
                        || "".equals(profile.getPhoneInfo().getOtherPhone().trim()));
                bOtherFaxPhoneInfo = !(profile.getPhoneInfo().getOtherFax() == null
                        || "".equals(profile.getPhoneInfo().getOtherFax().trim()));
                bWorkMobilePhoneInfo = !(profile.getPhoneInfo().getWorkMobile() == null
                        || "".equals(profile.getPhoneInfo().getWorkMobile().trim()));
                //display order: other phone, work mobile, mobile, home, fax work
                if (bOtherPhoneInfo) {
                    // The primary phone goes to the first present of other, work mobile, mobile,
                    // home and work fax, and the alternate to the first present one ranked below
                    // it. The text-message number is set only when the primary or alternate is a
                    // mobile or work mobile. Example: with only mobile and home present, primary
                    // and text-message become the mobile and the alternate the home number. The
                    // work phone never fills these slots; it feeds the fax below.
                    RegistrationSession.getInstance().getCurrentEvent().getPhoneNumberInfo().setPrimePhone(TextChecks.normalize(profile.getPhoneInfo().getOtherPhone()));
                    if (bWorkMobilePhoneInfo) {
                        RegistrationSession.getInstance().getCurrentEvent().getPhoneNumberInfo().setAltPhone(TextChecks.normalize(profile.getPhoneInfo().getWorkMobile()));
                        RegistrationSession.getInstance().getCurrentEvent().getPhoneNumberInfo().setTextMsgPhone(TextChecks.normalize(profile.getPhoneInfo().getWorkMobile()));
                    } else if (bMobilePhoneInfo) {
                        RegistrationSession.getInstance().getCurrentEvent().getPhoneNumberInfo().setAltPhone(TextChecks.normalize(profile.getPhoneInfo().getMobilePhone()));
                        RegistrationSession.getInstance().getCurrentEvent().getPhoneNumberInfo().setTextMsgPhone(TextChecks.normalize(profile.getPhoneInfo().getMobilePhone()));
                    } else if (bHomePhoneInfo) {
                        // A home or work-fax alternate sets no text-message number, so whatever
                        // the event held in that slot stays.
                        RegistrationSession.getInstance().getCurrentEvent().getPhoneNumberInfo().setAltPhone(TextChecks.normalize(profile.getPhoneInfo().getHomePhone()));
                    } else if (bFaxWorkPhoneInfo) {
                        RegistrationSession.getInstance().getCurrentEvent().getPhoneNumberInfo().setAltPhone(TextChecks.normalize(profile.getPhoneInfo().getWorkFax()));
                    }
                } else if (bWorkMobilePhoneInfo) {
                    RegistrationSession.getInstance().getCurrentEvent().getPhoneNumberInfo().setPrimePhone(TextChecks.normalize(profile.getPhoneInfo().getWorkMobile()));
                    RegistrationSession.getInstance().getCurrentEvent().getPhoneNumberInfo().setTextMsgPhone(TextChecks.normalize(profile.getPhoneInfo().getWorkMobile()));
                    // When both work mobile and mobile are present, the text-message number is
                    // written twice, and the mobile number, written second, is the one kept.
                    if (bMobilePhoneInfo) {
                        RegistrationSession.getInstance().getCurrentEvent().getPhoneNumberInfo().setAltPhone(TextChecks.normalize(profile.getPhoneInfo().getMobilePhone()));
                        RegistrationSession.getInstance().getCurrentEvent().getPhoneNumberInfo().setTextMsgPhone(TextChecks.normalize(profile.getPhoneInfo().getMobilePhone()));
                    } else if (bHomePhoneInfo) {
                        RegistrationSession.getInstance().getCurrentEvent().getPhoneNumberInfo().setAltPhone(TextChecks.normalize(profile.getPhoneInfo().getHomePhone()));
                    } else if (bFaxWorkPhoneInfo) {
                        RegistrationSession.getInstance().getCurrentEvent().getPhoneNumberInfo().setAltPhone(TextChecks.normalize(profile.getPhoneInfo().getWorkFax()));
                    }
                } else if (bMobilePhoneInfo) {
                    // A mobile primary becomes the text-message number even when no alternate is
                    // found.
                    RegistrationSession.getInstance().getCurrentEvent().getPhoneNumberInfo().setPrimePhone(TextChecks.normalize(profile.getPhoneInfo().getMobilePhone()));
                    RegistrationSession.getInstance().getCurrentEvent().getPhoneNumberInfo().setTextMsgPhone(TextChecks.normalize(profile.getPhoneInfo().getMobilePhone()));
                    if (bHomePhoneInfo) {
                        RegistrationSession.getInstance().getCurrentEvent().getPhoneNumberInfo().setAltPhone(TextChecks.normalize(profile.getPhoneInfo().getHomePhone()));
                    } else if (bFaxWorkPhoneInfo) {
                        //fax work phone
                        RegistrationSession.getInstance().getCurrentEvent().getPhoneNumberInfo().setAltPhone(TextChecks.normalize(profile.getPhoneInfo().getWorkFax()));
                    }
                } else if (bHomePhoneInfo) {
                    // A home primary sets no text-message number; only a work fax can become its
                    // alternate.
                    RegistrationSession.getInstance().getCurrentEvent().getPhoneNumberInfo().setPrimePhone(TextChecks.normalize(profile.getPhoneInfo().getHomePhone()));
                    //fax work phone
                    if (bFaxWorkPhoneInfo) {
                        RegistrationSession.getInstance().getCurrentEvent().getPhoneNumberInfo().setAltPhone(TextChecks.normalize(profile.getPhoneInfo().getWorkFax()));
                    }
                } else if (bFaxWorkPhoneInfo) {
                    // A work fax becomes the primary only when every higher-ranked number is
                    // blank, and then no alternate or text-message number is set.
                    RegistrationSession.getInstance().getCurrentEvent().getPhoneNumberInfo().setPrimePhone(TextChecks.normalize(profile.getPhoneInfo().getWorkFax()));
                }
                //other fax phone, then work phone, then fax home phone
                if (bOtherFaxPhoneInfo) {
                    // The fax slot takes the first present of other fax, work phone and home fax.
                    // Example: a work phone and a home fax with no other fax put the normalized
                    // work phone in the fax slot, and the home fax goes unused.
                    RegistrationSession.getInstance().getCurrentEvent().getPhoneNumberInfo().setFax(TextChecks.normalize(profile.getPhoneInfo().getOtherFax()));
                } else if (bWorkPhoneInfo) {
                    RegistrationSession.getInstance().getCurrentEvent().getPhoneNumberInfo().setFax(TextChecks.normalize(profile.getPhoneInfo().getWorkPhone()));
                } else if (bFaxHomePhoneInfo) {
                    RegistrationSession.getInstance().getCurrentEvent().getPhoneNumberInfo().setFax(TextChecks.normalize(profile.getPhoneInfo().getHomeFax()));
                }
            }

            //email
            if(profile.getEmailInfo() != null && RegistrationSession.getInstance().getCurrentEvent().getEmailInfo() != null){
                // Emails count as present when non-blank after trimming, but the stored value is
                // the untrimmed original. Unlike phones, emails are not passed through
                // TextChecks.normalize.
                bEmailOneInfo = !(profile.getEmailInfo().getHomeEmail() == null
                        || "".equals(profile.getEmailInfo().getHomeEmail().trim()));
                bEmailTwoInfo = !(profile.getEmailInfo().getWorkEmail() == null
                        || "".equals(profile.getEmailInfo().getWorkEmail().trim()));
                bEmailThreeInfo = !(profile.getEmailInfo().getOtherEmail() == null
                        || "".equals(profile.getEmailInfo().getOtherEmail().trim()));
                bEmailFourInfo = !(profile.getEmailInfo().getMobileEmail() == null
                        || "".equals(profile.getEmailInfo().getMobileEmail().trim()));

                // The primary email is the first present of home, work, other and mobile, and the
                // secondary is the first present one ranked below it. Example: with only work and
                // mobile present, primary is work and secondary is mobile. With a single address
                // the secondary keeps its earlier value.
                if(bEmailOneInfo) {
                    RegistrationSession.getInstance().getCurrentEvent().getEmailInfo().setPrimaryEmail(profile.getEmailInfo().getHomeEmail());
                    if(bEmailTwoInfo){
                        RegistrationSession.getInstance().getCurrentEvent().getEmailInfo().setSecondaryEmail(profile.getEmailInfo().getWorkEmail());
                    }else if(bEmailThreeInfo){
                        RegistrationSession.getInstance().getCurrentEvent().getEmailInfo().setSecondaryEmail(profile.getEmailInfo().getOtherEmail());
                    }else if(bEmailFourInfo){
                        RegistrationSession.getInstance().getCurrentEvent().getEmailInfo().setSecondaryEmail(profile.getEmailInfo().getMobileEmail());
                    }
                }else if(bEmailTwoInfo) {
                    RegistrationSession.getInstance().getCurrentEvent().getEmailInfo().setPrimaryEmail(profile.getEmailInfo().getWorkEmail());
                    if(bEmailThreeInfo){
                        RegistrationSession.getInstance().getCurrentEvent().getEmailInfo().setSecondaryEmail(profile.getEmailInfo().getOtherEmail());
                    }else if(bEmailFourInfo){
                        RegistrationSession.getInstance().getCurrentEvent().getEmailInfo().setSecondaryEmail(profile.getEmailInfo().getMobileEmail());
                    }
                }else if(bEmailThreeInfo) {
                    RegistrationSession.getInstance().getCurrentEvent().getEmailInfo().setPrimaryEmail(profile.getEmailInfo().getOtherEmail());
                    if(bEmailFourInfo){
                        RegistrationSession.getInstance().getCurrentEvent().getEmailInfo().setSecondaryEmail(profile.getEmailInfo().getMobileEmail());
                    }
                }else if(bEmailFourInfo) {
                    // A mobile email alone becomes the primary and leaves the secondary unchanged.
                    RegistrationSession.getInstance().getCurrentEvent().getEmailInfo().setPrimaryEmail(profile.getEmailInfo().getMobileEmail());
                }
            }
            //photo
            if(profile.getPhotoInfo().getPhotoData() != null){
                RegistrationSession.getInstance().setPhotoData(profile.getPhotoInfo().getPhotoData());
            }
        }
    }

    /**
     * Reads the device owner's profile contact through ContactsContract in a fixed order and
     * collects it into a new ContactEntry. Steps that find no row, no column or no id return
     * quietly, so the result may be only partly filled.
     */
    static public class DetailsLoader {
        /**
         * Each helper catches its own query and stream exceptions, so a partial or even empty
         * entry is still returned. Null comes back only when an exception reaches this method, for
         * example from a helper's code outside its try block or from the log lines here.
         */
        public ContactEntry loadDetails(Context context){
            DebugLogger.getInstance().log("Profile", "getDetails --- START");
            ContactEntry profile = new ContactEntry();
            // The order of the calls below matters. loadBaseDetails sets the full name and contact
            // key that loadContactDetails needs. loadNameDetails may call setVersion with the name
            // row's raw contact id, which the address, email and phone loaders fall back on when
            // the contact key is not positive.
            try{
                //step one - access base details
                loadBaseDetails(context, profile);

                DebugLogger.getInstance().log("Profile", "getDetails --- id:" + profile.getContactKey() + ", rawContactId:" + profile.getVersion() + ", nameRawContactId:" + profile.getRawContactId() + ", photoId:" + profile.getPhotoFileId());
                //step two - with any data found in first step, access more details as necessary
                //collect the row ids linked to the contact id (if any was found in first step)
                loadContactDetails(context, profile);
                //then its identity
                loadNameDetails(context, profile);
                //then its photo
                loadPhotoDetails(context, profile);
                // This second log runs after the name step, so comparing it with the first shows
                // whether setVersion picked up a raw contact id.
                DebugLogger.getInstance().log("Profile", "getDetails --- id:" + profile.getContactKey() + ", rawContactId:" + profile.getVersion() + ", nameRawContactId:" + profile.getRawContactId() + ", photoId:" + profile.getPhotoFileId());

                //step three - using the contact id or raw contact id, access any data associated with it
                loadAddressDetails(context, profile);
                // The email and phone loaders, like the address loader before them, each run their
                // own query and write separate parts of the entry, so their relative order only
                // changes the log sequence.
                loadEmailDetails(context, profile);
                loadPhoneDetails(context, profile);

                DebugLogger.getInstance().log("Profile", "getDetails --- details:" + profile.toString());
                return profile;
            }catch(Exception e){
                // The stack trace goes to standard error, and ErrorReporter.describe turns the
                // same exception into text for the debug log.
                e.printStackTrace();
                String strException =  ErrorReporter.describe(e);
                DebugLogger.getInstance().log("Profile", "getDetails --- exception:" + strException);
            }
            return null;
        }

        /**
         * Passing PROFILE as all three codes and no id leaves id mode off, and selectionClause has
         * no case for PROFILE. The query therefore runs with a null selection over the profile
         * data URI, using the PROFILE_CUSTOM projection. Only the first row is read; any further
         * rows are ignored.
         */
        private void loadBaseDetails(Context context, ContactEntry profile){
            DebugLogger.getInstance().log("Profile", "accessBaseUserDetails --- START");
            try(Cursor cursor = ContactQuery.queryCursor(context
                    , ContactQuery.PROFILE, ContactQuery.PROFILE, -1)){
                // An empty cursor takes the same else branch as a null one, so both log "no
                // cursor" and leave the entry untouched.
                if (cursor != null && cursor.getCount() > 0) {
                    DebugLogger.getInstance().log("Profile", "accessBaseUserDetails --- valid size:" + cursor.getCount());
                    AttachmentHelper.AttachmentDetailsReader.logCursorNames("Profile", cursor);

                    // moveToFirst can still fail after a positive count; that case is only logged,
                    // and no field of the entry is set.
                    if (cursor.moveToFirst()) {
                        DebugLogger.getInstance().log("Profile", "accessBaseUserDetails --- move to first");

                        // Each column is looked up by name and read only when getColumnIndex finds
                        // it. A missing column gives "" or -1, while a present column may still
                        // give null from getString, so these values can reach the entry as null.
                        String strDisplayName = cursor.getColumnIndex("display_name") != -1 ? cursor.getString(cursor.getColumnIndex("display_name")) : "";
                        String strAltName = cursor.getColumnIndex("display_name_alt") != -1 ? cursor.getString(cursor.getColumnIndex("display_name_alt")) : "";
                        String strPrimaryName = cursor.getColumnIndex("display_name") != -1 ? cursor.getString(cursor.getColumnIndex("display_name")) : "";
                        String strPrimarySrc = cursor.getColumnIndex("display_name_source") != -1 ? cursor.getString(cursor.getColumnIndex("display_name_source")) : "";
                        // A missing _id leaves the contact key at -1, and every later loader
                        // treats a key that is not positive as absent.
                        long uId = cursor.getColumnIndex("_id") != -1 ? cursor.getLong(cursor.getColumnIndex("_id")) : -1L;
                        String strKey = cursor.getColumnIndex("lookup") != -1 ? cursor.getString(cursor.getColumnIndex("lookup")) : "";
                        int nNameRawContactId = cursor.getColumnIndex("name_raw_contact_id") != -1 ? cursor.getInt(cursor.getColumnIndex("name_raw_contact_id")) : -1;
                        // photo_file_id and photo_id are read as ints, with -1 when the column is
                        // missing. photo_id is later stored as text, so a missing column becomes
                        // the string "-1".
                        int nPhotoFileId = cursor.getColumnIndex("photo_file_id") != -1 ? cursor.getInt(cursor.getColumnIndex("photo_file_id")) : -1;
                        int nPhotoId = cursor.getColumnIndex("photo_id") != -1 ? cursor.getInt(cursor.getColumnIndex("photo_id")) : -1;
                        String strThumbUri = cursor.getColumnIndex("photo_thumb_uri") != -1 ? cursor.getString(cursor.getColumnIndex("photo_thumb_uri")) : "";
                        String strPhotoUri = cursor.getColumnIndex("photo_uri") != -1 ? cursor.getString(cursor.getColumnIndex("photo_uri")) : "";
                        String strAltSortKey = cursor.getColumnIndex("sort_key_alt") != -1 ? cursor.getString(cursor.getColumnIndex("sort_key_alt")) : "";
                        String strSortKey = cursor.getColumnIndex("sort_key") != -1? cursor.getString(cursor.getColumnIndex("sort_key")) : "";
                        int hasPhone = cursor.getColumnIndex("has_phone_number") != -1 ? cursor.getInt(cursor.getColumnIndex("has_phone_number")) : -1;
                        DebugLogger.getInstance().log("Profile", "accessBaseUserDetails --- strSortKeyAlt:" + (strAltSortKey != null ? strAltSortKey : "") + ", strSortKeyPrimary:" + (strSortKey != null ? strSortKey : "") + ", uId:" + uId + ", strSortKeyPrimary:" + (strSortKey != null ? strSortKey : ""));

                        // The display name becomes the full name. loadContactDetails needs it
                        // non-blank, and populateProfile scans it for title markers when no title
                        // or suffix is set.
                        profile.getNameInfoSummary().setFullName(strDisplayName);

                        DebugLogger.getInstance().log("Profile", "accessBaseUserDetails --- lookup key:" + (strKey != null? strKey : ""));
                        profile.setRawContactId(nNameRawContactId);
                        profile.setPhotoFileId(nPhotoFileId);
                        profile.setLookup(strKey);

                        profile.setDisplayNameAlt(strAltName);
                        profile.setDisplayNamePrime(strPrimaryName);
                        profile.setDisplayNameSrc(strPrimarySrc);

                        profile.setSortKeyPrimary(strSortKey);
                        profile.setSortKeyAlt(strAltSortKey);

                        profile.setContactKey(uId);
                        profile.getPhotoInfo().setPhotoId(String.valueOf(nPhotoId));
                        profile.getPhotoInfo().setPhoneNumberCode(String.valueOf(hasPhone));
                        // The photo URI stored here is what loadPhotoDetails reads back; a null or
                        // blank value makes that step return without opening anything.
                        profile.getPhotoInfo().setPhotoUri(strPhotoUri);
                        profile.getPhotoInfo().setThumbnailUri(strThumbUri);
                    } else {
                        DebugLogger.getInstance().log("Profile", "accessBaseUserDetails --- no move to first");
                    }
                } else {
                    //also reached for an empty cursor
                    DebugLogger.getInstance().log("Profile", "accessBaseUserDetails --- no cursor");
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        /**
         * Gathers (row id, contact id) pairs for the contact key into the entry's item list. It
         * returns early, leaving the items untouched, when the full name is blank or the key is
         * not positive, so it depends on loadBaseDetails having run first.
         */
        private void loadContactDetails(Context context, ContactEntry profile){
            DebugLogger.getInstance().log("Profile", "accessContactDetails --- START");
            if(profile.getNameInfoSummary().getFullName() == null || "".equals(profile.getNameInfoSummary().getFullName().trim())){
                return;
            }
            DebugLogger.getInstance().log("Profile", "accessContactDetails --- display name:" + profile.getNameInfoSummary().getFullName());
            //if has id the logic below is applied, otherwise nothing
            if(!(profile.getContactKey() > 0)){
                return;
            }
            DebugLogger.getInstance().log("Profile", "accessContactDetails --- id");

            String strContactId = String.valueOf(profile.getContactKey());

            // The list is created when absent and emptied otherwise, so a second call on the same
            // entry replaces the pairs instead of appending duplicates. Because the clearing
            // happens before the query, a query that fails leaves the list empty.
            if(profile.getItems() == null){
                profile.setItems(new ArrayList<>());
            }else{
                profile.getItems().clear();
            }
            // CONTACT_ID uses the "contact_id=?" clause whatever the id mode, so it needs the
            // non-blank id built above; the positive-key check guarantees that.
            try(Cursor cursor = ContactQuery.queryCursor(context
                    , ContactQuery.CONTACT_ID, ContactQuery.CONTACT_ID, ContactQuery.CONTACT_ID, strContactId)){
                if (cursor != null) {
                    DebugLogger.getInstance().log("Profile", "accessContactDetails --- has cursor");
                    AttachmentHelper.AttachmentDetailsReader.logCursorNames("Profile", cursor);
                    if(cursor.getCount() > 0){
                        DebugLogger.getInstance().log("Profile", "accessContactDetails --- valid size:" + cursor.getCount());
                        if (cursor.moveToFirst()) {
                            DebugLogger.getInstance().log("Profile", "accessContactDetails --- move to first");
                            // The do-while after moveToFirst visits every row, the first included,
                            // until moveToNext returns false.
                            do{
                                long rawId = cursor.getColumnIndex("_id") != -1 ? cursor.getLong(cursor.getColumnIndex("_id")) : -1L;
                                long contactId = -1L;
                                if(cursor.getColumnIndex("contact_id") != -1){
                                    DebugLogger.getInstance().log("Profile", "accessContactDetails --- has contact id column");
                                    contactId = cursor.getLong(cursor.getColumnIndex("contact_id"));
                                }else{
                                    DebugLogger.getInstance().log("Profile", "accessContactDetails --- does not have contact id column");
                                }
                                DebugLogger.getInstance().log("Profile", "accessContactDetails --- results:" + rawId + "|" + contactId);
                                // A pair is added only when both ids were read. A row lacking the
                                // contact_id column is logged and skipped.
                                if(contactId != -1L && rawId != -1L){
                                    profile.getItems().add(new ContactIdPair(rawId, contactId));
                                }
                                // setTimestamp receives the first row's contact id, and only while
                                // getTimestamp still returns -1. An entry whose timestamp is
                                // already set keeps it across rows and across calls.
                                if(profile.getTimestamp() == -1L && contactId != -1L){
                                    profile.setTimestamp(contactId);
                                }
                            }while (cursor.moveToNext());
                        } else {
                            DebugLogger.getInstance().log("Profile", "accessContactDetails --- no move to first");
                        }
                    }else{
                        DebugLogger.getInstance().log("Profile", "accessContactDetails --- invalid size");
                    }
                } else {
                    DebugLogger.getInstance().log("Profile", "accessContactDetails --- cursor is null");
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        /**
         * Reads the structured name row for the contact key or, when the key is not positive, for
         * the value from getVersion. With neither positive it returns without querying, and only
         * the first matching row is used.
         */
        private void loadNameDetails(Context context, ContactEntry profile){
            DebugLogger.getInstance().log("Profile", "findNameDetails --- START");

            String strId;
            if(profile.getContactKey() > 0){
                strId = String.valueOf(profile.getContactKey());
            }else{
                if(profile.getVersion() <= 0){
                    return;
                }
                strId = String.valueOf(profile.getVersion());
            }
            try(Cursor cursor = ContactQuery.queryCursor(context
                    , ContactQuery.NAMES, ContactQuery.NAMES, ContactQuery.NAMES, strId)){
                // A null or empty cursor leaves the name parts from earlier steps untouched.
                if (cursor != null && cursor.getCount() > 0) {
                    AttachmentHelper.AttachmentDetailsReader.logCursorNames("Profile", cursor);
                    DebugLogger.getInstance().log("Profile", "findNameDetails --- valid size:" + cursor.getCount());
                    if (cursor.moveToFirst()) {
                        DebugLogger.getInstance().log("Profile", "findNameDetails --- move to first");
                        long rawId = cursor.getColumnIndex("raw_contact_id") != -1 ? cursor.getLong(cursor.getColumnIndex("raw_contact_id")) : -1L;

                        DebugLogger.getInstance().log("Profile", "findNameDetails --- raw contact id associated with the name:" + rawId);

                        // The name parts overwrite the entry's earlier values even when a column
                        // is missing, which writes an empty string. The title and suffix set here
                        // drive the demographic choice in populateProfile.
                        String strGiven = cursor.getColumnIndex("data2") != -1 ? cursor.getString(cursor.getColumnIndex("data2")) : "";
                        String strFamily = cursor.getColumnIndex("data3") != -1 ? cursor.getString(cursor.getColumnIndex("data3")) : "";
                        String strMiddle = cursor.getColumnIndex("data5") != -1 ? cursor.getString(cursor.getColumnIndex("data5")) : "";
                        String strTitle = cursor.getColumnIndex("data4") != -1 ? cursor.getString(cursor.getColumnIndex("data4")) : "";
                        String strSuffix = cursor.getColumnIndex("data6") != -1 ? cursor.getString(cursor.getColumnIndex("data6")) : "";

                        profile.getNameInfoSummary().setFirstName(strGiven);
                        profile.getNameInfoSummary().setLastName(strFamily);
                        profile.getNameInfoSummary().setMiddleName(strMiddle);
                        profile.getNameInfoSummary().setTitle(strTitle);
                        profile.getNameInfoSummary().setSuffix(strSuffix);

                        // setVersion is updated only when raw_contact_id was read. Example: a row
                        // with raw_contact_id 42 stores 42, which the address, email and phone
                        // loaders then use if the contact key is not positive.
                        if(rawId != -1L) {
                            profile.setVersion(rawId);
                        }
                    } else {
                        DebugLogger.getInstance().log("Profile", "findNameDetails --- no move to first");
                    }
                }else{
                    DebugLogger.getInstance().log("Profile", "findNameDetails --- cursor does not possess information to collect");
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        /**
         * Copies the bytes behind the photo URI set by loadBaseDetails into the photo info. It
         * returns at once when that URI is null or blank, and a null stream from
         * FileStore.openAssetStream leaves the photo data unset.
         */
        private void loadPhotoDetails(Context context, ContactEntry profile){
            DebugLogger.getInstance().log("Profile", "findPhotoDetails --- START");

            if(profile.getPhotoInfo().getPhotoUri() == null || "".equals(profile.getPhotoInfo().getPhotoUri().trim())){
                return;
            }
            DebugLogger.getInstance().log("Profile", "findPhotoDetails --- photo uri valid");

            ByteArrayOutputStream outputStream = null;
            try (InputStream inputStream = FileStore.openAssetStream(context, profile.getPhotoInfo().getPhotoUri())){
                if(inputStream != null){
                    outputStream = new ByteArrayOutputStream();

                    byte[] current = new byte[1024];
                    int readBytes = 0;

                    // Reads in 1024-byte chunks until read returns -1, writing only the count
                    // actually read. Example: a 2500-byte photo arrives as 1024, 1024 and 452
                    // bytes, and the buffer ends up holding exactly 2500.
                    while (true) {
                        readBytes = inputStream.read(current, 0, 1024);
                        if (readBytes == -1) {
                            break;
                        }
                        outputStream.write(current, 0, readBytes);
                    }
                    // The bytes are stored only after the whole stream is read, so a read that
                    // throws partway leaves the photo data as it was.
                    profile.getPhotoInfo().setPhotoData(outputStream.toByteArray());
                }
            }catch(Exception e){
                e.printStackTrace();
            }finally {
                // The input stream is closed by try-with-resources. The output buffer, created
                // only when a stream opened, is closed here separately, and a failure to close it
                // is only printed.
                if(outputStream != null){
                    try {
                        outputStream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        /**
         * Reads every postal row and sorts it by type into the home or work summary. With a
         * positive contact key it selects on contact_id (ADDRESS). Otherwise it selects on
         * raw_contact_id (ADDRESS_R) with the value from getVersion, and it returns when that is
         * not positive either.
         */
        private void loadAddressDetails(Context context, ContactEntry profile){
            DebugLogger.getInstance().log("Profile", "findProfileAddressDetails --- START");

            String strId;
            int nMode;
            if(profile.getContactKey() > 0){
                strId = String.valueOf(profile.getContactKey());
                nMode = ContactQuery.ADDRESS;
            }else{
                if(profile.getVersion() <= 0){
                    return;
                }
                // Reaching this branch means getVersion is positive, so the version is the id
                // used.
                strId = String.valueOf(profile.getVersion() > 0? profile.getVersion() : profile.getContactKey());
                nMode = ContactQuery.ADDRESS_R;
            }
            // typeValue ADDRESS picks ADDRESS_PROJECTION in both modes, because only nMode decides
            // the selection clause.
            try(Cursor cursor = ContactQuery.queryCursor(context
                    , ContactQuery.ADDRESS, ContactQuery.ADDRESS, nMode, strId)){
                if (cursor != null) {
                    DebugLogger.getInstance().log("Profile", "findProfileAddressDetails --- has cursor");
                    if(cursor.getCount() > 0){
                        DebugLogger.getInstance().log("Profile", "findProfileAddressDetails --- valid size:" + cursor.getCount());
                        AttachmentHelper.AttachmentDetailsReader.logCursorNames("Profile", cursor);
                        if (cursor.moveToFirst()) {
                            DebugLogger.getInstance().log("Profile", "findProfileAddressDetails --- move to first");
                            do{
                                String strPostBox = cursor.getColumnIndex("data5") != -1 ? cursor.getString(cursor.getColumnIndex("data5")) : "";
                                String strNeighborhood = cursor.getColumnIndex("data6") != -1 ? cursor.getString(cursor.getColumnIndex("data6")) : "";
                                String strState = cursor.getColumnIndex("data8") != -1 ? cursor.getString(cursor.getColumnIndex("data8")) : "";
                                String strAddress = cursor.getColumnIndex("data1") != -1 ? cursor.getString(cursor.getColumnIndex("data1")) : "";
                                String strPostCode = cursor.getColumnIndex("data9") != -1 ? cursor.getString(cursor.getColumnIndex("data9")) : "";
                                String strStreet = cursor.getColumnIndex("data4") != -1 ? cursor.getString(cursor.getColumnIndex("data4")) : "";
                                String strCountry = cursor.getColumnIndex("data10") != -1 ? cursor.getString(cursor.getColumnIndex("data10")) : "";
                                String strCity = cursor.getColumnIndex("data7") != -1 ? cursor.getString(cursor.getColumnIndex("data7")) : "";
                                int nType = cursor.getColumnIndex("data2") != -1 ? cursor.getInt(cursor.getColumnIndex("data2")) : -1;
                                // strFull is built only for the log: the non-blank parts in the
                                // order address, post code, street, country, city, each followed
                                // by "|", then " type:" and the type. Example: address "1 Main
                                // St", city "Town", type 1 gives "1 Main St|Town| type:1".
                                String strFull = (strAddress != null && !"".equals(strAddress.trim())? strAddress + "|" : "")
                                        + (strPostCode != null && !"".equals(strPostCode.trim())? strPostCode + "|" : "")
                                        + (strStreet != null && !"".equals(strStreet.trim())? strStreet + "|" : "")
                                        + (strCountry != null && !"".equals(strCountry.trim())? strCountry + "|" : "")
                                        + (strCity != null && !"".equals(strCity.trim())? strCity + "|" : "");
                                strFull = strFull + " type:" + nType;

                                DebugLogger.getInstance().log("Profile", "findProfileAddressDetails --- results:" + strFull);

                                PostalAddress address = new PostalAddress();
                                address.setType(nType);
                                address.setAddress(strAddress);
                                address.setCountry(strCountry);
                                address.setCity(strCity);
                                address.setNeighborhood(strNeighborhood);
                                address.setPostBox(strPostBox);
                                address.setPostCode(strPostCode);
                                address.setState(strState);
                                address.setStreet(strStreet);

                                // Home and work rows overwrite any earlier row of the same type,
                                // so the last one read wins. An other-type row fills home only
                                // while no home is set. With rows other then home, the home row
                                // ends up in the home summary; with home then other, the home row
                                // stays. Rows of any other type are dropped, and populateProfile
                                // reads only the home summary.
                                switch(nType) {
                                    case ContactsContract.CommonDataKinds.StructuredPostal.TYPE_HOME:
                                        profile.setHomeAddressSummary(address);
                                        break;
                                    case ContactsContract.CommonDataKinds.StructuredPostal.TYPE_WORK:
                                        profile.setWorkAddressSummary(address);
                                        break;
                                    case ContactsContract.CommonDataKinds.StructuredPostal.TYPE_OTHER:
                                        if(profile.getHomeAddressSummary() == null){
                                            profile.setHomeAddressSummary(address);
                                        }
                                        break;
                                }
                            }while (cursor.moveToNext());
                        } else {
                            DebugLogger.getInstance().log("Profile", "findProfileAddressDetails --- no move to first");
                        }
                    }else{
                        DebugLogger.getInstance().log("Profile", "findProfileAddressDetails --- cursor does not possess information to collect");
                    }
                }else{
                    DebugLogger.getInstance().log("Profile", "findProfileAddressDetails --- no cursor");
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        /**
         * Collects email addresses by type. It selects on contact_id (EMAIL) or, when the contact
         * key is not positive, on raw_contact_id (EMAIL_R) with the value from getVersion; with
         * neither positive it returns.
         */
        private void loadEmailDetails(Context context, ContactEntry profile){
            DebugLogger.getInstance().log("Profile", "findProfileEmailDetails --- START");

            String strId;
            int nMode;
            if(profile.getContactKey() > 0){
                strId = String.valueOf(profile.getContactKey());
                nMode = ContactQuery.EMAIL;
            }else{
                if(profile.getVersion() <= 0){
                    return;
                }
                strId = String.valueOf(profile.getVersion());
                nMode = ContactQuery.EMAIL_R;
            }
            try(Cursor cursor = ContactQuery.queryCursor(context
                    , ContactQuery.EMAIL, ContactQuery.EMAIL, nMode, strId)){
                if (cursor != null && cursor.getCount() > 0) {
                    AttachmentHelper.AttachmentDetailsReader.logCursorNames("Profile", cursor);
                    DebugLogger.getInstance().log("Profile", "findProfileEmailDetails --- valid size:" + cursor.getCount());
                    if (cursor.moveToFirst()) {
                        DebugLogger.getInstance().log("Profile", "findProfileEmailDetails --- move to first");
                        do{
                            String emailAddress = cursor.getColumnIndex("data1") != -1 ? cursor.getString(cursor.getColumnIndex("data1")) : "";
                            int nType = cursor.getColumnIndex("data2") != -1 ? cursor.getInt(cursor.getColumnIndex("data2")) : -1;
                            String strFull = (emailAddress != null && !"".equals(emailAddress.trim())? emailAddress + "|" : "");
                            strFull = strFull + " type:" + nType;
                            DebugLogger.getInstance().log("Profile", "findProfileEmailDetails --- results:" + strFull);
                            // Types 1 to 4 fill the home, work, other and mobile email. Any other
                            // type is skipped without a log line, and a later row of the same type
                            // overwrites an earlier one. An address can be null when its column
                            // holds null.
                            switch(nType) {
                                case 1:
                                    profile.getEmailInfo().setHomeEmail(emailAddress);
                                    break;
                                case 2:
                                    profile.getEmailInfo().setWorkEmail(emailAddress);
                                    break;
                                case 3:
                                    profile.getEmailInfo().setOtherEmail(emailAddress);
                                    break;
                                case 4:
                                    profile.getEmailInfo().setMobileEmail(emailAddress);
                                    break;
                            }
                        }while (cursor.moveToNext());
                    } else {
                        DebugLogger.getInstance().log("Profile", "findProfileEmailDetails --- no move to first");
                    }
                }else{
                    DebugLogger.getInstance().log("Profile", "findProfileEmailDetails --- cursor does not possess information to collect");
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        /**
         * Collects phone numbers by type with the same id choice as the email loader: contact_id
         * under PHONE, or raw_contact_id under PHONE_R with the value from getVersion.
         */
        private void loadPhoneDetails(Context context, ContactEntry profile){
            DebugLogger.getInstance().log("Profile", "findProfilePhoneDetails --- START");

            String strId;
            int nMode;
            if(profile.getContactKey() > 0){
                strId = String.valueOf(profile.getContactKey());
                nMode = ContactQuery.PHONE;
            }else{
                if(profile.getVersion() <= 0){
                    return;
                }
                strId = String.valueOf(profile.getVersion());
                nMode = ContactQuery.PHONE_R;
            }
            try(Cursor cursor = ContactQuery.queryCursor(context
                    , ContactQuery.PHONE, ContactQuery.PHONE, nMode, strId)){
                if (cursor != null && cursor.getCount() > 0) {
                    DebugLogger.getInstance().log("Profile", "findProfilePhoneDetails --- valid size:" + cursor.getCount());
                    if (cursor.moveToFirst()) {
                        DebugLogger.getInstance().log("Profile", "findProfilePhoneDetails --- move to first");
                        do{
                            String strPhone = cursor.getColumnIndex("data1") != -1 ? cursor.getString(cursor.getColumnIndex("data1")) : "";
                            int nType = cursor.getColumnIndex("data2") != -1 ? cursor.getInt(cursor.getColumnIndex("data2")) : -1;
                            String strFull = (strPhone != null && !"".equals(strPhone.trim())? strPhone : "");
                            strFull = strFull + " type:" + nType;
                            DebugLogger.getInstance().log("Profile", "findProfilePhoneDetails --- results:" + strFull);
                            // Types map to slots: 1 home, 2 mobile, 3 work, 4 work fax, 5 home
                            // fax, 7 other, 13 other fax, 17 work mobile. Anything else, including
                            // -1 for a missing type column, is logged and dropped. A later row of
                            // a type overwrites an earlier one, so with two mobile rows the last
                            // one read is kept.
                            switch(nType) {
                                case 1:
                                    profile.getPhoneInfo().setHomePhone(strPhone);
                                    break;
                                case 2:
                                    profile.getPhoneInfo().setMobilePhone(strPhone);
                                    break;
                                case 3:
                                    profile.getPhoneInfo().setWorkPhone(strPhone);
                                    break;
                                case 4:
                                    profile.getPhoneInfo().setWorkFax(strPhone);
                                    break;
                                case 5:
                                    profile.getPhoneInfo().setHomeFax(strPhone);
                                    break;
                                case 7:
                                    profile.getPhoneInfo().setOtherPhone(strPhone);
                                    break;
                                case 13:
                                    profile.getPhoneInfo().setOtherFax(strPhone);
                                    break;
                                case 17:
                                    profile.getPhoneInfo().setWorkMobile(strPhone);
                                    break;
                                default:
                                    DebugLogger.getInstance().log("Profile", "findProfilePhoneDetails --- invalid type");
                                    break;
                            }
                        }while (cursor.moveToNext());
                    } else {
                        DebugLogger.getInstance().log("Profile", "findProfilePhoneDetails --- no move to first");
                    }
                }else{
                    DebugLogger.getInstance().log("Profile", "findProfilePhoneDetails --- cursor does not possess information to collect");
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the queries for DetailsLoader from integer codes. The type code picks the projection,
     * the selection code picks the where clause and whether an id is bound, and the key code only
     * feeds log labels. The _R codes select on raw_contact_id instead of contact_id.
     */
    static private abstract class ContactQuery{
        /**
         * These codes are compared by value in several switches, so each must stay distinct. The
         * projection switch has entries only for the codes without _R.
         */
        static final int PROFILE = 0;
        static final int EMAIL = 1;
        static final int EMAIL_R = 2;
        static final int ADDRESS = 3;
        static final int ADDRESS_R = 4;
        static final int NAMES = 5;
        static final int PHONE = 6;
        static final int PHONE_R = 7;
        static final int CONTACT_ID = 8;

        /**
         * Projection for the PROFILE code. loadBaseDetails looks each column up by name, so the
         * order here does not matter.
         */
        public static final String[] PROFILE_CUSTOM = {
                ContactsContract.Profile.DISPLAY_NAME, //profile projection
                ContactsContract.Profile.DISPLAY_NAME_ALTERNATIVE,
                ContactsContract.Profile.DISPLAY_NAME_PRIMARY,
                ContactsContract.Profile.DISPLAY_NAME_SOURCE,
                ContactsContract.Profile._ID,
                ContactsContract.Profile.LOOKUP_KEY,
                ContactsContract.Profile.NAME_RAW_CONTACT_ID,
                ContactsContract.Profile.PHOTO_FILE_ID,
                ContactsContract.Profile.PHOTO_ID,
                ContactsContract.Profile.PHOTO_THUMBNAIL_URI,
                ContactsContract.Profile.PHOTO_URI,
                ContactsContract.Profile.SORT_KEY_ALTERNATIVE,
                ContactsContract.Profile.SORT_KEY_PRIMARY
        };

        /**
         * Used as the projection for the NAMES code; loadNameDetails reads raw_contact_id and
         * data2 through data6 from it.
         */
        public static final String[] NAME_SELECTION = {
                ContactsContract.Data.DATA3, //name selection
                ContactsContract.Data.DATA2,
                ContactsContract.Data._ID,
                ContactsContract.Data.DATA5,
                ContactsContract.Data.DATA4,
                ContactsContract.Data.RAW_CONTACT_ID,
                ContactsContract.Data.SORT_KEY_PRIMARY,
                ContactsContract.Data.DATA6
        };

        /**
         * Projection for the CONTACT_ID code; loadContactDetails reads only the _id and contact_id
         * columns from it.
         */
        public static final String[] CONTACT_ID_PROJECTION = {
                ContactsContract.Data._ID,
                ContactsContract.CommonDataKinds.StructuredPostal.CONTACT_ID,
                ContactsContract.CommonDataKinds.StructuredPostal.DISPLAY_NAME_ALTERNATIVE,
                ContactsContract.CommonDataKinds.StructuredPostal.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.StructuredPostal.DISPLAY_NAME_SOURCE,
                ContactsContract.CommonDataKinds.StructuredPostal.SORT_KEY_ALTERNATIVE,
                ContactsContract.CommonDataKinds.StructuredPostal.SORT_KEY_PRIMARY,
                ContactsContract.RawContacts.SOURCE_ID};

        /**
         * Projection for ADDRESS, used in raw mode as well; loadAddressDetails reads data1, data2
         * and data4 through data10 from it.
         */
        public static final String[] ADDRESS_PROJECTION = {
                ContactsContract.Data.DATA7,
                ContactsContract.Data.DATA10,
                ContactsContract.Data.DISPLAY_NAME,
                ContactsContract.Data._ID,
                ContactsContract.Data.LOOKUP_KEY,
                ContactsContract.Data.SORT_KEY_ALTERNATIVE,
                ContactsContract.Data.SORT_KEY_PRIMARY,
                ContactsContract.Data.DATA4,
                ContactsContract.Data.DATA8,
                ContactsContract.Data.DATA9,
                ContactsContract.Data.DATA5,
                ContactsContract.Data.DATA6,
                ContactsContract.Data.DATA1,
                ContactsContract.Data.DATA2
        };

        /**
         * Projection for EMAIL, used in raw mode as well; loadEmailDetails reads the data1 and
         * data2 columns by name.
         */
        public static final String[] EMAIL_PROJECTION = {
                ContactsContract.Data._ID,
                ContactsContract.CommonDataKinds.Email.ADDRESS,
                ContactsContract.CommonDataKinds.Email.CONTACT_ID,
                ContactsContract.CommonDataKinds.Email.TYPE,
                ContactsContract.CommonDataKinds.Email.LOOKUP_KEY,
                ContactsContract.Data.DATA4,
                ContactsContract.Data.RAW_CONTACT_ID,
                ContactsContract.CommonDataKinds.Email.SORT_KEY_PRIMARY};

        /**
         * Projection for PHONE, used in raw mode as well; loadPhoneDetails reads the data1 and
         * data2 columns by name.
         */
        public static final String[] PHONE_PROJECTION = {
                ContactsContract.Data._ID,
                ContactsContract.CommonDataKinds.Phone.LABEL,
                ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER,
                ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.LOOKUP_KEY,
                ContactsContract.CommonDataKinds.Phone.TYPE,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME
        };


        /**
         * Every code maps to the same URI, the profile contact's data directory; the two arguments
         * are used only to build the log line.
         */
        public static Uri contentUri(int typeValue, int nKey) {
            DebugLogger.getInstance().log("Profile", "getContentQueryUri --- START, cursor key:" + cursorKeyName(typeValue, nKey));
            DebugLogger.getInstance().log("Profile", "getContentQueryUri --- default condition");
            return Uri.withAppendedPath(ContactsContract.Profile.CONTENT_URI, ContactsContract.Contacts.Data.CONTENT_DIRECTORY);
        }

        /**
         * With id mode on, the id column for the code and "=? AND " go before a MIME-type test, so
         * one bound id and one content item type select the rows. Example: EMAIL with an id gives
         * Email.CONTACT_ID followed by "=? AND " and a test against Email.CONTENT_ITEM_TYPE. The
         * MIME type is written in as a quoted literal; only the id is a bound argument.
         */
        public static String selectionClause(int typeValue, boolean bIdMode) {

            DebugLogger.getInstance().log("Profile", "getContentQueryUri --- START, selectionType:" + selectionTypeName(typeValue));
            switch (typeValue) {
                case ContactQuery.NAMES: {
                    return (bIdMode ? ContactsContract.Data.CONTACT_ID + "=? AND " : "") + ContactsContract.Data.MIMETYPE +
                            "=" + "'" + ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE + "'";
                }
                case ContactQuery.ADDRESS: {
                    return (bIdMode ? ContactsContract.CommonDataKinds.StructuredPostal.CONTACT_ID + "=? AND " : "") + ContactsContract.Data.MIMETYPE +
                            "=" + "'" + ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE + "'";
                }
                case ContactQuery.ADDRESS_R: {
                    return (bIdMode ? ContactsContract.CommonDataKinds.StructuredPostal.RAW_CONTACT_ID + "=? AND " : "") + ContactsContract.Data.MIMETYPE +
                            "=" + "'" + ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE + "'";
                }
                case ContactQuery.PHONE: {
                    return (bIdMode ? ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=? AND " : "") + ContactsContract.Data.MIMETYPE +
                            "=" + "'" + ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE + "'";
                }
                case ContactQuery.PHONE_R: {
                    return (bIdMode ? ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID + "=? AND " : "") + ContactsContract.Data.MIMETYPE +
                            "=" + "'" + ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE + "'";
                }
                case ContactQuery.EMAIL: {
                    return (bIdMode ? ContactsContract.CommonDataKinds.Email.CONTACT_ID + "=? AND " : "") + ContactsContract.Data.MIMETYPE +
                            "=" + "'" + ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE + "'";
                }
                case ContactQuery.EMAIL_R: {
                    return (bIdMode ? ContactsContract.CommonDataKinds.Email.RAW_CONTACT_ID + "=? AND " : "") + ContactsContract.Data.MIMETYPE +
                            "=" + "'" + ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE + "'";
                }
                // CONTACT_ID keeps its placeholder even with id mode off, so it must be called
                // with a non-blank id.
                case ContactQuery.CONTACT_ID:{
                    return ContactsContract.Data.CONTACT_ID + "=?";
                }
            }

            // PROFILE and unknown codes give null, which the resolver query takes as no selection
            // at all.
            return null;
        }

        /**
         * Log label for a selection code; PROFILE and unknown codes give an empty string.
         */
        static String selectionTypeName(int typeValue) {
            switch (typeValue) {
                case ContactQuery.EMAIL:{
                    return "EMAIL";
                }
                case ContactQuery.EMAIL_R:{
                    return "EMAIL_R";
                }
                case ContactQuery.ADDRESS:{
                    return "ADDRESS";
                }
                case ContactQuery.ADDRESS_R:{
                    return "ADDRESS_R";
                }
                case ContactQuery.NAMES:{
                    return "NAME";
                }
                case ContactQuery.PHONE:{
                    return "PHONE";
                }
                case ContactQuery.PHONE_R:{
                    return "PHONE_R";
                }
                case ContactQuery.CONTACT_ID:{
                    return "CONTACT_ID";
                }
            }
            return "";
        }

        /**
         * Picks the projection by type code. The _R codes and unknown values give an empty array,
         * so callers pass the plain code here and the _R code only as the selection.
         */
        public static String[] projectionColumns(int nType){
            switch (nType) {
                case ContactQuery.PROFILE:{
                    return PROFILE_CUSTOM;
                }
                case ContactQuery.EMAIL: {
                    return EMAIL_PROJECTION;
                }
                case ContactQuery.ADDRESS: {
                    return ADDRESS_PROJECTION;
                }
                case ContactQuery.CONTACT_ID: {
                    return CONTACT_ID_PROJECTION;
                }
                case ContactQuery.NAMES:{
                    return NAME_SELECTION;
                }
                case ContactQuery.PHONE: {
                    return PHONE_PROJECTION;
                }
            }
            return new String[]{};
        }

        /**
         * Resolves a log label from the type code and then the key code. PROFILE, the _R codes and
         * unknown types give an empty string.
         */
        public static String cursorKeyName(int typeValue, int nKey){
            DebugLogger.getInstance().log("Profile", "getCursorKeyName --- START");
            switch (typeValue) {
                case ContactQuery.EMAIL: {
                    return emailKeyName(nKey);
                }
                case ContactQuery.ADDRESS:{
                    return addressKeyName(nKey);
                }
                case ContactQuery.CONTACT_ID:{
                    return contactIdKeyName(nKey);
                }
                case ContactQuery.NAMES:{
                    return nameKeyName(nKey);
                }
                case ContactQuery.PHONE:{
                    return phoneKeyName(nKey);
                }
            }
            return "";
        }

        /**
         * Key codes run in steps of ten from 10 to 60; any other value gives an empty label.
         */
        public static String emailKeyName(int nKey){
            switch (nKey) {
                case 10: {
                    return "CONTACT_ID_TO_EMAIL";
                }
                case 20: {
                    return "DISPLAY_NAME_TO_EMAIL";
                }
                case 30: {
                    return "LOOK_UP_TO_EMAIL";
                }
                case 40: {
                    return "ROW_ID_TO_EMAIL";
                }
                case 50: {
                    return "SORT_KEY_TO_EMAIL";
                }
                case 60: {
                    return "SORT_KEY_ALT_TO_EMAIL";
                }
            }
            return "";
        }

        /**
         * Takes the same six key codes as emailKeyName, labelled for addresses; unknown codes give
         * an empty label.
         */
        public static String addressKeyName(int nKey){
            switch (nKey) {
                case 10: {
                    return "CONTACT_ID_TO_ADDRESS";
                }
                case 20: {
                    return "DISPLAY_NAME_TO_ADDRESS";
                }
                case 30: {
                    return "LOOK_UP_TO_ADDRESS";
                }
                case 40: {
                    return "ROW_ID_TO_ADDRESS";
                }
                case 50: {
                    return "SORT_KEY_TO_ADDRESS";
                }
                case 60: {
                    return "SORT_KEY_ALT_TO_ADDRESS";
                }
            }
            return "";
        }

        /**
         * Only four codes here, and 10 and 20 are ordered display name then id, unlike the other
         * label tables.
         */
        public static String contactIdKeyName(int nKey){
            switch (nKey) {
                case 10: {
                    return "DISPLAY_NAME_TO_CONTACT_ID";
                }
                case 20: {
                    return "ID_TO_CONTACT_ID";
                }
                case 30: {
                    return "LOOK_UP_TO_CONTACT_ID";
                }
                case 40: {
                    return "SORT_KEY_TO_CONTACT_ID";
                }
            }
            return "";
        }

        /**
         * Takes the same six key codes as emailKeyName, labelled for names; unknown codes give an
         * empty label.
         */
        public static String nameKeyName(int nKey){
            switch (nKey) {
                case 10: {
                    return "CONTACT_ID_TO_NAME";
                }
                case 20: {
                    return "DISPLAY_NAME_TO_NAME";
                }
                case 30: {
                    return "LOOK_UP_TO_NAME";
                }
                case 40: {
                    return "ROW_ID_TO_NAME";
                }
                case 50: {
                    return "SORT_KEY_TO_NAME";
                }
                case 60: {
                    return "SORT_KEY_ALT_TO_NAME";
                }
            }
            return "";
        }

        /**
         * Takes the same six key codes as emailKeyName, labelled for phones; unknown codes give an
         * empty label.
         */
        public static String phoneKeyName(int nKey){
            switch (nKey) {
                case 10: {
                    return "CONTACT_ID_TO_PHONE";
                }
                case 20: {
                    return "DISPLAY_NAME_TO_PHONE";
                }
                case 30: {
                    return "LOOK_UP_TO_PHONE";
                }
                case 40: {
                    return "ROW_ID_TO_PHONE";
                }
                case 50: {
                    return "SORT_KEY_TO_PHONE";
                }
                case 60: {
                    return "SORT_KEY_ALT_TO_PHONE";
                }
            }
            return "";
        }

        /**
         * Runs one provider query. typeValue picks the projection and URI, nKey only the log
         * label, and nSelected the selection clause and whether params[0] is bound. The caller
         * owns the returned cursor, which is null when the query throws; DetailsLoader closes it
         * through try-with-resources, which skips close on null.
         */
        public static Cursor queryCursor(Context context, int typeValue, int nKey, int nSelected, String ... params){
            String strOptional = "";
            //only these selection types take the id parameter
            switch (nSelected) {
                case ContactQuery.NAMES:
                case ContactQuery.ADDRESS:
                case ContactQuery.ADDRESS_R:
                case ContactQuery.CONTACT_ID:
                case ContactQuery.EMAIL:
                case ContactQuery.EMAIL_R:
                case ContactQuery.PHONE:
                case ContactQuery.PHONE_R:
                    {
                    // Only the first parameter is used, and extra ones are ignored. A missing or
                    // null parameter becomes "", which turns id mode off below.
                    strOptional = params != null && params.length > 0 && params[0] != null? params[0] : "";
                    break;
                }
            }

            DebugLogger.getInstance().log("Profile", "getCursorInstance --- START - code:" + nKey + ", cursor key:" + cursorKeyName(typeValue, nKey) + ", strOptional:" + strOptional);
            Cursor mCursor;
            // A blank id switches id mode off, and selectionClause then drops the "=? AND "
            // prefix. The query then matches every row of that MIME type under the profile URI and
            // passes no selection arguments. PROFILE always ends up here, because its id is never
            // read from params.
            boolean bIdMode = !"".equals(strOptional.trim());
            String strSelection = selectionClause(nSelected, bIdMode);
            DebugLogger.getInstance().log("Profile", "getCursorInstance --- strSelection:" + (strSelection != null ? strSelection : ""));
            Uri mUri = contentUri(typeValue, nKey);

            DebugLogger.getInstance().log("Profile", "getCursorInstance --- mUri:" + (mUri != null ? mUri.toString() : ""));

            if(mUri != null) {
                try {
                    ContentResolver cr = context.getContentResolver();
                    // The selection argument array holds just the id, matching the single "?" in
                    // the clause. A null sort order leaves the row order to the provider.
                    mCursor = cr.query(mUri, projectionColumns(typeValue), strSelection, bIdMode ? new String[]{strOptional} : null, null);
                    return mCursor;
                } catch (Exception e) {
                    // A failing query is printed and returned as a null cursor, which each
                    // DetailsLoader step treats as having no data.
                    e.printStackTrace();
                }
            }
            return null;
        }
    }

}
