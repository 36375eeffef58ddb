/*
 * Shows a list menu whose rows depend on the stored user record and on app configuration, and
 * forwards taps on those rows to the hosting activity. onCreateView builds a header bar, a divider
 * and a ListView with id menuList. onActivityCreated loads the user record, builds the rows with
 * getMenuOptions and installs an OptionListAdapter; that adapter's image requests come back
 * through fetchImage, which stores the loaded drawables in the adapter. updateMenuUI redraws the
 * list, refreshes the section row or rebuilds the rows, and a Timer started by getMenuOptions
 * redraws the list repeatedly until onPause cancels it. The host context must implement
 * CompositeListener, because onAttach casts it.
 */
package app.search;

import app.util2.AppConfig;
import app.util2.DebugLogger;
import app.util2.LocaleUtils;
import app.util2.ResourceHelper;
import app.util.DateUtils;
import app.res3.ColorIds;
import app.res3.LayoutIds;
import app.res3.ResourceIds;
import app.res3.ResourceIds2;
import app.layout.DrawableUtils;
import app.event.DrawablePair;
import app.ui2.OptionListAdapter;
import app.ui3.LayoutFactory;
import app.data.ImageClickListener;
import app.login.BaseFragment;
import app.login.LoginFragment;
import app.nav.CompositeListener;
import app.location.ServiceCenter;
import app.menu.MenuListItem;
import app.menu.MenuOptionTypes;
import app.menu.MenuSection;
import app.state.BackNavigationState;

import android.animation.LayoutTransition;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Serves as the item-click listener of the menu list and as the click listener that onCreateView
 * passes to the header row and the root layout.
 */
public class AppMenuFragment extends BaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener {
    /**
     * Created in getMenuOptions only when maps are enabled and have entries, and cancelled in
     * onPause; onResume does not restart it, so it runs again only after the next getMenuOptions
     * call.
     */
    private Timer refreshTimer = null;
    /**
     * Set from the context in onAttach; each use below checks it for null first.
     */
    protected CompositeListener callbacks = null;
    /**
     * True from onPause until the next onStart or onResume; only fetchImage reads it.
     */
    private boolean paused = false;

    /**
     * Called through the adapter's ImageClickListener with a row's option type and position; loads
     * that type's two images and stores them as a pair at that position in the adapter's image
     * list, then redraws.
     */
    private void fetchImage(final int menuOptionType, int position) {
        DebugLogger.getInstance().log("AMF", "fetchImage --- menuOptionType:"+menuOptionType+", position:"+position);

        // While paused, nothing is loaded and the row keeps whatever image it already shows.
        if (paused) return;

        final int imageResources[] = MenuOptionTypes.getImageIds(menuOptionType);
        // Both ids must exist and differ from -1; for example, ids {5, -1} drop the request
        // without changing the row.
        if (imageResources.length<2
                || imageResources[0] == -1
                || imageResources[1] == -1) {
            DebugLogger.getInstance().log("AMF", "fetchImage --- task trashed");
            return;
        }
        DebugLogger.getInstance().log("AMF", "fetchImage --- ids are valid");

        final int primaryColor = DrawableUtils.getDefaultColor(getActivity());

        Drawable[] scImage = new Drawable[2];
        // The two images differ only in tint: the first is loaded with color 0 and the second with
        // the default color from the line above.
        scImage[0] = DrawableUtils.loadScaledDrawable(getActivity(), imageResources[0], 0, 1, 0, false);
        scImage[1] = DrawableUtils.loadScaledDrawable(getActivity(), imageResources[1], primaryColor, 1, 0, false);
        DrawablePair imageResource = new DrawablePair(scImage[0], scImage[1]);

        //ordinal is the data set order
        final int nImageIndex = position;

        // The fragment may have no view, or the view may lack the list, when the request arrives;
        // the loaded drawables are then discarded.
        if ( getView()!=null && getView().findViewById(ResourceIds.menuList)!=null) {
            DebugLogger.getInstance().log("AMF", "fetchImage --- has adapter, notify the data set that something has changed");

            ListView listView = (ListView)getView().findViewById(ResourceIds.menuList);
            if (listView.getAdapter()==null) return;

            // The pair is stored only in an OptionListAdapter, but the redraw below runs for any
            // adapter, through the BaseAdapter cast.
            if ( listView.getAdapter() instanceof OptionListAdapter) {

                ((OptionListAdapter) listView.getAdapter()).getImageResources().set(nImageIndex, imageResource);

            }

            ((BaseAdapter)listView.getAdapter()).notifyDataSetChanged();
        }
    }



