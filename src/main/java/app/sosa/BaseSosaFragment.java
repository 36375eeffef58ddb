package app.sosa;

import app.rennolin.questions.ApplyBaseFragment;
import app.dialog2.ConfirmSendDialog;
import app.fields.FieldInfo;
import app.layout.DrawableUtils;
import app.layout.TextViewBuilder;
import app.profile2.ClickListenerBase;
import app.profile2.SessionActions;
import app.res3.ColorIds;
import app.res3.ResourceIds;
import app.res3.ResourceIds2;
import app.util2.AppConfig;
import app.util2.DebugLogger;
import app.util2.ResourceHelper;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.method.KeyListener;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

/**
 * Base fragment for the sosa form pages. Besides this fragment implements KeyListener
 * to hide the keyboard when an input is finished, and it offers a bottom action row
 * which opens a confirmation dialog.
 *
 */
public class BaseSosaFragment extends ApplyBaseFragment implements KeyListener {

    /**
     * Set in onAttach by casting the host activity; subclasses still check it for null before each
     * use.
     */
    protected SessionActions listener;
    
    
    /** 
     * Boolean flag indicating that the current fragment may not be 
     * active. The confirmation dialog is only shown while it is set.
     */
    protected boolean active = true;
    /**
     * Only the most recent dialog is kept, so an older one that is still showing must be dismissed
     * before this field is overwritten.
     */
    private ConfirmSendDialog dialog = null;
    
    /**
     * Mark the fragment as inactive and close the dialog.
     */
    @Override
    public void onPause(){
    
        super.onPause();
        // Clearing the flag and dismissing means no confirmation dialog stays open or opens while
        // the fragment is paused.
        active = false;
        dismissDialog();
        DebugLogger.getInstance().log("SoSt_FG", "onPause --- START");
    }
    
    /**
     * Status variable for fragments onResume state.
     */
    @Override
    public void onResume(){
        super.onResume();
        // Both onStart and onResume set the flag, and every teardown callback clears it.
        active = true;
        DebugLogger.getInstance().log("SoSt_FG", "onResume --- START");
    }
    
    /**
     * Status variable for fragments onStart state.
     */
    @Override
    public void onStart(){
        super.onStart();
        active = true;
        DebugLogger.getInstance().log("SoSt_FG", "onStart --- START");
    }

    
    /**
     * Status variable for fragments onStop state.
     */
    @Override
    public void onStop(){
    
        super.onStop();
        active = false;
        dismissDialog();
        DebugLogger.getInstance().log("SoSt_FG", "onStop --- START");
    }

    /**
     * Close the current confirmation dialog, if it is still showing.
     */
    protected void dismissDialog() {
        // Reads the field once, so the null check and isShowing act on one instance.
        Dialog dialog = this.dialog;
        if(dialog != null && dialog.isShowing()){
            this.dialog.dismiss();
        }
    }
    
