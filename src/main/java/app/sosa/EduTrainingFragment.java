/*
 * Shows the education entries stored in the profile as a list: a fixed first row, then one row per
 * entry with a non-null school name and an id that is neither blank nor "0". Both onCreateView and
 * populateList build the rows with that filter, and populateList, reached through refreshList,
 * rebuilds them later. Tapping a row passes its view id and string id to the listener.
 * Long-pressing an entry row opens an InfoDialog whose Delete button removes the entry from
 * ProfileManager and rebuilds the list. The resumed flag, set in onPause and onStop and cleared in
 * onResume, blocks that dialog while the screen is not in front.
 */
package app.sosa;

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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import app.dialog2.InfoDialog;
import app.employment.ApplicationForm;
import app.fields.FormField;
import app.fields.SingleChoiceField;
import app.form.ReviewAdapter;
import app.layout.DrawableUtils;
import app.profile2.ProfileManager;
import app.res3.ColorIds;
import app.res3.ResourceIds;
import app.res3.StringIds;
import app.ui3.LayoutFactory;
import app.util2.DebugLogger;
import app.util2.ResourceHelper;

public class EduTrainingFragment extends BaseSosaFragment implements View.OnClickListener
{
    /**
     * The delete confirmation currently shown, or null. dismissDialog closes it and sets it back
     * to null.
     */
    private InfoDialog dialog2 = null;

    /**
     * Rebuilds the rows from the stored profile. It must apply the same filter as onCreateView so the list
     * looks the same after a refresh.
     */
    private void populateList()
    {
        ApplicationForm profile = ProfileManager.getInstance().getDetail2();
        ArrayList<FormField> fields = new ArrayList<>();

        // The first row is added even when the profile has no entries.
        fields.add(new SingleChoiceField(1));
        if (profile != null && profile.getEducationEntries() != null &&
                profile.getEducationEntries().size() > 0) {
            int i = 0;
            while (i < profile.getEducationEntries().size()) {
                // Null entries, null school names, blank ids and the id "0" are skipped. A school
                // name of only spaces is shown as "".
                if (profile.getEducationEntries().get(i) != null &&
                        profile.getEducationEntries().get(i).getSchoolName() != null &&
                        profile.getEducationEntries().get(i).getId() != null &&
                        !"".equals(profile.getEducationEntries().get(i).getId().trim()) &&
                        !"0".equals(profile.getEducationEntries().get(i).getId().trim())) {
                    // The entry id becomes the row's string id, which the tap and delete handlers
                    // read back through getStrId.
                    fields.add(new SingleChoiceField(2, -1,
                            !"".equals(profile.getEducationEntries().get(i).getSchoolName().trim()) ?
                                    profile.getEducationEntries().get(i).getSchoolName() : "", "",
                            profile.getEducationEntries().get(i).getId(), false));
                    i++;
                } else
                    i++;
            }
        }

        if(getView() != null) {
            if (getView().findViewById(ResourceIds.resId2131296724) != null) {
                ListView listView = getView().findViewById(ResourceIds.resId2131296724);

                // A ReviewAdapter already in place gets the new rows and a change notice.
                // Otherwise a new adapter is made with an empty SparseArray.
                if(listView.getAdapter() != null && listView.getAdapter() instanceof ReviewAdapter)
                {
                    ReviewAdapter adapter =  (ReviewAdapter)listView.getAdapter();
                    adapter.updateItems(true,fields);
                    adapter.notifyDataSetChanged();
                } else {
                    listView.setAdapter(new ReviewAdapter(getActivity(), fields, new SparseArray<>()));
                }
            }
        }
    }

    @Override
    public void onPause()
    {
        // dismissDialog closes any delete dialog, and resumed then blocks new ones until onResume.
        super.onPause();
        dismissDialog();
        resumed = true;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        resumed = false;
    }

