/*
 * Builds the screen for editing one education entry: onCreateView looks up a stored entry by the
 * "INFO" argument id and edits a copy of it, or uses the stub from ProfileManager, then shows the
 * entry's fields in a ListView backed by SearchResultAdapter. Row taps go to the listener with the
 * row's field index. updateInput applies a returned option to entry and rebuilds the rows through
 * reloadRecordSet. Saving reads the list back into entry, checks its dates with FormValidator,
 * then edits or adds it in ProfileManager and reports count 13 to host3. A back press asks for
 * confirmation before making the same report.
 */
package app.sosa;

import android.app.AlertDialog;
import android.content.DialogInterface;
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

import app.dialog2.MessageDialogBuilder;
import app.employment.ApplicationForm;
import app.employment.EducationEntry;
import app.fields.EducationField;
import app.fields.FormField;
import app.form.SearchResultAdapter;
import app.layout.DrawableUtils;
import app.option.AnswerItem;
import app.profile2.FormValidator;
import app.profile2.ProfileManager;
import app.res3.ColorIds;
import app.res3.ResourceIds;
import app.res3.StringIds;
import app.text.TextChecks;
import app.ui3.LayoutFactory;
import app.ui3.ListViewText;
import app.util2.DebugLogger;
import app.util2.ResourceHelper;

public class EduEntryFragment extends BaseSosaFragment implements View.OnClickListener
{
    /**
     * onCreateView sets this to a copy of the matched stored entry or to the stub from ProfileManager.
     * saveEntry and reloadRecordSet also fall back to that stub if it is still null.
     */
    private EducationEntry entry = null;
    /**
     * Runs only when the view and the list with this id exist, and otherwise does nothing. Typed
     * values come from the adapter's SparseArray, keyed by field number. Chosen values are read as
     * text from list rows by their position. Both are copied into entry before validation.
     */
    private void saveEntry() {
        if(getView() != null) {
            if (getView().findViewById(ResourceIds.resId2131296723) != null)
            {
                ListView listView = getView().findViewById(ResourceIds.resId2131296723);
                if (listView.getAdapter() != null)
                {
                    // pairs.get(key, "") returns "" for a missing key, so strings taken from pairs
                    // are never null. The null checks below only matter for the texts read from
                    // rows.
                    SparseArray<String> pairs = ((SearchResultAdapter) listView.getAdapter()).getValues();
                    if (pairs != null)
                    {
                        // getPollText and getListItemText read text from the row at the given
                        // position, and their result may be null.
                        String eduType = ListViewText.getPollText(listView, 0, ResourceIds.resId2131297141);
                        String fieldStudy = pairs.get(11, "");
                        String school = pairs.get(2, "");
                        String location = pairs.get(3, "");
                        String state = ListViewText.getListItemText(listView, 3, ResourceIds.resId2131297141);
                        String dateStart = ListViewText.getListItemText(listView, 4, ResourceIds.resId2131297141);
                        String dateEnd = ListViewText.getListItemText(listView, 5, ResourceIds.resId2131297141);
                        String dateGraduate = ListViewText.getListItemText(listView, 6, ResourceIds.resId2131297141);
                        String dateExpectedGraduate = ListViewText.getListItemText(listView, 7, ResourceIds.resId2131297141);
                        String hours = pairs.get(9, "");
                        String degree = ListViewText.getPollText(listView, 9, ResourceIds.resId2131297141);
                        String certificate = pairs.get(11, "");

                        // onCreateView normally sets entry already. The stub fallback keeps the
                        // setters below from running on null.
                        if (entry == null)
                        {
                            entry = ProfileManager.getInstance().getEducationEntry();
                        }
                        // The displayed choice text is passed to markSelectedByValue together with
                        // a field number: 9 here and 10 for the degree further down.
                        entry.markSelectedByValue(9, eduType);
                        entry.setFieldOfStudy(fieldStudy == null ? "" : fieldStudy);
                        entry.setSchoolName(school == null ? "" : school);
                        entry.setSchoolLocation(location == null ? "" : location);
                        entry.setState(state == null ? "" : state);
                        entry.setStateName(state == null ? "" : state);
                        // The same row text is stored as both state and stateName, and the
                        // abbreviation is looked up from it.
                        entry.setStateAbbrev(ResourceHelper.StateLookup.findStateAbbr(getActivity(), state));
                        entry.setDateAttendedFrom(dateStart == null ? "" : dateStart);
                        entry.setDateAttendedTo(dateEnd == null ? "" : dateEnd);
                        entry.setDateGraduated(dateGraduate == null ? "" : dateGraduate);
                        entry.setDateExpectedGraduate(dateExpectedGraduate == null ? "" : dateExpectedGraduate);
                        // Hours are kept trimmed. Null, blank or anything TextChecks.isValid
                        // rejects is stored as an empty string.
                        if(hours != null && TextChecks.isValid(hours.trim()))
                        {
                            entry.setHoursCompleted(hours.trim());
                        }
                        else
                        {
                            entry.setHoursCompleted("");
                        }
                        entry.markSelectedByValue(10, degree);
                        entry.setCertificate(certificate == null ? "" : certificate);
                    }
                }

                // Validation still runs when the adapter or its values were missing, as long as
                // entry exists.
                if(this.entry != null)
                {
                    DebugLogger.getInstance().log("SEduE_FG","evaluate ---- entry:" + this.entry.toString());
                    // A blank result means the entry passes. Any other text goes to
                    // listener.setStatus under a bold header and HTML line breaks, and nothing is
                    // stored.
                    String errors = FormValidator.buildPeriodErrors(getActivity(), this.entry,true);
                    if(!"".equals(errors.trim()))
                    {
                        if(this.listener != null) {
                            this.listener.setStatus(ResourceHelper.readString(getActivity(), StringIds.errorDialogTitle),
                                    "<b>" + ResourceHelper.readString(getActivity(), StringIds.errorListHeader) + "</b><br><br>" + errors);
                        }
                    } else
                    {
                        // A non-blank id means the entry matched a stored one in onCreateView, so
                        // the stored record is edited. Without an id it is new and is added.
                        if (this.entry.getId() != null && !"".equals(this.entry.getId().trim())) {
                            ProfileManager.getInstance().editEntry(this.entry);
                        }
                        else
                        {
                            // The int cast keeps only the low 32 bits of the millisecond count, so
                            // the new id can be negative.
                            this.entry.setId(String.valueOf((int)(System.currentTimeMillis())));
                            ProfileManager.getInstance().addEntry(this.entry);
                        }

                        // Count 13 with this class name is the same report the confirmed back
                        // press makes.
                        if (this.host3 != null) {
                            this.host3.onCountSet(EduEntryFragment.class.getName(), 13);
                        }
                    }
                } else if (this.host3 != null) {
                    this.host3.onCountSet(EduEntryFragment.class.getName(), 13);
                }
            }
        }
    }

