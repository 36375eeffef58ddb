/*
 * Lists saved events under a header row and hands the tapped event to the detail screen through
 * RegistrationSession. onActivityCreated asks the host activity to refresh, and setEvents rebuilds
 * the adapter from the list it receives. Tapping an ExtendedEvent stores it as the session's
 * applicant and reports count 1 with this screen's tag, while the header row only logs. Back
 * presses from the header or hardware hide the keyboard and pass this screen's tag to setTitle2.
 */
package app.nornerel;

import app.contacts.ExtendedEvent;
import app.contacts.TypedEvent;
import app.layout.DrawableUtils;
import app.login.BaseFragment;
import app.nav.EventListener;
import app.profile.RegistrationFlow;
import app.profile.RegistrationSession;
import app.res3.ColorIds;
import app.res3.ResourceIds;
import app.res3.ResourceIds2;
import app.ui2.ItemAdapter;
import app.ui3.LayoutFactory;
import app.util2.AppConfig;
import app.util2.DebugLogger;
import app.util2.ResourceHelper;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import java.util.ArrayList;

public class EventListFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Both fields are the host activity cast in onAttach; they are null before attach, so each use
     * checks them.
     */
    private EventListener mHost;
    private RegistrationFlow mListener;

    public EventListFragment() {
        super();
    }

    /**
     * Asks the host for the saved events every time this view is built (the list starts empty).
     */
    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // With no host attached nothing is requested and the list stays on its empty placeholder.
        if(this.mListener != null) {
            this.mListener.refresh();
        }
    }

    @Override
    public void onHardwareBack() {
        DebugLogger.getInstance().log("FIELFG", "onHardwareActionDetected - START");
        super.onHardwareBack();
        // The keyboard is hidden before the host's setTitle2 receives this screen's tag.
        this.hideKeyboard();
        if(this.mListener != null) {
            this.mListener.setTitle2("NorneRelEventListFG");
        }
    }

    public void setEvents(ArrayList events) {
        // Logs the size, or nothing after the comma when events is null.
        DebugLogger.getInstance().log("FIELFG", "setEvents - START, events:" + (events != null ? Integer.valueOf(events.size()) : ""));
        // Without context, view or list the call does nothing, so events sent before the view
        // exists are dropped.
        if(this.getContext() != null) {
            if(this.getView() == null) {
                return;
            }

            if(this.getView().findViewById(ResourceIds.eventList) == null) {
                return;
            }

            ListView listView = (ListView)this.getView().findViewById(ResourceIds.eventList);
            ArrayList items = new ArrayList();
            // The type 0 header is always first, so a null or empty list still shows one row.
            items.add(new TypedEvent(0, ResourceHelper.readString(this.getContext(), ResourceIds2.eventListHeader)));
            if(events != null && events.size() > 0) {
                // Events are appended as given, without filtering; clicks later tell them apart
                // from the header by type.
                items.addAll(events);
            }

            // A fresh adapter replaces the old one on each call, and mListener is handed to it as
            // well.
            listView.setAdapter(new ItemAdapter(this.getContext(), items, this.mListener));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mHost = (EventListener)context;
        this.mListener = (RegistrationFlow)context;
    }

    @Override
    public void onClick(View view) {
        DebugLogger.getInstance().log("FIELFG", "onClick - START");
        if(view == null) {
            return;
        }

        // Three ids count as back here: the button, its text and its icon.
        if(view.getId() == ResourceIds.backButton || (view.getId() == ResourceIds.backText) || view.getId() == ResourceIds.backIcon) {
            this.onHardwareBack();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        int topMargin = AppConfig.getInstance().getConfigHeight();
        // These params center the header text view both horizontally and vertically.
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        titleParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        ViewGroup header = LayoutFactory.createBarLayout(this.getContext(), ResourceIds.header, DrawableUtils.getColorCompat(this.getContext(), ColorIds.background), topMargin, View.NO_ID);
        header.addView(LayoutFactory.createListItemRow(this.getContext(), ResourceHelper.readString(this.getContext(), ResourceIds2.backLabel), this));
        header.addView(LayoutFactory.createTextView(this.getContext(), 0, titleParams));
        // Unlike the detail screen, the list fills the remaining height.
        RelativeLayout.LayoutParams listParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        listParams.addRule(RelativeLayout.BELOW, ResourceIds.headerDivider);
        ListView listView = new ListView(this.getContext());
        listView.setBackgroundColor(DrawableUtils.getColorCompat(this.getContext(), ColorIds.background));
        // Empty placeholder adapter until setEvents supplies rows.
        listView.setAdapter(new ItemAdapter(this.getContext(), new ArrayList(), this.mListener));
        listView.setId(ResourceIds.eventList);
        listView.setLayoutParams(listParams);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView parent, View view, int position, long id) {
                if(parent != null && parent.getAdapter() != null && parent.getAdapter() instanceof ItemAdapter) {
                    // The header row is a TypedEvent and a click on it only logs.
                    if(parent.getItemAtPosition(position) != null && parent.getItemAtPosition(position) instanceof TypedEvent) {
                        DebugLogger.getInstance().log("FdInEvFG", "onItemClick --- use onclick event");
                    }
                    else if(parent.getItemAtPosition(position) != null && parent.getItemAtPosition(position) instanceof ExtendedEvent) {
                        DebugLogger.getInstance().log("FdInEvFG", "onItemClick --- view intake event criteria and details");
                        ExtendedEvent event = (ExtendedEvent)parent.getItemAtPosition(position);
                        // EventDetailFragment.onActivityCreated reads this event back from the session.
                        // Count 1 is then reported with this screen's tag.
                        RegistrationSession.getInstance().setApplicant(event);
                        // Without a host the event is still stored in the session, but no count is
                        // reported.
                        if(EventListFragment.this.mHost != null) {
                            EventListFragment.this.mHost.onCountSet("NorneRelEventListFG", 1);
                        }
                    }
                }
            }
        });
        // The outer layout uses the outer background colour while the list keeps the inner one.
        ViewGroup root = LayoutFactory.createColoredTaggedLayout(this.getContext(), DrawableUtils.getColorCompat(this.getContext(), ColorIds.outerBackground), null, null);
        root.addView(header);
        root.addView(LayoutFactory.createPlainLayout(this.getContext(), ResourceIds.headerDivider, ResourceIds.header));
        root.addView(listView);
        return root;
    }
}
