/*
 * Drives a three-state list screen for applying. State 0 shows review rows: cover letter and
 * resume choices plus a submit row. State 1 lists cover letters from callback.getFormData(), and
 * state 2 lists resumes from callback.getPage(). navigationState is the shared state:
 * setDisplayMode, refreshList and showNextSteps change it and then rebuild texts and rows, with
 * buildDataItems turning it into adapter items. Clicks on the two header rows move to state 1 or
 * 2, back controls return to state 0 or leave, and the submit row calls callback.updateField.
 * onAttach must run before onCreateView, which reads callback to decide readOnly and the starting
 * state.
 */
package app.rennolin.questions;

import app.res3.ColorIds;

import app.res3.ResourceIds;

import app.res3.ResourceIds2;

import app.ui2.RennoLinAdapter;

import app.ui3.LayoutFactory;

import app.util2.DebugLogger;

import app.util2.ResourceHelper;

import app.layout.DrawableUtils;

import app.jobapply.JobApplyView;

import app.apply.CoverLettersResponse;

import app.apply.ResumeListResponse;

import app.survey.ItemBody;

import app.survey.SurveyEntry;

import app.rennolin.items.CoverLetterHeaderItem;

import app.rennolin.items.CoverLetterItem;

import app.rennolin.items.HeaderItem;

import app.rennolin.items.ListEntry;

import app.rennolin.items.ResumeHeaderItem;

import app.rennolin.items.ResumeItem;

import app.rennolin.items.SubmitItem;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Passes itself to the LayoutFactory calls in onCreateView, and onClick matches the back and
 * action ids.
 */
public class ApplyModuleFragment extends ApplyBaseFragment implements View.OnClickListener {

    /**
     * True when callback.isValid() returned true at view creation. It then starts the list in
     * state 2, makes every back action finish the activity, and gives each ResumeItem 0 instead of
     * 1 as its last argument.
     */
    private boolean readOnly = false;

    /**
     * The attaching context, cast in onAttach; it stays null until then, and every use checks for
     * null first.
     */
    private JobApplyView callback = null;

    /**
     * Which list is shown: 0 review, 1 cover letters, 2 resumes. Any other value gets the review
     * title and header but no further rows.
     */
    private int navigationState = 0;

    /**
     * Stores the new state first, because setUiText and buildDataItems both read it, then updates
     * the title and back texts and installs a new RennoLinAdapter. The list is skipped when the
     * fragment is detached or has no view, though the state still changes.
     */
    private void setDisplayMode(int state) {
        DebugLogger.getInstance().log("MAR_FG", "setDisplayMode --- nav:" + state);
        navigationState = state;

        setUiText(ResourceIds.titleText, true, false);
        setUiText(ResourceIds.backLabel, false, false);

        if (getActivity() != null && getView() != null && getView().findViewById(ResourceIds.applyList) != null) {
            ListView listView = (ListView) getView().findViewById(ResourceIds.applyList);
            listView.setAdapter(
                new RennoLinAdapter(
                        getActivity(),
                        buildDataItems()
                )
            );
        }
    }

    /**
     * Sets either the title (isTitle true) or the back label from navigationState, and does
     * nothing when the fragment is detached, has no view, or viewId is missing. useAltReviewText
     * only matters in state 0, where it picks nextStepsBackText over backText; states 1 and 2
     * always show listBackText.
     */
    private void setUiText(int viewId, boolean isTitle, boolean useAltReviewText) {
        DebugLogger.getInstance().log("MAR_FG", "setUiText --- START");

        if (getActivity() == null || getView() == null || getView().findViewById(viewId) == null) {
            return;
        }

        TextView textView = (TextView) getView().findViewById(viewId);
        if (isTitle) {
            // State 2 gives resumeListTitle, state 1 coverLetterListTitle, and every other value
            // reviewTitle.
            String text = navigationState == 2 ?
                    ResourceHelper.readString(getActivity(), ResourceIds2.resumeListTitle) :
                    (navigationState == 1 ?
                            ResourceHelper.readString(getActivity(), ResourceIds2.coverLetterListTitle) :
                            ResourceHelper.readString(getActivity(), ResourceIds2.reviewTitle));
            textView.setText(text);
        } else {
            if (useAltReviewText) {
                textView.setText(
                        ResourceHelper.readString(
                                getActivity(),
                                navigationState == 0 ? ResourceIds2.nextStepsBackText : ResourceIds2.listBackText)
                );
            } else {
                textView.setText(
                        ResourceHelper.readString(
                                getActivity(),
                                navigationState == 0 ? ResourceIds2.backText : ResourceIds2.listBackText)
                );
            }

            // The back container's content description mirrors the label, so screen readers
            // announce the same text that is shown.
            RelativeLayout closeView = (RelativeLayout) getView().findViewById(ResourceIds.backContainer);
            closeView.setContentDescription(textView.getText());
        }
    }

