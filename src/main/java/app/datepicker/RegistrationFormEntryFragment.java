/*
 * Shows one registration record from RegistrationSession as an editable list of form rows and
 * passes each row tap to the host activity so it can open the right picker. onAttach takes both
 * host interfaces from the context. onCreateView builds the list and fills it through
 * showIndividualRecord. A tap reaches displayOptions, and the activity sends the chosen answer
 * back through setSelectedFormEntryData, setDateSelection, syncRegSelectedEntries or
 * onRegPreferenceChanged. Each adapter edit runs syncFormEntries, which copies the row values into
 * the session's current event and hands that event to the flow callback. Going back clears the
 * session's event and photo state.
 */
package app.datepicker;

import app.contacts.CacheConfig;
import app.contacts.FormField;
import app.contacts.QuestionLabels;

import app.eligibility.QuickRegistration;

import app.layout.DrawableUtils;

import app.login.BaseFragment;

import app.nav.EventListener;

import app.option.AnswerItem;

import app.profile.ActionListener;
import app.profile.QuickRegUtils;
import app.profile.RegistrationFlow;
import app.profile.RegistrationSession;

import app.res3.ColorIds;
import app.res3.DrawableIds;
import app.res3.ResourceIds;
import app.res3.ResourceIds2;

import adapter.FormAdapter;

import app.ui3.FormLayoutFactory;
import app.ui3.LayoutFactory;

import app.util2.DebugLogger;
import app.util2.ResourceHelper;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import java.util.Locale;

/**
 * The host context must implement both EventListener and RegistrationFlow, because onAttach casts
 * it to each type without a check and any other host throws ClassCastException.
 */
public class RegistrationFormEntryFragment extends BaseFragment implements View.OnClickListener {

    private EventListener navigator = null;
    private RegistrationFlow formCallback = null;
    /**
     * Set once in onCreateView from formCallback.canContinue(). It decides whether back moves the
     * flow forward or leaves, whether the action icon is visible, and whether the action button
     * and onActivityCreated call reset.
     */
    private boolean isRegistrationComplete = false;
    /**
     * Set once in onCreateView from formCallback.isReady(); false when there is no callback.
     */
    private boolean hasKeyInfo = false;


