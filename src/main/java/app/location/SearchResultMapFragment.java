/*
 * Shows job search results as markers on a Google map and passes the user's map actions to the
 * host activity through CompositeListener. onAttach takes the host as the listener, and
 * onCreateView builds the map layer in code. onActivityCreated then attaches a SupportMapFragment
 * and asks for the map. When the map arrives it is stored in the map field, gestures and listeners
 * are set up, the camera moves to a default spot if needed, and the host gets onSearchComplete.
 * setResults groups result headers by their "lat,lng" text through buildPins and draws one marker
 * per location. A marker tap is traced back to headers in SearchState's response, and either one
 * coordinate string or a list of pins goes to the host.
 */
package app.location;

import app.util2.DebugLogger;
import app.util2.DeviceUtils;
import app.util2.ResourceHelper;
import app.util2.SearchState;
import app.util2.AppConfig;

import app.nav.CompositeListener;

import app.res3.ColorIds;
import app.res3.DrawableIds;
import app.res3.ResourceIds;
import app.res3.ResourceIds2;

import app.layout.DrawableUtils;

import app.login.BaseFragment;

import app.filter.JobSearchFilterResolver;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranetro.common.services.geography.model.MapJobPin;
import com.dranetro.gsimobilewslib.geo.model.GeoCoordinates;
import com.dranetro.gsimobilewslib.search.headers.VosJobSearchHeader;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

public class SearchResultMapFragment extends BaseFragment{
    /**
     * Stays null until the map-ready callback delivers the map, and moveCamera and setResults
     * check it first. Calls made before that point neither move nor draw anything, and the results
     * are not kept for later.
     */
    private GoogleMap map = null;
    /**
     * The host context, cast in onAttach. It receives index changes, camera targets, a selected
     * coordinate string, pin lists and the map-ready signal, and each use checks it for null
     * first.
     */
    protected CompositeListener listener = null;