    /**
     * With form data present, switches to state 1, whose rows are built from that data. Without
     * it, calls callback.clearForm() and leaves the state and list unchanged.
     */
    private void showCoverLetters() {
        DebugLogger.getInstance().log("MAR_FG", "showCoverLetters --- START");
        if (callback == null) {
            return;
        }

        if (callback.getFormData() == null) {
            DebugLogger.getInstance().log("MAR_FG", "showCoverLetters --- get cover letter data");
            callback.clearForm();
        } else {
            setDisplayMode(1);
        }
    }

    /**
     * Mirrors showCoverLetters for resumes: a null getPage() leads to callback.hideProgress() with
     * no state change; otherwise state 2 is shown.
     */
    private void showResumeList() {
        DebugLogger.getInstance().log("MAR_FG", "showResumeList --- START");
        if (callback == null) {
            return;
        }

        if (callback.getPage() == null) {
            DebugLogger.getInstance().log("MAR_FG", "showResumeList --- getResumeListData is null");
            callback.hideProgress();
        } else {
            DebugLogger.getInstance().log("MAR_FG", "showResumeList --- setDisplayMode");
            setDisplayMode(2);
        }
    }

    /**
     * Builds the rows for navigationState as a raw ArrayList for RennoLinAdapter. Every state
     * starts with one HeaderItem, and the state branches below append the rest. Each early return
     * leaves just the rows added so far.
     */
    private ArrayList buildDataItems() {
        DebugLogger.getInstance().log("MAR_FG", "getDataItems --- START, navigationState:" + navigationState);
        ArrayList list = new ArrayList();

        String header = ResourceHelper.readString(getActivity(),
                navigationState == 2 ?
                    ResourceIds2.resumeListHeader :
                    navigationState == 1 ?
                        ResourceIds2.coverLetterListHeader : ResourceIds2.reviewHeader
        );

        // String.replace swaps every "{0}" in the header for the headerArgument string; a header
        // "Pick {0} now" with argument "X" becomes "Pick X now".
        list.add(
                new HeaderItem(
                        header.replace(
                                "{0}",
                                ResourceHelper.readString(
                                        getActivity(),
                                        ResourceIds2.headerArgument
                                )
                        )
                )
        );

        if (navigationState == 2) {
            DebugLogger.getInstance().log("MAR_FG", "getDataItems --- navigation state:2");
            ResumeListResponse resumeListResponse = null;
            if (callback != null) {
                resumeListResponse = callback.getPage();
            }

            DebugLogger.getInstance().log(
                    "MAR_FG",
                    "getDataItems --- resumeListResponse:" +
                            (resumeListResponse != null ? resumeListResponse.toString() : ""));

            // With no response or no headers, state 2 shows only the header row.
            if (resumeListResponse == null || resumeListResponse.getHeaders() == null
            || resumeListResponse.getHeaders().size() == 0) {
                return(list);
            }

            // The cast is unchecked, so the headers must be SurveyEntry objects. Entries that are
            // null, have a null or empty name, or have id -1 are skipped.
            for (SurveyEntry header2 : (ArrayList<SurveyEntry>) resumeListResponse.getHeaders()) {
                DebugLogger.getInstance().log(
                        "MAR_FG",
                        "getDataItems --- header:" +
                                (header2 != null ? header2.toString() : ""));
                if (header2 != null && header2.getName() != null
                        && !"".equals(header2.getName()) &&
                        header2.getId() != -1) {
                    // Each resume row gets the name, a key joining name and id with a bar (name
                    // "CV" and id 42 give "CV|42"), the id, and 0 in read-only mode or 1
                    // otherwise.
                    list.add(
                            new ResumeItem(
                                    header2.getName(),
                                    header2.getName() + "|" + header2.getId(),
                                    header2.getId(),
                                    readOnly ? 0 : 1
                            )
                    );
                }
            }
        } else if (navigationState == 1) {
            DebugLogger.getInstance().log("MAR_FG", "getDataItems --- navigation state:1");
            // The no-cover-letter choice is always added, with 0, before any stored letters, so
            // state 1 shows at least two rows even when no data exists.
            list.add(
                    new CoverLetterItem(
                            ResourceHelper.readString(
                                    getActivity(),
                                    ResourceIds2.noCoverLetterText
                            ),
                            0
                    )
            );

            CoverLettersResponse coverLetterResponse = null;
            if (callback != null) {
                coverLetterResponse = callback.getFormData();
            }

            DebugLogger.getInstance().log(
                    "MAR_FG",
                    "getDataItems --- coverLetterResponse:" +
                            (coverLetterResponse != null ? coverLetterResponse.toString() : ""));

            // Without letters, the list stops at the header and the no-cover-letter row.
            if (coverLetterResponse == null || coverLetterResponse.getCoverLetters() == null
                    || coverLetterResponse.getCoverLetters().size() == 0) {
                return(list);
            }

            for(ItemBody coverLetter : (ArrayList<ItemBody>) coverLetterResponse.getCoverLetters()) {
                DebugLogger.getInstance().log("MAR_FG",
                        "getDataItems --- letter:" +
                                (coverLetter != null ? coverLetter.toString() : ""));
                // Same filter as for resumes: null entries, null or empty names and id -1 are left
                // out. Kept letters get 1 and their id.
                if (coverLetter != null && coverLetter.getName() != null
                        && !"".equals(coverLetter.getName()) && coverLetter.getId() != -1) {
                    CoverLetterItem item = new CoverLetterItem(
                            coverLetter.getName(),
                            1,
                            coverLetter.getId()
                    );
                    list.add(item);
                }
            }
        } else if (navigationState == 0) {
            DebugLogger.getInstance().log("MAR_FG", "getDataItems --- navigation state:0");
            // Without a callback both values are -1 and both texts are empty, which yields the
            // default texts and a disabled submit row below.
            int selectedResumeId = callback != null ? callback.getItemCount(2) : -1;
            int selectedCoverLetterId = callback != null ? callback.getItemCount(1) : -1;

            String strSelectedResume = callback != null ? callback.getFieldValue(2) : "";
            String strSelectedCoverLetter = callback != null ? callback.getFieldValue(1) : "";

            String strCoverLetter;
            // A null or whitespace-only selection falls back to the default text; a real selection
            // is used as given, untrimmed.
            if (strSelectedCoverLetter == null || "".equals(strSelectedCoverLetter.trim())) {
                strCoverLetter = ResourceHelper.readString(getActivity(), ResourceIds2.defaultCoverLetterText);
            } else {
                strCoverLetter = strSelectedCoverLetter;
            }

            String strResume;
            if (strSelectedResume == null || "".equals(strSelectedResume.trim())) {
                strResume = ResourceHelper.readString(getActivity(), ResourceIds2.defaultResumeText);
            } else {
                strResume = strSelectedResume;
            }

            DebugLogger.getInstance().log(
                    "MAR_FG",
                    "getDataItems --- selectedResumeId:" + selectedResumeId +
                            ",selectedCoverLetterId:" + selectedCoverLetterId +
                            ", strSelectedResume:" + (strSelectedResume != null ? strSelectedResume : "") +
                            ", strSelectedCoverLetter:" + (strSelectedCoverLetter != null ? strSelectedCoverLetter: "") +
                            ", strCoverLetter:" + strCoverLetter +
                            ", strResume:" + strResume);

            // Both header rows share this action text, and the cover letter row comes before the
            // resume row.
            String to = ResourceHelper.readString(getActivity(), ResourceIds2.selectionActionText);

            list.add(new CoverLetterHeaderItem(strCoverLetter, to));
            list.add(new ResumeHeaderItem(strResume, to));

            // Submit needs getItemCount(2) above 0 and a non-blank resume text; the cover letter
            // plays no part. For example, 3 with text "CV" enables it, while 0, or the -1 used
            // without a callback, disables it.
            if (selectedResumeId > 0 && strSelectedResume != null && !"".equals(strSelectedResume.trim())) {
                DebugLogger.getInstance().log("MAR_FG", "getDataItems --- submit enabled");
                list.add(new SubmitItem(true));
            } else {
                DebugLogger.getInstance().log("MAR_FG", "getDataItems --- submit disabled");
                list.add(new SubmitItem(false));
            }
        }

        return(list);
    }

