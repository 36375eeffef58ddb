/*
 * Shows a searchable list of service centers and hands the center the user picks back to the
 * hosting context. The constructor stores the list, an optional location and the host, which must
 * implement HelpListener. buildLayout then assembles a title bar with a back row, a search row
 * with a clear label, and a result list driven by SearchResultAdapter. Each edit of the search box
 * filters the full stored list afresh by case-insensitive substring across several address and
 * text fields, while a blank box restores every center. Choosing a center calls the host's
 * onResult and closes the dialog.
 */
package app.dialog3;

import android.animation.LayoutTransition;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;

import app.ui2.SearchResultAdapter;
import app.dialog.ResultListener;
import app.layout.DrawableUtils;
import app.location.ServiceCenter;
import app.res3.ColorIds;
import app.res3.ResourceIds;
import app.res3.ResourceIds2;
import app.ui3.LayoutFactory;
import app.util2.AppConfig;
import app.util2.DebugLogger;
import app.util2.DeviceUtils;
import app.util2.ResourceHelper;

public class ServiceCenterDialog extends BaseDialog {
    
    /**
     * Unfiltered source for every search, so filtering never shrinks it; entries are cast to
     * ServiceCenter while filtering and null entries are skipped.
     */
    private ArrayList centers = null;
    /**
     * Handed to SearchResultAdapter only when it holds at least two values; a null or shorter
     * array is replaced by {0, 0}.
     */
    private double[] location = null;
    private HelpListener callback = null;
    
    public ServiceCenterDialog(Context context, int theme, ArrayList data, double[] location, int width){
        super(context, theme);
        // A host that does not implement HelpListener throws ClassCastException here, before any
        // layout is built.
        callback = ((HelpListener) context);
        this.centers = data;
        this.location = location;
        // The fields are assigned first because the adapters and the filter built in buildLayout
        // read them.
        buildLayout(width);
    } 
    
    private void buildLayout(int width) {
        // Must come before setContentView at the end of buildLayout, because Android rejects
        // feature requests once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getWindow() != null){
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } 
        DisplayMetrics dm = DeviceUtils.getDisplayMetrics(this.getContext());
        
