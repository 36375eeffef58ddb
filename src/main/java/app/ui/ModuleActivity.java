/*
 * Hosts a set of fragments called modules, each found by a string tag, and moves the user between
 * them. onBundleReceived turns a numeric request into a new fragment; isFlagSet closes a module by
 * tag; updateFragmentUI and updateListUI push changes into modules that are already open.
 * onBackPressed sends the back key to the first open module in a fixed priority order.
 * updateCoreLayoutParams splits the screen between the result list and the map, or switches
 * screen-reader access for the surrounding views on or off. The perspective field and
 * SearchState's view state together record which split is showing, and several paths compare the
 * two before laying out again.
 */
package app.ui;

import app.util2.AppConfig;
import app.util2.DebugLogger;
import app.util2.DeviceUtils;
import app.util2.ResourceHelper;
import app.util2.SearchState;

import app.nav.PositionListener;

import app.login.JobsNoticeFragment;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.dranetro.gsimobilewslib.search.headers.VosJobSearchHeader;

import app.search.ResultHistoryFragment;
import app.search.SearchFilterFragment;
import app.search.SearchHistoryFragment;
import app.search.SearchOptionsFragment;
import app.search.SearchResultListFragment;
import app.search.SmartSearchOptionsFragment;
import app.search.SmartSearchValidationFragment;
import app.search.SocSelectionFragment;
import app.search.AppFeedbackFragment;
import app.search.AppMenuFragment;
import app.search.DataSelectionFragment;
import app.search.EmployerResearchFragment;
import app.search.EmployerResearchJobDetailFragment;
import app.search.JobDetailFragment;
import app.search.LocationSelectionFragment;
import app.search.MocDataFragment;
import app.search.MocSelectionFragment;
import app.search.OccupationDetailFragment;
import app.search.OnetSelectionFragment;

import app.login.LoginFragment;
import app.login.MiniLoginFragment;
import app.login.JobPinListFragment;
import app.login.JobSearchWebFragment;
import app.login.SsoLoginFragment;
import app.login.SsoWebFragment;

import app.location.LocationDetailFragment;
import app.location.SearchResultMapFragment;

import app.data.IndexCallback;

import app.res.R;

import app.state.BackNavigationState;

import java.util.ArrayList;

/**
 * Abstract, so a concrete subclass is created instead. The fragment bookkeeping this class calls
 * (hasModule, addFragment, onResult, showProgressDialog and the dialogsAllowed, lifecycleState and
 * sessionFlags fields) comes from CoreUiActivity.
 */
public abstract class ModuleActivity extends CoreUiActivity implements IndexCallback, PositionListener {

    /**
     * The last list/map split applied, one of 0 to 3, starting at 0. Within this class it is
     * written only in cases 0 to 3 of updateCoreLayoutParams, so requests 5 and 6 never change it.
     */
    protected int perspective = 0;

    /**
     * Sets an accessibility boundary for a module that has just opened, but only when the request
     * id is in the fixed set below. Any other id, such as 34 or 40, leaves accessibility as it
     * was. onBundleReceived calls it only when it has set a non-empty tag.
     */
    private void handleAccessibilityAddModule(int which, String module)   {
        if ((which == 0)
                || (which == 1)
        || (which == 2)
        || (which == 17)
        || (which == 18)
        || (which == 5)
        || (which == 6)
        || (which == 20)
        || (which == 7)
        || (which == 9)
        || (which == 10)
        || (which == 32)
        || (which == 23)
        || (which == 24)
        || (which == 25)
        || (which == 26)
        || (which == 22)
        || (which == 27)
        || (which == 21)
        || (which == 33)
        || (which == 29)
        || (which == 19)
        || (which == 38)
         ){
                // true marks the boundary as opened for this request id and tag.
                // handleAccessibilityOnDismissFragment passes false and 0 to release it.
                DeviceUtils.setAccessibilityBoundary(this, true, which, module);
            }
        }

        /**
         * Releases the boundary for the module being closed, whatever request id opened it.
         */
        private void handleAccessibilityOnDismissFragment(String module){
            DeviceUtils.setAccessibilityBoundary(this, false, 0, module);
        }