    /**
     * Called by the list's row click listener with the tapped field's key. After three common
     * calls to the flow, the key group decides the rest. Pick and date keys ask the navigator to
     * open a screen. Country, state and county/zip/city keys pass formCallback.updateOption a
     * filter value read from another row. A key that matches no group gets only the three common
     * calls.
     */
    private void displayOptions(final int dataKey) {
        DebugLogger.getInstance().log("RFE_FG", "displayOptions --- key:" + dataKey + "," + QuestionLabels.getKeyName(dataKey));

        // Both host references are needed, so a detached fragment ignores taps.
        if (formCallback == null) {
            return;
        }

        if (navigator == null) {
            return;
        }

        // These run for every key that passes the null checks, before the group dispatch.
        formCallback.showStep(dataKey);
        formCallback.setIntakeType(dataKey);
        formCallback.selectItem(4);

        // PICK ITEM
        if ((dataKey == 7)
                ||
                (dataKey == 23)
                ||
                (dataKey == 26)
                ||
                (dataKey == 38)
                ||
                (dataKey == 40)
                ||
                (dataKey == 63)
                ||
                (dataKey == 64)
                ||
                ((dataKey >= 67) && (dataKey <= 74))
                ||
                (dataKey == 83)
                ||
                ((dataKey >= 90) && (dataKey <= 101))
                ||
                (dataKey == 103)
                ||
                (dataKey == 106)
                ||
                (dataKey == 110)
                ||
                ((dataKey >= 113) && (dataKey <= 115))
                ||
                ((dataKey >= 119) && (dataKey <= 122))) {
            DebugLogger.getInstance().log("RFE_FG", "displayOptions --- pick type --- REGISTRATION_ITEM_SELECTION");
            // For example, key 95 falls in the range 90 to 101, so it reaches this call with 5.
            // Keys 118 and 123 also lead to onCountSet with 5, but through their own branches
            // further down.
            navigator.onCountSet("", 5);

        } // DATE FIELD
        else if ((dataKey == 60)
                ||
                ((dataKey >= 84) && (dataKey <= 89))
                ||
                (dataKey == 108)) {
            DebugLogger.getInstance().log("RFE_FG", "displayOptions --- DATE field type --- REGISTRATION_DATE_ENTRY");

            // For example, key 86 falls in the range 84 to 89, so it reaches this call with 3.
            navigator.onCountSet("", 3);

        } // COUNTRY
        else if ((dataKey == 37)
                ||
                (dataKey == 43)
                ||
                (dataKey == 54)) {
            DebugLogger.getInstance().log("RFE_FG", "displayOptions --- displayOptions --- country");

            if (formCallback != null) {
                // Country keys get an empty filter.
                formCallback.updateOption(dataKey, "");
            }

        } // RESIDENTIAL STATE
        else if ((dataKey == 44)
                ||
                (dataKey == 48)) {
            DebugLogger.getInstance().log("RFE_FG", "displayOptions --- displayOptions --- residential state");

            // Both state keys, 44 and 48, take their filter from the country row with key 43. If
            // that row is empty or its name does not map to a code, updateOption is not called at
            // all.
            String selectedCountry = getStateCode(43);
            if ((selectedCountry != null) && (!"".equals(selectedCountry.trim()))) {

                if (formCallback != null) {
                    formCallback.updateOption(dataKey, selectedCountry);
                }

            }
        } // RESIDENTIAL COUNTY, ZIP OR CITY
        else if ((dataKey == 45)
                ||
                (dataKey == 46)
                ||
                (dataKey == 47)) {
            DebugLogger.getInstance().log("RFE_FG", "displayOptions --- displayOptions --- residential county, zip, or city");

            // findFormEntry puts the value of row 44 in the secondary cache slot, so that slot
            // holds the state chosen in the form. When there is no row or no value, the filter is
            // an empty string.
            CacheConfig selectedState = findFormEntry(44);

            if (formCallback != null) {
                formCallback.updateOption(dataKey, ((selectedState != null) && (selectedState.getSecondaryCache() != null)) ? selectedState.getSecondaryCache() : "");
            }

        } // MAIL STATE
        else if (dataKey == 53) {
            DebugLogger.getInstance().log("RFE_FG", "displayOptions --- displayOptions --- mail state");

            // The mail state takes its filter from the mail country row with key 54, in the same
            // way as the residential state branch above.
            String selectedCountry = getStateCode(54);

            if ((selectedCountry != null) && (!"".equals(selectedCountry.trim()))) {
                if (formCallback != null) {
                    formCallback.updateOption(dataKey, selectedCountry);
                }
            }

        } // MAIL COUNTY, ZIP OR CITY
        else if ((dataKey == 55)
                ||
                (dataKey == 56)
                ||
                (dataKey == 57)) {
            // The mail county, zip and city keys read the mail state row 53. For that key
            // findFormEntry also uses the secondary slot.
            CacheConfig selectedState = findFormEntry(53);

            DebugLogger.getInstance().log("RFE_FG", "displayOptions --- displayOptions --- mail county, zip, or city");

            if (formCallback != null) {
                formCallback.updateOption(dataKey, ((selectedState != null) && (selectedState.getSecondaryCache() != null)) ? selectedState.getSecondaryCache() : "");
            }

        } //LANGUAGE_SECONDARY_LANGUAGE
        else if (dataKey == 118) {
            DebugLogger.getInstance().log("RFE_FG", "displayOptions --- LANGUAGE_SEC_LANG");

            navigator.onCountSet("", 5);

        } else if (dataKey == 123) {
            DebugLogger.getInstance().log("RFE_FG", "displayOptions --- LANGUAGE_ENGLISH_PROF");

            navigator.onCountSet("", 5);
        }
    }

    // Maps the saved country entry to a two letter country code
    private String getStateCode(int inputKey) {
        // Returns an empty string when the row is missing or blank, when the trimmed value is a
        // single character, or when a longer name contains none of the three country names. For
        // example, "Canada" is longer than two characters and contains "canada" in lower case, so
        // it gives "CA". The value "ca" has a trimmed length of two and is returned as stored,
        // with no upper-casing. "France" gives an empty string.
        String selectedCountryCode = "";
        CacheConfig record = findFormEntry(inputKey);
        String selectedCountry = ((record != null) && (record.getPrimaryCache() != null)) ? record.getPrimaryCache() : "";

        if (("".equals(selectedCountry.trim()))) {
            return selectedCountryCode;
        }

        if (selectedCountry.trim().length() > 2) {

            if (selectedCountry.toLowerCase().contains("united states")) {
                selectedCountryCode = "US";
            } else if (selectedCountry.toLowerCase().contains("canada")) {
                selectedCountryCode = "CA";
            } else if (selectedCountry.toLowerCase().contains("mexico")) {
                selectedCountryCode = "MX";
            }

        } else if (selectedCountry.trim().length() == 2) {
            selectedCountryCode = selectedCountry;
        }

        return selectedCountryCode;
    }

