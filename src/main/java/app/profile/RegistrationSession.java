/*
 * Keeps one shared registration state, reached through getInstance: the registration being edited,
 * a saved registration it is rebuilt from, the applicant, photo bytes, a list of selectable items
 * and a search string. restoreEvent rebuilds the current registration from a clone of the saved
 * one, or from a new empty one. applyArray calls restoreEvent first when no current registration
 * exists, then copies form values into it. Most getters and setters take a private lock object.
 * The other methods read currentEvent or itemList directly and do nothing, or return empty
 * results, when these are null.
 */
package app.profile;

import android.util.SparseArray;

import app.contacts.ExtendedEvent;
import app.eligibility.QuickRegistration;
import app.option.AnswerItem;
import app.text.TextChecks;
import app.ui6.OptionItem;
import geo.ResourceRequest;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

/**
 * Holds in-memory state of the current registration session.
 */
public class RegistrationSession {
    /**
     * Created on the first getInstance call and reused after that; a RegistrationSession built
     * with the public constructor is a separate object.
     */
    private static RegistrationSession instance;
    /**
     * Working copy that form values and answers are written to; restoreEvent replaces it.
     */
    private QuickRegistration currentEvent;
    /**
     * Template that restoreEvent clones from; none of the form-filling methods here write to it.
     */
    private QuickRegistration savedEvent;
    /**
     * Monitor shared by the synchronized getters and setters and by the form copy in applyArray.
     */
    private final Object lock;

    private ExtendedEvent applicant;
    private byte[] photoData;
    /**
     * Source of the items that filterItems searches; each element of its getInput() collection is
     * cast to AnswerItem.
     */
    private ResourceRequest itemList;
    /**
     * Stored by withSearchText; filterItems takes its query as a parameter instead of reading this
     * field.
     */
    private String searchText;

    public RegistrationSession() {
        lock = new Object();
        savedEvent = null;
        currentEvent = null;
        photoData = null;
        applicant = null;
        itemList = null;
        searchText = null;
    }

    /**
     * The first caller creates the instance, and every later call returns that same object.
     */
    public static RegistrationSession getInstance() {
        if (instance== null) {
            instance = new RegistrationSession();
        }
        return instance;
    }

    /**
     * Ensures a current registration exists, either a clone of the saved one or a new one, before
     * copying values into it. The copy runs while holding the lock, so the whole batch is written
     * relative to the other locked accessors.
     */
    public void applyArray(SparseArray<String> values) {
        if (currentEvent == null) {
            restoreEvent();
        }

        synchronized (lock) {
            fillFromArray(values);
        }
    }

