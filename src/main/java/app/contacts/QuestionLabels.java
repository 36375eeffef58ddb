/*
 * Turns numeric question ids into display text and metadata through three static lookups that
 * share one id numbering but do not call each other. getQuestionLabel reads a string through
 * ResourceHelper and prepends a star marker inside a font tag when the question is required,
 * coloured by whether it is in error. isMultiValued says whether an id belongs to a fixed set of
 * ids answered by picking values, and getKeyName returns a fixed upper-case key string for an id.
 * The three switches cover different id sets, so an id can have a key but no label, or a label but
 * no key. No call order is needed; only getQuestionLabel needs a Context.
 */
package app.contacts;

import android.content.Context;
import res.ResourceIds;
import app.util2.ResourceHelper;

/**
 * Declared abstract while holding only static methods, so it cannot itself be created with new and
 * is used through the class name. There are no fields, so each result depends only on the
 * arguments and, for labels, on what ResourceHelper returns for the Context.
 */
public abstract class QuestionLabels {
    /**
     * Builds the label in two steps: first the required-marker prefix from isRequired and
     * hasError, then a switch that picks one ResourceIds entry, reads it with the given context
     * and appends it after the prefix. For example, (ctx, 13, true, false) gives a white star in a
     * font tag followed by the nameLast text. (ctx, 13, false, true) gives the nameLast text
     * alone, because hasError only colours a marker that exists. An id with no case gives an empty
     * string.
     */
    public static String getQuestionLabel(Context context, int questionId, boolean isRequired, boolean hasError) {
        // Starts empty so that optional questions get the bare resource text with no markup; only
        // the required branch below replaces it.
        String sRequired = "";
        if (isRequired) {
            // The star sits inside a font tag whose color attribute is the quoted word red when
            // hasError is true and #ffffff otherwise, so every required field gets a star either
            // way. Because the result holds markup, anything that shows it as plain text would
            // display the tags literally rather than a coloured star.
            sRequired = "<font color=" + (hasError ? "\"red\"" : "\"#ffffff\"") + ">*</font>";
        }
        // Each case maps one id to one ResourceIds entry and prepends the same sRequired prefix,
        // so the marker always comes before the text. Nothing is cached in this class; the string
        // is read on every call. For id 47 the switch reads ResourceIds.residentialAddrZip, so
        // with isRequired false the result is exactly that string.
        switch (questionId) {
            case 0:
                // If ResourceHelper.readString ever returns null for an entry, Java string
                // concatenation turns it into the text null after the prefix instead of throwing.
                // The same holds for every case below.
                return sRequired + ResourceHelper.readString(context, ResourceIds.loginTitle);
            case 1:
                return sRequired + ResourceHelper.readString(context, ResourceIds.quickRegNotice);
            case 2:
                return sRequired + ResourceHelper.readString(context, ResourceIds.userName);
            case 3:
                return sRequired + ResourceHelper.readString(context, ResourceIds.userNameDescription);
            case 4:
                return sRequired + ResourceHelper.readString(context, ResourceIds.password);
            case 5:
                return sRequired + ResourceHelper.readString(context, ResourceIds.passwordConfirm);
            case 6:
                return sRequired + ResourceHelper.readString(context, ResourceIds.passwordDescription);
            case 7:
                return sRequired + ResourceHelper.readString(context, ResourceIds.securityQuestion);
            case 8:
                return sRequired + ResourceHelper.readString(context, ResourceIds.securityQuestionResponse);
            case 9:
                return sRequired + ResourceHelper.readString(context, ResourceIds.securityQuestionDescription);
            case 10:
                return sRequired + ResourceHelper.readString(context, ResourceIds.displayPhoto);
            case 11:
                return sRequired + ResourceHelper.readString(context, ResourceIds.nameTitle);
            case 12:
                return sRequired + ResourceHelper.readString(context, ResourceIds.nameFirst);
            case 13:
                return sRequired + ResourceHelper.readString(context, ResourceIds.nameLast);
            case 14:
                return sRequired + ResourceHelper.readString(context, ResourceIds.nameMiddle);
            case 15:
                return sRequired + ResourceHelper.readString(context, ResourceIds.ssnTitle);
            case 16:
                return sRequired + ResourceHelper.readString(context, ResourceIds.ssnEntry);
            case 17:
                return sRequired + ResourceHelper.readString(context, ResourceIds.ssnDescription);
            case 18:
                return sRequired + ResourceHelper.readString(context, ResourceIds.ssnConfirm);
            case 19:
                return sRequired + ResourceHelper.readString(context, ResourceIds.ssnDescription);
            case 20:
                return sRequired + ResourceHelper.readString(context, ResourceIds.phoneNumberTitle);
            case 21:
                return sRequired + ResourceHelper.readString(context, ResourceIds.primaryPhone);
            case 22:
                return sRequired + ResourceHelper.readString(context, ResourceIds.primaryPhoneExt);
            case 23:
                return sRequired + ResourceHelper.readString(context, ResourceIds.phonePrimaryType);
            case 24:
                return sRequired + ResourceHelper.readString(context, ResourceIds.phoneAlternative);
            // Id 25 has no case, so it falls to the default and returns an empty string, even with
            // isRequired true; getKeyName still names it PHONE_ALTERNATIVE_EXT.
            case 26:
                return sRequired + ResourceHelper.readString(context, ResourceIds.phoneAltType);
            case 27:
                return sRequired + ResourceHelper.readString(context, ResourceIds.phoneSms);
            // Id 28 is skipped the same way: here it yields an empty string, while getKeyName
            // returns PHONE_NOTIFICATION_DISCLAIMER for it.
            case 29:
                return sRequired + ResourceHelper.readString(context, ResourceIds.phoneFax);
            case 30:
                return sRequired + ResourceHelper.readString(context, ResourceIds.emailTitle);
            case 31:
                return sRequired + ResourceHelper.readString(context, ResourceIds.emailDisclaimer);
            case 32:
                return sRequired + ResourceHelper.readString(context, ResourceIds.emailField);
            case 33:
                return sRequired + ResourceHelper.readString(context, ResourceIds.confirmEmail);
            case 34:
                return sRequired + ResourceHelper.readString(context, ResourceIds.secondaryEmail);
            case 35:
                return sRequired + ResourceHelper.readString(context, ResourceIds.confirmSecondaryEmail);
            case 36:
                return sRequired + ResourceHelper.readString(context, ResourceIds.primaryLocTitle);
            case 37:
                return sRequired + ResourceHelper.readString(context, ResourceIds.primaryLocCountry);
            case 38:
                return sRequired + ResourceHelper.readString(context, ResourceIds.primaryLocWorkAuthorization);
            case 39:
                return sRequired + ResourceHelper.readString(context, ResourceIds.residentialAddrTitle);
            case 40:
                return sRequired + ResourceHelper.readString(context, ResourceIds.residentialAddrHomeless);
            case 41:
                return sRequired + ResourceHelper.readString(context, ResourceIds.residentialAddrLine1);
            case 42:
                return sRequired + ResourceHelper.readString(context, ResourceIds.residentialAddrLine2);
            case 43:
                return sRequired + ResourceHelper.readString(context, ResourceIds.residentialAddrCountry);
            case 44:
                return sRequired + ResourceHelper.readString(context, ResourceIds.residentialAddrState);
            case 45:
                return sRequired + ResourceHelper.readString(context, ResourceIds.residentialAddrCity);
            case 46:
                return sRequired + ResourceHelper.readString(context, ResourceIds.residentialAddrCounty);
            case 47:
                return sRequired + ResourceHelper.readString(context, ResourceIds.residentialAddrZip);
            case 48:
                return sRequired + ResourceHelper.readString(context, ResourceIds.residentialAddrSor);
            case 49:
                return sRequired + ResourceHelper.readString(context, ResourceIds.mailingAddrPreference);
            case 50:
                return sRequired + ResourceHelper.readString(context, ResourceIds.mailingAddrTitle);
            case 51:
                return sRequired + ResourceHelper.readString(context, ResourceIds.mailingAddrLine1);
            case 52:
                return sRequired + ResourceHelper.readString(context, ResourceIds.mailingAddrLine2);
            case 53:
                return sRequired + ResourceHelper.readString(context, ResourceIds.mailingAddrState);
            case 54:
                return sRequired + ResourceHelper.readString(context, ResourceIds.mailingAddrCountry);
            case 55:
                return sRequired + ResourceHelper.readString(context, ResourceIds.mailingAddrCity);
            case 56:
                return sRequired + ResourceHelper.readString(context, ResourceIds.mailingAddrCounty);
            case 57:
                return sRequired + ResourceHelper.readString(context, ResourceIds.mailingAddrZip);
            case 58:
                return sRequired + ResourceHelper.readString(context, ResourceIds.mailingAddrDirections);
            case 59:
                return sRequired + ResourceHelper.readString(context, ResourceIds.demographicsTitle);
            case 60:
                return sRequired + ResourceHelper.readString(context, ResourceIds.demographicsDob);
            case 61:
                return sRequired + ResourceHelper.readString(context, ResourceIds.demographicsDobConfirm);
            case 62:
                return sRequired + ResourceHelper.readString(context, ResourceIds.demographicsAge);
            case 63:
                return sRequired + ResourceHelper.readString(context, ResourceIds.demographicsGender);
            case 64:
                return sRequired + ResourceHelper.readString(context, ResourceIds.demographicsDraftStatus);
            case 65:
                return sRequired + ResourceHelper.readString(context, ResourceIds.militaryTitle);
            case 66:
                return sRequired + ResourceHelper.readString(context, ResourceIds.militaryDisclaimer);
            case 67:
                return sRequired + ResourceHelper.readString(context, ResourceIds.militaryEnlistedOrSpouse);
            case 68:
                return sRequired + ResourceHelper.readString(context, ResourceIds.militaryCaregiver);
            case 69:
                return sRequired + ResourceHelper.readString(context, ResourceIds.militaryInjured);
            case 70:
                return sRequired + ResourceHelper.readString(context, ResourceIds.militarySpouse);
            // The only case that builds its text from two resources. Both are read on every call,
            // including the argument when the guard text holds no placeholder.
            case 71:
                {
                    // the guard label carries a "{0}" placeholder filled from a second string
                    String guardArgument = ResourceHelper.readString(context, ResourceIds.militaryGuardArgument);
                    // String.replace matches the placeholder literally rather than as a regex and
                    // substitutes every occurrence; text without it comes back unchanged. The
                    // substitution runs on the guard text alone, and the prefix is added
                    // afterwards, so the marker never takes part in the match.
                    return sRequired + ResourceHelper.readString(context, ResourceIds.militaryGuard).replace("{0}", guardArgument);
                }
            case 72:
                return sRequired + ResourceHelper.readString(context, ResourceIds.militaryRetirement);
            case 73:
                return sRequired + ResourceHelper.readString(context, ResourceIds.militaryDischarged);
            case 74:
                return sRequired + ResourceHelper.readString(context, ResourceIds.militaryServiceStatusOrDisability);
            case 75:
                return sRequired + ResourceHelper.readString(context, ResourceIds.militaryTransitionTitle);
            case 76:
                return sRequired + ResourceHelper.readString(context, ResourceIds.militaryTransitionDescription);
            case 77:
                return sRequired + ResourceHelper.readString(context, ResourceIds.militaryTransitionType);
            case 78:
                return sRequired + ResourceHelper.readString(context, ResourceIds.militaryTransitionProjected);
            case 79:
                return sRequired + ResourceHelper.readString(context, ResourceIds.militaryTransitionItp);
            case 80:
                return sRequired + ResourceHelper.readString(context, ResourceIds.militaryTransitionForceRedux);
            case 81:
                return sRequired + ResourceHelper.readString(context, ResourceIds.militaryTourTitle);
            case 82:
                return sRequired + ResourceHelper.readString(context, ResourceIds.militaryTourDescription);
            case 83:
                return sRequired + ResourceHelper.readString(context, ResourceIds.militaryTourQuantity);
            case 84:
                return sRequired + ResourceHelper.readString(context, ResourceIds.militaryTourEntryDate);
            case 85:
                return sRequired + ResourceHelper.readString(context, ResourceIds.militaryTourDischargeDate);
            case 86:
                return sRequired + ResourceHelper.readString(context, ResourceIds.militaryTourEntryDate2);
            case 87:
                return sRequired + ResourceHelper.readString(context, ResourceIds.militaryTourDisDate2);
            case 88:
                return sRequired + ResourceHelper.readString(context, ResourceIds.militaryTourEntryDate3);
            case 89:
                return sRequired + ResourceHelper.readString(context, ResourceIds.militaryTourDisDate3);
            case 90:
                return sRequired + ResourceHelper.readString(context, ResourceIds.militaryCampaignLegacy);
            case 91:
                return sRequired + ResourceHelper.readString(context, ResourceIds.militaryBranch);
            case 92:
                return sRequired + ResourceHelper.readString(context, ResourceIds.militaryTourDischargeType);
            case 93:
                return sRequired + ResourceHelper.readString(context, ResourceIds.militarySvcSpecialty);
            case 94:
                return sRequired + ResourceHelper.readString(context, ResourceIds.militaryCampaignBadge);
            case 95:
                return sRequired + ResourceHelper.readString(context, ResourceIds.militaryReserves);
            case 96:
                return sRequired + ResourceHelper.readString(context, ResourceIds.militaryVetDisabled);
            case 97:
                return sRequired + ResourceHelper.readString(context, ResourceIds.militaryDisabledPercent);
            case 98:
                return sRequired + ResourceHelper.readString(context, ResourceIds.militaryHomeless);
            case 99:
                return sRequired + ResourceHelper.readString(context, ResourceIds.militaryVr);
            case 100:
                return sRequired + ResourceHelper.readString(context, ResourceIds.militaryIncarceration);
            case 101:
                return sRequired + ResourceHelper.readString(context, ResourceIds.militaryWeeksUn);
            case 102:
                return sRequired + ResourceHelper.readString(context, ResourceIds.militaryRecentlySeparated);
            case 103:
                return sRequired + ResourceHelper.readString(context, ResourceIds.militaryTapWorkshop);
            case 104:
                return sRequired + ResourceHelper.readString(context, ResourceIds.mandatoryDisclaimerOptions);
            case 105:
                return sRequired + ResourceHelper.readString(context, ResourceIds.citizenshipTitle);
            case 106:
                return sRequired + ResourceHelper.readString(context, ResourceIds.citizenshipResponse);
            case 107:
                return sRequired + ResourceHelper.readString(context, ResourceIds.citizenshipDocNumber);
            case 108:
                return sRequired + ResourceHelper.readString(context, ResourceIds.citizenshipDocExp);
            case 109:
                return sRequired + ResourceHelper.readString(context, ResourceIds.disabilityTitle);
            case 110:
                return sRequired + ResourceHelper.readString(context, ResourceIds.disabilityQuery);
            case 111:
                return sRequired + ResourceHelper.readString(context, ResourceIds.disabilityDisclaimer);
            case 112:
                return sRequired + ResourceHelper.readString(context, ResourceIds.ethnicOriginTitle);
            case 113:
                return sRequired + ResourceHelper.readString(context, ResourceIds.ethnicOriginLatino);
            case 114:
                return sRequired + ResourceHelper.readString(context, ResourceIds.ethnicOriginHaitian);
            case 115:
                return sRequired + ResourceHelper.readString(context, ResourceIds.ethnicOriginRace);
            // Id 116 has no case here and returns an empty string, though getKeyName names it
            // ETHNIC_ORIGIN_HERITAGE. In the other direction, 117 has a label here, but getKeyName
            // has no case for it and returns unknown 117.
            case 117:
                return sRequired + ResourceHelper.readString(context, ResourceIds.question117Label);
            case 118:
                return sRequired + ResourceHelper.readString(context, ResourceIds.languageSecLang);
            case 119:
                return sRequired + ResourceHelper.readString(context, ResourceIds.languageSecLangFluency);
            case 120:
                return sRequired + ResourceHelper.readString(context, ResourceIds.languageSecLangAssist);
            case 121:
                return sRequired + ResourceHelper.readString(context, ResourceIds.languageSecLangTty);
            case 122:
                return sRequired + ResourceHelper.readString(context, ResourceIds.languageSecLangInterpret);
            case 123:
                return sRequired + ResourceHelper.readString(context, ResourceIds.languageEnglishProf);
            // Reached for negative ids, for ids above 123 such as 124, and for the gaps 25, 28 and
            // 116. The empty string is returned without the sRequired prefix, so a required but
            // unlabelled id shows no star either. Callers cannot tell an unlabelled id from a
            // resource whose text is itself empty.
            default:
                return "";
        }
    }

