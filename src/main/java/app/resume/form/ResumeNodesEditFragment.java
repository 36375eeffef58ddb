/*
 * Shows the resume's sections as a scrolling column of rows that can be tapped to edit and dragged
 * to reorder. onCreateView builds a header bar and a ScrollView whose rows come from loadNodeList,
 * and createNodeRow makes each row. Tapping a row's text opens a DataEntryDialog for its TreeNode.
 * Long-pressing a section of type 1 to 10 starts a drag whose clip text is that type, and dropping
 * it on a row writes the new order through SessionManager's session mode. The single dialog field
 * is shared by the tap handler, dismissDialog and the lifecycle callbacks, so at most one dialog
 * is open at a time.
 */
package app.resume.form;

import android.content.ClipData;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;

import app.layout.DrawableUtils;
import app.login.BaseFragment;
import app.lookup.FormUtils.FormCallback;
import app.lookup.SessionManager;
import app.model2.TreeNode;
import app.nav.EventListener;
import app.dialog2.DataEntryDialog;
import app.res3.AppResources.ColorIds;
import app.res3.AppResources.ResourceIds;
import app.res3.AppResources.ResourceIds2;
import app.resume.ResumeFormatter;
import app.ui3.LayoutFactory;
import app.util2.AppConfig;
import app.util2.DebugLogger;
import app.util2.ResourceHelper;

/**
 * The host activity must be a FormCallback for onAttach, and also an EventListener for
 * updateNavigation, because both casts are made on the same object.
 */
public class ResumeNodesEditFragment extends BaseFragment implements View.OnClickListener {

    /**
     * The host that onAttach sets; it is null until then, and each use checks for null before
     * calling it.
     */
    private FormCallback host4 = null;
    /**
     * The only dialog this fragment has open, if any; each tap replaces it and dismissDialog
     * clears it.
     */
    private DataEntryDialog dialog = null;

    @Override
    public void onPause() {
        // The dialog is closed here only when the activity is finishing; onStop closes it in every
        // other case.
        if (getActivity() != null) {
            if (getActivity().isFinishing()) {
                dismissDialog();
            }
        }
        super.onPause();
    }

