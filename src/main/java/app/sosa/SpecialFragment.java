/*
 * Builds and runs the form page for special skills and languages, reading its rows from
 * ProfileManager and writing them back to it. onCreateView assembles a header bar, a progress bar,
 * a ListView backed by MixedFormAdapter and the inherited action row. Row taps and the edit/delete
 * callbacks from createListener hand control to the host through the inherited listener. The host
 * is passed this fragment's class name and page numbers. evaluateDirection is the only path that
 * copies the edited text from the adapter into ProfileManager; back, the preview button and most
 * row taps call it first. updateUI later refreshes the same ListView, which is found by its id
 * each time rather than held in a field.
 */
package app.sosa;

import app.employment.ApplicationForm;
import app.fields.FormField;
import app.fields.InputItem;
import app.fields.SpecialSkillItem;
import app.form.MixedFormAdapter;
import app.layout.DrawableUtils;
import app.profile2.BaseApplicationActions;
import app.profile2.ProfileManager;
import app.res3.ColorIds;
import app.res3.ResourceIds;
import app.res3.ResourceIds2;
import app.ui3.LayoutFactory;
import app.util2.DebugLogger;
import app.util2.ResourceHelper;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * User interface to edit special skills and languages. It synchronizes its data to and from ProfileManager.
 *
 */
public class SpecialFragment extends BaseSosaFragment implements View.OnClickListener{

    /**
     * Create Listener to handle actions after entries of special skills were added, changed or deleted.
     * 
     * @return BaseApplicationActions
     */
    private BaseApplicationActions createListener(){
        // A new callback object is made for each adapter, so onCreateView and updateUI each attach
        // their own instance.
        return new BaseApplicationActions("SoSp_FG Listener") {
            /**
             * Edit a language entry or remove it from the profile manager and from the list.
             * Other items are left untouched.
             * @param position Position within ListView-adapter (integer) 
             * @param bDelete Defines if an entry should be deleted
             */
            @Override
            public void editEntry(int position, boolean bDelete) {
                DebugLogger.getInstance().log(logTag, "editEntry --- language to update or delete, pos:" + position + ", bDelete:" + bDelete);
                // The list is looked up again on every callback. After the view is destroyed,
                // getView() returns null and the call does nothing.
                if(getView() != null && getView().findViewById(ResourceIds.sosa_sp_list) != null){
                    DebugLogger.getInstance().log(logTag, "editEntry --- language --- FOUND LIST");
                    View currentView = getView();
                    ListView listLanguages = (ListView)currentView.findViewById(ResourceIds.sosa_sp_list);
                    // Position must be an index in the adapter's items. Only SpecialSkillItem rows
                    // go on; any other row type is ignored without a message.
                    if(listLanguages.getAdapter() != null && listLanguages.getAdapter() instanceof MixedFormAdapter && listLanguages.getAdapter().getItem(position) != null
                            && listLanguages.getAdapter().getItem(position) instanceof SpecialSkillItem){
                        DebugLogger.getInstance().log(logTag, "editEntry --- language --- found field");
                        SpecialSkillItem language = (SpecialSkillItem)listLanguages.getAdapter().getItem(position);
                        // Only view ids 6 and 9 are handled here; every other id falls through
                        // with no effect. Each id has its own removal code (18 or 19) and edit
                        // code (90 or 70).
                        if(language.getViewId() == 6){
                            if(bDelete){
                                DebugLogger.getInstance().log(logTag, "editEntry --- language LEVEL_OF_FLUENCY_RESPONSES_SPOKEN --- delete");
                                // The entry is removed from ProfileManager before the adapter row.
                                // If the call throws, the UI still shows the entry.
                                ProfileManager.getInstance().removeLanguage(18, language.getSkill());
                                // Update UI
                                MixedFormAdapter adapter = (MixedFormAdapter)(listLanguages.getAdapter());
                                // The same position is removed from the backing list, and
                                // notifyDataSetChanged then makes the ListView redraw from it. The
                                // delete path does not need the host listener.
                                adapter.getItems().remove(position);
                                adapter.notifyDataSetChanged();
                            }else{
                                DebugLogger.getInstance().log(logTag, "editEntry --- language LEVEL_OF_FLUENCY_RESPONSES_SPOKEN --- edit");
                                // The explicit outer qualifier reaches the fragment's listener
                                // field, which is set in onAttach. If no host is attached, the
                                // edit request is dropped.
                                if(SpecialFragment.this.listener != null){
                                    // The selected language is stored before the host is called,
                                    // so it is already set when setFieldValue runs.
                                    ProfileManager.getInstance().setSelectedLanguage(language.getSkill());
                                    SpecialFragment.this.listener.setFieldValue(SpecialFragment.class.getName(), 
                                            15, 90, language.getIndex());
                                }
                            }
                        }else if(language.getViewId() == 9){
                            if(bDelete){
                                DebugLogger.getInstance().log(logTag, "editEntry --- language SPECIAL_EXISTING_WRITTEN_LANG --- delete");
                                // The same flow as the delete branch above, with removal code 19
                                // instead of 18.
                                ProfileManager.getInstance().removeLanguage(19, language.getSkill());
                                MixedFormAdapter adapter = (MixedFormAdapter)(listLanguages.getAdapter());
                                adapter.getItems().remove(position);
                                adapter.notifyDataSetChanged();
                            }else{
                                DebugLogger.getInstance().log(logTag, "editEntry --- language SPECIAL_EXISTING_WRITTEN_LANG --- edit");
                                // The same as the edit branch above, but it passes 70 where that
                                // branch passes 90.
                                if(SpecialFragment.this.listener != null){
                                    ProfileManager.getInstance().setSelectedLanguage(language.getSkill());
                                    SpecialFragment.this.listener.setFieldValue(SpecialFragment.class.getName(), 
                                            15, 70, language.getIndex());
                                }
                            }
                        }
                        
                    }
                }
            }
            
        };
    }
    
