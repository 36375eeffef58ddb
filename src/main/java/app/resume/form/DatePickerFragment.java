/*
 * Lets the user pick a date with three numeric text fields, month, day and year from left to
 * right, each with a plus button above and a minus button below, and hands the result to the
 * context it is attached to. onCreateView builds the whole panel in code, and onActivityCreated
 * fills the fields from the "date_data" argument. Every button press reaches onClick, which routes
 * the six steppers to stepDateField and Done to publishDate. stepDateField clamps values through
 * stepValueField and keeps the day within the month's length, reading the other fields back from
 * the views, so the on-screen text is the only store of the date. publishDate, reached from Done
 * or the hardware back key, rebuilds a Calendar from the fields, formats it and passes it with
 * selectionCode to the callback set in onAttach before closing the fragment.
 */
package app.resume.form;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.lookup.FormUtils;
import app.login.BaseFragment;
import app.layout.DrawableUtils;
import app.res3.ColorIds;
import app.res3.ResourceIds;
import app.res3.ResourceIds2;
import app.text.TextChecks;
import app.ui3.FormViews;
import app.ui3.LayoutFactory;
import app.util.DateUtils;
import app.util2.AppConfig;
import app.util2.DebugLogger;
import app.util2.ResourceHelper;

import com.dranetro.common.services.resume.model.DetailTimeData;

import java.util.Calendar;

/**
 * Acts as the click listener for all seven buttons it creates, so one onClick dispatches on view
 * id.
 */
public class DatePickerFragment extends BaseFragment implements View.OnClickListener {


  /**
   * Set in onAttach from the context passed in. While null, publishDate neither publishes nor closes.
   */
  private FormUtils.FormCallback callback = null;
  
  /**
   * Becomes true the first time stepDateField finds a field to step and is never reset;
   * publishDate uses it only to decide whether selection code 28 gets the "Still Employed" label.
   */
  private boolean userEdited = false;
  
  /**
   * Read from the "data_selection_code" argument in onActivityCreated and defaults to 0. It is sent back
   * unchanged with the published date.
   */
  private int selectionCode = 0;

  /**
   * Builds one plus or minus stepper. It writes a 1-unit density-scaled margin into the caller's
   * LayoutParams on every side, so the object passed in is changed. It then creates the text view,
   * wires this fragment as its click listener and sets the drawable it is given, which
   * onCreateView passes as the same object to every stepper.
   */
  private TextView createButton(int id, int textSizeUnit, String strValue, RelativeLayout.LayoutParams lp, GradientDrawable bgrA) {

    int plusDefaultMargin = DrawableUtils.scaleDimension(1, AppConfig.getInstance().getDensity());
    
    lp.topMargin = plusDefaultMargin;
    lp.bottomMargin = plusDefaultMargin;
    lp.leftMargin = plusDefaultMargin;
    lp.rightMargin = plusDefaultMargin;
    
    // Steppers take the default colour, while the three fields use the date_field_text colour.
    TextView button = FormViews.createTitleText(getActivity(), id, DrawableUtils.getDefaultColor(getActivity()), textSizeUnit);
    button.setLayoutParams(lp);
    button.setOnClickListener(this);
    button.setText(strValue);
    DrawableUtils.setBackgroundSafely(button, bgrA);
    
    return button;
  }

  /**
   * Created in onCreateView, but readDateField, stepDateField and publishDate also create it if it is still
   * null, so calls that come before onCreateView still work.
   */
  private DateUtils calendarHelper = null;


  // Reads the field's number; without one, falls back to the current year (dataStatus 1) or month
  private int readDateField(int refCode, int dataStatus) {

    // A missing view, empty text or non-numeric text falls through to the DateUtils fallback below
    // instead of returning 0, unlike readIntField.
    if ( getView() != null ) {
      if(getView().findViewById(refCode) != null) {
          TextView fld = (TextView) getView().findViewById(refCode);
          if ((fld.getText() != null) && (! "".equals(fld.getText().toString()))
                  && (TextChecks.isNumeric(fld.getText().toString().trim()))) {
            return Integer.valueOf(fld.getText().toString().trim());
          }

      }
    }

    if ( calendarHelper == null ) {
      calendarHelper = new DateUtils();
    }

    // Calendar.MONTH counts from 0, so the month branch adds 1: a MONTH of 4 gives 5.
    if ( dataStatus == 1 ) {
      return calendarHelper.parseCalendarWithFormat("").get(Calendar.YEAR);
    }
    return (calendarHelper.parseCalendarWithFormat("").get(Calendar.MONTH) + 1);
  }

