/*
 * Shows the applicant's saved employment history as a list under an HTML info panel. Tapping an
 * entry opens it, and long-pressing it asks for confirmation before deleting it. onCreateView
 * builds the header, progress bar, list and WebView, and fills the list from ProfileManager's
 * current ApplicationForm; refreshList rebuilds the same rows into the existing adapter after a
 * deletion. The active2 flag is set in onStart and onResume and cleared in onPause, and it gates
 * showing and confirming the delete dialog. dialog4 holds the single dialog that may be open, and
 * dismissDialog closes it.
 */
package app.sosa;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.form.ResultListAdapter;
import app.dialog2.InfoDialog;
import app.employment.ApplicationForm;
import app.fields.FormField;
import app.fields.PlaceholderField;
import app.layout.DrawableUtils;
import app.profile2.ProfileManager;
import app.res3.ColorIds;
import app.res3.ResourceIds;
import app.res3.ResourceIds2;
import app.ui3.LayoutFactory;
import app.util2.DebugLogger;
import app.util2.DeviceUtils;
import app.util2.ResourceHelper;

import java.util.ArrayList;
import java.util.Iterator;

public class EmpHistoryFragment extends BaseSosaFragment implements View.OnClickListener {

    /**
     * The delete-confirmation dialog currently shown, or null; each long-press dismisses the
     * previous one before a new one is stored here.
     */
    private InfoDialog dialog4=null;
    /**
     * True between onStart/onResume and onPause; while it is false the long-press handler and the
     * dialog's confirm button do nothing, so no dialog opens and no entry is removed while the
     * fragment is paused.
     */
    private boolean active2=false;

    @Override
    public void onResume() {
        super.onResume();
        // Closes any dialog left over from before the pause before the fragment is marked active
        // again, so a returning user never sees a stale confirmation.
        this.dismissDialog();
        this.active2 = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        this.active2 = false;
    }