    /**
     * Handle going back: hide the keyboard, save the current values and notify the host.
     */
    @Override
    public void onHardwareBack(){
        // The base handling runs first, then the keyboard is closed before the values are saved.
        super.onHardwareBack();
        hideKeyboard();
        // Values are saved without moving on; showPage is never called from the back path.
        evaluateDirection(false);
       
        // host3 is inherited and may be null. When it is set, the host gets this class name and
        // the count 14.
        if(host3 != null){
            host3.onCountSet(SpecialFragment.class.getName(), 14);
        }
        
    }
    
    /**
     * Evaluate and save current values of UI-elements to ProfileManager.
     * @param bContinue Defines if the listener should be asked to show the following page afterwards
     */
    protected void evaluateDirection(boolean bContinue){
        // The save and the page change are independent: showPage(15) runs even if the list or its
        // adapter cannot be found.
        DebugLogger.getInstance().log("SoSp_FG", "evaluateDirection --- START");
        if(getView() != null && getView().findViewById(ResourceIds.sosa_sp_list) != null){
            ListView lstSpecialSkills = (ListView)getView().findViewById(ResourceIds.sosa_sp_list);
            if(lstSpecialSkills.getAdapter() != null && lstSpecialSkills.getAdapter() instanceof MixedFormAdapter){
                // The edited values are read only from a MixedFormAdapter. If updateUI has put a
                // different adapter in place, nothing is saved.
                SparseArray<Object> sparseValues = ((MixedFormAdapter)lstSpecialSkills.getAdapter()).getEditedValues();
                String strSkills = "";
                if(sparseValues != null){
                    // Only key 0 is read. A missing key yields the default "". A value stored
                    // there must be a String (or null), or the cast throws.
                    strSkills = (String)(sparseValues.get(0, ""));
                    DebugLogger.getInstance().log("SoSp_FG", "evaluateDirection --- strSkills:" + ((strSkills == null ? "" : strSkills)));
                    ProfileManager manager = ProfileManager.getInstance();
                    InputItem speciaItems[] = new InputItem[1];
                    // The value is wrapped in a single-element array with the fixed codes 0 and
                    // 118 and handed to processInput.
                    speciaItems[0] = new InputItem(strSkills, 0, 118);
                    manager.processInput(speciaItems);
                }
            }
        }
        // Only the preview button passes true. Back and row taps pass false.
        if(bContinue){
            DebugLogger.getInstance().log("SoSp_FG", "evaluateDirection --- validate");
            if(listener != null){
                listener.showPage(15);
            }
        }
    }
    