  /**
   * Returns the field's trimmed number, or 0 when the view tree, the view, a TextView or numeric
   * text is missing; publishDate relies on that 0.
   */
  private int readIntField(int refCode) {

    DebugLogger.getInstance().log("RFDFG", "glv --- BG dt:" + refCode);
    
    if ( getView() != null && getView().findViewById(refCode) != null ) {
          DebugLogger.getInstance().log("RFDFG", "glv --- fd");
         
          if(getView().findViewById(refCode) instanceof TextView) {
            DebugLogger.getInstance().log("RFDFG", "glv --- inst");
            TextView fld =(TextView) getView().findViewById(refCode);
            if ((fld.getText() != null) && (! "".equals(fld.getText().toString().trim()))
                  && (TextChecks.isNumeric(fld.getText().toString().trim()))) {
              return Integer.valueOf(fld.getText().toString().trim());
            }
          }
          DebugLogger.getInstance().log("RFDFG", "glv --- END");
    }

    return 0;
  }

  /**
   * Steps the field with the given id by one within date-aware bounds. A zero id, or a field not
   * found under getView(), changes nothing.
   */
  private void stepDateField(int refCode, boolean plusFlag) {

    if ( refCode == 0 ) {
      return;
    }
    
    if ( getView() == null ) {
      return;
    }
    else if(getView().findViewById(refCode) == null) {
      return;
    }

    // Set before any value is checked, so a press on a field holding non-numeric text still counts
    // as an edit even though nothing changes.
    userEdited = true;
    
    if ( calendarHelper == null ) {
      calendarHelper = new DateUtils();
    }

    // YEAR
    if ( refCode == ResourceIds.ResumeFormDateFG_YEAR_EDT ) {

      // The ceiling of ten years past the DateUtils year is passed but not applied, because
      // stepValueField adds 1 to the year without checking it; only the 1970 floor holds, so a
      // minus at 1970 rewrites 1970. Example of the February fix below: month 2, day 29, year
      // 2024, plus gives 2025, which is not a leap year, so the day becomes 28.
      stepValueField(refCode, plusFlag, 1970, (calendarHelper.parseCalendarWithFormat("").get(Calendar.YEAR) + 10));

      // A February day above 28 is pulled back to 28 when the new year is not a leap year.
      if ( readIntField(ResourceIds.ResumeFormDateFG_MONTH_EDT) == 2 && readIntField(ResourceIds.ResumeFormDateFG_DAY_EDT) > 28
              && !calendarHelper.isLeapYear(readDateField(ResourceIds.ResumeFormDateFG_YEAR_EDT, 1)) ) {
        ((TextView) getView().findViewById(ResourceIds.ResumeFormDateFG_DAY_EDT)).setText(String.valueOf(28));
      }

    }
    // Month
    else if ( refCode == ResourceIds.ResumeFormDateFG_MONTH_EDT ) {

      // localValue is the month stepValueField wrote, the old value when minus is pressed at or
      // below 1, or 0 when the text is not numeric; the day is then fitted to it.
      int localValue = stepValueField(refCode, plusFlag, 1, 12);

      TextView fld = (TextView) getView().findViewById(ResourceIds.ResumeFormDateFG_DAY_EDT);

      if ((fld.getText() != null) && (! "".equals(fld.getText().toString().trim()))
              && (TextChecks.isNumeric(fld.getText().toString().trim()))) {

        int localValue2 = Integer.valueOf(fld.getText().toString().trim());

        if ( localValue2 < 1 ) {
          fld.setText(String.valueOf(1));
        }
        else if ( localValue2 > 28 ) {

          // February of a leap year
          if ( localValue == 2 && calendarHelper.isLeapYear(readDateField(ResourceIds.ResumeFormDateFG_YEAR_EDT, 1)) ) {
            // Any day above 28 becomes 29 in a leap-year February, so 30 or 31 drops to 29 and 29
            // stays.
            fld.setText(String.valueOf(29));
          }
          else {
            int[] maxValeus = calendarHelper.getDaysPerMonth();
            // The days array is indexed by the 1-based month, so stepping from month 3 to 4 with
            // day 31 lowers the day to the array entry at index 4 when that entry is smaller.
            if ( localValue2 > maxValeus[localValue] ) {
              fld.setText(String.valueOf(maxValeus[localValue]));
            }
          }
        }
      }
      else {
        // An empty or non-numeric day is reset to 1 whenever the month moves.
        fld.setText(String.valueOf(1));
      }


    }
    // DAY
    else if ( refCode == ResourceIds.ResumeFormDateFG_DAY_EDT ) {

      // The month is read with readDateField, so an empty month falls back to the DateUtils month;
      // a month of 0, or one not below the array length, leaves the day unchanged.
      int localMonth = readDateField(ResourceIds.ResumeFormDateFG_MONTH_EDT, 0);
      int[] maxValeus = calendarHelper.getDaysPerMonth();
      if ( (maxValeus.length > 0) && (localMonth > 0) && (localMonth < maxValeus.length)  ) {

        // check February
        if ( localMonth == 2 ) {

          // February's cap comes from the year field, so with day 28 a plus in 2023 keeps 28 while
          // in 2024 it moves to 29.
          if ( calendarHelper.isLeapYear(readDateField(ResourceIds.ResumeFormDateFG_YEAR_EDT, 1)) ) {
            stepValueField(refCode, plusFlag, 1, 29);
          }
          else {
            stepValueField(refCode, plusFlag, 1, 28);
          }

        }
        else {
          stepValueField(refCode, plusFlag, 1, maxValeus[localMonth]);
        }
      }
    }


  }