    /**
     * Groups headers into MapJobPin objects, one per distinct "lat,lng" text, in two passes. The
     * first pass creates an empty pin for each new key, and the second adds each header to the pin
     * whose key matches. Headers that are null, suppressed, or have a latitude or longitude of
     * exactly 0 are left out. Example: headers at (1.5,2.5), (1.5,2.5) and (3.0,4.0) give two pins
     * in first-seen order, the first holding two jobs and the second one.
     */
    @SuppressWarnings("unchecked")
    private ArrayList buildPins(ArrayList searchResults){
        DebugLogger.getInstance().log("SRMFG",
                "getPins --- start, headers:"
                        + (searchResults != null ? searchResults.toString() : ""));

        // jobHeaders must not be null or empty
        if (searchResults == null || searchResults.size() == 0){
            return null;
        }

        // Raw list of MapJobPin. Two headers share a pin only when the string concatenation of
        // their latitude and longitude prints exactly the same text.
        ArrayList pins = new ArrayList();

        // get collection of unique pins
        for (Object result : searchResults) {
            VosJobSearchHeader header = (VosJobSearchHeader) result;
            // This filter must stay identical to the one in the second pass. That keeps every key
            // created here getting at least the header that created it.
            if (header != null && !header.isSuppressed()
                    && header.getLatitude() != 0
                    && header.getLongitude() != 0) {
                // check to skip the addition of duplicate lat lng pins
                if (pins.size() > 0) {
                    boolean isSameLatLng = false;
                    // Linear scan over the keys made so far, so the work grows with the number of
                    // headers times the number of distinct locations.
                    for (Object pinObject : pins) {
                        MapJobPin existingPin = (MapJobPin) pinObject;
                        // Pins with a null or blank key are ignored in the comparison. Keys made
                        // in this method always contain a comma, so they are never blank.
                        if (existingPin != null && existingPin.getKey() != null
                                && !"".equals(existingPin.getKey().trim())) {
                            if (existingPin.getKey().equals(header.getLatitude()
                                    + "," + header.getLongitude())) {
                                isSameLatLng = true;
                                break;
                            }
                        }
                    }
                    // do not add the same lat lng values to collection more than once
                    if (isSameLatLng) {
                        continue;
                    }
                }
                MapJobPin pin = new MapJobPin();
                pin.setKey(header.getLatitude() + "," + header.getLongitude());
                // Starts empty and is filled in the second pass. Because both passes use the same
                // filter and key text, every returned pin ends up with at least one job.
                pin.setJobs(new ArrayList<VosJobSearchHeader>());
                pins.add(pin);
            }
        }

        // check for valid pins collection
        if (pins.size() == 0){
            return null;
        }

        DebugLogger.getInstance().log("SRMFG", "getPins --- pins:"
                + pins.toString());

        // iterate through search results and associated search results with unique lat lng values
        // to JobSearchPin objects contained in pins collection
        int totalIteratedHeadersCount = 0;
        // Second pass: the pin for each qualifying header is found by comparing key text over the
        // whole pin list.
        for (Object result : searchResults) {
            VosJobSearchHeader currentSearchResult = (VosJobSearchHeader) result;
            if (currentSearchResult != null
                    && !currentSearchResult.isSuppressed()
                    && currentSearchResult.getLatitude() != 0
                    && currentSearchResult.getLongitude() != 0) {
                // find appropriate search result index and add to collection
                for (int i = 0; i < pins.size(); i++) {
                    // Skips null pins and pins with blank keys, as the first pass does.
                    if (pins.get(i) != null
                            && ((MapJobPin) pins.get(i))
                            .getKey() != null
                            && !"".equals(((MapJobPin) pins.get(i))
                            .getKey().trim())) {
                        // The extra empty string leaves the text unchanged, so this matches the
                        // first-pass key exactly.
                        if (((MapJobPin) pins.get(i)).getKey()
                                .equals(currentSearchResult.getLatitude()
                                        + ""
                                        + ","
                                        + currentSearchResult
                                        .getLongitude())) {
                            // Pins from the first pass already have a list, so the add branch
                            // normally runs. The else branch builds a one-job list only if getJobs
                            // returns null.
                            if (((MapJobPin) pins.get(i)).getJobs() != null) {
                                (((MapJobPin) pins
                                        .get(i)).getJobs()).add(currentSearchResult);
                            }
                            else{
                                ArrayList<VosJobSearchHeader> jobs = new ArrayList<>();
                                jobs.add(currentSearchResult);
                                ((MapJobPin) pins.get(i))
                                        .setJobs(jobs);
                            }
                            // Counts headers placed into pins. Keys are unique, so each qualifying
                            // header lands in exactly one pin, and the logged total equals the
                            // number of qualifying headers, duplicates included.
                            totalIteratedHeadersCount++;
                        }
                    }
                }
            }
        }

        DebugLogger.getInstance().log("SRMFG", "getPins --- added headers count:"
                + totalIteratedHeadersCount);

        return pins;
    }

