package app.sosa;

import app.employment.ApplicationForm;
import app.fields.FormField;
import app.fields.InputItem;
import app.fields.LanguageItem;
import app.form.EditableListAdapter;
import app.layout.DrawableUtils;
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
 * User interface to display the state employment survey. Its answers are shown inside a list
 * and synchronized with ProfileManager.
 *
 */
public class StateEmpSurveyFragment extends BaseSosaFragment implements View.OnClickListener{

    /**
     * Evaluate and save current values of UI-elements to ProfileManager.
     * @param bContinue Defines if the listener should be asked to show the following page afterwards
     */
    private void evaluateStateDirection(boolean bContinue){
        // Same steps as SpecialFragment.evaluateDirection, but reading the answers of an
        // EditableListAdapter on the sosa_ses_list ListView.
        if(getView() != null && getView().findViewById(ResourceIds.sosa_ses_list) != null){
            ListView lstSpecialSkills = (ListView)getView().findViewById(ResourceIds.sosa_ses_list);
            if(lstSpecialSkills.getAdapter() != null && lstSpecialSkills.getAdapter() instanceof EditableListAdapter){
                SparseArray<Object> sparseValues = ((EditableListAdapter)lstSpecialSkills.getAdapter()).getAnswers();
                if(sparseValues != null){
                    // Key 2 holds the answers; when it is absent an empty string is still sent.
                    String strAnswers = (String)(sparseValues.get(2, ""));
                    ProfileManager manager = ProfileManager.getInstance();
                    InputItem answerItems[] = new InputItem[1];
                    // Exactly one input is sent: the text, key 2 and 117.
                    answerItems[0] = new InputItem(strAnswers, 2, 117);
                    manager.processInput(answerItems);
                }
            }
        }
        // The page change happens even when the view or adapter was missing and nothing was saved.
        if(bContinue){
            if(listener != null){
                listener.showPage(16);
            }
        }
    }
    
    /**
     * Handle going back: hide the keyboard, save the current values and notify the host.
     */
    @Override
    public void onHardwareBack(){
        // The keyboard is hidden and the answers are saved before the host is told; saving passes
        // false, so back never opens the next page.
        super.onHardwareBack();
        hideKeyboard();
        evaluateStateDirection(false);
       
        if(host3 != null){
            // 15 is one less than the page number 16 this fragment uses for showPage and addEntry.
            host3.onCountSet(StateEmpSurveyFragment.class.getName(), 15);
        }
    }
    

    /**
     * Reload the fields from ProfileManager into the list adapter, or set a new
     * EditableListAdapter to the list-field if none exists yet.
     */
    public void updateUI(){
        // The form is read again on every call, so changes made on other pages show up.
        ApplicationForm form = ProfileManager.getInstance().getDetail2();
        SparseArray<Object> sparseValues = LanguageItem.toSparseArray(form);
        ArrayList<FormField> fields = LanguageItem.getFields(form);
        
        if(getView() != null && getView().findViewById(ResourceIds.sosa_ses_list) != null){
            View currentView = getView();
            ListView languageList = (ListView)currentView.findViewById(ResourceIds.sosa_ses_list);
            if(languageList.getAdapter() != null && languageList.getAdapter() instanceof EditableListAdapter){
                EditableListAdapter adapterSpecialSkill = (EditableListAdapter)(languageList.getAdapter());
                // An existing adapter is cleared and refilled rather than replaced; sparseValues
                // is used only when a new adapter has to be built.
                adapterSpecialSkill.clearItems();
                adapterSpecialSkill.replaceItems(false, fields);
            }else{
                languageList.setAdapter(new EditableListAdapter(getActivity(), fields, sparseValues));
            }
        }
    }
    
    /**
     * Evaluate if the user selected to continue or go back and invoke the accordant action
     * @param currentView
     */
    @Override
    public void onClick(View currentView) {
        if(currentView == null){
            return;
        }
        // Three controls share the back path, the preview text saves and moves on, and clicks on
        // any other view are ignored.
        if(currentView.getId() == ResourceIds.sosa_btn_close_fg || currentView.getId() == ResourceIds.sosa_btn_menu_back_fg || currentView.getId() == ResourceIds.sosa_return_text){
            onHardwareBack();
        }else if(currentView.getId() == ResourceIds.sosa_preview_text){
            evaluateStateDirection(true);
        }
    }