    // Question ids answered by picking from a set of values
    public static boolean isMultiValued(int questionId) {
        // Returns true for the 50 ids listed as fall-through cases and false for everything else,
        // including negative ids and ids with no label. For example, 85 returns true, while 81 and
        // 82, just before the 83 to 103 run, return false, and 124 returns false. The set is kept
        // by hand, apart from the label switch, so a new choice-type question needs an entry in
        // both places.
        switch (questionId) {
            case 7:
            case 23:
            case 26:
            case 40:
            case 60:
            case 106:
            case 108:
            case 110:
            // Case order has no effect on a switch, so this ascending run after the eight leading
            // ids behaves the same as a fully sorted list. Moving entries between the two groups
            // changes nothing.
            case 37:
            case 38:
            case 63:
            case 64:
            case 67:
            case 68:
            case 69:
            case 70:
            case 71:
            case 72:
            case 73:
            case 74:
            // A contiguous run from 83 through 103 with no gaps. Java case labels cannot express
            // ranges, so a new id inside or next to this run must be added as its own case.
            case 83:
            case 84:
            case 85:
            case 86:
            case 87:
            case 88:
            case 89:
            case 90:
            case 91:
            case 92:
            case 93:
            case 94:
            case 95:
            case 96:
            case 97:
            case 98:
            case 99:
            case 100:
            case 101:
            case 102:
            case 103:
            case 113:
            case 114:
            case 115:
            case 118:
            case 119:
            case 120:
            case 121:
            case 122:
            case 123:
                // Every listed case falls through to this single return, so adding an id takes
                // only one more case label above it.
                return true;
            default:
                return false;
        }
    }