    private ArrayList getMenuOptions(BackNavigationState backNavigationState ) {

        DebugLogger.getInstance().log("AMFG", "getMenuOptions ---- START:"+(backNavigationState!=null ? backNavigationState.toString() : ""));

        ArrayList options = new ArrayList();

        // A missing record counts as a guest with no flags, so it gets the main option and the
        // guest rows but none of the flag-gated features.
        boolean bGuestUser = (backNavigationState==null || backNavigationState.isGuest());
        boolean bTerminalUser = (backNavigationState!=null && backNavigationState.hasFlag(2));
        boolean bPaper = (backNavigationState!=null && backNavigationState.hasFlag(4));
        boolean bCard = (backNavigationState!=null && backNavigationState.hasFlag(1));


        // When no service center is available yet, the section is added without one;
        // updateMenuUI(18) can attach it later.
        ServiceCenter sc = (this.callbacks!=null ? this.callbacks.getLocationCallback() : null);




        // The banner row is added whenever the config asks for it; the language only picks which
        // text is used, and a null text becomes an empty subtitle.
        if (LocaleUtils.isSpanish()) {
            if ( AppConfig.getInstance().showRedBanner() ) {
                DebugLogger.getInstance().log("AMFG", "getMenuOptions ---- showRedBannerESUI");

                options.add(
                        new MenuOptionTypes(
                                "System Message",
                                (AppConfig.getInstance().getRedBannerEsText()!=null ? AppConfig.getInstance().getRedBannerEsText() : ""),
                                20));
            } else {

                DebugLogger.getInstance().log("AMFG", "getMenuOptions ---- no RedBannerESUI");
            }

        } else {
            if (AppConfig.getInstance().showRedBanner()) {
                DebugLogger.getInstance().log("AMFG", "getMenuOptions ---- showRedBannerUI");

                options.add(
                        new MenuOptionTypes(
                                "System Message",
                                (AppConfig.getInstance().getRedBannerText()!=null ? AppConfig.getInstance().getRedBannerText() : ""),
                                20));
            } else {
                DebugLogger.getInstance().log("AMFG", "getMenuOptions ---- no RedBannerUI");

            }
        }

        if (bGuestUser) {
            MenuSection core = new MenuSection(14);
            // A title that is null or only whitespace falls back to the default section title
            // resource.
            if ( AppConfig.getInstance().getSectionTitle() != null
                    && !"".equals(AppConfig.getInstance().getSectionTitle().trim())) {
                core.setTitle( AppConfig.getInstance().getSectionTitle());
            } else {
                core.setTitle( ResourceHelper.readString( getActivity(), ResourceIds2.defaultSectionTitle ));
            }
            if (sc!=null) core.setServiceCenter(sc);

            options.add(core);
        }


        if (ResourceHelper.PrefsStore.getBooleanByResId(getActivity(), ResourceIds2.prefMapsEnabled, false)) {
            String[] maps = ResourceHelper.readStringArray(getActivity(), LayoutIds.mapEntries);
            // An empty entries array adds no maps row and starts no timer.
            if (maps.length>0) {
                // Timer tasks run on the timer's own thread, so the redraw is posted to the UI
                // thread; once the fragment is detached each run does nothing, but the timer keeps
                // firing until it is cancelled.
                TimerTask refreshTask = new TimerTask() {
                    @Override
                    public void run() {
                        if (getActivity()==null) return;

                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                updateMenuUI(17);
                            }
                        });

                    }
                };
                // Rebuilding the rows (updateMenuUI step 19) calls this method again; cancelling
                // first keeps only one timer alive. A cancelled Timer cannot schedule tasks, which
                // is why a new one is always created.
                if (refreshTimer!=null) refreshTimer.cancel();
                refreshTimer = new Timer();
                // First redraw after 1350 ms, then every 675 ms; at a fixed rate, runs that were
                // delayed are caught up in quick succession.
                refreshTimer.scheduleAtFixedRate(refreshTask, 1350, 675);