    @Override
    public void onHardwareBack() {
        // Back reports count 12 to host3 with this class name.
        super.onHardwareBack();
        hideKeyboard();
        if (host3 != null) {
            host3.onCountSet(EduTrainingFragment.class.getName(), 12);
        }
    }

    @Override
    public void onStop()
    {
        // onStop sets the flag as well, so it stays set for as long as the screen is not resumed.
        super.onStop();
        resumed = true;
    }

    @Override
    protected void dismissDialog()
    {
        // super.dismissDialog runs first, then dialog2 is closed if it is showing and the
        // reference is dropped in every case.
        super.dismissDialog();
        if(dialog2 != null && dialog2.isShowing())
        {
            dialog2.dismiss();
        }
        dialog2 = null;
    }

    /**
     * Gives callers outside this class a way to rebuild the rows from the stored profile.
     */
    public void refreshList()
    {
        populateList();
    }

    /**
     * True after onPause and onStop, false after onResume. While it is true, a long press and the Delete button
     * do nothing.
     */
    private boolean resumed = false;

    @Override
    public void onClick(View v) {
        if(v == null) {
            return;
        }
        // Three view ids act as back. The remaining id asks the listener for page 13.
        if (v.getId() == ResourceIds.resId2131296555 ||
                v.getId() == ResourceIds.resId2131297210 ||
                v.getId() == ResourceIds.resId2131296812  ) {
            onHardwareBack();
        } else if (v.getId() == ResourceIds.resId2131297266) {

            if(listener != null)
            {
                listener.showPage(13);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // viewHeight stays 0 without arguments and sets the header bar's height.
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
        ViewGroup headerLayout = LayoutFactory.createBarLayout(getActivity(), ResourceIds.resId2131296915,
                DrawableUtils.getColorCompat(getActivity(), ColorIds.screenBackground),viewHeight,View.NO_ID);
        headerLayout.addView(LayoutFactory.createListItemRow(getActivity(),ResourceHelper.readString(getActivity(),StringIds.backButton),this));
        headerLayout.addView(screenTitle);
        headerLayout.addView(LayoutFactory.createRightText(getActivity(),ResourceHelper.readString(getActivity(),StringIds.addButton),this));

        RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        progressParams.addRule(RelativeLayout.BELOW, ResourceIds.resId2131296834);
        // The horizontal bar shows 90 of 150, or 60%, and setScaleY(3) draws it three times as
        // tall.
        ProgressBar progressBar = new ProgressBar(getActivity(), null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setId(ResourceIds.resId2131296782);
        progressBar.setLayoutParams(progressParams);
        progressBar.setMax(150);
        progressBar.setProgress(90);
        progressBar.setScaleY(3);
        if (progressBar.getProgressDrawable() != null) {
            // mutate gives this bar its own drawable state, so the colour filter does not carry
            // over to other bars that share the drawable.
            progressBar.getProgressDrawable().mutate();
            DrawableUtils.applyColorFilter(progressBar.getProgressDrawable(), DrawableUtils.getColorCompat(getActivity(),
                    ColorIds.progressTint), 0);
        }

        ApplicationForm profile = ProfileManager.getInstance().getDetail2();
        ArrayList<FormField> fields = new ArrayList<>();

        // The same filter as in populateList, so the first build and later refreshes show the same
        // rows.
        fields.add(new SingleChoiceField(1));
        if (profile != null && profile.getEducationEntries() != null &&
                profile.getEducationEntries().size() > 0) {
            int i = 0;
            while (i < profile.getEducationEntries().size())
            {
                if (profile.getEducationEntries().get(i) != null && profile.getEducationEntries().get(i).getSchoolName() != null &&
                        profile.getEducationEntries().get(i).getId() != null &&
                        !"".equals(profile.getEducationEntries().get(i).getId().trim()) &&
                        !"0".equals(profile.getEducationEntries().get(i).getId().trim())) {
                    fields.add(new SingleChoiceField(2, -1,
                            !"".equals(profile.getEducationEntries().get(i).getSchoolName().trim()) ?
                                    profile.getEducationEntries().get(i).getSchoolName() : "", "",
                            profile.getEducationEntries().get(i).getId(), false));
                    i++;
                } else
                    i++;
            }
        }

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.
                MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The list sits below the progress bar and above the view with id resId2131296843.
        layoutParams.addRule(RelativeLayout.BELOW, ResourceIds.resId2131296782);
        layoutParams.addRule(RelativeLayout.ABOVE, ResourceIds.resId2131296843);

        ListView listView = new ListView(getActivity());
        listView.setId(ResourceIds.resId2131296724);
        listView.setLayoutParams(layoutParams);
        listView.setAdapter(new ReviewAdapter(getActivity(), fields, new SparseArray<>()));
        // Taps on SingleChoiceField rows call listener.updateField2 with the view id, the string
        // id and 26. Other items and empty lists are ignored.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if(parent != null && parent.getCount() != 0 && parent.getItemAtPosition(position) != null
                        && parent.getItemAtPosition(position) instanceof SingleChoiceField)
                {
                    SingleChoiceField field = (SingleChoiceField) parent.getItemAtPosition(position);
                    DebugLogger.getInstance().log("SEduT_FG", "processSosaRequest --- START, field:" + field.toString());
                    if (listener != null) {
                        listener.updateField2(field.getViewId(),field.getStrId(),26);
                    }
                }
            }
        });
        // The row with view id 1 and rows without a string id are not consumed. A consumed long
        // press returns true, including when resumed blocks the dialog.
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

