/*
 * Gathers static helpers for Android string resources, a fixed table of state abbreviations, one
 * shared SharedPreferences file, and assorted label and list builders. Nearly everything goes
 * through readString, which turns any resource failure into an empty string, so callers can trim
 * and compare results without null checks. Each PrefsStore method that touches storage opens the
 * same preferences file, whose name is itself read from a resource. As a result, values written by
 * one helper are read back by another: saveUserDetails feeds loadUserRecord and the status checks,
 * saveSessionStamp feeds isSessionExpired, and saveSelectedCenter feeds getSelectedCenter. The
 * nested classes keep no fields, and the only outside state they read is the SearchState
 * singleton.
 */
package app.util2;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import app.location.ServiceCenter;
import app.res3.AppResources;
import app.response2.LoginResponse;
import app.state.BackNavigationState;
import app.session.RmeKeyRecord;
import app.util.DateUtils;
import geo.StringPair;

/**
 * ResourceHelper.
 * <p/>
 * Provides helper methods for resource access, state lookup,
 * preference storage, label building, and session management.
 */
public abstract class ResourceHelper {

    // --- Generic resource string reader ---
    public static String readString(final Context ctx, final int res) {
        // Any failure, including a missing resource id or a null ctx, is printed and turned into
        // "", so callers throughout this class can call trim() or equals on the result without a
        // null check. A returned "" therefore means either an empty resource or a failed lookup,
        // and the two can't be told apart here.
        try {
            return ctx.getString(res);
        } catch (Exception ex) {
            ex.printStackTrace();
            return "";
        }
    }