    /**
     * Build the fragment's view and wrap all elements into a RelativeLayout Wrapper. Display a header with a text,
     * a progress bar showing the position inside the input procedure, the list of answers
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
        int nHeight = 0;
        if(getArguments() != null){
            // Stays 0 without arguments or without the key, which gives the header row a height of
            // 0.
            nHeight = getArguments().getInt("VIEW_HEIGHT");
        }
        RelativeLayout.LayoutParams paramHeader = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        paramHeader.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        paramHeader.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        TextView txtHeader = new TextView(getActivity());
        txtHeader.setGravity(Gravity.CENTER);
        txtHeader.setId(ResourceIds.sosa_header_title);
        txtHeader.setLayoutParams(paramHeader);
        txtHeader.setText(ResourceHelper.readString(getActivity(), ResourceIds2.sosa_state_employment_survey));
        txtHeader.setTextColor(DrawableUtils.getColorCompat(getActivity(), ColorIds.desert_storm));
        txtHeader.setTextSize(TypedValue.COMPLEX_UNIT_SP,18.0f);
        ViewGroup layHeader =  LayoutFactory.createBarLayout(getActivity(), ResourceIds.sosa_header_container, 
                DrawableUtils.getColorCompat(getActivity(), ColorIds.scooter), nHeight, View.NO_ID);
        View backRow = LayoutFactory.createListItemRow(getActivity(), ResourceHelper.readString(getActivity(), ResourceIds2.sosa_spec_skill), this);
        layHeader.addView(backRow);
        layHeader.addView(txtHeader);
        View layLanguageAction = LayoutFactory.createRightText(getActivity(), ResourceHelper.readString(getActivity(), ResourceIds2.sosa_preview_text),this);
        layHeader.addView(layLanguageAction);
        
        RelativeLayout.LayoutParams paramProgressBar = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        // The BELOW and ABOVE rules refer to siblings by id, so sosa_header_divider,
        // sosa_progress_16 and sosa_action_container must each be set on a view added to the same
        // layout below.
        paramProgressBar.addRule(RelativeLayout.BELOW,ResourceIds.sosa_header_divider);
        
        ProgressBar mProgressBar = new ProgressBar(getActivity(),null,android.R.attr.progressBarStyleHorizontal);        
        mProgressBar.setId(ResourceIds.sosa_progress_16);
        mProgressBar.setLayoutParams(paramProgressBar);
        mProgressBar.setMax(150);
        // 130 of 150 fills the bar to about 87 percent, further than the 110 set on the skills
        // page.
        mProgressBar.setProgress(130);
        mProgressBar.setScaleY(3f); // Change size of progress bar
       
        Drawable progressDrawable = mProgressBar.getProgressDrawable();
        if(mProgressBar.getProgressDrawable() != null){
            // mutate() keeps the color filter from tinting other progress bars that share the same
            // drawable.
            progressDrawable.mutate();
            DrawableUtils.applyColorFilter(progressDrawable, DrawableUtils.getColorCompat(getActivity(), ColorIds.jelly_new_beginning), 0 );
        }
        ApplicationForm form = ProfileManager.getInstance().getDetail2();
        SparseArray<Object> sparseValues = LanguageItem.toSparseArray(form);
        ArrayList<FormField> fields = LanguageItem.getFields(form);
        
                
        RelativeLayout.LayoutParams paramList = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        paramList.addRule(RelativeLayout.BELOW,ResourceIds.sosa_progress_16);
        paramList.addRule(RelativeLayout.ABOVE, ResourceIds.sosa_action_container);
        
        ListView languageList = new ListView(getActivity()); 
        languageList.setId(ResourceIds.sosa_ses_list);
        languageList.setLayoutParams(paramList);
        languageList.setAdapter(new EditableListAdapter(getActivity(), fields, sparseValues));
        languageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            /**
             * Let the listener open the input page for the clicked item.
             * @param parent Parent view
             * @param selectedView Currently selected view
             * @param position Position inside a list view
             * @param id Row id of the clicked item
             */
            @Override
                public void onItemClick(AdapterView<?> parent, View selectedView,
                        int position, long id) {
                    // Every LanguageItem row opens the add page for page 16 with its index. Unlike
                    // SpecialFragment, the current answers are not saved first and there is no
                    // dispatch by view id.
                    if(parent != null && parent.getItemAtPosition(position) != null && parent.getItemAtPosition(position) instanceof LanguageItem){
                        FormField field = (LanguageItem)(parent.getItemAtPosition(position));
                        if(listener != null){
                            listener.addEntry(StateEmpSurveyFragment.class.getName(), 16, field.getIndex());
                        } 
                    }
                
                }
            
        });
        // Create background to set color and add header structure.
        ViewGroup layout =  LayoutFactory.createColoredTaggedLayout(getActivity(), 
                DrawableUtils.getColorCompat(getActivity(), ColorIds.scooter), this, "SosaStateEmpSurveyFG");
        layout.addView(layHeader);
        layout.addView(createActionRow(StateEmpSurveyFragment.class.getName()));
        layout.addView(LayoutFactory.createPlainLayout(getActivity(), ResourceIds.sosa_header_divider, ResourceIds.sosa_header_container));
        layout.addView(mProgressBar);
        layout.addView(languageList);
        return layout;
    }

}