                MenuListItem maps_room = new MenuListItem(
                    ResourceHelper.readString(getActivity(), ResourceIds2.mapsTitle ),
                    ResourceHelper.readString(getActivity(), ResourceIds2.mapsSubtitle),
                        14);
                maps_room.setEntries(maps);


                options.add(maps_room);

            }
        }




        // The main option (type 0) is added in both branches; the else branch then adds features
        // gated on the terminal, paper and card flags together with config switches.
        if (!bTerminalUser && !bPaper && !bCard) {
            DebugLogger.getInstance().log("AMF", "guest user");

            options.add(
                    new MenuOptionTypes(ResourceHelper.readString(getActivity(), ResourceIds2.mainOption),
                            ResourceHelper.readString(getActivity(), ResourceIds2.mainOption),
                            0));

        } else {
            options.add(
                    new MenuOptionTypes(ResourceHelper.readString(getActivity(), ResourceIds2.mainOption),
                            ResourceHelper.readString(getActivity(), ResourceIds2.mainOption),
                            0));


            // Help needs the terminal or paper flag, not the card flag.
            if ( (bTerminalUser || bPaper) && AppConfig.getInstance().isHelpEnabled() ) {
                options.add(
                        new MenuOptionTypes(ResourceHelper.readString(getActivity(), ResourceIds2.helpTitle),
                                ResourceHelper.readString(getActivity(), ResourceIds2.helpSubtitle),
                                24));
            }

            // Scan needs the card flag and terminal needs the terminal flag; both also need
            // isScanSupported.
            if ( bCard && AppConfig.getInstance().isScanSupported()) {
                DebugLogger.getInstance().log("AMF", "updateMenuUI --- scan card support");

                options.add(
                        new MenuOptionTypes(ResourceHelper.readString(getActivity(), ResourceIds2.scanCardTitle),
                                ResourceHelper.readString(getActivity(), ResourceIds2.scanCardSubtitle),
                                2));
            }

            if ( bTerminalUser && AppConfig.getInstance().isScanSupported()) {
                DebugLogger.getInstance().log("AMF", "updateMenuUI --- terminal support");


                options.add(
                        new MenuOptionTypes(ResourceHelper.readString(getActivity(), ResourceIds2.terminalTitle),
                                ResourceHelper.readString(getActivity(), ResourceIds2.terminalSubtitle),
                                3));


            }

            // The field intake events (IntentLauncher.openNorneRel) when the site uses field intake.
            if (AppConfig.getInstance().isNorneRelQuickReg()) {
                options.add(new MenuOptionTypes(ResourceHelper.readString(getActivity(), ResourceIds2.eventListHeader), "", 13));
            }


            if ( bCard && AppConfig.getInstance().getJobContacts()) {
                DebugLogger.getInstance().log("AMF", "getJobContacts");

                options.add(
                        new MenuOptionTypes(ResourceHelper.readString(getActivity(), ResourceIds2.jobContactsTitle),
                                ResourceHelper.readString(getActivity(), ResourceIds2.jobContactsSubtitle),
                                11));

            }

            if (bCard && AppConfig.getInstance().getReemploymentActivities()) {
                DebugLogger.getInstance().log("AMF", "getReemploymentActivities");

                options.add(
                        new MenuOptionTypes(ResourceHelper.readString(getActivity(), ResourceIds2.reemploymentTitle),
                                ResourceHelper.readString(getActivity(), ResourceIds2.reemploymentSubtitle),
                                26));


            }

            if (bCard && AppConfig.getInstance().getWeeklyCert()) {
                DebugLogger.getInstance().log("AMF", "getWeeklyCert");

                options.add(
                        new MenuOptionTypes(ResourceHelper.readString(getActivity(), ResourceIds2.weeklyCertTitle),
                                ResourceHelper.readString(getActivity(), ResourceIds2.weeklyCertSubtitle),
                                12));

            }

            if (bCard && AppConfig.getInstance().isResumeEnabled()) {
                DebugLogger.getInstance().log("AMF", "getShowResume");

                options.add(
                        new MenuOptionTypes(ResourceHelper.readString(getActivity(), ResourceIds2.resumeTitle),
                                ResourceHelper.readString(getActivity(), ResourceIds2.resumeSubtitle),
                                1));

            }


            if (bCard && AppConfig.getInstance().isMessageCenterEnabled()) {
                DebugLogger.getInstance().log("AMF", "getShowMessageCenter");
                options.add(
                        new MenuOptionTypes(ResourceHelper.readString(getActivity(), ResourceIds2.messageCenterTitle),
                                ResourceHelper.readString(getActivity(), ResourceIds2.messageCenterSubtitle),
                                16));

            }

            // The user's job lists: favourites, recently viewed jobs and saved searches.
            if (bCard) {
                options.add(new MenuOptionTypes(ResourceHelper.readString(getActivity(), ResourceIds2.titleFavorites), "", 17));
                options.add(new MenuOptionTypes(ResourceHelper.readString(getActivity(), ResourceIds2.titleRecentlyViewed), "", 27));
                options.add(new MenuOptionTypes(ResourceHelper.readString(getActivity(), ResourceIds2.savedSearches), "", 18));
            }


        }

        // Help, settings, language and messages rows appear only for guests, after all flag-gated
        // rows.
        if (bGuestUser) {
            options.add(
                    new MenuOptionTypes(ResourceHelper.readString(getActivity(), ResourceIds2.guestHelpTitle),
                            ResourceHelper.readString(getActivity(), ResourceIds2.guestHelpSubtitle),
                            5));

            options.add(
                    new MenuOptionTypes(ResourceHelper.readString(getActivity(), ResourceIds2.settingsTitle),
                            ResourceHelper.readString(getActivity(), ResourceIds2.settingsSubtitle),
                            6));

            options.add(
                    new MenuOptionTypes(ResourceHelper.readString(getActivity(), ResourceIds2.languageTitle),
                            ResourceHelper.readString(getActivity(), ResourceIds2.languageSubtitle),
                            7));

            options.add(
                    new MenuOptionTypes(ResourceHelper.readString(getActivity(), ResourceIds2.messagesTitle),
                            ResourceHelper.readString(getActivity(), ResourceIds2.messagesSubtitle),
                            8));
        }

        // The configured links string itself becomes the row title; a null or blank string adds no
        // row.
        String strLinks = AppConfig.getInstance().getLinks();
        if (strLinks!=null && !"".equals(strLinks.trim()))
            options.add(
                    new MenuOptionTypes(strLinks, ResourceHelper.readString(getActivity(), ResourceIds2.linksSubtitle), 4));


        // Legal is added for every user, guest or not.
        options.add(
                new MenuOptionTypes( ResourceHelper.readString(getActivity(), ResourceIds2.legalTitle), ResourceHelper.readString(getActivity(), ResourceIds2.legalSubtitle), 9));

        if (bGuestUser) {
            options.add(
                    new MenuOptionTypes(ResourceHelper.readString(getActivity(), ResourceIds2.shareTitle),
                            ResourceHelper.readString(getActivity(), ResourceIds2.shareSubtitle),
                            10));
        }

        // The year is raised to the floor value in the code when the clock reports an earlier one,
        // then substituted for every [current_year] placeholder; the resulting string serves as
        // both title and subtitle.
        int nYear = new DateUtils().getYear();
        if (nYear < 2019) nYear = 2019;
        String copyrighYearsStr = ResourceHelper.readString( getActivity(), ResourceIds2.copyright ).replace("[current_year]",String.valueOf(nYear));

        options.add(
                new MenuOptionTypes(copyrighYearsStr,
                        copyrighYearsStr,
                        15) );

        return options;
    }

    /**
     * Besides stopping image loading, cancelling the timer stops the repeated redraws while the
     * fragment is not visible.
     */
    @Override
    public void onPause() {
        super.onPause();

        DebugLogger.getInstance().log("AMF", "onPause --- START");
        paused = true;

        // cancel leaves the field pointing at a cancelled timer; getMenuOptions replaces it before
        // any new scheduling.
        if (refreshTimer!=null) refreshTimer.cancel();
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
        DebugLogger.getInstance().log("AMF", "onResume --- START");
    }

    @Override
    public void onStart() {
        super.onStart();
        paused = false;
        DebugLogger.getInstance().log("AMF", "onStart --- START");
    }

    public void onBack()
    {
        goBack();
    }

    /**
     * Records the trace even when there are no callbacks; the tag passed to isFlagSet is the same
     * string given to the root layout in onCreateView, and its result is ignored.
     */
    protected void goBack() {
        addFragmentTrace("|backFromAppMenu");

        if (this.callbacks == null)
        {
            return;
        }

        this.callbacks.isFlagSet("AppMenuFG");
    }

    /**
     * Only redraws an OptionListAdapter from its current data; it neither rebuilds the rows nor
     * reloads images.
     */
    public void refresh() {
        DebugLogger.getInstance().log("AMF", "refresh --- START");

        if ( getView()!=null && getView().findViewById(ResourceIds.menuList)!=null) {

            ListView listView = (ListView)getView().findViewById(ResourceIds.menuList);

            if (listView.getAdapter()==null) return;

            if ( listView.getAdapter() instanceof OptionListAdapter ) {



                ((OptionListAdapter)listView.getAdapter()).notifyDataSetChanged();

            }

        }

    }

    /**
     * Step 17 redraws, step 18 gives the first section row the current service center, step 19
     * reloads the user record and rebuilds all rows; any other value does nothing.
     */
    public void updateMenuUI(final int updateStep ) {
        DebugLogger.getInstance().log("AMF", "updateMenuUI --- START");


            // Nothing happens without a view, the list or callbacks; the timer can call this after
            // the view is gone.
            if ( getView()==null || getView().findViewById(ResourceIds.menuList)==null || this.callbacks==null ) {
                return;
            }

            DebugLogger.getInstance().log("AMF", "updateMenuUI --- views and interface available");

            ListView listView = (ListView)getView().findViewById(ResourceIds.menuList);
            // An empty adapter also stops here, so step 19 cannot rebuild a list that has no rows.
            if (listView.getAdapter()==null || listView.getAdapter().getCount()==0) return;

            if ( listView.getAdapter() instanceof OptionListAdapter ==false ) {
                return;
            }

            DebugLogger.getInstance().log("AMF", "updateMenuUI --- adapter ready");

            boolean bUpdate = false;


            ArrayList menuOptions;
            OptionListAdapter adapter;


            switch(updateStep) {
                case 17: {

                    adapter = (OptionListAdapter)listView.getAdapter();
                    adapter.notifyDataSetChanged();


                    break;
                }

                case 18: {

                    // Only the first MenuSection is handled, because the loop breaks at that row
                    // even when no service center is available.
                    for (int i=0; i<listView.getAdapter().getCount(); i++) {
                        if (listView.getAdapter().getItem(i)==null) continue;
                        if (listView.getAdapter().getItem(i) instanceof MenuSection) {

                            ServiceCenter mc = (this.callbacks!=null ? this.callbacks.getLocationCallback() : null);
                            if (mc!=null) {
                                bUpdate = true;

                                MenuSection core =
                                        ((MenuSection) listView.getAdapter().getItem(i));

                                core.setServiceCenter(mc);
                            }

                            break;
                        }

                    }

                    DebugLogger.getInstance().log("AMF", "updateMenuUI --- END, bUpdate:"+bUpdate);

                    // The list is redrawn only when a service center was actually set on the
                    // section.
                    if (bUpdate) {
                        ((BaseAdapter)listView.getAdapter()).notifyDataSetChanged();
                    }


                    break;
                }


                case 19: {

                    adapter = ((OptionListAdapter)listView.getAdapter());


                    // The record is read from stored preferences when attached, otherwise a fresh
                    // record is used; a null record is treated by getMenuOptions as a guest.
                    BackNavigationState backNavigationState = (getActivity()!=null ? ResourceHelper.PrefsStore.loadUserRecord( getActivity() ) : new BackNavigationState());

                    // getMenuOptions may replace the refresh timer here, as its maps branch always
                    // does.
                    menuOptions = getMenuOptions(backNavigationState);

                    // bUpdate is reused here as the compact flag (flag 0), the same test
                    // onActivityCreated uses.
                    bUpdate = (backNavigationState!=null && backNavigationState.hasFlag(0));


                    // Compact mode is set before the new items are handed to the adapter.
                    adapter.setCompact(bUpdate, true);
                    adapter.setItems(menuOptions, true, true);




                    break;
                }
            }



    }


    /**
     * Builds the rows once the activity exists and installs the adapter, then hides the toolbar
     * navigation when the config, compact mode and a non-guest user all call for it.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        boolean bCompact, bGuestUser;

        BackNavigationState backNavigationState = (getActivity()!=null ? ResourceHelper.PrefsStore.loadUserRecord( getActivity() ) : new BackNavigationState());
        bCompact = (backNavigationState!=null && backNavigationState.hasFlag(0));
        // Unlike getMenuOptions, a missing record here gives bGuestUser false.
        bGuestUser = (backNavigationState!=null && backNavigationState.isGuest());





        // The list exists only after onCreateView; without it no adapter is installed and later
        // updateMenuUI calls return early.
        if ( getView()!=null && getView().findViewById(ResourceIds.menuList)!=null) {

            ArrayList menuOptions = getMenuOptions(backNavigationState);

            ListView listView = (ListView)getView().findViewById(ResourceIds.menuList);



            // The adapter gets the rows, a listener that routes image requests to fetchImage, a
            // 50-unit size scaled by screen density, and the compact flag.
            listView.setAdapter(
                    new OptionListAdapter(getActivity(),
                            menuOptions,
                            new ImageClickListener() {
                                @Override
                                public void requestImage(int nIdA, int nImageIndexA) {
                                    DebugLogger.getInstance().log("AMF", "getImage --- menuOptionType:"+nIdA+", position:"+nImageIndexA);

                                    fetchImage(nIdA, nImageIndexA);

                                }

                            },
                            DrawableUtils.scaleDimension(50, AppConfig.getInstance().getDensity()),
                            bCompact,
                            true));



        }

        // Both conditions on the user come from the same record loaded above.
        if ( AppConfig.getInstance().hideMenuNavigation() && bCompact && !bGuestUser ) {

            //hide the back button and title
            if (getActivity()!=null && getActivity().findViewById(ResourceIds.toolbarBack)!=null) {
                // INVISIBLE keeps the toolbar's layout space, and disabling clicks stops taps on
                // the hidden view.
                getActivity().findViewById(ResourceIds.toolbarBack).setVisibility(View.INVISIBLE);
                getActivity().findViewById(ResourceIds.toolbarBack).setClickable(false);
            }
            if (getActivity()!=null && getActivity().findViewById(ResourceIds.toolbarTitle)!=null) {
                getActivity().findViewById(ResourceIds.toolbarTitle).setVisibility(View.INVISIBLE);
                getActivity().findViewById(ResourceIds.toolbarTitle).setClickable(false);
            }

            CompositeListener mCallbacks = this.callbacks;
            // Passes the login fragment's class name to the host after the navigation is hidden.
            if (mCallbacks!=null) mCallbacks.isFlagSet( LoginFragment.class.getName() );

        }

    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // A context that does not implement CompositeListener makes this cast throw
        // ClassCastException.
        this.callbacks = (CompositeListener)context;

    }

    @Override
    public void onClick(View view) {

        if (view==null) {return;}

        // The header title, back button and back icon all go back.
        if (view.getId()==ResourceIds.toolbarTitle
                || view.getId()==ResourceIds.toolbarBack
                || view.getId()==ResourceIds.backIcon) {
            goBack();
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows that are not MenuOptionTypes, such as the section and maps rows unless they
        // subclass it, are ignored.
        if (parent==null
                || parent.getAdapter()==null
                || parent.getAdapter().getItem(position)==null
                || ((parent.getAdapter().getItem(position) instanceof MenuOptionTypes) == false) ) {
            return;
        }

        MenuOptionTypes item = (MenuOptionTypes)parent.getAdapter().getItem(position);

        if (this.callbacks != null) {
            // The second value is 1 only for the main option (type 0), otherwise 0.
            this.callbacks.onDimensionsChanged(item.getType(), item.getType()==0 ? 1 : 0);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The header bar gets id menuHeader, which the divider below refers to.
        ViewGroup viewGroup = LayoutFactory.createBarLayout(
                getActivity(),
                ResourceIds.menuHeader,
                DrawableUtils.getColorCompat(getActivity(), ColorIds.menuBackground),
                LayoutFactory.getViewHeight(getActivity(), ResourceIds.headerHeight),
                View.NO_ID);

        // The row gets this fragment as its click listener, so its taps reach onClick.
        viewGroup.addView(LayoutFactory.createListItemRow(getActivity(),ResourceHelper.readString(getActivity(), ResourceIds2.menuTitle),this));

        viewGroup.addView(
                LayoutFactory.createCenteredText(getActivity(), 0, DrawableUtils.getDefaultColor(getActivity()), "", DrawableUtils.getColorCompat(getActivity(), ColorIds.menuBackground)));


        /*
         * Create the List layout.
         */
        ListView listView ;
        listView = new ListView(getActivity());
        listView.setId(ResourceIds.menuList);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams
                (
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT
                );
        // The list is pinned to the parent's bottom and fills the
        // space below the divider.
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.BELOW, ResourceIds.menuDivider);
        listView.setLayoutParams(params);
        // Animates changes to the list's children, such as rows added or removed when step 19
        // rebuilds the list.
        listView.setLayoutTransition( new LayoutTransition() );
        // Row taps reach onItemClick.
        listView.setOnItemClickListener(this);


        // The root layout carries the same tag string that goBack passes to the host.
        ViewGroup con  = LayoutFactory.createColoredTaggedLayout(getActivity(), DrawableUtils.getColorCompat(getActivity(), ColorIds.menuBackground), this, "AppMenuFG");

        con.addView(viewGroup);
        // The divider gets id menuDivider and is tied to the header's id; the list's BELOW rule
        // refers to it.
        con.addView(LayoutFactory.createLayoutWithParams(getActivity(), ResourceIds.menuDivider, ResourceIds.menuHeader, DrawableUtils.getColorCompat(getActivity(), ColorIds.divider), DrawableUtils.scaleDimension(1,AppConfig.getInstance().getDensity()),-1,null,false)   );

        // The list is added after the divider; RelativeLayout places siblings by their ids.
        con.addView(listView);






        return con;



    }
}
