/*
 * Shows a landing screen with a menu bar and an icon-option container built by IconOptionFactory,
 * whose default mode comes from callbacks.isReady() when the view is created. Back and the two
 * back-type controls either call setTitle2 when canContinue() reports true or report count 1
 * through onCountSet. A third control id reports count 4 only when
 * QuickRegUtils.ensureQuickRegLoaded returns true. The host context must implement both
 * EventListener and RegistrationFlow.
 */
package app.datepicker;

import app.ui3.IconOptionFactory;
import app.ui3.LayoutFactory;

import app.nav.EventListener;

import app.login.BaseFragment;

import app.profile.QuickRegUtils;
import app.profile.RegistrationFlow;

import app.res3.AppResources;

import app.util2.AppConfig;
import app.util2.ResourceHelper;

import app.layout.DrawableUtils;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Custom options display
 */
public class RegistrationSelectionFragment extends BaseFragment implements View.OnClickListener {

    //+++VARIABLES+++
    private EventListener navigator = null;
    /**
     * Assigned in onAttach from the same context as navigator, so the two are null or set
     * together.
     */
    private RegistrationFlow callbacks = null;

    /**
     * Overwritten on each onCreateView and only read when building the option container there.
     */
    private boolean useDefault = false; //false by default
    //-----VARIABLES-----


    //+++STANDARD OVERRIDES+++
    @Override
    public void onAttach(Context context) {
        // The casts below throw ClassCastException if the host context does not implement both
        // interfaces.
        super.onAttach(context);
        navigator = (EventListener)context;
        callbacks = (RegistrationFlow)context;
    }

    @Override
    public void onHardwareBack() {
        super.onHardwareBack();

        // Asked again on every back press instead of being cached; with no callbacks it is false,
        // which leads to the onCountSet branch.
        boolean hasCompletedSelection = (callbacks != null) && callbacks.canContinue();

        if (navigator != null) {
            if (hasCompletedSelection)
                callbacks.setTitle2("RegistrationSelectionFG");
            else
                navigator.onCountSet("RegistrationSelectionFG", 1);
        }
    }
    //-----STANDARD OVERRIDES-----



    //+++CUSTOM OVERRIDES+++
    @Override
    public void onClick(View v) {
        if (v == null)
            return;

        if ((v.getId() == AppResources.ResourceIds.resId2131297210) || (v.getId() == AppResources.ResourceIds.resId2131296812))
            onHardwareBack(); //repeat the logic used by back
        else if (v.getId() == AppResources.ResourceIds.resId2131296923) {
            // Moves on with count 4 only when ensureQuickRegLoaded returns true; on false the
            // click does nothing more here.
            if (QuickRegUtils.ensureQuickRegLoaded(getActivity())) {
                if (navigator != null)
                    navigator.onCountSet("RegistrationSelectionFG", 4);
            }
        }
    }
    //-----CUSTOM OVERRIDES-----

    @Override //used for controls
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (getActivity() == null)
            return super.onCreateView(inflater, container, savedInstanceState); //return empty default

        // Configured height, passed as the fourth argument of createBarLayout.
        int listShadeHeight = AppConfig.getInstance().getConfigHeight();

        // Read again each time the view is rebuilt, so the container follows the host's current
        // isReady() state.
        useDefault = (callbacks != null) && callbacks.isReady();

        //---COMPLETE SETUP & BUILD FEATURE LANDING---
        IconOptionFactory factory = new IconOptionFactory();

        ViewGroup menuLayout = LayoutFactory.createBarLayout(getActivity(), AppResources.ResourceIds.resId2131296915, DrawableUtils.getColorCompat(getActivity(), AppResources.ColorIds.menuBackground), listShadeHeight, View.NO_ID);
        menuLayout.addView(LayoutFactory.createListItemRow(getActivity(), ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.menuTitle), this));

        ViewGroup rootLayout = LayoutFactory.createColoredTaggedLayout(getActivity(), DrawableUtils.getColorCompat(getActivity(), AppResources.ColorIds.screenBackground), null, null); //feature layout
        rootLayout.addView(menuLayout);
        rootLayout.addView(LayoutFactory.createPlainLayout(getActivity(), AppResources.ResourceIds.resId2131296863, AppResources.ResourceIds.resId2131296915));
        // The container gets this fragment as its click listener, so its control clicks arrive in
        // onClick above.
        rootLayout.addView(factory.buildIconOptionContainer(getActivity(), this, useDefault)); //attach layout using factory helper controls

        return rootLayout;
    }

}
