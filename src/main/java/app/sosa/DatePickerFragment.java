/*
 * Shows a date selector with month, day and year fields in three columns, each with a + button
 * above and a - button below, plus Cancel, Default and Done above the panel. onCreateView builds
 * the views and a DateUtils helper, and onActivityCreated fills the fields from the "date_data"
 * argument. Each +/- tap steps one field through stepField, while adjustDateField keeps the day
 * within the chosen month. Done rebuilds a Calendar from the three fields and hands the formatted
 * text to listener.loadPage, whereas Default hands an empty string. Done, Default and Cancel each
 * report the close to host3 with updateFlag.
 */
package app.sosa;

import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Calendar;

import app.layout.DrawableUtils;
import app.res3.ColorIds;
import app.text.TextChecks;
import app.ui3.FormViews;
import app.ui3.LayoutFactory;
import app.util.DateUtils;
import app.util2.AppConfig;
import app.util2.DebugLogger;
import app.util2.ResourceHelper;

public class DatePickerFragment extends BaseSosaFragment implements View.OnClickListener {

    /**
     * Read from the "InputType" argument and passed back unchanged as the first argument of
     * listener.loadPage.
     */
    private int inputType = 0;
    /**
     * Read from the "module_2_update" argument and passed to host3.onCountSet whenever the picker
     * closes through its own buttons.
     */
    private int updateFlag = 0;
    /**
     * Created in onCreateView, and created again lazily by any method that finds it null.
     */
    private DateUtils calendarHelper = null;

    /**
     * Builds one +/- button. The given layout params get a margin of 1 scaled by the display
     * density on all four sides, clicks go to this fragment's onClick, and the given drawable
     * becomes the background. Callers pass 2 for the day and month columns and 4 for the year.
     */
    private TextView createButton(int viewId, int digits, String text, RelativeLayout.LayoutParams layoutParams, GradientDrawable gradientDrawable) {
        AppConfig instance = AppConfig.getInstance();
        int margin = DrawableUtils.scaleDimension(1, instance.getDensity());
        layoutParams.topMargin = margin;
        layoutParams.bottomMargin = margin;
        layoutParams.leftMargin = margin;
        layoutParams.rightMargin = margin;
        TextView button = FormViews.createTitleText(getActivity(), viewId, DrawableUtils.getDefaultColor(getActivity()), digits);
        button.setLayoutParams(layoutParams);
        button.setOnClickListener(this);
        button.setText(text);
        DrawableUtils.setBackgroundSafely(button, gradientDrawable);
        return button;
    }

    /**
     * Returns the field's number when its trimmed text is numeric. Otherwise it falls back to
     * calendarHelper. Callers pass part 1 for the year field and 0 for the month field.
     */
    private int readDateField(int viewId, int part) {
        if (getView() != null && getView().findViewById(viewId) != null) {
            TextView textView = (TextView) getView().findViewById(viewId);
            if (textView.getText() != null && !"".equals(textView.getText().toString()) && TextChecks.isNumeric(textView.getText().toString().trim())) {
                return Integer.valueOf(textView.getText().toString().trim());
            }
        }
        if (calendarHelper == null) calendarHelper = new DateUtils();
        // fall back to the default calendar's year (part 1) or month
        if (part == 1) {
            return calendarHelper.parseCalendarWithFormat("").get(1);
        }
        // Calendar months count from 0, so 1 is added to match the 1-based text shown in the month
        // field.
        return calendarHelper.parseCalendarWithFormat("").get(2) + 1;
    }