    /**
     * Returns true whenever the list exists with a RennoLinAdapter. The items it holds never
     * change the result.
     */
    public boolean isListReady() {
        if (getView() != null && getView().findViewById(ResourceIds.applyList) != null
        && getView().findViewById(ResourceIds.applyList) instanceof ListView) {
            ListView listView = (ListView) getView().findViewById(ResourceIds.applyList);
            if (listView.getAdapter() != null && listView.getAdapter() instanceof RennoLinAdapter) {
                RennoLinAdapter adapter = (RennoLinAdapter) listView.getAdapter();
                if (adapter.getItems() != null) {
                    // Entries are walked without being checked.
                    for (ListEntry entry : (ArrayList<ListEntry>) adapter.getItems()) {
                    }
                }

                return true;
            }
        }

        return false;
    }

    /**
     * Public entry to setDisplayMode with no range check; values outside 0 to 2 show the review
     * title with only the header row.
     */
    public void navigateTo(int state) {
        setDisplayMode(state);
    }

    /**
     * super.onAttach sets host3 first. This cast throws ClassCastException when the context does
     * not implement JobApplyView, and the base cast does the same for EventListener.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        callback = (JobApplyView) context;
    }

    /**
     * Back controls finish the activity in read-only mode, return from a list state to state 0,
     * and in state 0 defer to onHardwareBack. The actionButton id triggers callback.resetView();
     * other views are ignored.
     */
    @Override
    public void onClick(View view) {
        if (view == null) {
            return;
        }

        if (view.getId() == ResourceIds.backLabel ||
                view.getId() == ResourceIds.backButton ||
                view.getId() == ResourceIds.backContainer) {
            if (readOnly) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            } else {
                if (navigationState == 2 || navigationState == 1) {
                    setDisplayMode(0);
                } else {
                    onHardwareBack();
                }
            }
        } else if (view.getId() == ResourceIds.actionButton) {
            if (callback != null) {
                callback.resetView();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // A missing arguments Bundle or a missing VIEW_HEIGHT key gives a bar height of 0.
        int viewHeight = getArguments() != null ?
                getArguments().getInt("VIEW_HEIGHT", 0) : 0;

        // Needs callback from onAttach, which the fragment lifecycle runs before onCreateView;
        // without a callback, readOnly stays false.
        readOnly = callback != null && callback.isValid();

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // This places the action text at the right of the header bar.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

        // The bar takes id headerBar, which the divider added at the end refers to.
        ViewGroup toolbar = LayoutFactory.createBarLayout(
                getActivity(),
                ResourceIds.headerBar,
                DrawableUtils.getColorCompat(getActivity(), ColorIds.background),
                viewHeight,
                View.NO_ID
        );

        toolbar.addView(
                LayoutFactory.createListItemRow(
                        getActivity(),
                        ResourceHelper.readString(getActivity(), ResourceIds2.backText),
                        this
                )
        );
        toolbar.addView(
                LayoutFactory.createCenteredText(
                        getActivity(),
                        ResourceIds.titleText,
                        DrawableUtils.getDefaultColor(getActivity()),
                        ResourceHelper.readString(getActivity(), ResourceIds2.reviewTitle),
                        DrawableUtils.getColorCompat(getActivity(), ColorIds.background)
                )
        );
        // The action text starts empty; its id actionButton is what onClick matches to call
        // resetView.
        toolbar.addView(
                LayoutFactory.createTextView(
                        getActivity(),
                        DrawableUtils.getDefaultColor(getActivity()),
                        ResourceIds.actionButton,
                        "",
                        this,
                        0,
                        layoutParams
                )
        );

        // BELOW puts the list under the divider added at the end of this method.
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.BELOW, ResourceIds.headerDivider);

        ListView listView = new ListView(getActivity());
        listView.setId(ResourceIds.applyList);
        listView.setBackgroundColor(DrawableUtils.getColorCompat(getActivity(), ColorIds.background));
        listView.setLayoutParams(layoutParams);
        // The state is set before buildDataItems because the rows depend on it. setUiText is not
        // used here because getView() stays null until this method returns, so the title starts as
        // reviewTitle and the back row as backText.
        navigationState = readOnly ? 2 : 0;
        listView.setAdapter(new RennoLinAdapter(getActivity(), buildDataItems()));
        // Dispatches on the clicked item's type: the two header rows open their lists and the
        // submit row submits; other rows do nothing.
        listView.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
                        DebugLogger.getInstance().log("MAR_FG", "onItemClick --- START");
                        if (adapterView == null || adapterView.getItemAtPosition(position) == null) {
                            return;
                        }

                        if (adapterView.getItemAtPosition(position) instanceof CoverLetterHeaderItem) {
                            DebugLogger.getInstance().log("MAR_FG", "onItemClick --- showCoverLetters");
                            showCoverLetters();
                        } else if (adapterView.getItemAtPosition(position) instanceof ResumeHeaderItem) {
                            DebugLogger.getInstance().log("MAR_FG", "onItemClick --- showResumeList");
                            showResumeList();
                        } else if (adapterView.getItemAtPosition(position) instanceof SubmitItem) {
                            // isListReady is true whenever the list holds a RennoLinAdapter, as
                            // every adapter set by this fragment is one. The submit then calls
                            // callback.updateField with -1, an empty string and -1.
                            if (isListReady()) {
                                if (callback != null) {
                                    callback.updateField(-1, "", -1);
                                }
                            }
                        } else if (adapterView.getAdapter().getItem(position) instanceof CoverLetterHeaderItem) {
                            DebugLogger.getInstance().logIfMoap("MoAppOpsFG", "onItemClick --- instance of MoapCoverLetterDetail");
                            showCoverLetters();
                        } else if (adapterView.getAdapter().getItem(position) instanceof ResumeHeaderItem) {
                            DebugLogger.getInstance().logIfMoap("MoAppOpsFG", "onItemClick --- instance of MoapCoverLetterDetail");
                            showResumeList();
                        }
                    }
                }
        );

        // The viewGroup parameter is replaced by this new root, tagged "RennoLinModuleFG".
        // Children are added in the order toolbar, divider, list.
        viewGroup = LayoutFactory.createColoredTaggedLayout(
                getActivity(),
                DrawableUtils.getColorCompat(getActivity(), ColorIds.background),
                this,
                "RennoLinModuleFG"
        );

        viewGroup.addView(toolbar);
        viewGroup.addView(
                LayoutFactory.createPlainLayout(
                        getActivity(),
                        ResourceIds.headerDivider,
                        ResourceIds.headerBar
                )
        );
        viewGroup.addView(listView);

        return(viewGroup);
    }

    /**
     * Closes the keyboard, then in read-only mode finishes the activity and stops. Otherwise, a
     * list state returns to state 0, and state 0 reports to host3.onCountSet with this class name
     * and 0.
     */
    @Override
    public void onHardwareBack() {
        super.onHardwareBack();

        hideKeyboard();

        if (readOnly) {
            if (getActivity() != null) {
                getActivity().finish();
            }

            return;
        }

        if (navigationState == 2 || navigationState == 1) {
            setDisplayMode(0);
        } else {
            if (host3 != null) {
                host3.onCountSet(ApplyModuleFragment.class.getName(), 0);
            }
        }
    }

    /**
     * Forces state 0 before setting texts and rows, whatever list was showing. The existing
     * RennoLinAdapter is refilled in place when present; otherwise a new one is set.
     */
    public void refreshList() {
        navigationState = 0;

        DebugLogger.getInstance().log(
                "MAR_FG",
                "updateUI --- START, navigationState:" + navigationState
        );

        // Without a view, only the state resets.
        if (getView() != null && getView().findViewById(ResourceIds.applyList) != null) {
            ListView listView = (ListView) getView().findViewById(ResourceIds.applyList);
            setUiText(ResourceIds.titleText, true, false);
            setUiText(ResourceIds.backLabel, false, false);

            if (listView.getAdapter() != null && listView.getAdapter() instanceof RennoLinAdapter) {
                RennoLinAdapter adapter = (RennoLinAdapter) listView.getAdapter();
                adapter.clearItems();
                // Rows are replaced on the existing adapter, and notifyDataSetChanged makes the
                // ListView redraw them.
                adapter.getItems().addAll(buildDataItems());
                adapter.notifyDataSetChanged();
            } else {
                listView.setAdapter(
                        new RennoLinAdapter(
                                getActivity(),
                                buildDataItems()
                        )
                );
            }
        }
    }

    /**
     * Replaces the list with one HeaderItem holding nextSteps, or the default next-steps text when
     * nextSteps is null or blank. The state becomes 0, so a back press outside read-only mode goes
     * to host3.onCountSet, and clicks on the lone header row do nothing.
     */
    public void showNextSteps(String nextSteps) {
        DebugLogger.getInstance().logIfMoap("MAR_FG", "showNextSteps --- START");
        addFragmentTrace("|showApplyNextSteps");

        navigationState = 0;
        // Passing true gives the back label nextStepsBackText; the title ignores the flag and
        // shows reviewTitle.
        setUiText(ResourceIds.titleText, true, true);
        setUiText(ResourceIds.backLabel, false, true);

        if (getView() != null && getView().findViewById(ResourceIds.applyList) != null) {
            ListView listView = (ListView) getView().findViewById(ResourceIds.applyList);

            ArrayList list = new ArrayList();

            if (listView != null) {
                if (nextSteps != null && !"".equals(nextSteps.trim())) {
                    DebugLogger.getInstance().logIfMoap(
                            "MAR_FG",
                            "showNextSteps, next steps description:" + nextSteps
                    );
                    list.add(new HeaderItem(nextSteps));
                } else {
                    DebugLogger.getInstance().logIfMoap("MAR_FG", "showNextSteps --- Thanks for applying");
                    list.add(new HeaderItem(ResourceHelper.readString(getActivity(), ResourceIds2.defaultNextStepsText)));
                }
                BaseAdapter adapter = new RennoLinAdapter(getActivity(), list);

                listView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        }
    }

    public void markSelected(String pageName, int position) {
        if (getView() != null && getView().findViewById(ResourceIds.applyList) != null
        && pageName != null && !"".equals(pageName.trim()) && position >= 0) {
            ListView listView = (ListView) getView().findViewById(ResourceIds.applyList);
            if (listView != null && listView.getAdapter() != null &&
                    listView.getAdapter() instanceof RennoLinAdapter) {
                RennoLinAdapter adapter = (RennoLinAdapter) listView.getAdapter();

                if (adapter.getItems() != null) {
                    // Entries are walked without being changed.
                    for (ListEntry entry : (ArrayList<ListEntry>) adapter.getItems()) {
                    }
                }
            }
        }
    }

    /**
     * Flips the first SubmitItem found and redraws. Lists without one, such as states 1 and 2 or
     * the next-steps view, are left unchanged. The next buildDataItems call recomputes the flag
     * from the callback, overriding this.
     */
    public void setSubmitEnabled(boolean enabled) {
        if (getView() != null && getView().findViewById(ResourceIds.applyList) != null
        && getView().findViewById(ResourceIds.applyList) instanceof ListView) {
            ListView listView = (ListView) getView().findViewById(ResourceIds.applyList);
            if (listView.getAdapter() != null && listView.getAdapter().getCount() > 0
                    && listView.getAdapter() instanceof RennoLinAdapter) {
                int count = listView.getAdapter().getCount();

                for (int i = 0; i < count; i++) {
                    if (listView.getAdapter().getItem(i) != null &&
                            listView.getAdapter().getItem(i) instanceof SubmitItem) {
                        SubmitItem item = (SubmitItem) listView.getAdapter().getItem(i);
                        item.setEnabled(enabled);
                        ((RennoLinAdapter) listView.getAdapter()).notifyDataSetChanged();
                        break;
                    }
                }
            }
        }
    }
}
