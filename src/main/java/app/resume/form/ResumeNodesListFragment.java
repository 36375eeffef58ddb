/*
 * Lists the resume's sections in a ListView backed by a NodeListAdapter, with each section held as
 * a TreeNode that has a selection flag. updateList fills the list from buildNodeList once the
 * activity is created, and refills it in place when the adapter already holds items. Tapping a row
 * asks the inherited listener to show that section. Long-pressing a row goes through
 * handleNodeLongPress, which leads either to data entry or to the edit screen. Before the screen
 * is left through the back key or a header button, reloadNodes writes each row's selection back
 * through ResumeFormatter in saveNodeSelection.
 */
package app.resume.form;

import android.animation.LayoutTransition;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import app.layout.DrawableUtils;
import app.lookup.FormUtils.ItemEventListener;
import app.lookup.SessionManager;
import app.model2.TreeNode;
import app.res3.AppResources.ColorIds;
import app.res3.AppResources.ResourceIds;
import app.res3.AppResources.ResourceIds2;
import app.resume.ResumeFormatter;
import app.tree.NodeListAdapter;
import app.ui3.LayoutFactory;
import app.util2.AppConfig;
import app.util2.DebugLogger;
import app.util2.ResourceHelper;

public class ResumeNodesListFragment extends FormFragment implements View.OnClickListener {