    /**
     * Reload the fields from ProfileManager into the list adapter, or set a new
     * MixedFormAdapter to the list-field if none exists yet.
     */
    public void updateUI(){
        DebugLogger.getInstance().log("SoSp_FG", "updateUI --- START");
        // The fields and values are rebuilt from ProfileManager on every call. sparseValues is
        // only used when a new adapter has to be created.
        ApplicationForm form = ProfileManager.getInstance().getDetail2();
        ArrayList<FormField> fields = SpecialSkillItem.getFields(form);
        SparseArray<Object> sparseValues = SpecialSkillItem.toSparseArray(form);
        if(getView() != null && getView().findViewById(ResourceIds.sosa_sp_list) != null){
            View currentView = getView();
            DebugLogger.getInstance().log("", "");
            ListView languageList = (ListView)currentView.findViewById(ResourceIds.sosa_sp_list);
            if(languageList.getAdapter()!= null && languageList.getAdapter() instanceof MixedFormAdapter){
                DebugLogger.getInstance().log("SoSp_FG", "updateUI --- update records");
                MixedFormAdapter adapterSpecialSkill = (MixedFormAdapter)(languageList.getAdapter());
                // The existing adapter is cleared and refilled in place, so the ListView's scroll
                // state and item-click listener stay as they are.
                adapterSpecialSkill.clearItems();
                adapterSpecialSkill.setItems(false, fields);
            }else{
                DebugLogger.getInstance().log("SoSp_FG", "updateUI --- set adapter");
                // The fallback adapter gets a fresh listener from createListener, the same as in
                // onCreateView.
                languageList.setAdapter(new MixedFormAdapter(getActivity(), fields, createListener(), sparseValues));
            }
        }
    }
    
    /**
     * Evaluate if the user selected to continue or go back and invoke the accordant action
     * @param currentView
     */
    @Override
    public void onClick(View currentView) {
        // A null view is ignored.
        if(currentView == null){
            return;
        }
        // Three different ids all lead to the back handling. Any id not listed here is ignored.
        if(currentView.getId() == ResourceIds.sosa_btn_close_fg || currentView.getId() == ResourceIds.sosa_btn_menu_back_fg || currentView.getId() == ResourceIds.sosa_return_text){
            onHardwareBack();
        }else if(currentView.getId() == ResourceIds.sosa_preview_text){
            // Saves the values, then asks the host for page 15.
            evaluateDirection(true);
        }
    }