    @Override
    public void onHardwareBack() {
        super.onHardwareBack();
        this.hideKeyboard();
        if (this.host3 != null) {
            // Reports this fragment's class name with the fixed value 18 to the host, after the
            // base back handling and hiding the keyboard.
            this.host3.onCountSet(EmpHistoryFragment.class.getName(), 18);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        this.active2 = true;
    }

    @Override
    protected void dismissDialog() {
        super.dismissDialog();
        // Only a dialog that is still showing is dismissed, but the reference is always cleared,
        // so the next long-press starts from null.
        if (this.dialog4 != null && this.dialog4.isShowing()) {
            this.dialog4.dismiss();
        }
        this.dialog4 =null;
    }

    /**
     * Only a true argument does anything: it asks the listener to show page 19; onClick passes
     * true for the next button.
     */
    protected void notifyHostAction(boolean update) {
        if (update) {
            if (this.listener != null) {
                this.listener.showPage(19);
            }
        }
    }

    /**
     * Rebuilds the rows the same way onCreateView does and puts them into the list's adapter, so
     * the list matches ProfileManager after an entry is removed. If the view or the list is
     * missing, nothing is updated; if the list has no ResultListAdapter, a new one is attached.
     */
    public void refreshList() {
        ApplicationForm detail2=ProfileManager.getInstance().getDetail2();
        ArrayList<FormField> fields = new ArrayList<FormField>();
        // Row 0 is always a PlaceholderField of kind 2, which the long-press handler refuses to
        // delete; entries follow as kind 3 rows.
        fields.add(new PlaceholderField(2));
        if (detail2 != null) {
            if (detail2.getEmpHistory()!=null && detail2.getEmpHistory().size()>0) {
                for (int k=0; k<detail2.getEmpHistory().size(); k++) {
                    // Skips null entries and entries whose id is null, empty or "0", and shows a
                    // null employer name as an empty string. Example: entries with ids "12", "0"
                    // and null yield a row only for "12".
                    if (detail2.getEmpHistory().get(k)!=null && detail2.getEmpHistory().get(k).getId()!=null && !"".equals(detail2.getEmpHistory().get(k).getId()) && !"0".equals(detail2.getEmpHistory().get(k).getId())) {
                        fields.add(new PlaceholderField(3, detail2.getEmpHistory().get(k).getId(), (detail2.getEmpHistory().get(k).getEmployerName()!=null?detail2.getEmpHistory().get(k).getEmployerName():""), ""));
                    }
                }
            }
        }
        if (fields.size()>0) {
            // For DEBUG
            Iterator<FormField> it=fields.iterator();
            while (it.hasNext()) {
                // The cast holds because every element added above is a PlaceholderField.
                PlaceholderField x=(PlaceholderField)it.next();
                DebugLogger.getInstance().log("SEH_FG", "updateUI --- field data:" + (x!=null?x.toString():""));
            }
        }

        if (getView()!=null && getView().findViewById(ResourceIds.historyList)!=null) {
            ListView savedControl = (ListView)getView().findViewById(ResourceIds.historyList);
            // Clearing and refilling the adapter's own item list and then notifying it updates the
            // rows in place rather than replacing the adapter.
            if (savedControl.getAdapter()!=null && savedControl.getAdapter() instanceof ResultListAdapter) {
                ResultListAdapter savedAdapter=(ResultListAdapter)savedControl.getAdapter();
                savedAdapter.getItems().clear();
                savedAdapter.getItems().addAll(fields);
                savedAdapter.notifyDataSetChanged();

            }
            else {
                ResultListAdapter adapter=new ResultListAdapter(getActivity(), fields, new SparseArray<>());
                savedControl.setAdapter(adapter);
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view==null) {
            return;
        }
        // The three close-style buttons all act like the hardware back key.
        if (view.getId()==ResourceIds.resId2131296812 || view.getId()==ResourceIds.closeButton
                || view.getId()==ResourceIds.cancelButton) {
            onHardwareBack();
        }
        else if (view.getId()==ResourceIds.nextButton) {
            notifyHostAction(true);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The header bar width comes from the "VIEW_HEIGHT" argument, or 0 when the fragment has
        // no arguments.
        int widthSize=0;
        if (getArguments()!=null) {
            widthSize = getArguments().getInt("VIEW_HEIGHT");
        }

        RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        TextView textView = new TextView(getActivity());
        textView.setGravity(Gravity.CENTER);
        textView.setId(ResourceIds.titleText);
        textView.setLayoutParams(params);
        textView.setText(ResourceHelper.readString(getActivity(), ResourceIds2.empHistoryTitle));
        textView.setTextColor(DrawableUtils.getColorCompat(getActivity(), ColorIds.titleText));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);

        ViewGroup headerView= LayoutFactory.createBarLayout(getActivity(), ResourceIds.headerBar, DrawableUtils.getColorCompat(getActivity(), ColorIds.background), widthSize, View.NO_ID);
        headerView.addView(LayoutFactory.createListItemRow(getActivity(), ResourceHelper.readString(getActivity(), ResourceIds2.historyLeftText), this));
        headerView.addView(textView);
        headerView.addView(LayoutFactory.createRightText(getActivity(), ResourceHelper.readString(getActivity(), ResourceIds2.historyRightText), this));

        params=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.BELOW, ResourceIds.headerDivider);

        ProgressBar progressBar1=new ProgressBar(getActivity(), null, android.R.attr.progressBarStyleHorizontal);
        progressBar1.setId(ResourceIds.historyProgress);
        progressBar1.setLayoutParams(params);
        // Max and progress are both 150, so the bar is drawn full; scaleY 3 draws it three times
        // as thick.
        progressBar1.setMax(150);
        progressBar1.setProgress(150);
        progressBar1.setScaleY(3f);
        if (progressBar1.getProgressDrawable()!=null) {
            // mutate() gives this bar its own drawable state, so the color filter does not tint
            // other progress bars that share the same drawable.
            progressBar1.getProgressDrawable().mutate();
            DrawableUtils.applyColorFilter(progressBar1.getProgressDrawable(), DrawableUtils.getColorCompat(getActivity(), ColorIds.progress), 0);
        }

        // Same row building as in refreshList: one kind 2 header row, then one kind 3 row per
        // entry whose id is non-empty and not "0".
        ApplicationForm detail2=ProfileManager.getInstance().getDetail2();
        ArrayList<FormField> fields = new ArrayList<FormField>();
        fields.add(new PlaceholderField(2));
        if (detail2 != null) {
            if (detail2.getEmpHistory()!=null && detail2.getEmpHistory().size()>0) {
                for (int k=0; k<detail2.getEmpHistory().size(); k++) {
                    if (detail2.getEmpHistory().get(k)!=null && detail2.getEmpHistory().get(k).getId()!=null && !"".equals(detail2.getEmpHistory().get(k).getId()) && !"0".equals(detail2.getEmpHistory().get(k).getId())) {
                        fields.add(new PlaceholderField(3, detail2.getEmpHistory().get(k).getId(), (detail2.getEmpHistory().get(k).getEmployerName()!=null?detail2.getEmpHistory().get(k).getEmployerName():""), ""));
                    }
                }
            }
        }

        // List height: 4/10 of the shorter screen side, else wrap content
        int displayHeight3=RelativeLayout.LayoutParams.WRAP_CONTENT;
        DisplayMetrics displayMetrics=DeviceUtils.getDisplayMetrics(getActivity());
        if (displayMetrics.heightPixels>0 && displayMetrics.widthPixels>0) {
            if (displayMetrics.heightPixels<=displayMetrics.widthPixels) {
                // Integer math multiplies before dividing: a 2280x1080 landscape screen gives
                // 1080*4/10 = 432 pixels. If either dimension is 0 or less, the list keeps
                // WRAP_CONTENT.
                displayHeight3=displayMetrics.heightPixels * 4/10;
            } else {
                displayHeight3=displayMetrics.widthPixels * 4/10;
            }
        }

        params=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, displayHeight3);
        int footerId=ResourceIds.footerBar;
        // The list is anchored above the footer bar and the WebView is anchored above the list, so
        // the info text takes whatever height remains.
        params.addRule(RelativeLayout.ABOVE, footerId);

        ListView listView = new ListView(getActivity());
        listView.setId(ResourceIds.historyList);
        listView.setLayoutParams(params);

        ResultListAdapter adapter=new ResultListAdapter(getActivity(), fields, new SparseArray<>());
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)  {
                // Ignores taps on an empty list and on any row that is not a PlaceholderField.
                if (parent==null || parent.getCount()==0) {
                    return;
                }
                FormField field=null;
                if (parent.getItemAtPosition(position)!=null && parent.getItemAtPosition(position) instanceof PlaceholderField) {
                    field = (PlaceholderField) parent.getItemAtPosition(position);
                }
                else {
                    return;
                }
                if (listener!=null) {
                    // Every PlaceholderField row, the kind 2 header included, reaches this call
                    // with its view id, its string id and the fixed value 27.
                    listener.updateField2(field.getViewId(), field.getStrId(), 27);
                }
                if (host3!=null) {
                    host3.isFlagSet(EmpHistoryFragment.class.getName());
                }
            }
        });

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (parent==null || parent.getCount()==0) {
                    return false;
                }
                FormField field=null;
                if (parent.getItemAtPosition(position)!=null && parent.getItemAtPosition(position) instanceof PlaceholderField) {
                    field=(PlaceholderField)parent.getItemAtPosition(position);
                }
                else {
                    return false;
                }
                // The kind 2 header row and rows without a non-blank id cannot be deleted;
                // returning false leaves the long-press unconsumed.
                if (field.getViewId()==2) {
                    return false;
                }
                if (field.getStrId()==null || "".equals(field.getStrId().trim())) {
                    return false;
                }

                // Any earlier dialog is closed first, so at most one confirmation is open; while
                // paused, the press is consumed but no dialog appears.
                dismissDialog();
                if (!isActive(EmpHistoryFragment.this)) {
                    return true;
                }
                // The pressed field is handed to the InfoDialog, and the confirm handler reads it
                // back through getListener() instead of capturing it.
                setDialog(EmpHistoryFragment.this, new InfoDialog(getActivity(), field));
                getDialog(EmpHistoryFragment.this).setButton(DialogInterface.BUTTON_POSITIVE, ResourceHelper.readString(getContext(), ResourceIds2.dialogConfirmText), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Rechecks the active flag, which may have changed since the dialog was
                        // opened.
                        if (!isActive(EmpHistoryFragment.this)) {
                            return;
                        }
                        if (dialog instanceof InfoDialog) {
                            InfoDialog dialog1=(InfoDialog)dialog;
                            if (dialog1.getListener()!=null && dialog1.getListener() instanceof PlaceholderField) {
                                FormField field1=(PlaceholderField)dialog1.getListener();
                                if (field1.getStrId()!=null && !"".equals(field1.getStrId().trim())) {
                                    // The trimmed id selects the entry to remove from the profile,
                                    // and refreshList then redraws the list from the updated
                                    // profile; a blank id removes nothing.
                                    ProfileManager.getInstance().removeEmploymentEntry(field1.getStrId().trim());
                                    refreshList();
                                }
                            }
                        }
                    }
                });
                getDialog(EmpHistoryFragment.this).show();

                return true;
            }
        });

        String content = "<p><b>" + ResourceHelper.readString(getActivity(), ResourceIds2.empHistoryTitle) + "</b></p>";
        // The bold title is followed by the info resource string as raw HTML body content, loaded
        // with loadData as UTF-8 text/html.
        String html = "<!DOCTYPE HTML><html><head><style type=\"text/css\">p{font-family:\"Time News Roman\",Times,sans-serif;}</style></head><body>" + content + ResourceHelper.readString(getActivity(), ResourceIds2.empHistoryInfo) + "</body></html>";
        params=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.BELOW, ResourceIds.headerDivider);
        params.addRule(RelativeLayout.ABOVE, ResourceIds.historyList);

        WebView webView = new WebView(getActivity());
        webView.setLayoutParams(params);
        webView.loadData(html, "text/html", "UTF-8");

        // Assembles the root from the header, action row, divider, progress bar, list and WebView;
        // their placement comes from the layout rules set above.
        ViewGroup result= LayoutFactory.createColoredTaggedLayout(getActivity(), DrawableUtils.getColorCompat(getActivity(), ColorIds.background), this, "SosaEmpHistoryFG");
        result.addView(headerView);
        result.addView(createActionRow(EmpHistoryFragment.class.getName()));
        result.addView(LayoutFactory.createPlainLayout(getActivity(), ResourceIds.headerDivider, ResourceIds.headerBar));
        result.addView(progressBar1);
        result.addView(listView);
        result.addView(webView);

        return result;
    }

    /**
     * These static accessors let the anonymous listeners read and replace the fragment's private
     * state through an explicit instance.
     */
    static boolean isActive(EmpHistoryFragment o) {
        return o.active2;
    }

    static InfoDialog getDialog(EmpHistoryFragment o) {
        return o.dialog4;
    }

    static void setDialog(EmpHistoryFragment o, InfoDialog d) {
        o.dialog4=d;
    }
}