    /**
     * Copies each adapter item's isSelected flag, keyed by section type, into the summary through
     * updateSectionSelection. Does nothing with no summary, with a new summary, with no view or
     * list, or when the adapter is missing, of another type or empty.
     */
    private void saveNodeSelection() {
        if (SessionManager.getInstance().getSessionSummary() != null &&
                !SessionManager.getInstance().getSessionSummary().isNew() &&
                getView() != null && getView().findViewById(ResourceIds.resId2131296667) != null) {

            ResumeFormatter formatter = new ResumeFormatter
                    (SessionManager.getInstance().getSessionSummary());

            final ListView lv = (ListView) getView().findViewById(ResourceIds.resId2131296667);
            if (lv.getAdapter() != null && lv.getAdapter() instanceof NodeListAdapter) {
                final NodeListAdapter adapter = (NodeListAdapter) lv.getAdapter();
                if (adapter.getCount() > 0) {
                    for (int childIndex = 0; childIndex < adapter.getCount(); childIndex++) {
                        // Null items and items that are not TreeNodes are skipped.
                        if (adapter.getItem(childIndex) != null &&
                                adapter.getItem(childIndex) instanceof TreeNode) {
                            TreeNode item = (TreeNode) adapter.getItem(childIndex);

                            formatter.updateSectionSelection(item.getType(), item.isSelected());
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns one TreeNode per section in display order, starting at index 1 of getSectionIndexes.
     * Unlike the edit fragment's loadNodeList, it adds no leading placeholder and passes the
     * negation of isNew as the last flag. The list is empty when there is no session summary.
     */
    private ArrayList buildNodeList() {
        ArrayList list = new ArrayList();

        if (SessionManager.getInstance().getSessionSummary() != null) {
            ResumeFormatter formatter = new ResumeFormatter
                    (SessionManager.getInstance().getSessionSummary());
            int[] displayOrder = formatter.getSectionIndexes();

            // These dumps of the order, names and flags run only when resume logging is on.
            if (DebugLogger.getInstance().isLogResumeModule()) {
                DebugLogger.getInstance().logIfLogResumeModule("RNLFG", "getDeterminedOrder --- " +
                        "template:" +
                        SessionManager.getInstance().getSessionSummary().toString());
                DebugLogger.getInstance().logIfLogResumeModule("RNLFG", "getDeterminedOrder --- " +
                        "display order:" + Arrays.toString(displayOrder));
                DebugLogger.getInstance().logIfLogResumeModule("RNLFG", "getDeterminedOrder --- " +
                        "display order by name:" + Arrays.toString(formatter.getSectionNames()));
                DebugLogger.getInstance().logIfLogResumeModule("RNLFG", "getDeterminedOrder --- " +
                        "display states:" + Arrays.toString(formatter.getSectionFlags()));
            }

            for (int i = 1; i < displayOrder.length; i++) {
                DebugLogger.getInstance().logIfLogResumeModule("RNLFG", "getDeterminedOrder --- " +
                        "iteration:" + i + ", displayOrder:" + displayOrder[i] +
                        ", node name:" + formatter.getTemplateString(displayOrder[i]) +
                        ", selection status:" + formatter.isSectionEnabled(displayOrder[i]));

                list.add(new TreeNode(formatter.getTemplateString(displayOrder[i]),
                        displayOrder[i], i,
                        formatter.isSectionEnabled(displayOrder[i]),
                        !SessionManager.getInstance().getSessionSummary().isNew()));
            }
        }

        return list;
    }

    @Override
    public void onHardwareBack() {
        super.onHardwareBack();
        // The back key takes the same save-and-leave path as the header buttons.
        reloadNodes();
    }

    @Override
    public void onActivityCreated(Bundle addOnData) {
        super.onActivityCreated(addOnData);
        // The view exists by this point, so updateList can find the list; without a view it would
        // return early.
        updateList();
    }

    /**
     * Saves the selections first, then asks the listener to show ResumeRenderedFG and signals
     * ResumeNodesListFG. listener is inherited from FormFragment and may be null.
     */
    protected void reloadNodes() {
        DebugLogger.getInstance().logIfLogResumeModule("RNLFG", "ONFF --- START");
        hideKeyboard();

        saveNodeSelection();
        if (listener != null) {
            listener.showOption(0,
                    "ResumeRenderedFG", -1);
            listener.isFlagSet("ResumeNodesListFG");
        }
    }

    /**
     * Routes a long press by the summary's state. A new summary, or one whose id is null or blank,
     * leads to showOption(8, "dataEntryType", 1). Any other case, including no summary at all,
     * asks for ResumeNodesEditFG through applyValue(7, ..., 1).
     */
    public void handleNodeLongPress() {
        if (SessionManager.getInstance().getSessionSummary() != null &&
                SessionManager.getInstance().getSessionSummary().isNew()) {

            if (listener != null) {
                listener.showOption(8, "dataEntryType", 1);
            }
        } else if (SessionManager.getInstance().getSessionSummary() != null &&
                (SessionManager.getInstance().getSessionSummary().getId() == null ||
                        "".equals(SessionManager.getInstance().getSessionSummary().getId().trim())
                )) {

            if (listener != null) {
                listener.showOption(8, "dataEntryType", 1);
            }
        } else {

            // In this branch a present summary is never new, so the check only skips the save when
            // there is no summary.
            if (SessionManager.getInstance().getSessionSummary() != null &&
                    !SessionManager.getInstance().getSessionSummary().isNew()) {
                saveNodeSelection();
            }

            if (listener != null) {
                listener.applyValue(7,
                        "ResumeNodesEditFG", 1);
            }
        }
    }

    /**
     * Builds a new adapter when the list has none, has one of another type, or has one with no
     * items. Otherwise, when a summary exists, it swaps the items in place. Because an empty
     * adapter counts as none, a list that was built empty is rebuilt on the next call.
     */
    public void updateList() {
        if (getView() == null || getView().findViewById(ResourceIds.resId2131296667) == null) {
            return;
        }

        ListView listView = (ListView) getView().findViewById(ResourceIds.resId2131296667);

        if (listView.getAdapter() == null || !(listView.getAdapter() instanceof NodeListAdapter) ||
                listView.getAdapter().getCount() < 1) {
            ArrayList nodes = buildNodeList();

            DebugLogger.getInstance().logIfLogResumeModule("RNLFG", "updateUI --- START --- " +
                    "listOfNodes:" +
                    (nodes != null && nodes.size() > 0 ? Arrays.toString(nodes.toArray()) : ""));

            listView.setAdapter(
                    new NodeListAdapter(getActivity(), nodes, 0, new ItemEventListener() {
                        @Override
                        public void onValueChanged(String text, boolean isDisplayable) {
                            // Blank text is ignored; other text is only logged, so nothing is
                            // stored here.
                            if (text == null || "".equals(text.trim())) {
                                return;
                            }

                            if (SessionManager.getInstance().getSessionSummary() != null) {
                                DebugLogger.getInstance().logIfLogResumeModule("RNLFG", "onCheckedChange --- sk" +
                                        ":" + text);
                            }
                        }

                        @Override
                        public void onViewEvent(View theView, int listViewIndex, int domainIndex) {
                            DebugLogger.getInstance().logIfLogResumeModule("RNLFG", "onItemLongClick --- START");
                            // A long press on any row takes the same route; the row and indexes
                            // are not used.
                            handleNodeLongPress();
                        }

                        @Override
                        public void onRangeChanged(int rangeStart, int rangeEnd) {

                        }

                        @Override
                        public boolean onItemClick(AdapterView adView, View clickedView, int
                                viewPosition, long rowId) {
                            DebugLogger.getInstance().logIfLogResumeModule("RNLFG", "onItemClick --- START");
                            // The list is looked up again rather than captured, so a click after
                            // the view is gone returns false.
                            if (getView() == null || getView().findViewById(ResourceIds.resId2131296667) == null) {
                                return false;
                            }

                            final ListView listView = (ListView) getView().findViewById(ResourceIds.resId2131296667);
                            // The position must lie inside the adapter and hold a TreeNode;
                            // otherwise nothing is shown, but true is still returned.
                            if (listView.getAdapter() != null &&
                                    viewPosition >= 0 && viewPosition < listView.getAdapter().getCount() &&
                                    listView.getAdapter().getItem(viewPosition) != null &&
                                    listView.getAdapter().getItem(viewPosition) instanceof TreeNode) {
                                TreeNode iltn = (TreeNode) listView.getAdapter().getItem(viewPosition);
                                DebugLogger.getInstance().logIfLogResumeModule("RNLFG", "onItemClick --- cinst");

                                if (iltn.getTitle() != null) {
                                    DebugLogger.getInstance().logIfLogResumeModule("RNLFG", "onItemClick --- goi");
                                    if (listener != null) {
                                        // Passes the type and the title lower-cased with
                                        // Locale.US, so the result does not depend on the device
                                        // locale; for example, "Education" becomes "education".
                                        listener.showError(
                                                iltn.getType(),
                                                iltn.getTitle().toLowerCase(Locale.US),
                                                -1);
                                    }
                                }
                            }

                            return true;
                        }
                    }, false));
        } else {
            if (SessionManager.getInstance().getSessionSummary() != null) {
                NodeListAdapter adapter = ((NodeListAdapter) listView.getAdapter());
                // The old items are cleared and the rebuilt nodes added; with no summary, the old
                // items stay.
                adapter.clearItems();
                adapter.addItems(buildNodeList());
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view == null) {
            return;
        }

        // These three ids are treated as a back action, which saves the selections before leaving.
        if (view.getId() == ResourceIds.resId2131297210 ||
                view.getId() == ResourceIds.resId2131296555 ||
                view.getId() == ResourceIds.resId2131296812) {

            addFragmentTrace("|backFromResumeHeadings");
            reloadNodes();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The header height comes from the arguments and is 0 when absent.
        int headerHeight = 0;
        if (getArguments() != null) {
            headerHeight = getArguments().getInt("header_height", 0);
        }

        String headerText = ResourceHelper.readString(getActivity(), ResourceIds2.listHeaderTitle);
        TextView headerTitle = LayoutFactory.createCenteredText(
                getActivity(), 0, DrawableUtils.getDefaultColor(getActivity()), headerText,
                DrawableUtils.getColorCompat(getActivity(), ColorIds.background));
        headerTitle.setEllipsize(TextUtils.TruncateAt.END);

        ViewGroup headerContent = LayoutFactory.createBarLayout(
                getActivity(), ResourceIds.resId2131296987,
                DrawableUtils.getColorCompat(getActivity(), ColorIds.background), headerHeight, 0);
        headerContent.addView(headerTitle);
        headerContent.addView(LayoutFactory.createListItemRow(getActivity(),
                ResourceHelper.readString(getActivity(), ResourceIds2.headerButtonLabel), this));

        RelativeLayout.LayoutParams hintParams = new
                RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Places the hint below the view with this id, which is passed to createPlainLayout
        // further down.
        hintParams.addRule(RelativeLayout.BELOW, ResourceIds.resId2131296834);

        TextView hintText = new TextView(getActivity());
        hintText.setBackgroundColor(0xffc0c0c0);
        hintText.setGravity(Gravity.CENTER);
        // This id is passed to createLayoutWithParams below, whose id the list is in turn placed
        // under.
        hintText.setId(ResourceIds.resId2131297393);
        hintText.setLayoutParams(hintParams);
        hintText.setText(ResourceHelper.readString(getActivity(),
                ResourceIds2.listHintText));
        hintText.setTextColor(DrawableUtils.getColorCompat(getActivity(),
                ColorIds.textPrimary));
        hintText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // The padding is 15 units scaled by the screen density.
        DrawableUtils.setPaddingScaled(hintText, 15, AppConfig.getInstance().getDensity());

        RelativeLayout.LayoutParams listParams = new
                RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Places the list below the view with this id, which is passed to createLayoutWithParams
        // further down.
        listParams.addRule(RelativeLayout.BELOW, ResourceIds.resId2131296914);
        ListView foundLV = new ListView(getActivity());
        // updateList, saveNodeSelection and the item click handler all find the list by this id,
        // so all three depend on it.
        foundLV.setId(ResourceIds.resId2131296667);
        foundLV.setLayoutParams(listParams);

        LayoutTransition transition = new LayoutTransition();
        // Animates changes to the list's children.
        foundLV.setLayoutTransition(transition);

        RelativeLayout root = new RelativeLayout(getActivity()) {
            @Override
            public boolean performClick() {
                return super.performClick();
            }
        };
        root.setBackgroundColor(DrawableUtils.getColorCompat(getActivity(),
                ColorIds.background));
        root.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT));
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DebugLogger.getInstance().log("RNLFG", "onClick --- relMain");
            }
        });

        root.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Every touch event on the root, whether down, move or up, is turned into a click
                // and consumed with performClick's result, so the root's click listener runs once
                // per event rather than once per tap.
                return view.performClick();
            }
        });

        // Children are added in order: header, plain layout, hint, the layout from
        // createLayoutWithParams, then the list. Each later child is placed by reference to an
        // earlier child's id.
        root.addView(headerContent);
        root.addView(LayoutFactory.createPlainLayout(getActivity(),
                ResourceIds.resId2131296834, ResourceIds.resId2131296987));
        root.addView(hintText);
        root.addView(LayoutFactory.createLayoutWithParams(
                getActivity(), ResourceIds.resId2131296914, ResourceIds.resId2131297393,
                DrawableUtils.getColorCompat(getActivity(), ColorIds.textPrimary), 2, -1, null,
                false));
        root.addView(foundLV);
        // The root carries the fragment's name string as its tag.
        root.setTag("ResumeNodesListFG");

        DebugLogger.getInstance().logIfLogResumeModule("RNLFG", "oc DN");

        return root;
    }
}