    /**
     * Finds the first FormField in the adapter whose key matches and wraps its value in a
     * CacheConfig. The value goes in a slot chosen by key, so that getStateCode reads keys 43 and
     * 54 through getPrimaryCache and displayOptions reads keys 44 and 53 through
     * getSecondaryCache. Returns null when there is no activity, view or list, when the key is -1,
     * when the adapter is empty or not a FormAdapter, or when no row matches.
     */
    private CacheConfig findFormEntry(int dataKey) {
        if (getActivity() == null) {
            return null;
        }

        if (getView() == null) {
            return null;
        }

        if (getView().findViewById(ResourceIds.formList) == null) {
            return null;
        }

        if (dataKey == -1) {
            return null;
        }

        ListView theList = (ListView) getView().findViewById(ResourceIds.formList);
        CacheConfig savedEntry = null;

        if ((theList.getAdapter() != null)
                &&
                (theList.getAdapter().getCount() > 0)
                &&
                (theList.getAdapter() instanceof FormAdapter)) {

            FormAdapter adapter = (FormAdapter) theList.getAdapter();
            FormField event;
            String value = "";

            for (int index = 0; index < adapter.getCount(); index++) {
                if ((adapter.getItem(index) == null) || (adapter.getItem(index) instanceof FormField == false)) {
                    continue;
                } else {
                    event = (FormField) adapter.getItem(index);

                    if (event.getKey() == dataKey) {
                        // A row with a null value is treated as an empty string.
                        value = (event.getValue() != null) ? event.getValue() : "";

                        if ((dataKey == 53) || (dataKey == 44)) {
                            savedEntry = new CacheConfig(dataKey, "", value, "");
                        } else if ((dataKey == 43) || (dataKey == 54)) {
                            savedEntry = new CacheConfig(dataKey, value, "", "");
                        } else {
                            savedEntry = new CacheConfig(dataKey, "", value);
                        }

                        // When several rows share a key, only the first one is used.
                        break;
                    }
                }
            }
        }

        return savedEntry;
    }

    /**
     * Restores the session event. When both a saved event and a current event exist and the search
     * text is not blank, it writes that text onto the current event as the registration id and
     * sets a fixed offline event id. It then replaces the list's adapter with a new FormAdapter
     * built from the current event. onCreateView passes disableEdit false and showQueryResults
     * passes true. The new adapter starts from the session event, so values held only in the old
     * adapter are lost unless syncFormEntries has already copied them.
     */
    private void showIndividualRecord(ListView theList, boolean disableEdit) {
        DebugLogger.getInstance().log("RFE_FG", "showIndividualRecord --- START");

        if (getActivity() == null) {
            return;
        }

        // restoreEvent runs first so that the saved and current events read below reflect the
        // restored state.
        RegistrationSession.getInstance().restoreEvent();
        QuickRegistration savedEvent = RegistrationSession.getInstance().getSavedEvent();

        if ((savedEvent != null) && (RegistrationSession.getInstance().getCurrentEvent() != null)) {
            // Compares the two events with ==, which checks object identity and not field
            // equality.
            DebugLogger.getInstance().log("RFE_FG", "showIndividualRecord --- record differences:" + (RegistrationSession.getInstance().getSavedEvent() == RegistrationSession.getInstance().getCurrentEvent()));

            if ((RegistrationSession.getInstance().getSearchText() != null) && (!"".equals(RegistrationSession.getInstance().getSearchText().trim()))) {
                DebugLogger.getInstance().log("RFE_FG", "showIndividualRecord --- reg id:" + RegistrationSession.getInstance().getSearchText());
                RegistrationSession.getInstance().getCurrentEvent().setRegId(RegistrationSession.getInstance().getSearchText());
                RegistrationSession.getInstance().getCurrentEvent().setEventId("EVENT_ID_OFFLINE");
            }

        }

        DebugLogger.getInstance().log("RFE_FG", "showIndividualRecord --- active record:" + ((RegistrationSession.getInstance().getCurrentEvent() != null) ? RegistrationSession.getInstance().getCurrentEvent().toString() : ""));


        // Both conversions read the current event after any change to its registration id above,
        // so the new rows show those ids.
        theList.setAdapter(new FormAdapter(getActivity(),
                QuickRegUtils.RegistrationExports.toFieldList(getActivity(), RegistrationSession.getInstance().getCurrentEvent()),
                QuickRegUtils.RegistrationExports.toSparseArray(getActivity(), RegistrationSession.getInstance().getCurrentEvent()),
                formCallback,
                new ActionListener() {

                    // Every change the adapter reports goes through syncFormEntries, which keeps
                    // the session and the flow callback up to date with the rows.
                    @Override
                    public void onFormChanged() {
                        syncFormEntries();
                    }
                },
                disableEdit
        ));

    }