    /**
     * Rebuilds the rows from entry after updateInput changed it. An existing SearchResultAdapter
     * gets the new fields through setRecords(true, fields) and keeps its values. A new adapter
     * with a fresh cache is made only when the list has none or one of another type.
     */
    private void reloadRecordSet()
    {
        if(entry == null)
        {
            entry = ProfileManager.getInstance().getEducationEntry();
        }
        // cache is built every time but is used only when a new adapter has to be made.
        SparseArray<String> cache = EducationField.toCacheArray(getActivity(), entry);
        ArrayList<FormField> fields = EducationField.buildFields(getActivity(), entry);
        DebugLogger.getInstance().log("SEduE_FG","setAdapterRecordSet getEduFields --- ready");
        if(getView() != null) {
            if (getView().findViewById(ResourceIds.resId2131296723) != null) {
                DebugLogger.getInstance().log("SEduE_FG", "setAdapterRecordSet --- found list");
                ListView listView = getView().findViewById(ResourceIds.resId2131296723);
                if(listView.getAdapter() != null && listView.getAdapter() instanceof SearchResultAdapter)
                {
                    ((SearchResultAdapter)listView.getAdapter()).setRecords(true,fields);
                } else
                {
                    listView.setAdapter(new SearchResultAdapter(getActivity(), fields, cache));
                }
            }
        }
    }
    /**
     * The leave confirmation from onHardwareBack, or null before the first back press.
     */
    private AlertDialog questionDialog = null;

