/*
 * Fills the fields of one resume form section (contact, education, employment, certificate,
 * reference or disability codes) and pushes each value to the form through notifyValue and
 * notifyValueWithTag, which ResumeFormBuilder supplies. Each populate method first picks its
 * record. On restore it takes the record from a fixed slot of the shared state array. Otherwise it
 * looks the id argument up in SessionManager's details and uses that entry's copy, or it creates a
 * blank record with id -99; it then stores the record in that slot and flags in state[12] whether
 * it is new. Coded values are turned into display text through parallel code and option arrays
 * from ResumeFormatter. Education and employment can also start background work: a CIP code
 * request whose response returns through dispatchResponse to handleResponse, and a thread that
 * loads occupation data and updates a field on the UI thread.
 */
package app.resume.form;

import app.api2.ServiceRequests;
import app.callback.ResponseCallback;
import app.response.CipResponse;
import app.data.MenuItemData;
import app.lookup.CipLoadTask;
import app.lookup.SessionManager;
import app.model2.CertificateInfo;
import app.model2.ContactInfo;
import app.model2.EducationHistory;
import app.model2.EmploymentRecord;
import app.model2.Reference;
import app.model2.StateFlags;
import app.res3.AppResources;
import app.resume.ResumeFormatter;
import app.storage.DetailDataLoader;
import app.text.TextChecks;
import app.util2.DebugLogger;
import app.util2.LocaleUtils;
import app.util2.ResourceHelper;

import com.dranetro.common.services.core.detail.DetailData;
import com.dranetro.common.services.core.detail.DetailDataBundle;
import com.dranetro.gsimobilewslib.services.requests.VosUserConnectionRequest;

import java.util.ArrayList;

/**
 * Populates the resume form sections (contact information, education, employment history, certificates,
 * references and code fields) with the current record's data.
 */
public class ResumeInfoFragment extends ResumeFormBuilder {

    /**
     * Receives the CIP code list response. It always calls listener.onCancel first, which clears
     * the loading state shown while the request ran. After that it checks the status code, then
     * looks for the entry whose key matches the request tag. populateCoreEducation sets that tag
     * to the raw major.
     */
    private void handleResponse(CipResponse response) {
        if(listener != null) listener.onCancel();
        // A 401 calls onReset and returns at once, so the session stamp is not saved and no field
        // is updated.
        if((response != null) && (response.getHttpResponse() != null) && (response.getHttpResponse().getResponseCode() == 401)) {
            if(listener != null) {
                listener.onReset();
            }
            return;
        }
        // Only an exact 200 saves the session stamp. Other codes are not rejected here, and the
        // response can still update the field below.
        if((response != null) && (response.getHttpResponse() != null) && (response.getHttpResponse().getResponseCode() == 200)) {
            // save session stamp to preferences if possible
            ResourceHelper.PrefsStore.saveSessionStamp(getActivity());
        }

        // All of these guards must pass before the String cast on the next line. A null response,
        // an empty list or a non-String tag leaves the major field untouched.
        if(response != null && response.getDetailList() != null && response.getDetailList().size() > 0
        && response.getRequest() != null && response.getRequest().getTag() != null
        && response.getRequest().getTag() instanceof String) {
            String tag = (String) response.getRequest().getTag();
            // check if there is a record that matches the tag
            DetailData               exact		= null;
            // Keys and tag are both trimmed, and the first match wins. For example, tag "11.0701"
            // matches an entry keyed "11.0701 ". When no entry matches, nothing is shown.
            for(DetailData item : response.getDetailList()) {
                if(item != null && item.getKey() != null && item.getKey().trim().equals(tag.trim())) {
                    exact = item;
                    break;
                }
            }
            if(exact != null) {
                // notify data
                notifyValueWithTag(AppResources.ResourceIds.resId2131296453, (exact.getData() != null ? exact.getData() : ""),
                        exact.getKey());
            }
        }
        return;
    }