    /**
     * Builds one row: a horizontal LinearLayout tagged with ri that holds a TextView tagged with
     * treeNode. The TextView carries the tap and long-press handlers and the outer layout carries
     * the drag listener, so a drop reads its target position from the row's Integer tag, never
     * from the node.
     */
    private LinearLayout createNodeRow(final int ri, TreeNode treeNode) {
        // One unit scaled by the screen density, used below as the margin on all four sides.
        int scaled = DrawableUtils.scaleDimension(1, AppConfig.getInstance().getDensity());

        TextView tv = new TextView(getActivity());
        tv.setEms(16);
        tv.setGravity(Gravity.CENTER_VERTICAL);

        LayoutParams lparam = new
                LayoutParams(LayoutParams
                .WRAP_CONTENT, LayoutParams
                .WRAP_CONTENT);

        int margin = scaled;
        lparam.topMargin = margin;
        lparam.bottomMargin = margin;
        lparam.rightMargin = margin;
        lparam.leftMargin = margin;

        tv.setLayoutParams(lparam);
        tv.setTag(treeNode);

        // A null node or null title shows as empty text, as in the two leading placeholder rows.
        String label = (treeNode == null || treeNode.getTitle()
                == null) ? "" : treeNode.getTitle();

        tv.setText(label);
        tv.setTextColor(DrawableUtils.getColorCompat(getActivity(),
                ColorIds.textPrimary));
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Skips views without a TreeNode tag, and taps made while the activity is gone or
                // finishing, so no dialog is built on a closing window.
                if (view == null || view.getTag() == null || !(view.getTag() instanceof TreeNode) ||
                        getActivity() == null ||
                        getActivity().isFinishing()) {
                    return;
                }

                // Any earlier dialog is closed first, so tapping several rows never stacks
                // dialogs.
                dismissDialog();
                dialog = new DataEntryDialog(getActivity(), (TreeNode) view.getTag());
                dialog.show();
            }
        });

        tv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (view != null && view.getTag() != null && view.getTag() instanceof TreeNode) {
                    TreeNode treeNode = (TreeNode) view.getTag();

                    DebugLogger.getInstance().logIfLogResumeModule("RNEFG", "olc --- NDT:" +
                            treeNode.getType());
                    // Only types 1 to 10 can be dragged. The placeholder nodes are not in that
                    // range, and the drop listener checks the same range.
                    if (treeNode.getType() > 0 && treeNode.getType() < 11) {

                        // The clip item's text is the node type written as digits, for example
                        // type 7 gives "7", which the drop handler parses back; the clip label is
                        // the title, or empty when there is none.
                        ClipData data = new ClipData(
                                (treeNode.getTitle() == null) ? "" : treeNode.getTitle(),
                                new String[]{"text/plain"},
                                new ClipData.Item(String.valueOf(treeNode.getType())));
                        View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);

                        DebugLogger.getInstance().logIfLogResumeModule("RNEFG", "olc --- od st");
                        // The TreeNode is passed as the drag's local state, but the drop handler
                        // reads only the clip text.
                        view.startDrag(data,
                                shadowBuilder, treeNode, 0);
                    }
                }

                // The long press is always consumed, even when no drag starts, so a long press
                // never also fires the tap handler.
                return true;
            }
        });

        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // ri is stored both as the content description and as the tag; the drop handler reads only
        // the tag. Rows get ri values from -1 upward.
        layout.setContentDescription(String.valueOf(ri));
        layout.setTag(ri);

        layout.setOnDragListener(new View.OnDragListener() {
            @Override
            public boolean onDrag(View view, DragEvent event) {
                DebugLogger.getInstance().logIfLogResumeModule("RNEFG", " od --- ST -- ev:" +
                        ((event != null) ? event.toString() : ""));
                // A null event is refused, so the row takes no part in it.
                if (event == null) {
                    return false;
                }

                // The row takes part in every drag (true to the drag start) and places the section
                // on the drop.
                if (event.getAction() == DragEvent.ACTION_DROP) {

                    DebugLogger.getInstance().logIfLogResumeModule("RNEFG", " od ad --- cd:" +
                            ((event.getClipData() != null)? event.getClipData().toString() : ""));
                    // The clip needs at least one item with text; any other drop falls through to
                    // the final return and yields false.
                    if (event.getClipData() != null && event.getClipData().getItemCount() > 0 &&
                            event.getClipData().getItemAt(0) != null &&
                            event.getClipData().getItemAt(0).getText() != null) {
                        // Only the digits of the clip text are kept, so "7" and " 7" both yield 7.
                        StringBuilder numberBuffer = new StringBuilder();
                        for (char c : event.getClipData().getItemAt(0).getText().toString().toCharArray
                                ()) {
                            if (Character.isDigit(c)) {
                                numberBuffer.append(c);
                            }
                        }
                        int ndt = Integer.valueOf(numberBuffer.toString());

                        DebugLogger.getInstance().logIfLogResumeModule("RNEFG", "od --- NDT:" +
                                ndt);

                        // A parsed type outside 1 to 10 is not handled, and the handler returns
                        // false below.
                        if (ndt >= 1 && ndt <= 10) {

                            if ((view instanceof LinearLayout) && (view.getTag() != null &&
                                    (view.getTag() instanceof Integer))) {
                                // The row's position: the two leading rows give -1 and 0, and the
                                // section rows give 1 and up.
                                int targetOrderIndex = ((Integer) view.getTag());

                                // The dragged section is placed at the target position before the
                                // other sections are handled.
                                SessionManager.getInstance().getSessionMode().applyValue(ndt,
                                        targetOrderIndex);

                                if (SessionManager.getInstance().getSessionSummary() != null) {
                                    // The formatter is built after that write, so displayOrder is
                                    // read once the dragged section has been placed.
                                    ResumeFormatter formatter = new ResumeFormatter
                                            (SessionManager.getInstance().getSessionSummary());
                                    int counter = 1;
                                    int[] displayOrder = formatter.getSectionIndexes();
                                    // reassign the positions of the other sections up to the target index
                                    while(counter < displayOrder.length) {

                                        // Sections at positions 1 up to targetOrderIndex, except
                                        // the dragged one, are written back at their current
                                        // positions, with positions of 10 or more skipped; later
                                        // positions are left as they are. For example, with target
                                        // 2 and sections 3 and 5 at positions 1 and 2, the loop
                                        // calls applyValue(3,1) and then applyValue(5,2).
                                        if(displayOrder[counter] != ndt) {
                                            if(counter < 10 && counter <= targetOrderIndex) {
                                                SessionManager.getInstance().getSessionMode().
                                                        applyValue(displayOrder[counter], counter);
                                            }
                                        }
                                        counter++;
                                    }
                                }
                            }
                            // A drop with a valid type returns true even when the row's tag is not
                            // an Integer and nothing is written.
                            return true;
                        }
                    }
                }
                // Returning true on ACTION_DRAG_STARTED keeps this row receiving the later events
                // of the drag, including the drop. Every other unhandled event returns false.
                return event.getAction() == DragEvent.ACTION_DRAG_STARTED;
            }
        });

        layout.addView(tv);

        return layout;
    }

    /**
     * Can be called repeatedly: a null dialog is skipped, and the field is cleared so the next tap
     * builds a fresh dialog.
     */
    private void dismissDialog() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }

    /**
     * Returns a leading TreeNode("", 0) followed by one node per section, in display order. Entry
     * 0 of getSectionIndexes is skipped, so the loop starts at 1 and passes i as the node's
     * position. With no session summary, only the leading node is returned.
     */
    private ArrayList loadNodeList() {
        ArrayList list = new ArrayList();
        list.add(new TreeNode("", 0));

        if (SessionManager.getInstance().getSessionSummary() != null) {
            ResumeFormatter formatter = new ResumeFormatter
                    (SessionManager.getInstance().getSessionSummary());

            // The index-and-name dump is built only when resume logging is on, and blank names are
            // left out of it.
            if(DebugLogger.getInstance().isLogResumeModule()) {
                String[] namesByIndex = formatter.getSectionNames();
                if (namesByIndex != null && namesByIndex.length > 0) {
                    StringBuilder buffer = new StringBuilder();
                    for (int idx = 0; idx < namesByIndex.length; idx++) {
                        String dat = namesByIndex[idx];
                        if (dat != null && !"".equals(dat.trim())) {
                            buffer.append(idx);
                            buffer.append(" ");
                            buffer.append(namesByIndex[idx]);
                        }
                    }
                    DebugLogger.getInstance().logIfLogResumeModule("RNLFG", "gdo dat:" + buffer.toString());
                }
            }

            int[] displayOrder = formatter.getSectionIndexes();
            for (int i = 1; i < displayOrder.length; i++) {
                // Each node gets the section's template text as its title, the section number as
                // its type, i as its position, its enabled flag and the summary's isNew flag.
                list.add(new TreeNode(formatter.getTemplateString(displayOrder[i]), displayOrder[i], i,
                        formatter.isSectionEnabled(displayOrder[i]),
                        SessionManager.getInstance().getSessionSummary().isNew()));
            }
        }

        return list;
    }

    @Override
    public void onHardwareBack() {
        super.onHardwareBack();
        // After the base class handles the back key, the exit route is chosen the same way as for
        // the header buttons.
        updateNavigation();
    }

    @Override
    public void onStop() {
        // The dialog is closed whenever the fragment stops, so it is not left showing over a
        // hidden screen.
        dismissDialog();
        super.onStop();
    }

    /**
     * Chooses between two host calls. With no view, no summary, a new summary, no scroll view or
     * an empty scroll view, the host gets isFlagSet("ResumeNodesEditFG"). Otherwise it gets
     * applyValue(8, "ResumeNodesEditFG", null).
     */
    protected void updateNavigation() {
        hideKeyboard();

        if (getView() == null || SessionManager.getInstance().getSessionSummary() == null ||
                SessionManager.getInstance().getSessionSummary().isNew() ||
                (getView() != null && getView().findViewById(ResourceIds.resId2131297074) == null)) {
            // host4 is cast to EventListener here, so a host that is not one throws
            // ClassCastException.
            EventListener listener = (EventListener) host4;
            if (listener != null) {
                listener.isFlagSet("ResumeNodesEditFG");
            }
        } else {

            // This is the id that onCreateView gives the ScrollView.
            ScrollView mainScroll = ((ScrollView) getView().findViewById(ResourceIds.resId2131297074));
            if (mainScroll.getChildCount() == 0) {
                EventListener listener = (EventListener) host4;
                if (listener != null) {
                    listener.isFlagSet("ResumeNodesEditFG");
                }
            } else {

                if(host4 != null) {
                    host4.applyValue(8,
                            "ResumeNodesEditFG",
                            null);
                }
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Throws ClassCastException if the context is not a FormCallback.
        host4 = (FormCallback) context;
    }

    @Override
    public void onClick(View view) {
        if (view == null) {
            return;
        }

        // These three ids are treated as a back action; clicks on any other view are ignored.
        if (view.getId() == ResourceIds.resId2131297210 ||
                view.getId() == ResourceIds.resId2131296555 ||
                view.getId() == ResourceIds.resId2131296812) {

            addFragmentTrace("|backFromResumeHeadingEdit");
            updateNavigation();
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The header height comes from the arguments and is 0 when absent; date_type is read only
        // for the log line below.
        int hh = 0;
        if (getArguments() != null) {
            hh = getArguments().getInt(
                    "header_height", 0);
        }

        String dateType = "";
        if (getArguments() != null) {
            dateType = getArguments().getString("date_type", "");
        }

        DebugLogger.getInstance().logIfLogResumeModule("DSFG", "hh:" + hh + ", pc" +
                DrawableUtils.getDefaultColor(getActivity()) +
                ",type:" + (dateType != null ? dateType : ""));

        String headerText = ResourceHelper.readString(getActivity(),
                ResourceIds2.editHeaderTitle);
        TextView headingTitle = LayoutFactory.createCenteredText(
                getActivity(), 0, DrawableUtils.getDefaultColor(getActivity()), headerText,
                DrawableUtils.getColorCompat(getActivity(), ColorIds.background));
        headingTitle.setEllipsize(TextUtils.TruncateAt.END);
        headingTitle.setMaxLines(1);

        View headerDoneText = LayoutFactory.createTitleText(getActivity());
        // INVISIBLE rather than GONE, so the view still keeps its space in the bar.
        headerDoneText.setVisibility(View.INVISIBLE);

        ViewGroup headingLayout = LayoutFactory.createBarLayout(
                getActivity(), ResourceIds.resId2131296991,
                DrawableUtils.getColorCompat(getActivity(), ColorIds.background), hh, 0);
        headingLayout.addView(headingTitle);
        headingLayout.addView(LayoutFactory.createListItemRow(getActivity(),
                ResourceHelper.readString(getActivity(), ResourceIds2.headerButtonLabel), this));
        headingLayout.addView(headerDoneText);

        RelativeLayout.LayoutParams scrollParams = new
                RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Places the scroll view below the view with this id, which is passed to createPlainLayout
        // further down.
        scrollParams.addRule(RelativeLayout.BELOW, ResourceIds.resId2131296834);
        ScrollView scrollView = new ScrollView(getActivity());
        // updateNavigation finds the scroll view by this id, so the two must match.
        scrollView.setId(ResourceIds.resId2131297074);
        scrollView.setLayoutParams(scrollParams);
        LinearLayout editLayout = new LinearLayout(getActivity());
        editLayout.setOrientation(LinearLayout.VERTICAL);
        editLayout.setLayoutParams(new LayoutParams
                (LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // The empty TreeNode plus the placeholder from loadNodeList make two leading rows; a row's
        // index is its node's index in loadNodeList, so the section at displayOrder[1] gets index 1.
        ArrayList nodeList = new ArrayList();
        nodeList.add(new TreeNode());
        nodeList.addAll(loadNodeList());

        for (int i = 0; i < nodeList.size(); i++) {
            if (nodeList.get(i) != null) {
                // Null entries are skipped but still use up an index, so the ri values of later
                // rows do not shift.
                editLayout.addView(createNodeRow(i - 1, (TreeNode) nodeList.get(i)));
            }
        }
        scrollView.addView(editLayout);

        ViewGroup foundL = LayoutFactory.createColoredTaggedLayout(
                getActivity(), DrawableUtils.getColorCompat(getActivity(), ColorIds.background), this,
                "ResumeNodesEditFG");
        foundL.addView(headingLayout);
        // Children are added in order: header, plain layout, scroll view. The scroll view's BELOW
        // rule refers to the id passed to createPlainLayout.
        foundL.addView(LayoutFactory.createPlainLayout(getActivity(),
                ResourceIds.resId2131296834, ResourceIds.resId2131296991));
        foundL.addView(scrollView);

        return foundL;
    }

}