    /**
     * Unlike readDateField there is no fallback: a missing view, a non-TextView, or empty or
     * non-numeric text all give 0. Each stage is logged under "RFDFG", so the log shows how far
     * the lookup got.
     */
    private int readIntField(int viewId) {
        DebugLogger instance = DebugLogger.getInstance();
        instance.log("RFDFG", "glv --- BG dt:" + viewId);
        int value = 0;
        if (!(getView() == null || getView().findViewById(viewId) == null)) {
            instance.log("RFDFG", "glv --- fd");
            if (getView().findViewById(viewId) instanceof TextView) {
                instance.log("RFDFG", "glv --- inst");
                TextView textView = (TextView) getView().findViewById(viewId);
                if (textView.getText() != null && !"".equals(textView.getText().toString().trim()) && TextChecks.isNumeric(textView.getText().toString().trim())) {
                    value = Integer.valueOf(textView.getText().toString().trim()).intValue();
                }
            }
            instance.log("RFDFG", "glv --- END");
        }
        return value;
    }

    /**
     * Steps one field by one, then keeps the three fields consistent. Nothing happens for id 0 or
     * when the view is missing.
     */
    private void adjustDateField(int viewId, boolean increase) {
        if (!(viewId == 0 || getView() == null || getView().findViewById(viewId) == null)) {
            if (calendarHelper == null) calendarHelper = new DateUtils();
            if (viewId == R.id.txt_date_year) {
                // The year's lower bound of 1970 applies when decreasing; the upper bound computed
                // here is passed, but stepField does not apply max to the year. For example, with
                // month 2 and day 29, stepping from a leap year to a non-leap year rewrites the
                // day as 28, while a day of 28 or less is left alone.
                stepField(viewId, increase, 1970, calendarHelper.parseCalendarWithFormat("").get(1) + 10);
                // keep a February day within the length of February in the new year
                if (readDateField(R.id.txt_date_month, 0) == 2 && !calendarHelper.isLeapYear(readDateField(R.id.txt_date_year, 1)) && readIntField(R.id.txt_date_day) > 28) {
                    ((TextView) getView().findViewById(R.id.txt_date_day)).setText(String.valueOf(28));
                }
            } else if (viewId == R.id.txt_date_month) {
                // The month is clamped to 1..12 and returned, so the day check below uses the new
                // value. An empty, non-numeric or below-1 day becomes 1. A day above 28 is cut to
                // the getDaysPerMonth entry at the 1-based month, or to 29 for February in a leap
                // year. For example, day 31 after stepping to month 2 in a leap year gives 29.
                int month = stepField(viewId, increase, 1, 12);
                // keep the day within the length of the new month
                TextView textView = (TextView) getView().findViewById(R.id.txt_date_day);
                if (textView.getText() == null || "".equals(textView.getText().toString().trim()) || !TextChecks.isNumeric(textView.getText().toString().trim())) {
                    textView.setText(String.valueOf(1));
                } else {
                    int intValue = Integer.valueOf(textView.getText().toString().trim()).intValue();
                    if (intValue < 1) {
                        textView.setText(String.valueOf(1));
                    } else if (intValue > 28) {
                        if (month != 2 || !calendarHelper.isLeapYear(readDateField(R.id.txt_date_year, 1))) {
                            int[] daysPerMonth = calendarHelper.getDaysPerMonth();
                            if (intValue > daysPerMonth[month]) {
                                textView.setText(String.valueOf(daysPerMonth[month]));
                            }
                        } else {
                            textView.setText(String.valueOf(29));
                        }
                    }
                }
            } else if (viewId == R.id.txt_date_day) {
                // The day's upper bound comes from the month read back from its field: February
                // gets 29 or 28 by the year's leap status, and other months get the
                // getDaysPerMonth entry at the 1-based month. A month that is 0 or not below the
                // array length leaves the day unchanged.
                int month = readDateField(R.id.txt_date_month, 0);
                int[] daysPerMonth2 = calendarHelper.getDaysPerMonth();
                if (daysPerMonth2.length > 0 && month > 0 && month < daysPerMonth2.length) {
                    if (month == 2) {
                        if (calendarHelper.isLeapYear(readDateField(R.id.txt_date_year, 1))) {
                            stepField(viewId, increase, 1, 29);
                        } else {
                            stepField(viewId, increase, 1, 28);
                        }
                    } else {
                        stepField(viewId, increase, 1, daysPerMonth2[month]);
                    }
                }
            }
        }
    }