    // --- String array reader ---
    public static String[] readStringArray(final Context ctx, final int resArray) {
        // Starts as an empty array so that a failed lookup returns length 0 rather than null, and
        // callers can loop over the result directly.
        String[] result = new String[]{};
        try {
            result = ctx.getResources().getStringArray(resArray);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    // --- State abbreviation/name lookup ---
    public abstract static class StateLookup {

        // Look up a state abbreviation from a full name or abbreviation match.
        // Returns the 2-letter abbreviation, or null if not found.
        public static String findStateAbbr(final Context ctx, final String strState) {
            // Blank or null input returns null at once. Otherwise the trimmed input is compared,
            // ignoring case, with both trimmed columns of each table entry, and the first entry
            // that matches wins. Example: " ca " matches the abbreviation "CA" and returns "CA"; a
            // full name equal, ignoring case, to the text of the stateCA resource also returns
            // "CA". Because blank input is rejected first, an entry whose name failed to load can
            // never match.
            if (strState != null && !"".equals(strState.trim())) {
                final StringPair[] arrStates = buildStateList(ctx);
                if (arrStates.length > 0) {
                    for (StringPair sp : arrStates) {
                        if (sp == null) continue;
                        // Match abbreviation
                        if (sp.getFirst() != null && strState.trim().equalsIgnoreCase(sp.getFirst().trim())) {
                            return sp.getFirst().trim();
                        }
                        // Match full name
                        if (sp.getSecond() != null && strState.trim().equalsIgnoreCase(sp.getSecond().trim())) {
                            // Returns the abbreviation rather than the name, so both match paths
                            // give the same trimmed two-letter form.
                            return sp.getFirst().trim();
                        }
                    }
                }
            }
            // The result is null rather than "" when nothing matches, so callers must check for
            // null before trimming or comparing it.
            return null;
        }

        // Get the full state name for an abbreviation.
        // Returns an empty string if no abbreviation matches or the input is null;
        // inputs that are blank or longer than two characters are returned unchanged.
        public static String getStateName(final Context ctx, final String strState) {
            // Only inputs of one or two characters after trimming are looked up. Example: "ny"
            // equals "NY" once both are lowercased, and the name held by the stateNY resource
            // comes back; "XY" scans all 56 entries without a match and yields "".
            if (strState != null && !"".equals(strState.trim()) && strState.trim().length() <= 2) {
                final StringPair[] arrStates = buildStateList(ctx);
                if (arrStates.length > 0) {
                    for (StringPair sp : arrStates) {
                        if (sp == null || sp.getFirst() == null) continue;
                        if (sp.getFirst().toLowerCase().trim().equals(strState.toLowerCase().trim())) {
                            // Returns the untrimmed name. If that name resource failed to load,
                            // the result is "", which looks the same as a miss.
                            return sp.getSecond();
                        }
                    }
                }
                return "";
            }
            return strState == null ? "" : strState;
        }

        // Build the state lookup table with abbr -> full name pairs.
        private static StringPair[] buildStateList(final Context ctx) {
            // The table is rebuilt on every call, so each findStateAbbr or getStateName call reads
            // 56 string resources. The abbreviations are fixed literals, while the full names come
            // from resources and follow whatever resource set the context resolves. The array size
            // must match the 56 assignments below, so adding an entry means growing the array and
            // adding an index.
            StringPair[] list = new StringPair[56];
            // Each name goes through readString, so a missing name resource becomes "" and that
            // entry can then only be found by its abbreviation.
            StringPair sp1 = new StringPair("AL", readString(ctx, AppResources.ResourceIds2.stateAL));
            StringPair sp2 = new StringPair("AK", readString(ctx, AppResources.ResourceIds2.stateAK));
            StringPair sp3 = new StringPair("AS", readString(ctx, AppResources.ResourceIds2.stateAS));
            StringPair sp4 = new StringPair("AZ", readString(ctx, AppResources.ResourceIds2.stateAZ));
            StringPair sp5 = new StringPair("AR", readString(ctx, AppResources.ResourceIds2.stateAR));
            StringPair sp6 = new StringPair("CA", readString(ctx, AppResources.ResourceIds2.stateCA));
            StringPair sp7 = new StringPair("CO", readString(ctx, AppResources.ResourceIds2.stateCO));
            StringPair sp8 = new StringPair("CT", readString(ctx, AppResources.ResourceIds2.stateCT));
            StringPair sp9 = new StringPair("DE", readString(ctx, AppResources.ResourceIds2.stateDE));
            StringPair sp10 = new StringPair("DC", readString(ctx, AppResources.ResourceIds2.stateDC));
            StringPair sp11 = new StringPair("FL", readString(ctx, AppResources.ResourceIds2.stateFL));
            StringPair sp12 = new StringPair("GA", readString(ctx, AppResources.ResourceIds2.stateGA));
            StringPair sp13 = new StringPair("GU", readString(ctx, AppResources.ResourceIds2.stateGU));
            StringPair sp14 = new StringPair("HI", readString(ctx, AppResources.ResourceIds2.stateHI));
            StringPair sp15 = new StringPair("ID", readString(ctx, AppResources.ResourceIds2.stateID));
            StringPair sp16 = new StringPair("IL", readString(ctx, AppResources.ResourceIds2.stateIL));
            StringPair sp17 = new StringPair("IN", readString(ctx, AppResources.ResourceIds2.stateIN));
            StringPair sp18 = new StringPair("IA", readString(ctx, AppResources.ResourceIds2.stateIA));
            StringPair sp19 = new StringPair("KS", readString(ctx, AppResources.ResourceIds2.stateKS));
            StringPair sp20 = new StringPair("KY", readString(ctx, AppResources.ResourceIds2.stateKY));
            StringPair sp21 = new StringPair("LA", readString(ctx, AppResources.ResourceIds2.stateLA));
            StringPair sp22 = new StringPair("ME", readString(ctx, AppResources.ResourceIds2.stateME));
            StringPair sp23 = new StringPair("MD", readString(ctx, AppResources.ResourceIds2.stateMD));
            StringPair sp24 = new StringPair("MA", readString(ctx, AppResources.ResourceIds2.stateMA));
            StringPair sp25 = new StringPair("MI", readString(ctx, AppResources.ResourceIds2.stateMI));
            StringPair sp26 = new StringPair("MN", readString(ctx, AppResources.ResourceIds2.stateMN));
            StringPair sp27 = new StringPair("MS", readString(ctx, AppResources.ResourceIds2.stateMS));
            StringPair sp28 = new StringPair("MO", readString(ctx, AppResources.ResourceIds2.stateMO));
            StringPair sp29 = new StringPair("MT", readString(ctx, AppResources.ResourceIds2.stateMT));
            StringPair sp30 = new StringPair("NE", readString(ctx, AppResources.ResourceIds2.stateNE));
            StringPair sp31 = new StringPair("NV", readString(ctx, AppResources.ResourceIds2.stateNV));
            StringPair sp32 = new StringPair("NH", readString(ctx, AppResources.ResourceIds2.stateNH));
            StringPair sp33 = new StringPair("NJ", readString(ctx, AppResources.ResourceIds2.stateNJ));
            StringPair sp34 = new StringPair("NM", readString(ctx, AppResources.ResourceIds2.stateNM));
            StringPair sp35 = new StringPair("NY", readString(ctx, AppResources.ResourceIds2.stateNY));
            StringPair sp36 = new StringPair("NC", readString(ctx, AppResources.ResourceIds2.stateNC));
            StringPair sp37 = new StringPair("ND", readString(ctx, AppResources.ResourceIds2.stateND));
            StringPair sp38 = new StringPair("MP", readString(ctx, AppResources.ResourceIds2.stateMP));
            StringPair sp39 = new StringPair("OH", readString(ctx, AppResources.ResourceIds2.stateOH));
            StringPair sp40 = new StringPair("OK", readString(ctx, AppResources.ResourceIds2.stateOK));
            StringPair sp41 = new StringPair("OR", readString(ctx, AppResources.ResourceIds2.stateOR));
            StringPair sp42 = new StringPair("PA", readString(ctx, AppResources.ResourceIds2.statePA));
            StringPair sp43 = new StringPair("PR", readString(ctx, AppResources.ResourceIds2.statePR));
            StringPair sp44 = new StringPair("RI", readString(ctx, AppResources.ResourceIds2.stateRI));
            StringPair sp45 = new StringPair("SC", readString(ctx, AppResources.ResourceIds2.stateSC));
            StringPair sp46 = new StringPair("SD", readString(ctx, AppResources.ResourceIds2.stateSD));
            StringPair sp47 = new StringPair("TN", readString(ctx, AppResources.ResourceIds2.stateTN));
            StringPair sp48 = new StringPair("TX", readString(ctx, AppResources.ResourceIds2.stateTX));
            StringPair sp49 = new StringPair("UT", readString(ctx, AppResources.ResourceIds2.stateUT));
            StringPair sp50 = new StringPair("VT", readString(ctx, AppResources.ResourceIds2.stateVT));
            StringPair sp51 = new StringPair("VA", readString(ctx, AppResources.ResourceIds2.stateVA));
            StringPair sp52 = new StringPair("VI", readString(ctx, AppResources.ResourceIds2.stateVI));
            StringPair sp53 = new StringPair("WA", readString(ctx, AppResources.ResourceIds2.stateWA));
            StringPair sp54 = new StringPair("WV", readString(ctx, AppResources.ResourceIds2.stateWV));
            StringPair sp55 = new StringPair("WI", readString(ctx, AppResources.ResourceIds2.stateWI));
            StringPair sp56 = new StringPair("WY", readString(ctx, AppResources.ResourceIds2.stateWY));
            // Slot order is the order in which both lookups scan. That order only matters if two
            // entries share a name or an abbreviation, in which case the earlier slot wins.
            list[0] = sp1;
            list[1] = sp2;
            list[2] = sp3;
            list[3] = sp4;
            list[4] = sp5;
            list[5] = sp6;
            list[6] = sp7;
            list[7] = sp8;
            list[8] = sp9;
            list[9] = sp10;
            list[10] = sp11;
            list[11] = sp12;
            list[12] = sp13;
            list[13] = sp14;
            list[14] = sp15;
            list[15] = sp16;
            list[16] = sp17;
            list[17] = sp18;
            list[18] = sp19;
            list[19] = sp20;
            list[20] = sp21;
            list[21] = sp22;
            list[22] = sp23;
            list[23] = sp24;
            list[24] = sp25;
            list[25] = sp26;
            list[26] = sp27;
            list[27] = sp28;
            list[28] = sp29;
            list[29] = sp30;
            list[30] = sp31;
            list[31] = sp32;
            list[32] = sp33;
            list[33] = sp34;
            list[34] = sp35;
            list[35] = sp36;
            list[36] = sp37;
            list[37] = sp38;
            list[38] = sp39;
            list[39] = sp40;
            list[40] = sp41;
            list[41] = sp42;
            list[42] = sp43;
            list[43] = sp44;
            list[44] = sp45;
            list[45] = sp46;
            list[46] = sp47;
            list[47] = sp48;
            list[48] = sp49;
            list[49] = sp50;
            list[50] = sp51;
            list[51] = sp52;
            list[52] = sp53;
            list[53] = sp54;
            list[54] = sp55;
            list[55] = sp56;
            return list;
        }
    }

    // --- Preference read/write helper ---
    public abstract static class PrefsStore {

        // Read a boolean preference by resource ID key name.
        public static boolean getBooleanByResId(final Context ctx, final int key,
                                                final boolean defVal) {
            // If the key resource is blank or unreadable, the method returns false, not defVal, so
            // a caller passing true as the default still gets false in that case. Otherwise the
            // resource's text becomes the preference key.
            String strKey = readString(ctx, key);
            if ("".equals(strKey.trim())) {
                return false;
            }
            return getBooleanPref(ctx, strKey, defVal);
        }

        // Read a boolean preference by string key.
        public static boolean getBooleanPref(final Context ctx, final String key,
                                             final boolean defVal) {
            // Any failure opening or reading the file returns false, again ignoring defVal. A
            // value of another type stored under the same key makes getBoolean throw
            // ClassCastException, and that also lands in this catch.
            try {
                // All helpers here share the one file named by the prefsFileName resource.
                SharedPreferences prefs = ctx.getSharedPreferences(
                        readString(ctx, AppResources.ResourceIds2.prefsFileName), Context.MODE_PRIVATE);
                return prefs.getBoolean(key, defVal);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return false;
        }

        // Save a boolean preference by resource ID key name.
        public static void saveBooleanByResId(final Context ctx, final int key,
                                              final boolean val) {
            // A blank or unreadable key resource makes the save a silent no-op rather than writing
            // under an empty key.
            String strKey = readString(ctx, key);
            if ("".equals(strKey.trim())) {
                return;
            }
            saveBoolean(ctx, strKey, val);
        }

        // Save a boolean preference by string key.
        public static void saveBoolean(final Context ctx, final String key,
                                       final boolean val) {
            try {
                SharedPreferences prefs = ctx.getSharedPreferences(
                        readString(ctx, AppResources.ResourceIds2.prefsFileName), Context.MODE_PRIVATE);
                // apply() updates the in-memory copy at once and writes to disk in the background.
                // A read right after this call therefore already sees the new value, and no write
                // error is reported back here.
                prefs.edit().putBoolean(key, val).apply();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        // Save a long preference.
        public static void saveLong(final Context ctx, final String key, final long val) {
            try {
                SharedPreferences prefs = ctx.getSharedPreferences(
                        readString(ctx, AppResources.ResourceIds2.prefsFileName), Context.MODE_PRIVATE);
                // The value is written with putLong, so it must be read back with getLong; reading
                // the same key as another type throws ClassCastException.
                prefs.edit().putLong(key, val).apply();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        // Save the view state.
        public static void saveViewState(final Context ctx, final int state) {
            try {
                SharedPreferences prefs = ctx.getSharedPreferences(
                        readString(ctx, AppResources.ResourceIds2.prefsFileName), Context.MODE_PRIVATE);
                // The state is stored under the literal key "view_state", not a resource-named
                // key, so changes to the key resources don't affect where it lands.
                prefs.edit().putInt("view_state", state).apply();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        // Save a string preference by string key.
        public static void saveString(final Context ctx, final String key, final String val) {
            // Null or blank keys are ignored. A null val is passed straight to putString, which
            // for SharedPreferences removes the key instead of storing a value.
            if (key != null && !"".equals(key.trim())) {
                SharedPreferences prefs = ctx.getSharedPreferences(
                        readString(ctx, AppResources.ResourceIds2.prefsFileName), Context.MODE_PRIVATE);
                try {
                    prefs.edit().putString(key, val).apply();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }

        // Save a string preference by resource ID key name.
        public static void saveStringByResId(final Context ctx, final int key, final String val) {
            // The key text is used as read, with no blank check, unlike saveString. Also,
            // getSharedPreferences sits outside the try, so a failure there reaches the caller.
            SharedPreferences prefs = ctx.getSharedPreferences(
                    readString(ctx, AppResources.ResourceIds2.prefsFileName), Context.MODE_PRIVATE);
            try {
                prefs.edit().putString(readString(ctx, key), val).apply();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        // Save user details from login response to preferences.
        public static void saveUserDetails(final Context ctx, final LoginResponse resp,
                                           final long timeOut, final int status) {
            // Each string field falls back to "" when resp or that field is null. A null resp
            // therefore still overwrites the stored session with empty values plus the given
            // timeOut and status. Only Resources.NotFoundException is caught; any other exception
            // reaches the caller.
            SharedPreferences prefs = ctx.getSharedPreferences(
                    readString(ctx, AppResources.ResourceIds2.prefsFileName), Context.MODE_PRIVATE);
            try {
                SharedPreferences.Editor edit = prefs.edit();
                edit.putString(readString(ctx, AppResources.ResourceIds2.sidKey),
                        resp != null && resp.getSid() != null ? resp.getSid() : "");
                edit.putString("guid",
                        resp != null && resp.getGuid() != null ? resp.getGuid() : "");
                edit.putString(readString(ctx, AppResources.ResourceIds2.scanCardIdKey),
                        resp != null && resp.getScanCardId() != null ? resp.getScanCardId() : "");
                // Store the scan card ID under the remember-me key as well
                edit.putString("rme_key_scid",
                        resp != null && resp.getScanCardId() != null ? resp.getScanCardId() : "");
                System.out.println("rp_lgn: AppResourceManager::setUserDetails --- SharedPref");
                // loadUserRecord reads these two values back with getLong and getInt, so the types
                // written here must stay long and int.
                edit.putLong(readString(ctx, AppResources.ResourceIds2.userTimeKey), timeOut);
                edit.putInt(readString(ctx, AppResources.ResourceIds2.userStatusKey), status);
                edit.putString("userType",
                        resp != null && resp.getUserType() != null ? resp.getUserType() : "");
                // Nothing is stored until this single apply(). An exception thrown by an earlier
                // put leaves every put before it uncommitted.
                edit.apply();
            } catch (Resources.NotFoundException ex) {
                ex.printStackTrace();
            }
        }

        // Clear the stored user details.
        public static void clearUserDetails(final Context ctx) {
            // Resets the same keys that saveUserDetails writes, except "rme_key_scid", which is
            // left untouched, so loadKeyRecord still returns the last scan card id after this
            // call. userType is written as "", so loadUserRecord afterwards reports "" rather than
            // its "c" default, which applies only when the key is absent.
            try {
                SharedPreferences prefs = ctx.getSharedPreferences(
                        readString(ctx, AppResources.ResourceIds2.prefsFileName), Context.MODE_PRIVATE);
                prefs.edit()
                        .putString(readString(ctx, AppResources.ResourceIds2.sidKey), "")
                        .putString("guid", "")
                        .putString(readString(ctx, AppResources.ResourceIds2.scanCardIdKey), "")
                        .putLong(readString(ctx, AppResources.ResourceIds2.userTimeKey), 0L)
                        .putInt(readString(ctx, AppResources.ResourceIds2.userStatusKey), 0)
                        .putString("userType", "")
                        .apply();
            } catch (Resources.NotFoundException ex) {
                ex.printStackTrace();
            }
        }

        // Check whether the stored user record has status 0.
        public static boolean hasStatusZero(final Context ctx) {
            // loadUserRecord never returns null, so the outcome depends on hasStatus alone. After
            // clearUserDetails, or before any user details are saved, the stored status reads back
            // as 0.
            BackNavigationState record = loadUserRecord(ctx);
            return record != null && record.hasStatus(0);
        }

        // Check whether the stored user record has status 1.
        public static boolean hasStatusOne(final Context ctx) {
            // Each of the three status checks builds a fresh record from preferences on every
            // call; nothing is cached in this class.
            BackNavigationState record = loadUserRecord(ctx);
            return record != null && record.hasStatus(1);
        }

        // Check whether the stored user record has status 2.
        public static boolean hasStatusTwo(final Context ctx) {
            BackNavigationState record = loadUserRecord(ctx);
            return record != null && record.hasStatus(2);
        }

        // Check whether user ID exists in stored preferences.
        public static boolean hasUserId(final Context ctx) {
            // True only when the stored sid is non-blank. Both clearUserDetails and
            // saveUserDetails with a null resp leave the sid as "", which makes this false.
            BackNavigationState record = loadUserRecord(ctx);
            return record != null && record.getSid() != null &&
                    !"".equals(record.getSid().trim());
        }

        // Save the accepted flag with a formatted date.
        public static void saveAcceptedFlag(final Context ctx, final boolean val) {
            // Accepting stores the flag together with a date string that DateUtils.formatDate
            // builds, with style 1, from the current time. Declining stores false and clears the
            // date. getStoredDateString needs both values, so each branch writes them through one
            // editor and one apply.
            try {
                if (val) {
                    DateUtils fmt = new DateUtils();
                    String strDate = fmt.formatDate(1, new Date(System.currentTimeMillis()));
                    SharedPreferences prefs = ctx.getSharedPreferences(
                            readString(ctx, AppResources.ResourceIds2.prefsFileName), Context.MODE_PRIVATE);
                    prefs.edit()
                            .putBoolean(readString(ctx, AppResources.ResourceIds2.acceptedKey), true)
                            .putString(readString(ctx, AppResources.ResourceIds2.acceptedDateKey), strDate)
                            .apply();
                } else {
                    SharedPreferences prefs = ctx.getSharedPreferences(
                            readString(ctx, AppResources.ResourceIds2.prefsFileName), Context.MODE_PRIVATE);
                    prefs.edit()
                            .putBoolean(readString(ctx, AppResources.ResourceIds2.acceptedKey), false)
                            .putString(readString(ctx, AppResources.ResourceIds2.acceptedDateKey), "")
                            .apply();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        // Get the stored date string if the accepted flag is set.
        public static String getStoredDateString(final Context ctx) {
            // A date is returned only when the accepted flag is true and the stored date is
            // non-blank. Every other state, including a read failure, yields "".
            try {
                SharedPreferences prefs = ctx.getSharedPreferences(
                        readString(ctx, AppResources.ResourceIds2.prefsFileName), Context.MODE_PRIVATE);
                boolean bAccepted = prefs.getBoolean(
                        readString(ctx, AppResources.ResourceIds2.acceptedKey), false);
                String strDate = prefs.getString(
                        readString(ctx, AppResources.ResourceIds2.acceptedDateKey), "");
                if (bAccepted && strDate != null && !"".equals(strDate.trim())) {
                    return strDate;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return "";
        }

        // Load RME key record from SharedPreferences.
        public static RmeKeyRecord loadKeyRecord(final Context ctx) {
            // Two keys and the scan card id come from literal key names through getPrefString,
            // which yields "" when a key is absent. The three flags come from resource-named keys:
            // defaultOn defaults to true and the other two to false. If a flag's key resource
            // can't be read, getBooleanByResId makes that flag false regardless of its default.
            // The scan card id is the copy saveUserDetails writes under "rme_key_scid".
            RmeKeyRecord rec = new RmeKeyRecord();
            rec.setKey0(getPrefString(ctx, "rme_key0"));
            rec.setKey1(getPrefString(ctx, "rme_key1"));
            rec.setScanCardId(getPrefString(ctx, "rme_key_scid"));
            rec.setEnabled(getBooleanByResId(ctx,
                    AppResources.ResourceIds2.rmeEnabledKey, false));
            rec.setDefaultOn(getBooleanByResId(ctx,
                    AppResources.ResourceIds2.rmeDefaultOnKey, true));
            rec.setOption(getBooleanByResId(ctx,
                    AppResources.ResourceIds2.rmeOptionKey, false));
            return rec;
        }

        // Parse boolean string value from a resource ID.
        public static boolean parseBooleanString(final Context ctx, final int key) {
            // Parses the resource's own text, not a stored preference. Boolean.valueOf yields true
            // only for "true" in any letter case, so "yes", "1" or an unreadable resource all give
            // false.
            try {
                return Boolean.valueOf(readString(ctx, key));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return false;
        }

        // Save the currently selected service center to preferences.
        public static void saveSelectedCenter(final Context ctx, final ServiceCenter center) {
            // Nothing is saved unless the center has a non-blank id. The 14 fields are joined in a
            // fixed order, each followed by "|", and getSelectedCenter splits them back by
            // position, so the order here and the indexes there must change together. A field that
            // itself contains "|" would shift every later field when read back.
            if (center != null && center.getId() != null &&
                    !"".equals(center.getId().trim())) {
                SharedPreferences prefs = ctx.getSharedPreferences(
                        readString(ctx, AppResources.ResourceIds2.prefsFileName), Context.MODE_PRIVATE);
                String strVal = (center.getId() != null ? center.getId() : " ") + "|" +
                        (center.getAddressLine1() != null ? center.getAddressLine1() : "") + "|" +
                        (center.getCity() != null ? center.getCity() : "") + "|" +
                        (center.getState() != null ? center.getState() : "") + "|" +
                        (center.getZip() != null ? center.getZip() : "") + "|" +
                        (center.getPhone() != null ? center.getPhone() : "") + "|" +
                        (center.getHours() != null ? center.getHours() : "") + "|" +
                        (center.getEmail() != null ? center.getEmail() : "") + "|" +
                        (center.getWebsite() != null ? center.getWebsite() : "") + "|" +
                        (center.getFax() != null ? center.getFax() : "") + "|" +
                        (center.getServices() != null ? center.getServices() : "") + "|" +
                        (center.getLanguages() != null ? center.getLanguages() : "") + "|" +
                        (center.getStatus() != null ? center.getStatus() : "") + "|" +
                        (center.getOneStopId() != null ? center.getOneStopId() : "") + "|";
                // The one-stop id is also stored on its own under "OneStopId". If it is null,
                // putString with null removes that key.
                prefs.edit()
                        .putString("key_sel_svc", strVal)
                        .putString("OneStopId", center.getOneStopId())
                        .apply();
            }
        }

        // Get the saved selected service center from preferences.
        public static ServiceCenter getSelectedCenter (final Context ctx){
            // Returns null when nothing is saved or the saved value lacks a "|". Example: a value
            // saved by saveSelectedCenter has 14 separators, so the split gives 15 parts and every
            // field from id through one-stop id is filled. A value with only 7 separators gives 8
            // parts, which fills id through email and sets the six later fields to "".
            DebugLogger.getInstance().log("GPM", "getSelectedCenter --- START");
            String strVal = getPrefString(ctx, "key_sel_svc");
            if (strVal != null && strVal.contains("|")) {
                DebugLogger.getInstance().log("GPM", "getSelectedCenter --- matches 1st condition");
                // The limit of -1 keeps trailing empty strings, so fields saved empty still hold
                // their positions. For example, "7|Main St|||||||||||||" splits to length 15.
                String[] arrHead = strVal.split("\\|", -1);
                DebugLogger.getInstance().log("GPM", "getSelectedCenter --- length:" + arrHead.length);
                // Eight parts is the minimum because indexes 0 to 7 (id through email) are read
                // without a length check; a shorter value falls through to null.
                if (arrHead.length >= 8) {
                    DebugLogger.getInstance().log("GPM", "getSelectedCenter --- matches 2nd condition");
                    ServiceCenter center = new ServiceCenter();
                    center.setId(arrHead[0] != null ? arrHead[0] : "");
                    center.setAddressLine1(arrHead[1] != null ? arrHead[1] : "");
                    center.setCity(arrHead[2] != null ? arrHead[2] : "");
                    center.setState(arrHead[3] != null ? arrHead[3] : "");
                    center.setZip(arrHead[4] != null ? arrHead[4] : "");
                    center.setPhone(arrHead[5] != null ? arrHead[5] : "");
                    center.setHours(arrHead[6] != null ? arrHead[6] : "");
                    center.setEmail(arrHead[7] != null ? arrHead[7] : "");
                    // Fields from index 8 onward may be absent from a shorter saved value, so
                    // each one falls back to "" when the array is too short.
                    if (arrHead.length >= 9) {
                        center.setWebsite(arrHead[8] != null ? arrHead[8] : "");
                    } else {
                        center.setWebsite("");
                    }
                    if (arrHead.length >= 10) {
                        center.setFax(arrHead[9] != null ? arrHead[9] : "");
                    } else {
                        center.setFax("");
                    }
                    if (arrHead.length >= 11) {
                        center.setServices(arrHead[10] != null ? arrHead[10] : "");
                    } else {
                        center.setServices("");
                    }
                    if (arrHead.length >= 12) {
                        center.setLanguages(arrHead[11] != null ? arrHead[11] : "");
                    } else {
                        center.setLanguages("");
                    }
                    if (arrHead.length >= 13) {
                        center.setStatus(arrHead[12] != null ? arrHead[12] : "");
                    } else {
                        center.setStatus("");
                    }
                    if (arrHead.length >= 14) {
                        center.setOneStopId(arrHead[13] != null ? arrHead[13] : "");
                    } else {
                        center.setOneStopId("");
                    }
                    DebugLogger.getInstance().log("GPM", "getSelectedCenter --- header:" + center.toString());
                    return center;
                }
            }
            return null;
        }

        // Get the saved center, else the first valid center from search results,
        // else mark the first non-null center as selected and return it.
        public static ServiceCenter getSelectedOrFirstCenter ( final Context ctx){
            // A saved selection wins outright. Otherwise the search results held by the
            // SearchState singleton are scanned twice: first for a non-null center whose isValid()
            // is true, then for any non-null center. Only the second pass calls setSelected(true),
            // which changes the object inside the shared results. Nothing is written to
            // preferences, so a later call repeats the same search. The method returns null when
            // there are no results or every entry is null.
            ServiceCenter sel = getSelectedCenter(ctx);
            if (sel != null) return sel;
            final SearchState ss = SearchState.getInstance();
            if (ss.getOneStopCenterResponse() != null &&
                    ss.getOneStopCenterResponse().getSearchResults() != null &&
                    ss.getOneStopCenterResponse().getSearchResults().size() > 0) {
                // The cast assumes getSearchResults() holds ServiceCenter objects; an element of
                // any other type fails with ClassCastException during the loop.
                for (ServiceCenter c : (ArrayList<ServiceCenter>) ss.getOneStopCenterResponse().getSearchResults()) {
                    if (c != null && c.isValid()) return c;
                }
                for (ServiceCenter c : (ArrayList<ServiceCenter>) ss.getOneStopCenterResponse().getSearchResults()) {
                    if (c != null) {
                        c.setSelected(true);
                        return c;
                    }
                }
            }
            return null;
        }

        // Load the full session record from preferences.
        public static BackNavigationState loadUserRecord(final Context ctx) {
            // Never returns null. Missing keys fall back to sid "", time 0, status 0, userType
            // "c", scan card id "" and guid "". A Resources.NotFoundException instead yields a
            // new, unfilled BackNavigationState.
            try {
                SharedPreferences prefs = ctx.getSharedPreferences(
                        readString(ctx, AppResources.ResourceIds2.prefsFileName), Context.MODE_PRIVATE);
                BackNavigationState state = new BackNavigationState();
                state.setSid(prefs.getString(
                        readString(ctx, AppResources.ResourceIds2.sidKey), ""));
                state.setTimestamp(prefs.getLong(
                        readString(ctx, AppResources.ResourceIds2.userTimeKey), 0));
                state.setStatus(prefs.getInt(
                        readString(ctx, AppResources.ResourceIds2.userStatusKey), 0));
                state.setUserType(prefs.getString("userType", "c"));
                state.setScanCardId(prefs.getString(
                        readString(ctx, AppResources.ResourceIds2.scanCardIdKey), ""));
                state.setGuid(prefs.getString("guid", ""));
                return state;
            } catch (Resources.NotFoundException ex) {
                ex.printStackTrace();
            }
            return new BackNavigationState();
        }

        // Get a string value from preferences by key.
        public static String getPrefString(final Context ctx, final String key) {
            // Returns "" for a null or blank key, for a missing entry and for any read failure, so
            // callers can compare the result without first checking for null.
            if (key != null && !"".equals(key.trim())) {
                try {
                    SharedPreferences prefs = ctx.getSharedPreferences(
                            readString(ctx, AppResources.ResourceIds2.prefsFileName), Context.MODE_PRIVATE);
                    return prefs.getString(key, "");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            return "";
        }

        // Save the session login time stamp.
        public static void saveSessionStamp(final Context ctx) {
            // Both stored forms come from the same Date, so the raw milliseconds used by
            // isSessionExpired and the readable "yyyy-MM-dd HH:mm:ss" string describe the same
            // instant. The string uses Locale.US formatting and the device's default time zone.
            Date date = new Date(System.currentTimeMillis());
            String strStamp = new SimpleDateFormat("yyyy-MM-dd' 'HH:mm:ss",
                    Locale.US).format(date);
            try {
                SharedPreferences prefs = ctx.getSharedPreferences(
                        readString(ctx, AppResources.ResourceIds2.prefsFileName), Context.MODE_PRIVATE);
                prefs.edit()
                        .putLong("session_stamp_raw", date.getTime())
                        .putString("session_stamp", strStamp)
                        .apply();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        // Get the stored session time stamp string.
        public static String getSessionStamp(final Context ctx) {
            // Unlike saveSessionStamp, this has no try, so a failure opening the file reaches the
            // caller. The result is "" until saveSessionStamp has run once.
            SharedPreferences prefs = ctx.getSharedPreferences(
                    readString(ctx, AppResources.ResourceIds2.prefsFileName), Context.MODE_PRIVATE);
            return prefs.getString("session_stamp", "");
        }

        // Check whether the user connection flag is set.
        public static boolean isUserConnected(final Context ctx) {
            // Reads the literal key "ucon" and returns false when the key is absent or the read
            // fails.
            boolean bResult = false;
            try {
                SharedPreferences prefs = ctx.getSharedPreferences(
                        readString(ctx, AppResources.ResourceIds2.prefsFileName), Context.MODE_PRIVATE);
                bResult = prefs.getBoolean("ucon", false);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return bResult;
        }

        // Check whether a valid quick-registration stub exists (within 30 days).
        public static boolean hasValidQuickRegStub(final Context ctx) {
            boolean bResult = false;
            boolean bValidDate = false;
            boolean bHasStub = false;
            try {
                // Mode 0 is the value of Context.MODE_PRIVATE, so this opens the same private file
                // as the other helpers.
                SharedPreferences prefs = ctx.getSharedPreferences(
                        readString(ctx, AppResources.ResourceIds2.prefsFileName), 0);
                long lTime = prefs.getLong("q_reg_time_stamp", 0);
                String strStub = prefs.getString("q_reg_stub", "");
                // The window is 24L * 60 * 60 * 1000 * 30 = 2,592,000,000 ms, which is 30 days.
                // The leading 24L makes the product a long, which is needed because it exceeds the
                // int maximum of 2,147,483,647. A stored time of 0, meaning never stored, always
                // fails. Example: a stub stamped 29 days ago passes and one stamped 31 days ago
                // fails; a stamp in the future gives a negative difference and also passes.
                bValidDate = lTime > 0 && (System.currentTimeMillis() - lTime) <
                        (24L * 60 * 60 * 1000 * 30);
                bHasStub = strStub != null && !"".equals(strStub.trim());
                DebugLogger.getInstance().log("ARM", "hasValidQuickRegStub --- has valid data:" +
                        bHasStub + ", bValidDate:" + bValidDate);
                // The stub and the date must both be valid; the log line above reports the two
                // checks separately.
                bResult = bHasStub && bValidDate;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return bResult;
        }

        // Check if 8 hours have elapsed since the stored session stamp.
        public static boolean isSessionExpired(final Context ctx) {
            boolean bExpired = false;
            SharedPreferences prefs = ctx.getSharedPreferences(
                    readString(ctx, AppResources.ResourceIds2.prefsFileName), 0);
            // Reads the millisecond stamp written by saveSessionStamp. Before the first save the
            // stamp is 0, and the session never counts as expired.
            long lAppStart = prefs.getLong("session_stamp_raw", 0);
            try {
                long lCurMillis = System.currentTimeMillis();
                long lTImeDiff = lCurMillis - lAppStart;
                // 1000 * 60 * 60 * 8 = 28,800,000 ms, which fits in an int. Example: a stamp taken
                // 8 hours and 1 ms ago gives a difference of 28,800,001 and counts as expired;
                // exactly 8 hours does not, because the test is strictly greater.
                if (lAppStart > 0 && lTImeDiff > (1000 * 60 * 60 * 8)) {
                    bExpired = true;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return bExpired;
        }
    }

    // --- View ID, percentage and label helpers ---
    public abstract static class LabelHelper {
        // Get the view IDs for a given type.
        public static int[] getIdsForType(final int idx) {
            // Only types 3, 4, 5, 6 and 10 have sets, holding 7, 13, 9, 20 and 14 ids
            // respectively; every other value gives an empty array. A new array is built on each
            // call, so callers may change it freely. Several ids appear in more than one set, so
            // editing one entry can affect several types.
            switch (idx) {
                case 3:
                    return new int[]{
                            AppResources.ResourceIds.resId2131296931,
                            AppResources.ResourceIds.resId2131296935,
                            AppResources.ResourceIds.resId2131296934,
                            AppResources.ResourceIds.resId2131296932,
                            AppResources.ResourceIds.resId2131296933,
                            AppResources.ResourceIds.resId2131296962,
                            AppResources.ResourceIds.resId2131296938
                    };
                case 4:
                    return new int[]{
                            AppResources.ResourceIds.resId2131296856,
                            AppResources.ResourceIds.resId2131296903,
                            AppResources.ResourceIds.resId2131296881,
                            AppResources.ResourceIds.resId2131296928,
                            AppResources.ResourceIds.resId2131296929,
                            AppResources.ResourceIds.resId2131296962,
                            AppResources.ResourceIds.resId2131296936,
                            AppResources.ResourceIds.resId2131296964,
                            AppResources.ResourceIds.resId2131296938,
                            AppResources.ResourceIds.resId2131296941,
                            AppResources.ResourceIds.resId2131296954,
                            AppResources.ResourceIds.resId2131296955,
                            AppResources.ResourceIds.resId2131296945
                    };
                case 5:
                    return new int[]{
                            AppResources.ResourceIds.resId2131296476,
                            AppResources.ResourceIds.resId2131296825,
                            AppResources.ResourceIds.resId2131296453,
                            AppResources.ResourceIds.resId2131296867,
                            AppResources.ResourceIds.resId2131296962,
                            AppResources.ResourceIds.resId2131296936,
                            AppResources.ResourceIds.resId2131296938,
                            AppResources.ResourceIds.resId2131296930,
                            AppResources.ResourceIds.resId2131296940
                    };
                case 6:
                    return new int[]{
                            AppResources.ResourceIds.resId2131296942,
                            AppResources.ResourceIds.resId2131296928,
                            AppResources.ResourceIds.resId2131296929,
                            AppResources.ResourceIds.resId2131296962,
                            AppResources.ResourceIds.resId2131296936,
                            AppResources.ResourceIds.resId2131296964,
                            AppResources.ResourceIds.resId2131296938,
                            AppResources.ResourceIds.resId2131296950,
                            AppResources.ResourceIds.resId2131296949,
                            AppResources.ResourceIds.resId2131296952,
                            AppResources.ResourceIds.resId2131296961,
                            AppResources.ResourceIds.resId2131296944,
                            AppResources.ResourceIds.resId2131296939,
                            AppResources.ResourceIds.resId2131296943,
                            AppResources.ResourceIds.resId2131296948,
                            AppResources.ResourceIds.resId2131296866,
                            AppResources.ResourceIds.resId2131296951,
                            AppResources.ResourceIds.resId2131296953,
                            AppResources.ResourceIds.resId2131296959,
                            AppResources.ResourceIds.resId2131296958
                    };
                case 10:
                    return new int[]{
                            AppResources.ResourceIds.resId2131296856,
                            AppResources.ResourceIds.resId2131296881,
                            AppResources.ResourceIds.resId2131296928,
                            AppResources.ResourceIds.resId2131296929,
                            AppResources.ResourceIds.resId2131296962,
                            AppResources.ResourceIds.resId2131296936,
                            AppResources.ResourceIds.resId2131296964,
                            AppResources.ResourceIds.resId2131296954,
                            AppResources.ResourceIds.resId2131296956,
                            AppResources.ResourceIds.resId2131296941,
                            AppResources.ResourceIds.resId2131296942,
                            AppResources.ResourceIds.resId2131296950,
                            AppResources.ResourceIds.resId2131296957,
                            AppResources.ResourceIds.resId2131296963
                    };
                default:
                    return new int[]{};
            }
        }

        // Get the percentage (5 per step, up to 100) for a given step number.
        public static int getPercentForStep(final int step) {
            // Equals step * 5 for steps 1 through 20. Any other value, including 0, negatives and
            // 21 or more, returns 0. Example: step 7 gives 35 and step 20 gives 100.
            switch (step) {
                case 1: return 5;
                case 2: return 10;
                case 3: return 15;
                case 4: return 20;
                case 5: return 25;
                case 6: return 30;
                case 7: return 35;
                case 8: return 40;
                case 9: return 45;
                case 10: return 50;
                case 11: return 55;
                case 12: return 60;
                case 13: return 65;
                case 14: return 70;
                case 15: return 75;
                case 16: return 80;
                case 17: return 85;
                case 18: return 90;
                case 19: return 95;
                case 20: return 100;
                default: return 0;
            }
        }

        // Get a string resource with all colons removed for UI display.
        public static String getStringWithoutColon(final Context ctx, final int key) {
            // Every colon is removed, not just a trailing one, so "Time: 9:00" would become "Time
            // 900". An unreadable resource gives "".
            String strRes = readString(ctx, key);
            if (strRes.contains(":")) {
                return strRes.replace(":", "");
            }
            return strRes;
        }
    }

    // --- Resource text builders ---
    public abstract static class TextCatalog {

        // Get intro text from resources.
        public static String getIntroText(final Context ctx) {
            // The four parts are joined with a blank line between each. An unreadable part becomes
            // "", but its separators stay, which leaves extra blank lines in the text.
            return readString(ctx, AppResources.ResourceIds2.introPart1) + "\n\n" +
                    readString(ctx, AppResources.ResourceIds2.introPart2) + "\n\n" +
                    readString(ctx, AppResources.ResourceIds2.introPart3) + "\n\n" +
                    readString(ctx, AppResources.ResourceIds2.introPart4);
        }

        // Get menu items from resources.
        public static String[] getMenuItems(final Context ctx) {
            // Five entries in fixed order. An item that fails to load stays in its slot as "", so
            // positions never shift for callers that index into the array.
            return new String[]{
                    readString(ctx, AppResources.ResourceIds2.menuItem1),
                    readString(ctx, AppResources.ResourceIds2.menuItem2),
                    readString(ctx, AppResources.ResourceIds2.menuItem3),
                    readString(ctx, AppResources.ResourceIds2.menuItem4),
                    readString(ctx, AppResources.ResourceIds2.menuItem5)
            };
        }

        // Get filter options from resources.
        public static String[] getFilterOptions(final Context ctx) {
            // Sixteen options, following the same rules as getMenuItems: fixed positions, with ""
            // for any option that fails to load.
            return new String[]{
                    readString(ctx, AppResources.ResourceIds2.filterOption1),
                    readString(ctx, AppResources.ResourceIds2.filterOption2),
                    readString(ctx, AppResources.ResourceIds2.filterOption3),
                    readString(ctx, AppResources.ResourceIds2.filterOption4),
                    readString(ctx, AppResources.ResourceIds2.filterOption5),
                    readString(ctx, AppResources.ResourceIds2.filterOption6),
                    readString(ctx, AppResources.ResourceIds2.filterOption7),
                    readString(ctx, AppResources.ResourceIds2.filterOption8),
                    readString(ctx, AppResources.ResourceIds2.filterOption9),
                    readString(ctx, AppResources.ResourceIds2.filterOption10),
                    readString(ctx, AppResources.ResourceIds2.filterOption11),
                    readString(ctx, AppResources.ResourceIds2.filterOption12),
                    readString(ctx, AppResources.ResourceIds2.filterOption13),
                    readString(ctx, AppResources.ResourceIds2.filterOption14),
                    readString(ctx, AppResources.ResourceIds2.filterOption15),
                    readString(ctx, AppResources.ResourceIds2.filterOption16)
            };
        }
    }

    // --- Status code, site and domain resolution ---
    public abstract static class StatusText {

        // Get the label for a status code (0-4).
        public static String getStatusLabel(final Context ctx, final int code) {
            // Codes 0 through 4 each have their own label. Any other code, negative ones included,
            // gets the unknown label rather than "".
            switch (code) {
                case 0: return readString(ctx, AppResources.ResourceIds2.statusLabel0);
                case 1: return readString(ctx, AppResources.ResourceIds2.statusLabel1);
                case 2: return readString(ctx, AppResources.ResourceIds2.statusLabel2);
                case 3: return readString(ctx, AppResources.ResourceIds2.statusLabel3);
                case 4: return readString(ctx, AppResources.ResourceIds2.statusLabel4);
                default: return readString(ctx, AppResources.ResourceIds2.statusLabelUnknown);
            }
        }

        // Get the hint for a status code (0-4).
        public static String getStatusHint(final Context ctx, final int code) {
            // Unlike getStatusLabel, codes outside 0 through 4 give "", because there is no
            // unknown hint.
            switch (code) {
                case 0: return readString(ctx, AppResources.ResourceIds2.statusHint0);
                case 1: return readString(ctx, AppResources.ResourceIds2.statusHint1);
                case 2: return readString(ctx, AppResources.ResourceIds2.statusHint2);
                case 3: return readString(ctx, AppResources.ResourceIds2.statusHint3);
                case 4: return readString(ctx, AppResources.ResourceIds2.statusHint4);
                default: return "";
            }
        }

        // Check if the preferences file name matches the branded site name.
        public static boolean isBrandedSite(final Context ctx) {
            // The preferences file name resource doubles as a site identifier. It is lowercased
            // with Locale.US, trimmed and then compared exactly with a fixed literal, so
            // surrounding spaces and letter case in the resource don't matter.
            return "jobsla".equals(readString(ctx, AppResources.ResourceIds2.prefsFileName)
                    .toLowerCase(Locale.US).trim());
        }

        // Help pages load from the service mode's URL rather than the fixed base URL.
        public static boolean isServiceUrlEnabled(final Context ctx) {
            // The ctx argument is ignored and the result is always true.
            return true;
        }

        // True when the app ships its office list as an asset ("<app name>.json", read by
        // OfficeLoader).
        public static boolean hasLocalServiceCenters(final Context ctx) {
            try {
                // The asset name is the app name resource lowercased with Locale.US, plus ".json",
                // so an app name of "Demo" looks for "demo.json". The stream is opened only to
                // test that the asset exists and is closed at once. Any failure, including a
                // missing asset, yields false.
                ctx.getAssets().open(readString(ctx, AppResources.ResourceIds2.appName).toLowerCase(Locale.US) + ".json").close();
                return true;
            } catch (Exception ex) {
                return false;
            }
        }

        // Check if a URL contains the home agency domain.
        public static boolean isHomeDomain(final Context ctx, final String strUrl) {
            DebugLogger.getInstance().log("WSM", "isHomeDomain --- START");
            boolean bResult = false;
            if (strUrl != null && !"".equals(strUrl.trim())) {
                // The home domain is matched as a plain, case-sensitive substring anywhere in the
                // URL, not parsed as a host. A blank resource never matches.
                String strHome = readString(ctx, AppResources.ResourceIds2.homeDomain);
                DebugLogger.getInstance().log("WSM", "isHomeDomain --- strHome:" + strHome);
                if (!"".equals(strHome.trim()) && strUrl.contains(strHome)) {
                    bResult = true;
                }
            }
            return bResult;
        }

        // Check if the configured state name contains Texas.
        public static boolean isTexas(final Context ctx) {
            // The name is lowercased with the device's default locale and tested as a substring,
            // so any state name that contains "texas" counts.
            return readString(ctx, AppResources.ResourceIds2.stateName)
                    .toLowerCase().contains("texas");
        }

        // Check if a URL contains one of the target domains.
        public static boolean isTargetDomain(final Context ctx, final int idx, final String strUrl) {
            DebugLogger.getInstance().log("WSM", "isTargetDomain --- START");
            boolean bResult = false;
            if (strUrl != null && !"".equals(strUrl.trim())) {
                // An idx of 0 selects targetDomain0; every other value, not only 1, selects
                // targetDomain1.
                String strDomain = readString(ctx, idx ==
                        0 ? AppResources.ResourceIds2.targetDomain0 :
                        AppResources.ResourceIds2.targetDomain1);
                DebugLogger.getInstance().log("WSM", "isTargetDomain --- strDomain:" + strDomain);
                // The URL is lowercased with Locale.US before the substring test, while the domain
                // resource is used exactly as read.
                if (!"".equals(strDomain.trim()) &&
                        strUrl.toLowerCase(Locale.US).contains(strDomain)) {
                    bResult = true;
                }
            }
            return bResult;
        }

        // Convert job time code to display text.
        public static String parseJobTime(final Context ctx, final String val) {
            DebugLogger.getInstance().log("SOFG", "parseJobTime --- START");
            // Null, blank and unknown codes all map to jobTime0. Codes are trimmed first, so " 3 "
            // gives jobTime3. Only 0, 1, 2, 3, 6 and 9 have their own text.
            if (val == null || "".equals(val.trim())) {
                return readString(ctx, AppResources.ResourceIds2.jobTime0);
            }
            switch (val.trim()) {
                case "0": return readString(ctx, AppResources.ResourceIds2.jobTime0);
                case "1": return readString(ctx, AppResources.ResourceIds2.jobTime1);
                case "2": return readString(ctx, AppResources.ResourceIds2.jobTime2);
                case "3": return readString(ctx, AppResources.ResourceIds2.jobTime3);
                case "6": return readString(ctx, AppResources.ResourceIds2.jobTime6);
                case "9": return readString(ctx, AppResources.ResourceIds2.jobTime9);
                default: return readString(ctx, AppResources.ResourceIds2.jobTime0);
            }
        }
    }

    // --- List builders ---
    public abstract static class ListFactory {

        // Get the list of drawable resource IDs.
        public static ArrayList getStatusCodes() {
            // Returns a raw ArrayList of 26 drawable ids, icon1 through icon26 in that order. The
            // elements are Integer values, although the signature doesn't declare the type.
            ArrayList<Integer> list = new ArrayList<>();
            list.add(AppResources.DrawableIds.icon1);
            list.add(AppResources.DrawableIds.icon2);
            list.add(AppResources.DrawableIds.icon3);
            list.add(AppResources.DrawableIds.icon4);
            list.add(AppResources.DrawableIds.icon5);
            list.add(AppResources.DrawableIds.icon6);
            list.add(AppResources.DrawableIds.icon7);
            list.add(AppResources.DrawableIds.icon8);
            list.add(AppResources.DrawableIds.icon9);
            list.add(AppResources.DrawableIds.icon10);
            list.add(AppResources.DrawableIds.icon11);
            list.add(AppResources.DrawableIds.icon12);
            list.add(AppResources.DrawableIds.icon13);
            list.add(AppResources.DrawableIds.icon14);
            list.add(AppResources.DrawableIds.icon15);
            list.add(AppResources.DrawableIds.icon16);
            list.add(AppResources.DrawableIds.icon17);
            list.add(AppResources.DrawableIds.icon18);
            list.add(AppResources.DrawableIds.icon19);
            list.add(AppResources.DrawableIds.icon20);
            list.add(AppResources.DrawableIds.icon21);
            list.add(AppResources.DrawableIds.icon22);
            list.add(AppResources.DrawableIds.icon23);
            list.add(AppResources.DrawableIds.icon24);
            list.add(AppResources.DrawableIds.icon25);
            list.add(AppResources.DrawableIds.icon26);
            return list;
        }

        // Get the list of O*NET-SOC code labels.
        public static ArrayList getOnetSocCodes(final Context ctx) {
            // Builds 26 entries: a default label from resources, then "O*NET-SOC 11" through
            // "O*NET-SOC 55" in steps of two (23 entries), then "O*NET-SOC 0", then an "other"
            // label from resources. Example: index 1 is "O*NET-SOC 11", index 23 is "O*NET-SOC 55"
            // and index 24 is "O*NET-SOC 0". The numbered labels are fixed text and aren't read
            // from resources.
            ArrayList<String> list = new ArrayList<>();
            list.add(readString(ctx, AppResources.ResourceIds2.onetSocDefault));
            list.add("O*NET-SOC " + 11);
            list.add("O*NET-SOC " + 13);
            list.add("O*NET-SOC " + 15);
            list.add("O*NET-SOC " + 17);
            list.add("O*NET-SOC " + 19);
            list.add("O*NET-SOC " + 21);
            list.add("O*NET-SOC " + 23);
            list.add("O*NET-SOC " + 25);
            list.add("O*NET-SOC " + 27);
            list.add("O*NET-SOC " + 29);
            list.add("O*NET-SOC " + 31);
            list.add("O*NET-SOC " + 33);
            list.add("O*NET-SOC " + 35);
            list.add("O*NET-SOC " + 37);
            list.add("O*NET-SOC " + 39);
            list.add("O*NET-SOC " + 41);
            list.add("O*NET-SOC " + 43);
            list.add("O*NET-SOC " + 45);
            list.add("O*NET-SOC " + 47);
            list.add("O*NET-SOC " + 49);
            list.add("O*NET-SOC " + 51);
            list.add("O*NET-SOC " + 53);
            list.add("O*NET-SOC " + 55);
            list.add("O*NET-SOC " + 0);
            list.add(readString(ctx, AppResources.ResourceIds2.onetSocOther));
            return list;
        }

        // Get the list of label display strings.
        public static ArrayList getLabelList(final Context ctx) {
            // Builds 26 strings: labelNone first, then label1 through label24, then labelOther
            // last. A label that fails to load stays in its position as "". This list has the same
            // length as those from getStatusCodes and getOnetSocCodes.
            ArrayList<String> list = new ArrayList<>();
            list.add(readString(ctx, AppResources.ResourceIds2.labelNone));
            list.add(readString(ctx, AppResources.ResourceIds2.label1));
            list.add(readString(ctx, AppResources.ResourceIds2.label2));
            list.add(readString(ctx, AppResources.ResourceIds2.label3));
            list.add(readString(ctx, AppResources.ResourceIds2.label4));
            list.add(readString(ctx, AppResources.ResourceIds2.label5));
            list.add(readString(ctx, AppResources.ResourceIds2.label6));
            list.add(readString(ctx, AppResources.ResourceIds2.label7));
            list.add(readString(ctx, AppResources.ResourceIds2.label8));
            list.add(readString(ctx, AppResources.ResourceIds2.label9));
            list.add(readString(ctx, AppResources.ResourceIds2.label10));
            list.add(readString(ctx, AppResources.ResourceIds2.label11));
            list.add(readString(ctx, AppResources.ResourceIds2.label12));
            list.add(readString(ctx, AppResources.ResourceIds2.label13));
            list.add(readString(ctx, AppResources.ResourceIds2.label14));
            list.add(readString(ctx, AppResources.ResourceIds2.label15));
            list.add(readString(ctx, AppResources.ResourceIds2.label16));
            list.add(readString(ctx, AppResources.ResourceIds2.label17));
            list.add(readString(ctx, AppResources.ResourceIds2.label18));
            list.add(readString(ctx, AppResources.ResourceIds2.label19));
            list.add(readString(ctx, AppResources.ResourceIds2.label20));
            list.add(readString(ctx, AppResources.ResourceIds2.label21));
            list.add(readString(ctx, AppResources.ResourceIds2.label22));
            list.add(readString(ctx, AppResources.ResourceIds2.label23));
            list.add(readString(ctx, AppResources.ResourceIds2.label24));
            list.add(readString(ctx, AppResources.ResourceIds2.labelOther));
            return list;
        }
    }
}