    /**
     * Overwrites every mapped field of the current registration. A key missing from the array
     * yields the default "", so that field is cleared rather than kept. Returns without changes
     * when there is no current registration or no array.
     */
    private void fillFromArray(SparseArray<String> values) {
        if (currentEvent == null) {
            return;
        }
        if (values == null) {
            return;
        }
        // Keys are the form rows of QuickRegUtils.RegistrationExports (13 = last name, 14 = middle name,
        // 44 = state, 45 = city, 53 = mailing state, 54 = mailing city, 55 = mailing ZIP).
        currentEvent.getLoginInfo().setUsername(values.get(2,""));
        currentEvent.getLoginInfo().setPassword(values.get(4,""));
        currentEvent.getLoginInfo().setConfirmPassword(values.get(5,""));
        currentEvent.getLoginInfo().setSecurityResponse(values.get(8,""));
        currentEvent.getNameInfo().setFirstName(values.get(12,""));
        currentEvent.getNameInfo().setMiddleName(values.get(14,""));
        currentEvent.getNameInfo().setLastName(values.get(13,""));
        currentEvent.getSsnInfo().setSsn(values.get(16,""));
        currentEvent.getSsnInfo().setSsnConfirm(values.get(18,""));
        currentEvent.getPhoneNumberInfo().setPrimePhone(values.get(21,""));
        currentEvent.getPhoneNumberInfo().setPrimePhoneExt(values.get(22,""));
        currentEvent.getPhoneNumberInfo().setAltPhone(values.get(24,""));
        currentEvent.getPhoneNumberInfo().setAltPhoneExt(values.get(25,""));
        currentEvent.getPhoneNumberInfo().setTextMsgPhone(values.get(27,""));
        currentEvent.getPhoneNumberInfo().setFax(values.get(29,""));
        currentEvent.getEmailInfo().setPrimaryEmail(values.get(32,""));
        currentEvent.getEmailInfo().setPrimaryConfirmEmail(values.get(33,""));
        currentEvent.getEmailInfo().setSecondaryEmail(values.get(34,""));
        currentEvent.getEmailInfo().setSecondaryConfirmEmail(values.get(35,""));
        currentEvent.getPrimaryLocationInfo().setCountry(values.get(37,""));
        currentEvent.getResidentialAddressInfo().setAddress1(values.get(41,""));
        currentEvent.getResidentialAddressInfo().setAddress2(values.get(42,""));
        currentEvent.getResidentialAddressInfo().setZip(values.get(47,""));
        currentEvent.getResidentialAddressInfo().setState(values.get(44,""));
        currentEvent.getResidentialAddressInfo().setCounty(values.get(46,""));
        currentEvent.getResidentialAddressInfo().setCity(values.get(45,""));
        currentEvent.getResidentialAddressInfo().setCountry(values.get(43,""));
        currentEvent.getResidentialAddressInfo().setStateOfResidency(values.get(48,""));
        currentEvent.getMailingAddressInfo().setAddress1(values.get(51,""));
        currentEvent.getMailingAddressInfo().setAddress2(values.get(52,""));
        currentEvent.getMailingAddressInfo().setCity(values.get(54,""));
        currentEvent.getMailingAddressInfo().setState(values.get(53,""));
        currentEvent.getMailingAddressInfo().setZip(values.get(55,""));
        currentEvent.getMailingAddressInfo().setCounty(values.get(57,""));
        currentEvent.getMailingAddressInfo().setCountry(values.get(56,""));
        currentEvent.getDemographicInfo().setDob(values.get(60,""));
        // Age is the only non-string field: the value is trimmed and parsed only if
        // TextChecks.isNumeric accepts it. So " 42 " stores 42, while "", "abc" or a missing key
        // stores 0. The null test covers a key that is present with a null value, which get
        // returns instead of the default.
        String ageStr = values.get(62, "");
        if (ageStr == null || !TextChecks.isNumeric(ageStr.trim())) {
            currentEvent.getDemographicInfo().setAge(0);
        } else {
            currentEvent.getDemographicInfo().setAge(Integer.valueOf(ageStr.trim()));
        }
    }

    /**
     * Blanks only the mailing address block and leaves the residential address and every other
     * section unchanged. Skipped when there is no current registration or it has no mailing
     * address object.
     */
    public void clearEventFields() {
        if (currentEvent == null || currentEvent.getMailingAddressInfo() == null) {
            return;
        }
        currentEvent.getMailingAddressInfo().setAddress1("");
        currentEvent.getMailingAddressInfo().setAddress2("");
        currentEvent.getMailingAddressInfo().setCity("");
        currentEvent.getMailingAddressInfo().setState("");
        currentEvent.getMailingAddressInfo().setZip("");
        currentEvent.getMailingAddressInfo().setCounty("");
        currentEvent.getMailingAddressInfo().setCountry("");
    }

    public ExtendedEvent getApplicant() {
        synchronized (lock) {
            return applicant;
        }
    }

    public void setApplicant(ExtendedEvent applicant) {
        synchronized (lock) {
            this.applicant = applicant;
        }
    }

    public String getSearchText() {
        return searchText;
    }

    /**
     * Sets the search text under the lock and returns the static shared instance, so calls can be
     * chained.
     */
    public RegistrationSession withSearchText(String searchText) {
        synchronized (lock) {
            this.searchText = searchText;
        }
        return instance;
    }