    /**
     * Copies the adapter's value map into the session through applyArray, then hands the updated
     * current event to formCallback.applyEvent. Apart from a log line, it does nothing when the
     * session has no current event.
     */
    private void syncFormEntries() {
        DebugLogger.getInstance().log("RFE_FG", "syncFormEntries --- START");
        if (RegistrationSession.getInstance().getCurrentEvent() != null) {
            // initializeSections runs before the view checks, so it still happens when the list is gone.
            // Only the copy of adapter values and the callback are skipped then.
            RegistrationSession.getInstance().getCurrentEvent().initializeSections();

            if (getActivity() == null) {
                return;
            }

            if (getView() == null) {
                return;
            }

            if (getView().findViewById(ResourceIds.formList) == null) {
                return;
            }

            ListView theList = (ListView) getView().findViewById(ResourceIds.formList);

            if ((theList.getAdapter() != null)
                    &&
                    (theList.getAdapter() instanceof FormAdapter)) {
                FormAdapter adapter = (FormAdapter) theList.getAdapter();
                // applyArray has to run before applyEvent below, so that the callback receives the
                // event with the latest row values.
                RegistrationSession.getInstance().applyArray(adapter.getValues());

                DebugLogger.getInstance().log("RFE_FG", "syncFormEntries --- form data: " + ((RegistrationSession.getInstance().getCurrentEvent() != null) ? RegistrationSession.getInstance().getCurrentEvent() : ""));

                if (formCallback != null) {
                    formCallback.applyEvent(RegistrationSession.getInstance().getCurrentEvent());
                }

            }
        } else{
            DebugLogger.getInstance().log("RFE_FG", "syncFormEntries");
        }

    }

    /**
     * Reached from the hardware back key and from the back and close buttons. A finished
     * registration moves the flow on with goNext; otherwise the navigator gets this fragment's tag
     * with 1.
     */
    @Override
    public void onHardwareBack() {
        super.onHardwareBack();

        if (isRegistrationComplete) {
            if (formCallback != null) {
                formCallback.goNext();
            }

        } else {
            if (navigator != null) {
                navigator.onCountSet("RegistrationFormEntryFG", 1);
            }

        }

        // The session is cleared in both branches and only after the navigation calls. Methods
        // that run later see no current event and skip their session updates.
        RegistrationSession.getInstance().setCurrentEvent(null);
        RegistrationSession.getInstance().setSavedEvent(null);
        RegistrationSession.getInstance().setPhotoData(null);
    }

    /**
     * Turns on the adapter's filter. It does nothing when the view, the list or a FormAdapter is
     * missing.
     */
    public void markupForm() {
        DebugLogger.getInstance().log("RFE_FG", "markupForm --- START");

        if (getView() == null) {
            return;
        }

        if (getView().findViewById(ResourceIds.formList) == null) {
            return;
        }

        ListView theList = (ListView) getView().findViewById(ResourceIds.formList);

        if ((theList == null)
                ||
                (theList.getAdapter() == null)
                ||
                (theList.getAdapter() instanceof FormAdapter == false)) {
            return;
        }

        ((FormAdapter) theList.getAdapter()).setFilterEnabled(true);

    }


    /**
     * The back and close buttons share the hardware back path. The action button resets the flow
     * only when the registration was complete at onCreateView, which is also the only case in
     * which its icon is visible. Any other id is ignored.
     */
    @Override
    public void onClick(View inputView) {
        DebugLogger.getInstance().log("RFE_FG", "onClick --- START");

        if (inputView == null) {
            return;
        }

        if (inputView.getId() == ResourceIds.backButton
                ||
                (inputView.getId() == ResourceIds.closeButton)) {
            this.onHardwareBack();

        } else if (inputView.getId() == ResourceIds.actionButton) {

            if (isRegistrationComplete) {
                if (formCallback != null) {
                    formCallback.reset();
                }
            }

        }

    }