    /**
     * Parses the field, moves it one step, writes it back and returns the parsed or changed value.
     * It returns 0, leaving the text as is, when the view is missing or its text is empty or not
     * numeric. An increase stops at max, so a month of 12 stays 12. A decrease at or below min
     * rewrites the text as min but returns the parsed value: text 0 becomes "1" and 0 is returned.
     */
    private int stepField(int viewId, boolean increase, int min, int max) {
        int value = 0;
        if (!(viewId == 0 || getView() == null || getView().findViewById(viewId) == null)) {
            TextView textView = (TextView) getView().findViewById(viewId);
            if (textView != null && textView.getText() != null && !"".equals(textView.getText().toString().trim())) {
                String text = textView.getText().toString();
                if (TextChecks.isNumeric(text.trim())) {
                    int intValue = Integer.valueOf(text.trim()).intValue();
                    value = intValue;
                    if (increase) {
                        // the year has no upper bound
                        if (viewId != R.id.txt_date_year) {
                            if (intValue < max) {
                                value = value + 1;
                            }
                            textView.setText(String.valueOf(value));
                        } else {
                            textView.setText(String.valueOf(value + 1));
                        }
                    } else if (intValue > min) {
                        int decreased = value - 1;
                        textView.setText(String.valueOf(decreased));
                        value = decreased;
                    } else {
                        textView.setText(String.valueOf(min));
                    }
                }
            }
        }
        return value;
    }

    /**
     * Closes the keyboard and queries host3 with this class name. Unlike the Done, Default and
     * Cancel buttons, it does not call onCountSet or the listener.
     */
    @Override
    public void onHardwareBack() {
        super.onHardwareBack();
        hideKeyboard();
        if (host3 != null) host3.isFlagSet(DatePickerFragment.class.getName());
    }

    /**
     * Reads year, month and day as plain integers, where an unreadable field counts as 0. It sets
     * them through the java.util.Calendar field numbers 1 (YEAR), 2 (MONTH) and 5 (DAY_OF_MONTH).
     * The text month is 1-based, so it is reduced by one, and 0 maps to January instead of going
     * negative: month text 3 sets MONTH to 2. The result of formatDate(4, ...) goes to the
     * listener before host3 is told to close.
     */
    protected void submitDate() {
        DebugLogger.getInstance().log("RFDFG", "onff --- BG");
        if (calendarHelper == null) calendarHelper = new DateUtils();
        int month = readIntField(R.id.txt_date_month);
        Calendar calendar = calendarHelper.parseCalendarWithFormat("");
        calendar.set(1, readIntField(R.id.txt_date_year));
        calendar.set(2, month > 0 ? month - 1 : 0);
        calendar.set(5, readIntField(R.id.txt_date_day));
        String formatDate = calendarHelper.formatDate(4, calendar.getTime());
        if (listener != null) listener.loadPage(inputType, formatDate);
        if (host3 != null) {
            hideKeyboard();
            host3.onCountSet(DatePickerFragment.class.getName(), updateFlag);
        }
    }