    @Override
    public void onPause()
    {
        // Closing the confirmation here keeps it from staying up while the screen is paused.
        if(questionDialog != null)
        {
            questionDialog.dismiss();
        }
        super.onPause();
    }

    @Override
    public void onHardwareBack() {
        // An earlier confirmation is dismissed before a new one is built, so repeated back presses
        // never stack dialogs. Yes leads to the host report with count 13. No only closes the
        // dialog.
        super.onHardwareBack();
        hideKeyboard();

        if(questionDialog != null)
        {
            questionDialog.dismiss();
        }

        AlertDialog.Builder builder = new MessageDialogBuilder(getActivity(), -1,false);
        builder.setTitle(ResourceHelper.readString(getActivity(),StringIds.educationTitle));
        builder.setMessage(ResourceHelper.readString(getActivity(),StringIds.leaveEditMessage));
        builder.setPositiveButton(ResourceHelper.readString(getActivity(),StringIds.confirmYes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                if(host3 != null)
                {
                    host3.onCountSet(EduEntryFragment.class.getName(), 13);
                }
            }
        });
        builder.setNegativeButton(ResourceHelper.readString(getActivity(),StringIds.confirmNo), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // The reference is kept so onPause and the next back press can dismiss it.
        questionDialog = builder.show();
    }

    /**
     * Applies the option under requestCode to entry and redraws the list. It does nothing while
     * entry is still null, before onCreateView has run.
     */
    public void updateInput(int requestCode, AnswerItem option) {
        DebugLogger.getInstance().log("SEduE_FG","updateInput --- inputType:" + requestCode + ", option:" + (option != null ? option.toString(): "")
        + ", entry:" + (this.entry != null ? this.entry.toString(): ""));
        if (this.entry != null)
        {
            DebugLogger.getInstance().log("SEduE_FG","updateInput --- has instance");
            this.entry.applyOption(requestCode, option);
            reloadRecordSet();
        }
    }