    @Override
    public void onActivityCreated(Bundle savedState) {
        super.onActivityCreated(savedState);

        DebugLogger.getInstance().log("RFE_FG", "OAC --- START");

        // isRegistrationComplete is only assigned in onCreateView. Before onCreateView has run with a callback it
        // stays false, and no reset happens.
        if (isRegistrationComplete) {
            if (formCallback != null) {
                formCallback.reset();
            }
        }

    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both fields get the same context object. The casts throw right here if the host is
        // missing either interface.
        navigator = (EventListener) context;
        formCallback = (RegistrationFlow) context;
    }

    /**
     * Only key 49 changes the session: it sets whether the mail address is shown and clears the
     * event's fields. This happens even with no view. For any key, once the list and adapter
     * exist, the adapter's toggle group gets the checked flag. For example, key 49 with false
     * hides the mail address, clears the fields and applies false to the group, while key 50 only
     * applies the flag to the group.
     */
    public void onRegPreferenceChanged(final int dataKey, final boolean checked) {
        DebugLogger.getInstance().log("RFE_FG", "onRegPreferenceChanged --- START");

        if (RegistrationSession.getInstance().getCurrentEvent() != null) {
            if (dataKey == 49) {

                RegistrationSession.getInstance().getCurrentEvent().setMailAddressDisplayed(checked);
                RegistrationSession.getInstance().clearEventFields();
            }

        }

        if ((getActivity() == null)
                ||
                (getView() == null)) {
            return;
        }

        if (getView().findViewById(ResourceIds.formList) == null) {
            return;
        }

        ListView theList = (ListView) getView().findViewById(ResourceIds.formList);

        // findViewById found the list just above, so the null test that matters here is the one
        // for the adapter.
        if ((theList == null) || (theList.getAdapter() == null)) {
            return;
        }

        if (theList.getAdapter() instanceof FormAdapter) {

            DebugLogger.getInstance().log("RFE_FG", "onRegPreferenceChanged --- adjustVisibility, bChecked:" + checked);
            ((FormAdapter) theList.getAdapter()).applyToggleGroup(checked);

        }
    }


    /**
     * Ignores any value the caller may hold; syncRegSelectedEntries reads the date from the
     * session's current event for this key.
     */
    public void setDateSelection(final int dataKey) {
        DebugLogger.getInstance().log("RFE_FG", "setDateSelection --- START");
        syncRegSelectedEntries(dataKey);

    }