  /**
   * Moves the field by one inside minValue..maxValue without wrapping: plus at the maximum
   * rewrites the same value, so month 12 stays 12, and minus at or below the minimum writes
   * minValue, so day 0 becomes 1. Returns the value written, except that a minus at or below the
   * minimum returns the old value and a year plus returns the year before the step. A missing or
   * non-numeric field returns 0 and is left as it is.
   */
  private int stepValueField(int refCode, boolean plusFlag, int minValue, int maxValue) {

    int returnValue = 0;
    if ( refCode == 0 ) {
      return 0;
    }
    else  if ( getView() == null ) {
      return 0;
    }
    else if(getView().findViewById(refCode) == null) {
      return 0;
    }
    else {
        TextView fld = (TextView) getView().findViewById(refCode);
        if ( ( fld != null ) && (fld.getText() != null) && (! "".equals(fld.getText().toString().trim())) ) {

          String localStr = fld.getText().toString();
          if (TextChecks.isNumeric(localStr)) {


            returnValue = Integer.valueOf(localStr.trim());
            if ( plusFlag ) {
              // the year has no upper bound
              if ( refCode == ResourceIds.ResumeFormDateFG_YEAR_EDT ) {
                fld.setText(String.valueOf(returnValue + 1));
              }
              else {
                if ( returnValue < maxValue ) {
                  returnValue += 1;
                }
                fld.setText(String.valueOf(returnValue));
              }
            }
            else {
              if ( returnValue > minValue ) {
                returnValue -= 1;
                fld.setText(String.valueOf(returnValue));
              }
              else {
                fld.setText(String.valueOf(minValue));
              }
            }
          }
        }

    }

    return returnValue;
  }

  @Override
  public void onHardwareBack() {
    super.onHardwareBack();
    // Back publishes the fields exactly as Done does, after the base class has handled the key.
    publishDate();
  }