    /**
     * Closes the module with the given tag and returns super's result, or false when nothing was
     * closed. It acts as the dismiss handler, as its log text shows. On the way it resets the
     * layout perspective to 6 or 5 and releases the module's accessibility boundary.
     */
    @Override
    public boolean isFlagSet(String module) {
        DebugLogger.getInstance().log("SA", "onDismissFragment:" + (module != null ? module : ""));

        // A finishing or destroyed activity refuses every dismissal, so no layout or fragment work
        // runs against a view hierarchy that is being torn down.
        if (isFinishingOrDestroyed()) {
            return false;
        }

        DebugLogger.getInstance().log("SA", "onDismissFragment --- action not rejected: " + (lifecycleState != null ? lifecycleState.toString() : ""));

        // The two sign-on tags skip the layout and accessibility steps below and go straight to
        // super, so closing them never touches the list/map views.
        if((module != null) && (module.equals("IowaSingleSignOnFG"))){
            return super.isFlagSet(module);
        }
        if((module != null) && (module.equals("SingleSignOnFG"))){
            return super.isFlagSet(module);
        }


        // Chooses which accessibility state to restore. 6 makes the background views readable
        // again and 5 keeps them hidden. For example, closing JobDetailFG while ResultHistoryFG is
        // still open gives 5, because another overlay still covers the background. A null tag
        // fails every test and gets 5. updateCoreLayoutParams does nothing unless both result
        // fragments exist.
        if((module != null) && (module.equals("SearchOptionsFG"))) {
            updateCoreLayoutParams(6);
        } else if((module != null) && (module.equals("AppMenuFG"))) {
            updateCoreLayoutParams(6);
        } else if((module != null) && (module.equals("JobsNoticeFG"))) {
            updateCoreLayoutParams(6);
        } else if((module != null) && (module.equals("JobDetailFG")) && hasModule("ResultHistoryFG")){
            updateCoreLayoutParams(5);
        } else if((module != null) && (module.equals("JobDetailFG"))){
            updateCoreLayoutParams(6);
        } else {
            updateCoreLayoutParams(5);
        }


        // Only a module that is open, while dialogsAllowed is set, is passed on to super for
        // removal. Otherwise the method still releases the boundary but returns false.
        if (hasModule(module) && dialogsAllowed) {
            DebugLogger.getInstance().log("SA", "onDismissFragment --- has module AND active");
            // After the MOC selection closes without a branch name on the current selection, the
            // data selection screen is refreshed through updateFragmentUI(27, 27). That only has
            // an effect when DataSelectionFG is open. trim() lets a tag with surrounding spaces
            // still match.
            if((module != null) && ("MocSelectionFG".equals(module.trim()))) {
                DebugLogger.getInstance().log("SA", "onDismissFragment --- is MocSelectionFG");
                if((SearchState.getInstance().getSearchData() != null)
                    && (SearchState.getInstance().getSearchData().getMocSelection() != null)
                    && !SearchState.getInstance().getSearchData().getMocSelection().hasBranchName()) {
                    DebugLogger.getInstance().log("SA", "onDismissFragment --- is MOC_BRANCH_SELECTION_MODULE");

                    updateFragmentUI(27, 27);
                }
            }
            DebugLogger.getInstance().log("SA", "onDismissFragment --- handleAccessibiltyOnDismissFragment, tag:" + module + ", bActive:" + dialogsAllowed);
            // The boundary is released before super removes the fragment, so accessibility is
            // restored while the fragment can still be looked up.
            handleAccessibilityOnDismissFragment(module);
            return super.isFlagSet(module);
        } else {
            DebugLogger.getInstance().log("SA", "onDismissFragment --- handleAccessibiltyOnDismissFragment, tag:" + module);
            // Reached when the module is not open or dialogs are not allowed. The boundary is
            // still released, so a stale boundary cannot outlive the module.
            handleAccessibilityOnDismissFragment(module);
            DebugLogger.getInstance().log("SA", "onDismissFragment --- kickback");
        }
        return false;
    }


    /**
     * Called with a swipe direction. 3 re-syncs the layout with SearchState's view state, and 0, 1
     * and 2 apply that split directly. Any other value is ignored.
     */
    @Override
    public void onIndexChanged2(int swipeDirection) {
        DebugLogger.getInstance().log("SA", "onPerspectiveChange --- START");

        if (swipeDirection == 3) {
            // Lays out again only when the stored perspective disagrees with the shared view
            // state. Equal values mean the screen already shows the requested split.
            if ( perspective != SearchState.getInstance().getViewState() ) {
                DebugLogger.getInstance().log("SA", "onPerspectiveChange --- mui, config is inconsistent");
                updateCoreLayoutParams(SearchState.getInstance().getViewState());
            }
        } else if (swipeDirection == 3) {
            if (perspective != 3)
                updateCoreLayoutParams(3);
        } else if (swipeDirection == 1) {
            // Each direction is applied only when it differs from the current perspective. This
            // avoids redundant layout passes and repeated list refreshes, since every resize also
            // calls updateListFragmentUI(8, "").
            if (perspective != 1) {
                updateCoreLayoutParams(1);
            }
        } else if (swipeDirection == 0) {
            if (perspective != 0)
                updateCoreLayoutParams(0);
        } else if (swipeDirection == 2) {
            if (perspective != 2)
                updateCoreLayoutParams(2);
        }
    }



