/*
 * Shows a screen for picking a day, month and year with plus and minus buttons around three
 * numeric text fields, then returns the chosen date to the hosting activity. onCreateView builds
 * the whole layout in code, and onActivityCreated fills the fields from the "date_data" argument.
 * Each plus or minus click goes through adjustDateField, which keeps the changed field within
 * bounds and pulls the day back inside the current month's length. The fields' text is the only
 * date state, and the helper readers parse it back on every step. Done formats the fields through
 * DateUtils and hands the string to the RegistrationFlow host, Clear hands back an empty string,
 * and Done, Clear, Cancel and hardware back all tell the EventListener host to navigate with
 * returnCode.
 */
package app.datepicker;

import app.ui3.FormViews;
import app.ui3.LayoutFactory;

import app.nav.EventListener;

import app.login.BaseFragment;
import app.profile.RegistrationFlow;
import app.util.DateUtils;
import app.util2.AppConfig;
import app.util2.DebugLogger;
import app.util2.ResourceHelper;
import app.res3.AppResources.ColorIds;
import app.layout.DrawableUtils;
import app.text.TextChecks;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.method.KeyListener;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Calendar;

/**
 * Serves as the click listener for the six step buttons and the three action buttons, dispatching
 * on view id in onClick, and also implements KeyListener so Enter-like keys only hide the
 * keyboard.
 */
public class NavRegDatePickerFragment extends BaseFragment implements KeyListener,View.OnClickListener{
	
	/**
	 * Starts as true, is set true again in onStart and onResume, and is set false from onPause
	 * through onDestroy.
	 */
	private boolean resumed = true;
    /**
     * Field key passed as the first argument of submitOption; copied from the host's getCount() in
     * onActivityCreated, or -1 when no host callback is attached.
     */
    private int targetId = 0;
    /**
     * Code passed to onCountSet on every exit path; copied from the host's getStep() in
     * onActivityCreated, or -1 without a host.
     */
    private int returnCode = 0;
	/**
	 * This and dateCallback are both set in onAttach from the same host Context, and every use
	 * checks them for null.
	 */
	private EventListener navListener = null;
	/**
	 * Created in onCreateView and re-created by the helpers when null, so each reader has one
	 * after its null check.
	 */
	private DateUtils calendarHelper = null;
	private RegistrationFlow dateCallback = null;
	
	// Setup basic UI to select date
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	this.calendarHelper = new DateUtils();
    	// The same gradient instance is passed as the background of all six plus and minus
    	// buttons.
    	GradientDrawable actBG = DrawableUtils.createSimpleGradient(0, 0,
				new int[]{DrawableUtils.getColorCompat(getContext(), ColorIds.buttonBackground), 0xEFEFEF, 0xEDEDED, 0xDBDBDB, 0xE0E0E0, 0xFFD4D2D2}, true);	
    	