    /**
     * Writes a picked answer into the matching row and into the adapter's value map. The location
     * keys 37, 48, 43, 44, 53 and 54 store the option's key, and every other key stores its
     * display text. For example, an option with key K and display text D picked for key 43 sets
     * row 43 to K, empties rows 44 to 47, and writes the same values into the map. Picked for key
     * 44, it sets row 44 to K and empties only rows 45 to 47.
     */
    public void setSelectedFormEntryData(final int dataKey, AnswerItem inputOption) {
        DebugLogger.getInstance().log("RFE_FG", "setSelectedFormEntryData --- START, inputOption:" + ((inputOption != null) ? inputOption.toString() : ""));

        if ((getActivity() == null)
                ||
                (getView() == null)) {
            return;
        }

        if (getView().findViewById(ResourceIds.formList) == null) {
            return;
        }

        if (inputOption == null) {
            return;
        }

        ListView theList = (ListView) getView().findViewById(ResourceIds.formList);

        if (theList.getAdapter() == null) {
            return;
        }

        if (theList.getAdapter().getCount() == 0) {
            return;
        }

        if (theList.getAdapter() instanceof FormAdapter == false) {
            return;
        }

        FormAdapter adapter = (FormAdapter) theList.getAdapter();
        FormField txt;
        // Only the residential country 43 and state 44 clear dependent rows. The mail keys 53 and
        // 54 leave their dependents unchanged.
        boolean isCountryEntry = (dataKey == 43);

        boolean isStateEntry = (dataKey == 44);

        for (int index = 0; index < adapter.getCount(); index++) {
            if ((adapter.getItem(index) == null) || (adapter.getItem(index) instanceof FormField == false)) {
                continue;
            }

            txt = (FormField) adapter.getItem(index);

            if (txt.getKey() == dataKey) {
                if ((dataKey == 37)
                        ||
                        (dataKey == 48)
                        ||
                        (dataKey == 43)
                        ||
                        (dataKey == 44)
                        ||
                        (dataKey == 53)
                        ||
                        (dataKey == 54)) {
                    // A null option key or display text is stored as an empty string, so rows
                    // never hold null from this method.
                    txt.setValue((inputOption.getKey() != null) ? inputOption.getKey() : "");
                } else {
                    txt.setValue((inputOption.getDisplayText() != null) ? inputOption.getDisplayText() : "");
                }

                // Only the first row with this key receives the answer.
                break;
            }

        }

        // A new residential country or state clears the dependent location fields
        if (isCountryEntry || isStateEntry) {

            for (int index = 0; index < adapter.getCount(); index++) {
                if ((adapter.getItem(index) == null) || (adapter.getItem(index) instanceof FormField == false)) {
                    continue;
                }

                txt = (FormField) adapter.getItem(index);

                // When the state itself is picked, row 44 matches neither test and keeps the value
                // just written.
                if ((isCountryEntry) && (txt.getKey() == 44)) {
                    txt.setValue("");
                } else if ((txt.getKey() == 45)
                        ||
                        (txt.getKey() == 46)
                        ||
                        (txt.getKey() == 47)) {
                    txt.setValue("");
                }

            }

        }

        // The map writes mirror the row writes above. If getValues() is null only the rows change,
        // and syncFormEntries later has no map to copy.
        if (adapter.getValues() != null) {
            DebugLogger.getInstance().log("RFE_FG", "setSelectedFormEntryData --- cache");

            if ((dataKey == 37)
                    ||
                    (dataKey == 48)
                    ||
                    (dataKey == 43)
                    ||
                    (dataKey == 44)
                    ||
                    (dataKey == 53)
                    ||
                    (dataKey == 54)) {
                adapter.getValues().put(dataKey, (inputOption.getKey() != null) ? inputOption.getKey() : "");
            } else {
                adapter.getValues().put(dataKey, (inputOption.getDisplayText() != null) ? inputOption.getDisplayText() : "");
            }

            if (isCountryEntry) {
                // Clearing the state in the map matches the cleared row 44, so a later sync does
                // not bring back a state that belongs to the old country.
                adapter.getValues().put(44, "");
            }

            if (isCountryEntry || isStateEntry) {
                adapter.getValues().put(45, "");
                adapter.getValues().put(46, "");
                adapter.getValues().put(47, "");
            }

        }

        // Makes the list redraw the changed rows.
        adapter.notifyDataSetChanged();
        DebugLogger.getInstance().log("RFE_FG", "setSelectedFormEntryData --- notify data set changed");

    }

    /**
     * Needs a list that already has an adapter. It then rebuilds the list from the session event.
     */
    public void showQueryResults() {
        DebugLogger.getInstance().log("RFE_FG", "showQueryResults --- START");

        if ((getActivity() == null)
                ||
                (getView() == null)) {
            return;
        }

        if (getView().findViewById(ResourceIds.formList) == null) {
            return;
        }

        ListView theList = (ListView) getView().findViewById(ResourceIds.formList);

        if (theList.getAdapter() == null) {
            return;
        }

        // Rebuilds the list with editing disabled. It does nothing until onCreateView has given the list an
        // adapter.
        showIndividualRecord(theList, true);

    }