    /**
     * Attaches or reuses the map fragment and registers the map-ready callback. Every setting and
     * listener that needs the GoogleMap is applied inside that callback, because the map is
     * delivered asynchronously.
     */
    private void setupMapUI() {
        DebugLogger.getInstance().log("SRMFG","setupMapUI --- START");

        SupportMapFragment fragment;
        // Reuses a fragment already tagged "SupportMapFragment", so repeated setup does not add a
        // second one. A new fragment goes into the container with the id ResourceIds.mapLayout.
        if (getActivity() != null && getActivity().getSupportFragmentManager().findFragmentByTag("SupportMapFragment") == null){
            fragment = new SupportMapFragment();
            getActivity().getSupportFragmentManager().beginTransaction()
                    .add(ResourceIds.mapLayout, fragment, "SupportMapFragment").commit();
        }
        else if (getActivity() != null) {
            fragment = (SupportMapFragment)getActivity().getSupportFragmentManager().findFragmentByTag
                    ("SupportMapFragment");
        }
        else{
            fragment = null;
        }

        // When getActivity() is null there is no fragment, and no map callback is registered.
        if (fragment == null){
            return;
        }

        // The callback runs later on the main thread once the map is ready, and until then the map
        // field stays null.
        fragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap mapWrapper) {
                DebugLogger.getInstance().log("SRMFG",
                        "onMapReady --- START, googleMap:"
                                + (mapWrapper != null));

                // init Google map
                map = mapWrapper;

                // A null map returns early: no listener is registered and onSearchComplete is not
                // sent.
                if (map == null){
                    return;
                }
                // map and UI settings
                map.setMapType(1);
                map.setIndoorEnabled(true);
                map.getUiSettings()
                        .setCompassEnabled(false);
                map.getUiSettings()
                        .setMapToolbarEnabled(false);
                map.getUiSettings()
                        .setMyLocationButtonEnabled(true);
                map.getUiSettings()
                        .setRotateGesturesEnabled(true);
                // Turned off here but turned back on below, before the callback ends, so scrolling
                // ends up allowed.
                map.getUiSettings()
                        .setScrollGesturesEnabled(false);
                map.getUiSettings()
                        .setTiltGesturesEnabled(true);
                map.getUiSettings()
                        .setZoomControlsEnabled(false);

                // info window click listener
                map.setOnInfoWindowClickListener(
                        new GoogleMap.OnInfoWindowClickListener() {
                            @Override
                            public void onInfoWindowClick(Marker marker) {
                                addFragmentTrace("|InfoWindowClick");
                                DebugLogger.getInstance().log("SRMFG",
                                        "onInfoWindowClick --- START");

                                // Info window taps select jobs only when accessibility is on. With
                                // accessibility off, selection has already happened in the marker
                                // click listener below.
                                if (getActivity() != null
                                        && DeviceUtils
                                        .isAccessibilityEnabled(getActivity())){
                                    handleMarkerClick(marker);
                                }
                            }
                        });
                map.getUiSettings()
                        .setScrollGesturesEnabled(true);
                map.setOnMapClickListener(
                        new GoogleMap.OnMapClickListener() {
                            @Override
                            public void onMapClick(LatLng ll) {
                                addFragmentTrace("|onMapClick");
                                DebugLogger.getInstance().log("SRMFG",
                                        "MCD --- START --- Ll:" + (ll == null ? "" : ll));
                                // A map tap asks the host to switch to index 3 only in view states
                                // 0 and 3; taps in any other state are only traced and logged.
                                if (SearchState.getInstance().getViewState()
                                        == 3 ||
                                        SearchState.getInstance().getViewState()
                                                == 0)
                                {
                                    if (listener != null){
                                        listener.onIndexChanged2(3);
                                    }
                                }
                            }
                        });

                // marker click listener
                map.setOnMarkerClickListener(
                        new GoogleMap.OnMarkerClickListener() {
                            @Override
                            public boolean onMarkerClick(Marker marker) {
                                DebugLogger.getInstance().log("SRMFG",
                                        "onMarkerClick --- START --- marker:"
                                                + (marker != null ? marker
                                                .toString() : ""));
                                addFragmentTrace("|onMarkerClick");
                                // With accessibility on, the tap is consumed by returning true,
                                // which stops the map's default centering and info window, and
                                // nothing is selected here. Otherwise the marker is resolved, and
                                // returning false lets the default behaviour run as well.
                                if (getActivity() != null &&
                                        DeviceUtils.isAccessibilityEnabled(getActivity())) {
                                    DebugLogger.getInstance().log("SRMFG",
                                            "onMarkerClick --- isAccessible and listener " +
                                                    "consumed the event");
                                    return true;
                                }
                                else {
                                    DebugLogger.getInstance().log("SRMFG",
                                            "onMarkerClick --- is not accessible");
                                    handleMarkerClick(marker);
                                    return false;
                                }
                            }
                        });

                // camera idle listener
                map.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
                    @Override
                    public void onCameraIdle() {
                        // get current camera position
                        if (map != null && map.getCameraPosition() != null){
                            CameraPosition cameraPosition = map.getCameraPosition();

                            DebugLogger.getInstance().log("SRMFG",
                                    "onCameraIdle --- START, cameraPosition:"
                                            + (cameraPosition != null ? cameraPosition.toString() : ""));

                            if (cameraPosition != null) {
                                LatLng ll = cameraPosition.target;
                                if (ll != null && listener != null){
                                    listener.onCoordinatesLoaded(
                                            4,
                                            new GeoCoordinates(ll.latitude,
                                                    ll.longitude));
                                }
                            }
                        }
                    }
                }
                );

                map.setOnMapLongClickListener(
                        new GoogleMap.OnMapLongClickListener() {
                            @Override
                            public void onMapLongClick(LatLng latLng) {
                                addFragmentTrace("|onMapLongPress");

                                // Toggles between the two zoom bounds. Any zoom above 7 animates
                                // out to 7; otherwise the zoom is at most 7 and so below 16, and
                                // it animates in to 16. Example: a long press at zoom 12 goes to
                                // 7, and a second one at 7 goes to 16. moveCamera's clamp leaves
                                // both values as they are.
                                if (map.getCameraPosition()
                                		.zoom > 7) {
                                	moveCamera(
                                    1,
                                    null,
                                    true, 7);
                                } else if (map.getCameraPosition()
                                		.zoom < 16) {
                                	moveCamera(
                                    1,
                                    null,
                                    true, 16);
                                }
                            }
                        }
                );

                // move to the default location when the camera has no valid target
                if (map.getCameraPosition() == null
                        || map.getCameraPosition().target == null
                        || map.getCameraPosition().target.latitude == 0
                        || map.getCameraPosition().target.longitude == 0)
                {
                    DebugLogger.getInstance().log("SRMFG",
                            "onMapReady --- condition 0, default lat lng" +
                                    " pair");
                    // Type 0 reads the default location from string resources and always zooms to
                    // 16. The -1 passed here only goes through the clamp, becoming 7, and is then
                    // unused.
                    moveCamera(0, null, false,
                            -1.0F);
                }

                // Sent after the listeners and the first camera move are in place. This is the
                // first point at which setResults can actually draw markers.
                if (listener != null){
                    listener.onSearchComplete();
                }
            }
        });
    }

    /**
     * Maps a tapped marker back to the search headers behind it, reading them from SearchState's
     * stored response rather than from the markers. A header matches when its trimmed display id
     * equals the marker snippet or when its "lat,lng" text equals the marker position's. One match
     * sends the marker coordinates to the host under code 7. Several matches are regrouped with
     * buildPins and sent as a pin list, and none ends with only a log line.
     */
    private void handleMarkerClick(Marker marker){
        //noinspection ConstantConditions
        if (marker == null || marker.getPosition() == null){
            DebugLogger.getInstance().log("SRMF", "HME --- START AND END");
            return;
        }

        DebugLogger.getInstance().log("SRMF",
                "HME --- marker ->" + (marker.getPosition() != null ?
                        marker.getPosition().toString() : "")
                        + ", title:" + (marker.getTitle() != null ? marker.getTitle()
                        : "") + ", snippet:" + (marker.getSnippet() != null ? marker.getSnippet()
                        : "") + ", id:" + (marker.getId() != null ? marker.getId()
                        : ""));

        ArrayList headers = new ArrayList();
        // Built like buildPins keys but from the marker's LatLng doubles. A match needs both sides
        // to print the same digits.
        String lstrMarkerLatLng = marker.getPosition().latitude + "," +
                marker.getPosition().longitude;
        // setResults sets a snippet only on single-job markers. Multi-job markers give an empty
        // string here, and headers with a blank display id are skipped below, so those markers can
        // match by position only.
        String lstrMarkerDisplayId = (marker.getSnippet() != null ? marker.getSnippet().trim() : "");

        if ("".equals(lstrMarkerLatLng)){
            return;
        }

        if (SearchState.getInstance()
        .getVosJobSearchResponse() != null){
            DebugLogger.getInstance().log("SRMF", "HME ---- search results have been assigned to key data");
            //if collection is not empty, check what it contains
            if (SearchState.getInstance().getVosJobSearchResponse()
            .getResults() != null
                    && SearchState.getInstance().getVosJobSearchResponse()
                    .getResults().size() > 0){
                DebugLogger.getInstance().log("SRMF", "HME --- search results are valid");
                // iterate through the collection
                for (Object result : SearchState.getInstance()
                        .getVosJobSearchResponse().getResults()) {
                    VosJobSearchHeader header = (VosJobSearchHeader) result;
                    // verify vos data
                    if (header != null && header.getLatitude() != 0
                            && header.getLongitude() != 0
                            && header.getDisplayId() != null
                            && !"".equals(header.getDisplayId().trim())) {
                        // following logic will either compare display Ids or lat lng and fail safe with latlng pairs
                        if (lstrMarkerDisplayId.equals(header.getDisplayId().trim())) {
                            DebugLogger.getInstance().log("SRMF", "HME --- ids match");
                            // only use VOS search results from instance that have lat lng
                            headers.add(header);

                        }
                        else if (lstrMarkerLatLng.equals(header.getLatitude() + "," + header.getLongitude())){
                            DebugLogger.getInstance().log("SRMF", "HME --- lat lng key matches");
                            headers.add(header);
                        }
                    }
                }
            }
        }

        // Counts matched headers, not locations: two jobs at one spot give 2 and take the pin-list
        // branch.
        if (headers.size() == 1){

            DebugLogger.getInstance().log("SRMF", "HME --- headers.size()==1");
            if (listener != null) {
                listener.onStringReceived(
                        7,
                        marker.getPosition().latitude + "," + marker.getPosition().longitude);
            }
        }
        else if (headers.size() > 1){
            DebugLogger.getInstance().log("SRMF", "HME --- headers.size() greater than" +
                    " 1");
            // Headers matched by display id can sit at other coordinates, so the list can hold
            // more than one pin. Suppressed headers are dropped here, and a null result ends the
            // method without calling the host.
            ArrayList pins = buildPins(headers);
            //noinspection SimplifiableIfStatement
            if (pins == null || pins.size() == 0){
                return;
            }

            if (listener != null){
                listener.onSearchResults(pins);
            }
        }
        else{
            DebugLogger.getInstance().log("SRMF", "HME ---- headers collection invalid --- END");
        }
    }

    /**
     * Runs after onCreateView, so the container with id ResourceIds.mapLayout is already in the
     * view hierarchy when setupMapUI adds the map fragment to it.
     */
    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.setupMapUI();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host context must implement CompositeListener. Otherwise this cast throws
        // ClassCastException and the attach fails.
        listener = (CompositeListener)context;
    }

    @Override
    public void onStart(){
        DebugLogger.getInstance().log("SRMFG",
                "onStart --- START");
        super.onStart();
    }

    /**
     * Builds the whole view in code. A full-size map container, a top banner strip, a translucent
     * strip under it, a hint text at the top right and a centered icon all sit inside one layer.
     * Children are added in that order, so later ones draw above the map.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                   ViewGroup container, Bundle savedInstanceState) {
        // Only a container: setupMapUI adds the map fragment into this view by its id, and the
        // fragment's own view fills it.
        RelativeLayout relMapLayout  = new RelativeLayout(getActivity());

        relMapLayout.setId(ResourceIds.mapLayout);
        RelativeLayout.LayoutParams paramsMapLayout = new RelativeLayout.LayoutParams
                (RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
        paramsMapLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        relMapLayout.setLayoutParams(paramsMapLayout);

        TextView txtInstructions  = new TextView(getActivity());
        txtInstructions.setText(ResourceHelper.readString
                (getActivity(), ResourceIds2.mapHintText));
        txtInstructions.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        txtInstructions.setTextColor(DrawableUtils.getColorCompat
                (getActivity(), ColorIds.mapHintColor));
        RelativeLayout.LayoutParams paramsInstructions = new RelativeLayout
                .LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT
                , RelativeLayout.LayoutParams.WRAP_CONTENT);
        paramsInstructions.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        paramsInstructions.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        paramsInstructions.topMargin = DrawableUtils.
                scaleDimension(10, AppConfig.getInstance()
                        .getDensity());
        paramsInstructions.rightMargin = DrawableUtils.
                scaleDimension(10, AppConfig.getInstance()
                        .getDensity());
        txtInstructions.setLayoutParams(paramsInstructions);

        ImageView imgCenter;
        RelativeLayout.LayoutParams paramsCenter = new RelativeLayout.LayoutParams
                (RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
        paramsCenter.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        paramsCenter.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE); imgCenter = new
                ImageView(getActivity())  {
                    @Override
                    public boolean performClick() {
                        // Calls the super implementation
                        return super.performClick();
                    }
        };
        imgCenter.setId(ResourceIds.centerImage);
        imgCenter.setScaleType
                (android.widget.ImageView.ScaleType.CENTER);
        imgCenter.setLayoutParams(paramsCenter);
        imgCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DebugLogger.getInstance().log
                        ("SRMPFG", "onClick ---" +
                                " imgCenter");
            }
        });
        // Each touch event that reaches this listener, whether down, move or up, calls
        // performClick. With a click listener set, performClick runs that logger and returns true,
        // so the event is consumed.
        imgCenter.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Calls the super implementation
                return v.performClick();
            }
        });
        // Hides the icon and everything inside it from accessibility services, so screen readers
        // skip it.
        imgCenter.setImportantForAccessibility(View
                .IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
        DrawableUtils.setBackgroundSafely
                (imgCenter, DrawableUtils.loadDrawableWithColor(getActivity(),
                        DrawableIds.centerIcon,
                ColorIds.iconTint, true));

        // Vertical padding shared by the banner and footer strips.
        final int padding = DrawableUtils.scaleDimension(2,
                AppConfig.getInstance().getDensity());

        View bannerView = new RelativeLayout(getActivity());
        bannerView.setId(ResourceIds.mapBanner);
        bannerView.setBackgroundColor(0xFFE6C477);
        bannerView.setPadding(0, padding, 0, padding);
        // The height 10 is given in raw pixels, unlike the margins above, which go through
        // scaleDimension with the configured density.
        bannerView.setLayoutParams(new RelativeLayout.LayoutParams
                (RelativeLayout.LayoutParams.MATCH_PARENT, 10));

        View footerView = new RelativeLayout(getActivity());
        // ARGB color with alpha 0x44, so this strip is a translucent black layer over whatever
        // lies behind it.
        footerView.setBackgroundColor(0x44000000);
        footerView.setPadding(0, padding, 0, padding);
        RelativeLayout.LayoutParams footerParams = new RelativeLayout
                .LayoutParams(RelativeLayout
                .LayoutParams.MATCH_PARENT, 10);
        // Positioned by the banner's id, so the banner must stay in this same layout and keep
        // ResourceIds.mapBanner.
        footerParams.addRule(RelativeLayout.BELOW, ResourceIds.mapBanner);
        footerView.setLayoutParams(footerParams);


        RelativeLayout relMainMapLayer  = new RelativeLayout(getActivity())
        {
            @Override
            public boolean performClick() {
                // Calls the super implementation
                return super.performClick();
            }
        };

        relMainMapLayer.setId(ResourceIds.mainMapLayer);
        RelativeLayout.LayoutParams paramsMainMapLayer = null;


        // Height is half of the shorter screen side: portrait uses the width and landscape uses
        // the height. Example: a 1080x1920 portrait display gives 540 px, and 1920x1080 landscape
        // also gives 540 px.
        if (getActivity() != null && getActivity().getWindowManager() != null && getActivity().getWindowManager().getDefaultDisplay() != null)
        {
            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            if (metrics.heightPixels > metrics.widthPixels) {
                paramsMainMapLayer = new RelativeLayout.LayoutParams
                        (RelativeLayout.LayoutParams.MATCH_PARENT, metrics.widthPixels / 2);
            } else {
                paramsMainMapLayer = new RelativeLayout.LayoutParams
                        (RelativeLayout.LayoutParams.MATCH_PARENT, metrics.heightPixels / 2);
            }

            relMainMapLayer.setVisibility(View.VISIBLE);
        }

        // Fallback when display metrics cannot be read: the layer fills its parent.
        if (paramsMainMapLayer == null){
            paramsMainMapLayer = new RelativeLayout.LayoutParams
                    (RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.MATCH_PARENT);
        }

        paramsMainMapLayer.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        relMainMapLayer.setLayoutParams(paramsMainMapLayer);
        // Order sets drawing order: the map container is at the bottom and the center icon is
        // drawn last, on top.
        relMainMapLayer.addView(relMapLayout);
        relMainMapLayer.addView(bannerView);
        relMainMapLayer.addView(footerView);
        relMainMapLayer.addView(txtInstructions);
        relMainMapLayer.addView(imgCenter);
        relMainMapLayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DebugLogger.getInstance().log("SRMPFG",
                        "onClick --- relMainMapLayer");
            }
        });
        relMainMapLayer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Calls the super implementation
                return v.performClick();
            }
        });

        relMainMapLayer.setTag("SearchResultMapFG");
        return relMainMapLayer;
    }

    /**
     * Applies one of five camera moves chosen by type, and does nothing before the map exists.
     * zoomLevel is first clamped to 7..16, so -1 becomes 7 and 20 becomes 16, but only types 1 and
     * 3 use it. Types 2 to 4 skip null coordinates and any with a latitude or longitude of exactly
     * 0, and an unknown type does nothing.
     */
    public void moveCamera(int type, GeoCoordinates gnsCoords, boolean animate, float zoomLevel){

        if (map == null){
            return;
        }

        if (zoomLevel > 16){
            zoomLevel = 16;
        }
        else if (zoomLevel < 7){
            zoomLevel = 7;
        }

        switch (type){
            case 0:
                // The default center comes from string resources. A blank value skips the move,
                // and a non-numeric one makes Double.valueOf throw NumberFormatException.
                String lat = ResourceHelper
                        .readString(getActivity(), ResourceIds2.latitudeText);
                String lng = ResourceHelper
                        .readString(getActivity(), ResourceIds2.longitudeText);

                // check input values and return if empty
                if ("".equals(lat.trim()) || "".equals(lng.trim())) {
                    break;
                }

                DebugLogger.getInstance().log("SRMFG", "changeMapDisplay display map --- lat:"
                        + lat + ", lng:" + lng);

                double latitude = Double.valueOf(lat);

                double longitude = Double.valueOf(lng);

                DebugLogger.getInstance().log("SRMFG", "changeMapDisplay display map"
                        + " --- lat:" + latitude + ", lng:" + longitude);

                LatLng latLng = new LatLng(latitude,
                        longitude);

                // Always animates to zoom 16, without checking the animate flag or the clamped
                // zoomLevel.
                map.animateCamera(
                        CameraUpdateFactory.newLatLngZoom(latLng, 16));
                break;
            case 1:
                // animate picks between map.animateCamera and map.moveCamera; cases 2 to 4 use the same pairing.
                if (animate) {
                    map.animateCamera(CameraUpdateFactory.zoomTo(zoomLevel));
                }
                else {
                    map.moveCamera(CameraUpdateFactory.zoomTo(zoomLevel));
                }
                break;
            // Recenters on the given coordinates and keeps the current zoom.
            case 2:
                if (gnsCoords == null || gnsCoords.getLat() == 0 || gnsCoords.getLng() == 0){
                    break;
                }

                if (animate) {
                    map.animateCamera(
                            CameraUpdateFactory.newLatLng(
                                    new LatLng(gnsCoords.getLat(),
                                            gnsCoords.getLng())));
                }
                else {
                    map.moveCamera(
                            CameraUpdateFactory.newLatLng(
                                    new LatLng(
                                            gnsCoords.getLat(),
                                            gnsCoords.getLng())));
                }
                break;
            // Sets the target and the clamped zoom together as one camera position.
            case 3:
                if (gnsCoords == null || gnsCoords.getLat() == 0 || gnsCoords.getLng() == 0){
                    break;
                }

                if (animate) {
                    map.animateCamera(CameraUpdateFactory.newCameraPosition(
                            CameraPosition.builder().zoom(zoomLevel)
                                    .target(new LatLng(gnsCoords.getLat(),
                                            gnsCoords.getLng())).build()));
                }
                else {
                    map.moveCamera(CameraUpdateFactory.newCameraPosition(
                            CameraPosition.builder().zoom(zoomLevel)
                                    .target(new LatLng(gnsCoords.getLat(),
                                            gnsCoords.getLng())).build()));
                }
                break;
            // Recenters at a fixed zoom of 10, ignoring zoomLevel.
            case 4:
                if (gnsCoords == null || gnsCoords.getLat() == 0 || gnsCoords.getLng() == 0){
                    break;
                }

                if (animate) {
                    map.animateCamera(CameraUpdateFactory.newLatLngZoom(
                            new LatLng(gnsCoords.getLat(),
                                    gnsCoords.getLng()), 10));
                }
                else {
                    map.moveCamera(CameraUpdateFactory.newLatLngZoom(
                            new LatLng(gnsCoords.getLat(),
                                    gnsCoords.getLng()), 10));
                }
                break;
        }
    }

    /**
     * Replaces all markers with one marker per distinct location in results. The map is cleared
     * first, so null, empty or unplottable results leave it blank. If the map is still null,
     * nothing is drawn.
     */
    public void setResults(ArrayList results){
        DebugLogger.getInstance().log("SRMFG",
                "setResults --- START");
        if (map != null){
            map.clear();
        }

        // build pins collection
        ArrayList pins = buildPins(results);

        if (map != null && pins != null && pins.size() != 0) {
            DebugLogger.getInstance().log("SRMFG",
                    "setResults --- "
                            + "GoogleMap is initialized, pins collection is not null and has a size greater "
                            + "than 0");

            for (Object pin1 : pins) {
                MapJobPin pin = (MapJobPin) pin1;

                // buildPins gives each pin at least one job; this check also skips null entries
                // and null or empty job lists.
                if (pin == null || pin.getJobs() == null
                        || pin.getJobs().size() == 0) {
                    continue;
                }
                // add markers
                MarkerOptions markerOptions = new MarkerOptions();
                // A single-job marker carries the job title and uses the display id as its
                // snippet. handleMarkerClick compares that snippet to find the job again.
                if (pin.getJobs().size() == 1) {
                    markerOptions.icon(
                            JobSearchFilterResolver
                                    .resolveJobSearchResult(getActivity(),
                                            pin.getJobs(),
                                            null));

                    // Setting the title for the marker
                    markerOptions.title((pin.getJobs()
                            .get(0)).getJobTitle() != null ?
                            (pin.getJobs()
                                    .get(0)).getJobTitle() : "")
                            .snippet(
                                    (pin.getJobs()
                                            .get(0)).getDisplayId() == null
                                            ? ""
                                            : (pin
                                            .getJobs()
                                            .get(0)).getDisplayId());

                    // Placing the marker on the job's position
                    markerOptions.position(new LatLng((Double.valueOf(
                            String.valueOf(
                                    pin.getJobs()
                                            .get(0)
                                            .getLatitude())
                    )),
                            (Double.valueOf(
                                    String.valueOf(
                                            pin.getJobs()
                                                    .get(0)
                                                    .getLongitude())
                            ))));
                }
                else {
                    // All jobs in this pin share one key, so the first job's coordinates place the
                    // marker. The title comes from a resource string and no snippet is set, so
                    // handleMarkerClick finds these jobs by position.
                    markerOptions.icon(
                            JobSearchFilterResolver.resolveJobSearchResult(
                                    getActivity(), pin.getJobs(),
                                    null))
                            .title(
                                    ResourceHelper.readString
                                            (getActivity(),
                                                    ResourceIds2.multiJobTitle))
                            .position(new LatLng(
                                    Double.valueOf(
                                            String.valueOf
                                                    (pin.getJobs()
                                                            .get(0)
                                                            .getLatitude
                                                                    ())),
                                    Double.valueOf(
                                            String.valueOf
                                                    (pin.getJobs()
                                                            .get(0)
                                                            .getLongitude
                                                                    ()))
                            ));
                }

                // The returned Marker is not kept. A later tap finds its jobs again only through
                // the title, snippet and position set above.
                map.addMarker(markerOptions);
            }
        }
    }
}
