/*
 * Lists the apply options taken from callback.getApplicationDetail(), under a header bar with a
 * centered title and a back row. onCreateView installs an empty RennoLinAdapter, and
 * onActivityCreated refills it with buildApplyMethods. That method puts an optional UsCitizenItem
 * first, then one ApplyMethodItem per valid option. Tapping a method not yet applied passes its
 * method id to callback.selectItem, then calls callback.refresh. The back controls and the
 * hardware back both end in onHardwareBack, which calls host3.isFlagSet and
 * callback.setBusy(true).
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

import app.rennolin.items.ApplyMethodItem;

import app.rennolin.items.UsCitizenItem;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranetro.gsimobilewslib.mobile_apply.model.AllowedApplyOptions;
import com.dranetro.gsimobilewslib.mobile_apply.responses.VosJobApplicationDetailResponse;

import java.util.ArrayList;

public class ApplyOptionsFragment extends ApplyBaseFragment implements View.OnClickListener {

    /**
     * The attaching context, cast in onAttach; it is null until then, and each use checks it.
     */
    private JobApplyView callback = null;

    /**
     * With a callback, the detail may be null, which every check below tolerates and which yields
     * an empty list. Without a callback, a newly constructed response is read instead.
     */
    private ArrayList buildApplyMethods() {
        VosJobApplicationDetailResponse applicationDetailData = null;

        if (callback != null) {
            applicationDetailData = callback.getApplicationDetail();
        } else {
            applicationDetailData = new VosJobApplicationDetailResponse();
        }

        ArrayList list = new ArrayList();
        // The hiring requirements test only writes a log line and adds no row.
        if (applicationDetailData != null && applicationDetailData.getRequirements() != null &&
                applicationDetailData.getRequirements().getHiringRequirements() != null
        && !"".equals(applicationDetailData.getRequirements().getHiringRequirements().trim())) {
            DebugLogger.getInstance().logIfMoap("MAOFG", "getApplyMethods --- Requirements are not null");
        }

        // A non-blank citizen message becomes the first row, ahead of all method rows.
        if (applicationDetailData != null && applicationDetailData.getUSCitizenMessage() != null
        && !"".equals(applicationDetailData.getUSCitizenMessage().trim())) {
            DebugLogger.getInstance().logIfMoap("MAOFG", "getApplyMethods --- getUSCitizenMessage is NOT null");
            UsCitizenItem item = new UsCitizenItem(applicationDetailData.getUSCitizenMessage());
            list.add(item);
        } else {
            DebugLogger.getInstance().logIfMoap("MAOFG", "getApplyMethods --- no message");
        }

        if (applicationDetailData != null && applicationDetailData.getApplyOptions() != null
        && applicationDetailData.getApplyOptions().size() > 0) {
            DebugLogger.getInstance().logIfMoap("MAOFG", "getApplyMethods --- apply options are not null");
            for (AllowedApplyOptions method : applicationDetailData.getApplyOptions()) {
                // Options are skipped when null, when the description is null or empty, or when
                // the id is negative. A whitespace-only description passes, since it is not
                // trimmed here.
                if (method != null && method.getMethodDescription() != null
                        && !"".equals(method.getMethodDescription()) && method.getId() >= 0) {
                    DebugLogger.getInstance().logIfMoap("MAOFG", "getApplyMethods --- method description is not null or blank");
                    ApplyMethodItem item = new ApplyMethodItem();

                    // setAlreadyApplied is only ever called with true; otherwise the item keeps
                    // its default.
                    if (method.getAlreadyApplied()) {
                        DebugLogger.getInstance().logIfMoap("MAOFG", "getApplyMethods --- already applied");
                        item.setAlreadyApplied(method.getAlreadyApplied());
                    } else {
                        DebugLogger.getInstance().logIfMoap("MAOFG", "getApplyMethods --- has not applied");
                    }

                    // The applied date and the disclaimer are copied only when non-null.
                    if (method.getAppliedDate() != null) {
                        DebugLogger.getInstance().logIfMoap("MAOFG", "getApplyMethods --- applied date: " + method.getAppliedDate());
                        item.setAppliedDate(method.getAppliedDate());
                    }

                    if (method.getDisclaimerMessage() != null) {
                        DebugLogger.getInstance().logIfMoap("MAOFG", "getApplyMethods --- disclaimer: " + method.getDisclaimerMessage());
                        item.setDisclaimer(method.getDisclaimerMessage());
                    }

                    if (method.getMethodDescription() != null) {
                        DebugLogger.getInstance().logIfMoap("MAOFG", "getApplyMethods --- description: " + method.getMethodDescription());
                        item.setMethodDescription(method.getMethodDescription());
                    } else {
                        item.setMethodDescription("");
                    }

                    // An empty long description and a null one both become "", so the item never
                    // receives null here.
                    if (method.getLongDescription() != null && !method.getLongDescription().equalsIgnoreCase("")) {
                        DebugLogger.getInstance().logIfMoap("MAOFG", "getApplyMethods --- long description: " + method.getLongDescription());
                        item.setLongDescription(method.getLongDescription());
                    } else {
                        item.setLongDescription("");
                    }

                    // Ids 0 to 9, 13 and 14 are copied as they are; any other non-negative id
                    // becomes 0. For example, an option with id 12 is stored with method id 0.
                    switch (method.getId()) {
                        case 0:
                            item.setMethodId(0);
                            break;
                        case 1:
                            item.setMethodId(1);
                            break;
                        case 2:
                            item.setMethodId(2);
                            break;
                        case 3:
                            item.setMethodId(3);
                            break;
                        case 4:
                            item.setMethodId(4);
                            break;
                        case 5:
                            item.setMethodId(5);
                            break;
                        case 6:
                            item.setMethodId(6);
                            break;
                        case 7:
                            item.setMethodId(7);
                            break;
                        case 8:
                            item.setMethodId(8);
                            break;
                        case 9:
                            item.setMethodId(9);
                            break;
                        case 13:
                            item.setMethodId(13);
                            break;
                        case 14:
                            item.setMethodId(14);
                            break;
                        default:
                            item.setMethodId(0);
                            break;
                    }

                    DebugLogger.getInstance().logIfMoap("MAOFG", "getApplyMethods --- method:" + item.toString());
                    list.add(item);
                }
            }
        }
        DebugLogger.getInstance().logIfMoap("MAOFG", "getApplyMethods --- list is not null and has a size of " + list.size());
        return(list);
    }

    /**
     * Back here never finishes the activity. It hides the keyboard, calls host3.isFlagSet with
     * this class name, then calls callback.setBusy(true), each only when that reference is set.
     */
    @Override
    public void onHardwareBack() {
        super.onHardwareBack();

        hideKeyboard();

        if (host3 != null) {
            host3.isFlagSet(ApplyOptionsFragment.class.getName());
        }

        if (callback != null) {
            callback.setBusy(true);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after onCreateView, which installed an empty RennoLinAdapter. Refilling that
        // same adapter keeps the type the item click handler checks with instanceof. A new adapter
        // is set only when the current one is absent or of another type.
        ArrayList list = buildApplyMethods();

        // Nothing is filled when the view or the list is missing.
        if (getView() != null && getView().findViewById(ResourceIds.applyList) != null) {
            ListView listView = (ListView) getView().findViewById(ResourceIds.applyList);
            if (listView.getAdapter() != null && listView.getAdapter() instanceof RennoLinAdapter) {
                RennoLinAdapter adapter = (RennoLinAdapter) listView.getAdapter();
                adapter.clearItems();
                adapter.getItems().addAll(list);
                adapter.notifyDataSetChanged();
            } else {
                listView.setAdapter(
                        new RennoLinAdapter(
                                getActivity(),
                                list
                        )
                );
            }
        }
    }

    /**
     * super.onAttach sets host3; this cast throws ClassCastException when the context is not a
     * JobApplyView.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        callback = (JobApplyView) context;
    }

    /**
     * The back button, label and container ids all lead to onHardwareBack; any other view is
     * ignored.
     */
    @Override
    public void onClick(View view) {
        if (view == null) {
            return;
        }

        if (view.getId() == ResourceIds.backButton ||
                view.getId() == ResourceIds.backLabel ||
                view.getId() == ResourceIds.backContainer) {
            onHardwareBack();
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Bundle.getInt returns 0 for a missing VIEW_HEIGHT key, so the height is 0 unless the key
        // is set.
        int viewHeight = 0;

        if (getArguments() != null) {
            viewHeight = getArguments().getInt("VIEW_HEIGHT");
        }

        // The title sits in the middle of the header bar.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

        // The title is built directly here, at 18sp and centered in the bar by the rules above.
        TextView label = new TextView(getActivity());
        label.setGravity(Gravity.CENTER);
        label.setId(ResourceIds.titleText);
        label.setLayoutParams(layoutParams);
        label.setText(ResourceHelper.readString(getActivity(), ResourceIds2.applyOptionsTitle));
        label.setTextColor(DrawableUtils.getDefaultColor(getActivity()));
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0F);

        ViewGroup toolbar = LayoutFactory.createBarLayout(
                getActivity(),
                ResourceIds.headerBar,
                DrawableUtils.getColorCompat(getActivity(), ColorIds.background),
                viewHeight,
                View.NO_ID
        );
        toolbar.addView(label);
        // The back row is added after the title, so it comes later in the bar's child order.
        toolbar.addView(
                LayoutFactory.createListItemRow(
                        getActivity(),
                        ResourceHelper.readString(getActivity(), ResourceIds2.backText),
                        this
                )
        );

        // Full width with wrapped height. BELOW anchors the list
        // under the view with id headerDivider, which is added at the end of this method.
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.BELOW, ResourceIds.headerDivider);

        ListView listView = new ListView(getActivity());
        listView.setId(ResourceIds.applyList);
        // An empty RennoLinAdapter is set now, so onActivityCreated refills it in place.
        listView.setAdapter(new RennoLinAdapter(getActivity(), new ArrayList()));
        listView.setLayoutParams(layoutParams);
        listView.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView adapterView, View view, int position,
                                            long id) {
                        // Rows that are not ApplyMethodItem, such as the citizen message, and
                        // clicks on an adapter of another type do nothing.
                        if (adapterView.getAdapter().getItem(position) == null ||
                                !(adapterView.getAdapter() instanceof RennoLinAdapter) ||
                                !(adapterView.getAdapter().getItem(position) instanceof ApplyMethodItem)) {
                            return;
                        }

                        ApplyMethodItem item = (ApplyMethodItem)
                                adapterView.getAdapter().getItem(position);
                        // Options already applied to cannot be selected.
                        if (item.isAlreadyApplied()) {
                            DebugLogger.getInstance().logIfMoap("MoAppOpsFG", "onItemClick --- has already applied, return ");
                            return;
                        }

                        // The method name is only used for the log line.
                        String methodName = ApplyMethodItem.getMethodName(item.getMethodId());
                        DebugLogger.getInstance().logIfMoap(
                                "MoAppOpsFG",
                                "onItemClick --- method:" + methodName
                        );

                        if (callback != null) {
                            // selectItem receives the method id before refresh is called.
                            callback.selectItem(item.getMethodId());
                            callback.refresh();
                        }
                    }
                }
        );

        // The viewGroup parameter is replaced by a new root tagged "RennoLinOptionsFG", which also
        // receives this fragment.
        viewGroup = LayoutFactory.createColoredTaggedLayout(
                getActivity(),
                DrawableUtils.getColorCompat(getActivity(), ColorIds.background),
                this,
                "RennoLinOptionsFG"
        );

        viewGroup.addView(toolbar);
        // The divider with id headerDivider is placed relative to headerBar, and the list's BELOW
        // rule puts the list under this divider.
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
}