    protected RelativeLayout createActionRow(String stTag){
        // A base of 10 scaled by the screen density, used as equal padding on all four sides.
        int nRow = DrawableUtils.scaleDimension(10, AppConfig.getInstance().getDensity());
        int [] sides = new int[4];
        sides[0] = nRow;
        sides[1] = nRow;
        sides[2] = nRow;
        sides[3] = nRow;
        RelativeLayout.LayoutParams paramButton = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        paramButton.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        TextView txtPreview = new TextViewBuilder(getActivity())
                .setBackgroundColor(DrawableUtils.getDefaultColor(getActivity()))
                .setGravity(Gravity.CENTER)
                .setLayoutParams(paramButton)
                .setOnClickListener(new ClickListenerBase(new FieldInfo(stTag, 4)){
                    @Override
                    public void onClick(View currentView){
                        // The base listener runs first, whether or not a dialog is shown
                        // afterwards.
                        super.onClick(currentView);
                        // A dialog is opened only while the fragment is active, still attached,
                        // not being removed and before its state is saved; otherwise the click
                        // does nothing beyond the base handling.
                        if(active && getActivity() != null && !isRemoving() && !isStateSaved()){
                            // Dismissing first keeps at most one dialog open, because the field
                            // below only tracks the newest one and onPause and onStop only close
                            // that one.
                            dismissDialog();
                            dialog = new ConfirmSendDialog(getActivity(), label, position, host3);
                            dialog.show();
                        }
                    }
                })
                .setPadding(sides)
                .setText(ResourceHelper.readString(getActivity(), ResourceIds2.sosa_btn_apply_memo))
                .setTextColor(DrawableUtils.getColorCompat(getActivity(), ColorIds.scooter))
                .setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD))
                .setTextSize(18.0f)
                .build();
        LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        // Pinned to the bottom; subclasses place their lists ABOVE this container by its id, so
        // the id must stay set.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
        RelativeLayout mButtonContainer = new RelativeLayout(getActivity()); 
        mButtonContainer.setId(ResourceIds.sosa_action_container);
        mButtonContainer.setLayoutParams(layoutParams);
        mButtonContainer.addView(txtPreview);
        return mButtonContainer;
    }


    /**
     * KeyListener interface method; nothing to do here.
     * @param currentView View
     * @param value Editable content
     * @param nState Meta key states
     */
    @Override
    public void clearMetaKeyState(View currentView, Editable value, int nState) {
    
        
    }
    
    /**
     * Clients can override this method to handle operations, if the fragment is already created.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState){
        super.onActivityCreated(savedInstanceState);
        DebugLogger.getInstance().log("SoSt_FG", "OAC --- START");
    }
    
    /**
     * Clients can override this method to handle input-type processing.
     * @return Input type
     */
    @Override
    public int getInputType() {
        return 0;
    }    

  /**
   * Override onAttach to handle necessary variables. The passed context is the currently visible activity (context).
   * @param activity Context  
   */
    @Override
    public void onAttach(Context activity){
        super.onAttach(activity);
        // The host activity must implement SessionActions, or this cast throws ClassCastException.
        listener = (SessionActions)activity;
    }
    
    /**
     * Called, when fragment status is in creation state.
     */
    @Override
    public void onCreate(Bundle savedInstanceState){
        DebugLogger.getInstance().log("SoSt_FG", "onCreate --- START");
        super.onCreate(savedInstanceState);
    }
    
    /**
     * Clients can override this method to handle device orientation changes. The default 
     * implementation will invoke the super method.
     * @param newConfig  
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        DebugLogger.getInstance().log("SoSt_FG", "onConfigurationChanged --- START, newConfig:" + (newConfig == null ? "" : newConfig));
    }

    /** 
     * Hide the keyboard if an enter or navigate-next key was pressed.
     * @param view
     * @param text
     * @param keyCode
     * @param event
     * @return Success
     */    
    @Override
    public boolean onKeyDown(View view, Editable text, int keyCode, KeyEvent event) {
        // Enter, navigate-next and numpad enter hide the keyboard and return true to mark the key
        // as handled; all other keys return false and keep their default handling.
        if((keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_NAVIGATE_NEXT || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER)){
            hideKeyboard();
            return true;
        }
        return false;
    }

    /**
     * Clients can override this method to handle key events with multiple characters.
     * @param view
     * @param text
     * @param event
     * @return Success
     */
    @Override
    public boolean onKeyOther(View view, Editable text, KeyEvent event) {
        return false;
    }
   
    /**
     * Any class can override this method to use it in the own UI. Up-event on a key was fired.
     * @param view
     * @param text
     * @param keyCode
     * @param event
     * @return Success
     */
    @Override
    public boolean onKeyUp(View view, Editable text, int keyCode, KeyEvent event) {
    
        return false;
    }
    
    /**
     * Create view-layout.
     * @param inflater  
     * @param container  
     * @param savedInstanceState  
     * @return View 
     */
   
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
    Bundle savedInstanceState) {
        DebugLogger.getInstance().log("SoSt_FG", "onCreateView --- START");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Clients can override this method to handle the destroy state.
     */
    @Override
    public void onDestroy(){
        super.onDestroy();
        active = false;
        DebugLogger.getInstance().log("SoSt_FG", "onDestroy --- START");
    }
    
    /**
     * Clients can override this method to handle the destroy-view state.
     */
    @Override
    public void onDestroyView(){
        super.onDestroyView();  
        active = false;
        DebugLogger.getInstance().log("SoSt_FG", "onDestroyView --- START");
    }
    
    /**
     * Clients can override this method to handle the detach state.
    */ 
    @Override
    public void onDetach(){
        super.onDetach();
        active = false;
        DebugLogger.getInstance().log("SoSt_FG", "onDetach --- START");
    }

}
