package app.resume.form;

import android.content.Context;
import android.text.InputFilter;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranetro.common.services.core.detail.DetailData;

import java.util.ArrayList;
import java.util.Locale;

import app.layout.DrawableUtils;
import app.login.BaseFragment;
import app.lookup.FormUtils;
import app.lookup.SessionManager;
import app.model2.CertificateInfo;
import app.model2.ContactInfo;
import app.model2.EducationHistory;
import app.model2.EmploymentRecord;
import app.model2.Reference;
import app.model2.StateFlags;
import app.res3.ColorIds;
import app.res3.ResourceIds;
import app.res3.ResourceIds2;
import app.ui3.FormFieldHelper;
import app.ui3.FormViews;
import app.ui3.LayoutFactory;
import app.util2.ResourceHelper;
import app.view.KeyFilterEditText;

/**
 * Base fragment for form sections. It holds a 20-slot, order-based field state and the host's
 * FormCallback.
 */
public class FormFragment extends BaseFragment {

    /** event listener */
    protected FormUtils.FormCallback listener = null;

    /** flag to indicate whether this view can listen to change events */
    protected boolean enabled = false;

    /** field data state */
    protected Object[] state = new Object[20];

    public FormFragment(){
        super();
    }

    /**
     * Create a row augmented with an editable entry field and a clear button.
     * @param containerId id of the row container
     * @param id id of the entry field
     * @param hint string resource of the entry hint
     * @param position position reported to the visibility toggles
     * @param allowNumbers true if entry allows numeric content
     * @param maxChars gt 0 to specify the max number of characters allowed, 0 for no limit
     * @return the row layout
     */
    protected RelativeLayout createInputRow(final int containerId, int id, int backgroundId, final int hint, final int position, int type, int iconId, final boolean allowNumbers, int maxChars){

        //input field, defined here so it can be used in the callbacks below
        KeyFilterEditText editField = FormViews.createEditText(getContext(), false, id, ResourceHelper.readString(getContext(), hint), FormViews.createMarginParams(true, true, DrawableUtils.createUniformPadding(1)), type);
        editField.setAllowNumbers(allowNumbers);
        // A maxChars of 0 or less adds no length filter.
        if(maxChars > 0) {
            editField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxChars)});
        }
        editField.setSingleLine();
        editField.setSanitize(true);
        // Text changes and focus loss only toggle visibility while enabled is true. With enabled
        // false, both listeners do nothing.
        editField.addTextChangedListener(new FormUtils.TextChangeListener(position, new FormUtils.PositionListener() {
            @Override
            public void onPositionChanged(int position) {
                if(enabled){
                    FormViews.toggleVisibility(getView(), false, position);
                }
            }
        }));
        editField.setOnFocusChangeListener(new FormUtils.FocusLossListener(position, new FormUtils.PositionListener() {

            @Override
            public void onPositionChanged(int position) {
                if(enabled){
                    FormViews.toggleVisibility(getView(), true, position);
                }
            }
        }));

        //containerId to hold the former
        RelativeLayout containerBox = LayoutFactory.createBorderedLayout(getContext(), containerId, DrawableUtils.getColorCompat(getContext(), ColorIds.inputRowBackground), FormViews.createRowParams(false, new int[]{backgroundId, 0, 0, 0, 1}));
        containerBox.addView(editField);

        //clear button
        containerBox.addView(
                FormViews.createImageButton(getContext(), position, id, containerId, iconId, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // Acts only when the clicked view's tag is an Integer. That tag is used as
                        // the position of the field to clear.
                        if(v != null && v.getTag() != null && (v.getTag() instanceof Integer)){

                            addFragmentTrace("|clearTextEntry");

                            v.setVisibility(View.GONE);
                            // Clears through notifyValue, so navigate is true.
                            notifyValue((Integer)v.getTag(), "");
                        }
                    }


                }));

        return containerBox;
    }

    /**
     * Retrieve a text entry value identified by a resource id.
     * @param resEditId component id, 0 for none
     * @return the field text
     */
    protected String getTextById(int resEditId){
        return FormFieldHelper.getFieldText(getView(), resEditId);
    }

    /**
     * Sets the value of a field.
     * @param position field identifier
     * @param value the new value.
     */
    protected void notifyValue(int position, String value){
        notifyValueWithTag(position, value, null);
    }

    /** Sets the value of a field together with an associated object */
    protected void notifyValueWithTag(int position, String value, Object other) {
        // The tag-only variant always navigates. Use dispatchValue with navigate false to set a
        // value without that.
        dispatchValue(position, value, other, true);
    }

    /** Sets the value of a field together with an associated object */
    protected void dispatchValue(int position, String value, Object other, boolean navigate) {
        FormFieldHelper.setFieldText(getView(), position, value, other, navigate);
    }

    /** Fills the field data state with its default values */
    protected void initState(int skillLevel) {

        /** field data state ref's, (slots are order based) */
        state[0] = skillLevel;
        // Slots are read by index elsewhere. For example, getOrCreateModel expects a StateFlags in
        // slot 11, so the slot order must not change. Slots 13 to 19 start as null.
        state[1] = "";
        state[2] = "";
        state[3] = new CertificateInfo();
        state[4] = new ContactInfo();
        state[5] = new EducationHistory();
        state[6] = new EmploymentRecord();
        state[7] = "";
        state[8] = "";
        state[9] = "";
        state[10] = new Reference();
        state[11] = new StateFlags();
        state[12] = "";
        state[13] = null;
        state[14] = null;
        state[15] = null;
        state[16] = null;
        state[17] = null;
        state[18] = null;
        state[19] = null;
    }

    /**
     * Retrieves the human readable value associated with a detail data key.
     * @param key key identifier, can be null or empty
     * @param details list of detail data
     * @return empty value for no key, the original key if no match, or the display value if there is a match
     */
    protected String findDetailValue(String key, ArrayList details){
        // A null or blank key, or a null list, yields "".
        if(key == null || "".equals(key.trim()) || details == null){
            return "";
        }

        // Only keys of exactly two characters after trimming are looked up. For any other length,
        // the key is returned as given, without trimming.
        if(key.trim().length() == 2){
            for(Object item : details){
                // Keys are compared trimmed and lower-cased with Locale.US. The first valid match
                // wins. For example, "us " matches a DetailData keyed "US" and returns its data.
                if(item != null && (((DetailData)item).isValid()) && ((DetailData)item).getKey().toLowerCase(Locale.US).trim().equals(key.toLowerCase(Locale.US).trim())){

                    key = ((DetailData)item).getData();
                    break;
                }
            }

        }

        return key;
    }

    /** Determines whether the checkbox with the specified id is checked.
     * @returns true if the checkbox control is checked
     */
    protected boolean isCheckedById(int attributeName) {

        // An id of 0, a missing view, or a view that is not a CheckBox all give false.
        return attributeName != 0 && getView() != null && getView().findViewById(attributeName) != null
                && (getView().findViewById(attributeName) instanceof CheckBox)
                && (((CheckBox) getView().findViewById(attributeName)).isChecked());
    }

    /**
     * Gets the Flag Model object to use.
     * <br>If <code>useCache</code> is set it will first retrieve the cached <code>StateFlags</code> object if it exists,
     * otherwise it will take the session one or create a new one and add it to the state container.
     * @param useCache true will cause it to lookup and use the previously cached <code>StateFlags</code> instance
     * @returns Model reference
     */
    protected StateFlags getOrCreateModel(boolean useCache) {
        StateFlags model = null;

        //if lookup is specified attempt to use the existing container
        if (useCache && (state != null && (state.length >= 20) && state[11] instanceof StateFlags)) {

            model = (StateFlags) state[11];
        } else {
            //look in the session object
            if (SessionManager.getInstance().getSessionMode() != null) {
                //get the session synchronized Model
                model = SessionManager.getInstance().getSessionMode().getSelectedResume();
            } else {
                //if no active session then just create a new one
                model = new StateFlags();
            }

            // The chosen model is stored in slot 11, so a later cached call returns the same
            // instance.
            if (state != null && (state.length >= 20)) {
                //if we possess a cache container then update it as well
                state[11] = model;
            }
        }

        return model;
    }

    /**
     * Retrieves the text value associated with the specified text field.
     * @param resourceId the id of the text control, 0 for none/invalid
     */
    protected String getTextValue(int resourceId) {
        return FormFieldHelper.getTextValue(getView(), resourceId);
    }

    /** last positive value handed out by generateId */
    private static int lastGeneratedId = 0;

    /** Generates a negative widget identifier from the current time */
    protected int generateId() {

        // Dividing by 100 makes the value change every 100 ms. The mask then keeps only the
        // low 31 bits of that count, and each call yields a value above the previous one.
        long baseScale = System.currentTimeMillis() / 100;
        int nextId = (int) (baseScale & 0x7FFFFFFFL);
        synchronized (FormFragment.class) {
            if (nextId <= lastGeneratedId) {
                nextId = lastGeneratedId + 1;
            }
            if (nextId <= 0) {
                nextId = 1;
            }
            lastGeneratedId = nextId;
        }
        return (-1) * nextId;
    }

    /** Retrieves the label value associated with an UI element */
    protected String getLabel(int id) {

        return FormFieldHelper.getTagValue(getView(), id);
    }

    /** Retrieves the name value-pairs associated with an UI form control.
     * @param resId indexed to an EditText or derived control
     * @returns array of 2 elements or an empty value associated with the referenced components, never null
     */
    protected String[] getLabelAndValue(int resId) {
        // Both entries default to "", so callers always get a two-element array with no nulls.
        String[] nvp = new String[]{"", ""};

        if (getView() != null && getView().findViewById(resId) != null) {

            //obtain matching label and entry strings
            String theLabel = getLabel(resId);
            String theEntry = getTextValue(resId);

            //cache the results
            nvp[0] = (theLabel == null) ? "" : theLabel;
            nvp[1] = (theEntry != null) ? theEntry : "";
        }

        return nvp;
    }

    /** Determines if any value of the one-dimensional array is non-zero */
    protected boolean anyNonZero(int[] tbVals) {

        boolean anyNonZero = false;
        // tbVals must not be null. An empty array gives false.
        if (tbVals.length > 0) {
            for (int tbVal : tbVals) {

                anyNonZero = (tbVal != 0);
                if (anyNonZero) {
                    break;
                }
            }
        }

        return anyNonZero;
    }

    /** Checks the field with the given identifier for empty value.
     * @returns true if the field is filled, otherwise false.
     * */
    protected boolean isEnabledById(int resContainerId) {

        //check for the existence of an input value
        return FormFieldHelper.isFieldFilled(getView(), resContainerId);
    }

    /**
     * Marks the component with the given id as invalid.
     *
     * @param widget
     * @param layoutId
     */
    protected void applyStyle(View widget, int layoutId) {

        FormViews.markInvalid(widget, layoutId);
    }

    /** Removes the digit characters from the given string unless they are to be kept.
     * @param strToFilter sequence of characters may be null or empty
     * @param returnOnlyNumeric if true then the digit chars are kept as well
     * @returns valid string or empty value but never null
     */
    protected String stripDigits(String strToFilter, boolean returnOnlyNumeric) {

        // Null or whitespace-only input returns "", not the original spaces.
        if (strToFilter == null || "".equals(strToFilter.trim())) { return ""; }

        char[] cinChars = strToFilter.toCharArray();
        StringBuilder sbOut = new StringBuilder();

        for (char ch : cinChars) {

            // Character.isDigit also matches non-ASCII digits. For example, "a1b2" gives "ab" when
            // returnOnlyNumeric is false. When it is true, the input is returned unchanged.
            if (Character.isDigit(ch)) {
                //digits are only kept on request
                if (returnOnlyNumeric) sbOut.append(ch);
            } else {
                //capture the non-numeric chars
                sbOut.append(ch);
            }
        }

        return sbOut.toString();
    }

    /** Applies {@link #stripDigits(String, boolean)} to the text of the given input.
     * @param resInput id of the input control
     * @param returnOnlyNumeric if true then the digit chars are kept as well
     */
    protected String getDigitsById(int resInput, boolean returnOnlyNumeric) {
        return stripDigits(getTextValue(resInput), returnOnlyNumeric);
    }

    /**
     * Sets the state of a checkbox control to the specified value.
     * @param checkboxId the id of the checkbox control
     * @param checkedFlag the value to set the component
     */
    protected void setCheckedById(int checkboxId, boolean checkedFlag) {

        // The view found under checkboxId must be a CheckBox, because it is cast without a type
        // check.
        if (getView() != null && getView().findViewById(checkboxId) != null) {
            ((CheckBox) getView().findViewById(checkboxId)).setChecked(checkedFlag);
        }
    }

    /**
     * Shows or hides the fields that depend on the selected item being "us".
     * @param selectedItem the selected value, may be null
     */
    protected void updateSectionVisibility(String selectedItem){
        if(getView() ==  null){
            return;
        }

        // Matches "us" ignoring case and surrounding whitespace. A null selection counts as not
        // matching.
        boolean isUnitedStates = (selectedItem != null && selectedItem.toLowerCase(Locale.US).trim().equals("us"));
        int visibilityFlag = isUnitedStates ? View.VISIBLE : View.GONE;

        if(getView().findViewById(ResourceIds.resId2131297346) != null) {
            getView().findViewById(ResourceIds.resId2131297346).setVisibility(visibilityFlag);
        }

        if(getView().findViewById(ResourceIds.resId2131297348) != null){
            getView().findViewById(ResourceIds.resId2131297348).setVisibility(visibilityFlag);
        }
        if(getView().findViewById(ResourceIds.resId2131296962) != null){
            getView().findViewById(ResourceIds.resId2131296962).setVisibility(visibilityFlag);
            // The hidden value is cleared with navigate false.
            if(visibilityFlag == View.GONE){
                //clear the hidden value
                dispatchValue(ResourceIds.resId2131296962, "", null, false);
            }
        }
        if(getView().findViewById(ResourceIds.resId2131296964) != null) {
            getView().findViewById(ResourceIds.resId2131296964).setVisibility(visibilityFlag);

            // The mode defaults to 1 when there are no arguments or no resumeSectionMode key. Mode
            // 5 keeps the hidden value.
            int resumeMode = (getArguments() != null) ? getArguments().getInt("resumeSectionMode", 1) : 1;
            if(visibilityFlag == View.GONE && resumeMode != 5) {
                //clear the hidden value unless the section mode is 5
                dispatchValue(ResourceIds.resId2131296964, "", null, false);
            }
        }
        if(getView().findViewById(ResourceIds.resId2131296947) != null){
            // This view is the inverse of the others. It is INVISIBLE, still taking layout space,
            // for "us", and VISIBLE otherwise.
            getView().findViewById(ResourceIds.resId2131296947).setVisibility(isUnitedStates ? View.INVISIBLE : View.VISIBLE);
        }
    }

    /** Marks each non-zero id of the given set as invalid. */
    protected void applyStyleToAll(int[] styleIds) {

        // styleIds must not be null. Ids of 0 are skipped, and each remaining id is applied
        // against the root view.
        if (styleIds.length > 0) {

            View rootView = getView();
            for (int next : styleIds) {

                if (next != 0) {
                    applyStyle(rootView, next);
                }
            }
        }
    }

    /** Sets the default text and tag of the label text view. */
    protected void initTextView() {

        if (getView() != null && getView().findViewById(ResourceIds.resId2131297420) != null && (getView().findViewById(ResourceIds.resId2131297420) instanceof TextView)) {
            TextView resLabel = (TextView) getView().findViewById(ResourceIds.resId2131297420);
            resLabel.setText(ResourceHelper.readString(getContext(), ResourceIds2.labelText));
            // Tag 1 is set together with the default label text.
            resLabel.setTag(1);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host context must implement FormCallback. Otherwise this cast throws during attach.
        this.listener = (FormUtils.FormCallback)context;
    }
}