    /**
     * Reads the session's current selection for the key, or an empty string when there is no
     * event, and applies it according to the key. For keys 67, 73 and 83, applyValueByType always
     * gets the flags in the order 67, 73, 83. The key's own flag comes from its selection and the
     * other two from isFlagSet. For example, key 73 with selection " Yes " gives true for its own
     * flag, and the call receives isFlagSet(67), true and isFlagSet(83).
     */
    public void syncRegSelectedEntries(final int dataKey) {
        DebugLogger.getInstance().log("RFE_FG", "syncRegSelectedEntries --- START, dataKey:" + dataKey + ", " + QuestionLabels.getKeyName(dataKey) + ", isSelectionItem:" + QuestionLabels.isMultiValued(dataKey));
        if ((getActivity() == null)
                ||
                (getView() == null)) {
            return;
        }

        if (getView().findViewById(ResourceIds.formList) == null) {
            return;
        }

        ListView theList = (ListView) getView().findViewById(ResourceIds.formList);

        if ((theList.getAdapter() == null)
                ||
                (theList.getAdapter().getCount() <= 0)) {
            return;
        }

        if (theList.getAdapter() instanceof FormAdapter == false) {
            return;
        }

        FormAdapter adapter = (FormAdapter) theList.getAdapter();
        String selection = (RegistrationSession.getInstance().getCurrentEvent() != null) ? RegistrationSession.getInstance().getCurrentEvent().getSelectedItem(dataKey) : "";

        if (dataKey == 67) {
            // The comparison ignores case and surrounding spaces, and a null selection counts as
            // false.
            boolean bSelectionVal = ((selection != null) && "yes".equals(selection.trim().toLowerCase(Locale.US).trim()));
            boolean bShowVetInformation = RegistrationSession.getInstance().isFlagSet(73);
            boolean bHasMultipleTours = RegistrationSession.getInstance().isFlagSet(83);

            DebugLogger.getInstance().log("RFE_FG", "syncRegSelectedEntries --- MILITARY_ENLISTED_OR_SPOUSE, selection value:" + bSelectionVal + ", bShowVetInformation:" + bShowVetInformation + ", bHasMultipleTours:" + bHasMultipleTours);
            adapter.applyValueByType(selection, dataKey, bSelectionVal, bShowVetInformation, bHasMultipleTours);

        } else if (dataKey == 73) {
            boolean bSelectionVal = ((selection != null) && "yes".equals(selection.toLowerCase(Locale.US).trim()));
            boolean bShowVetInformation = RegistrationSession.getInstance().isFlagSet(67);
            boolean bHasMultipleTours = RegistrationSession.getInstance().isFlagSet(83);

            DebugLogger.getInstance().log("RFE_FG", "syncRegSelectedEntries --- MILITARY_DISCHARGED, selection value:" + bShowVetInformation + ", bShowVetInformation:" + bSelectionVal + ", bHasMultipleTours:" + bHasMultipleTours);
            adapter.applyValueByType(selection, dataKey, bShowVetInformation, bSelectionVal, bHasMultipleTours);

        } else if (dataKey == 83) {

            boolean bSelectionVal = ((selection != null) && "yes".equals(selection.toLowerCase(Locale.US).trim()));
            boolean bShowVetInformation = RegistrationSession.getInstance().isFlagSet(67);
            boolean bHasMultipleTours = RegistrationSession.getInstance().isFlagSet(73);

            DebugLogger.getInstance().log("RFE_FG", "syncRegSelectedEntries --- MILITARY_TOUR_QUANTITY, selection value:" + bShowVetInformation + ", bShowVetInformation:" + bHasMultipleTours + ", bHasMultipleTours:" + bSelectionVal);
            adapter.applyValueByType(selection, dataKey, bShowVetInformation, bHasMultipleTours, bSelectionVal);


        } else if (dataKey == 118) {
            boolean bSelectionVal = ((selection != null) && "yes".equals(selection.toLowerCase(Locale.US).trim()));
            DebugLogger.getInstance().log("RFE_FG", "syncRegSelectedEntries --- LANGUAGE_SEC_LANG, selection value:" + bSelectionVal);

            // Key 118 passes its yes flag and its raw selection to the adapter's group handling.
            adapter.applyGroupValues(bSelectionVal, selection);
        } else if (dataKey == 85) {
            // Key 85 also passes the selection for key 102, or "No" when there is no current
            // event.
            adapter.updateAltTextValues(selection, (RegistrationSession.getInstance().getCurrentEvent() != null) ? RegistrationSession.getInstance().getCurrentEvent().getSelectedItem(102) : "No");

        } else if (dataKey == 106) {

            // The adapter is updated only when the event, its citizenship info and the selected
            // answer all exist; otherwise nothing changes for key 106.
            if ((RegistrationSession.getInstance().getCurrentEvent() != null)
                    &&
                    (RegistrationSession.getInstance().getCurrentEvent().getCitizenshipInfo() != null)
                    &&
                    (RegistrationSession.getInstance().getCurrentEvent().getCitizenshipInfo().getSelectedAnswer() != null)) {
                adapter.applyCheckAndTextValues(RegistrationSession.getInstance().getCurrentEvent().getCitizenshipInfo().getSelectedAnswer().isDocumentNumberDisplayed(), RegistrationSession.getInstance().getCurrentEvent().getCitizenshipInfo().getSelectedAnswer().isDocumentExpDateDisplayed(), RegistrationSession.getInstance().getCurrentEvent().getCitizenshipInfo().getSelectedAnswer().getCitizenDesc());
            }

        } else if (dataKey == 60) {
            DebugLogger.getInstance().log("RFE_FG", "syncRegSelectedEntries --- DOB AGE update");

            // The age is passed as text, for example "34", and as "0" when there is no event or no
            // demographic info.
            adapter.updateTextValues(
                    String.valueOf(((RegistrationSession.getInstance().getCurrentEvent() != null)
                            &&
                            (RegistrationSession.getInstance().getCurrentEvent().getDemographicInfo() != null))
                            ? RegistrationSession.getInstance().getCurrentEvent().getDemographicInfo().getAge() : 0),
                    selection
            );

        } else {

            DebugLogger.getInstance().log("RFE_FG", "syncRegSelectedEntries --- Find data to update, dataKey:" + dataKey + ", selection:" + ((selection != null) ? selection : ""));

            // Other keys copy the selection into the first row with this key. A null selection
            // becomes an empty string. The list is redrawn even when no row matches.
            for (int index = 0; index < adapter.getCount(); index++) {
                if ((adapter.getItem(index) == null) || (adapter.getItem(index) instanceof FormField == false)) {
                    continue;
                }

                FormField txt = (FormField) adapter.getItem(index);

                if (txt.getKey() == dataKey) {
                    DebugLogger.getInstance().log("RFE_FG", "syncRegSelectedEntries --- matches data key");

                    txt.setValue((selection != null) ? selection : "");
                    break;
                }

            }

            adapter.notifyDataSetChanged();
        }

    }