    @Override
    public void onClick(View v) {
        // Three view ids share the back behaviour, so each of them goes through the confirmation.
        // One more id saves.
        if(v == null) {
            return;
        }
        if (v.getId() == ResourceIds.resId2131296555 ||
                v.getId() == ResourceIds.resId2131297210 ||
                v.getId() == ResourceIds.resId2131296812   ) {
            onHardwareBack();
        } else if (v.getId() == ResourceIds.resId2131297266) {
            saveEntry();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // viewHeight stays 0 without arguments and is passed on as the header bar's height.
        int viewHeight = 0;

        if (getArguments() != null)
        {
            viewHeight = getArguments().getInt("VIEW_HEIGHT");
        }

        RelativeLayout.LayoutParams rule1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        rule1.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        rule1.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        TextView screenTitle = new TextView(getActivity());
        screenTitle.setGravity(Gravity.CENTER);
        screenTitle.setId(ResourceIds.resId2131297416);
        screenTitle.setLayoutParams(rule1);
        screenTitle.setText(ResourceHelper.readString(getActivity(),StringIds.educationTitle));
        screenTitle.setTextColor(DrawableUtils.getColorCompat(getActivity(), ColorIds.titleText));
        screenTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        // The header bar carries id resId2131296915, which the spacer added to root refers to.
        ViewGroup headerLayout = LayoutFactory.createBarLayout(getActivity(), ResourceIds.resId2131296915,
                DrawableUtils.getColorCompat(getActivity(), ColorIds.screenBackground),viewHeight,View.NO_ID);
        // Both header texts get this fragment as click listener, so their taps reach onClick.
        headerLayout.addView(LayoutFactory.createListItemRow(getActivity(),ResourceHelper.readString(getActivity(),StringIds.cancelButton),this));
        headerLayout.addView(screenTitle);
        headerLayout.addView(LayoutFactory.createRightText(getActivity(),ResourceHelper.readString(getActivity(),StringIds.saveButton),this));

        // id stays null without arguments. With arguments, a missing "INFO" key gives "", and the
        // search below is skipped in both cases.
        String id = null;

        if(getArguments() != null)
        {
            id = getArguments().getString("INFO", "");
        }

        // an existing entry is edited on a copy, matched by its id
        ApplicationForm profile = ProfileManager.getInstance().getDetail2();
        // The search runs only for a non-blank id and a non-empty list. For example, an argument "
        // AB12 " matches a stored id "ab12".
        if(id != null && !"".equals(id.trim()) && profile != null && profile.getEducationEntries() != null
                && profile.getEducationEntries().size() > 0)
        {
            for(EducationEntry e : profile.getEducationEntries())
            {
                // The stored id and the argument id are both lowercased and trimmed, so the match
                // ignores case.
                if(e != null && e.getId() != null && !"".equals(e.getId().trim())
                        && e.getId().toLowerCase().trim().equals(id.toLowerCase().trim()))
                {
                    // Edits go to the object that copy() returns. saveEntry later hands it to
                    // editEntry.
                    entry = e.copy();
                    break;
                }
            }
        }

        // This covers a missing id, an empty profile, or no match.
        if(entry == null)
        {
            DebugLogger.getInstance().log("SEE_FG","onCreate --- get stub edu entry record");
            entry = ProfileManager.getInstance().getEducationEntry();
        }

        DebugLogger.getInstance().log("SEE_FG","onCreate --- edu:" + entry.toString());

        // onCreateView builds the rows the same way reloadRecordSet does: the cache from
        // toCacheArray and the rows from buildFields.
        SparseArray<String> cache = EducationField.toCacheArray(getActivity(), entry);
        ArrayList<FormField> fields = EducationField.buildFields(getActivity(), entry);

        RelativeLayout.LayoutParams listParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.
                MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The list sits below the spacer added to root further down, which carries this id.
        listParams.addRule(RelativeLayout.BELOW, ResourceIds.resId2131296834);

        ListView listView = new ListView(getActivity());
        listView.setId(ResourceIds.resId2131296723);
        listView.setLayoutParams(listParams);
        listView.setAdapter(new SearchResultAdapter(getActivity(), fields, cache));
        // The field's view id decides the listener call. 1 and 10 call addEntry, 4 calls
        // saveRecord with 10, the view id and "US", and 5 to 8 call removeEntry. Each call passes
        // 26 and the field's index. Other view ids do nothing.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Items that are not EducationField are ignored.
                if(parent != null && parent.getAdapter() != null && parent.getAdapter().getItem(position) != null
                        && parent.getAdapter().getItem(position) instanceof  EducationField)
                {
                    EducationField field = (EducationField) parent.getAdapter().getItem(position);
                    DebugLogger.getInstance().log("SEduE_FG", "OnItemClick --- START, viewId:" + field.getViewId());
                    switch(field.getViewId())
                    {
                        case 1:
                        case 10:
                            if (listener != null) {
                                listener.addEntry(EduEntryFragment.class.getName(), 26, field.getIndex());
                            }
                            break;
                        case 4:
                            if (listener != null) {
                                listener.saveRecord(EduEntryFragment.class.getName(), 26, 10,
                                        field.getIndex(),field.getViewId(),"US");
                            }
                            break;
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                            if (listener != null) {
                                listener.removeEntry(EduEntryFragment.class.getName(), 26, field.getIndex());
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        });
        // FOCUS_AFTER_DESCENDANTS lets views inside the rows take focus before the ListView
        // itself.
        listView.setDescendantFocusability(ListView.FOCUS_AFTER_DESCENDANTS);

        // root is tagged "SosaEduEntryFG" and takes this fragment as click listener.
        ViewGroup root = LayoutFactory.createColoredTaggedLayout(getActivity(), DrawableUtils.getColorCompat(getActivity(),
                ColorIds.screenBackground), this,"SosaEduEntryFG");
        // The order of children is header, spacer, list. The list is placed below the spacer by
        // id, and the spacer is tied to the header's id.
        root.addView(headerLayout);
        root.addView(LayoutFactory.createPlainLayout(getActivity(), ResourceIds.resId2131296834, ResourceIds.resId2131296915));
        root.addView(listView);

        return root;
    }
}