  protected void publishDate() {
    String sdt = "";
    DebugLogger.getInstance().log("RFDFG", "onff --- BG");


    if ( calendarHelper == null ) {
      calendarHelper = new DateUtils();
    }
    // Empty fields read as 0 here: a month of 0 maps to January, while year 0 and day 0 are set on
    // the Calendar as they are.
    int localInt = readIntField(ResourceIds.ResumeFormDateFG_MONTH_EDT);
    // The Calendar from DateUtils supplies only the fields not overwritten below, such as the time
    // of day.
    Calendar cl = calendarHelper.parseCalendarWithFormat("");
    cl.set(Calendar.YEAR, readIntField(ResourceIds.ResumeFormDateFG_YEAR_EDT));
    // Fields showing 3, 15 and 2021 set MONTH to 2, since Calendar months count from 0.
    cl.set(Calendar.MONTH, (localInt > 0) ? (localInt - 1) : 0);
    cl.set(Calendar.DAY_OF_MONTH, readIntField(ResourceIds.ResumeFormDateFG_DAY_EDT));
    // Format code 3 of DateUtils decides the text layout; the same string fills both date slots of
    // DetailTimeData below.
    sdt = calendarHelper.formatDate(3, cl.getTime());

    if ( callback != null ) {
      DebugLogger.getInstance().log("RFDFG", "onff --- cb sdt:" + ( (sdt != null ) ? sdt : ""));


      // an untouched date for selection code 28 means still employed
      boolean emFlag = !userEdited && (selectionCode == 28);

      // selectionCode goes out twice, as the first argument and inside DetailTimeData, whose label
      // is "Still Employed" when emFlag holds and the selection code as text otherwise.
      callback.applyValue(selectionCode, "", new DetailTimeData(sdt, sdt, (emFlag ? "Still Employed" : String.valueOf(selectionCode)), selectionCode));
      hideKeyboard();
      // The tag matches the one given to the root layout in onCreateView; closing comes after
      // applyValue and hideKeyboard, so the value is handed over before the fragment goes.
      callback.closeFragment("ResumeFormDateFG");
    }
  }

  @Override
  public void onActivityCreated(Bundle data) {
    super.onActivityCreated(data);

    // The arguments are read before the getView() check, so selectionCode is set even when there are no
    // views to fill.
    selectionCode = ((getArguments() != null) ? getArguments().getInt("data_selection_code", 0) : 0);

    // A missing argument bundle or a missing "date_data" string becomes the empty string, which is
    // then parsed like any other value.
    String gData = ((getArguments() != null) ? (( getArguments().getString("date_data") != null ) ? getArguments().getString("date_data") : "") : "");

    // This runs after onCreateView in the fragment lifecycle and is the only place the fields get
    // their starting text.
    if ( getView() == null ) {
      return;
    }

    // When calendarHelper is null, a new DateUtils is used for this one parse and is not kept.
    Calendar cl = ((calendarHelper == null) ? new DateUtils() : calendarHelper).parseCalendarWithFormat(gData);

    if(getView().findViewById(ResourceIds.ResumeFormDateFG_YEAR_EDT) != null) {
      TextView tv = (TextView)getView().findViewById(ResourceIds.ResumeFormDateFG_YEAR_EDT);
      tv.setText(String.valueOf(cl.get(Calendar.YEAR)));
    }
    if(getView().findViewById(ResourceIds.ResumeFormDateFG_MONTH_EDT) != null) {
      TextView tv = (TextView)getView().findViewById(ResourceIds.ResumeFormDateFG_MONTH_EDT);
      // Shown months are 1-based: a Calendar MONTH of 0 is written as 1.
      tv.setText(String.valueOf(cl.get(Calendar.MONTH) + 1));
    }
    if(getView().findViewById(ResourceIds.ResumeFormDateFG_DAY_EDT) != null) {
      TextView tv = (TextView)getView().findViewById(ResourceIds.ResumeFormDateFG_DAY_EDT);
      tv.setText(String.valueOf(cl.get(Calendar.DAY_OF_MONTH)));
    }
  }

  @Override
  public void onAttach(Context ctx) {
    super.onAttach(ctx);
    // The context must implement FormUtils.FormCallback, or this cast throws ClassCastException.
    this.callback = (FormUtils.FormCallback)ctx;
  }

