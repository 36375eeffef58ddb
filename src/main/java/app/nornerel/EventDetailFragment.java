/*
 * Shows a form for one event in a ListView built in code, fills it from the event stored in
 * RegistrationSession and forwards edits and choices to the hosting activity. The list holds
 * section headers, editable rows typed 2 to 10, then either a registrants header with one
 * ApplicantRecord per guest or, for a new event, a save row. An event with a nonblank title counts
 * as existing and its rows ignore clicks. FormAdapter callbacks route to collectEventData,
 * handleRegistrantClick and storeCredentials, while the host pushes picked values back through
 * updateEventDataEntry, which writes the same value map that collectEventData reads.
 */
package app.nornerel;

import app.contacts.ApplicantRecord;
import app.contacts.CacheConfig;
import app.contacts.DetailedEvent;
import app.contacts.EventData;
import app.contacts.ExtendedEvent;
import app.dialog2.MessageDialogBuilder;
import app.eligibility.QuickRegistration;
import app.layout.DrawableUtils;
import app.login.BaseFragment;
import app.nav.EventListener;
import app.profile.RegistrationFlow;
import app.profile.RegistrationSession;
import app.profile.StatusListener;
import app.res3.ColorIds;
import app.res3.ResourceIds;
import app.res3.ResourceIds2;
import app.ui2.FormAdapter;
import app.ui3.LayoutFactory;
import app.util2.AppConfig;
import app.util2.DebugLogger;
import app.util2.DeviceUtils;
import app.util2.ResourceHelper;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class EventDetailFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Cleared by setEventListData for existing events; gates the location pickers in onItemClick
     * and is handed to the rebuilt FormAdapter.
     */
    private boolean mItemClickEnabled;
    /**
     * Both listeners are the host activity cast in onAttach; they stay null before attach, which
     * is why each use checks them.
     */
    private EventListener mHost;
    private RegistrationFlow mEventListener;
    /**
     * Id sent with storeCredentials; setEventListData sets it from the event id, else the date id,
     * else empty.
     */
    private String mEventName;

    public EventDetailFragment() {
        super();
        this.mItemClickEnabled = true;
        this.mEventName = null;
    }

    /**
     * Builds a new event from the adapter values keyed by row type: 2 title, 3 date, 4 notes, 6 to
     * 10 address, city, county and state. A missing key becomes "". The event goes to the host
     * only if isComplete(); otherwise the user is asked to complete the required fields.
     */
    private void collectEventData() {
        // Each guard below returns silently, so a call before the view exists or on an empty or
        // foreign adapter saves nothing.
        if(this.getContext() != null) {
            if(this.getView() == null) {
                return;
            }

            if(this.getView().findViewById(ResourceIds.eventList) == null) {
                return;
            }

            ListView listView = (ListView)this.getView().findViewById(ResourceIds.eventList);
            if(listView.getAdapter() != null) {
                if(listView.getAdapter().getCount() == 0) {
                    return;
                }

                if(!(listView.getAdapter() instanceof FormAdapter)) {
                    return;
                }

                // This is the same map updateEventDataEntry writes, keyed by row type.
                SparseArray values = ((FormAdapter)listView.getAdapter()).getValues();
                if(values != null) {
                    if(values.size() != 0) {
                        // One timestamp serves as both ids, so for example now = 1234 gives dateId
                        // 1234 and eventId "1234"; the form has no row for either.
                        long now = System.currentTimeMillis();
                        ExtendedEvent event = new ExtendedEvent();
                        event.setDate(((String)values.get(3, "")));
                        event.setDateId(now);
                        event.setEventId(String.valueOf(now));
                        event.setTitle(((String)values.get(2, "")));
                        event.setNotes(((String)values.get(4, "")));
                        event.setAddress1(((String)values.get(6, "")));
                        event.setAddress2(((String)values.get(7, "")));
                        event.setCity(((String)values.get(8, "")));
                        event.setCounty(((String)values.get(9, "")));
                        event.setState(((String)values.get(10, "")));
                        if(event.isComplete()) {
                            // The data field is filled from getKey() only after the completeness
                            // check, just before the event goes to the host.
                            event.setData(event.getKey());
                            if(this.mEventListener != null) {
                                // With no listener attached, a complete event is dropped without
                                // any feedback.
                                this.mEventListener.setApplicant(event);
                            }
                        }
                        else {
                            DebugLogger.getInstance().log("FIED_FG", "collectEventData --- event:" + event.toString());
                            // Incomplete events are logged and the user sees the common detail
                            // error text; nothing reaches the host.
                            new MessageDialogBuilder(this.getContext(), 411, "", ResourceHelper.readString(this.getContext(), ResourceIds2.detailErrorCommon), false).show();
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns a CacheConfig for the first EventData row whose type matches, or null for -1, a
     * missing view, a non-FormAdapter list or no match. onItemClick asks for type 10, the state
     * row, to pick the state passed to the city and county choosers.
     */
    private CacheConfig getIdentifier(int type) {
        if(this.getContext() == null || this.getView() == null || this.getView().findViewById(ResourceIds.eventList) == null || type == -1) {
            return null;
        }

        ListView listView = (ListView)this.getView().findViewById(ResourceIds.eventList);
        if(listView.getAdapter() != null && listView.getAdapter().getCount() > 0 && listView.getAdapter() instanceof FormAdapter) {
            FormAdapter adapter = (FormAdapter)listView.getAdapter();
            for(int index = 0; index < adapter.getCount(); ++index) {
                if(adapter.getItem(index) != null && adapter.getItem(index) instanceof EventData) {
                    EventData item = (EventData)adapter.getItem(index);
                    if(item.getType() == type) {
                        // A row with null data yields an empty string rather than null.
                        CacheConfig identifier = new CacheConfig(type, "", item.getData() != null ? item.getData() : "");
                        DebugLogger.getInstance().log("FEDFG", "getIdentifier --- resource Identifier:" + identifier.toString());
                        return identifier;
                    }
                }
            }
        }

        return null;
    }

    /**
     * Forwards the ApplicantRecord at position to the host: applyEvent when apply is true,
     * setEvent otherwise.
     */
    private void handleRegistrantClick(boolean apply, int position) {
        if(this.getContext() != null) {
            if(this.getView() == null) {
                return;
            }

            if(this.getView().findViewById(ResourceIds.eventList) == null) {
                return;
            }

            ListView listView = (ListView)this.getView().findViewById(ResourceIds.eventList);
            if(listView.getAdapter() != null) {
                if(!(listView.getAdapter() instanceof FormAdapter)) {
                    return;
                }

                // Negative positions fall through without action; positions past the end,
                // non-record rows and records with null getRecord() are ignored too.
                if(position >= 0) {
                    if(position >= listView.getCount()) {
                        return;
                    }

                    if(listView.getAdapter().getItem(position) == null) {
                        return;
                    }

                    if(!(listView.getAdapter().getItem(position) instanceof ApplicantRecord)) {
                        return;
                    }

                    ApplicantRecord record = (ApplicantRecord)listView.getAdapter().getItem(position);
                    if(record.getRecord() != null) {
                        if(apply) {
                            if(this.mEventListener != null) {
                                this.mEventListener.applyEvent(record.getRecord());
                            }
                        }
                        else if(this.mEventListener != null) {
                            this.mEventListener.setEvent(record.getRecord());
                        }
                    }
                }
            }
        }
    }

    /**
     * Replaces the whole adapter from an event, so values held only by the old adapter are not
     * carried over.
     */
    private void setEventListData(ExtendedEvent event) {
        DebugLogger.getInstance().log("FIED_FG", "setEventListData --- START");
        if(this.getContext() == null || this.getView() == null || this.getView().findViewById(ResourceIds.eventList) == null) {
            return;
        }

        ExtendedEvent current;
        // A null event yields a blank form, which then counts as new since its title is null.
        if(event == null) {
            DebugLogger.getInstance().log("FIED_FG", "setEventListData --- need a new instance");
            current = new ExtendedEvent();
        }
        else {
            current = event;
        }

        // Network state is sampled once per rebuild here and passed to the new adapter.
        boolean connected = DeviceUtils.isNetworkConnected(this.getContext());
        // Existing means a title that is not blank after trimming; for example "  " counts as new
        // and keeps rows clickable.
        boolean existing = current.getTitle() != null && !"".equals(current.getTitle().trim());
        // The title label is set only for existing events and only if a TextView with that id is
        // present in the view.
        if(existing && this.getView().findViewById(ResourceIds.eventTitle) != null && this.getView().findViewById(ResourceIds.eventTitle) instanceof TextView) {
            DebugLogger.getInstance().log("FIED_FG", "setEventListData --- set event title label with existing event data:" + current.toString());
            ((TextView)this.getView().findViewById(ResourceIds.eventTitle)).setText(current.getTitle());
        }

        // Example: eventId " " with dateId 42 gives "42"; a blank eventId with dateId 0 gives "".
        this.mEventName = current.getEventId() != null && !"".equals(current.getEventId().trim()) ? current.getEventId() : (current.getDateId() > 0L ? String.valueOf(current.getDateId()) : "");
        // Only new events allow the city, county and state pickers.
        this.mItemClickEnabled = !existing;
        ArrayList items = new ArrayList();
        // Row type numbers here are the same keys collectEventData and updateEventDataEntry use;
        // types 1 and 5 are section headers without values.
        items.add(new DetailedEvent(1, ResourceHelper.readString(this.getContext(), ResourceIds2.eventInfoHeader)));
        items.add(new EventData(2, EventData.getPrimaryLabel(this.getContext(), 2), current.getTitle() != null ? current.getTitle() : ""));
        items.add(new EventData(3, EventData.getPrimaryLabel(this.getContext(), 3), current.getDate() != null ? current.getDate() : ""));
        items.add(new EventData(4, EventData.getPrimaryLabel(this.getContext(), 4), current.getNotes() != null ? current.getNotes() : ""));
        items.add(new DetailedEvent(5, ResourceHelper.readString(this.getContext(), ResourceIds2.locationHeader)));
        items.add(new EventData(6, EventData.getPrimaryLabel(this.getContext(), 6), current.getAddress1() != null ? current.getAddress1() : ""));
        items.add(new EventData(7, EventData.getPrimaryLabel(this.getContext(), 7), current.getAddress2() != null ? current.getAddress2() : ""));
        items.add(new EventData(8, EventData.getPrimaryLabel(this.getContext(), 8), current.getCity() != null ? current.getCity() : ""));
        items.add(new EventData(9, EventData.getPrimaryLabel(this.getContext(), 9), current.getCounty() != null ? current.getCounty() : ""));
        items.add(new EventData(10, EventData.getPrimaryLabel(this.getContext(), 10), current.getState() != null ? current.getState() : ""));
        if(existing) {
            DebugLogger.getInstance().log("FIED_FG", "setEventListData --- existing event");
            // The registrants header carries the event id or "" and the date id or 0.
            DetailedEvent registrantsHeader = new DetailedEvent(11, ResourceHelper.readString(this.getContext(), ResourceIds2.registrantsHeader), current.getEventId() != null && !"".equals(current.getEventId().trim()) ? current.getEventId() : "", current.getDateId() > 0L ? current.getDateId() : 0L);
            items.add(registrantsHeader);
            if(current.getGuests() != null && current.getGuests().size() > 0) {
                DebugLogger.getInstance().log("FIED_FG", "setEventListData --- has registrants");
                for(Object guest : current.getGuests()) {
                    if(guest != null) {
                        // Each non-null guest is cast to QuickRegistration, so any other element
                        // type throws ClassCastException here.
                        ApplicantRecord record = new ApplicantRecord((QuickRegistration)guest);
                        DebugLogger.getInstance().log("FIED_FG", "setEventListData --- add individual record:" + record.toString());
                        items.add(record);
                    }
                }
            }
        }
        else {
            DebugLogger.getInstance().log("FIED_FG", "setEventListData --- EVENT_DATA_SAVE");
            // New events end with the save row instead of a registrants list.
            items.add(new DetailedEvent(12, ResourceHelper.readString(this.getContext(), ResourceIds2.saveEvent)));
        }

        // The field map is derived from the current event and given to the adapter alongside the
        // rows.
        SparseArray fieldMap = EventData.buildFieldMap(this.getContext(), current);
        ((ListView)this.getView().findViewById(ResourceIds.eventList)).setAdapter(new FormAdapter(this.getContext(), items, fieldMap, new StatusListener() {
            // Passes the adapter's string and mEventName to storeCredentials; mEventName is read
            // at call time, so a later rebuild changes the id sent.
            @Override
            public void onError(String value) {
                if(EventDetailFragment.this.mEventListener != null) {
                    EventDetailFragment.this.mEventListener.storeCredentials(value, EventDetailFragment.this.mEventName);
                }
            }

            @Override
            public void onStateChanged(boolean apply, int position) {
                EventDetailFragment.this.handleRegistrantClick(apply, position);
            }

            @Override
            public void onComplete() {
                EventDetailFragment.this.collectEventData();
            }
        }, this.mItemClickEnabled, connected));
    }

    @Override
    public void onHardwareBack() {
        super.onHardwareBack();
        // Tells the host count 0 with this screen's tag after the base back handling.
        if(this.mHost != null) {
            this.mHost.onCountSet("NorneRelEventDetailFG", 0);
        }
    }

    /**
     * Writes a value chosen elsewhere into the matching row and into the adapter's value map, then
     * redraws.
     */
    public void updateEventDataEntry(int dataType, String inputOption) {
        DebugLogger.getInstance().log("FIED_FG", "updateEventDataEntry --- START, inputOption:" + (inputOption != null ? inputOption : "") + ", dataType:" + dataType);
        if(this.getContext() != null) {
            if(this.getView() == null) {
                return;
            }

            if(this.getView().findViewById(ResourceIds.eventList) == null) {
                return;
            }

            ListView listView = (ListView)this.getView().findViewById(ResourceIds.eventList);
            // maps the incoming data type to the type of the list row to update
            int rowType = -1;
            switch(dataType) {
                case 10: {
                    rowType = 10;
                    break;
                }
                case 11: {
                    rowType = 8;
                    break;
                }
                case 12: {
                    rowType = 9;
                    break;
                }
                default: {
                    // Type 3 has no case of its own and is caught in default; every other unmapped
                    // type leaves rowType at -1 and returns.
                    if(dataType == 3) {
                        rowType = 3;
                        break;
                    }

                    break;
                }
            }

            if(rowType == -1) {
                return;
            }

            DebugLogger.getInstance().log("FIED_FG", "updateEventDataEntry --- update");
            if(listView.getAdapter() != null) {
                // An empty adapter is left untouched, so a value arriving before setEventListData
                // is lost.
                if(listView.getAdapter().getCount() > 0) {
                    if(!(listView.getAdapter() instanceof FormAdapter)) {
                        return;
                    }

                    FormAdapter adapter = (FormAdapter)listView.getAdapter();
                    for(int index = 0; index < adapter.getCount(); ++index) {
                        if(adapter.getItem(index) != null && adapter.getItem(index) instanceof EventData) {
                            EventData item = (EventData)adapter.getItem(index);
                            // Example: dataType 11 with "X" sets the first row of type 8, the
                            // city, to "X"; the break stops at that first match.
                            if(item.getType() == rowType) {
                                item.setData(inputOption != null ? inputOption : "");
                                break;
                            }
                        }
                    }

                    if(adapter.getValues() != null) {
                        // Keying the map by row type is what lets collectEventData read the new
                        // value, for example key 8 as the city.
                        adapter.getValues().put(rowType, inputOption == null ? "" : inputOption);
                    }

                    // Redraws rows so the new text shows.
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Loads the event that EventListFragment put into RegistrationSession once the list view
     * exists. A null event produces a blank form.
     */
    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        ExtendedEvent current = RegistrationSession.getInstance().getApplicant();
        this.setEventListData(current);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both casts throw ClassCastException unless the host activity implements EventListener
        // and RegistrationFlow.
        this.mHost = (EventListener)context;
        this.mEventListener = (RegistrationFlow)context;
    }

    @Override
    public void onClick(View view) {
        if(view == null) {
            return;
        }

        // The back row in the header is built with this fragment as its click listener.
        if(view.getId() == ResourceIds.backButton || view.getId() == ResourceIds.backIcon) {
            this.onHardwareBack();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // The header bar gets a top margin from the configured height in AppConfig.
        int topMargin = AppConfig.getInstance().getConfigHeight();
        RelativeLayout header = LayoutFactory.createBarLayout(this.getContext(), ResourceIds.header, DrawableUtils.getColorCompat(this.getContext(), ColorIds.background), topMargin, View.NO_ID);
        header.addView(LayoutFactory.createListItemRow(this.getContext(), ResourceHelper.readString(this.getContext(), ResourceIds2.backLabel), this));
        // The label text is fixed, even when an existing event is loaded later.
        LayoutFactory.addSeparatedLabel(this.getContext(), header, "New Event");
        RelativeLayout.LayoutParams listParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Relies on the divider added below carrying ResourceIds.headerDivider.
        listParams.addRule(RelativeLayout.BELOW, ResourceIds.headerDivider);
        ListView listView = new ListView(this.getContext());
        listView.setBackgroundColor(DrawableUtils.getColorCompat(this.getContext(), ColorIds.background));
        listView.setId(ResourceIds.eventList);
        // Placeholder empty adapter with clicks enabled; setEventListData replaces it once the
        // activity is created.
        listView.setAdapter(new FormAdapter(this.getContext(), new ArrayList(), new SparseArray(), new StatusListener() {
            @Override
            public void onError(String value) {
                if(EventDetailFragment.this.mEventListener != null) {
                    // Same routing as the adapter built in setEventListData.
                    EventDetailFragment.this.mEventListener.storeCredentials(value, EventDetailFragment.this.mEventName);
                }
            }

            @Override
            public void onStateChanged(boolean apply, int position) {
                EventDetailFragment.this.handleRegistrantClick(apply, position);
            }

            @Override
            public void onComplete() {
                EventDetailFragment.this.collectEventData();
            }
        }, true));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView parent, View view, int position, long id) {
                // Only EventData rows react, and only while mItemClickEnabled is true, that is,
                // for a new event.
                if(parent != null && parent.getAdapter() instanceof FormAdapter && parent.getItemAtPosition(position) != null && parent.getItemAtPosition(position) instanceof EventData) {
                    if(!EventDetailFragment.this.mItemClickEnabled) {
                        return;
                    }

                    EventData item = (EventData)parent.getItemAtPosition(position);
                    switch(item.getType()) {
                        case 8:
                        case 9: {
                            DebugLogger.getInstance().log("FIED_FG", "onItemClick --- choose location data --- " + (item.getType() == 8 ? "city" : "county"));
                            // City and county pickers need a state: the value from the state row's
                            // identifier if nonblank, else the default state text.
                            CacheConfig identifier = EventDetailFragment.this.getIdentifier(10);
                            String state = ResourceHelper.readString(EventDetailFragment.this.getContext(), ResourceIds2.defaultState);
                            if(identifier != null && identifier.getSecondaryCache() != null && !"".equals(identifier.getSecondaryCache())) {
                                state = identifier.getSecondaryCache();
                            }

                            if(EventDetailFragment.this.mEventListener != null) {
                                // setValueAt gets the clicked row type, 8 or 9, together with the
                                // chosen state.
                                EventDetailFragment.this.mEventListener.setValueAt(item.getType(), state);
                            }

                            break;
                        }
                        case 10: {
                            DebugLogger.getInstance().log("FIED_FG", "onItemClick --- choose location data --- state");
                            if(EventDetailFragment.this.mEventListener != null) {
                                // The state row asks the host with an empty value instead of a
                                // state.
                                EventDetailFragment.this.mEventListener.setValueAt(item.getType(), "");
                            }

                            break;
                        }
                        default: {
                            // Other row types are only logged.
                            DebugLogger.getInstance().log("FIED_FG", "onItemClick --- default");
                            break;
                        }
                    }
                }
            }
        });
        listView.setLayoutParams(listParams);
        ViewGroup root = LayoutFactory.createColoredTaggedLayout(this.getContext(), DrawableUtils.getColorCompat(this.getContext(), ColorIds.background), null, null);
        root.addView(header);
        // createPlainLayout gets the divider id and the header id; the list's BELOW rule depends
        // on that divider id.
        root.addView(LayoutFactory.createPlainLayout(this.getContext(), ResourceIds.headerDivider, ResourceIds.header));
        root.addView(listView);
        return root;
    }
}