    /**
     * The parameter shadows the field of the same name, which is why the cases below write
     * this.perspective. Values 0 to 3 resize the map and list and record the choice, 5 and 6 only
     * change accessibility, and any other value does nothing.
     */
    protected void updateCoreLayoutParams(int perspective) {
        DebugLogger.getInstance().log("SA", "updateCoreLayoutParams---START");

        if (isFinishing())
            return;

        // Both the list and the map must be open. Every branch below reaches into both fragments'
        // views.
        if(!hasModule("SearchResultListFG") || !hasModule("SearchResultMapFG") )
            return;


        SearchResultListFragment slrf = (SearchResultListFragment) getSupportFragmentManager().findFragmentByTag("SearchResultListFG");
        SearchResultMapFragment srmf = (SearchResultMapFragment) getSupportFragmentManager().findFragmentByTag("SearchResultMapFG");


        // Each lookup is null-checked before the switch, so the casts and dereferences inside it
        // can rely on the map canvas and list view having layout params. The drawer layout and
        // list parent are checked again where they are used.
        if(srmf != null && slrf != null && srmf.getView() != null && srmf.getView().findViewById(R.id.map_canvas) != null) {
            if (srmf.getView().findViewById(R.id.map_canvas).getLayoutParams() != null) {
                if (slrf.getView() != null && slrf.getView().getLayoutParams() != null) {
                    DisplayMetrics metrics = new DisplayMetrics();
                    // Screen metrics are needed for the 1/3 splits. Without a window manager or
                    // display the method returns without changing anything.
                    if (getWindowManager() != null && getWindowManager().getDefaultDisplay() != null) {
                        getWindowManager().getDefaultDisplay().getMetrics(metrics);
                    } else {
                        return;
                    }


                    // Zero metrics would give zero-height views, so the switch is skipped until
                    // the display reports a real size.
                    if ((metrics.heightPixels != 0) && (metrics.widthPixels != 0)) {
                        DebugLogger.getInstance().log("SA", "updateCoreLayoutParams --- change state:" + perspective);
                        // 6 and 5 toggle accessibility of the surrounding views; 0 to 3 resize map and list
                        switch (perspective) {
                            case 6:
                                // Makes every surrounding container, the map canvas and the list
                                // parent visible to accessibility services again, then refreshes
                                // the list. this.perspective is left as it was.
                                findViewById(R.id.frameLayout_sidebar_popouts).setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                                findViewById(R.id.backgroundScreenLayout).setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                                findViewById(R.id.frameLayout_android).setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                                findViewById(R.id.relativeLayout_mapframe_parent).setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                                findViewById(R.id.frameLayout_android2).setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                                srmf.getView().findViewById(R.id.map_canvas).setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                                slrf.getView().findViewById(R.id.frameLayout_list_parent).setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                                slrf.updateListFragmentUI(8, "");
                                break;
                            case 5:
                                // NO_HIDE_DESCENDANTS hides each container and all its children
                                // from accessibility services, so only the overlay on top of them
                                // can be reached.
                                findViewById(R.id.frameLayout_sidebar_popouts).setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
                                findViewById(R.id.backgroundScreenLayout).setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
                                findViewById(R.id.frameLayout_android).setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
                                findViewById(R.id.relativeLayout_mapframe_parent).setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
                                findViewById(R.id.frameLayout_android2).setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
                                srmf.getView().findViewById(R.id.map_canvas).setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
                                slrf.getView().findViewById(R.id.frameLayout_list_parent).setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
                                break;
                            // Map takes two thirds and list one third. Integer division keeps the
                            // total exact: with heightPixels 1000 the list gets 1000/3 = 333 and
                            // the map 1000 − 333 = 667, which adds up to 1000.
                            case 3:
                                ((RelativeLayout.LayoutParams)srmf.getView().findViewById(R.id.map_canvas).getLayoutParams()).height = metrics.heightPixels - (metrics.heightPixels / 3);
                                // The drawer layout is resized with the map canvas so the two keep
                                // the same height. It is optional, hence the null checks.
                                if ((srmf.getView().findViewById(R.id.drawerlayout) != null) && (srmf.getView().findViewById(R.id.drawerlayout).getLayoutParams() != null))
                                    ((RelativeLayout.LayoutParams)srmf.getView().findViewById(R.id.drawerlayout).getLayoutParams()).height = metrics.heightPixels - (metrics.heightPixels / 3);
                                srmf.getView().findViewById(R.id.map_canvas).setVisibility(View.VISIBLE);
                                srmf.getView().findViewById(R.id.map_canvas).setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                                ((RelativeLayout.LayoutParams)slrf.getView().getLayoutParams()).height = metrics.heightPixels / 3;
                                if ((slrf.getView().findViewById(R.id.frameLayout_list_parent) != null) && (slrf.getView().findViewById(R.id.frameLayout_list_parent).getLayoutParams() != null)) {
                                    ((RelativeLayout.LayoutParams)(slrf.getView().findViewById(R.id.frameLayout_list_parent).getLayoutParams())).height = metrics.heightPixels / 3;
                                }
                                // The field is recorded before the list refresh, so code reached
                                // from updateListFragmentUI already sees the new perspective.
                                this.perspective = 3;
                                slrf.updateListFragmentUI(8, "");
                                slrf.getView().findViewById(R.id.frameLayout_list_parent).setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);

                                break;
                            // The list fills the screen: the map is set to GONE and every height
                            // becomes MATCH_PARENT. The map's params are reset as well, so a later
                            // split starts from a known state.
                            case 2:
                                srmf.getView().findViewById(R.id.map_canvas).setVisibility(View.GONE);
                                if (srmf.getView().findViewById(R.id.map_canvas).getLayoutParams() != null) {
                                    ((RelativeLayout.LayoutParams)srmf.getView().findViewById(R.id.map_canvas).getLayoutParams()).height=RelativeLayout.LayoutParams.MATCH_PARENT;
                                }

                                if ((srmf.getView().findViewById(R.id.drawerlayout) != null) && (srmf.getView().findViewById(R.id.drawerlayout).getLayoutParams()) != null) {
                                    ((RelativeLayout.LayoutParams)srmf.getView().findViewById(R.id.drawerlayout).getLayoutParams()).height=RelativeLayout.LayoutParams.MATCH_PARENT;
                                }

                                ((RelativeLayout.LayoutParams)slrf.getView().getLayoutParams()).height = RelativeLayout.LayoutParams.MATCH_PARENT;

                                if ((slrf.getView().findViewById(R.id.frameLayout_list_parent) != null) && (slrf.getView().findViewById(R.id.frameLayout_list_parent).getLayoutParams()) != null) {
                                    ((RelativeLayout.LayoutParams)slrf.getView().findViewById(R.id.frameLayout_list_parent).getLayoutParams()).height = RelativeLayout.LayoutParams.MATCH_PARENT;
                                }
                                this.perspective = 2;
                                slrf.updateListFragmentUI(8, "");
                                slrf.getView().findViewById(R.id.frameLayout_list_parent).setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                                break;
                            // Map takes one third and list two thirds. For example, heightPixels
                            // 1920 gives a 640 map and a 1280 list. Case 0 below applies the same
                            // sizes and differs only in the perspective value it stores.
                            case 1:
                                ((RelativeLayout.LayoutParams)srmf.getView().findViewById(R.id.map_canvas).getLayoutParams()).height=(metrics.heightPixels/3);
                                if ((srmf.getView().findViewById(R.id.drawerlayout) != null) && (srmf.getView().findViewById(R.id.drawerlayout).getLayoutParams()) != null) {
                                    ((RelativeLayout.LayoutParams)srmf.getView().findViewById(R.id.drawerlayout).getLayoutParams()).height=(metrics.heightPixels/3);
                                }
                                ((RelativeLayout.LayoutParams)slrf.getView().getLayoutParams()).height = metrics.heightPixels - (metrics.heightPixels/3);
                                if ((slrf.getView().findViewById(R.id.frameLayout_list_parent) != null) && (slrf.getView().findViewById(R.id.frameLayout_list_parent).getLayoutParams()) != null) {
                                    ((RelativeLayout.LayoutParams)slrf.getView().findViewById(R.id.frameLayout_list_parent).getLayoutParams()).height = metrics.heightPixels - (metrics.heightPixels/3) ;
                                }
                                srmf.getView().findViewById(R.id.map_canvas).setVisibility(View.VISIBLE);
                                srmf.getView().findViewById(R.id.map_canvas).setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                                this.perspective = 1;
                                slrf.updateListFragmentUI(8, "");
                                slrf.getView().findViewById(R.id.frameLayout_list_parent).setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                                break;
                            case 0:
                                ((RelativeLayout.LayoutParams)srmf.getView().findViewById(R.id.map_canvas).getLayoutParams()).height=(metrics.heightPixels/3);
                                if ((srmf.getView().findViewById(R.id.drawerlayout) != null) && (srmf.getView().findViewById(R.id.drawerlayout).getLayoutParams()) != null) {
                                    ((RelativeLayout.LayoutParams)srmf.getView().findViewById(R.id.drawerlayout).getLayoutParams()).height=(metrics.heightPixels/3);
                                }
                                srmf.getView().findViewById(R.id.map_canvas).setVisibility(View.VISIBLE);
                                srmf.getView().findViewById(R.id.map_canvas).setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                                ((RelativeLayout.LayoutParams)slrf.getView().getLayoutParams()).height = metrics.heightPixels - (metrics.heightPixels/3);
                                if ((slrf.getView().findViewById(R.id.frameLayout_list_parent) != null) && (slrf.getView().findViewById(R.id.frameLayout_list_parent).getLayoutParams()) != null) {
                                    (((RelativeLayout.LayoutParams)slrf.getView().findViewById(R.id.frameLayout_list_parent).getLayoutParams()).height) = metrics.heightPixels - (metrics.heightPixels/3) ;
                                }
                                // Here accessibility is set before this.perspective is recorded
                                // and before the refresh, whereas cases 1 and 3 set it after the
                                // refresh. Nothing in this method depends on that order.
                                slrf.getView().findViewById(R.id.frameLayout_list_parent).setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                                this.perspective = 0;
                                slrf.updateListFragmentUI(8, "");
                                break;
                        }
                    }
                }
            }
        }
    }


    /**
     * Forwards updateType to the open module selected by tag. When that module is absent or its
     * fragment cannot be found, nothing happens. Unknown tag values are ignored.
     */
    public void updateFragmentUI(int tag, int updateType) {
        // The tag chooses the module and updateType is passed through to it. Case 27 ignores
        // updateType, and case 5 uses it to choose the action.
        DebugLogger.getInstance().log("SA", "updateFragmentUI --- start, target:" + tag + ", moduleWhich:" + updateType);
        switch (tag) {
            case 27:
                if (hasModule("DataSelectionFG")) {
                    DataSelectionFragment dsf = (DataSelectionFragment) getSupportFragmentManager().findFragmentByTag("DataSelectionFG");
                    if(dsf != null) {
                        dsf.updateSelectionState();
                    }
                }
                break;
            case 9:
                if (hasModule("OccupationDetailFG")) {
                    OccupationDetailFragment odf = (OccupationDetailFragment) getSupportFragmentManager().findFragmentByTag("OccupationDetailFG");
                    if (odf != null) {
                        odf.updateCriteria(updateType);
                    }
                }
                break;
            case 8:
                if (hasModule("MocDataFG")) {
                    MocDataFragment mdf = (MocDataFragment) getSupportFragmentManager().findFragmentByTag("MocDataFG");
                    if (mdf != null) {
                        mdf.updateSelectionLabels(updateType);
                    }
                }
                break;
            case 2:
                if (hasModule("SearchOptionsFG")) {
                    SearchOptionsFragment sof = (SearchOptionsFragment) getSupportFragmentManager().findFragmentByTag("SearchOptionsFG");
                    if(sof != null) {
                        // The -1 second argument is fixed here. Only updateType varies between
                        // callers.
                        sof.onSearchDataChanged(updateType,-1);
                    }
                }
                break;
            case 1:
                if (hasModule("AppMenuFG")) {
                    AppMenuFragment amf =  (AppMenuFragment) getSupportFragmentManager().findFragmentByTag("AppMenuFG");
                    if (amf != null)
                        amf.updateMenuUI(updateType);

                }

                break;
            case 5:
                if (hasModule("MiniLoginFG")) {
                    MiniLoginFragment mlf =  (MiniLoginFragment) getSupportFragmentManager().findFragmentByTag("MiniLoginFG");
                    if(mlf==null) {
                        // Returning here ends the method just as break would, since nothing
                        // follows the outer switch.
                        return;
                    }
                    // Only 4 (submit) and 25 or 401 (passed to handleResult) are acted on. Other
                    // updateType values are ignored.
                    switch(updateType) {
                        case 4:
                            mlf.submit();
                            break;
                        case 25:
                        case 401:
                            mlf.handleResult(updateType);
                            break;
                    }
                }
                break;
        }
    }


    /**
     * Refreshes the result list. When updateResultSet is true, the list is first given a fresh
     * copy of the shared search results. The tag and data are passed straight through to
     * updateListFragmentUI.
     */
    public void updateListUI(int tag, String data, boolean updateResultSet) {
        DebugLogger.getInstance().log("SA", "updateListUI --- START");
        if (!hasModule("SearchResultListFG")) {
            return;
        }

        SearchResultListFragment slrf = (SearchResultListFragment) getSupportFragmentManager().findFragmentByTag("SearchResultListFG");
        if (slrf != null) {
            if (updateResultSet) {
                // copy the current result headers into a new list
                ArrayList<VosJobSearchHeader> vosventry = new ArrayList<VosJobSearchHeader>();

                // With no response, no results or an empty result list, the copy stays empty. The
                // list fragment therefore receives an empty list, never null.
                if (SearchState.getInstance().getVosJobSearchResponse() != null) {
                    if (SearchState.getInstance().getVosJobSearchResponse().getResults() != null) {
                        if (SearchState.getInstance().getVosJobSearchResponse().getResults().size() > 0) {
                            for(VosJobSearchHeader cur : SearchState.getInstance().getVosJobSearchResponse().getResults()) {
                                // Null entries are skipped, so the copied list can be shorter than
                                // the response. Each kept header goes through copy(), so the list
                                // receives different objects from the ones SearchState holds.
                                if(cur != null) {
                                    vosventry.add(cur.copy());
                                }
                            }
                        }
                    }
                }
                slrf.setListResults(vosventry);
            }
            slrf.updateListFragmentUI(tag, data);
        }
    }

    /**
     * Turns a numeric request into a fragment added by tag, handing it the bundle as its
     * arguments. tag collects the name used for the accessibility step at the end. Cases that
     * leave it empty skip that step, and ids without a case do nothing.
     */
    @Override
    public void onBundleReceived(int which, Bundle bundle) {
        DebugLogger.getInstance().log("SA","addModule --- START");
        String tag = "";

        switch (which) {
            // Unlike case 40, cases 39 and 41 add their fragment without checking hasModule first.
            // Both use the same "SingleSignOnFG" tag.
            case 40:
                if (!hasModule("IowaSingleSignOnFG")) {
                    SsoLoginFragment sslf = new SsoLoginFragment();
                    addFragment(R.id.linearLayout_header, sslf, "IowaSingleSignOnFG", true);
                }
                break;
            case 39:
                SsoWebFragment asslf = new SsoWebFragment();
                addFragment(R.id.linearLayout_header, asslf, "SingleSignOnFG", true);
                break;
            case 41:
                JobSearchWebFragment jsf = new JobSearchWebFragment();
                // The portal login closes itself as "SingleSignOnFG" once it hands the session on.
                addFragment(R.id.linearLayout_header, jsf, "SingleSignOnFG", true);
                break;
            case 1:
                // Search options are closed before the menu opens, so the two are not shown
                // together.
                isFlagSet("SearchOptionsFG");

                if (!hasModule("AppMenuFG")) {
                    DebugLogger.getInstance().log("SA","addModule --- does not exist");
                    AppMenuFragment amf = new AppMenuFragment();
                    if (bundle != null) {
                        amf.setArguments(bundle);
                    }
                    addFragment(R.id.linearLayout_header, amf, "AppMenuFG", true);
                    tag = "AppMenuFG";
                }
                break;
            case 2:
                // Any open employer research, job detail and menu modules are closed first. If
                // search options is already open, this request closes it instead, so a second
                // request works as a toggle.
                isFlagSet("EmployerResearchFG");
                isFlagSet("JobDetailFG");
                isFlagSet("AppMenuFG");

                if (!hasModule("SearchOptionsFG")) {
                    SearchOptionsFragment sof = new SearchOptionsFragment();
                    if (bundle != null) {
                        sof.setArguments(bundle);
                    }
                    addFragment(R.id.linearLayout_header, sof, "SearchOptionsFG", true);
                    tag = "SearchOptionsFG";
                } else {
                    isFlagSet("SearchOptionsFG");
                }
                break;
            case 0:
                // The login fragment's tag is its class name, not a short "FG" name. onBackPressed
                // checks for this name alongside "LoginFG".
                tag = LoginFragment.class.getName();
                LoginFragment loginFragment = new LoginFragment();
                if (bundle != null) {
                    loginFragment.setArguments(bundle);
                }
                addFragment(R.id.linearLayout_header, loginFragment, LoginFragment.class.getName(), false);
                break;
            case 5:
                if (!hasModule("MiniLoginFG")) {
                    DebugLogger.getInstance().log("SA","addModule --- MiniLoginFG");
                    MiniLoginFragment lf = new MiniLoginFragment();
                    if (bundle != null) {
                        lf.setArguments(bundle);
                    }
                    addFragment(R.id.linearLayout_header, lf, "MiniLoginFG", true);
                }
                else {
                    DebugLogger.getInstance().log("SA","addModule --- MiniLoginFG has already been added");
                }
                break;
            case 23:
                // In cases 23 to 26 and 22/27, tag is set before the hasModule check. The
                // accessibility boundary is then applied even when the module is already open,
                // whereas most other cases set tag only when they add a new fragment.
                tag = "LocationSelectionFG";
                if (!hasModule("LocationSelectionFG")) {
                    LocationSelectionFragment lf = new LocationSelectionFragment();
                    if (bundle != null) {
                        lf.setArguments(bundle);
                    }
                    addFragment(R.id.linearLayout_header, lf, "LocationSelectionFG", true);
                }
                break;
            case 7:
                if (!hasModule("LocationDetailFG")) {
                    LocationDetailFragment ldf = new LocationDetailFragment();
                    if (bundle != null) {
                        ldf.setArguments(bundle);
                    }
                    addFragment(R.id.linearLayout_header, ldf, "LocationDetailFG", true);
                    tag = "LocationDetailFG";
                }
                break;
            case 8:
                if (!hasModule("MocDataFG")) {
                    MocDataFragment mdf = new MocDataFragment();
                    if (bundle != null) {
                        mdf.setArguments(bundle);
                    }
                    addFragment(R.id.linearLayout_header, mdf, "MocDataFG", true);
                    tag = "MocDataFG";
                }
                break;
            case 9:
                if (!hasModule("OccupationDetailFG")) {
                    OccupationDetailFragment odf = new OccupationDetailFragment();
                    if (bundle != null) {
                        odf.setArguments(bundle);
                    }
                    addFragment(R.id.linearLayout_header, odf, "OccupationDetailFG", true);
                    tag = "OccupationDetailFG";
                }
                break;
            case 19:
                if (!hasModule("JobDetailFG")) {
                    JobDetailFragment jdf = new JobDetailFragment();
                    if (bundle != null) {
                        jdf.setArguments(bundle);
                    }
                    addFragment(R.id.linearLayout_header, jdf, "JobDetailFG", true);
                    tag = "JobDetailFG";
                }
                break;
            case 32:
                if (!hasModule("SearchFilterValuesFG")) {
                    SearchFilterFragment sff = new SearchFilterFragment();
                    sff.setArguments(bundle);
                    addFragment(R.id.linearLayout_header, sff, "SearchFilterValuesFG", true);
                    tag = "SearchFilterValuesFG";
                }
                break;
            case 3:
            case 4:
                // The list and map are added only as a pair, and only when neither exists.
                // updateCoreLayoutParams and onPositionChanged both need the two together.
                if (!hasModule("SearchResultListFG") && !hasModule("SearchResultMapFG") ) {
                    SearchResultListFragment slrf = new SearchResultListFragment();
                    SearchResultMapFragment srmf = new SearchResultMapFragment();

                    // The sizing runs only when both new fragments already report a view. It sets
                    // the list height to nine tenths of the shorter screen side: a 1080×1920
                    // portrait screen gives 1080 × 9 / 10 = 972.
                    if(slrf.getView() != null && srmf.getView() != null) {
                        DisplayMetrics metrics = new DisplayMetrics();
                        Display display = null;
                        WindowManager windowManager = getWindowManager();

                        if (windowManager != null) {
                            display = windowManager.getDefaultDisplay();
                        }

                        if(display != null) {
                            display.getMetrics(metrics);
                        }
                        if(metrics.heightPixels > 0 && metrics.widthPixels > 0) {
                            RelativeLayout.LayoutParams rlayoutoutparams = (RelativeLayout.LayoutParams)slrf.getView().getLayoutParams();
                            if ( metrics.heightPixels > metrics.widthPixels) {
                                rlayoutoutparams.height = ((metrics.widthPixels * 9) / 10);
                            } else {
                                rlayoutoutparams.height = ((metrics.heightPixels * 9) / 10);
                            }
                        }
                    }
                    // onResult is told about both tags, joined with '|', before either fragment is
                    // added. Both go into the footer container.
                    onResult(true, "|" + "SearchResultListFG" + "|" + "SearchResultMapFG");
                    addFragment(R.id.linearLayout_footer, slrf, "SearchResultListFG", false);
                    addFragment(R.id.linearLayout_footer, srmf, "SearchResultMapFG", false);
                }
                break;
            case 17:
                if (!hasModule("ResultHistoryFG")) {
                    ResultHistoryFragment rhf = new ResultHistoryFragment();
                    if (bundle != null) {
                        rhf.setArguments(bundle);
                    }
                    addFragment(R.id.linearLayout_header, rhf, "ResultHistoryFG", true);
                    tag = "ResultHistoryFG";
                }
                break;
            case 18:
                if (!hasModule("SearchHistoryFG")) {
                    SearchHistoryFragment shf = new SearchHistoryFragment();
                    if (bundle != null) {
                        shf.setArguments(bundle);
                    }
                    addFragment(R.id.linearLayout_header, shf, "SearchHistoryFG", true);
                    tag = "SearchHistoryFG";
                }
                break;
            case 21:
                if (!hasModule("AppFeedbackFG")) {
                    AppFeedbackFragment aff = new AppFeedbackFragment();
                    if (bundle != null) {
                        aff.setArguments(bundle);
                    }
                    addFragment(R.id.linearLayout_header, aff, "AppFeedbackFG", true);
                    tag = "AppFeedbackFG";
                }
                break;
            case 6:
                if (!hasModule("JobPinDetailFG")) {
                    JobPinListFragment jpf = new JobPinListFragment();
                    if (bundle != null) {
                        jpf.setArguments(bundle);
                    }
                    addFragment(R.id.linearLayout_header, jpf, "JobPinDetailFG", true);
                }
                break;
            case 20:
                if (!hasModule("EmployerResearchFG")) {
                    EmployerResearchFragment erf = new EmployerResearchFragment();
                    if (bundle != null) {
                        erf.setArguments(bundle);
                    }
                    addFragment(R.id.linearLayout_header, erf, "EmployerResearchFG", true);
                    tag = "EmployerResearchFG";
                }
                break;
            case 24:
                tag = "MocSelectionFG";
                if (!hasModule("MocSelectionFG")) {
                    MocSelectionFragment msf = new MocSelectionFragment();
                    if (bundle != null) {
                        msf.setArguments(bundle);
                    }
                    addFragment(R.id.linearLayout_header, msf, "MocSelectionFG", true);
                }
                break;
            case 25:
                tag = "OnetSelectionFG";
                if (!hasModule("OnetSelectionFG")) {
                    OnetSelectionFragment osf = new OnetSelectionFragment();
                    if (bundle != null) {
                        osf.setArguments(bundle);
                    }
                    addFragment(R.id.linearLayout_header, osf, "OnetSelectionFG", true);
                }
                break;
            case 26:
                tag = "SocSelectionFG";
                if (!hasModule("SocSelectionFG")) {
                    SocSelectionFragment ssf = new SocSelectionFragment();
                    if (bundle != null) {
                        ssf.setArguments(bundle);
                    }
                    addFragment(R.id.linearLayout_header, ssf, "SocSelectionFG", true);
                }
                break;
            case 33:
                if (!hasModule("SmartSearchOptionsFG")) {
                    SmartSearchOptionsFragment sof = new SmartSearchOptionsFragment();
                    sof.setArguments(bundle);
                    addFragment(R.id.linearLayout_header, sof, "SmartSearchOptionsFG", true);
                    tag = "SmartSearchOptionsFG";
                }
                break;
            case 34:
                if (!hasModule("SmartSearchValidationFG")) {
                    SmartSearchValidationFragment sff = new SmartSearchValidationFragment();
                    sff.setArguments(bundle);
                    addFragment(R.id.linearLayout_header, sff, "SmartSearchValidationFG", true);
                }
                break;
            case 38:
                if (!hasModule("EmployerResearchJobDetailFG")) {
                    EmployerResearchJobDetailFragment rjf = new EmployerResearchJobDetailFragment();
                    if (bundle != null) {
                        rjf.setArguments(bundle);
                    }
                    addFragment(R.id.linearLayout_header, rjf, "EmployerResearchJobDetailFG", true);
                    tag = "EmployerResearchJobDetailFG";
                }
                break;
            case 16:
                if (!hasModule("JobsNoticeFG")) {
                    JobsNoticeFragment jf = new JobsNoticeFragment();
                    // JobsNoticeFragment is always given a non-null arguments bundle, an empty one
                    // when none was passed. Like the result fragments, it goes into the footer
                    // rather than the header.
                    Bundle newBundle = bundle;
                    if (newBundle == null) {
                        newBundle = new Bundle();
                    }
                    jf.setArguments(newBundle);
                    addFragment(R.id.linearLayout_footer, jf, "JobsNoticeFG", true);
                }
                break;
            case 22:
            // Requests 22 and 27 open the same data selection module. Case 27 is also the target
            // id that updateFragmentUI uses to refresh it.
            case 27:
                tag = "DataSelectionFG";
                if (!hasModule("DataSelectionFG")) {
                    DataSelectionFragment sof = new DataSelectionFragment();
                    if (bundle != null) {
                        sof.setArguments(bundle);
                    }
                    addFragment(R.id.linearLayout_header, sof, "DataSelectionFG", true);
                }
                break;
        }

        // The accessibility step is skipped when no tag was set, for example when the requested
        // module was already open in a case that sets its tag only on add.
        if(!"".equals(tag))  {
            DebugLogger.getInstance().log("SA","addModule --- handleAccessibilityAddModule, tag:" + tag);
            handleAccessibilityAddModule(which, tag);
        }
    }

    /**
     * Sends the back key to the first matching module in a fixed priority order, and only that
     * module acts. super.onBackPressed is never called here, so back never reaches the default
     * behaviour through this method.
     */
    @Override
    public void onBackPressed() {
        // onResult is called on every back press, before any module is checked.
        onResult(true, "|onBackPressed");

        // While any login screen is open, back only logs and has no other effect.
        if(hasModule("LoginFG") || hasModule(LoginFragment.class.getName()) || hasModule("MiniLoginFG")) {
            DebugLogger.getInstance().log("SA", "onBackPressed ---- LOGIN screen is showing");
        } else if (hasModule("AppFeedbackFG")) {
            AppFeedbackFragment aff = (AppFeedbackFragment) getSupportFragmentManager().findFragmentByTag("AppFeedbackFG");
            if(aff != null) {
                aff.requestClose();
            }
        } else if (hasModule("JobPinDetailFG")) {
            JobPinListFragment jpf = (JobPinListFragment) getSupportFragmentManager().findFragmentByTag("JobPinDetailFG");
            if(jpf != null) {
                jpf.goBack();
            }
        } else if(hasModule("SmartSearchValidationFG")){
            SmartSearchValidationFragment ssvf = (SmartSearchValidationFragment) getSupportFragmentManager().findFragmentByTag("SmartSearchValidationFG");
            if(ssvf != null) {
                ssvf.openValidationScreen();
            }
        }  else if(hasModule("SmartSearchOptionsFG")){
            SmartSearchOptionsFragment sffv = (SmartSearchOptionsFragment) getSupportFragmentManager().findFragmentByTag("SmartSearchOptionsFG");
            if(sffv != null) {
                sffv.navigateToOptions();
            }
        }  else if(hasModule("LocationSelectionFG")){
            LocationSelectionFragment tmp = (LocationSelectionFragment) getSupportFragmentManager().findFragmentByTag("LocationSelectionFG");
            if(tmp != null) {
                tmp.submitSelection();
            }
        }  else if(hasModule("LocationDetailFG")){
            LocationDetailFragment tmp = (LocationDetailFragment) getSupportFragmentManager().findFragmentByTag("LocationDetailFG");
            if(tmp != null) {
                tmp.goBack();
            }
        }  else if(hasModule("MocSelectionFG")){
            MocSelectionFragment tmp = (MocSelectionFragment) getSupportFragmentManager().findFragmentByTag("MocSelectionFG");
            if(tmp != null) {
                tmp.submitSelection();
            }
        }  else if(hasModule("DataSelectionFG")){
            DataSelectionFragment tmp = (DataSelectionFragment) getSupportFragmentManager().findFragmentByTag("DataSelectionFG");
            if(tmp != null) {
                tmp.submitSelection();
            }
        }  else if(hasModule("MocDataFG")){
            MocDataFragment tmp = (MocDataFragment) getSupportFragmentManager().findFragmentByTag("MocDataFG");
            if(tmp != null) {
                tmp.goBack();
            }
        }  else if(hasModule("OnetSelectionFG")){
            OnetSelectionFragment tmp = (OnetSelectionFragment) getSupportFragmentManager().findFragmentByTag("OnetSelectionFG");
            if(tmp != null) {
                tmp.submitSelection();
            }
        }  else if(hasModule("SocSelectionFG")){
            SocSelectionFragment tmp = (SocSelectionFragment) getSupportFragmentManager().findFragmentByTag("SocSelectionFG");
            if(tmp != null) {
                tmp.submitSelection();
            }

        }  else if(hasModule("OccupationDetailFG")){
            OccupationDetailFragment tmp = (OccupationDetailFragment) getSupportFragmentManager().findFragmentByTag("OccupationDetailFG");
            if(tmp != null) {
                tmp.onBackClicked();
            }
        }  else if(hasModule("SearchFilterValuesFG")){
            SearchFilterFragment sffv = (SearchFilterFragment) getSupportFragmentManager().findFragmentByTag("SearchFilterValuesFG");
            if(sffv != null) {
                sffv.clearFilter();
            }
        } else if(hasModule("SearchOptionsFG")){
            SearchOptionsFragment sff = (SearchOptionsFragment) getSupportFragmentManager().findFragmentByTag("SearchOptionsFG");
            if(sff != null) {
                sff.onBackPressed();
            }
        } else if(hasModule("SearchHistoryFG")) {
            isFlagSet("SearchHistoryFG");
        } else if(hasModule("ResultHistoryFG") && hasModule("JobDetailFG") && hasModule("EmployerResearchFG") && hasModule("EmployerResearchJobDetailFG")) {
            isFlagSet("EmployerResearchJobDetailFG");
        } else if(hasModule("ResultHistoryFG") && hasModule("JobDetailFG") && hasModule("EmployerResearchFG") ) {
            isFlagSet("EmployerResearchFG");
        } else if(hasModule("ResultHistoryFG") && hasModule("EmployerResearchFG")) {
            isFlagSet("EmployerResearchFG");
        } else if(hasModule("ResultHistoryFG") && hasModule("JobDetailFG")) {
            isFlagSet("JobDetailFG");
        } else if(hasModule("JobDetailFG") && hasModule("EmployerResearchFG") && hasModule("EmployerResearchJobDetailFG")) {
            isFlagSet("EmployerResearchJobDetailFG");
        } else if(hasModule("JobDetailFG") && hasModule("EmployerResearchFG") ) {
            isFlagSet("EmployerResearchFG");
        } else if(hasModule("EmployerResearchJobDetailFG")) {
            isFlagSet("EmployerResearchJobDetailFG");
        } else if(hasModule("JobDetailFG")) {
            isFlagSet("JobDetailFG");
        } else if(hasModule("ResultHistoryFG")) {
            isFlagSet("ResultHistoryFG");
        }
        else if(hasModule("AppMenuFG")) {
            // A stored record that is present but not active leads to showProgressDialog(19). When
            // no record is stored, the menu's own onBack runs instead.
            BackNavigationState bn = ResourceHelper.PrefsStore.loadUserRecord(this);
            if(bn != null && !bn.isActive()) {
                showProgressDialog(19);
            }
            else {
                AppMenuFragment amfa = (AppMenuFragment) getSupportFragmentManager().findFragmentByTag("AppMenuFG");
                if(amfa != null) {
                    amfa.onBack();
                }
            }
        } else if(isTaskRoot()) {
            showProgressDialog(19);
        }

    }

    /**
     * Every entry in sessionFlags is reset to false before the superclass pauses. A null or empty
     * array is left as it is.
     */
    @Override
    protected void onPause() {
        if((sessionFlags != null) && (sessionFlags.length>0)){
            for(int ii=0; ii<sessionFlags.length;ii++){
                sessionFlags[ii]=false;
            }
        }
        super.onPause();
    }


    @Override
    protected void onResume() {
        DebugLogger.getInstance().log("SA","onResume --- START");
        super.onResume();
        // Display settings are queried on resume only while the stored density is exactly 0.0F,
        // which means they have not been filled in yet.
        if (AppConfig.getInstance().getDisplayDensity() == 0.0F) {
            queryDisplayConfiguration();
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
    }


    /**
     * Re-applies the list/map split for the shared view state whenever the position changes.
     * Nothing happens unless both result fragments are open.
     */
    @Override
    public void onPositionChanged(int position) {

        DebugLogger.getInstance().log("SA", "onViewStateChanged --- START");

        if (!hasModule("SearchResultListFG") || !hasModule("SearchResultMapFG")) {
            return;
        }

        // Only position 4 saves the current view state to preferences, and it does so before the
        // layout is applied, so the saved and shown states match.
        if(position == 4){
            ResourceHelper.PrefsStore.saveViewState(this,SearchState.getInstance().getViewState());
        }

        updateCoreLayoutParams(SearchState.getInstance().getViewState());
    }
}