  @Override
  public void onClick(View v) {
    if ( v != null ) {


      if ( v.getId() == ResourceIds.ResumeFormDateFG_DAY_UP_BTN ) {
        stepDateField(ResourceIds.ResumeFormDateFG_DAY_EDT, true);
      }
     // Month
      else if ( v.getId() == ResourceIds.ResumeFormDateFG_MONTH_UP_BTN ) {
        stepDateField(ResourceIds.ResumeFormDateFG_MONTH_EDT, true);
      }
     // Year
      else if ( v.getId() == ResourceIds.ResumeFormDateFG_YEAR_UP_BTN ) {
        stepDateField(ResourceIds.ResumeFormDateFG_YEAR_EDT, true);
      }
     // DAY
      else if ( v.getId() == ResourceIds.ResumeFormDateFG_DAY_DOWN_BTN ) {
        stepDateField(ResourceIds.ResumeFormDateFG_DAY_EDT, false);
      }
     // Month
      else if ( v.getId() == ResourceIds.ResumeFormDateFG_MONTH_DOWN_BTN ) {
        stepDateField(ResourceIds.ResumeFormDateFG_MONTH_EDT, false);
      }
     // Year
      else if ( v.getId() == ResourceIds.ResumeFormDateFG_YEAR_DOWN_BTN) {
        stepDateField(ResourceIds.ResumeFormDateFG_YEAR_EDT, false);
      }
      // Done
      else if ( v.getId() == ResourceIds.ResumeFormDateFG_DONE_BTN) {
        // Done records a trace entry before publishing, which may close the fragment.
        addFragmentTrace("|doneWithDate");
        publishDate();
      }


    }
  }

  @Override
  public android.view.View onCreateView (android.view.LayoutInflater inflater, android.view.ViewGroup container, Bundle savedInstanceState) {

    // Replaces any DateUtils created earlier by readDateField, stepDateField or publishDate.
    calendarHelper = new DateUtils();

    // Gradient colours for the six steppers; the one GradientDrawable built from them is handed to
    // each stepper.
    int[] bColos = new int[]{ DrawableUtils.getColorCompat(getActivity(), ColorIds.LIGER0100), 0xEFEFEF, 0xEDEDED, 0xDBDBDB, 0xE0E0E0, 0xFFD4D2D2  };
    android.graphics.drawable.GradientDrawable bgrA = DrawableUtils.createSimpleGradient(0, 0, bColos, true);

    android.widget.RelativeLayout.LayoutParams p1 = new android.widget.RelativeLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT, android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT);
    // The day plus button is the anchor: centred horizontally, with the month and year plus
    // buttons placed to its left and right and aligned to its top and bottom, which gives the
    // order month, day, year.
    p1.addRule(android.widget.RelativeLayout.CENTER_HORIZONTAL, android.widget.RelativeLayout.TRUE);
    TextView dayTvP = createButton(ResourceIds.ResumeFormDateFG_DAY_UP_BTN, 2, "+", p1, bgrA);


