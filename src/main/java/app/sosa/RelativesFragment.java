/*
 * Shows the relatives step of a form as an editable list built from the profile's current form
 * data, with a next action and a back action. onCreateView reads the allow_shortcut and
 * VIEW_HEIGHT arguments and builds the header, action row and list in code. Tapping next runs
 * evaluateDirection, which copies the value kept under field key 7 into the profile and then asks
 * the listener for page 20. Back reports to host3 with a count chosen by the shortcut flag and by
 * whether the form has an application id above zero; the same test picks the header's navigation
 * text.
 */
package app.sosa;

import app.form.RelativesFormAdapter;
import app.fields.PersonalInfoFieldList;
import app.fields.InputItem;
import app.util2.DebugLogger;
import app.profile2.ProfileManager;
import app.employment.ApplicationForm;
import app.util2.ResourceHelper;
import app.layout.DrawableUtils;
import app.ui3.LayoutFactory;
import app.res3.ColorIds;
import app.res3.ResourceIds;
import app.res3.ResourceIds2;

import android.os.Bundle;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class RelativesFragment extends BaseSosaFragment
        implements View.OnClickListener
{
    /**
     * Set from the allow_shortcut argument in onCreateView; false when there are no arguments.
     */
    private boolean allowShortcut = false;

    @Override
    public void onHardwareBack()
    {
        // The base class handles back first, then the keyboard is hidden and host3 is told which
        // count to use.
        super.onHardwareBack();

        hideKeyboard();

        ApplicationForm data = ProfileManager.getInstance().getDetail2();

        // Both the flag and a form with an id above zero are needed for 4; any other case,
        // including a null form, sends 19. onCreateView uses the same test to choose the
        // navigation label.
        if((allowShortcut == true)
                && (data != null)
                && (data.getApplicationId() > 0))
        {
            if(host3 != null)
            {
                host3.onCountSet(RelativesFragment.class.getName(), 4);
            }
        }
        else
        {
            if(host3 != null)
            {
                host3.onCountSet(RelativesFragment.class.getName(), 19);
            }
        }
    }

    /**
     * Saves the relatives field from the form list into the profile, then moves to page 20 only
     * when bTriggerNext is true. The save runs whether or not the page changes, so a call with
     * false just stores the input.
     */
    protected void evaluateDirection(boolean bTriggerNext)
    {
        if((getView() != null) && (getView().findViewById(ResourceIds.sosa_form) != null))
        {
            ListView formList = (ListView) getView().findViewById(ResourceIds.sosa_form);
            if((formList.getAdapter() != null)
                    && (formList.getAdapter() instanceof RelativesFormAdapter))
            {
                RelativesFormAdapter formAdapter = (RelativesFormAdapter) formList.getAdapter();

                SparseArray fieldValues = formAdapter.getSavedInputs();
                if(fieldValues != null)
                {

                    // Key 7 falls back to an empty string when the adapter holds nothing for it,
                    // so an empty value is still written to the profile.
                    String strRelatives = (String) fieldValues.get(7, "");
                    DebugLogger.getInstance().log("SJOI_FG", "evaluateDirection - strRelatives:" + ((strRelatives != null) ? strRelatives : ""));
                    ProfileManager.getInstance().updateFieldFromInput(new InputItem(strRelatives, 7));
                }
            }
        }

        if(bTriggerNext == true)
        {
            if(listener != null)
            {
                listener.showPage(20);
            }
        }
    }

    /**
     * Refreshes the list from the profile's current form. An existing RelativesFormAdapter gets
     * the new items through setItems; only a missing or different adapter is replaced by a new one
     * built with both the items and the field map.
     */
    public void updateRelatives()
    {
        ApplicationForm hdrData = ProfileManager.getInstance().getDetail2();

        if((getView() != null) && (getView().findViewById(ResourceIds.sosa_form) != null))
        {
            ListView formList = (ListView) getView().findViewById(ResourceIds.sosa_form);
            SparseArray fields = PersonalInfoFieldList.toSparseArray(hdrData);
            ArrayList items = PersonalInfoFieldList.getFields(hdrData);

            if((formList.getAdapter() != null)
                    && (formList.getAdapter() instanceof RelativesFormAdapter))
            {
                ((RelativesFormAdapter) formList.getAdapter()).setItems(true, items);
            }
            else
            {
                formList.setAdapter(new RelativesFormAdapter(getActivity(), items, fields));
            }
        }
    }

    @Override
    public void onClick(View v)
    {
        if(v == null)
        {
            return;
        }

        // The shadow, back shadow and flat views all act as the back action.
        if((v.getId() == ResourceIds.shadow) || (v.getId() == ResourceIds.back_shadow)
                || (v.getId() == ResourceIds.flat))
        {
            onHardwareBack();
        }
        else if(v.getId() == ResourceIds.next_button)
        {
            evaluateDirection(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {
        // getBoolean without a default gives false for a missing key, so the shortcut stays off
        // unless set.
        allowShortcut = (getArguments() != null)
                && (getArguments().getBoolean("allow_shortcut") == true);

        int headerHeight = 0;
        if(getArguments() != null)
        {
            // A missing key gives 0 from getInt.
            headerHeight = getArguments().getInt("VIEW_HEIGHT");
        }

        ApplicationForm hdrData = ProfileManager.getInstance().getDetail2();

        RelativeLayout.LayoutParams titleLayout = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        titleLayout.addRule(RelativeLayout.CENTER_VERTICAL,
                RelativeLayout.TRUE);
        titleLayout.addRule(RelativeLayout.CENTER_HORIZONTAL,
                RelativeLayout.TRUE);
        TextView title = new TextView(getActivity());
        title.setGravity(Gravity.CENTER);
        title.setId(ResourceIds.app_bar_title);
        title.setLayoutParams(titleLayout);
        title.setText(ResourceHelper.readString(getActivity(), ResourceIds2.relatives_title));
        title.setTextColor(DrawableUtils.getColorCompat(getActivity(), ColorIds.COLOR_TITLE));
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);

        ViewGroup header = LayoutFactory.createBarLayout(getActivity(), ResourceIds.sosa_header_base, DrawableUtils.getColorCompat(getActivity(), ColorIds.COLOR_WHITE), headerHeight, View.NO_ID);
        header.addView(title);
        // The shortcut label shows only when the form has an id above zero and the shortcut is
        // allowed, the same test as in onHardwareBack.
        header.addView(LayoutFactory.createListItemRow(getActivity(), ResourceHelper
                .readString(getActivity(),
                        (hdrData != null) && (hdrData.getApplicationId() > 0)
                                && (allowShortcut == true) ? ResourceIds2.shortcut_nav_text
                                : ResourceIds2.relatives_nav_text),
                this));

        // The right-hand next text takes this fragment as its click listener, so its taps go
        // through onClick.
        header.addView(LayoutFactory.createRightText(getActivity(),
                ResourceHelper.readString(getActivity(), ResourceIds2.next_text),
                this));

        SparseArray fields = PersonalInfoFieldList.toSparseArray(hdrData);
        ArrayList items = PersonalInfoFieldList.getFields(hdrData);

        RelativeLayout.LayoutParams listLayout = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The list fills the space between the views with ids sosa_back_button and sosa_bottom.
        listLayout.addRule(RelativeLayout.BELOW, ResourceIds.sosa_back_button);
        listLayout.addRule(RelativeLayout.ABOVE, ResourceIds.sosa_bottom);
        ListView formList = new ListView(getActivity());
        formList.setId(ResourceIds.sosa_form);
        formList.setLayoutParams(listLayout);
        formList.setAdapter(new RelativesFormAdapter(getActivity(), items, fields));
        formList.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(android.widget.AdapterView<?> parent,
                    android.view.View view, int position, long id)
            {

            }
        });

        ViewGroup workspace = LayoutFactory.createColoredTaggedLayout(getActivity(), DrawableUtils.getColorCompat(getActivity(), ColorIds.COLOR_WHITE), this, "SosaJobOrderInfoFG");
        workspace.addView(header);
        workspace.addView(createActionRow(RelativesFragment.class.getName()));
        workspace.addView(LayoutFactory.createPlainLayout(getActivity(),
                ResourceIds.sosa_back_button, ResourceIds.sosa_header_base));

        workspace.addView(formList);

        return workspace;
    }
}