    	// The panel con2 holds a 3x3 grid: plus buttons on top, value fields in the middle and
    	// minus buttons below, with month on the left, day in the centre and year on the right.
    	// Every position is given relative to the centre column's ids, so each id set through
    	// createButton or createTitleText must stay unique and match the rules here.
    	RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp1.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE); 
    	// The day plus button's id anchors the top row, and onClick maps it to incrementing the
    	// day field.
    	TextView btnAddDay = this.createButton(app.res3.AppResources.ResourceIds.resId2131297219, 2, "+", lp1, actBG);
    	
		RelativeLayout.LayoutParams lp1m = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp1m.addRule(RelativeLayout.LEFT_OF,app.res3.AppResources.ResourceIds.resId2131297219); 
		lp1m.addRule(RelativeLayout.ALIGN_TOP,app.res3.AppResources.ResourceIds.resId2131297219); 
		lp1m.addRule(RelativeLayout.ALIGN_BOTTOM,app.res3.AppResources.ResourceIds.resId2131297219); 
		// The month plus button sits left of the day plus button and takes its top and bottom
		// edges, so the row lines up.
		TextView btnAddMonth = this.createButton(app.res3.AppResources.ResourceIds.resId2131297220, 2, "+", lp1m, actBG);
		
		RelativeLayout.LayoutParams lp1y = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp1y.addRule(RelativeLayout.RIGHT_OF,app.res3.AppResources.ResourceIds.resId2131297219); 
		lp1y.addRule(RelativeLayout.ALIGN_TOP,app.res3.AppResources.ResourceIds.resId2131297219); 
		lp1y.addRule(RelativeLayout.ALIGN_BOTTOM,app.res3.AppResources.ResourceIds.resId2131297219); 
		// The year plus button mirrors the month button on the right of the day plus button.
		TextView btnAddYear = this.createButton(app.res3.AppResources.ResourceIds.resId2131297221, 4, "+", lp1y, actBG);
		
		// The second gradient puts the button colour at the other end and is used only for the
		// three value fields.
		GradientDrawable actBG2 = DrawableUtils.createSimpleGradient(0, 0,
				new int[]{0xEDEDED, 0xEFEFEF, DrawableUtils.getColorCompat(getContext(), ColorIds.buttonBackground)}, true);
		
		RelativeLayout.LayoutParams lpDay = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The day field goes below the day plus button and takes its left and right edges, so it
		// is as wide as that button; the month and year fields then align to the day field's id.
		lpDay.addRule(RelativeLayout.BELOW,app.res3.AppResources.ResourceIds.resId2131297219); 
		lpDay.addRule(RelativeLayout.ALIGN_LEFT,app.res3.AppResources.ResourceIds.resId2131297219); 
		lpDay.addRule(RelativeLayout.ALIGN_RIGHT,app.res3.AppResources.ResourceIds.resId2131297219); 
		// This id is the one adjustDateField, submitDate and onActivityCreated read as the day.
		TextView txtDay = FormViews.createTitleText(getContext(), app.res3.AppResources.ResourceIds.resId2131297145, DrawableUtils.getColorCompat(getContext(), ColorIds.dateText), 2);
		txtDay.setLayoutParams(lpDay);
		DrawableUtils.setBackgroundSafely(txtDay, actBG2);
		
		RelativeLayout.LayoutParams lpMon = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lpMon.addRule(RelativeLayout.LEFT_OF,app.res3.AppResources.ResourceIds.resId2131297145); 
		lpMon.addRule(RelativeLayout.ALIGN_TOP,app.res3.AppResources.ResourceIds.resId2131297145); 
		lpMon.addRule(RelativeLayout.ALIGN_BOTTOM,app.res3.AppResources.ResourceIds.resId2131297145); 
		// This id is read as the month, shown as 1 to 12.
		TextView txtMon = FormViews.createTitleText(getContext(), app.res3.AppResources.ResourceIds.resId2131297263, DrawableUtils.getColorCompat(getContext(), ColorIds.dateText), 2);
		txtMon.setLayoutParams(lpMon);
		DrawableUtils.setBackgroundSafely(txtMon, actBG2);
		
		RelativeLayout.LayoutParams lpYr = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lpYr.addRule(RelativeLayout.RIGHT_OF,app.res3.AppResources.ResourceIds.resId2131297145); 
		lpYr.addRule(RelativeLayout.ALIGN_TOP,app.res3.AppResources.ResourceIds.resId2131297145); 
		lpYr.addRule(RelativeLayout.ALIGN_BOTTOM,app.res3.AppResources.ResourceIds.resId2131297145); 
		// This id is read as the year.
		TextView txtYr = FormViews.createTitleText(getContext(), app.res3.AppResources.ResourceIds.resId2131297431, DrawableUtils.getColorCompat(getContext(), ColorIds.dateText), 4);
		txtYr.setLayoutParams(lpYr);
		DrawableUtils.setBackgroundSafely(txtYr, actBG2);
		
		RelativeLayout.LayoutParams lp2d = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The minus row is centred below the day field and mirrors the plus row.
		lp2d.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE); 
		lp2d.addRule(RelativeLayout.BELOW,app.res3.AppResources.ResourceIds.resId2131297145); 
    	TextView btnSubtractDay = this.createButton(app.res3.AppResources.ResourceIds.resId2131297146, 2, "-", lp2d, actBG);
		
		RelativeLayout.LayoutParams lp2m = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp2m.addRule(RelativeLayout.LEFT_OF,app.res3.AppResources.ResourceIds.resId2131297146); 
		lp2m.addRule(RelativeLayout.ALIGN_TOP,app.res3.AppResources.ResourceIds.resId2131297146); 
		lp2m.addRule(RelativeLayout.ALIGN_BOTTOM,app.res3.AppResources.ResourceIds.resId2131297146); 
		TextView btnSubtractMonth = this.createButton(app.res3.AppResources.ResourceIds.resId2131297147, 2, "-", lp2m, actBG);
		
		RelativeLayout.LayoutParams lp2y = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp2y.addRule(RelativeLayout.RIGHT_OF,app.res3.AppResources.ResourceIds.resId2131297146); 
		lp2y.addRule(RelativeLayout.ALIGN_TOP,app.res3.AppResources.ResourceIds.resId2131297146); 
		lp2y.addRule(RelativeLayout.ALIGN_BOTTOM,app.res3.AppResources.ResourceIds.resId2131297146); 
		TextView btnSubtractYear = this.createButton(app.res3.AppResources.ResourceIds.resId2131297148, 4, "-", lp2y, actBG);		
		
		// The three action buttons sit just above con2, referenced by its id: Done is aligned to
		// its right edge, Cancel to its left edge and Clear is centred. They are added to root,
		// not to con2, so these rules resolve against a sibling.
		RelativeLayout.LayoutParams lp17 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp17.addRule(RelativeLayout.ABOVE,app.res3.AppResources.ResourceIds.resId2131296991); 
		lp17.addRule(RelativeLayout.ALIGN_RIGHT,app.res3.AppResources.ResourceIds.resId2131296991); 
		// btnLater carries the done label, and onClick treats its id as submit.
		TextView btnLater = new TextView(getContext());
		btnLater.setBackgroundColor(DrawableUtils.getColorCompat(getContext(), ColorIds.buttonBackground));
		btnLater.setId(app.res3.AppResources.ResourceIds.resId2131297162);
		btnLater.setLayoutParams(lp17);
		btnLater.setOnClickListener(this);
		DrawableUtils.setPaddingScaled(btnLater, 5, AppConfig.getInstance().getDensity());
		btnLater.setText(ResourceHelper.readString(getContext(), app.res3.AppResources.ResourceIds2.doneLabel));
		btnLater.setTextColor(DrawableUtils.getDefaultColor(getContext()));
		btnLater.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
    	btnLater.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
    	
    	RelativeLayout.LayoutParams lp18 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp18.addRule(RelativeLayout.ABOVE,app.res3.AppResources.ResourceIds.resId2131296991);
		lp18.addRule(RelativeLayout.ALIGN_LEFT,app.res3.AppResources.ResourceIds.resId2131296991); 
		// btnCancel2 carries the cancel label, and a click on it only navigates away.
		TextView btnCancel2 = new TextView(getContext());
		btnCancel2.setBackgroundColor(DrawableUtils.getColorCompat(getContext(), ColorIds.buttonBackground));
		btnCancel2.setId(app.res3.AppResources.ResourceIds.resId2131297210);
		btnCancel2.setLayoutParams(lp18);
		btnCancel2.setOnClickListener(this);
		DrawableUtils.setPaddingScaled(btnCancel2, 5, AppConfig.getInstance().getDensity());
		btnCancel2.setText(ResourceHelper.readString(getContext(), app.res3.AppResources.ResourceIds2.cancelLabel));
		btnCancel2.setTextColor(DrawableUtils.getDefaultColor(getContext()));
		btnCancel2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
    	btnCancel2.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
		
		RelativeLayout.LayoutParams lp19 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp19.addRule(RelativeLayout.ABOVE,app.res3.AppResources.ResourceIds.resId2131296991);
		lp19.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE); 
		// btnSave2 carries the clear label, and a click on it sends an empty date string.
		TextView btnSave2 = new TextView(getContext());
		btnSave2.setBackgroundColor(DrawableUtils.getColorCompat(getContext(), ColorIds.buttonBackground));
		btnSave2.setId(app.res3.AppResources.ResourceIds.resId2131297129);
		btnSave2.setLayoutParams(lp19);
		btnSave2.setOnClickListener(this);
		DrawableUtils.setPaddingScaled(btnSave2, 5, AppConfig.getInstance().getDensity());
		btnSave2.setText(ResourceHelper.readString(getContext(), app.res3.AppResources.ResourceIds2.clearLabel));
		btnSave2.setTextColor(DrawableUtils.getDefaultColor(getContext()));
		btnSave2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
    	btnSave2.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
		
		RelativeLayout.LayoutParams lpAction = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The panel is pinned to the bottom centre of root with a margin of 5 units scaled by the
		// configured density.
		lpAction.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
		lpAction.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);
		lpAction.bottomMargin = DrawableUtils.scaleDimension(5, AppConfig.getInstance().getDensity());
		RelativeLayout con2 = new RelativeLayout(getContext());
		con2.setBackgroundColor(DrawableUtils.getColorCompat(getContext(), ColorIds.panelBackground));
		// This id must match the ABOVE and ALIGN rules of the three action buttons.
		con2.setId(app.res3.AppResources.ResourceIds.resId2131296991);
		con2.setLayoutParams(lpAction);
		con2.addView(btnAddDay);
		con2.addView(btnAddMonth);
		con2.addView(btnAddYear);
		con2.addView(txtDay);
		con2.addView(txtMon);
		con2.addView(txtYr);
		con2.addView(btnSubtractDay);
		con2.addView(btnSubtractMonth);
		con2.addView(btnSubtractYear);
		
    	// Root is tagged with the same "NavRegDatePickerFG" string that every onCountSet call
    	// passes.
    	ViewGroup root = LayoutFactory.createColoredTaggedLayout(this.getContext(), DrawableUtils.getColorCompat(getContext(), ColorIds.screenBackground),
				NavRegDatePickerFragment.this, "NavRegDatePickerFG");
    	root.addView(con2);
    	root.addView(btnLater);
    	root.addView(btnSave2);
    	root.addView(btnCancel2);
        return root;
    }
    
    /**
     * Builds a step button. It sets a density-scaled margin of 1 unit on all four sides of the
     * given params, which changes the caller's object, registers this fragment as the click
     * listener, and sets the label and the shared background.
     */
    private TextView createButton(int id, int gravity, String text, RelativeLayout.LayoutParams lp, GradientDrawable btnBG){
    	int pad = DrawableUtils.scaleDimension(1, AppConfig.getInstance().getDensity());
    	lp.topMargin = pad;
		lp.bottomMargin = pad;
		lp.leftMargin = pad;
		lp.rightMargin = pad;
		TextView button = FormViews.createTitleText(this.getContext(), id, DrawableUtils.getDefaultColor(this.getContext()), gravity);
		button.setLayoutParams(lp);
		button.setOnClickListener(NavRegDatePickerFragment.this);
		button.setText(text);
		DrawableUtils.setBackgroundSafely(button, btnBG);
		return button;    	
    }
    
    // Read a numeric date field, falling back to the current year or month
    private int getDateFieldValue(int fromId, int fieldType){
    	// The field's own number wins only when the view exists, the field is found and its
    	// trimmed text passes isNumeric; in every other case the value comes from the calendar.
    	if(this.getView() != null && this.getView().findViewById(fromId) != null){
			TextView rowAge = (TextView) this.getView().findViewById(fromId);
			if(rowAge.getText() != null && !"".equals(rowAge.getText().toString())
					&& TextChecks.isNumeric(rowAge.getText().toString().trim())){
	    		return Integer.valueOf(rowAge.getText().toString().trim());
	    	}    				
    	}
    	if(this.calendarHelper == null){
    		this.calendarHelper = new DateUtils();
    	}
    	
    	// 1 - year field, else month
    	if(fieldType == 1){
    		// A fieldType of 1 asks for the year, and any other value gives the month.
    		return this.calendarHelper.parseCalendarWithFormat("").get(Calendar.YEAR);
    	}
    	// Calendar.MONTH counts from 0, so adding 1 gives 1 to 12, the same scale the month field
    	// shows.
    	return (1 + this.calendarHelper.parseCalendarWithFormat("").get(Calendar.MONTH));
    }
    
    // Read the numeric value shown in a date field, 0 if none
    private int getLabelValue(int fromId){
    	// Unlike getDateFieldValue, this has no calendar fallback. A missing view, a view that is
    	// not a TextView, or empty or non-numeric text all yield 0, and submitDate then writes
    	// that 0 into the calendar.
    	DebugLogger.getInstance().log("NRDP_FG", "getLabelVal --- BG dt:" + fromId);
    	int setVal = 0;
    	if(this.getView() != null && this.getView().findViewById(fromId) != null){
			DebugLogger.getInstance().log("NRDP_FG", "getLabelVal --- fd");
			if(this.getView().findViewById(fromId) instanceof TextView){
				DebugLogger.getInstance().log("NRDP_FG", "getLabelVal --- inst");
				TextView rowAge = (TextView) this.getView().findViewById(fromId);
				if(rowAge.getText() != null && !"".equals(rowAge.getText().toString().trim())
						&& TextChecks.isNumeric(rowAge.getText().toString().trim())){
		    		setVal = Integer.valueOf(rowAge.getText().toString().trim());
		    	}
			}
	    	DebugLogger.getInstance().log("NRDP_FG", "getLabelVal --- END");
    	}
    	return setVal;
    }
    
    // Universally handle date modification
    private void adjustDateField(int fromId, boolean isIncrement){
    	// Does nothing for id 0 or before the view exists. The id decides which field changed
    	// (year, month or day), and any other id is ignored.
    	if(fromId != 0 && this.getView() != null && this.getView().findViewById(fromId) != null){
    		if(this.calendarHelper == null){
    			this.calendarHelper = new DateUtils();
    		}
    		
    		// Compute appropriate max date
    		if(fromId == app.res3.AppResources.ResourceIds.resId2131297431){
    			// The year steps down no lower than 1970. After the step, a day above 28 in
    			// February of a non-leap year is cut to 28: for example, day 29 with month 2 and
    			// the year going from 2024 to 2025 becomes 28.
    			stepField(fromId, isIncrement, 1970, 
    					(this.calendarHelper.parseCalendarWithFormat("").get(Calendar.YEAR) + 10));
    			// Keep February's day within the bounds of the new year
    			if(this.getLabelValue(app.res3.AppResources.ResourceIds.resId2131297145) > 28
    					&& this.getDateFieldValue(app.res3.AppResources.ResourceIds.resId2131297263, 0) == 2
    					&& !this.calendarHelper.isLeapYear(this.getDateFieldValue(app.res3.AppResources.ResourceIds.resId2131297431, 1))){
    				((TextView) this.getView().findViewById(app.res3.AppResources.ResourceIds.resId2131297145)).setText(String.valueOf(28));
    			}
    		} else if(fromId == app.res3.AppResources.ResourceIds.resId2131297263){
    			
    			// Keep the day within the bounds of the new month
    			int monAdj = stepField(fromId, isIncrement, 1, 12);
    			// monAdj, from the step above, is the month now shown (1 to 12 when the field held
    			// a number), so the day is checked against the new month, and it indexes
    			// getDaysPerMonth directly as a 1-based month.
    			TextView dayField = (TextView) this.getView().findViewById(app.res3.AppResources.ResourceIds.resId2131297145);
    			if(dayField.getText() != null && !"".equals(dayField.getText().toString().trim())
    					&& TextChecks.isNumeric(dayField.getText().toString().trim())){
    				int dayVal = Integer.valueOf(dayField.getText().toString().trim());
    				// Days below 1 are raised to 1, and days 1 to 28 fit every month, so they are
    				// left unchanged.
    				if(dayVal < 1){
    					dayField.setText(String.valueOf(1));
    				} else if(dayVal > 28){
    					
    					// Check for 28, 29, 30 or 31 days month
    					if(monAdj == 2 && this.calendarHelper.isLeapYear(this.getDateFieldValue(app.res3.AppResources.ResourceIds.resId2131297431, 1))){
    						// February in a leap year takes 29: for example, day 31 with the month
    						// stepped from 1 to 2 in 2024 becomes 29. A day of exactly 29 is
    						// rewritten to the same value.
    						dayField.setText(String.valueOf(29));
    					} else if(dayVal > this.calendarHelper.getDaysPerMonth()[monAdj]){
    						// Any other case cuts a day past the month's table entry to that
    						// entry, so a 31 stepped into April takes April's entry; February in a
    						// non-leap year also ends up here.
    						dayField.setText(String.valueOf(this.calendarHelper.getDaysPerMonth()[monAdj]));
    					}
    				}
    			} else {
    				// Empty or non-numeric day text is replaced with 1.
    				dayField.setText(String.valueOf(1));
    			}
    		} else if(fromId == app.res3.AppResources.ResourceIds.resId2131297145){
    			
    			// Check for 28, 29, 30 or 31 days month
    			int curMon = this.getDateFieldValue(app.res3.AppResources.ResourceIds.resId2131297263, 0);
   				// The day's range depends on the current month, which is read with its fallback to
   				// the current month when the month field is not numeric.
   				int dailyLimits[] = this.calendarHelper.getDaysPerMonth();
   				// Guards the array index: a month of 0, or one at or past the array length, leaves
   				// the day unchanged.
   				if(dailyLimits.length > 0 && curMon > 0 && curMon < dailyLimits.length){
	    			// February uses the year field, with its current-year fallback, to choose 29
	    			// or 28 as the maximum.
	    			if(curMon == 2){
	    				if(this.calendarHelper.isLeapYear(this.getDateFieldValue(app.res3.AppResources.ResourceIds.resId2131297431, 1))){
	   						stepField(fromId, isIncrement, 1, 29); 
	   					} else {
	   						stepField(fromId, isIncrement, 1, 28);
	   					}
	    			} else {
	    				// Other months take their maximum from the table, indexed by the 1-based
	    				// month.
	    				stepField(fromId, isIncrement, 1, dailyLimits[curMon]);
	    			}
	   			}
    		}
    	}    	
    }
    
    // Step a date field up or down within its bounds; the year has no upper bound
    private int stepField(int fromId, boolean isIncrement, int minVal, int maxVal){
    	// Returns 0, and leaves the text untouched, when the field is missing, empty or not
    	// numeric.
    	int setVal = 0;
    	if(fromId != 0 && this.getView() != null && this.getView().findViewById(fromId) != null){
    		TextView rowAge = (TextView) this.getView().findViewById(fromId);
    		if(rowAge != null && rowAge.getText() != null && !"".equals(rowAge.getText().toString().trim())){
    			String curVal = rowAge.getText().toString();
    	    	if(TextChecks.isNumeric(curVal.trim())){
    	    		setVal = Integer.valueOf(curVal.trim());
    	    		if(isIncrement){
    	    			// For day and month an increment stops at maxVal: with a maximum of 12,
    	    			// month 12 stays 12. A value already above maxVal is left as it is.
    	    			if(fromId != app.res3.AppResources.ResourceIds.resId2131297431){
    	        			if(setVal < maxVal){
    	        				setVal++;
    	        			}
    	        			rowAge.setText(String.valueOf(setVal));	
    	        		} else {
    	        			// The year goes up by one with no ceiling, and the value returned is
    	        			// the one from before the step.
    	        			rowAge.setText(String.valueOf(1 + setVal));
    	        		}
    	    		} else {
    	    			// A decrement stops at minVal: with a minimum of 1, day 1 stays 1. A value
    	    			// already below minVal is raised to minVal in the text.
    	    			if(setVal > minVal){
    	        			setVal--;
    	        			rowAge.setText(String.valueOf(setVal));	
    	        		} else {
    	        			rowAge.setText(String.valueOf(minVal));
    	        		}
    	    		}
    	    	}    			
    		}    		
    	}
    	// For day and month this is the value now shown, which the month branch of adjustDateField
    	// relies on.
    	return setVal;
    }
    
    // Send the selected date back and navigate away
    protected void submitDate(){
    	// Builds the date from the three fields read with getLabelValue, so an empty field
    	// contributes 0 rather than a current-date fallback.
    	DebugLogger.getInstance().log("NRDP_FG", "onNavigateFromFragment --- BG");
    	if(this.calendarHelper == null){
			this.calendarHelper = new DateUtils();
		}
		int monthConst = this.getLabelValue(app.res3.AppResources.ResourceIds.resId2131297263);
		// Year, month and day are overwritten on the calendar from parseCalendarWithFormat, and
		// its other fields are kept as they were.
		Calendar cal = this.calendarHelper.parseCalendarWithFormat("");
		cal.set(Calendar.YEAR, this.getLabelValue(app.res3.AppResources.ResourceIds.resId2131297431));
		// The field shows 1 to 12 while Calendar.MONTH counts from 0, so the value is shifted down
		// by one; a 0 from an empty field maps to month 0 rather than -1.
		cal.set(Calendar.MONTH, (monthConst > 0 ? monthConst - 1 : 0));
		cal.set(Calendar.DAY_OF_MONTH, this.getLabelValue(app.res3.AppResources.ResourceIds.resId2131297145));
		// The formatted string may be null, which the log line guards against, and it is passed to
		// submitOption as it is.
		String strDate = this.calendarHelper.formatDate(4, cal.getTime());
		DebugLogger.getInstance().log("NRDP_FG", "onNavigateFromFragment --- strDate:" + (strDate != null ? strDate : ""));
		// The date is submitted before navigation is triggered.
		if(this.dateCallback != null){
			this.dateCallback.submitOption(this.targetId, strDate);
		}
		if(this.navListener != null){
			// The keyboard is hidden only when a navigation listener exists, just before the host
			// navigates with returnCode.
			this.hideKeyboard();
			this.navListener.onCountSet("NavRegDatePickerFG", this.returnCode);
		}
    }

    @Override
    public int getInputType() {
        // No text input type is requested.
        return InputType.TYPE_NULL;
    }

    @Override
    public boolean onKeyDown(View view, Editable text, int keyCode, KeyEvent event) {
        // Enter, navigate-next and numpad Enter are consumed after the keyboard is hidden; every
        // other key returns false, so normal handling continues.
        switch (keyCode) {
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_NAVIGATE_NEXT:
            case KeyEvent.KEYCODE_NUMPAD_ENTER:
                hideKeyboard();
                return true;
        }
        return false;
    }

    /**
     * The fragment consumes no key-up events; onKeyOther below likewise consumes nothing.
     */
    @Override
    public boolean onKeyUp(View view, Editable text, int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyOther(View view, Editable text, KeyEvent event) {
        return false;
    }

    /**
     * No meta key state is kept, so there is nothing to clear.
     */
    @Override
    public void clearMetaKeyState(View view, Editable content, int states) {
    }
    
    @Override
	public void onConfigurationChanged(Configuration newConfig) {
    	super.onConfigurationChanged(newConfig);
    	DebugLogger.getInstance().log("NRDP_FG", "onConfigurationChanged --- START"
    			+", newConfig:" + (newConfig != null ? newConfig : ""));
	}
    
    @Override
	public void onActivityCreated(Bundle savedInstanceState) {
    	super.onActivityCreated(savedInstanceState);
    	DebugLogger.getInstance().log("NRDP_FG", "OAC --- START");
    	// Runs after onCreateView, so the fields exist when they are filled below.
    	this.hideKeyboard();

    	// dateCallback was set in onAttach, which runs before this method; both values stay -1
    	// without a host.
    	this.targetId = (this.dateCallback != null ? this.dateCallback.getCount() : -1);
        this.returnCode = (this.dateCallback != null ? this.dateCallback.getStep() : -1);
        // A missing argument bundle or key gives an empty string, which is then parsed like any
        // other date text.
        String args = this.getArguments() != null && this.getArguments().getString("date_data") != null
        		? this.getArguments().getString("date_data") : "";
        // Without a view there are no fields to fill, but targetId and returnCode have already
        // been set above.
        if(this.getView() == null){
			return;
		}
        // A fresh DateUtils is used when none exists yet, without being stored in the field.
        Calendar cal = (this.calendarHelper == null ? new DateUtils() : this.calendarHelper).parseCalendarWithFormat(args);
		if(this.getView().findViewById(app.res3.AppResources.ResourceIds.resId2131297431) != null){
			((TextView) this.getView().findViewById(app.res3.AppResources.ResourceIds.resId2131297431)).setText(String.valueOf(cal.get(Calendar.YEAR)));
		}
		// The month is shown 1-based, as adjustDateField and submitDate expect.
		if(this.getView().findViewById(app.res3.AppResources.ResourceIds.resId2131297263) != null){
			((TextView) this.getView().findViewById(app.res3.AppResources.ResourceIds.resId2131297263)).setText(String.valueOf(1 + cal.get(Calendar.MONTH)));
		}
		// Calendar.DATE is the day of the month.
		if(this.getView().findViewById(app.res3.AppResources.ResourceIds.resId2131297145) != null){
			((TextView) this.getView().findViewById(app.res3.AppResources.ResourceIds.resId2131297145)).setText(String.valueOf(cal.get(Calendar.DATE)));
		}
	}

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);

        // The host must implement both callbacks
        this.navListener = (EventListener) activity;
        // A host that lacks either interface fails during attachment with ClassCastException, so
        // the null checks elsewhere only cover use before attachment.
        this.dateCallback = (RegistrationFlow) activity;
    }
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	DebugLogger.getInstance().log("NRDP_FG", "onCreate --- START");
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        this.resumed = true;
        DebugLogger.getInstance().log("NRDP_FG", "onStart --- START");
    }

    @Override
    public void onResume() {
        super.onResume();
        this.resumed = true;
        DebugLogger.getInstance().log("NRDP_FG", "onResume --- START");
    }

    @Override
    public void onPause() {
        super.onPause();
        this.resumed = false;
        DebugLogger.getInstance().log("NRDP_FG", "onPause --- START");
    }

    @Override
    public void onStop() {
        super.onStop();
        this.resumed = false;
        DebugLogger.getInstance().log("NRDP_FG", "onStop --- START");
    }

    @Override
    public void onHardwareBack() {
        // Back leaves without submitting any date, as Cancel does, and returns the same
        // returnCode.
        super.onHardwareBack();
        this.hideKeyboard();
        if(this.navListener != null){
            this.navListener.onCountSet("NavRegDatePickerFG", this.returnCode);
        }
    }
    
    @Override
	public void onDetach() {
    	super.onDetach();
    	this.resumed = false;
    	DebugLogger.getInstance().log("NRDP_FG", "onDetach --- START");
	}

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.resumed = false;
        DebugLogger.getInstance().log("NRDP_FG", "onDestroyView --- START");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.resumed = false;
        DebugLogger.getInstance().log("NRDP_FG", "onDestroy --- START");
    }
	
    @Override
	public void onClick(View v) {
		// Each branch maps a button id to an action: the three plus ids and three minus ids step
		// the day, month or year through adjustDateField, and an unknown id does nothing.
		if(v == null){
			return;
		}
		
		if(v.getId() == app.res3.AppResources.ResourceIds.resId2131297219){
			this.adjustDateField(app.res3.AppResources.ResourceIds.resId2131297145, true);
		} else if(v.getId() == app.res3.AppResources.ResourceIds.resId2131297220){
			this.adjustDateField(app.res3.AppResources.ResourceIds.resId2131297263, true);
		} else if(v.getId() == app.res3.AppResources.ResourceIds.resId2131297221){
			this.adjustDateField(app.res3.AppResources.ResourceIds.resId2131297431, true);
		} else if(v.getId() == app.res3.AppResources.ResourceIds.resId2131297146){
			this.adjustDateField(app.res3.AppResources.ResourceIds.resId2131297145, false);
		} else if(v.getId() == app.res3.AppResources.ResourceIds.resId2131297147){
			this.adjustDateField(app.res3.AppResources.ResourceIds.resId2131297263, false);
		} else if(v.getId() == app.res3.AppResources.ResourceIds.resId2131297148){
			this.adjustDateField(app.res3.AppResources.ResourceIds.resId2131297431, false);
		} else if(v.getId() == app.res3.AppResources.ResourceIds.resId2131297162){
			
			// Submit the selected date
			this.addFragmentTrace("|doneWithDate");
			// Done reads the fields, submits the date, and then navigates.
			this.submitDate();
		} else if(v.getId() == app.res3.AppResources.ResourceIds.resId2131297129){
			
			// Send an empty date back
			if(this.dateCallback != null){
				// The empty string goes to the same field key as a real date, so the host receives
				// a call with a cleared value rather than no call at all.
				this.dateCallback.submitOption(this.targetId, "");
			}
			
			// Trigger navigation too
			if(this.navListener != null){
				this.hideKeyboard();
				this.navListener.onCountSet("NavRegDatePickerFG", this.returnCode);
			}
		} else if(v.getId() == app.res3.AppResources.ResourceIds.resId2131297210){
			if(this.navListener != null){
				this.hideKeyboard();
				// Cancel navigates back with returnCode and sends nothing to dateCallback.
				this.navListener.onCountSet("NavRegDatePickerFG", this.returnCode);
			}
		}
	}
}