    /**
     * Build the fragment's view and wrap all elements into a RelativeLayout Wrapper. Display a header with a text,
     * a progress bar showing the position inside the input procedure, the list of fields
     * and at the bottom the action row.
     * @param inflater LayoutInflater 
     * @param container
     * @param savedInstanceState
     * @return
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The height stays 0 when there are no arguments. Bundle.getInt also returns 0 when
        // VIEW_HEIGHT is missing.
        int nHeight = 0;
        if(getArguments() != null){
            nHeight = getArguments().getInt("VIEW_HEIGHT");
        }
        RelativeLayout.LayoutParams paramHeader = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        paramHeader.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        paramHeader.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        TextView txtHeader = new TextView(getActivity());
        txtHeader.setGravity(Gravity.CENTER);
        txtHeader.setId(ResourceIds.sosa_header_title);
        txtHeader.setLayoutParams(paramHeader);
        txtHeader.setText(ResourceHelper.readString(getActivity(), ResourceIds2.sosa_spec_skill));
        txtHeader.setTextColor(DrawableUtils.getColorCompat(getActivity(), ColorIds.desert_storm));
        txtHeader.setTextSize(TypedValue.COMPLEX_UNIT_SP,18.0f);
        // The container id given here is the anchor id later passed to createPlainLayout together
        // with the divider id.
        ViewGroup layHeader =  LayoutFactory.createBarLayout(getActivity(), ResourceIds.sosa_header_container, 
                DrawableUtils.getColorCompat(getActivity(), ColorIds.scooter), nHeight, View.NO_ID);
        // Both the back row and the right-hand text get this fragment as click handler, which
        // routes their taps to onClick.
        View backRow = LayoutFactory.createListItemRow(getActivity(), ResourceHelper.readString(getActivity(), ResourceIds2.sosa_btn_back), this);
        layHeader.addView(backRow);
        layHeader.addView(txtHeader);
        View layLanguageAction = LayoutFactory.createRightText(getActivity(), ResourceHelper.readString(getActivity(), ResourceIds2.sosa_preview_text),this);
        layHeader.addView(layLanguageAction);
        
        RelativeLayout.LayoutParams paramProgressBar = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        // RelativeLayout resolves BELOW by sibling id. The divider carrying this id is added to
        // the same parent further down.
        paramProgressBar.addRule(RelativeLayout.BELOW,ResourceIds.sosa_header_divider);
        
        ProgressBar mProgressBar = new ProgressBar(getActivity(),null,android.R.attr.progressBarStyleHorizontal);        
        mProgressBar.setId(ResourceIds.sosa_progress_15);
        mProgressBar.setLayoutParams(paramProgressBar);
        // 110 out of 150 fills about 73% of the bar. StateEmpSurveyFragment uses 130 of 150 for
        // the page after this one.
        mProgressBar.setMax(150);
        mProgressBar.setProgress(110);
        mProgressBar.setScaleY(3f); // Change size of progress bar
        
        Drawable progressDrawable = mProgressBar.getProgressDrawable();
        if(mProgressBar.getProgressDrawable() != null){
            // mutate() gives this bar its own drawable state. Without it, the color filter could
            // also tint other views that share the same drawable.
            progressDrawable.mutate();
            DrawableUtils.applyColorFilter(progressDrawable, DrawableUtils.getColorCompat(getActivity(), ColorIds.jelly_new_beginning), 0 );
        }
        
        ApplicationForm form = ProfileManager.getInstance().getDetail2();
        ArrayList<FormField> fields = SpecialSkillItem.getFields(form);
        SparseArray<Object> sparseValues = SpecialSkillItem.toSparseArray(form);
                
        // The list sits between the progress bar and the action row. sosa_action_container is the
        // id that createActionRow gives its container.
        RelativeLayout.LayoutParams paramList = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        paramList.addRule(RelativeLayout.BELOW,ResourceIds.sosa_progress_15);
        paramList.addRule(RelativeLayout.ABOVE, ResourceIds.sosa_action_container);
        
        ListView languageList = new ListView(getActivity()); 
        languageList.setId(ResourceIds.sosa_sp_list);
        languageList.setLayoutParams(paramList);
        // The adapter is built from the same fields and values that updateUI would later produce
        // from ProfileManager.
        languageList.setAdapter(new MixedFormAdapter(getActivity(), fields, createListener(), sparseValues));
        languageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            /**
             * Save the current values (unless the item's viewId is 0) and let the listener open the input
             * page that belongs to the type of the clicked item. Types 5 and 8 clear the selected
             * language first; other types do nothing.
             * @param parent Parent view
             * @param selectedView Currently selected view
             * @param position Position inside a list view
             * @param id Row id of the clicked item
             */
            @Override
                public void onItemClick(AdapterView<?> parent, View selectedView,
                        int position, long id) {
                    // Only SpecialSkillItem rows react. Headers or other row types are skipped.
                    if(parent != null && parent.getItemAtPosition(position) != null && parent.getItemAtPosition(position) instanceof SpecialSkillItem){
                        FormField field = (SpecialSkillItem)(parent.getItemAtPosition(position));
                        int viewId = field.getViewId();
                        DebugLogger.getInstance().log("SSp_FG", "onItemClick --- viewId:" + viewId + ", inputType=" + field.getIndex() + ", name:" +SpecialSkillItem.getSpecialKey(viewId));
                        // Example: a tap on a row with viewId 5 first saves the edited text here.
                        // It then clears the selected language and calls setFieldValue(name, 15,
                        // 80, index).
                        if(viewId != 0){
                            evaluateDirection(false);
                        }
                        switch(viewId){
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 7:
                                    // This is the only branch that calls addEntry. All five types
                                    // share page 15 and pass the row's own index.
                                    if(listener != null){
                                        listener.addEntry(SpecialFragment.class.getName(), 15, field.getIndex());
                                    }
                                break;
                            case 5:
                                    // The selection is cleared before the host call, so any
                                    // language chosen earlier in the list's edit path is gone when
                                    // the 80 request is made.
                                    ProfileManager.getInstance().setSelectedLanguage(null);
                                    if(listener != null){
                                        listener.setFieldValue(SpecialFragment.class.getName(), 
                                                15, 80, field.getIndex());
                                    }
                                break;
                            case 8:
                                    // Same as case 5, but with the code 60.
                                    ProfileManager.getInstance().setSelectedLanguage(null);
                                    if(listener != null){
                                        listener.setFieldValue(SpecialFragment.class.getName(), 
                                                15, 60, field.getIndex());
                                    }
                                break;
                            // viewId 0 ends here after skipping the save, so a tap on it has no
                            // effect at all.
                            default:
                                break;
                        }
                    }
                
                }
            
        });
        // Create background to set color and add header structure.
        ViewGroup layout =  LayoutFactory.createColoredTaggedLayout(getActivity(), 
                DrawableUtils.getColorCompat(getActivity(), ColorIds.scooter), this, "SosaSpecialFG");
        // All views are direct siblings of one layout, so the id-based rules above can resolve.
        // Later children are drawn over earlier ones.
        layout.addView(layHeader);
        // The action row's click handler opens ConfirmSendDialog only while the inherited active
        // flag is set.
        layout.addView(createActionRow(SpecialFragment.class.getName()));
        layout.addView(LayoutFactory.createPlainLayout(getActivity(), ResourceIds.sosa_header_divider, ResourceIds.sosa_header_container));      
        layout.addView(mProgressBar);
        // The list is added last. Its ABOVE and BELOW anchors already exist in this parent by
        // then.
        layout.addView(languageList);
        
        return layout;
    }

}