        // One unit scaled by screen density, passed to both createLayoutWithParams calls.
        int lvWH = DrawableUtils.scaleDimension(1, AppConfig.getInstance().getDensity());
        String title = ResourceHelper.readString(this.getContext(), ResourceIds2.SERVICE_CENTER_TITLE);
        ViewGroup llTitle = LayoutFactory.createBarLayout(this.getContext(), ResourceIds.LLTITLE, DrawableUtils.getColorCompat(this.getContext(), ColorIds.BACKGROUND), width, View.NO_ID);
        // The back row only dismisses the dialog; it sends nothing to the host.
        llTitle.addView(LayoutFactory.createListItemRow(this.getContext(), ResourceHelper.readString(this.getContext(), ResourceIds2.BACK), new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ServiceCenterDialog.this.dismiss();                    
            }
            
        }));
        llTitle.addView(LayoutFactory.createCenteredText(this.getContext(), ResourceIds.LBLTITLE, DrawableUtils.getDefaultColor(this.getContext()), title, DrawableUtils.getColorCompat(this.getContext(), ColorIds.BACKGROUND)));
        
        TextView tvClear = new TextView(this.getContext());
        tvClear.setId(ResourceIds.TVCLEAR);
        tvClear.setText(ResourceHelper.readString(this.getContext(), ResourceIds2.CLEAR));
        tvClear.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
        tvClear.setTextColor(DrawableUtils.getColorCompat(this.getContext(), ColorIds.TEXT));
        // Starts INVISIBLE rather than GONE, so it keeps its space and the search box, laid out
        // LEFT_OF it, does not change width when the label appears.
        tvClear.setVisibility(View.INVISIBLE);
        tvClear.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DebugLogger.getInstance().log("SCSD", "onClick");
                // Hides the label, then empties the box; setText fires afterTextChanged, whose
                // blank branch restores the full list.
                v.setVisibility(View.INVISIBLE);
                if (findViewById(ResourceIds.LLSEARCH) != null){
                    DebugLogger.getInstance().log("SCSD", "onClick -- found target");
                    // LLSEARCH is the id given to etSearchInput below, which is why this cast to
                    // EditText holds.
                    EditText etSearchInput = (EditText) findViewById(ResourceIds.LLSEARCH);
                    etSearchInput.setText("");
                }                    
            }
            
        });
        tvClear.setPadding(0, 0, DrawableUtils.scaleDimension(10, AppConfig.getInstance().getDensity()), 0);
        
        RelativeLayout.LayoutParams clearParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        clearParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        clearParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        clearParams.rightMargin = DrawableUtils.scaleDimension(8, AppConfig.getInstance().getDensity());
        tvClear.setLayoutParams(clearParams);
        
        RelativeLayout.LayoutParams searchParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        searchParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        searchParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT,RelativeLayout.TRUE);
        // Stretches the input from the left edge up to the clear label, so typed text never runs
        // underneath it.
        searchParams.addRule(RelativeLayout.LEFT_OF, ResourceIds.TVCLEAR);
        searchParams.leftMargin = DrawableUtils.scaleDimension(8, AppConfig.getInstance().getDensity());
        
        
        EditText etSearchInput = new EditText(this.getContext());
        etSearchInput.setBackgroundColor(DrawableUtils.getColorCompat(this.getContext(), ColorIds.BACKGROUND));
        etSearchInput.setTextColor(DrawableUtils.getColorCompat(this.getContext(), ColorIds.TEXT));
        etSearchInput.setHintTextColor(DrawableUtils.getColorCompat(this.getContext(), ColorIds.HINT_TEXT));
        etSearchInput.setId(ResourceIds.LLSEARCH);
        etSearchInput.setHint(ResourceHelper.readString(this.getContext(), ResourceIds2.SEARCH_HINT));
        etSearchInput.setInputType(InputType.TYPE_CLASS_TEXT);
        etSearchInput.setLayoutParams(searchParams);
        etSearchInput.setLines(1);
        etSearchInput.setMaxLines(1);
        etSearchInput.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        etSearchInput.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        
        
        
        
        // Only afterTextChanged does any work; it runs after every edit, typed or set from code.
        etSearchInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable editable) {
                // Blankness is judged on trimmed text, so a box holding only spaces takes the
                // restore branch, exactly as an empty one does.
                if (editable != null && editable.toString().trim().length() > 0){
                    DebugLogger.getInstance().log("SCSD", "afterTextChanged -- editable is NOT null or blank");
                    // The clear label becomes visible whenever there is text to clear.
                    if (findViewById(ResourceIds.TVCLEAR) != null){
                        findViewById(ResourceIds.TVCLEAR).setVisibility(View.VISIBLE);                            
                    }
                    if (findViewById(ResourceIds.LLSEARCHRESULTLIST) != null){
                        ListView lvSearchResultList = (ListView) findViewById(ResourceIds.LLSEARCHRESULTLIST);
                        // When the list has no SearchResultAdapter this branch changes nothing;
                        // only the blank branch installs a new adapter.
                        if (lvSearchResultList.getAdapter() != null && lvSearchResultList.getAdapter() instanceof SearchResultAdapter){
                            SearchResultAdapter adapter = (SearchResultAdapter) lvSearchResultList.getAdapter();
                            // Rebuilt from the full centers list on every edit, so deleting
                            // characters widens the results again. Example: with A (city
                            // Springfield) and B (name North Clinic), typing "spring" keeps only
                            // A, and clearing the box brings back both.
                            ArrayList temp = new ArrayList();
                            if (ServiceCenterDialog.this.getCenters(ServiceCenterDialog.this) != null && ServiceCenterDialog.this.getCenters(ServiceCenterDialog.this).size() > 0){
                                
                            
                                // Fields are tested in this order, and the first match adds the
                                // center and skips the remaining tests, so each center enters temp
                                // at most once and in its original order.
                                for (ServiceCenter h : (ArrayList<ServiceCenter>) ServiceCenterDialog.this.getCenters(ServiceCenterDialog.this) ) {
                                    if (h == null){
                                        continue;
                                    }
                                    // Both sides are lowercased with Locale.US and the keyword is
                                    // trimmed, so "  MAIN " matches "12 Main St"; a null field is
                                    // skipped rather than compared.
                                    if (h.getAddressLine1() != null && h.getAddressLine1().toLowerCase(Locale.US).contains(editable.toString().toLowerCase(Locale.US).trim())){
                                        temp.add(h);
                                        continue;
                                    }
                                    if (h.getName() != null && h.getName().toLowerCase(Locale.US).contains(editable.toString().toLowerCase(Locale.US).trim())){
                                        temp.add(h);
                                        continue;
                                    }
                                    if (h.getAddressLine2() != null && h.getAddressLine2().toLowerCase(Locale.US).contains(editable.toString().toLowerCase(Locale.US).trim())){
                                        temp.add(h);
                                        continue;
                                    }
                                    if (h.getAddressLine3() != null && h.getAddressLine3().toLowerCase(Locale.US).contains(editable.toString().toLowerCase(Locale.US).trim())){
                                        temp.add(h);
                                        continue;
                                    }
                                    if (h.getDescription() != null && h.getDescription().toLowerCase(Locale.US).contains(editable.toString().toLowerCase(Locale.US).trim())){
                                        temp.add(h);
                                        continue;
                                    }
                                    if (h.getCity() != null && h.getCity().toLowerCase(Locale.US).contains(editable.toString().toLowerCase(Locale.US).trim())){
                                        temp.add(h);
                                        continue;
                                    }
                                    if (h.getState() != null && h.getState().toLowerCase(Locale.US).contains(editable.toString().toLowerCase(Locale.US).trim())){
                                        temp.add(h);
                                        continue;
                                    }
                                    if (h.getZip() != null && h.getZip().toLowerCase(Locale.US).contains(editable.toString().toLowerCase(Locale.US).trim())){
                                        temp.add(h);
                                    }
                                }
                            
                            }
                            // Old rows are cleared before the new batch is added, and the adapter
                            // receives the same trimmed keyword the filter used.
                            adapter.clearResults(true);
                            adapter.setKeyword(editable.toString().trim());
                            DebugLogger.getInstance().log("SCSD", "afterTextChanged --- temp headers:" + temp.size());
                            adapter.addResults(temp);
                        }
                    }
                }else{
                    // Blank branch: shows every stored center again and hides the clear label.
                    DebugLogger.getInstance().log("SCSD", "afterTextChanged -- editable is null or blank");
                    if (findViewById(ResourceIds.LLSEARCHRESULTLIST) != null){
                        DebugLogger.getInstance().log("SCSD", "afterTextChanged -- lvSearchResultList is NOT null");
                        ListView lvSearchResultList = (ListView) findViewById(ResourceIds.LLSEARCHRESULTLIST);
                        ArrayList temp = new ArrayList();
                        // Reuses the current SearchResultAdapter when there is one; otherwise the
                        // else branch installs a fresh adapter.
                        if (lvSearchResultList.getAdapter() != null && lvSearchResultList.getAdapter() instanceof SearchResultAdapter) {
                            DebugLogger.getInstance().log("SCSD", "afterTextChanged -- adapter is NOT null and the correct instance");
                            DebugLogger.getInstance().log("SCSD", "afterTextChanged --- headers:" + (ServiceCenterDialog.this.getCenters(ServiceCenterDialog.this) != null ? ServiceCenterDialog.this.getCenters(ServiceCenterDialog.this).size() : ""));
                            SearchResultAdapter adapter = (SearchResultAdapter)lvSearchResultList.getAdapter();
                            DebugLogger.getInstance().log("SCSD", "afterTextChanged --- adapter count:" + adapter.getCount());
                            if (ServiceCenterDialog.this.getCenters(ServiceCenterDialog.this) != null){
                                // Copies into a new list, so the adapter is handed temp rather
                                // than the dialog's own centers list.
                                temp.addAll(ServiceCenterDialog.this.getCenters(ServiceCenterDialog.this));
                            }
                            DebugLogger.getInstance().log("SCSD", "afterTextChanged --- headers:" + temp.size());
                            // The keyword is reset before refilling, so the adapter keeps no term
                            // left over from the last search.
                            adapter.setKeyword("");
                            adapter.clearResults(true);
                            DebugLogger.getInstance().log("SCSD", "afterTextChanged --- headers:" + temp.size());
                            adapter.addResults(temp);                              
                        }else {
                            DebugLogger.getInstance().log("SCSD", "afterTextChanged -- adapter has issue --- reset the whole thing");
                            if (ServiceCenterDialog.this.getCenters(ServiceCenterDialog.this) != null){
                                temp.addAll(ServiceCenterDialog.this.getCenters(ServiceCenterDialog.this));
                            }
                            // Builds the replacement adapter the same way buildLayout does, with
                            // the same location fallback and the same selection handling.
                            lvSearchResultList.setAdapter(new SearchResultAdapter(ServiceCenterDialog.this.getContext(), temp, ( ServiceCenterDialog.this.getLocation(ServiceCenterDialog.this) != null && ServiceCenterDialog.this.getLocation(ServiceCenterDialog.this).length >= 2 ? ServiceCenterDialog.this.getLocation(ServiceCenterDialog.this) : new double[] { 0, 0 }), new ResultListener(){

                                @Override
                                public void onResult(Object obj) {
                                    // Null and non-ServiceCenter results are ignored, and the
                                    // dialog stays open for them.
                                    if (obj == null){
                                        return;
                                    }
                                    if (obj instanceof ServiceCenter){
                                        if (ServiceCenterDialog.this.getCallback(ServiceCenterDialog.this) != null){
                                            ServiceCenterDialog.this.getCallback(ServiceCenterDialog.this).onResult(50, (ServiceCenter) obj, true);                                                
                                        }
                                        ServiceCenterDialog.this.dismiss();
                                    }                                                                                                      
                                }
                                
                            }));
                        }
                        
                    }
                    // Hides the clear label once the box is blank, whichever adapter path ran
                    // above.
                    if (findViewById(ResourceIds.TVCLEAR) != null){
                        if (findViewById(ResourceIds.TVCLEAR).getVisibility() == View.VISIBLE){
                            findViewById(ResourceIds.TVCLEAR).setVisibility(View.INVISIBLE);                        
                        }
                    }   
                }                
             
                
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                
            }
            
        });
        

        
        // Search row holding the clear label, the input and a LayoutFactory layout tied to
        // LLSEARCH; its id LLPROGRESSHOLDER anchors the list's BELOW rule.
        RelativeLayout searchRL = new RelativeLayout(this.getContext());
        searchRL.setId(ResourceIds.LLPROGRESSHOLDER);
        RelativeLayout.LayoutParams lpRLProgressHolder = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Sits under the layout with id LVLABELWRAP that is added to rlRoot.
        lpRLProgressHolder.addRule(RelativeLayout.BELOW, ResourceIds.LVLABELWRAP);
        
        searchRL.setLayoutParams(lpRLProgressHolder);
        searchRL.addView(tvClear);
        searchRL.addView(etSearchInput);
        searchRL.addView(LayoutFactory.createLayoutWithParams(this.getContext(), ResourceIds.LLSEARCHRESULTLISTHOLDER, ResourceIds.LLSEARCH, Color.BLACK, lvWH, Color.WHITE, null, false));
        
        ListView lvSearchResultList = new ListView(this.getContext());
        // afterTextChanged finds the list by this id, so filtering depends on it staying
        // unchanged.
        lvSearchResultList.setId(ResourceIds.LLSEARCHRESULTLIST);
        
        RelativeLayout.LayoutParams lpLlist = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lpLlist.addRule(RelativeLayout.BELOW, ResourceIds.LLPROGRESSHOLDER);
        lvSearchResultList.setLayoutParams(lpLlist);
        lvSearchResultList.setLayoutTransition(new LayoutTransition());
        // Copy of centers, or an empty list when centers is null, so a missing list still yields a
        // working, empty adapter.
        ArrayList headerList = new ArrayList();
        if (centers != null){
            headerList.addAll(centers);
        }
        lvSearchResultList.setAdapter(new SearchResultAdapter(this.getContext(), headerList, ( this.location != null && this.location.length >= 2 ? this.location : new double[] { 0, 0 }), new ResultListener(){
                    
            
            @Override
            public void onResult(Object obj) {
                DebugLogger.getInstance().log("SCSD", "getServiceCenterData --- header:" + (obj != null ? obj.toString() : "")); 
                if (obj == null){
                    return;
                }
                // Forwards the chosen center to the host, then dismisses the dialog even when no
                // callback is set.
                if (obj instanceof ServiceCenter){
                    if (ServiceCenterDialog.this.getCallback(ServiceCenterDialog.this) != null){
                        ServiceCenterDialog.this.getCallback(ServiceCenterDialog.this).onResult(50, (ServiceCenter) obj, true);                                                
                    }
                    ServiceCenterDialog.this.dismiss();
                }                  
                                                                                                  
            }               
        }));
        // Views inside the rows cannot take focus, which leaves focus with the list itself.
        lvSearchResultList.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        lvSearchResultList.setItemsCanFocus(false);
        
        
        RelativeLayout rlRoot = new RelativeLayout(this.getContext());
        rlRoot.setBackgroundColor(DrawableUtils.getColorCompat(this.getContext(), ColorIds.BACKGROUND));
        rlRoot.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rlRoot.addView(llTitle);
        rlRoot.addView(LayoutFactory.createLayoutWithParams(this.getContext(), ResourceIds.LVLABELWRAP, ResourceIds.LLTITLE, Color.BLACK, lvWH, Color.WHITE, null, false));
        rlRoot.addView(searchRL);
        rlRoot.addView(lvSearchResultList);
        
        // Uses the display metrics read at the start of buildLayout.
        rlRoot.startAnimation(DrawableUtils.createSlideFromBottom(this.getContext(), dm, new int[] {500, 0, 0}));
        setContentView(rlRoot);
        if (getWindow() != null){
            // Keeps the keyboard hidden when the dialog opens, even though it contains a text
            // field.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
    }
       
    
    @Override
    public void show() {
        super.show();
        // Re-enables the view with id BTNBACKID after showing, but only when the content contains
        // one; otherwise the null check makes this a no-op.
        if (findViewById(ResourceIds.BTNBACKID) != null) {
            findViewById(ResourceIds.BTNBACKID).setEnabled(true);
        }
    }

    /**
     * Static accessors let the anonymous listeners reach the private fields; they return the
     * fields themselves, not copies.
     */
    static HelpListener getCallback(ServiceCenterDialog serviceCenterDialog) {

        return serviceCenterDialog.callback;
    }

    static double[] getLocation(ServiceCenterDialog serviceCenterDialog) {

        return serviceCenterDialog.location;
    }

    static ArrayList getCenters(ServiceCenterDialog serviceCenterDialog) {
        
        return serviceCenterDialog.centers;
    }
 
    
    
}