                if(parent != null && parent.getCount() != 0 && parent.getItemAtPosition(position) != null
                        && parent.getItemAtPosition(position) instanceof SingleChoiceField)
                {
                    SingleChoiceField field = (SingleChoiceField) parent.getItemAtPosition(position);
                    if (field.getViewId() == 1) {
                        return false;
                    }
                    else if (field.getStrId() != null && !"".equals(field.getStrId().trim()))
                    {
                        // Any open dialog is closed first, so only one delete dialog shows at a
                        // time.
                        dismissDialog();

                        // While paused or stopped the press is consumed but no dialog opens.
                        if(resumed)
                        {
                            return true;
                        }

                        // confirm before the entry is removed
                        dialog2 = new InfoDialog(getActivity(), field);
                        dialog2.setButton(DialogInterface.BUTTON_POSITIVE, ResourceHelper.readString(getContext(), StringIds.deleteButton), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface di, int position) {

                                // The flag is checked again because the screen may have paused
                                // between opening the dialog and the tap.
                                if(resumed)
                                {
                                    return;
                                }
                                if(di instanceof InfoDialog)
                                {
                                    InfoDialog dialog = (InfoDialog) di;
                                    if(dialog.getListener() != null && dialog.getListener() instanceof SingleChoiceField)
                                    {
                                        SingleChoiceField field = (SingleChoiceField) dialog.getListener();
                                        if(field.getStrId() != null && !"".equals(field.getStrId().trim()))
                                        {
                                            // The entry is removed by its trimmed id, then the
                                            // rows are rebuilt from the updated profile.
                                            ProfileManager.getInstance().removeEducationEntry(field.getStrId().trim());
                                            populateList();
                                        }
                                    }
                                }
                            }
                        });
                        dialog2.show();
                        return true;
                    }
                }
                return false;
            }
        });

        ViewGroup root = LayoutFactory.createColoredTaggedLayout(getActivity(), DrawableUtils.getColorCompat(getActivity(),
                ColorIds.screenBackground), this,"SosaEduTrainingFG");
        // The order of children is header, action row, spacer, progress bar, list. The bar and the
        // list are placed by id relative to the others.
        root.addView(headerLayout);
        root.addView(createActionRow(EduTrainingFragment.class.getName()));
        root.addView(LayoutFactory.createPlainLayout(getActivity(), ResourceIds.resId2131296834, ResourceIds.resId2131296915));
        root.addView(progressBar);
        root.addView(listView);

        return root;
    }
}