    /**
     * Runs after onCreateView, so the three fields already exist. It reads the arguments, parses
     * "date_data" (a missing value means "") and writes the year, the 1-based month and the day
     * into the fields. The helper from the field is used when set, but a helper made here is not
     * stored.
     */
    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        hideKeyboard();
        inputType = getArguments() != null ? getArguments().getInt("InputType", 0) : 0;
        updateFlag = getArguments() != null ? getArguments().getInt("module_2_update", 0) : 0;
        String string = getArguments() != null && getArguments().getString("date_data") != null ? getArguments().getString("date_data") : "";
        if (getView() != null) {
            DateUtils dateUtils = calendarHelper;
            if (dateUtils == null) dateUtils = new DateUtils();
            Calendar parseCalendarWithFormat = dateUtils.parseCalendarWithFormat(string);
            if (getView().findViewById(R.id.txt_date_year) != null) {
                ((TextView) getView().findViewById(R.id.txt_date_year)).setText(String.valueOf(parseCalendarWithFormat.get(1)));
            }
            if (getView().findViewById(R.id.txt_date_month) != null) {
                ((TextView) getView().findViewById(R.id.txt_date_month)).setText(String.valueOf(parseCalendarWithFormat.get(2) + 1));
            }
            if (getView().findViewById(R.id.txt_date_day) != null) {
                ((TextView) getView().findViewById(R.id.txt_date_day)).setText(String.valueOf(parseCalendarWithFormat.get(5)));
            }
        }
    }

    /**
     * Routes each +/- button to adjustDateField for its own field. Done submits the date. Default
     * sends an empty date with inputType to the listener and closes. Cancel only closes, and only
     * when host3 is set, without notifying the listener.
     */
    @Override
    public void onClick(View view) {
        if (view != null) {
            if (view.getId() == R.id.txt_date_day_up) {
                adjustDateField(R.id.txt_date_day, true);
            } else if (view.getId() == R.id.txt_date_month_up) {
                adjustDateField(R.id.txt_date_month, true);
            } else if (view.getId() == R.id.txt_date_year_up) {
                adjustDateField(R.id.txt_date_year, true);
            } else if (view.getId() == R.id.txt_date_day_down) {
                adjustDateField(R.id.txt_date_day, false);
            } else if (view.getId() == R.id.txt_date_month_down) {
                adjustDateField(R.id.txt_date_month, false);
            } else if (view.getId() == R.id.txt_date_year_down) {
                adjustDateField(R.id.txt_date_year, false);
            } else if (view.getId() == R.id.txt_date_done) {
                addFragmentTrace("|doneWithDate");
                submitDate();
            } else if (view.getId() == R.id.txt_cancel_default) {
                if (listener != null) listener.loadPage(inputType, "");
                if (host3 != null) {
                    hideKeyboard();
                    host3.onCountSet(DatePickerFragment.class.getName(), updateFlag);
                }
            } else if (view.getId() == R.id.txt_cancel && host3 != null) {
                hideKeyboard();
                host3.onCountSet(DatePickerFragment.class.getName(), updateFlag);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // A fresh helper is made on every view creation; the step, read and submit methods use it.
        calendarHelper = new DateUtils();
        // One GradientDrawable instance serves as the background of all six +/- buttons. Its first
        // colour is the theme primary and the rest are fixed values.
        GradientDrawable buttonBackground = DrawableUtils.createSimpleGradient(0, 0, new int[]{DrawableUtils.getColorCompat(getActivity(), ColorIds.primary), 15724527, 15592941, 14408667, 14737632, -2829614}, true);
        // Every view in the panel hangs off the day + button, which is centred horizontally. The
        // month column is laid out to its left and the year column to its right, so the columns
        // read month, day, year.
        RelativeLayout.LayoutParams dayUpParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        dayUpParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        TextView dayUpButton = createButton(R.id.txt_date_day_up, 2, "+", dayUpParams, buttonBackground);
        RelativeLayout.LayoutParams monthUpParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        monthUpParams.addRule(RelativeLayout.LEFT_OF, R.id.txt_date_day_up);
        monthUpParams.addRule(RelativeLayout.ALIGN_TOP, R.id.txt_date_day_up);
        monthUpParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.txt_date_day_up);
        TextView monthUpButton = createButton(R.id.txt_date_month_up, 2, "+", monthUpParams, buttonBackground);
        RelativeLayout.LayoutParams yearUpParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        yearUpParams.addRule(RelativeLayout.RIGHT_OF, R.id.txt_date_day_up);
        yearUpParams.addRule(RelativeLayout.ALIGN_TOP, R.id.txt_date_day_up);
        yearUpParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.txt_date_day_up);
        TextView yearUpButton = createButton(R.id.txt_date_year_up, 4, "+", yearUpParams, buttonBackground);
        // A second shared gradient serves all three value fields.
        GradientDrawable fieldBackground = DrawableUtils.createSimpleGradient(0, 0, new int[]{15592941, 15724527, DrawableUtils.getColorCompat(getActivity(), ColorIds.primary)}, true);
        // The day field sits under the day + button with the same width, and the month and year
        // fields align to its top and bottom on either side.
        RelativeLayout.LayoutParams dayParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        dayParams.addRule(RelativeLayout.BELOW, R.id.txt_date_day_up);
        dayParams.addRule(RelativeLayout.ALIGN_LEFT, R.id.txt_date_day_up);
        dayParams.addRule(RelativeLayout.ALIGN_RIGHT, R.id.txt_date_day_up);
        TextView dayText = FormViews.createTitleText(getActivity(), R.id.txt_date_day, DrawableUtils.getColorCompat(getActivity(), ColorIds.field_text), 2);
        dayText.setLayoutParams(dayParams);
        DrawableUtils.setBackgroundSafely(dayText, fieldBackground);
        RelativeLayout.LayoutParams monthParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        monthParams.addRule(RelativeLayout.LEFT_OF, R.id.txt_date_day);
        monthParams.addRule(RelativeLayout.ALIGN_TOP, R.id.txt_date_day);
        monthParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.txt_date_day);
        TextView monthText = FormViews.createTitleText(getActivity(), R.id.txt_date_month, DrawableUtils.getColorCompat(getActivity(), ColorIds.field_text), 2);
        monthText.setLayoutParams(monthParams);
        DrawableUtils.setBackgroundSafely(monthText, fieldBackground);
        RelativeLayout.LayoutParams yearParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        yearParams.addRule(RelativeLayout.RIGHT_OF, R.id.txt_date_day);
        yearParams.addRule(RelativeLayout.ALIGN_TOP, R.id.txt_date_day);
        yearParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.txt_date_day);
        TextView yearText = FormViews.createTitleText(getActivity(), R.id.txt_date_year, DrawableUtils.getColorCompat(getActivity(), ColorIds.field_text), 4);
        yearText.setLayoutParams(yearParams);
        DrawableUtils.setBackgroundSafely(yearText, fieldBackground);
        // The - row hangs below the day field, centred, with the month and year - buttons beside
        // it.
        RelativeLayout.LayoutParams dayDownParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        dayDownParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        dayDownParams.addRule(RelativeLayout.BELOW, R.id.txt_date_day);
        TextView dayDownButton = createButton(R.id.txt_date_day_down, 2, "-", dayDownParams, buttonBackground);
        RelativeLayout.LayoutParams monthDownParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        monthDownParams.addRule(RelativeLayout.LEFT_OF, R.id.txt_date_day_down);
        monthDownParams.addRule(RelativeLayout.ALIGN_TOP, R.id.txt_date_day_down);
        monthDownParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.txt_date_day_down);
        TextView monthDownButton = createButton(R.id.txt_date_month_down, 2, "-", monthDownParams, buttonBackground);
        RelativeLayout.LayoutParams yearDownParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        yearDownParams.addRule(RelativeLayout.RIGHT_OF, R.id.txt_date_day_down);
        yearDownParams.addRule(RelativeLayout.ALIGN_TOP, R.id.txt_date_day_down);
        yearDownParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.txt_date_day_down);
        TextView yearDownButton = createButton(R.id.txt_date_year_down, 4, "-", yearDownParams, buttonBackground);
        // Done, Cancel and Default are siblings of the panel in the root and sit just above it,
        // aligned to its right edge, left edge and the horizontal centre respectively.
        RelativeLayout.LayoutParams doneParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        doneParams.addRule(RelativeLayout.ABOVE, R.id.dateselect_bg);
        doneParams.addRule(RelativeLayout.ALIGN_RIGHT, R.id.dateselect_bg);
        TextView doneButton = new TextView(getActivity());
        doneButton.setBackgroundColor(DrawableUtils.getColorCompat(getActivity(), ColorIds.primary));
        doneButton.setId(R.id.txt_date_done);
        doneButton.setLayoutParams(doneParams);
        doneButton.setOnClickListener(this);
        DrawableUtils.setPaddingScaled(doneButton, 5, AppConfig.getInstance().getDensity());
        doneButton.setText(ResourceHelper.readString(getActivity(), R.string.button_done));
        doneButton.setTextColor(DrawableUtils.getDefaultColor(getActivity()));
        doneButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
        doneButton.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        RelativeLayout.LayoutParams cancelParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        cancelParams.addRule(RelativeLayout.ABOVE, R.id.dateselect_bg);
        cancelParams.addRule(RelativeLayout.ALIGN_LEFT, R.id.dateselect_bg);
        TextView cancelButton = new TextView(getActivity());
        cancelButton.setBackgroundColor(DrawableUtils.getColorCompat(getActivity(), ColorIds.primary));
        cancelButton.setId(R.id.txt_cancel);
        cancelButton.setLayoutParams(cancelParams);
        cancelButton.setOnClickListener(this);
        DrawableUtils.setPaddingScaled(cancelButton, 5, AppConfig.getInstance().getDensity());
        cancelButton.setText(ResourceHelper.readString(getActivity(), R.string.button_cancel));
        cancelButton.setTextColor(DrawableUtils.getDefaultColor(getActivity()));
        cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
        cancelButton.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        RelativeLayout.LayoutParams defaultParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        defaultParams.addRule(RelativeLayout.ABOVE, R.id.dateselect_bg);
        defaultParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        TextView defaultButton = new TextView(getActivity());
        defaultButton.setBackgroundColor(DrawableUtils.getColorCompat(getActivity(), ColorIds.primary));
        defaultButton.setId(R.id.txt_cancel_default);
        defaultButton.setLayoutParams(defaultParams);
        defaultButton.setOnClickListener(this);
        DrawableUtils.setPaddingScaled(defaultButton, 5, AppConfig.getInstance().getDensity());
        defaultButton.setText(ResourceHelper.readString(getActivity(), R.string.xbutton_default));
        defaultButton.setTextColor(DrawableUtils.getDefaultColor(getActivity()));
        defaultButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
        defaultButton.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        // The panel is anchored to the bottom centre with a margin of 5 scaled by density. Its id,
        // R.id.dateselect_bg, is what the three action buttons position against.
        RelativeLayout.LayoutParams panelParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        panelParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        panelParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        panelParams.bottomMargin = DrawableUtils.scaleDimension(5, AppConfig.getInstance().getDensity());
        RelativeLayout panel = new RelativeLayout(getActivity());
        panel.setBackgroundColor(DrawableUtils.getColorCompat(getActivity(), ColorIds.panel_background));
        panel.setId(R.id.dateselect_bg);
        panel.setLayoutParams(panelParams);
        panel.addView(dayUpButton);
        panel.addView(monthUpButton);
        panel.addView(yearUpButton);
        panel.addView(dayText);
        panel.addView(monthText);
        panel.addView(yearText);
        panel.addView(dayDownButton);
        panel.addView(monthDownButton);
        panel.addView(yearDownButton);
        // The panel and the three action buttons are the root's children. RelativeLayout resolves
        // their ABOVE rules against the panel's id.
        RelativeLayout root = LayoutFactory.createColoredTaggedLayout(getActivity(), DrawableUtils.getColorCompat(getActivity(), ColorIds.overlay_background), this, "SosaDatePickerFG");
        root.addView(panel);
        root.addView(doneButton);
        root.addView(defaultButton);
        root.addView(cancelButton);
        return root;
    }
}