    /**
     * Returns the items themselves (IntakeSelectLocationFragment lists and selects them). A blank or
     * null query returns every non-null item. Otherwise the match is a case-insensitive substring of
     * the title or subtitle.
     */
    public ArrayList filterItems(String searchText) {
        // A missing list or an empty input yields a new empty list, never null.
        if (itemList==null||itemList.getInput()==null||itemList.getInput().size()==0) {
            return new ArrayList();
        }
        ArrayList filteredList = new ArrayList<>();
        if (searchText==null||"".equals(searchText.trim())) {//not filtering
            //return all
            Iterator iter = itemList.getInput().iterator();
            while (iter!=null&&iter.hasNext()) {
                AnswerItem item = (AnswerItem)iter.next();
                if (item==null) {
                    continue;
                }
                filteredList.add(item);
            }
        } else {
            // Items keep the order of the source collection, and null elements are skipped in both
            // branches.
            Iterator iter = itemList.getInput().iterator();
            while (iter!=null&&iter.hasNext()) {
                AnswerItem item = (AnswerItem)iter.next();
                if (item==null) {
                    continue;
                }
                // The query is lowercased without a fixed locale and trimmed, so " Ohi " matches a
                // title "Ohio". Because the loop continues after a title match, an item matching
                // both title and subtitle is added once.
                if (item.getTitle()!=null&&item.getTitle().toLowerCase().contains(searchText.toLowerCase().trim())) {
                    filteredList.add(item);
                    continue;
                }
                if (item.getSubtitle()!=null&&item.getSubtitle().toLowerCase().contains(searchText.toLowerCase().trim())) {
                    filteredList.add(item);
                    continue;
                }
            }
        }

        return filteredList;
    }

    /**
     * Returns an empty list when there is no current registration; otherwise the list comes
     * straight from the registration for that type.
     */
    public ArrayList getEventItems(int eventType) {
        if (currentEvent==null) {
            return new ArrayList();
        }
        return currentEvent.getInputOptionItems(eventType);
    }

    public void setItemList(ResourceRequest itemList) {
        synchronized (lock) {
            this.itemList = itemList;
        }
    }

    public byte[] getPhotoData() {
        synchronized (lock) {
            return photoData;
        }
    }

    public void setPhotoData(byte[] photoData) {
        synchronized (lock) {
            this.photoData = photoData;
        }
    }

    public QuickRegistration getCurrentEvent() {
        synchronized (lock) {
            return currentEvent;
        }
    }

    public QuickRegistration getSavedEvent() {
        synchronized (lock) {
            return savedEvent;
        }
    }

    public void setCurrentEvent(QuickRegistration currentEvent) {
        synchronized (lock) {
            this.currentEvent = currentEvent;
        }
    }

    public void setSavedEvent(QuickRegistration savedEvent) {
        synchronized (lock) {
            this.savedEvent = savedEvent;
        }
    }

    /**
     * Sets the current registration to the result of savedEvent.clone(), not to the saved object
     * itself. When there is no saved registration, or the clone is not a QuickRegistration, a
     * fresh empty one is used instead. After this call the current registration is therefore never
     * null.
     */
    public void restoreEvent() {
        QuickRegistration restored = null;
        if (savedEvent!=null) {
            Object clone = savedEvent.clone();
            if ((clone instanceof  QuickRegistration)) {
                restored = (QuickRegistration)clone;
            }
        }
        if (restored==null) {
            restored = new QuickRegistration();
        }
        setCurrentEvent(restored);
    }

    /**
     * Ignored when there is no current registration; restoreEvent or applyArray creates one.
     */
    public void setEventValue(int keyName, String keyValue) {
        synchronized (lock) {
            if (this.currentEvent != null) {
                this.currentEvent.setAnswer(keyName, keyValue);
            }
        }
    }

    /**
     * True only when the stored answer for itemId, trimmed and lowercased with the US locale,
     * equals "yes". " YES " counts, while "y" and "true" do not. A missing answer or a missing
     * registration gives false.
     */
    public boolean isFlagSet(int itemId) {
        boolean flag = false;
        if (currentEvent!=null) {
            String result = currentEvent.getSelectedItem(itemId);
            if (result!=null&& "yes".equals(result.toLowerCase(Locale.US).trim())) {
                flag = true;
            }
        }
        return flag;
    }

    /**
     * Forwards the toggle to the current registration; does nothing before one exists.
     */
    public void updateEventFlag(int keyId, boolean toggled, OptionItem item) {
        if (currentEvent == null) {
            return;
        }
        currentEvent.updateOptionItems(keyId, toggled, item);
    }
}