    /**
     * Builds the screen in code: a parent layout holds a toolbar with a title row and the action
     * icon, a spacer placed under the toolbar, and the form list placed under the spacer. Without
     * an activity it returns the base class view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {

        if (getActivity() == null) {
            return super.onCreateView(inflater, container, savedState);
        }

        // 0 when getArguments() is null or holds no VIEW_HEIGHT.
        int theOffset = (getArguments() != null) ? getArguments().getInt("VIEW_HEIGHT", 0) : 0;

        RelativeLayout.LayoutParams theParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The list sits under the spacer; the spacer itself is created against the toolbar id.
        theParams.addRule(RelativeLayout.BELOW, ResourceIds.headerSpacer);

        ListView theList = new ListView(getActivity());
        theList.setBackgroundColor(DrawableUtils.getColorCompat(getActivity(), ColorIds.formBackground));
        // Every other method finds the list through this id, so each of them returns early if the
        // id changes.
        theList.setId(ResourceIds.formList);
        theList.setLayoutParams(theParams);
        theList.setDivider(null);
        theList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if ((parent == null)
                        ||
                        (parent.getAdapter() == null)
                        ||
                        (parent.getAdapter() instanceof FormAdapter == false)) {
                    return;
                }

                // Taps on rows that are not FormField items are ignored.
                if ((parent.getItemAtPosition(position) == null)
                        ||
                        (parent.getItemAtPosition(position) instanceof FormField == false)) {
                    return;
                }

                FormField txt = (FormField) parent.getItemAtPosition(position);
                displayOptions(txt.getKey());
            }
        });

        // These snapshots are taken before the adapter and the icon are built, and they stay until
        // the view is created again. onActivityCreated, which the fragment lifecycle calls after
        // onCreateView, reads the same value.
        isRegistrationComplete = ((formCallback != null) && (formCallback.canContinue()));
        hasKeyInfo             = ((formCallback != null) && (formCallback.isReady()));

        showIndividualRecord(theList, false);

        ImageView cam = FormLayoutFactory.createEndIcon(getActivity(), ResourceIds.actionButton, DrawableIds.actionIcon, DrawableUtils.getDefaultColor(getActivity()), this);

        // INVISIBLE, unlike GONE, keeps the icon's space in the toolbar, so the layout does not
        // shift.
        cam.setVisibility(isRegistrationComplete ? View.VISIBLE : View.INVISIBLE);

        // theOffset is the VIEW_HEIGHT argument, passed on to the bar layout.
        ViewGroup toolbar = LayoutFactory.createBarLayout(getActivity(), ResourceIds.toolbar, DrawableUtils.getColorCompat(getActivity(), ColorIds.formBackground), theOffset, View.NO_ID);
        toolbar.addView(LayoutFactory.createListItemRow(getActivity(), ResourceHelper.readString(getActivity(), ResourceIds2.formEntryTitle), this));
        toolbar.addView(cam);

        ViewGroup theParent = LayoutFactory.createColoredTaggedLayout(getActivity(), DrawableUtils.getColorCompat(getActivity(), ColorIds.screenBackground), null, null);
        // The toolbar and spacer are added before the list, so the list's BELOW rule can refer to
        // the spacer.
        theParent.addView(toolbar);
        theParent.addView(LayoutFactory.createPlainLayout(getActivity(), ResourceIds.headerSpacer, ResourceIds.toolbar));
        theParent.addView(theList);

        return theParent;
    }



}