    android.widget.RelativeLayout.LayoutParams p2 = new android.widget.RelativeLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT, android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT);
    p2.addRule(android.widget.RelativeLayout.LEFT_OF, ResourceIds.ResumeFormDateFG_DAY_UP_BTN);
    p2.addRule(android.widget.RelativeLayout.ALIGN_TOP, ResourceIds.ResumeFormDateFG_DAY_UP_BTN);
    p2.addRule(android.widget.RelativeLayout.ALIGN_BOTTOM, ResourceIds.ResumeFormDateFG_DAY_UP_BTN);
    TextView monthTvP = createButton(ResourceIds.ResumeFormDateFG_MONTH_UP_BTN, 2, "+", p2, bgrA);


    android.widget.RelativeLayout.LayoutParams p3 = new android.widget.RelativeLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT, android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT);
    p3.addRule(android.widget.RelativeLayout.RIGHT_OF, ResourceIds.ResumeFormDateFG_DAY_UP_BTN);
    p3.addRule(android.widget.RelativeLayout.ALIGN_TOP, ResourceIds.ResumeFormDateFG_DAY_UP_BTN);
    p3.addRule(android.widget.RelativeLayout.ALIGN_BOTTOM, ResourceIds.ResumeFormDateFG_DAY_UP_BTN);
    TextView yearTvP = createButton(ResourceIds.ResumeFormDateFG_YEAR_UP_BTN, 4, "+", p3, bgrA);


    // FIELDS

    int[] fColos = new int[]{ 0xEDEDED, 0xEFEFEF, DrawableUtils.getColorCompat(getActivity(), ColorIds.LIGER0100) };
    android.graphics.drawable.GradientDrawable bgrAFld = DrawableUtils.createSimpleGradient(0, 0, fColos, true);


    android.widget.RelativeLayout.LayoutParams gdtp = new android.widget.RelativeLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT, android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT);
    // The day field sits below the day plus button and takes its left and right edges, so its
    // width matches; the month and year fields hang off the day field the same way.
    gdtp.addRule(android.widget.RelativeLayout.BELOW, ResourceIds.ResumeFormDateFG_DAY_UP_BTN);
    gdtp.addRule(android.widget.RelativeLayout.ALIGN_LEFT, ResourceIds.ResumeFormDateFG_DAY_UP_BTN);
    gdtp.addRule(android.widget.RelativeLayout.ALIGN_RIGHT, ResourceIds.ResumeFormDateFG_DAY_UP_BTN);
    TextView dayTvC = FormViews.createTitleText(getActivity(), ResourceIds.ResumeFormDateFG_DAY_EDT, DrawableUtils.getColorCompat(getActivity(), ColorIds.date_field_text), 2);
    dayTvC.setLayoutParams(gdtp);
    DrawableUtils.setBackgroundSafely(dayTvC, bgrAFld);


    android.widget.RelativeLayout.LayoutParams gdp = new android.widget.RelativeLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT, android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT);
    gdp.addRule(android.widget.RelativeLayout.LEFT_OF, ResourceIds.ResumeFormDateFG_DAY_EDT);
    gdp.addRule(android.widget.RelativeLayout.ALIGN_TOP, ResourceIds.ResumeFormDateFG_DAY_EDT);
    gdp.addRule(android.widget.RelativeLayout.ALIGN_BOTTOM, ResourceIds.ResumeFormDateFG_DAY_EDT);
    TextView monthTvC = FormViews.createTitleText(getActivity(), ResourceIds.ResumeFormDateFG_MONTH_EDT, DrawableUtils.getColorCompat(getActivity(), ColorIds.date_field_text), 2);
    monthTvC.setLayoutParams(gdp);
    DrawableUtils.setBackgroundSafely(monthTvC, bgrAFld);


    android.widget.RelativeLayout.LayoutParams gdd = new android.widget.RelativeLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT, android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT);
    gdd.addRule(android.widget.RelativeLayout.RIGHT_OF, ResourceIds.ResumeFormDateFG_DAY_EDT);
    gdd.addRule(android.widget.RelativeLayout.ALIGN_TOP, ResourceIds.ResumeFormDateFG_DAY_EDT);
    gdd.addRule(android.widget.RelativeLayout.ALIGN_BOTTOM, ResourceIds.ResumeFormDateFG_DAY_EDT);
    TextView yearTvC = FormViews.createTitleText(getActivity(), ResourceIds.ResumeFormDateFG_YEAR_EDT, DrawableUtils.getColorCompat(getActivity(), ColorIds.date_field_text), 4);
    yearTvC.setLayoutParams(gdd);
    DrawableUtils.setBackgroundSafely(yearTvC, bgrAFld);

    // DOWN

    android.widget.RelativeLayout.LayoutParams p4 = new android.widget.RelativeLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT, android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT);
    p4.addRule(android.widget.RelativeLayout.CENTER_HORIZONTAL, android.widget.RelativeLayout.TRUE);
    // The minus row repeats the plus row's pattern, anchored on the day minus button below the day
    // field.
    p4.addRule(android.widget.RelativeLayout.BELOW, ResourceIds.ResumeFormDateFG_DAY_EDT);
    TextView dayTvPd = createButton(ResourceIds.ResumeFormDateFG_DAY_DOWN_BTN, 2, "-", p4, bgrA);


    android.widget.RelativeLayout.LayoutParams p4d = new android.widget.RelativeLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT, android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT);
    p4d.addRule(android.widget.RelativeLayout.LEFT_OF, ResourceIds.ResumeFormDateFG_DAY_DOWN_BTN);
    p4d.addRule(android.widget.RelativeLayout.ALIGN_TOP, ResourceIds.ResumeFormDateFG_DAY_DOWN_BTN);
    p4d.addRule(android.widget.RelativeLayout.ALIGN_BOTTOM, ResourceIds.ResumeFormDateFG_DAY_DOWN_BTN);
    TextView monthTvPd = createButton(ResourceIds.ResumeFormDateFG_MONTH_DOWN_BTN, 2, "-", p4d, bgrA);


    android.widget.RelativeLayout.LayoutParams p4y = new android.widget.RelativeLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT, android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT);
    p4y.addRule(android.widget.RelativeLayout.RIGHT_OF, ResourceIds.ResumeFormDateFG_DAY_DOWN_BTN);
    p4y.addRule(android.widget.RelativeLayout.ALIGN_TOP, ResourceIds.ResumeFormDateFG_DAY_DOWN_BTN);
    p4y.addRule(android.widget.RelativeLayout.ALIGN_BOTTOM, ResourceIds.ResumeFormDateFG_DAY_DOWN_BTN);
    TextView yearTvPd = createButton(ResourceIds.ResumeFormDateFG_YEAR_DOWN_BTN, 4, "-", p4y, bgrA);


    // View to attach
    android.widget.RelativeLayout.LayoutParams lp2 = new android.widget.RelativeLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT, android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT);
    // The panel is pinned to the bottom centre of its parent with a 5-unit density-scaled gap.
    lp2.addRule(android.widget.RelativeLayout.ALIGN_PARENT_BOTTOM, android.widget.RelativeLayout.TRUE);
    lp2.addRule(android.widget.RelativeLayout.CENTER_HORIZONTAL, android.widget.RelativeLayout.TRUE);
    lp2.bottomMargin = DrawableUtils.scaleDimension(5, AppConfig.getInstance().getDensity());

    android.widget.RelativeLayout widgetsParent = new android.widget.RelativeLayout(getActivity());
    widgetsParent.setBackgroundColor(DrawableUtils.getColorCompat(getActivity(), ColorIds.date_panel_background));
    // This id lets the Done button's rules refer to the panel.
    widgetsParent.setId(ResourceIds.ResumeFormBackground);
    widgetsParent.setLayoutParams(lp2);

    // All nine views share one RelativeLayout because their rules name each other's ids, and
    // RelativeLayout resolves such ids only among its own children.
    widgetsParent.addView(dayTvP);
    widgetsParent.addView(monthTvP);
    widgetsParent.addView(yearTvP);

    widgetsParent.addView(dayTvC);
    widgetsParent.addView(monthTvC);
    widgetsParent.addView(yearTvC);

    widgetsParent.addView(dayTvPd);
    widgetsParent.addView(monthTvPd);
    widgetsParent.addView(yearTvPd);

    // Done

    android.widget.RelativeLayout.LayoutParams lp3 = new android.widget.RelativeLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT, android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT);
    // Places Done just above the panel, flush with its right edge; as RelativeLayout rules they
    // take effect only if mainParent is a RelativeLayout.
    lp3.addRule(android.widget.RelativeLayout.ALIGN_RIGHT, ResourceIds.ResumeFormBackground);
    lp3.addRule(android.widget.RelativeLayout.ABOVE, ResourceIds.ResumeFormBackground);

    TextView doneBtn = new TextView(getActivity());
    doneBtn.setBackgroundColor(DrawableUtils.getColorCompat(getActivity(), ColorIds.LIGER0100));
    doneBtn.setId(ResourceIds.ResumeFormDateFG_DONE_BTN);
    doneBtn.setLayoutParams(lp3);
    doneBtn.setOnClickListener(this);
    DrawableUtils.setPaddingScaled(doneBtn, 5, AppConfig.getInstance().getDensity());
    doneBtn.setText(ResourceHelper.readString(getActivity(), ResourceIds2.done));
    doneBtn.setTextColor(DrawableUtils.getDefaultColor(getActivity()));
    doneBtn.setTextSize(android.util.TypedValue.COMPLEX_UNIT_SP, 14);
    doneBtn.setTypeface(android.graphics.Typeface.create(android.graphics.Typeface.DEFAULT, android.graphics.Typeface.BOLD));



    // Final
    ViewGroup mainParent = LayoutFactory.createColoredTaggedLayout(getActivity(), DrawableUtils.getColorCompat(getActivity(), ColorIds.form_background), this, "ResumeFormDateFG");

    // The root carries the tag "ResumeFormDateFG", the same one publishDate passes to
    // closeFragment; the panel is added before Done.
    mainParent.addView(widgetsParent);
    mainParent.addView(doneBtn);
    return mainParent;
  }
  
}