    /**
     * Returns a fixed key for each id from 0 to 124 except 117, without any Context or resource
     * lookup, so it can be called where no Context exists. Unlike getQuestionLabel it never
     * returns an empty string; unmatched ids come back as text naming the number. Ids 25, 28, 116
     * and 124 have keys here but no label.
     */
    public static String getKeyName(int questionId) {
        switch (questionId) {
            case 0:
                return "LOGIN_TITLE";
            case 1:
                return "QUICK_REG_NOTICE";
            case 2:
                return "U_NAME";
            case 3:
                return "U_NAME_DESCRIPTION";
            case 4:
                return "PWD";
            case 5:
                return "PWD_CONFIRM";
            case 6:
                return "PWD_DESCRIPTION";
            case 7:
                return "SEC_QUESTION";
            case 8:
                return "SEC_QUESTION_RESPONSE";
            case 9:
                return "SEC_QUESTION_DESCRIPTION";
            case 10:
                return "DISPLAY_PHOTO";
            case 11:
                return "NAME_TITLE";
            case 12:
                return "NAME_FIRST";
            case 13:
                return "NAME_LAST";
            case 14:
                return "NAME_MIDDLE";
            case 15:
                return "SSN_TITLE";
            case 16:
                return "SSN_ENTRY";
            case 17:
                return "SSN_ENTRY_DESCRIPTION";
            case 18:
                return "SSN_CONFIRM";
            case 19:
                return "SSN_CONFIRM_DESCRIPTION";
            case 20:
                return "PHONE_NUMBER_TITLE";
            case 21:
                return "PRIMARY_PHONE";
            case 22:
                return "PRIMARY_PHONE_EXT";
            case 23:
                return "PHONE_PRIMARY_TYPE";
            case 24:
                return "PHONE_ALTERNATIVE";
            // This id and 28 and 116 have keys but no label, so a caller that pairs getKeyName
            // with getQuestionLabel gets a named key with an empty label for them.
            case 25:
                return "PHONE_ALTERNATIVE_EXT";
            case 26:
                return "PHONE_ALT_TYPE";
            case 27:
                return "PHONE_SMS";
            case 28:
                return "PHONE_NOTIFICATION_DISCLAIMER";
            case 29:
                return "PHONE_FAX";
            case 30:
                return "EMAIL_TITLE";
            case 31:
                return "EMAIL_DISCLAIMER";
            case 32:
                return "EMAIL_FIELD";
            case 33:
                return "CONFIRM_EMAIL";
            case 34:
                return "SECONDARY_EMAIL";
            case 35:
                return "CONFIRM_SECONDARY_EMAIL";
            case 36:
                return "PRIMARY_LOC_TITLE";
            case 37:
                return "PRIMARY_LOC_COUNTRY";
            case 38:
                return "PRIMARY_LOC_WORK_AUTHORIZATION";
            case 39:
                return "RESIDENTIAL_ADDR_TITLE";
            case 40:
                return "RESIDENTIAL_ADDR_HOMELESS";
            case 41:
                return "RESIDENTIAL_ADDR_LINE1";
            case 42:
                return "RESIDENTIAL_ADDR_LINE2";
            case 43:
                return "RESIDENTIAL_ADDR_COUNTRY";
            case 44:
                return "RESIDENTIAL_ADDR_STATE";
            case 45:
                return "RESIDENTIAL_ADDR_CITY";
            case 46:
                return "RESIDENTIAL_ADDR_COUNTY";
            case 47:
                return "RESIDENTIAL_ADDR_ZIP";
            case 48:
                return "RESIDENTIAL_ADDR_SOR";
            case 49:
                return "MAILING_ADDR_PREFERENCE";
            case 50:
                return "MAILING_ADDR_TITLE";
            case 51:
                return "MAILING_ADDR_LINE1";
            case 52:
                return "MAILING_ADDR_LINE2";
            case 53:
                return "MAILING_ADDR_STATE";
            case 54:
                return "MAILING_ADDR_COUNTRY";
            case 55:
                return "MAILING_ADDR_CITY";
            case 56:
                return "MAILING_ADDR_COUNTY";
            case 57:
                return "MAILING_ADDR_ZIP";
            case 58:
                return "MAILING_ADDR_DIRECTIONS";
            case 59:
                return "DEMOGRAPHICS_TITLE";
            case 60:
                return "DEMOGRAPHICS_DOB";
            case 61:
                return "DEMOGRAPHICS_DOB_CONFIRM";
            case 62:
                return "DEMOGRAPHICS_AGE";
            case 63:
                return "DEMOGRAPHICS_GENDER";
            case 64:
                return "DEMOGRAPHICS_DRAFT_STATUS";
            case 65:
                return "MILITARY_TITLE";
            case 66:
                return "MILITARY_DISCLAIMER";
            case 67:
                return "MILITARY_ENLISTED_OR_SPOUSE";
            case 68:
                return "MILITARY_CAREGIVER";
            case 69:
                return "MILITARY_INJURED";
            case 70:
                return "MILITARY_SPOUSE";
            case 71:
                return "MILITARY_GUARD";
            case 72:
                return "MILITARY_RETIREMENT";
            case 73:
                return "MILITARY_DISCHARGED";
            case 74:
                return "MILITARY_SERVICE_STATUS_OR_DISABILITY";
            case 75:
                return "MILITARY_TRANSITION_TITLE";
            case 76:
                return "MILITARY_TRANSITION_DESCRIPTION";
            case 77:
                return "MILITARY_TRANSITION_TYPE";
            case 78:
                return "MILITARY_TRANSITION_PROJECTED";
            case 79:
                return "MILITARY_TRANSITION_ITP";
            case 80:
                return "MILITARY_TRANSITION_FORCE_REDUX";
            case 81:
                return "MILITARY_TOUR_TITLE";
            case 82:
                return "MILITARY_TOUR_DESCRIPTION";
            case 83:
                return "MILITARY_TOUR_QUANTITY";
            case 84:
                return "MILITARY_TOUR_ENTRY_DATE";
            case 85:
                return "MILITARY_TOUR_DISCHARGE_DATE";
            case 86:
                return "MILITARY_TOUR_ENTRY_DATE2";
            case 87:
                return "MILITARY_TOUR_DIS_DATE2";
            case 88:
                return "MILITARY_TOUR_ENTRY_DATE3";
            case 89:
                return "MILITARY_TOUR_DIS_DATE3";
            case 90:
                return "MILITARY_CAMPAIGN_LEGACY";
            case 91:
                return "MILITARY_BRANCH";
            case 92:
                return "MILITARY_TOUR_DISCHARGE_TYPE";
            case 93:
                return "MILITARY_SVC_SPECIALTY";
            case 94:
                return "MILITARY_CAMPAIGN_BADGE";
            case 95:
                return "MILITARY_RESERVES";
            case 96:
                return "MILITARY_VET_DISABLED";
            case 97:
                return "MILITARY_DISABLED_PERCENT";
            case 98:
                return "MILITARY_HOMELESS";
            case 99:
                return "MILITARY_VR";
            case 100:
                return "MILITARY_INCARCERATION";
            case 101:
                return "MILITARY_WEEKS_UN";
            case 102:
                return "MILITARY_RECENTLY_SEPARATED";
            case 103:
                return "MILITARY_TAPWORKSHOP";
            case 104:
                return "MANDATORY_DISCLAIMER_OPTIONS";
            case 105:
                return "CITIZENSHIP_TITLE";
            case 106:
                return "CITIZENSHIP_RESPONSE";
            case 107:
                return "CITIZENSHIP_DOC_NUMBER";
            case 108:
                return "CITIZENSHIP_DOC_EXP";
            case 109:
                return "DISABILITY_TITLE";
            case 110:
                return "DISABILITY_QUERY";
            case 111:
                return "DISABILITY_DISCLAIMER";
            case 112:
                return "ETHNIC_ORIGIN_TITLE";
            case 113:
                return "ETHNIC_ORIGIN_LATINO";
            case 114:
                return "ETHNIC_ORIGIN_HAITIAN";
            case 115:
                return "ETHNIC_ORIGIN_RACE";
            case 116:
                return "ETHNIC_ORIGIN_HERITAGE";
            // Id 117 has no case and falls to the default, giving unknown 117, even though
            // getQuestionLabel returns a label for it.
            case 118:
                return "LANGUAGE_SEC_LANG";
            case 119:
                return "LANGUAGE_SEC_LANG_FLUENCY";
            case 120:
                return "LANGUAGE_SEC_LANG_ASSIST";
            case 121:
                return "LANGUAGE_SEC_LANG_TTY";
            case 122:
                return "LANGUAGE_SEC_LANG_INTERPRET";
            case 123:
                return "LANGUAGE_ENGLISH_PROF";
            // The highest id with a key. It has no label and is not multi-valued: getQuestionLabel
            // returns an empty string and isMultiValued returns false for it.
            case 124:
                return "QR_FINISH";
            // Builds a non-null fallback by joining the prefix with the number, so 200 gives
            // unknown 200 and -1 gives unknown -1. A caller that tests for a known key must look
            // for that prefix rather than for null or empty.
            default:
                return "unknown " + questionId;
        }
    }
}