    /**
     * Fills the contact section. On restore it reads the ContactInfo from state[4]. Otherwise it
     * uses the session's contact info, or a new blank one when the session has none, and writes it
     * back to state[4] so that a later restore gets the same object. Every text getter is mapped
     * null to "" before it reaches the form. The six check boxes at the end come from
     * getOrCreateModel rather than from the contact record.
     */
    protected void populateContactInformation(boolean isRestore, ArrayList<DetailData> resumeCallbackOptionList) {
        DebugLogger.getInstance().log("RFIFG", "populateContactInformation START");
        // With no view there is nothing to fill, so it returns before state is read or written.
        if(getView() == null) {
            return;
        }
        ContactInfo					personal = null;
        // Restore needs both the flag and a ContactInfo object in slot 4 of an array with at least
        // 20 slots. An empty slot or an object of another type falls through to the session path.
        if(isRestore && state != null && state.length >= 20 && state[4] != null && (state[4] instanceof ContactInfo)) {
            personal = (ContactInfo)state[4];
        } else {
            // load the current data from session manager
            if(SessionManager.getInstance().getDetails() != null && SessionManager.getInstance().getDetails().getContactInfo() != null) {
                personal = SessionManager.getInstance().getDetails().getContactInfo();
            } else {
                // create a blank entry
                personal = new ContactInfo();
            }
            // refresh the state's bundle with the personal info
            state[4] = personal;
        }
        if(personal == null) {
            personal = new ContactInfo();
            personal.setCreated(true);
        }

        DebugLogger.getInstance().log("RFIFG", "populateContactInformation --- fill entries" + personal.toString());

        notifyValue(AppResources.ResourceIds.resId2131296856, personal.getFirstName() != null ? personal.getFirstName() : "");
        notifyValue(AppResources.ResourceIds.resId2131296903, personal.getMiddle() != null ? personal.getMiddle() : "");
        notifyValue(AppResources.ResourceIds.resId2131296881, personal.getLastName() != null ? personal.getLastName() : "");
        notifyValue(AppResources.ResourceIds.resId2131296928, personal.getAddress1() != null ? personal.getAddress1() : "");
        notifyValue(AppResources.ResourceIds.resId2131296929, personal.getAddress2() != null ? personal.getAddress2() : "");

        // The field's text is whatever findDetailValue returns for the lookup key from the option
        // list passed in. The tag keeps the raw key, or "" when there is none.
        notifyValueWithTag(AppResources.ResourceIds.resId2131296962, findDetailValue(personal.getLookupKey(), resumeCallbackOptionList),
                (personal.getLookupKey() != null ? personal.getLookupKey() : ""));

        // The same lookup key tags this field and the next two. The display value fills two of
        // them and the secondary value fills the third.
        notifyValueWithTag(AppResources.ResourceIds.resId2131296936, (personal.getDisplayValue() != null ? personal.getDisplayValue() : ""),
                (personal.getLookupKey() != null ? personal.getLookupKey() : ""));
        notifyValueWithTag(AppResources.ResourceIds.resId2131296947, (personal.getDisplayValue() != null ? personal.getDisplayValue() : ""),
                (personal.getLookupKey() != null ? personal.getLookupKey() : ""));
        notifyValueWithTag(AppResources.ResourceIds.resId2131296964, (personal.getSecondaryValue() != null ? personal.getSecondaryValue() : ""),
                (personal.getLookupKey() != null ? personal.getLookupKey() : ""));

        // Country code is shown as stored. The same value, with null mapped to "", then drives
        // updateSectionVisibility.
        notifyValue(AppResources.ResourceIds.resId2131296938, personal.getCountryCode() != null ? personal.getCountryCode() : "");
        notifyValue(AppResources.ResourceIds.resId2131296941, personal.getEmail() != null ? personal.getEmail() : "");
        notifyValue(AppResources.ResourceIds.resId2131296954, personal.getPrimePhone() != null ? personal.getPrimePhone() : "");
        notifyValue(AppResources.ResourceIds.resId2131296945, personal.getFax() != null ? personal.getFax() : "");
        notifyValue(AppResources.ResourceIds.resId2131296955, personal.getAltPhone() != null ? personal.getAltPhone() : "");
        // Set the section's visibility based on the country
        updateSectionVisibility(personal.getCountryCode() != null ? personal.getCountryCode() : "");

        // A null model skips all six check boxes, which leaves them in whatever state they already
        // had.
        StateFlags        flags = getOrCreateModel(isRestore);
        if (flags != null) {
            setCheckedById(AppResources.ResourceIds.resId2131296386, flags.isExpanded());
            setCheckedById(AppResources.ResourceIds.resId2131296376, flags.isVisible());
            setCheckedById(AppResources.ResourceIds.resId2131296383, flags.isSelected());
            setCheckedById(AppResources.ResourceIds.resId2131296387, flags.isChecked());
            setCheckedById(AppResources.ResourceIds.resId2131296378, flags.isEnabled());
            setCheckedById(AppResources.ResourceIds.resId2131296384, flags.isEditable());
        }

        DebugLogger.getInstance().log("RFIFG", "populateContactInformation --- END");
    }

    /**
     * Shows the degree and the major for an education record. When a degree code exists but its
     * description is blank, the code is looked up in the section-6 codes and the option text at
     * the same index is used. For example, codes ["BA","MS"] and degree "ms " give index 1, so the
     * text is values[1]. The major is either shown as is or resolved through an asynchronous CIP
     * code request.
     */
    protected void populateCoreEducation(EducationHistory dbHistory, ResumeFormatter formatter) {
        // dbHistory must be non-null, since toString is called on it straight away.
        DebugLogger.getInstance().log("RFIFG", "populateCoreEduHistory --- dat:" + dbHistory.toString());
        if(dbHistory.getDegree() != null && !"".equals(dbHistory.getDegree().trim()) &&
                (dbHistory.getDegreeDescription() == null || "".equals(dbHistory.getDegreeDescription().trim()))) {
            // map the degree code to its description
            int			index	= -1;
            // The loop reads degs.length without a null check, so getSectionCodes(6) must return
            // an array. The match ignores case and surrounding spaces.
            String[]	degs	= formatter.getSectionCodes(6);
            for(int i = 0; i < degs.length; i++) {
                if(degs[i]				!= null &&
                        degs[i].toLowerCase().trim().equals(dbHistory.getDegree().toLowerCase().trim())) {
                    index = i;
                    break;
                }
            }
            // The options are picked for the current locale and are read at the same index as the
            // codes. If the index is -1 or past the end of the options, the text is "" while the
            // tag still holds the raw degree code.
            String[]	values 	= formatter.getOptions(6, LocaleUtils.isSpanish());

            String		degDesc	= null;
            if(values != null && values.length > 0 && index >= 0 && index < values.length) {
                degDesc = values[index];
            }
            notifyValueWithTag(AppResources.ResourceIds.resId2131296476, (degDesc != null ? degDesc : ""),
                    (dbHistory.getDegree() != null ? dbHistory.getDegree() : ""));
        } else {
            // When the description is already present, or there is no degree code, the stored
            // description is shown unchanged.
            notifyValueWithTag(AppResources.ResourceIds.resId2131296476, (dbHistory.getDegreeDescription() != null ? dbHistory.getDegreeDescription() : ""),
                    (dbHistory.getDegree() != null ? dbHistory.getDegree() : ""));
        }
        // The request path runs only when the major has text and the session callback's second
        // part is present. Otherwise the else branch at the end shows the raw major as both text
        // and tag.
        if(TextChecks.hasText(dbHistory.getMajor()) &&
                SessionManager.getInstance().getCallback() != null && SessionManager.getInstance().getCallback().getSecond() != null) {
            // use at most the first 4 characters of the major, unless the major is 0
            String  callbackPrefix  = ((dbHistory.getMajor().trim().length() > 4) ? dbHistory.getMajor().trim().substring(0, 4) : dbHistory.getMajor().trim());
            // The major is compared untrimmed. An exact "0" is shown directly and no request is
            // made for it.
            if("0".equals(dbHistory.getMajor())) {
                notifyValueWithTag(AppResources.ResourceIds.resId2131296453, (dbHistory.getMajor() != null ? dbHistory.getMajor() : ""),
                        (dbHistory.getMajor() != null ? dbHistory.getMajor() : ""));
            } else {
                // invoke a callback to retrieve the code info
                VosUserConnectionRequest requestCode = ServiceRequests.getCipCodeListRequest(getActivity(), callbackPrefix);
                requestCode.setTag(dbHistory.getMajor());                   // tag the request with the current major
                // retrieve the cip code info
                CipLoadTask		cipLoadTask		= new CipLoadTask("Retrieving Cip(s)", new ResponseCallback() {
                    @Override
                    public void onSuccess(Object obj) {
                        CipResponse	resp		= (CipResponse)obj;
                        // hide any overlay
                        dispatchResponse(ResumeInfoFragment.this, resp);
                    }
                    @Override
                    public void onError(String message) {
                        if(listener != null) listener.onStatus(true, true, (message == null ? "" : message));
                    }
                });
                // launch the request
                cipLoadTask.execute(new VosUserConnectionRequest[]{ requestCode });
            }
        } else {
            notifyValueWithTag(AppResources.ResourceIds.resId2131296453, (dbHistory.getMajor() != null ? dbHistory.getMajor() : ""),
                    (dbHistory.getMajor() != null ? dbHistory.getMajor() : ""));
        }

    }

