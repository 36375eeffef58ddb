/*
 * Lists the application summaries that ProfileManager holds so that one can be picked, with a
 * close control in the header. populateList wraps each summary in a type-1 DataItem and sets the
 * rows on an OptionListAdapter. Unless the listener reports that it is editable, one type-0 row
 * holding an empty ApplicationSummary comes first. Tapping a row passes its list position and
 * DataItem to listener.navigateTo. onStart clears ProfileManager's response holder, and
 * onActivityCreated asks the listener to refresh the screen.
 */
package app.sosa;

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

import java.util.ArrayList;

import app.R;
import app.employment.ApplicationSummary;
import app.fields.DataItem;
import app.form.OptionListAdapter;
import app.layout.DrawableUtils;
import app.profile2.ProfileManager;
import app.util2.AppConfig;
import app.util2.ResourceHelper;
import app.ui3.LayoutFactory;

public class SelectFragment extends BaseSosaFragment implements View.OnClickListener {

    /**
     * Reports count 0 under this class's name to host3 when host3 is set.
     */
    @Override
    public void onHardwareBack() {
        super.onHardwareBack();
        hideKeyboard();

        if (host3!=null)
        host3
        .onCountSet(SelectFragment.class.getName(), 0);
    }

    @Override
    public void onStart() {
        // Every start clears ProfileManager's response holder by setting it to null.
        super.onStart();
        ProfileManager.getInstance().setResponseHolder(null);
    }

    public void populateList()
    {
        // Does nothing until the view with id listView exists, that is, until onCreateView has
        // run.
        if (getView()!=null && getView().findViewById(R.id.listView)!=null)
        {
            ListView
            lvList
            =
            (ListView) getView()
            .findViewById(R.id.listView);
            ArrayList<DataItem> items=new ArrayList<>();

            // The type-0 row is added when there is no listener or when the listener is not
            // editable. When present, it shifts every summary down one place, so the first summary
            // sits at position 1 instead of 0.
            if (listener==null || !listener.isEditable())
                items.add(new DataItem(0, new ApplicationSummary()));

            // The holder's list is cast directly to ArrayList<ApplicationSummary>; null entries in
            // it are skipped and get no row.
            ArrayList<ApplicationSummary>
            summaries
            =
            (ArrayList<ApplicationSummary>) ProfileManager
            .getInstance().getListHolderItems();

            for (ApplicationSummary response : summaries)
            {
                if (response!=null)
                    items.add(new DataItem(1, response));
            }

            // Each call builds a new adapter that replaces the previous one.
            lvList.setAdapter(new OptionListAdapter(getActivity(), items));
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Refreshing is left to the listener; this method does not call populateList itself.
        if (listener!=null)
        {
            listener.refreshScreen();
        }
    }

    @Override
    public void onClick(View view) {
        if (view==null)
            return;

        // Back, navigation tap and close all take the same path through onHardwareBack.
        if (view.getId()==R.id.ibBack
            ||
            view.getId()==R.id.rlNavigationTap
            ||
            view.getId()==R.id.ibClose)
            onHardwareBack();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int height = 0;

        if (getArguments()!=null)
        height = getArguments().getInt("VIEW_HEIGHT");

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams
        (
        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

        TextView titleView = new TextView(getActivity());
        titleView.setGravity(Gravity.CENTER);
        titleView.setId(R.id.tvNavigationTitle);
        titleView.setLayoutParams(params);
        titleView.setText(ResourceHelper
                          .readString(getActivity(),
                          R.string
                          .sosa_select_title));
        titleView.setTextColor(DrawableUtils.getColorCompat(getActivity(), R.color.color_button_text));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);

        ViewGroup header = LayoutFactory.createBarLayout(getActivity(), R.id.rlNavigationBar, DrawableUtils.getColorCompat(getActivity(), R.color.colorAccent), height, View.NO_ID);
        header.addView(LayoutFactory.createListItemRow(getActivity(), ResourceHelper.readString(getActivity(), R.string.action_close), this));
        header.addView(titleView);

        RelativeLayout.LayoutParams lpSeparator = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lpSeparator.addRule(RelativeLayout.BELOW, R.id.separator);

        // The padding is 20 units converted with the density from AppConfig, and it is applied to
        // all four sides of the empty-state text.
        int
        padding = DrawableUtils
        .scaleDimension(20, AppConfig.getInstance().getDensity());

        TextView tvEmpty = new TextView(getActivity());
        tvEmpty.setBackgroundColor(DrawableUtils.getColorCompat(getActivity(), R.color.color_listview_statable));
        tvEmpty.setGravity(Gravity.CENTER);
        tvEmpty.setId(R.id.emptyView);
        tvEmpty.setLayoutParams(lpSeparator);
        tvEmpty.setText(ResourceHelper.readString(getActivity(), R.string.details_applications_not_found));
        tvEmpty.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        tvEmpty.setPadding(padding, padding, padding, padding);
        // The empty-state text starts out GONE.
        tvEmpty.setVisibility(View.GONE);

        RelativeLayout.LayoutParams lpList = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The list is anchored below the empty-state text rather than directly below the
        // separator.
        lpList.addRule(RelativeLayout.BELOW, R.id.emptyView);

        ListView lvList = new ListView(getActivity());
        lvList.setId(R.id.listView);
        lvList.setLayoutParams(lpList);
        lvList
        .setOnItemClickListener
        (
        new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Only non-null DataItem rows are forwarded. The position is the raw list index,
                // so it counts the type-0 row when that row is present.
                if (adapterView!=null &&
                    adapterView.getItemAtPosition(position)!=null &&
                    adapterView
                    .getItemAtPosition
                    (
                    position
                    )
                    instanceof
                    DataItem
                    )
                {
                    DataItem dataItem = (DataItem) adapterView.getItemAtPosition(position);

                    if (listener!=null)
                        listener
                        .navigateTo
                        (
                        position, dataItem
                        );
                    }
                }
            }
        );

        // No action row is added on this page; the children are the header, the separator, the
        // empty-state text and the list, in that order.
        ViewGroup container2 = LayoutFactory
        .createColoredTaggedLayout(getActivity(),
            DrawableUtils.getColorCompat(getActivity(),
                R.color
                .colorAccent), this,

        "SosaSelectFG");

        container2.addView(header);
        container2.addView(LayoutFactory.createPlainLayout(getActivity(), R.id.separator, R.id.rlNavigationBar));
        container2.addView(tvEmpty);
        container2.addView(lvList);
        return container2;
    }
}
