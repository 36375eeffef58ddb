package app.datepicker;

import app.ui3.LayoutFactory;

import app.nav.EventListener;

import app.login.BaseFragment;

import app.profile.RegistrationFlow;

import app.res3.AppResources;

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
public class RegistrationOptionsFragment extends BaseFragment implements View.OnClickListener {

    //+++VARIABLES+++
    private EventListener navigator = null;
    private RegistrationFlow callbacks = null;

    private int dataKey = -1;
    //-----VARIABLES-----


    //+++STANDARD OVERRIDES+++
    @Override
    public void onAttach(Context context) {
        // The context must implement both EventListener and RegistrationFlow, or these casts throw
        // ClassCastException.
        super.onAttach(context);
        navigator = (EventListener)context;
        callbacks = (RegistrationFlow)context;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Stays -1 while callbacks is null, that is, when onAttach has not run with a context.
        dataKey = (callbacks != null) ? callbacks.getCount() : -1;
    }

    @Override
    public void onHardwareBack() {
        super.onHardwareBack();
        // Going back only signals the navigator. This screen stores nothing.
        if (navigator != null)
            navigator.onCountSet("RegistrationOptionsFG", 4);
    }
    //-----STANDARD OVERRIDES-----



    //+++CUSTOM OVERRIDES+++
    @Override
    public void onClick(View v) {
        if (v == null)
            return;

        // Both ids take the same path as hardware back, so the two exits behave the same.
        if ((v.getId() == AppResources.ResourceIds.resId2131297210) || (v.getId() == AppResources.ResourceIds.resId2131296812))
            onHardwareBack(); //repeat the logic used by back
    }
    //-----CUSTOM OVERRIDES-----

    @Override //used for controls
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getActivity() == null)
            return super.onCreateView(inflater, container, savedInstanceState); //return empty default

        // Falls back to 0 when getArguments() is null or has no VIEW_HEIGHT entry. The value is passed as the
        // row layout's height argument.
        int listHeightOffset = (getArguments() != null) ? getArguments().getInt("VIEW_HEIGHT", 0) : 0;

        //---BUILD MENU & LAYOUT---
        ViewGroup menuLayout = LayoutFactory.createBarLayout(getActivity(), AppResources.ResourceIds.resId2131296915, DrawableUtils.getColorCompat(getActivity(), AppResources.ColorIds.menuBackground), listHeightOffset, View.NO_ID);
        menuLayout.addView(LayoutFactory.createListItemRow(getActivity(), ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.menuTitle), this));

        ViewGroup rootLayout = LayoutFactory.createColoredTaggedLayout(getActivity(), DrawableUtils.getColorCompat(getActivity(), AppResources.ColorIds.screenBackground), null, null); //feature layout
        rootLayout.addView(menuLayout);
        rootLayout.addView(LayoutFactory.createPlainLayout(getActivity(), AppResources.ResourceIds.resId2131296863, AppResources.ResourceIds.resId2131296915));

        return rootLayout;
    }

}