    /**
     * Gives the anonymous callback a way to reach the private handleResponse on the fragment
     * instance.
     */
    static void dispatchResponse(ResumeInfoFragment delegator, CipResponse response) {
        delegator.handleResponse(response);
    }

    /**
     * Resolves an employment record's coded fields into text and then derives dates and duration.
     * Sections 2, 3 and 1 of the formatter hold full/part time, salary unit and employer type as
     * parallel code and option arrays. The stop-date option decides earlyExit, and earlyExit
     * changes both the end date and the duration shown. Last, a blank occupation description
     * starts a background lookup.
     */
    protected void populateEmploymentDetails(EmploymentRecord history, ResumeFormatter formatter, boolean spanish) {
        if(history.getFullPartTime() != null && TextChecks.hasText(history.getFullPartTime().trim())) {
            String[] values = formatter.getOptions(2, spanish);
            int  index  = -1;
            String[] codes =  formatter.getSectionCodes(2);
            // The stored value is compared untrimmed, and codes must be non-null because its
            // length is read. For example, codes ["1","9"] and value "9" give index 1, so the text
            // is values[1]. A missing code gives "".
            for(int i = 0; i < codes.length; i++) {
                if(codes[i] != null && codes[i].equals(history.getFullPartTime())) {
                    index = i;
                    break;
                }
            }
            String timeDate = ((index >= 0 && values != null && values.length > index ?
                    values[index] : ""));
            notifyValueWithTag(AppResources.ResourceIds.resId2131296948, timeDate,
                    (history.getFullPartTime() != null ? history.getFullPartTime() : ""));
        } else {
            notifyValueWithTag(AppResources.ResourceIds.resId2131296948, "",
                    (history.getFullPartTime() != null ? history.getFullPartTime() : ""));
        }

        // Here the stored value is trimmed before matching. If either the code array or the option
        // array is empty, salaryUnit stays null and the field shows "".
        if(history.getSalaryUnit() != null && TextChecks.hasText(history.getSalaryUnit().trim())) {
            String[] values = formatter.getOptions(3, spanish);
            int  index  = -1;
            String[] codes =  formatter.getSectionCodes(3);
            String  salaryUnit = null;
            if(codes != null && codes.length > 0 && values != null && values.length > 0) {
                for (int i = 0; i < codes.length; i++) {
                    if (codes[i] != null && codes[i].equals(history.getSalaryUnit().trim())) {
                        index = i;
                        break;
                    }
                }
                salaryUnit = ((index >= 0 && index < values.length) ?
                        values[index] : "");
            }
            notifyValueWithTag(AppResources.ResourceIds.resId2131296959, (salaryUnit == null ? "" : salaryUnit),
                    (history.getSalaryUnit() != null ? history.getSalaryUnit() : ""));
        } else {
            // A blank salary unit is sent without a tag, unlike the other coded fields.
            notifyValue(AppResources.ResourceIds.resId2131296959, (history.getSalaryUnit() != null ? history.getSalaryUnit() : ""));
        }
        // The employer type uses section 1. The loop has no break, so if a code appears twice the
        // last position is used. Blank codes are never matched.
        if(history.getEmployerType() != null && TextChecks.hasText(history.getEmployerType().trim())) {
            String[] seps = formatter.getSectionCodes(1);
            int index = -1;
            if(seps != null && seps.length > 0) {
                for(int i = 0; i < seps.length; i++) {
                    if (seps[i] != null && !"".equals(seps[i].trim()) &&
                            seps[i].equals(history.getEmployerType().trim())) {
                        index = i;
                    }
                }
            }
            String separation = null;
            if(index >= 0) {
                // get corresponding text value
                String[] reasons = formatter.getOptions(1, spanish);
                separation = (index < reasons.length ? reasons[index] : null);
            }
            notifyValueWithTag(AppResources.ResourceIds.resId2131296943, (separation == null ? "" : separation),
                    (history.getEmployerType() != null ? history.getEmployerType() : ""));
        } else {
            notifyValueWithTag(AppResources.ResourceIds.resId2131296943, "",
                    (history.getEmployerType() != null ? history.getEmployerType() : ""));
        }
        // Start Date
        notifyValueWithTag(AppResources.ResourceIds.resId2131296961, (history.getStartDate() != null ? formatter.formatDateValue(history.getStartDate(), 4) :
                        ""),
                (history.getStartDate() != null ? history.getStartDate() : ""));
        // set when the matched stop option means the person is still employed
        boolean 	    earlyExit = false;
        // compute end date's value if the record has a valid Stop date code
        DetailData		stopDate		= null;
        // Stop-date options come from the first list of the session callback. Without that list
        // the stop field is blank and tagged with the raw stop code.
        if(SessionManager.getInstance().getCallback() != null && SessionManager.getInstance().getCallback().getFirst() != null
                && SessionManager.getInstance().getCallback().getFirst().size() > 0) {
            // check stop date first
            if(history.getStopDateCode() != null && TextChecks.hasText(history.getStopDateCode().trim())) {
                // check if it matches to the stop date
                for(DetailData opt : SessionManager.getInstance().getCallback().getFirst()) {
                    // Both sides are trimmed, and the first option whose key matches is used.
                    if(opt != null && opt.getKey() != null && history.getStopDateCode().trim().equals(opt.getKey().trim())) {
                        stopDate = opt;
                        break;
                    }
                }
            }
            if(stopDate != null) {
                // check if still employed
                earlyExit = formatter.isStillEmployed(stopDate.getData() != null ? stopDate.getData() : "");
                notifyValueWithTag(AppResources.ResourceIds.resId2131296951, (stopDate.getData() != null ? stopDate.getData() : ""),
                        stopDate.getKey());
            } else {
                // new record without a matching option
                if(history.getEmpHistoryId() <= 0) {
                    // get value for "still employed..."
                    for(DetailData opt : SessionManager.getInstance().getCallback().getFirst()) {
                        if(opt != null && opt.getKey() != null && formatter.isStillEmployed(opt.getData())) {
                            stopDate = opt;
                            break;
                        }
                    }
                    if(stopDate != null) {
                        earlyExit 	= true;
                        // refresh combo
                        notifyValueWithTag(AppResources.ResourceIds.resId2131296951, (stopDate.getData() != null ? stopDate.getData() : ""),
                                (stopDate.getKey() != null ? stopDate.getKey() : ""));
                    } else {
                        notifyValueWithTag(AppResources.ResourceIds.resId2131296951, "",
                                (history.getStopDateCode() != null ? history.getStopDateCode() : ""));
                    }
                } else {
                    notifyValueWithTag(AppResources.ResourceIds.resId2131296951, "",
                            (history.getStopDateCode() != null ? history.getStopDateCode() : ""));
                }
            }
        } else {
            notifyValueWithTag(AppResources.ResourceIds.resId2131296951, "",
                    (history.getStopDateCode() != null ? history.getStopDateCode() : ""));
        }
        // While still employed, the end date field shows no text but keeps the raw end date as its
        // tag.
        if(earlyExit) {
            // Exit Date
            notifyValueWithTag(AppResources.ResourceIds.resId2131296944, "",
                    (history.getEndDate() != null ? history.getEndDate() : ""));
        } else {
            // Exit Date
            notifyValueWithTag(AppResources.ResourceIds.resId2131296944, (history.getEndDate() != null ? formatter.formatDateValue(history.getEndDate(), 4) :
                            ""),
                    (history.getEndDate() != null ? history.getEndDate() : ""));
        }
        // read duration and dates
        if(history.getDuration() != null && TextChecks.hasText(history.getDuration().trim())) {
            // check if must compute between dates (if early exit is set--indicates still working--so we must compute up to today)
            if(earlyExit && history.getStartDate() != null && !"".equals(history.getStartDate().trim())) {
                // The month count runs from the start date to today. The text is the count
                // followed by the lowercased duration unit string, and no tag is set.
                String todayDate = formatter.getTodayDate();
                // compute the months between start date and today's date
                String    mthInTimeString = formatter.monthsBetween(history.getStartDate(), todayDate);
                notifyValue(AppResources.ResourceIds.resId2131296939, mthInTimeString + " " +
                        ResourceHelper.readString(getActivity(),
                                AppResources.Strings.resIdDurationUnit).toLowerCase());
            } else {
                // Here the stored duration is shown with the unit appended and is kept as the tag.
                // For example, "18" shows as "18 " followed by the lowercased unit.
                notifyValueWithTag(AppResources.ResourceIds.resId2131296939, history.getDuration() + " " + ResourceHelper.readString(getActivity(),
                                AppResources.Strings.resIdDurationUnit).toLowerCase(),
                        history.getDuration());
            }
        } else {
            // compute between dates
            if((history.getStartDate() != null) && !"".equals(history.getStartDate().trim()) &&
                    (history.getEndDate() != null) && !"".equals(history.getEndDate().trim())) {
                // compute months between (local)
                String    endDate         = (earlyExit ? formatter.getTodayDate() :
                        history.getEndDate());
                String    mthInTimeString = formatter.monthsBetween(history.getStartDate(), endDate);
                notifyValue(AppResources.ResourceIds.resId2131296939, mthInTimeString + " " +
                        ResourceHelper.readString(getActivity(),
                                AppResources.Strings.resIdDurationUnit).toLowerCase());
            } else {
                notifyValue(AppResources.ResourceIds.resId2131296939, (history.getDuration() != null ? history.getDuration() : ""));
            }
        }
        // The lookup runs only when the trimmed occupation code is longer than 2 characters and
        // its description is blank. For example, "291141" gives the prefix "29".
        if(history.getOccCode() != null && history.getOccCode().trim().length() > 2 && TextChecks.hasText(history.getOccCode().trim())
                && (history.getOccCodeDescription() == null || "".equals(history.getOccCodeDescription().trim()))) {
            String prefix = history.getOccCode().trim().substring(0, 2);
            // show the loading indicator
            if(listener != null) listener.onStatus(true, true, "");
            // load the occupation data for the code prefix
            final MenuItemData menuItem = new MenuItemData(prefix, LocaleUtils.isSpanish(), 17);
            // Loading the occupation data for type 17 runs off the UI thread. When the fragment
            // has no activity or application context at the start, an empty bundle is used
            // instead.
            Thread      thread      = new Thread(new Runnable() {
                @Override
                public void run() {
                    DetailDataBundle   result  = (getActivity() != null && getActivity().getApplicationContext() != null ?
                            (new DetailDataLoader(getActivity().getApplicationContext(), menuItem)).gatherFilterData(true, false) :
                            new DetailDataBundle());
                    // The activity is read again after the load because the fragment can detach
                    // while the data loads. In that case the method returns without touching the
                    // UI.
                    final android.app.Activity activity = getActivity();
                    if(activity == null) {
                        // no more activity to work with
                        return;
                    }
                    // Views may only be changed on the UI thread, so the matching and the field
                    // update are posted there.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // hide loading indicator
                            if(listener != null) {
                                listener.onCancel();
                            }
                            // attempt to read the occupation code by matching the current code to the ones available in the data bundle
                            String		occupation 	= getLabel(AppResources.ResourceIds.resId2131296952);
                            if(occupation != null && !("".equals(occupation.trim()))) {
                                // check if result is valid
                                if(result != null && result.getType() == 17 &&
                                        result.getKeyValueData() != null && result.getKeyValueData().size() > 0) {
                                    // match data to corresponding key
                                    DetailData	occOption	= null;
                                    for(DetailData option : result.getKeyValueData()) {
                                        if(option != null && option.isValid() && occupation.trim().equals(option.getData().trim())) {
                                            occOption = option;
                                            break;
                                        }
                                    }
                                    if(occOption != null) {
                                        // refresh occ. cell with the found record's label and key
                                        notifyValueWithTag(AppResources.ResourceIds.resId2131296952, (occOption.getKey() != null ? occOption.getKey() : ""),
                                                (occOption.getData() != null ? occOption.getData() : ""));
                                    }
                                }
                            }
                        }
                    });
                }
            });
            thread.start();
        }

    }

    /**
     * Fills the education section. It restores from state[5], or uses a copy of the session
     * education entry whose id equals the eduHistoryId argument, or uses a new record with id -99
     * that is marked as created and currently in school. It then fills the plain fields and calls
     * populateCoreEducation for the degree and major.
     */
    protected void populateEducationAndTraining(boolean isRestore, ArrayList<DetailData> resumeCallbackOptionList) {
        DebugLogger.getInstance().log("RFIFG", "populateEducationAndTraining --- START");
        if(getView() == null) {
            return;
        }
        EducationHistory 	dbHistory	= null;
        if(isRestore && state != null && state.length >= 20 && state[5] != null && (state[5] instanceof EducationHistory)) {
            dbHistory = (EducationHistory)state[5];
        } else {
            // check if the data holder fragment has been initialized with a valid id and attempt to get the current record
            int eduHistoryId = (getArguments() != null ? getArguments().getInt("eduHistoryId", -99)
                    : -99);
            // initTextView runs only when no id argument was given, that is, when the default -99
            // comes back.
            if(eduHistoryId == -99) {
                // initialize text fields with session's data
                initTextView();
            }
            DebugLogger.getInstance().log("RFIFG", "populateEducationAndTraining --- id valid");
            // An id that is given but absent from the session list also ends in a new -99 record.
            // For example, id 42 with no match gives state[12] "true".
            if(eduHistoryId != -99
                    && SessionManager.getInstance().getDetails() != null &&
                    SessionManager.getInstance().getDetails().getEducation() != null &&
                    SessionManager.getInstance().getDetails().getEducation().size() > 0) {
                for(EducationHistory history : SessionManager.getInstance().getDetails().getEducation()) {
                    if(history != null && history.getEduHistId() == eduHistoryId) {
                        dbHistory = history.copy();
                        break;
                    }
                }
            }
            // verify if the retrieved record is valid
            if(dbHistory == null) {
                // create a new data entry
                dbHistory = new EducationHistory(-99);
                // enable the check box
                dbHistory.setCurrentlyInSchool(String.valueOf(1));
                dbHistory.setCreated(true);
            }
            // state[12] holds "true" for a new record and "false" for an existing one. Every
            // populate method that loads a record writes this slot.
            state[12] = (dbHistory.getEduHistId() == -99 ? "true" : "false");
            if(state != null && state.length >= 20) {
                state[5] = dbHistory;
            }
        }

        DebugLogger.getInstance().log("RFIFG", "populateEducationAndTraining --- history:" + dbHistory.toString());

        // A fresh formatter is built from the session summary on each call and then passed to
        // populateCoreEducation.
        ResumeFormatter formatter   = new ResumeFormatter(SessionManager.getInstance().getSessionSummary());

        // refresh the UI data
        notifyValue(AppResources.ResourceIds.resId2131296867, (dbHistory.getName7() != null ? dbHistory.getName7() : ""));
        notifyValueWithTag(AppResources.ResourceIds.resId2131296962, findDetailValue(dbHistory.getLookupKey(), resumeCallbackOptionList),
                (dbHistory.getLookupKey() != null ? dbHistory.getLookupKey() : ""));

        notifyValueWithTag(AppResources.ResourceIds.resId2131296936, (dbHistory.getDisplayValue() != null ? dbHistory.getDisplayValue() : ""),
                (dbHistory.getLookupKey() != null ? dbHistory.getLookupKey() : ""));
        notifyValueWithTag(AppResources.ResourceIds.resId2131296947, (dbHistory.getDisplayValue() != null ? dbHistory.getDisplayValue() : ""),
                (dbHistory.getLookupKey() != null ? dbHistory.getLookupKey() : ""));

        // A blank country shows the "not provided" string. updateSectionVisibility below still
        // receives the raw country, which is "" in that case.
        notifyValue(AppResources.ResourceIds.resId2131296938, ((dbHistory.getCountry() != null) && !("".equals(dbHistory.getCountry().trim())) ? dbHistory.getCountry() :
                (ResourceHelper.readString(getActivity(), AppResources.Strings.resIdNotProvided))));
        // Currently in School
        if ((dbHistory.getCurrentlyInSchool() != null) && "1".equals(dbHistory.getCurrentlyInSchool().trim())) {
            notifyValueWithTag(AppResources.ResourceIds.resId2131296930, "Yes", dbHistory.getCurrentlyInSchool().trim());
        } else if ((dbHistory.getCurrentlyInSchool() != null) && "0".equals(dbHistory.getCurrentlyInSchool().trim())) {
            notifyValueWithTag(AppResources.ResourceIds.resId2131296930, "No", dbHistory.getCurrentlyInSchool().trim());
        } else {
            notifyValueWithTag(AppResources.ResourceIds.resId2131296930, "", "");
        }
        // Completion Date
        notifyValueWithTag(AppResources.ResourceIds.resId2131296940, (dbHistory.getCompletionDate() != null ?
                formatter.formatDateValue(dbHistory.getCompletionDate(), 5) : ""),
                (dbHistory.getCompletionDate() != null ? dbHistory.getCompletionDate() : ""));
        notifyValue(AppResources.ResourceIds.resId2131296937, (dbHistory.getComments() != null ? dbHistory.getComments() : ""));
        notifyValue(AppResources.ResourceIds.resId2131296825, (dbHistory.getEduprog() != null ? dbHistory.getEduprog() : ""));
        // Set the section's visibility based on the country
        updateSectionVisibility((dbHistory.getCountry() != null ? dbHistory.getCountry() : ""));
        // do local population
        populateCoreEducation(dbHistory, formatter);

        DebugLogger.getInstance().log("RFIFG", "populateEducationAndTraining --- END");
    }

    /**
     * Fills the employment section the same way, from state[6], from a copy of the session entry
     * matching employmentHistoryId, or from a new -99 record. The new record gets default codes
     * for employer type, full/part time and salary unit, which populateEmploymentDetails then
     * resolves to text. Unlike the other sections, the new employment record is not marked as
     * created.
     */
    protected void populateEmploymentHistory(boolean isRestore, ArrayList<DetailData> resumeCallbackOptionList) {
        DebugLogger.getInstance().log("RFIFG", "populateEmploymentHistory --- START");
        if(getView() == null) {
            return;
        }
        boolean                 spanish     = LocaleUtils.isSpanish();
        EmploymentRecord        history     = null;
        if(isRestore && state != null && state.length >= 20 && state[6] != null && (state[6] instanceof EmploymentRecord)) {
            history = (EmploymentRecord)state[6];
        } else {
            // check if the data holder fragment has been initialized with a valid id and attempt to get the current record
            int empHistoryId = (getArguments() != null ? getArguments().getInt("employmentHistoryId", -99)
                    : -99);
            if(empHistoryId == -99) {
                // initialize text fields with session's data
                initTextView();
            }
            if(empHistoryId != -99
                    && SessionManager.getInstance().getDetails() != null &&
                    SessionManager.getInstance().getDetails().getEmpHistory() != null &&
                    SessionManager.getInstance().getDetails().getEmpHistory().size() > 0) {
                for(EmploymentRecord record : SessionManager.getInstance().getDetails().getEmpHistory()) {
                    if(record != null && record.getEmpHistoryId() == empHistoryId) {
                        history = record.copy();
                        break;
                    }
                }
            }
            // verify if the retrieved record is valid
            if(history == null) {
                // create a new data entry with default codes
                history = new EmploymentRecord(-99);
                history.setEmployerType(String.valueOf(1));
                history.setFullPartTime(String.valueOf(9));
                history.setSalaryUnit(String.valueOf(1));
            }
            state[12] = (history.getEmpHistoryId() == -99 ? "true" : "false");
            state[6] = history;
        }

        DebugLogger.getInstance().log("RFIFG", "populateEmploymentHistory --- history:" + history.toString());

        // tag the view with the current entry's id
        if(getView().findViewById(AppResources.ResourceIds.resId2131297326) != null) {
            getView().findViewById(AppResources.ResourceIds.resId2131297326).setTag(history.getEmpHistoryId());
        }

        ResumeFormatter	formatter	= new ResumeFormatter(SessionManager.getInstance().getSessionSummary());

        // refresh the UI data
        // Employer
        notifyValue(AppResources.ResourceIds.resId2131296942, (history.getEmployerName() != null ? history.getEmployerName() : ""));
        // Address Line 1
        notifyValue(AppResources.ResourceIds.resId2131296928, (history.getAddress1() != null ? history.getAddress1()	: ""));
        // Address Line 2
        notifyValue(AppResources.ResourceIds.resId2131296929, (history.getAddress2() != null ? history.getAddress2()	: ""));

        notifyValueWithTag(AppResources.ResourceIds.resId2131296962, findDetailValue(history.getLookupKey(), resumeCallbackOptionList),
                (history.getLookupKey() != null ? history.getLookupKey() : ""));

        notifyValueWithTag(AppResources.ResourceIds.resId2131296936, (history.getDisplayValue() != null ? history.getDisplayValue() : ""),
                (history.getLookupKey() != null ? history.getLookupKey() : ""));
        notifyValueWithTag(AppResources.ResourceIds.resId2131296947, (history.getDisplayValue() != null ? history.getDisplayValue() : ""),
                (history.getLookupKey() != null ? history.getLookupKey() : ""));
        notifyValueWithTag(AppResources.ResourceIds.resId2131296964, (history.getSecondaryValue() != null ? history.getSecondaryValue() : ""),
                (history.getLookupKey() != null ? history.getLookupKey() : ""));

        notifyValue(AppResources.ResourceIds.resId2131296938, ((history.getCountry() != null) && !("".equals(history.getCountry().trim())) ? history.getCountry() :
                (ResourceHelper.readString(getActivity(), AppResources.Strings.resIdNotProvided))));
        // Job Title
        notifyValue(AppResources.ResourceIds.resId2131296950, (history.getJobTitle()		!= null ? history.getJobTitle()	: ""));
        notifyValueWithTag(AppResources.ResourceIds.resId2131296949, (history.getDuties() != null ? history.getDuties() : ""),
                (history.getDuties() != null ? history.getDuties() : ""));
        // Hours
        notifyValue(AppResources.ResourceIds.resId2131296866, (history.getHours()			!= null ? history.getHours()		: ""));
        // Other Leave Reason
        notifyValue(AppResources.ResourceIds.resId2131296953, (history.getOtherLeaveReason()!= null ? history.getOtherLeaveReason() : ""));
        // Salary
        notifyValue(AppResources.ResourceIds.resId2131296958, (history.getSalary()!= null ? history.getSalary() : ""));

        // The stored occupation description is shown first. populateEmploymentDetails may later
        // replace it with the result of the background lookup.
        notifyValueWithTag(AppResources.ResourceIds.resId2131296952, (history.getOccCodeDescription() != null ? history.getOccCodeDescription() : ""),
                (history.getOccCode() != null ? history.getOccCode() : ""));
        // Set the section's visibility based on the country
        updateSectionVisibility((history.getCountry() != null ? history.getCountry() : ""));
        // This runs after the plain fields are set, so its occupation lookup compares against the
        // label that was just written.
        populateEmploymentDetails(history, formatter, spanish);

        DebugLogger.getInstance().log("RFIFG", "PEH --- END");
    }

    /**
     * Splits the session's disability status with formatter.splitNotes into at most five parts.
     * Each part goes to its own form field and, when the state array has at least 20 slots, into
     * state[15] to state[19], with state[13] holding the unsplit text. Missing parts become "".
     * For example, a three-part split leaves state[18], state[19] and the last two fields empty.
     */
    protected void populateCodeFields() {
        // With no session detail, neither the state slots nor the fields are changed.
        if(SessionManager.getInstance().getSessionDetail() == null) {
            return;
        }
        // attempt to split the disability values
        String disability   = SessionManager.getInstance().getSessionDetail().getDisabilityStatus();
        ResumeFormatter 	formatter	= new ResumeFormatter(SessionManager.getInstance().getSessionSummary());
        String[]            values      = formatter.splitNotes(disability);

        // The state slots are only written when the array is large enough. The fields below are
        // filled in any case.
        if(state != null && state.length >= 20) {
            state[13] = (disability == null ? "" : disability);

            state[15] = (values != null && values.length >= 1 && values[0] != null ? values[0] : "");
            state[16] = (values != null && values.length >= 2 && values[1] != null ? values[1] : "");
            state[17] = (values != null && values.length >= 3 && values[2] != null ? values[2] : "");
            state[18] = (values != null && values.length >= 4 && values[3] != null ? values[3] : "");
            state[19] = (values != null && values.length >= 5 && values[4] != null ? values[4] : "");
        }

        notifyValue(AppResources.ResourceIds.resId2131296845, (values != null && values.length >= 1 && values[0] != null ? values[0] : ""));
        notifyValue(AppResources.ResourceIds.resId2131296849, (values != null && values.length >= 2 && values[1] != null ? values[1] : ""));
        notifyValue(AppResources.ResourceIds.resId2131296848, (values != null && values.length >= 3 && values[2] != null ? values[2] : ""));
        notifyValue(AppResources.ResourceIds.resId2131296847, (values != null && values.length >= 4 && values[3] != null ? values[3] : ""));
        notifyValue(AppResources.ResourceIds.resId2131296846, (values != null && values.length >= 5 && values[4] != null ? values[4] : ""));
    }

    /**
     * Fills the certificate section from state[3], from a copy of the session certificate matching
     * certificateId, or from a new -99 record marked as created. The certificate id is tagged on
     * the name view, the dates are formatted with style 6 while their raw values are kept as tags,
     * and a blank country falls back to the "not provided" string.
     */
    protected void populateOccLicensesAndCerts(boolean isRestore, ArrayList<DetailData> resumeCallbackOptionList) {
        DebugLogger.getInstance().log("RFIFG", "populateOccLicensesAndCerts --- START");
        if(getView() == null) {
            return;
        }
        CertificateInfo cert	= null;
        if(isRestore && state != null && state.length >= 20 && state[3] != null && (state[3] instanceof CertificateInfo)) {
            cert = (CertificateInfo)state[3];
        } else {
            // check if the data holder fragment has been initialized with a valid id and attempt to get the current record
            int certificateId = (getArguments() != null ? getArguments().getInt("certificateId", -99)
                    : -99);
            if(certificateId == -99) {
                // initialize text fields with session's data
                initTextView();
            }
            DebugLogger.getInstance().log("RFIFG", "populateOccLicensesAndCerts --- id valid");

            if(certificateId != -99
                    && SessionManager.getInstance().getDetails() != null &&
                    SessionManager.getInstance().getDetails().getCertificates() != null &&
                    SessionManager.getInstance().getDetails().getCertificates().size() > 0) {
                for(CertificateInfo info : SessionManager.getInstance().getDetails().getCertificates()) {
                    if(info != null && info.getCertId() == certificateId) {
                        cert = info.copy();
                        break;
                    }
                }
            }
            // verify if the retrieved record is valid
            if(cert == null) {
                // create a new data entry
                cert = new CertificateInfo(-99);
                cert.setCreated(true);
            }

            state[12] = (cert.getCertId() == -99 ? "true" : "false");
            // attach certificate to the state
            if (state != null && state.length >= 20) {
                state[3] = cert;
            }
        }

        DebugLogger.getInstance().log("RFIFG", "populateOccLicensesAndCerts --- cert:" + cert.toString());
        ResumeFormatter formatter	= new ResumeFormatter(SessionManager.getInstance().getSessionSummary());

        //Certificate Name
        if(getView().findViewById(AppResources.ResourceIds.resId2131296931) != null) {
            // The id is tagged on the same view that the certificate name fills below.
            getView().findViewById(AppResources.ResourceIds.resId2131296931).setTag(cert.getCertId());
        }

        DebugLogger.getInstance().log("RFIFG", "populateOccLicensesAndCerts --- has data");
        // refresh the UI data
        notifyValue(AppResources.ResourceIds.resId2131296931,	(cert.getCertificate() != null ? cert.getCertificate() : ""));
        //Organization Name
        notifyValue(AppResources.ResourceIds.resId2131296935,	(cert.getOrgName()				!= null ? cert.getOrgName()				: ""));
        //Certificate Number
        notifyValue(AppResources.ResourceIds.resId2131296934,	(cert.getCertificateNumber()	!= null ? cert.getCertificateNumber()	: ""));
        //Issue Date
        notifyValueWithTag(AppResources.ResourceIds.resId2131296932,	(cert.getIssueDate() != null ? formatter.formatDateValue(cert.getIssueDate(), 6) : ""),
                (cert.getIssueDate() != null ? cert.getIssueDate() : ""));
        // Expiration Date
        notifyValueWithTag(AppResources.ResourceIds.resId2131296933,	(cert.getExpires() != null ? formatter.formatDateValue(cert.getExpires(), 6) : ""),
                (cert.getExpires() != null ? cert.getExpires() : ""));

        // resolve the current lookup key and display its associated value
        notifyValueWithTag(AppResources.ResourceIds.resId2131296962, findDetailValue(cert.getLookupKey(), resumeCallbackOptionList),
                (cert.getLookupKey() != null ? cert.getLookupKey() : ""));

        //Country
        if(cert.getCountry() != null && !"".equals(cert.getCountry().trim())) {
            // updateSectionVisibility below receives the raw country, or "", and not the fallback
            // text.
            notifyValue(AppResources.ResourceIds.resId2131296938, cert.getCountry());
        } else {
            notifyValue(AppResources.ResourceIds.resId2131296938, ResourceHelper.readString(getActivity(), AppResources.Strings.resIdNotProvided));
        }

        // Set the section's visibility based on the country
        updateSectionVisibility((cert.getCountry() != null ? cert.getCountry() : ""));
        DebugLogger.getInstance().log("RFIFG", "populateOccLicensesAndCerts --- END");
    }

    /**
     * Fills the reference section from state[10], from a copy of the session reference matching
     * referenceId, or from a new -99 reference. The new reference is not marked as created. The
     * reference view is tagged with the id, the lookup key resolves through findDetailValue, and
     * the remaining fields are copied with null mapped to "".
     */
    protected void populateReferences(boolean isRestore, ArrayList<DetailData> resumeCallbackOptionList) {
        DebugLogger.getInstance().log("RFIFG", "populateReferences --- START");
        if(getView() == null) {
            return;
        }
        Reference ref	= null;
        if(isRestore && state != null && state.length >= 20 && state[10] != null && (state[10] instanceof Reference)) {
            ref = (Reference)state[10];
        } else {
            //	check if the datafragment has been initialized with a valid id and attempt to get the current record
            int referenceId = (getArguments() != null ? getArguments().getInt("referenceId", -99)
                    : -99);
            if(referenceId == -99) {
                // initialize text fields with session's data
                initTextView();
            }
            // set the content
            if(referenceId != -99
                    && SessionManager.getInstance().getDetails() != null &&
                    SessionManager.getInstance().getDetails().getReferences() != null &&
                    SessionManager.getInstance().getDetails().getReferences().size() > 0) {
                for(Reference record : SessionManager.getInstance().getDetails().getReferences()) {
                    if(record != null && record.getRefId() == referenceId) {
                        ref = record.copy();
                        break;
                    }
                }
            }
            // verify if the retrieved record is valid
            if(ref == null) {
                // create a new data entry
                ref = new Reference(-99);
            }
            state[12] = (ref.getRefId() == -99 ? "true" : "false");
            if (state != null && state.length >= 20) {
                state[10] = ref;
            }
        }

        DebugLogger.getInstance().log("RFIFG", "populateReferences --- ref nn:" + ref.toString());

        // tag the view with the current entry's id
        if(getView().findViewById(AppResources.ResourceIds.resId2131297208) != null) {
            // The tag holds the reference id, which is -99 for a new entry.
            getView().findViewById(AppResources.ResourceIds.resId2131297208).setTag(ref.getRefId());
        }

        // refresh the UI data
        // First Name
        notifyValue(AppResources.ResourceIds.resId2131296856, (ref.getFirstName() != null ? ref.getFirstName()	: ""));
        // Last Name
        notifyValue(AppResources.ResourceIds.resId2131296881, (ref.getLastName()	!= null ? ref.getLastName()	: ""));
        // Address Line 1
        notifyValue(AppResources.ResourceIds.resId2131296928, (ref.getAddress1() != null ? ref.getAddress1() : ""));
        // Address Line 2
        notifyValue(AppResources.ResourceIds.resId2131296929, (ref.getAddress2() != null ? ref.getAddress2() : ""));

        notifyValueWithTag(AppResources.ResourceIds.resId2131296936, (ref.getDisplayValue() != null ? ref.getDisplayValue() : ""),
                (ref.getLookupKey() != null ? ref.getLookupKey() : ""));

        notifyValueWithTag(AppResources.ResourceIds.resId2131296962, findDetailValue(ref.getLookupKey(), resumeCallbackOptionList),
                (ref.getLookupKey() != null ? ref.getLookupKey() : ""));
        notifyValueWithTag(AppResources.ResourceIds.resId2131296964, (ref.getSecondaryValue() != null ? ref.getSecondaryValue() : ""),
                (ref.getLookupKey() != null ? ref.getLookupKey() : ""));

        // Phone
        notifyValue(AppResources.ResourceIds.resId2131296954, (ref.getPhoneNumber() != null ? ref.getPhoneNumber() : ""));
        // Phone Ext
        notifyValue(AppResources.ResourceIds.resId2131296956, (ref.getPrimePhoneExt() != null ? ref.getPrimePhoneExt() : ""));
        // Email
        notifyValue(AppResources.ResourceIds.resId2131296941, (ref.getEmail() != null ? ref.getEmail() : ""));
        // Employer Name
        notifyValue(AppResources.ResourceIds.resId2131296942, (ref.getEmployer() != null ? ref.getEmployer() : ""));
        // Job Title
        notifyValue(AppResources.ResourceIds.resId2131296950, (ref.getTitle() != null ? ref.getTitle() : ""));
        // Reference Type
        notifyValue(AppResources.ResourceIds.resId2131296957, (ref.getReferenceType() != null ? ref.getReferenceType() : ""));
        // Years Known
        notifyValue(AppResources.ResourceIds.resId2131296963, String.valueOf(ref.getYearsKnown()));

        DebugLogger.getInstance().log("RFIFG", "populateReferences --- END");
    }

}
