/*
 * Builds a scrollable form of job-search options in code and keeps every control in step with the
 * shared search data held by SearchState. onCreateView stacks a column of labels, each placed
 * below the one before, and places a row of controls to the right of each label. Each row reads
 * SearchState when it is built and writes back through its seek bar, text watcher or click
 * handler. Choices that need another screen go to the CompositeListener host cast in onAttach, and
 * the results come back through updateFilter and onSearchDataChanged, which update both the stored
 * data and the shown value. ensureSearchProfile creates default search data before any step that
 * dereferences it, and the layout confirmation dialog is kept in a field so the next change,
 * onPause or onStop can close it.
 */
package app.search;

import app.login.BaseFragment;

import app.util2.ResourceHelper;
import app.util2.AppConfig;
import app.util2.DebugLogger;
import app.util2.DeviceUtils;
import app.util2.LocaleUtils;
import app.util2.SearchState;

import app.res3.AppResources;

import app.layout.DrawableUtils;

import app.dialog2.MessageDialogBuilder;

import app.ui3.LayoutFactory;

import app.adapter2.IconListAdapter;

import app.nav.CompositeListener;

import app.resume.ResumeFormatter;

import app.survey.SurveyEntry;

import app.util.DateUtils;

import app.text.TextChecks;

import app.state.BackNavigationState;

import jobsearch.criteria.JobSearchState;
import jobsearch.criteria.OptionChoice;
import jobsearch.criteria.SearchOptions;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dranetro.common.services.core.detail.DetailData;
import com.dranetro.common.services.occ.model.OnetData;

import java.util.Calendar;
import java.util.Locale;
import java.util.Objects;

/**
 * Fragment whose whole view is built in code; it is its own click listener, so onClick routes
 * every tappable label, value and row by view id. Most methods first check getView() and the
 * target view and return quietly when either is missing. This matters because the seek bar
 * listeners also fire while onCreateView is still running, when getView() is still null.
 */
public class SearchOptionsFragment extends BaseFragment implements View.OnClickListener
{
	/**
	 * The one layout confirmation dialog that may be open. The layout bar's listener sets it, and
	 * dismissLayoutPopup closes it and resets it to null.
	 */
	private AlertDialog dialog = null;
	/**
	 * The host activity, cast from the context in onAttach. Every outgoing request (search, back,
	 * pickers, layout change) checks it for null first and is skipped while it is null.
	 */
	protected CompositeListener listener = null;

	/**
	 * Turns a one-based job type code into its display text, using the option list that
	 * ResumeFormatter returns for list 1 in the language chosen by LocaleUtils.isSpanish().
	 */
	private String jobTypeName(int intResultCode) {
		DebugLogger.getInstance().log("SOFG", "parseJobType --- START");
		String[] strJobTypes = new ResumeFormatter(null).getOptions(1, LocaleUtils.isSpanish());
		// Falls back to the "any job type" string when the list is null, has fewer than 8 entries,
		// or the code is outside 1..length. A code of 0 lands here, so an unset job type shows as
		// any.
		if (strJobTypes == null || strJobTypes.length < 8 || intResultCode <= 0 || intResultCode > strJobTypes.length) {
			return ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.jobTypeAny);
		}
		// Codes are one-based, so code 3 returns strJobTypes[2] and the last code equals the list
		// length.
		return strJobTypes[intResultCode - 1];
	}

	/**
	 * Paints a toggle as selected or not and records that state in its tag. A null view is
	 * ignored.
	 */
	private void styleToggle(TextView textView, boolean checked) {
		if (textView == null) {
			return;
		}
		// The tag doubles as the selection flag: "checked" when on and null when off.
		// toggleTextFilter reads it back with getTag() to decide whether a tap turns a filter on
		// or off.
		textView.setTag(checked ? "checked" : null);
		androidx.fragment.app.FragmentActivity activity = getActivity();
		// The two colors swap between states. A selected toggle is filled with the default color
		// and drawn with rowBackground text, and an unselected one is filled with rowBackground
		// and drawn in the default color. The second int array passed to createShapedGradient
		// carries the default color in both states, so only the fill and the text color change.
		int checkedColor = checked ? DrawableUtils.getDefaultColor(activity) : DrawableUtils.getColorCompat(activity, AppResources.ColorIds.rowBackground);
		int checkedTextColor = checked ? DrawableUtils.getColorCompat(getActivity(), AppResources.ColorIds.rowBackground) : DrawableUtils.getDefaultColor(getActivity());
		DrawableUtils.setBackgroundSafely(textView, DrawableUtils.createShapedGradient(0, 0, new int[]{checkedColor, checkedColor}, new int[]{2, DrawableUtils.getDefaultColor(getActivity()), 0, 0}, new float[]{8.0f, 8.0f, 8.0f, 8.0f, 8.0f, 8.0f, 8.0f, 8.0f}, true));
		textView.setTextColor(checkedTextColor);
	}

	/**
	 * Salary steps run 0 to 20, matching the bar's max, and larger values are ignored. Nothing is
	 * stored unless getView() and the salary value view exist. The stored salary is progress times 5 as
	 * a string, so step 8 stores "40". The label uses getPercentForStep(progress) instead.
	 */
	private void applySalaryFilter(int progress) {
		DebugLogger.getInstance().log("SOFG", "setFilterSelection --- START, progress:" + progress);
		if (getView() == null || getView().findViewById(AppResources.ResourceIds.salaryValue) == null || progress > 20) {
			return;
		}
		// The label value comes from getPercentForStep, while the stored value below is computed
		// separately from the raw step, so the shown number and the stored string are not taken
		// from the same expression.
		int salary = ResourceHelper.LabelHelper.getPercentForStep(progress);
		DebugLogger.getInstance().log("SOFG", "setFilterSelection --- salarySelection:" + salary);
		// The next line dereferences getSearchData(), so default search data is created first if
		// none exists yet.
		ensureSearchProfile();
		SearchState.getInstance().getSearchData().setSalary(String.valueOf(progress * 5));
		// A label value of 0 shows the "any salary" string. A positive value N shows as "NK", and
		// its spoken form joins N with the thousands and per-year strings.
		String salaryText = salary > 0 ? (salary + "K") : ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.salaryAny);
		String salaryDescription = salary > 0 ? (salary + " " + ResourceHelper.readString(getContext(), AppResources.ResourceIds2.salaryThousands) + " " + ResourceHelper.readString(getContext(), AppResources.ResourceIds2.salaryPerYear)) : ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.salaryAny);
		((TextView) getView().findViewById(AppResources.ResourceIds.salaryValue)).setText(salaryText);
		((TextView) getView().findViewById(AppResources.ResourceIds.salaryValue)).setContentDescription(salaryDescription);
		// When the unit view is missing, the label and stored salary are already updated and only
		// the unit's visibility is left as it was.
		if (getView().findViewById(AppResources.ResourceIds.salaryUnit) == null) {
			return;
		}
		// INVISIBLE hides the unit but keeps its space, so the row does
		// not shift when the salary goes back to any.
		getView().findViewById(AppResources.ResourceIds.salaryUnit).setVisibility(salary > 0 ? View.VISIBLE : View.INVISIBLE);
	}

	/**
	 * Makes exactly one of the All, Exact and Or toggles selected and writes the matching single
	 * letter to andOrExact: All gives "A", Or gives "O" and Exact gives "E". All three views must
	 * exist, or nothing changes. An id that matches none of them also changes nothing.
	 */
	private void updateMatchFilter(int matchFilterId) {
		if (getView() == null || getView().findViewById(AppResources.ResourceIds.filterAll) == null || getView().findViewById(AppResources.ResourceIds.filterExact) == null || getView().findViewById(AppResources.ResourceIds.filterOr) == null) {
			return;
		}
		TextView allView = (TextView) getView().findViewById(AppResources.ResourceIds.filterAll);
		TextView exactView = (TextView) getView().findViewById(AppResources.ResourceIds.filterExact);
		TextView orView = (TextView) getView().findViewById(AppResources.ResourceIds.filterOr);
		// Each branch restyles all three views and rewrites all three spoken descriptions, so no
		// earlier selection is left behind.
		if (matchFilterId == AppResources.ResourceIds.filterAll) {
			styleToggle(allView, true);
			styleToggle(exactView, false);
			styleToggle(orView, false);
			allView.setContentDescription(ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.filterAll) + " Selected");
			exactView.setContentDescription(ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.filterExact) + " not selected");
			orView.setContentDescription(ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.filterOr) + " not selected");
			DebugLogger.getInstance().log("SOFG", "onCheckedChanged ---- all");
			// Unlike the other setters, this path does not call ensureSearchProfile. With no
			// search data the toggles still change on screen, but nothing is stored.
			if (SearchState.getInstance().getSearchData() != null) {
				SearchState.getInstance().getSearchData().setAndOrExact("A");
			}
		} else if (matchFilterId == AppResources.ResourceIds.filterOr) {
			styleToggle(allView, false);
			styleToggle(exactView, false);
			styleToggle(orView, true);
			allView.setContentDescription(ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.filterAll) + " not selected");
			exactView.setContentDescription(ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.filterExact) + " not selected");
			orView.setContentDescription(ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.filterOr) + " Selected");
			DebugLogger.getInstance().log("SOFG", "onCheckedChanged ---- or");
			if (SearchState.getInstance().getSearchData() != null) {
				SearchState.getInstance().getSearchData().setAndOrExact("O");
			}
		} else if (matchFilterId == AppResources.ResourceIds.filterExact) {
			styleToggle(allView, false);
			styleToggle(exactView, true);
			styleToggle(orView, false);
			allView.setContentDescription(ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.filterAll) + " not selected");
			exactView.setContentDescription(ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.filterExact) + " Selected");
			orView.setContentDescription(ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.filterOr) + " not selected");
			DebugLogger.getInstance().log("SOFG", "onCheckedChanged --- exact");
			if (SearchState.getInstance().getSearchData() != null) {
				SearchState.getInstance().getSearchData().setAndOrExact("E");
			}
		}
	}

	/**
	 * Flips one of the three search-in toggles (title, description, employer) and keeps
	 * searchFields in step through updateFilterTerm. All three views must exist, or nothing
	 * happens.
	 */
	private void toggleTextFilter(int filterViewId) {
		if (getView() == null || getView().findViewById(AppResources.ResourceIds.filterDescription) == null || getView().findViewById(AppResources.ResourceIds.filterTitle) == null || getView().findViewById(AppResources.ResourceIds.filterEmployer) == null) {
			return;
		}
		TextView descriptionView = (TextView) getView().findViewById(AppResources.ResourceIds.filterDescription);
		TextView titleView = (TextView) getView().findViewById(AppResources.ResourceIds.filterTitle);
		TextView employerView = (TextView) getView().findViewById(AppResources.ResourceIds.filterEmployer);
		if (filterViewId == AppResources.ResourceIds.filterDescription) {
			// A selected toggle is turned off only if at least one of the other two is still
			// selected, so the last selected field can't be cleared. Example: with only Title
			// selected, tapping Title changes nothing. With Title and Description selected,
			// tapping Title clears it and removes "T", leaving "D".
			if (descriptionView.getTag() != null) {
				if (titleView.getTag() != null || employerView.getTag() != null) {
					styleToggle(descriptionView, false);
					descriptionView.setContentDescription(ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.filterDescription) + " not selected");
					updateFilterTerm(false, "D");
				}
			} else {
				styleToggle(descriptionView, true);
				descriptionView.setContentDescription(ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.filterDescription) + " selected");
				updateFilterTerm(true, "D");
			}
		} else if (filterViewId == AppResources.ResourceIds.filterTitle) {
			if (titleView.getTag() != null) {
				if (descriptionView.getTag() != null || employerView.getTag() != null) {
					styleToggle(titleView, false);
					titleView.setContentDescription(ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.filterTitle) + " not selected");
					updateFilterTerm(false, "T");
				}
			} else {
				styleToggle(titleView, true);
				titleView.setContentDescription(ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.filterTitle) + " selected");
				updateFilterTerm(true, "T");
			}
		} else if (filterViewId == AppResources.ResourceIds.filterEmployer) {
			if (employerView.getTag() != null) {
				if (titleView.getTag() != null || descriptionView.getTag() != null) {
					styleToggle(employerView, false);
					employerView.setContentDescription(ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.filterEmployer) + " not selected");
					updateFilterTerm(false, "E");
				}
			} else {
				styleToggle(employerView, true);
				employerView.setContentDescription(ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.filterEmployer) + " selected");
				updateFilterTerm(true, "E");
			}
		}
	}

	/**
	 * Adds or removes one letter in searchFields, the string holding one letter per selected
	 * search-in toggle ("T" title, "D" description, "E" employer). A null or blank letter does
	 * nothing. This "E" lives in a different field from the "E" that updateMatchFilter writes to
	 * andOrExact.
	 */
	private void updateFilterTerm(boolean add, String letter) {
		if (letter != null && !"".equals(letter.trim())) {
			ensureSearchProfile();
			// Removal uses replace, which drops every copy of the letter: "TD" without "T" becomes
			// "D". A letter that is not present leaves the field as it is.
			if (!add) {
				if (SearchState.getInstance().getSearchData() != null && SearchState.getInstance().getSearchData().getSearchFields() != null && SearchState.getInstance().getSearchData().getSearchFields().contains(letter)) {
					String strSearchFields = SearchState.getInstance().getSearchData().getSearchFields();
					SearchState.getInstance().getSearchData().setSearchFields(strSearchFields.replace(letter, ""));
					return;
				}
				return;
			}
			if (SearchState.getInstance().getSearchData() != null) {
				// A null or empty field simply becomes the letter on its own.
				if (SearchState.getInstance().getSearchData().getSearchFields() == null || "".equals(SearchState.getInstance().getSearchData().getSearchFields())) {
					SearchState.getInstance().getSearchData().setSearchFields(letter);
					return;
				}
				// A letter that is already present is not added again, so there are no duplicates.
				// Adding "D" to "TD" keeps "TD", and adding "E" gives "TDE".
				if (SearchState.getInstance().getSearchData().getSearchFields() == null || SearchState.getInstance().getSearchData().getSearchFields().contains(letter)) {
					return;
				}
				String strSearchFields2 = SearchState.getInstance().getSearchData().getSearchFields();
				SearchState.getInstance().getSearchData().setSearchFields(strSearchFields2 + letter);
			}
		}
	}

	/**
	 * Moves a bar one step up or down, limited to the range 0..max. An id that is missing or not a
	 * SeekBar does nothing. incrementProgressBy fires the bar's change listener, so a tap goes the
	 * same storage path as a drag. Example: the distance bar at its max of 50 does not move on an
	 * increase.
	 */
	private void stepSeekBar(int seekBarId, boolean increase) {
		if (getView() == null || getView().findViewById(seekBarId) == null || !(getView().findViewById(seekBarId) instanceof SeekBar)) {
			return;
		}
		SeekBar seekBar = (SeekBar) getView().findViewById(seekBarId);
		if (increase) {
			if (seekBar.getProgress() < seekBar.getMax()) {
				seekBar.incrementProgressBy(1);
				return;
			}
			return;
		}
		if (seekBar.getProgress() > 0) {
			seekBar.incrementProgressBy(-1);
		}
	}

	/**
	 * Shorthand for label placement: WRAP_CONTENT width, no centering, and a bottom margin of 3
	 * scaled by the screen density. onCreateView passes the previous label's id as both arguments.
	 * Each label then sits under the one before and matches its left and right edges, so every
	 * label lines up with the keyword label's column.
	 */
	private RelativeLayout.LayoutParams buildLayoutParams(int belowId, int alignId) {
		return buildLayoutParams(belowId, alignId, false, false, new int[]{0, 0, 0, DrawableUtils.scaleDimension(3, AppConfig.getInstance().getDensity())});
	}

	/**
	 * belowId is the id to place below (0 for none). alignId of -1 aligns to the parent's right
	 * edge and centers vertically, 0 adds nothing, and any other value aligns both left and right
	 * edges to that id. A true third argument gives MATCH_PARENT width. A true centerVertical
	 * centers both ways. Only the last element of the margin array is applied, as the bottom margin.
	 */
	private RelativeLayout.LayoutParams buildLayoutParams(int belowId, int alignId, boolean justifyCenter, boolean centerVertical, int[] marginsTBLR) {
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(justifyCenter ? RelativeLayout.LayoutParams.MATCH_PARENT : RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// With a belowId of 0 no BELOW rule is added, so the view stays at the top of its parent
		// unless other rules move it.
		if (belowId != 0) {
			layoutParams.addRule(RelativeLayout.BELOW, belowId);
		}
		if (alignId == -1) {
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
			layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		} else if (alignId != 0) {
			layoutParams.addRule(RelativeLayout.ALIGN_RIGHT, alignId);
			layoutParams.addRule(RelativeLayout.ALIGN_LEFT, alignId);
		}
		if (centerVertical) {
			layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
			layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		}
		if (marginsTBLR != null && marginsTBLR.length >= 4) {
			layoutParams.bottomMargin = marginsTBLR[3];
		}
		return layoutParams;
	}

	/**
	 * Builds a plain label. A viewId of 0 leaves the view without an id, a maxEms of -1 leaves the
	 * width to the content, and a null text gives empty text and an empty spoken description.
	 */
	private TextView createLabelView(int viewId, int iviBackgroundColor, String textToDisplay, int[] paddingTBLR, int maxEms, int color, RelativeLayout.LayoutParams layoutParams) {
		TextView textView = new TextView(getActivity());
		textView.setBackgroundColor(iviBackgroundColor);
		textView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
		if (viewId != 0) {
			textView.setId(viewId);
		}
		textView.setLayoutParams(layoutParams);
		if (paddingTBLR != null && paddingTBLR.length >= 4) {
			// The array is handed to setPadding in that call's own order (left, top, right,
			// bottom), so {0, vSmall, 0, vSmall} pads only the top and bottom. Arrays shorter than
			// 4 add no padding.
			textView.setPadding(paddingTBLR[0], paddingTBLR[1], paddingTBLR[2], paddingTBLR[3]);
		}
		if (maxEms != -1) {
			textView.setEms(maxEms);
		}
		textView.setText(textToDisplay != null ? textToDisplay : "");
		textView.setContentDescription(textToDisplay == null ? "" : textToDisplay);
		textView.setTextColor(color);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f);
		return textView;
	}

	/**
	 * Same as createLabelView with the secondaryText color. Every row label in onCreateView is
	 * built this way.
	 */
	private TextView createSecondaryLabel(int viewId, int iviBackgroundColor, String textToDisplay, int[] paddingTBLR, int maxEms, RelativeLayout.LayoutParams layoutParams) {
		return createLabelView(viewId, iviBackgroundColor, textToDisplay, paddingTBLR, maxEms, DrawableUtils.getColorCompat(getActivity(), AppResources.ColorIds.secondaryText), layoutParams);
	}

	/**
	 * Builds the search radius row: the number at the right, the unit text below it, and a 0..50
	 * bar filling the space to the left up to the unit.
	 */
	private RelativeLayout createDistanceRow(int textColor) {
		RelativeLayout.LayoutParams valueParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		valueParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		valueParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		TextView radiusValue = new TextView(getActivity());
		radiusValue.setEms(2);
		radiusValue.setGravity(Gravity.CENTER_HORIZONTAL);
		radiusValue.setId(AppResources.ResourceIds.distanceValue);
		radiusValue.setLayoutParams(valueParams);
		radiusValue.setOnClickListener(this);
		radiusValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26.0f);
		radiusValue.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
		// A radius below 5, or no search data at all, is shown as 5, the same floor the bar's
		// start value uses further down.
		if (SearchState.getInstance().getSearchData() == null || SearchState.getInstance().getSearchData().getRadius() < 5) {
			radiusValue.setText(String.valueOf(5));
			radiusValue.setContentDescription("5" + ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.distanceUnits));
		} else {
			radiusValue.setText(String.valueOf(SearchState.getInstance().getSearchData().getRadius()));
			radiusValue.setContentDescription(SearchState.getInstance().getSearchData().getRadius() + ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.distanceUnits));
		}
		radiusValue.setTextColor(textColor);
		RelativeLayout.LayoutParams unitParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The unit text takes the value's left and right edges and sits below it, so both share
		// one narrow column. The bar is placed LEFT_OF that column.
		unitParams.addRule(RelativeLayout.ALIGN_LEFT, AppResources.ResourceIds.distanceValue);
		unitParams.addRule(RelativeLayout.BELOW, AppResources.ResourceIds.distanceValue);
		unitParams.addRule(RelativeLayout.ALIGN_RIGHT, AppResources.ResourceIds.distanceValue);
		TextView unitText = new TextView(getActivity());
		unitText.setGravity(Gravity.CENTER_HORIZONTAL);
		unitText.setId(AppResources.ResourceIds.distanceUnit);
		unitText.setLayoutParams(unitParams);
		unitText.setText(ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.distanceUnitShort));
		// The unit is hidden from accessibility, because the value's content description
		// already includes the units.
		unitText.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
		unitText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
		unitText.setTextColor(-1442840576);
		RelativeLayout.LayoutParams seekParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		seekParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		seekParams.addRule(RelativeLayout.LEFT_OF, AppResources.ResourceIds.distanceUnit);
		seekParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		SeekBar distanceBar = new SeekBar(getActivity());
		distanceBar.setId(AppResources.ResourceIds.distanceSeekBar);
		distanceBar.setLayoutParams(seekParams);
		// setMax(50) is called before the bar's progress is set, so a stored radius above 50 is
		// limited to 50 when setProgress runs.
		distanceBar.setMax(50);
		distanceBar.setContentDescription(radiusValue.getText() + ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.distanceUnits));
		System.out.println("sbDistance.setContentDescription");
		distanceBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				DebugLogger.getInstance().log("SOFG", "onProgressChanged --- progress:" + progress + ", fromUser:" + fromUser);
				// The value text is updated only once the fragment's view exists. During
				// onCreateView getView() is still null, so the first setProgress below only stores
				// the radius.
				if (getView() != null && getView().findViewById(AppResources.ResourceIds.distanceValue) != null) {
					TextView valueView = (TextView) getView().findViewById(AppResources.ResourceIds.distanceValue);
					valueView.setText(String.valueOf(progress));
					// The spoken value is the number followed directly by the distanceUnits
					// string, with no separator added here.
					valueView.setContentDescription(valueView.getText() + ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.distanceUnits));
					// An assertive live region makes screen readers announce the new
					// distance as the bar moves.
					seekBar.setAccessibilityLiveRegion(View.ACCESSIBILITY_LIVE_REGION_ASSERTIVE);
					seekBar.setContentDescription(progress + ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.distanceUnits));
				}
				// The radius is stored on every change, including those made by setProgress,
				// stepSeekBar and onSearchDataChanged, not only by dragging.
				ensureSearchProfile();
				SearchState.getInstance().getSearchData().setRadius(progress);
			}
		});
		// setProgress fires the listener above whenever the value changes from the bar's initial
		// 0, so building the row also writes the radius back. Example: a stored radius of 3 moves
		// the bar to 5 and stores 5. A radius of 80 is limited to 50 and stored as 50.
		if (SearchState.getInstance().getSearchData() == null || SearchState.getInstance().getSearchData().getRadius() < 5) {
			distanceBar.setProgress(5);
		} else {
			distanceBar.setProgress(SearchState.getInstance().getSearchData().getRadius());
		}
		// The row is placed right of the distance label and aligned to its top and bottom, so it
		// is as tall as its label. The other rows repeat this pattern with their own label ids.
		RelativeLayout.LayoutParams hostParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		hostParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		hostParams.addRule(RelativeLayout.RIGHT_OF, AppResources.ResourceIds.distanceLabel);
		hostParams.addRule(RelativeLayout.ALIGN_TOP, AppResources.ResourceIds.distanceLabel);
		hostParams.addRule(RelativeLayout.ALIGN_BOTTOM, AppResources.ResourceIds.distanceLabel);
		RelativeLayout hostLayout = new RelativeLayout(getActivity());
		hostLayout.setBackgroundColor(DrawableUtils.getColorCompat(getActivity(), AppResources.ColorIds.rowBackground));
		hostLayout.setId(AppResources.ResourceIds.distanceRow);
		hostLayout.setLayoutParams(hostParams);
		hostLayout.addView(radiusValue);
		hostLayout.addView(unitText);
		hostLayout.addView(distanceBar);
		return hostLayout;
	}

	/**
	 * Builds the search-in row: Title, Description and Employer toggles with equal weight 1 in a
	 * horizontal LinearLayout. topMargin serves as the inner padding of each toggle and as the
	 * margin around the group. Initial states come from the letters in searchFields.
	 */
	private RelativeLayout createTextFilterRow(int textColor, float scale, int topMargin) {
		int[] iArr = new int[2];
		int[] iArr2 = new int[2];
		int[] iArr3 = new int[2];
		// All three color arrays end up holding rowBackground twice, so each toggle starts with
		// the same fill whichever array it receives. styleToggle later replaces each background.
		int COLOR_BACKGROUND = DrawableUtils.getColorCompat(getActivity(), AppResources.ColorIds.rowBackground);
		iArr3[0] = COLOR_BACKGROUND;
		iArr3[1] = COLOR_BACKGROUND;
		TextView tvFilterTitle = new TextView(getActivity());
		tvFilterTitle.setId(AppResources.ResourceIds.filterTitle);
		tvFilterTitle.setGravity(Gravity.CENTER);
		tvFilterTitle.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));
		tvFilterTitle.setOnClickListener(this);
		tvFilterTitle.setPadding(topMargin, topMargin, topMargin, topMargin);
		tvFilterTitle.setText(ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.filterTitle));
		tvFilterTitle.setTextColor(textColor);
		tvFilterTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
		tvFilterTitle.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
		tvFilterTitle.setContentDescription(ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.filterTitle) + " not selected");
		iArr2[0] = COLOR_BACKGROUND;
		iArr2[1] = COLOR_BACKGROUND;
		DrawableUtils.setBackgroundSafely(tvFilterTitle, DrawableUtils.createShapedGradient(0, 0, iArr3, new int[]{2, textColor, 0, 0}, new float[]{8.0f, 8.0f, 8.0f, 8.0f, 8.0f, 8.0f, 8.0f, 8.0f}, true));
		TextView tvFilterDescription = new TextView(getActivity());
		tvFilterDescription.setGravity(Gravity.CENTER);
		tvFilterDescription.setId(AppResources.ResourceIds.filterDescription);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
		// Only the middle toggle gets side margins (3 scaled), which separates it from its
		// neighbours.
		layoutParams.setMargins(DrawableUtils.scaleDimension(3, scale), 0, DrawableUtils.scaleDimension(3, scale), 0);
		tvFilterDescription.setLayoutParams(layoutParams);
		tvFilterDescription.setOnClickListener(this);
		tvFilterDescription.setPadding(topMargin, topMargin, topMargin, topMargin);
		tvFilterDescription.setText(ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.filterDescription));
		tvFilterDescription.setTextColor(textColor);
		tvFilterDescription.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
		tvFilterDescription.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
		tvFilterDescription.setContentDescription(ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.filterDescription) + " not selected");
		iArr[0] = COLOR_BACKGROUND;
		iArr[1] = COLOR_BACKGROUND;
		DrawableUtils.setBackgroundSafely(tvFilterDescription, DrawableUtils.createShapedGradient(0, 0, iArr2, new int[]{2, textColor, 0, 0}, new float[]{8.0f, 8.0f, 8.0f, 8.0f, 8.0f, 8.0f, 8.0f, 8.0f}, true));
		TextView tvFilterEmployer = new TextView(getActivity());
		tvFilterEmployer.setGravity(Gravity.CENTER);
		tvFilterEmployer.setId(AppResources.ResourceIds.filterEmployer);
		tvFilterEmployer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));
		tvFilterEmployer.setOnClickListener(this);
		tvFilterEmployer.setPadding(topMargin, topMargin, topMargin, topMargin);
		tvFilterEmployer.setText(ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.filterEmployer));
		tvFilterEmployer.setTextColor(textColor);
		tvFilterEmployer.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
		tvFilterEmployer.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
		tvFilterEmployer.setContentDescription(ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.filterEmployer) + " not selected");
		DrawableUtils.setBackgroundSafely(tvFilterEmployer, DrawableUtils.createShapedGradient(0, 0, iArr, new int[]{2, textColor, 0, 0}, new float[]{8.0f, 8.0f, 8.0f, 8.0f, 8.0f, 8.0f, 8.0f, 8.0f}, true));
		LinearLayout.LayoutParams selectorParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		selectorParams.setMargins(topMargin, topMargin, topMargin, topMargin);
		LinearLayout textSelector = new LinearLayout(getActivity());
		textSelector.setBackgroundColor(COLOR_BACKGROUND);
		textSelector.setId(AppResources.ResourceIds.textFilterSelector);
		textSelector.setLayoutParams(selectorParams);
		textSelector.addView(tvFilterTitle);
		textSelector.addView(tvFilterDescription);
		textSelector.addView(tvFilterEmployer);
		// Each toggle is selected only if its letter is present: "TE" selects Title and Employer
		// and leaves Description off. A non-blank value with none of D, E or T shows all three
		// unselected.
		if (SearchState.getInstance().getSearchData() != null && SearchState.getInstance().getSearchData().getSearchFields() != null && !"".equals(SearchState.getInstance().getSearchData().getSearchFields().trim())) {
			styleToggle(tvFilterDescription, SearchState.getInstance().getSearchData().getSearchFields().contains("D"));
			if (SearchState.getInstance().getSearchData().getSearchFields().contains("D")) {
				tvFilterDescription.setContentDescription(ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.filterDescription) + " selected");
			} else {
				tvFilterDescription.setContentDescription(ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.filterDescription) + " not selected");
			}
			styleToggle(tvFilterEmployer, SearchState.getInstance().getSearchData().getSearchFields().contains("E"));
			if (SearchState.getInstance().getSearchData().getSearchFields().contains("E")) {
				tvFilterEmployer.setContentDescription(ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.filterEmployer) + " selected");
			} else {
				tvFilterEmployer.setContentDescription(ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.filterEmployer) + " not selected");
			}
			styleToggle(tvFilterTitle, SearchState.getInstance().getSearchData().getSearchFields().contains("T"));
			if (SearchState.getInstance().getSearchData().getSearchFields().contains("T")) {
				tvFilterTitle.setContentDescription(ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.filterTitle) + " selected");
			} else {
				tvFilterTitle.setContentDescription(ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.filterTitle) + " not selected");
			}
		} else {
			// With no stored fields, title and description start selected, and their letters are
			// written to searchFields to match.
			styleToggle(tvFilterDescription, true);
			styleToggle(tvFilterTitle, true);
			tvFilterTitle.setContentDescription(ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.filterTitle) + " selected");
			tvFilterDescription.setContentDescription(ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.filterDescription) + " selected");
			ensureSearchProfile();
			updateFilterTerm(true, "D");
			updateFilterTerm(true, "T");
		}
		RelativeLayout.LayoutParams hostParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		hostParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		hostParams.addRule(RelativeLayout.RIGHT_OF, AppResources.ResourceIds.textFilterLabel);
		hostParams.addRule(RelativeLayout.ALIGN_TOP, AppResources.ResourceIds.textFilterLabel);
		hostParams.addRule(RelativeLayout.ALIGN_BOTTOM, AppResources.ResourceIds.textFilterLabel);
		RelativeLayout hostLayout = new RelativeLayout(getActivity());
		hostLayout.setBackgroundColor(DrawableUtils.getColorCompat(getActivity(), AppResources.ColorIds.rowBackground));
		hostLayout.setId(AppResources.ResourceIds.textFilterRow);
		hostLayout.setLayoutParams(hostParams);
		hostLayout.addView(textSelector);
		return hostLayout;
	}

	/**
	 * Builds the job time row. The stored value is the search data's zip code field, shown as text
	 * through parseJobTime, and updateFilter case 3 writes the same field. A click asks the host
	 * for a picker with filter_type 3.
	 */
	private RelativeLayout createJobTimeRow() {
		DebugLogger.getInstance().log("SOFG", "getJobTimeSelector --- START");
		RelativeLayout.LayoutParams hostParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		hostParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		hostParams.addRule(RelativeLayout.RIGHT_OF, AppResources.ResourceIds.jobTimeLabel);
		hostParams.addRule(RelativeLayout.ALIGN_TOP, AppResources.ResourceIds.jobTimeLabel);
		hostParams.addRule(RelativeLayout.ALIGN_BOTTOM, AppResources.ResourceIds.jobTimeLabel);
		RelativeLayout selectorLayout = new RelativeLayout(getActivity());
		selectorLayout.setBackgroundColor(-1576200);
		selectorLayout.setId(AppResources.ResourceIds.jobTimeRow);
		selectorLayout.setLayoutParams(hostParams);
		selectorLayout.setOnClickListener(this);
		// getSearchData() is dereferenced on the next line, so default data is created first when
		// none exists.
		ensureSearchProfile();
		selectorLayout.addView(createSelectionText(AppResources.ResourceIds.jobTimeValue, ResourceHelper.StatusText.parseJobTime(getActivity(), SearchState.getInstance().getSearchData().getZipCode())));
		return selectorLayout;
	}

	/**
	 * Builds the job type row. The job type code is kept in the search data's maxRows field and
	 * shown through jobTypeName, so 0 or an out-of-range code shows "any". updateFilter case 2
	 * writes the same field.
	 */
	private RelativeLayout createJobTypeRow() {
		DebugLogger.getInstance().log("SOFG", "getJobTypeSelector --- START");
		RelativeLayout.LayoutParams hostParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		hostParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		hostParams.addRule(RelativeLayout.RIGHT_OF, AppResources.ResourceIds.jobTypeLabel);
		hostParams.addRule(RelativeLayout.ALIGN_TOP, AppResources.ResourceIds.jobTypeLabel);
		hostParams.addRule(RelativeLayout.ALIGN_BOTTOM, AppResources.ResourceIds.jobTypeLabel);
		RelativeLayout selectorLayout = new RelativeLayout(getActivity());
		selectorLayout.setBackgroundColor(-1576200);
		selectorLayout.setId(AppResources.ResourceIds.jobTypeRow);
		selectorLayout.setLayoutParams(hostParams);
		selectorLayout.setOnClickListener(this);
		ensureSearchProfile();
		selectorLayout.addView(createSelectionText(AppResources.ResourceIds.jobTypeValue, jobTypeName(SearchState.getInstance().getSearchData().getMaxRows())));
		return selectorLayout;
	}

	// region createKeywordRow

	private RelativeLayout createKeywordRow(int textColor) {
		// The keyword field spans the row between both edges and is centred vertically.
		RelativeLayout.LayoutParams editParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		editParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		editParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		editParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

		EditText keywordField = new EditText(getActivity());
		keywordField.setBackgroundColor(DrawableUtils.getColorCompat(getActivity(), AppResources.ColorIds.rowBackground));
		keywordField.setHintTextColor(DrawableUtils.getColorCompat(getActivity(), AppResources.ColorIds.hintText));
		keywordField.setGravity(Gravity.CENTER);
		keywordField.setHint(ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.keywordHint));
		keywordField.setId(AppResources.ResourceIds.keywordField);
		keywordField.setInputType(InputType.TYPE_CLASS_TEXT);
		keywordField.setLayoutParams(editParams);
		keywordField.setLines(1);
		keywordField.setMaxLines(1);
		// LengthFilter refuses input beyond 50 characters, and setLines/setMaxLines keep the field
		// to one line.
		keywordField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});

		// Stored keywords are trimmed before display. The placeholders "no_keyword" and
		// "no_keywords", in any letter case and with surrounding spaces, show as an empty field.
		// Locale.US keeps that lower-casing independent of the device language.
		if (SearchState.getInstance().getSearchData() != null && SearchState.getInstance().getSearchData().getKeywords() != null && !"".equals(SearchState.getInstance().getSearchData().getKeywords().trim())) {
			String keywords = SearchState.getInstance().getSearchData().getKeywords();
			Locale locale = Locale.US;
			if ("no_keyword".equals(keywords.toLowerCase(locale).trim()) || "no_keywords".equals(SearchState.getInstance().getSearchData().getKeywords().toLowerCase(locale).trim())) {
				keywordField.setText("");
			} else {
				keywordField.setText(SearchState.getInstance().getSearchData().getKeywords().trim());
			}
		} else {
			keywordField.setText("");
		}

		keywordField.setTextColor(textColor);
		keywordField.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
		keywordField.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
		// The watcher stores the text after every edit, so the search data always holds what the
		// field shows, apart from line breaks.
		keywordField.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable editable) {
				JobSearchState searchData = SearchState.getInstance().getSearchData();
				String text = "";
				if (searchData != null) {
					// Line breaks are removed before storing: pasted "nurse\n" is stored as
					// "nurse". A null editable stores an empty string.
					if (editable == null || !editable.toString().contains("\n")) {
						DebugLogger.getInstance().log("SOFG", "atc --- sdat1:" + SearchState.getInstance().getSearchData().toString());
						SearchState.getInstance().getSearchData().setKeywords(editable != null ? editable.toString() : text);
					} else {
						SearchState.getInstance().getSearchData().setKeywords(editable.toString().replace("\n", ""));
					}
				} else if (editable == null || !editable.toString().contains("\n")) {
					SearchState searchState = SearchState.getInstance();
					if (editable != null) {
						text = editable.toString();
					}
					searchState.setSearchData(new JobSearchState(text));
				} else {
					SearchState.getInstance().setSearchData(new JobSearchState(editable.toString().replace("\n", "")));
				}
			}

			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
			}
		});

		RelativeLayout.LayoutParams rowParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		rowParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		// Like the other rows, the keyword row sits right of its label with matching top and
		// bottom edges.
		rowParams.addRule(RelativeLayout.RIGHT_OF, AppResources.ResourceIds.keywordLabel);
		rowParams.addRule(RelativeLayout.ALIGN_TOP, AppResources.ResourceIds.keywordLabel);
		rowParams.addRule(RelativeLayout.ALIGN_BOTTOM, AppResources.ResourceIds.keywordLabel);

		RelativeLayout rowLayout = new RelativeLayout(getActivity());
		rowLayout.setBackgroundColor(DrawableUtils.getColorCompat(getActivity(), AppResources.ColorIds.rowBackground));
		rowLayout.setId(AppResources.ResourceIds.keywordRow);
		rowLayout.setLayoutParams(rowParams);
		rowLayout.addView(keywordField);
		return rowLayout;
	}
	// endregion

	private RelativeLayout createLayoutRow(int textColor, float scale) {
		// Builds the layout row: an icon at the right, its name below the icon, and a 0..3 bar
		// filling the space to the left. Tapping the icon steps the bar up, and tapping the layout
		// label steps it down (see onClick).
		DebugLogger.getInstance().log("SOFG", "getLayoutSelector --- START");
		RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		iconParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		iconParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

		ImageView iconView = new ImageView(getActivity());
		iconView.setId(AppResources.ResourceIds.layoutIcon);
		iconView.setLayoutParams(iconParams);
		iconView.setOnClickListener(this);
		iconView.setPadding(
				DrawableUtils.scaleDimension(25, scale),
				DrawableUtils.scaleDimension(8, scale),
				DrawableUtils.scaleDimension(25, scale),
				0);
		iconView.setScaleType(ImageView.ScaleType.CENTER);

		// view state: 0 auto, 1 mostly list, 2 all list, 3 mostly map
		switch (SearchState.getInstance().getViewState()) {
			case 0:
				DrawableUtils.setBackgroundSafely(iconView, DrawableUtils.loadScaledDrawable(getActivity(), AppResources.DrawableIds.icViewAuto, textColor, 1, 0, true));
				iconView.setContentDescription(ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.viewAuto));
				break;
			case 1:
				DrawableUtils.setBackgroundSafely(iconView, DrawableUtils.loadScaledDrawable(getActivity(), AppResources.DrawableIds.icViewMostlyList, textColor, 1, 0, true));
				iconView.setContentDescription(ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.viewMostlyList));
				break;
			case 2:
				DrawableUtils.setBackgroundSafely(iconView, DrawableUtils.loadScaledDrawable(getActivity(), AppResources.DrawableIds.icViewAllList, textColor, 1, 0, true));
				iconView.setContentDescription(ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.viewAllList));
				break;
			case 3:
				DrawableUtils.setBackgroundSafely(iconView, DrawableUtils.loadScaledDrawable(getActivity(), AppResources.DrawableIds.icViewMostlyMap, textColor, 1, 0, true));
				iconView.setContentDescription(ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.viewMostlyMap));
				break;
			default:
				break;
		}

		RelativeLayout.LayoutParams labelParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		labelParams.addRule(RelativeLayout.BELOW, AppResources.ResourceIds.layoutIcon);
		labelParams.addRule(RelativeLayout.ALIGN_RIGHT, AppResources.ResourceIds.layoutIcon);
		labelParams.addRule(RelativeLayout.ALIGN_LEFT, AppResources.ResourceIds.layoutIcon);
		// The name sits 5 (scaled) below the icon and takes the icon's left and right edges.
		labelParams.topMargin = DrawableUtils.scaleDimension(5, AppConfig.getInstance().getDensity());

		TextView labelView = new TextView(getActivity());
		labelView.setEllipsize(TextUtils.TruncateAt.END);
		labelView.setGravity(Gravity.CENTER_HORIZONTAL);
		labelView.setId(AppResources.ResourceIds.layoutValue);
		labelView.setLayoutParams(labelParams);

		// The text label follows the same state mapping as the icon above; an unknown state leaves
		// it empty.
		switch (SearchState.getInstance().getViewState()) {
			case 0:
				labelView.setText(ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.viewAuto));
				break;
			case 1:
				labelView.setText(ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.viewMostlyList));
				break;
			case 2:
				labelView.setText(ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.viewAllList));
				break;
			case 3:
				labelView.setText(ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.viewMostlyMap));
				break;
			default:
				break;
		}

		labelView.setTextColor(DrawableUtils.getColorCompat(getActivity(), AppResources.ColorIds.secondaryText));
		labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);

		RelativeLayout.LayoutParams seekParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		seekParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		// The bar ends at the left edge of the name column, which shares its width with the icon.
		seekParams.addRule(RelativeLayout.LEFT_OF, AppResources.ResourceIds.layoutValue);
		seekParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

		SeekBar layoutBar = new SeekBar(getActivity());
		layoutBar.setId(AppResources.ResourceIds.layoutSeekBar);
		layoutBar.setLayoutParams(seekParams);
		layoutBar.setContentDescription("Layout");
		layoutBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				DebugLogger.getInstance().log("SOFG", "onProgressChanged for layout seekbar --- progress:" + progress);
				// Unlike the distance bar, this listener does nothing at all while getView() is
				// null, so no view state is stored during onCreateView.
				if (getView() != null && getView().findViewById(AppResources.ResourceIds.layoutValue) != null) {
					TextView textView = (TextView) getView().findViewById(AppResources.ResourceIds.layoutValue);
					// requireNonNull throws if the fragment has no activity at the moment the bar
					// changes.
					AccessibilityManager manager = (AccessibilityManager) Objects.requireNonNull(getActivity()).getSystemService(Context.ACCESSIBILITY_SERVICE);
					boolean enabled = manager.isEnabled();
					boolean touchExplorationEnabled = manager.isTouchExplorationEnabled();
					// with TalkBack active, confirm any layout other than the full list
					if (enabled && touchExplorationEnabled && (progress == 0 || progress == 1 || progress == 3)) {
						// Any earlier dialog is closed first, so at most one confirmation is open
						// at a time.
						dismissLayoutPopup();
						DebugLogger.getInstance().log("SOFG", "onProgressChanged for layout seekbar --- add popup");
						AlertDialog.Builder builder = new MessageDialogBuilder(getActivity(), 121);
						// Yes keeps the new layout; the state was already applied by the switch
						// below.
						builder.setPositiveButton(AppResources.ResourceIds2.yes, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int i) {
								DebugLogger.getInstance().log("SOFG", "onProgressChanged for layout seekbar --- answer=YES, leave progress as is");
								dialog.dismiss();
							}
						});
						builder.setNegativeButton(AppResources.ResourceIds2.no, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int i) {
								DebugLogger.getInstance().log("SOFG", "onProgressChanged for layout seekbar --- answer=NO, setProgress to VIEW_ALL_LIST");
								// No moves the bar to 2, which re-enters this listener with
								// progress 2. No dialog is shown for that value, and the full list
								// state is stored.
								seekBar.setProgress(2);
								dialog.dismiss();
							}
						});
						// Kept in the field so the next progress change, onPause() and onStop() can close
						// it through dismissLayoutPopup.
						dialog = builder.show();
					}
					// The dialog is shown before this switch, so the chosen state is stored and
					// the host notified right away, even while the question is still open. Each
					// case stores the state, refreshes the bar's spoken text, the name and the
					// icon, and calls onPositionChanged(4).
					switch (progress) {
						case 0:
							DebugLogger.getInstance().log("SOFG", "onProgressChanged for layout seekbar --- sbLayout:VIEW_AUTO");
							seekBar.setAccessibilityLiveRegion(View.ACCESSIBILITY_LIVE_REGION_ASSERTIVE);
							seekBar.setContentDescription(ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.layoutPrefix) + ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.viewAuto));
							addFragmentTrace("|selectViewAuto");
							SearchState.getInstance().setViewState(progress);
							if (textView != null) {
								textView.setText(ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.viewAuto));
							}
							applyViewStyle(AppResources.ResourceIds.layoutIcon, AppResources.DrawableIds.icViewAuto, DrawableUtils.getDefaultColor(getActivity()));
							setViewDescription(AppResources.ResourceIds.layoutIcon, ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.viewAuto));
							if (listener != null) {
								listener.onPositionChanged(4);
							}
							return;
						case 1:
							DebugLogger.getInstance().log("SOFG", "onProgressChanged for layout seekbar --- sbLayout:VIEW_MOSTLY_LIST");
							seekBar.setAccessibilityLiveRegion(View.ACCESSIBILITY_LIVE_REGION_ASSERTIVE);
							seekBar.setContentDescription(ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.layoutPrefix) + ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.viewMostlyList));
							addFragmentTrace("|selectViewMostlyList");
							SearchState.getInstance().setViewState(progress);
							if (textView != null) {
								textView.setText(ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.viewMostlyList));
							}
							applyViewStyle(AppResources.ResourceIds.layoutIcon, AppResources.DrawableIds.icViewMostlyList, DrawableUtils.getDefaultColor(getActivity()));
							setViewDescription(AppResources.ResourceIds.layoutIcon, ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.viewMostlyList));
							if (listener != null) {
								listener.onPositionChanged(4);
							}
							return;
						case 2:
							DebugLogger.getInstance().log("SOFG", "onProgressChanged for layout seekbar --- sbLayout:VIEW_ALL_LIST");
							seekBar.setAccessibilityLiveRegion(View.ACCESSIBILITY_LIVE_REGION_ASSERTIVE);
							seekBar.setContentDescription(ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.layoutPrefix) + ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.viewAllList));
							addFragmentTrace("|selectViewAllList");
							SearchState.getInstance().setViewState(progress);
							if (textView != null) {
								textView.setText(ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.viewAllList));
							}
							applyViewStyle(AppResources.ResourceIds.layoutIcon, AppResources.DrawableIds.icViewAllList, DrawableUtils.getDefaultColor(getActivity()));
							setViewDescription(AppResources.ResourceIds.layoutIcon, ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.viewAllList));
							if (listener != null) {
								listener.onPositionChanged(4);
							}
							return;
						case 3:
							DebugLogger.getInstance().log("SOFG", "onProgressChanged for layout seekbar --- sbLayout:VIEW_MOSTLY_MAP");
							seekBar.setAccessibilityLiveRegion(View.ACCESSIBILITY_LIVE_REGION_ASSERTIVE);
							seekBar.setContentDescription(ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.layoutPrefix) + ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.viewMostlyMap));
							addFragmentTrace("|selectViewMostlyMap");
							SearchState.getInstance().setViewState(progress);
							if (textView != null) {
								textView.setText(ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.viewMostlyMap));
							}
							applyViewStyle(AppResources.ResourceIds.layoutIcon, AppResources.DrawableIds.icViewMostlyMap, DrawableUtils.getDefaultColor(getActivity()));
							setViewDescription(AppResources.ResourceIds.layoutIcon, ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.viewMostlyMap));
							if (listener != null) {
								listener.onPositionChanged(4);
							}
							return;
						// Progress values outside 0..3 change nothing.
						default:
							return;
					}
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});

		// Only view states 1 to 3 are restored; anything else starts at 0. Progress is set before
		// setMax(3), which works because a SeekBar's default maximum is 100. A progress of 0 is no
		// change, so it fires nothing. A nonzero value fires the listener, and if getView() is non-null
		// at that point the listener stores the state, notifies the listener and may open the
		// confirm dialog.
		int initialProgress = SearchState.getInstance().getViewState() > 0 && SearchState.getInstance().getViewState() < 4 ? SearchState.getInstance().getViewState() : 0;
		layoutBar.setProgress(initialProgress);
		layoutBar.setMax(3);

		RelativeLayout.LayoutParams rowParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		rowParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rowParams.addRule(RelativeLayout.RIGHT_OF, AppResources.ResourceIds.layoutLabel);
		rowParams.addRule(RelativeLayout.ALIGN_TOP, AppResources.ResourceIds.layoutLabel);
		rowParams.addRule(RelativeLayout.ALIGN_BOTTOM, AppResources.ResourceIds.layoutLabel);

		RelativeLayout rowLayout = new RelativeLayout(getActivity());
		rowLayout.setBackgroundColor(-2039584);
		rowLayout.setId(AppResources.ResourceIds.layoutRow);
		rowLayout.setLayoutParams(rowParams);
		rowLayout.addView(iconView);
		rowLayout.addView(labelView);
		rowLayout.addView(layoutBar);
		return rowLayout;
	}

	//region createLocationRow

	private RelativeLayout createLocationRow(int textColor) {
		// The location text is the search data's formatAddress(false), or empty when there is no
		// search data; a null result also shows as empty.
		String locationText =
				(SearchState.getInstance().getSearchData() != null)
						? SearchState.getInstance().getSearchData().formatAddress(false)
						: "";

		TextView locationValue = new TextView(getActivity());
		locationValue.setBackgroundColor(DrawableUtils.getColorCompat(getActivity(), AppResources.ColorIds.rowBackground));
		locationValue.setId(AppResources.ResourceIds.locationValue);
		locationValue.setGravity(Gravity.CENTER);
		locationValue.setLines(1);
		locationValue.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		locationValue.setText(locationText != null ? locationText.trim() : "");
		locationValue.setTextColor(textColor);
		locationValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
		locationValue.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));

		RelativeLayout.LayoutParams rowParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		rowParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		rowParams.addRule(RelativeLayout.RIGHT_OF, AppResources.ResourceIds.locationLabel);
		rowParams.addRule(RelativeLayout.ALIGN_TOP, AppResources.ResourceIds.locationLabel);
		rowParams.addRule(RelativeLayout.ALIGN_BOTTOM, AppResources.ResourceIds.locationLabel);

		RelativeLayout rowLayout = new RelativeLayout(getActivity());
		rowLayout.setBackgroundColor(DrawableUtils.getColorCompat(getActivity(), AppResources.ColorIds.rowBackground));
		rowLayout.setId(AppResources.ResourceIds.locationRow);
		rowLayout.setLayoutParams(rowParams);
		// The whole row is clickable and routes to onCountSet(null, 7) in onClick. The value text
		// has no listener of its own, so a tap on it reaches the row.
		rowLayout.setOnClickListener(this);
		rowLayout.addView(locationValue);
		return rowLayout;
	}
	//endregion

	private RelativeLayout createMatchModeRow(int textColor, float scale, int topMargin) {
		// Builds the match mode row with toggles in the order Exact, All, Or, each with equal
		// weight. Their initial states come from the letters in andOrExact.
		int[] iArr = new int[2];
		int[] iArr2 = new int[2];
		int[] iArr3 = new int[2];
		int COLOR_BACKGROUND = DrawableUtils.getColorCompat(getActivity(), AppResources.ColorIds.rowBackground);
		iArr3[0] = COLOR_BACKGROUND;
		iArr3[1] = COLOR_BACKGROUND;
		TextView tvFilterExact = new TextView(getActivity());
		tvFilterExact.setId(AppResources.ResourceIds.filterExact);
		tvFilterExact.setGravity(Gravity.CENTER);
		tvFilterExact.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));
		tvFilterExact.setOnClickListener(this);
		tvFilterExact.setPadding(topMargin, topMargin, topMargin, topMargin);
		tvFilterExact.setText(ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.filterExact));
		tvFilterExact.setTextColor(textColor);
		tvFilterExact.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
		tvFilterExact.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
		tvFilterExact.setContentDescription(ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.filterExact) + " not selected");
		iArr2[0] = COLOR_BACKGROUND;
		iArr2[1] = COLOR_BACKGROUND;
		DrawableUtils.setBackgroundSafely(tvFilterExact, DrawableUtils.createShapedGradient(0, 0, iArr3, new int[]{2, textColor, 0, 0}, new float[]{8.0f, 8.0f, 8.0f, 8.0f, 8.0f, 8.0f, 8.0f, 8.0f}, true));
		TextView tvFilterAll = new TextView(getActivity());
		tvFilterAll.setId(AppResources.ResourceIds.filterAll);
		tvFilterAll.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
		layoutParams.setMargins(DrawableUtils.scaleDimension(3, scale), 0, DrawableUtils.scaleDimension(3, scale), 0);
		tvFilterAll.setLayoutParams(layoutParams);
		tvFilterAll.setOnClickListener(this);
		tvFilterAll.setPadding(topMargin, topMargin, topMargin, topMargin);
		tvFilterAll.setText(ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.filterAll));
		tvFilterAll.setTextColor(textColor);
		tvFilterAll.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
		tvFilterAll.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
		tvFilterAll.setContentDescription(ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.filterAll) + " not selected");
		iArr[0] = COLOR_BACKGROUND;
		iArr[1] = COLOR_BACKGROUND;
		DrawableUtils.setBackgroundSafely(tvFilterAll, DrawableUtils.createShapedGradient(0, 0, iArr2, new int[]{2, textColor, 0, 0}, new float[]{8.0f, 8.0f, 8.0f, 8.0f, 8.0f, 8.0f, 8.0f, 8.0f}, true));
		TextView tvFilterOr = new TextView(getActivity());
		tvFilterOr.setId(AppResources.ResourceIds.filterOr);
		tvFilterOr.setGravity(Gravity.CENTER);
		tvFilterOr.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));
		tvFilterOr.setOnClickListener(this);
		tvFilterOr.setPadding(topMargin, topMargin, topMargin, topMargin);
		tvFilterOr.setText(ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.filterOr));
		tvFilterOr.setTextColor(textColor);
		tvFilterOr.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
		tvFilterOr.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
		tvFilterOr.setContentDescription(ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.filterOr) + " not selected");
		DrawableUtils.setBackgroundSafely(tvFilterOr, DrawableUtils.createShapedGradient(0, 0, iArr, new int[]{2, textColor, 0, 0}, new float[]{8.0f, 8.0f, 8.0f, 8.0f, 8.0f, 8.0f, 8.0f, 8.0f}, true));
		LinearLayout.LayoutParams selectorParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		selectorParams.setMargins(topMargin, topMargin, topMargin, topMargin);
		LinearLayout textSelector = new LinearLayout(getActivity());
		textSelector.setBackgroundColor(COLOR_BACKGROUND);
		textSelector.setId(AppResources.ResourceIds.matchModeSelector);
		textSelector.setLayoutParams(selectorParams);
		textSelector.addView(tvFilterExact);
		textSelector.addView(tvFilterAll);
		textSelector.addView(tvFilterOr);
		if (SearchState.getInstance().getSearchData() != null && SearchState.getInstance().getSearchData().getAndOrExact() != null) {
			// When the stored value holds all three letters, all three toggles show as selected.
			// updateMatchFilter itself only ever writes one letter.
			if (SearchState.getInstance().getSearchData().getAndOrExact().contains("A") && SearchState.getInstance().getSearchData().getAndOrExact().contains("E") && SearchState.getInstance().getSearchData().getAndOrExact().contains("O")) {
				styleToggle(tvFilterAll, true);
				styleToggle(tvFilterExact, true);
				styleToggle(tvFilterOr, true);
				tvFilterAll.setContentDescription(ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.filterAll) + " Selected");
				tvFilterExact.setContentDescription(ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.filterExact) + " Selected");
				tvFilterOr.setContentDescription(ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.filterOr) + " Selected");
			} else if (SearchState.getInstance().getSearchData().getAndOrExact().contains("E")) {
				styleToggle(tvFilterAll, false);
				styleToggle(tvFilterExact, true);
				styleToggle(tvFilterOr, false);
				tvFilterAll.setContentDescription(ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.filterAll) + " not selected");
				tvFilterExact.setContentDescription(ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.filterExact) + " Selected");
				tvFilterOr.setContentDescription(ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.filterOr) + " not selected");
			} else if (SearchState.getInstance().getSearchData().getAndOrExact().contains("O")) {
				styleToggle(tvFilterAll, false);
				styleToggle(tvFilterExact, false);
				styleToggle(tvFilterOr, true);
				tvFilterAll.setContentDescription(ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.filterAll) + " not selected");
				tvFilterExact.setContentDescription(ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.filterExact) + " not selected");
				tvFilterOr.setContentDescription(ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.filterOr) + " Selected");
			} else if (SearchState.getInstance().getSearchData().getAndOrExact().contains("A")) {
				styleToggle(tvFilterAll, true);
				styleToggle(tvFilterExact, false);
				styleToggle(tvFilterOr, false);
				tvFilterAll.setContentDescription(ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.filterAll) + " Selected");
				tvFilterExact.setContentDescription(ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.filterExact) + " not selected");
				tvFilterOr.setContentDescription(ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.filterOr) + " not selected");
			} else {
				// A value with none of the three letters is replaced by "O", so the screen and the
				// stored value agree.
				SearchState.getInstance().getSearchData().setAndOrExact("O");
				styleToggle(tvFilterAll, false);
				styleToggle(tvFilterExact, false);
				styleToggle(tvFilterOr, true);
				tvFilterAll.setContentDescription(ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.filterAll) + " not selected");
				tvFilterExact.setContentDescription(ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.filterExact) + " not selected");
				tvFilterOr.setContentDescription(ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.filterOr) + " Selected");
			}
		} else {
			// With no search data or a null field, Or is selected and "O" is stored, after
			// ensureSearchProfile has created the data if needed.
			styleToggle(tvFilterAll, false);
			styleToggle(tvFilterExact, false);
			styleToggle(tvFilterOr, true);
			tvFilterAll.setContentDescription(ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.filterAll) + " not selected");
			tvFilterExact.setContentDescription(ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.filterExact) + " not selected");
			tvFilterOr.setContentDescription(ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.filterOr) + " Selected");
			ensureSearchProfile();
			SearchState.getInstance().getSearchData().setAndOrExact("O");
		}
		RelativeLayout.LayoutParams hostParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		hostParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		hostParams.addRule(RelativeLayout.RIGHT_OF, AppResources.ResourceIds.matchModeLabel);
		hostParams.addRule(RelativeLayout.ALIGN_TOP, AppResources.ResourceIds.matchModeLabel);
		hostParams.addRule(RelativeLayout.ALIGN_BOTTOM, AppResources.ResourceIds.matchModeLabel);
		RelativeLayout hostLayout = new RelativeLayout(getActivity());
		hostLayout.setBackgroundColor(DrawableUtils.getColorCompat(getActivity(), AppResources.ColorIds.rowBackground));
		hostLayout.setId(AppResources.ResourceIds.matchModeRow);
		hostLayout.setLayoutParams(hostParams);
		hostLayout.addView(textSelector);
		return hostLayout;
	}

	/**
	 * Chooses the occupation text in priority order: a valid MOC key, then O*NET selections, then
	 * SOC selections, otherwise the "any occupation" string.
	 */
	private String getOccupationLabel() {
		if (SearchState.getInstance().getSearchData() != null) {
			int intSelectedOnetCount = SearchState.getInstance().getSearchData().getOccSelection() != null ? SearchState.getInstance().getSearchData().getOccSelection().countValidOnets() : 0;
			int intSelectedSocCount = SearchState.getInstance().getSearchData().getSocSelection() != null ? SearchState.getInstance().getSearchData().getSocSelection().countValidSocs() : 0;
			// A valid MOC selection wins even when O*NET or SOC selections also exist.
			if (SearchState.getInstance().getSearchData().getMocSelection() != null && SearchState.getInstance().getSearchData().getMocSelection().isValid()) {
				return SearchState.getInstance().getSearchData().getMocSelection().getKey();
			}
			String emptyKey = "";
			if (SearchState.getInstance().getSearchData().getOccSelection() != null && SearchState.getInstance().getSearchData().getOccSelection().hasSelections() && intSelectedOnetCount > 0) {
				// More than one valid O*NET selection shows a generic "multiple occupations"
				// string instead of any key.
				if (intSelectedOnetCount > 1) {
					return ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.multipleOccupations);
				}
				OnetData data = SearchState.getInstance().getSearchData().getOccSelection().getFirstValidOnet();
				// With exactly one selection, the trimmed key of the first valid entry is shown,
				// or an empty string if that entry is null or invalid.
				return (data != null && data.isValid()) ? data.getKey().trim() : emptyKey;
			} else if (SearchState.getInstance().getSearchData().getSocSelection() != null && SearchState.getInstance().getSearchData().getSocSelection().hasSelections() && intSelectedSocCount > 0) {
				DetailData data2 = SearchState.getInstance().getSearchData().getSocSelection().getFirstValidSoc();
				String label = (data2 == null || !data2.isValid()) ? emptyKey : data2.getKey().trim();
				// SOC labels name the first entry and count the rest: with 3 valid SOCs and a
				// first key X, the text is "X", the andLabel string, "2", then the moreLabel
				// string, joined by spaces.
				if (intSelectedSocCount > 1) {
					label = label + " " + ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.andLabel) + " " + (intSelectedSocCount - 1) + " " + ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.moreLabel);
				}
				return label;
			} else {
				return ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.anyOccupation);
			}
		}
		// No search data at all also gives "any occupation".
		return ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.anyOccupation);
	}

	// region createOnetRow
	private RelativeLayout createOnetRow(int textColor) {
		// The occupation value and its row are both clickable, and onClick sends both to
		// onCountSet(null, 9). onSearchDataChanged with reason 48 later replaces the text with a
		// fresh getOccupationLabel().
		TextView onetValue = new TextView(getActivity());
		onetValue.setBackgroundColor(DrawableUtils.getColorCompat(getActivity(), AppResources.ColorIds.rowBackground));
		onetValue.setGravity(Gravity.CENTER);
		onetValue.setId(AppResources.ResourceIds.occupationValue);
		onetValue.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		onetValue.setLines(1);
		onetValue.setOnClickListener(this);
		onetValue.setText(getOccupationLabel());
		onetValue.setTextColor(textColor);
		onetValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
		onetValue.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));

		RelativeLayout.LayoutParams rowParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT
		);
		rowParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rowParams.addRule(RelativeLayout.RIGHT_OF, AppResources.ResourceIds.occupationLabel);
		rowParams.addRule(RelativeLayout.ALIGN_TOP, AppResources.ResourceIds.occupationLabel);
		rowParams.addRule(RelativeLayout.ALIGN_BOTTOM, AppResources.ResourceIds.occupationLabel);

		RelativeLayout rowLayout = new RelativeLayout(getActivity());
		rowLayout.setBackgroundColor(DrawableUtils.getColorCompat(getActivity(), AppResources.ColorIds.rowBackground));
		rowLayout.setId(AppResources.ResourceIds.occupationRow);
		rowLayout.setLayoutParams(rowParams);
		rowLayout.setOnClickListener(this);
		rowLayout.addView(onetValue);
		return rowLayout;
	}
	// endregion

	private RelativeLayout createResumeRow() {
		// Builds the resume row from the search data's selected location entry. A null or invalid
		// entry shows the "no resume" string, and updateFilter case 4 stores a new entry for it. A
		// click asks the host for a picker with filter_type 4.
		DebugLogger.getInstance().log("SOFG", "getResumeSelector --- START");
		RelativeLayout.LayoutParams hostParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		hostParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		hostParams.addRule(RelativeLayout.RIGHT_OF, AppResources.ResourceIds.resumeLabel);
		hostParams.addRule(RelativeLayout.ALIGN_TOP, AppResources.ResourceIds.resumeLabel);
		hostParams.addRule(RelativeLayout.ALIGN_BOTTOM, AppResources.ResourceIds.resumeLabel);
		RelativeLayout selectorLayout = new RelativeLayout(getActivity());
		selectorLayout.setBackgroundColor(-1576200);
		selectorLayout.setId(AppResources.ResourceIds.resumeRow);
		selectorLayout.setLayoutParams(hostParams);
		selectorLayout.setOnClickListener(this);
		ensureSearchProfile();
		SurveyEntry surveyEntry = SearchState.getInstance().getSearchData().getSelectedLocation();
		String value = (surveyEntry == null || !surveyEntry.isValid()) ? ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.noResume) : surveyEntry.getName();
		TextView resumeValue = createSelectionText(AppResources.ResourceIds.resumeValue, value);
		selectorLayout.addView(resumeValue);
		return selectorLayout;
	}

	private RelativeLayout createSalaryRow() {
		// Builds the salary row: the amount at the right edge, vertically centred (alignId -1),
		// the per-year unit below it, and a 0..20 bar filling the space to the left.
		int[] iArr = {0, 0, DrawableUtils.scaleDimension(5, AppConfig.getInstance().getDensity()), 0};
		TextView tvSalaryRange = createLabelView(AppResources.ResourceIds.salaryValue, 0, "", new int[]{0, 0, 0, 0}, 3, DrawableUtils.getDefaultColor(getActivity()), buildLayoutParams(0, -1, false, false, iArr));
		tvSalaryRange.setGravity(Gravity.CENTER_HORIZONTAL);
		tvSalaryRange.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26.0f);
		tvSalaryRange.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
		tvSalaryRange.setOnClickListener(this);
		RelativeLayout.LayoutParams unitParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		unitParams.addRule(RelativeLayout.BELOW, AppResources.ResourceIds.salaryValue);
		unitParams.addRule(RelativeLayout.ALIGN_RIGHT, AppResources.ResourceIds.salaryValue);
		unitParams.addRule(RelativeLayout.ALIGN_LEFT, AppResources.ResourceIds.salaryValue);
		// The unit takes the amount's left and right edges and sits below it. It also has a
		// RIGHT_OF rule on the bar.
		unitParams.addRule(RelativeLayout.RIGHT_OF, AppResources.ResourceIds.salarySeekBar);
		TextView salaryUnit = new TextView(getActivity());
		salaryUnit.setId(AppResources.ResourceIds.salaryUnit);
		salaryUnit.setGravity(Gravity.CENTER);
		salaryUnit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
		salaryUnit.setText(ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.salaryPerYear));
		salaryUnit.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
		salaryUnit.setLayoutParams(unitParams);
		salaryUnit.setMaxLines(2);
		// The unit starts INVISIBLE and is shown only when a positive salary is restored below or
		// chosen later.
		salaryUnit.setVisibility(View.INVISIBLE);
		RelativeLayout.LayoutParams seekParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		seekParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		seekParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		seekParams.addRule(RelativeLayout.LEFT_OF, AppResources.ResourceIds.salaryValue);
		final SeekBar salaryBar = new SeekBar(getActivity());
		salaryBar.setId(AppResources.ResourceIds.salarySeekBar);
		salaryBar.setLayoutParams(seekParams);
		// Max 20 matches the 20-step limit in applySalaryFilter and the under-21 check in onClick.
		// Each step is worth 5, so step 8 stores "40".
		salaryBar.setMax(20);
		salaryBar.setContentDescription(ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.salaryNotSet));
		salaryBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// The spoken text uses the step times 5: progress 8 reads "40" followed by the
				// thousands and per-year strings. Progress 0 reads the "not set" string.
				salaryBar.setAccessibilityLiveRegion(View.ACCESSIBILITY_LIVE_REGION_ASSERTIVE);
				applySalaryFilter(progress);
				if (progress > 0) {
					salaryBar.setContentDescription((progress * 5) + " " + ResourceHelper.readString(getContext(), AppResources.ResourceIds2.salaryThousands) + " " + ResourceHelper.readString(getContext(), AppResources.ResourceIds2.salaryPerYear));
				} else {
					salaryBar.setContentDescription(ResourceHelper.readString(getContext(), AppResources.ResourceIds2.salaryNotSet));
				}
			}
		});
		salaryBar.setTag(1);
		ensureSearchProfile();
		// A numeric stored salary is trimmed and divided by 5 with integer division to get the
		// step: "40" gives 8, "42" also gives 8, and "3" gives 0, which shows the "not set"
		// string. The label shows the stored string plus "K", for example "40K".
		String strFormValueSalary = SearchState.getInstance().getSearchData().getSalary();
		if (strFormValueSalary != null && TextChecks.isNumeric(strFormValueSalary.trim())) {
			int intIndex = Integer.parseInt(strFormValueSalary.trim());
			if (intIndex / 5 > 0) {
				// setProgress fires the listener, but applySalaryFilter returns at once while
				// getView() is still null, so restoring leaves the stored salary string as it was.
				salaryBar.setProgress(intIndex / 5);
				salaryUnit.setVisibility(View.VISIBLE);
				tvSalaryRange.setText(strFormValueSalary + "K");
				tvSalaryRange.setContentDescription(strFormValueSalary + " " + ResourceHelper.readString(getContext(), AppResources.ResourceIds2.salaryThousands) + " " + ResourceHelper.readString(getContext(), AppResources.ResourceIds2.salaryPerYear));
			} else {
				tvSalaryRange.setText(ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.salaryNotSet));
				tvSalaryRange.setContentDescription(ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.salaryNotSet));
			}
		} else {
			// A null or non-numeric salary shows the "any" string while the spoken text says "not
			// set".
			salaryBar.setProgress(0);
			tvSalaryRange.setText(ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.salaryAny));
			tvSalaryRange.setContentDescription(ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.salaryNotSet));
		}
		RelativeLayout.LayoutParams hostParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		hostParams.addRule(RelativeLayout.RIGHT_OF, AppResources.ResourceIds.salaryLabel);
		hostParams.addRule(RelativeLayout.ALIGN_TOP, AppResources.ResourceIds.salaryLabel);
		hostParams.addRule(RelativeLayout.ALIGN_BOTTOM, AppResources.ResourceIds.salaryLabel);
		RelativeLayout hostLayout = new RelativeLayout(getActivity());
		hostLayout.setBackgroundColor(-1576200);
		hostLayout.setLayoutParams(hostParams);
		hostLayout.addView(tvSalaryRange);
		hostLayout.addView(salaryBar);
		hostLayout.addView(salaryUnit);
		return hostLayout;
	}

	/**
	 * Builds the header bar that carries the searchHeader id (the scroll view is placed below it)
	 * and a height read from headerHeight. It holds a title row, an empty centred text and the
	 * Search button at the right.
	 */
	private RelativeLayout createSearchButtonRow(int textColor, float scale, int padding) {
		RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		buttonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		buttonParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		// The button keeps a right margin of 10 (scaled) from the bar's edge, with padding of 12
		// on top and bottom and 5 on each side.
		buttonParams.rightMargin = DrawableUtils.scaleDimension(10, scale);
		TextView searchButton = new TextView(getActivity());
		searchButton.setId(AppResources.ResourceIds.searchButton);
		searchButton.setLayoutParams(buttonParams);
		int intButtonPadding = DrawableUtils.scaleDimension(12, AppConfig.getInstance().getDensity());
		int intButtonPaddingSides = DrawableUtils.scaleDimension(5, AppConfig.getInstance().getDensity());
		searchButton.setPadding(intButtonPaddingSides, intButtonPadding, intButtonPaddingSides, intButtonPadding);
		searchButton.setText(ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.search));
		searchButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f);
		searchButton.setTextColor(textColor);
		// A tap reaches onClick, which calls onSearchRequested(false, null, true) on the host.
		searchButton.setOnClickListener(this);
		int[] iArr = new int[4];
		iArr[0] = 1;
		RelativeLayout resultLayout = LayoutFactory.createBarLayout(getActivity(), AppResources.ResourceIds.searchHeader, DrawableUtils.getColorCompat(getActivity(), AppResources.ColorIds.rowBackground), LayoutFactory.getViewHeight(getActivity(), AppResources.ResourceIds.headerHeight), View.NO_ID);
		resultLayout.addView(LayoutFactory.createListItemRow(getActivity(), ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.searchOptionsTitle), this));
		resultLayout.addView(LayoutFactory.createCenteredText(getActivity(), 0, textColor, "", DrawableUtils.getColorCompat(getActivity(), AppResources.ColorIds.rowBackground)));
		resultLayout.addView(searchButton);
		int[] iArr2 = {DrawableUtils.getColorCompat(getActivity(), AppResources.ColorIds.rowBackground), DrawableUtils.getColorCompat(getActivity(), AppResources.ColorIds.rowBackground), DrawableUtils.getColorCompat(getActivity(), AppResources.ColorIds.rowBackground)};
		iArr[1] = DrawableUtils.getColorCompat(getActivity(), AppResources.ColorIds.secondaryText);
		// iArr ends up as {1, secondaryText color, layout width, layout height} and goes to
		// createGradientDrawable together with three rowBackground colors.
		iArr[2] = resultLayout.getWidth();
		iArr[3] = resultLayout.getHeight();
		DrawableUtils.setBackgroundSafely(resultLayout, DrawableUtils.createGradientDrawable(-1, -1, iArr2, iArr, true));
		return resultLayout;
	}

	/**
	 * Builds the date posted row: a day count at the right, a "day" unit below it, and a 0..365
	 * bar to the left.
	 */
	private RelativeLayout createDateRow(int textColor) {
		RelativeLayout.LayoutParams labelParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		labelParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		labelParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		TextView numberLabel = new TextView(getActivity());
		numberLabel.setEms(2);
		numberLabel.setGravity(Gravity.CENTER_HORIZONTAL);
		numberLabel.setId(AppResources.ResourceIds.dateValue);
		numberLabel.setLayoutParams(labelParams);
		numberLabel.setOnClickListener(this);
		// Named periods map to fixed counts: DAY is 1, WEEK 7, MONTH 30 and YEAR 365. A numeric
		// period is shown as stored.
		if (SearchState.getInstance().getSearchData() != null && SearchState.getInstance().getSearchData().getSearchPeriod() != null && !"".equals(SearchState.getInstance().getSearchData().getSearchPeriod().trim())) {
			if ("DAY".equals(SearchState.getInstance().getSearchData().getSearchPeriod())) {
				numberLabel.setText(String.valueOf(1));
				numberLabel.setContentDescription("1" + ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.day));
			} else if ("WEEK".equals(SearchState.getInstance().getSearchData().getSearchPeriod())) {
				numberLabel.setText(String.valueOf(7));
				numberLabel.setContentDescription("7" + ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.days));
			} else if ("MONTH".equals(SearchState.getInstance().getSearchData().getSearchPeriod())) {
				numberLabel.setText(String.valueOf(30));
				numberLabel.setContentDescription("30" + ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.days));
			} else if ("YEAR".equals(SearchState.getInstance().getSearchData().getSearchPeriod())) {
				numberLabel.setText(String.valueOf(365));
				numberLabel.setContentDescription("365" + ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.days));
			} else if (TextChecks.isNumeric(SearchState.getInstance().getSearchData().getSearchPeriod())) {
				numberLabel.setText(SearchState.getInstance().getSearchData().getSearchPeriod());
				numberLabel.setContentDescription(SearchState.getInstance().getSearchData().getSearchPeriod() + ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.days));
			}
		} else {
			// With no stored period, the default shown is 7 days.
			numberLabel.setText(String.valueOf(7));
			numberLabel.setContentDescription("7" + ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.days));
		}
		numberLabel.setTextColor(textColor);
		numberLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26.0f);
		numberLabel.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
		RelativeLayout.LayoutParams unitParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		unitParams.addRule(RelativeLayout.BELOW, AppResources.ResourceIds.dateValue);
		unitParams.addRule(RelativeLayout.ALIGN_LEFT, AppResources.ResourceIds.dateValue);
		unitParams.addRule(RelativeLayout.ALIGN_RIGHT, AppResources.ResourceIds.dateValue);
		TextView dayLabel = new TextView(getActivity());
		dayLabel.setGravity(Gravity.CENTER);
		dayLabel.setId(AppResources.ResourceIds.dateUnit);
		dayLabel.setLayoutParams(unitParams);
		dayLabel.setText(ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.day));
		dayLabel.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
		dayLabel.setTextColor(-1442840576);
		dayLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
		RelativeLayout.LayoutParams seekParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		seekParams.addRule(RelativeLayout.LEFT_OF, AppResources.ResourceIds.dateUnit);
		seekParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		seekParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		SeekBar daysBar = new SeekBar(getActivity());
		daysBar.setId(AppResources.ResourceIds.dateSeekBar);
		daysBar.setLayoutParams(seekParams);
		daysBar.setMax(365);
		daysBar.setContentDescription(numberLabel.getText() + ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.day));
		daysBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// The period is stored only when search data exists; this listener never creates
				// it.
				if (SearchState.getInstance().getSearchData() != null) {
					Calendar calNow = DateUtils.getNow();
					// A progress of 0 stores the period "1" and leaves sinceDate as it was. The
					// label then shows 1, though the bar sits at 0.
					if (progress <= 0 || progress > 365) {
						SearchState.getInstance().getSearchData().setSearchPeriod(String.valueOf(1));
					} else {
						// Calendar field 6 is DAY_OF_YEAR, so this steps back a number of days
						// equal to the progress, across year ends too. Example: progress 7 sets
						// the since date to seven days before now and the period to "7".
						calNow.add(6, -progress);
						SearchState.getInstance().getSearchData().setSinceDate(new DateUtils().formatDate(0, calNow.getTime()));
						SearchState.getInstance().getSearchData().setSearchPeriod(String.valueOf(progress));
					}
				}
				// While onCreateView runs, getView() is null, so only the stored period changes
				// and the texts set earlier stay as they are.
				if (getView() == null) {
					return;
				}
				if (getView().findViewById(AppResources.ResourceIds.dateValue) != null && getView().findViewById(AppResources.ResourceIds.dateUnit) != null) {
					if (progress <= 0 || progress > 365) {
						((TextView) getView().findViewById(AppResources.ResourceIds.dateValue)).setText(String.valueOf(1));
						((TextView) getView().findViewById(AppResources.ResourceIds.dateValue)).setContentDescription("1" + ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.day));
					} else {
						((TextView) getView().findViewById(AppResources.ResourceIds.dateValue)).setText(String.valueOf(progress));
						((TextView) getView().findViewById(AppResources.ResourceIds.dateValue)).setContentDescription(progress + ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.days));
					}
					((TextView) getView().findViewById(AppResources.ResourceIds.dateUnit)).setText(ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.day));
				}
				seekBar.setAccessibilityLiveRegion(View.ACCESSIBILITY_LIVE_REGION_ASSERTIVE);
				seekBar.setContentDescription(progress + ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.days));
			}
		});
		// setProgress fires the listener above, so building the row turns named periods into
		// numbers. With search data present, "WEEK" is stored again as "7" with a since date,
		// "DAY" as "1", and an unknown non-numeric value moves the bar to 1 and is stored as "1".
		if (SearchState.getInstance().getSearchData() == null || SearchState.getInstance().getSearchData().getSearchPeriod() == null || "".equals(SearchState.getInstance().getSearchData().getSearchPeriod().trim())) {
			daysBar.setProgress(7);
		} else {
			String period = SearchState.getInstance().getSearchData().getSearchPeriod().trim();
			switch (period) {
				case "DAY":
					daysBar.setProgress(1);
					break;
				case "MONTH":
					daysBar.setProgress(30);
					break;
				case "WEEK":
					daysBar.setProgress(7);
					break;
				case "YEAR":
					daysBar.setProgress(365);
					break;
				default:
					if (TextChecks.isNumeric(SearchState.getInstance().getSearchData().getSearchPeriod())) {
						// A numeric period is trimmed and parsed. A value above 365 is limited to
						// the bar's max, and the listener then stores "365".
						daysBar.setProgress(Integer.valueOf(SearchState.getInstance().getSearchData().getSearchPeriod().trim()).intValue());
						break;
					} else {
						daysBar.setProgress(1);
						break;
					}
			}
		}
		RelativeLayout.LayoutParams hostParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		hostParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		hostParams.addRule(RelativeLayout.RIGHT_OF, AppResources.ResourceIds.dateLabel);
		hostParams.addRule(RelativeLayout.ALIGN_TOP, AppResources.ResourceIds.dateLabel);
		hostParams.addRule(RelativeLayout.ALIGN_BOTTOM, AppResources.ResourceIds.dateLabel);
		RelativeLayout hostLayout = new RelativeLayout(getActivity());
		hostLayout.setBackgroundColor(DrawableUtils.getColorCompat(getActivity(), AppResources.ColorIds.rowBackground));
		hostLayout.setId(AppResources.ResourceIds.dateRow);
		hostLayout.setLayoutParams(hostParams);
		hostLayout.addView(numberLabel);
		hostLayout.addView(dayLabel);
		hostLayout.addView(daysBar);
		return hostLayout;
	}

	/**
	 * Builds the centred value text used by the job time, job type and resume rows. It uses the
	 * default color, and a null text shows as empty.
	 */
	private TextView createSelectionText(int viewId, String text) {
		DebugLogger.getInstance().log("SOFG", "getSelectionTextBlock --- START");
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		TextView textView = new TextView(getActivity());
		textView.setGravity(Gravity.CENTER);
		textView.setId(viewId);
		textView.setLayoutParams(layoutParams);
		textView.setText(text != null ? text : "");
		textView.setTextColor(DrawableUtils.getDefaultColor(getActivity()));
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
		textView.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
		return textView;
	}

	/**
	 * Builds the sort row. The sort choice is kept in SearchState's page number and shown through
	 * OptionChoice.getOptionLabel. A click routes to onCountSet(null, 13), and onSearchDataChanged
	 * with reason 47 stores a new choice.
	 */
	private RelativeLayout createSortRow(int textColor) {
		DebugLogger.getInstance().log("SOFG", "getSortSelector --- START");
		TextView valueLabel = new TextView(getActivity());
		valueLabel.setBackgroundColor(-2039584);
		valueLabel.setGravity(Gravity.CENTER);
		valueLabel.setId(AppResources.ResourceIds.sortValue);
		valueLabel.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		valueLabel.setTextColor(textColor);
		valueLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
		valueLabel.setTypeface(Typeface.DEFAULT, 1);
		valueLabel.setText(OptionChoice.getOptionLabel(getActivity(), SearchState.getInstance().getPageNumber()));
		RelativeLayout.LayoutParams hostParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		hostParams.addRule(RelativeLayout.RIGHT_OF, AppResources.ResourceIds.sortLabel);
		hostParams.addRule(RelativeLayout.ALIGN_TOP, AppResources.ResourceIds.sortLabel);
		hostParams.addRule(RelativeLayout.ALIGN_BOTTOM, AppResources.ResourceIds.sortLabel);
		RelativeLayout selectorLayout = new RelativeLayout(getActivity());
		selectorLayout.setBackgroundColor(-2039584);
		selectorLayout.setId(AppResources.ResourceIds.sortRow);
		selectorLayout.setLayoutParams(hostParams);
		selectorLayout.setOnClickListener(this);
		selectorLayout.addView(valueLabel);
		return selectorLayout;
	}

	@Override
	public void onPause() {
		// The layout dialog is dismissed here only when getActivity() reports finishing. onStop() dismisses it
		// in every case.
		if (getActivity() != null && getActivity().isFinishing()) {
			dismissLayoutPopup();
		}
		super.onPause();
	}

	/**
	 * Applies a choice for filter_type 2 (job type), 3 (job time) or 4 (resume); onClick puts
	 * these same numbers in its bundle. ensureSearchProfile runs first because every case writes
	 * into search data. Other offsets, a null argument or a null getView() change nothing.
	 */
	public void updateFilter(SearchOptions searchOptions) {
		if (searchOptions == null || getView() == null) {
			return;
		}
		ensureSearchProfile();
		switch (searchOptions.getOffset()) {
			case 2:
				if (getView().findViewById(AppResources.ResourceIds.jobTypeValue) == null || !(getView().findViewById(AppResources.ResourceIds.jobTypeValue) instanceof TextView)) {
					return;
				}
				// A max result of 0 leaves the stored job type and its text unchanged, but focus
				// still moves to the value.
				if (searchOptions.getMaxResults() != 0) {
					DebugLogger.getInstance().log("SOFG", "updateFilter --- data.getSelectionVal():" + searchOptions.getMaxResults());
					((TextView) getView().findViewById(AppResources.ResourceIds.jobTypeValue)).setText(jobTypeName(searchOptions.getMaxResults()));
					SearchState.getInstance().getSearchData().setMaxRows(searchOptions.getMaxResults());
				}
				getView().findViewById(AppResources.ResourceIds.jobTypeValue).setFocusable(true);
				getView().findViewById(AppResources.ResourceIds.jobTypeValue).setFocusableInTouchMode(true);
				getView().findViewById(AppResources.ResourceIds.jobTypeValue).requestFocus();
				// Together with the focus calls above, this puts screen reader focus back on the
				// updated value.
				getView().findViewById(AppResources.ResourceIds.jobTypeValue).sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
				return;
			case 3:
				if (getView().findViewById(AppResources.ResourceIds.jobTimeValue) == null || !(getView().findViewById(AppResources.ResourceIds.jobTimeValue) instanceof TextView)) {
					return;
				}
				// A null zip code leaves the stored job time and its text unchanged; the focus
				// calls still run.
				if (searchOptions.getZipCode() != null) {
					DebugLogger.getInstance().log("SOFG", "updateFilter --- data.getSelection():" + searchOptions.getZipCode());
					((TextView) getView().findViewById(AppResources.ResourceIds.jobTimeValue)).setText(ResourceHelper.StatusText.parseJobTime(getActivity(), searchOptions.getZipCode()));
					SearchState.getInstance().getSearchData().setZipCode(searchOptions.getZipCode());
				}
				getView().findViewById(AppResources.ResourceIds.jobTimeValue).setFocusable(true);
				getView().findViewById(AppResources.ResourceIds.jobTimeValue).setFocusableInTouchMode(true);
				getView().findViewById(AppResources.ResourceIds.jobTimeValue).requestFocus();
				getView().findViewById(AppResources.ResourceIds.jobTimeValue).sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
				return;
			case 4:
				// The resume text changes only for a non-empty city name, and focus moves only
				// when the view exists.
				if (getView().findViewById(AppResources.ResourceIds.resumeValue) != null) {
					if (searchOptions.getCityName() != null && !searchOptions.getCityName().equals("")) {
						DebugLogger.getInstance().log("SOFG", "updateFilter --- data.getSelectionAlias():" + searchOptions.getCityName());
						((TextView) getView().findViewById(AppResources.ResourceIds.resumeValue)).setText(searchOptions.getCityName() != null ? searchOptions.getCityName() : "");
					}
					getView().findViewById(AppResources.ResourceIds.resumeValue).setFocusable(true);
					getView().findViewById(AppResources.ResourceIds.resumeValue).setFocusableInTouchMode(true);
					getView().findViewById(AppResources.ResourceIds.resumeValue).requestFocus();
					getView().findViewById(AppResources.ResourceIds.resumeValue).sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
				}
				// A new entry is stored whether or not the view exists or the name is empty. Its
				// name comes from the city name and its id from the max results.
				SurveyEntry surveyEntry = new SurveyEntry();
				surveyEntry.setName(searchOptions.getCityName());
				surveyEntry.setId(searchOptions.getMaxResults());
				SearchState.getInstance().getSearchData().setSelectedLocation(surveyEntry);
				return;
			default:
				break;
		}
	}

	/**
	 * Reason 46 refreshes radius and location, 47 stores and shows a sort choice, and 48 redraws
	 * the occupation text. Other reasons, or a null getView(), do nothing.
	 */
	public void onSearchDataChanged(int reason, int position) {
		if (getView() == null) {
			return;
		}
		switch (reason) {
			case 46:
				ensureSearchProfile();
				// The bar shows the radius with a floor of 5. setProgress fires the distance
				// listener, which stores the bar value and refreshes the number, so a radius of 2
				// becomes 5. When the bar is already at that value, nothing fires.
				if (getView().findViewById(AppResources.ResourceIds.distanceSeekBar) != null) {
					SeekBar distanceBar = (SeekBar) getView().findViewById(AppResources.ResourceIds.distanceSeekBar);
					distanceBar.setProgress(SearchState.getInstance().getSearchData() != null ? (SearchState.getInstance().getSearchData().getRadius() >= 5 ? SearchState.getInstance().getSearchData().getRadius() : 5) : 5);
				}
				if (getView() != null && getView().findViewById(AppResources.ResourceIds.locationValue) != null) {
					// The location text is re-read with formatAddress(false), the same call
					// createLocationRow uses, so both paths show the same form.
					String locationNow = SearchState.getInstance().getSearchData() != null ? SearchState.getInstance().getSearchData().formatAddress(false) : "";
					((TextView) getView().findViewById(AppResources.ResourceIds.locationValue)).setText(locationNow != null ? locationNow : "");
					return;
				}
				return;
			case 47:
				if (getView() != null && getView().findViewById(AppResources.ResourceIds.sortValue) != null) {
					// The sort choice is stored only when the sort view exists; otherwise the
					// position is dropped.
					SearchState.getInstance().setPageNumber(position);
					((TextView) getView().findViewById(AppResources.ResourceIds.sortValue)).setText(OptionChoice.getOptionLabel(getActivity(), position));
					return;
				}
				return;
			case 48:
				if (getView() != null && getView().findViewById(AppResources.ResourceIds.occupationValue) != null) {
					((TextView) getView().findViewById(AppResources.ResourceIds.occupationValue)).setText(getOccupationLabel());
					return;
				}
				return;
			default:
				return;
		}
	}

	/**
	 * Creates default search data from the activity when none exists and never replaces existing
	 * data. Callers use it right before they dereference getSearchData().
	 */
	private void ensureSearchProfile() {
		if (SearchState.getInstance().getSearchData() == null) {
			SearchState.getInstance().setSearchData(JobSearchState.createDefault(getActivity()));
		}
	}

	/**
	 * Closes the held dialog if it is showing and always clears the field. With no dialog held, a
	 * call does nothing, so onPause and onStop may both call it.
	 */
	private void dismissLayoutPopup() {
		if (dialog != null) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			dialog = null;
		}
	}

	@Override
	public void onStop() {
		// The dialog is closed before super.onStop() runs.
		dismissLayoutPopup();
		super.onStop();
	}

	/**
	 * Hardware back takes the same path as the on-screen back views in onClick.
	 */
	public void onBackPressed() {
		goBack();
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The cast throws ClassCastException when the context does not implement
		// CompositeListener, so the host activity must implement it.
		listener = (CompositeListener) context;
	}

	@Override
	public void onClick(View v) {
		// Dispatches by view id. Picker requests go out through onCountSet codes or as
		// onBundleReceived(32, bundle) with a filter_type. Value taps step a bar up, and label
		// taps step it down.
		DebugLogger.getInstance().log("SOFG", "onClick --- START");
		if (v == null) {
			return;
		}
		if (v.getId() == AppResources.ResourceIds.sortRow) {
			addFragmentTrace("|selectSortOptions");
			if (listener != null) {
				listener.onCountSet(null, 13);
			}
		} else if (v.getId() == AppResources.ResourceIds.layoutIcon) {
			stepSeekBar(AppResources.ResourceIds.layoutSeekBar, true);
		} else if (v.getId() == AppResources.ResourceIds.layoutLabel) {
			stepSeekBar(AppResources.ResourceIds.layoutSeekBar, false);
		} else if (v.getId() == AppResources.ResourceIds.searchButton) {
			addFragmentTrace("|FireSearchBtn Touched");
			if (listener != null) {
				listener.onSearchRequested(false, null, true);
			}
		} else if (v.getId() == AppResources.ResourceIds.backButton || v.getId() == AppResources.ResourceIds.backIcon || v.getId() == AppResources.ResourceIds.backText) {
			goBack();
		} else if (v.getId() == AppResources.ResourceIds.filterAll) {
			// Only TextViews go on; the three match ids are given to TextViews in
			// createMatchModeRow.
			if (!(v instanceof TextView)) {
				return;
			}
			addFragmentTrace("|AndFilter Touched");
			updateMatchFilter(v.getId());
		} else if (v.getId() == AppResources.ResourceIds.filterExact) {
			if (!(v instanceof TextView)) {
				return;
			}
			addFragmentTrace("|ExactFilter Touched");
			updateMatchFilter(v.getId());
		} else if (v.getId() == AppResources.ResourceIds.filterOr) {
			if (!(v instanceof TextView)) {
				return;
			}
			addFragmentTrace("|OrFilter Touched");
			updateMatchFilter(v.getId());
		} else if (v.getId() == AppResources.ResourceIds.filterDescription) {
			addFragmentTrace("|DescriptionFilter Touched");
			toggleTextFilter(v.getId());
		} else if (v.getId() == AppResources.ResourceIds.filterEmployer) {
			addFragmentTrace("|EmployerFilter Touched");
			toggleTextFilter(v.getId());
		} else if (v.getId() == AppResources.ResourceIds.filterTitle) {
			addFragmentTrace("|TitleFilter Touched");
			toggleTextFilter(v.getId());
		} else if (v.getId() == AppResources.ResourceIds.locationRow) {
			DebugLogger.getInstance().log("SOFG", "onClick --- tvCurrentLocation");
			addFragmentTrace("|selectLocation Touched");
			if (listener != null) {
				listener.onCountSet(null, 7);
			}
		} else if (v.getId() == AppResources.ResourceIds.occupationValue) {
			addFragmentTrace("|selectOccupation Touched");
			if (listener != null) {
				listener.onCountSet(null, 9);
			}
		} else if (v.getId() == AppResources.ResourceIds.occupationRow) {
			addFragmentTrace("|selectOnet Touched");
			if (listener != null) {
				listener.onCountSet(null, 9);
			}
		} else if (v.getId() == AppResources.ResourceIds.jobTypeRow) {
			addFragmentTrace("|selectJobType Touched");
			Bundle bundle = new Bundle();
			// filter_type 2 asks for the job type picker, and the answer returns through
			// updateFilter with the same offset 2.
			bundle.putInt("filter_type", 2);
			if (listener != null) {
				listener.onBundleReceived(32, bundle);
			}
		} else if (v.getId() == AppResources.ResourceIds.jobTimeRow) {
			addFragmentTrace("|selectJobTime Touched");
			Bundle bundle = new Bundle();
			bundle.putInt("filter_type", 3);
			if (listener != null) {
				listener.onBundleReceived(32, bundle);
			}
		} else if (v.getId() == AppResources.ResourceIds.distanceValue) {
			// Tapping the distance number raises the radius by one, and tapping the distance label
			// lowers it. The date number and label do the same for the day count.
			stepSeekBar(AppResources.ResourceIds.distanceSeekBar, true);
		} else if (v.getId() == AppResources.ResourceIds.distanceLabel) {
			stepSeekBar(AppResources.ResourceIds.distanceSeekBar, false);
		} else if (v.getId() == AppResources.ResourceIds.dateValue) {
			stepSeekBar(AppResources.ResourceIds.dateSeekBar, true);
		} else if (v.getId() == AppResources.ResourceIds.dateLabel) {
			stepSeekBar(AppResources.ResourceIds.dateSeekBar, false);
		} else if (v.getId() == AppResources.ResourceIds.resumeRow) {
			addFragmentTrace("|selectResume Touched");
			Bundle bundle = new Bundle();
			bundle.putInt("filter_type", 4);
			if (listener != null) {
				listener.onBundleReceived(32, bundle);
			}
		} else if (v.getId() == AppResources.ResourceIds.salaryValue) {
			if (getView() == null || getView().findViewById(AppResources.ResourceIds.salarySeekBar) == null) {
				return;
			}
			DebugLogger.getInstance().log("SOFG", "onClick --- tvSalaryRangeSelected, sbSalaryRange NOT NULL");
			SeekBar seekBar = (SeekBar) getView().findViewById(AppResources.ResourceIds.salarySeekBar);
			// A tap on the salary amount adds one step, up to 20. At 20 the next value is 21,
			// which fails the check, so nothing changes. setProgress also fires the bar's
			// listener.
			int progress = seekBar.getProgress();
			int updatedProgress = progress + 1;
			DebugLogger.getInstance().log("SOFG", "onClick --- tvSalaryRangeSelected, less than MAX, PROCEED, progress:" + progress + ", updatedProgress:" + updatedProgress);
			if (updatedProgress < 21) {
				seekBar.setProgress(updatedProgress);
				applySalaryFilter(updatedProgress);
			}
		} else if (v.getId() == AppResources.ResourceIds.savedRow || v.getId() == AppResources.ResourceIds.savedButton) {
			if (listener != null) {
				listener.onBundleReceived(33, null);
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Shared sizes are 10, 40, 50 and 5, each scaled by the density from AppConfig. They serve
		// as label padding, and vTight also as toggle padding.
		int textColor = DrawableUtils.getDefaultColor(getActivity());
		float scale = AppConfig.getInstance().getDensity();
		int vSmall = DrawableUtils.scaleDimension(10, scale);
		int vMedium = DrawableUtils.scaleDimension(40, scale);
		int vLarge = DrawableUtils.scaleDimension(50, scale);
		int vTight = DrawableUtils.scaleDimension(5, scale);
		boolean bFiltersEnabled = AppConfig.getInstance().isFilterEnabled();
		BackNavigationState navigationState = (getActivity() != null) ? ResourceHelper.PrefsStore.loadUserRecord(getActivity()) : new BackNavigationState();
		DebugLogger.getInstance().log("SOFG", "onCreateView ---- details:" + (navigationState != null ? navigationState.toString() : ""));
		// hasFlag(1) on the stored record decides whether the saved-searches row and the resume
		// label and row appear. Without getActivity(), an empty BackNavigationState is used.
		boolean showConsumerOnlyOptions = navigationState != null && navigationState.hasFlag(1);
		// host holds every label and row, and ends up inside the scroll view created at the end.
		RelativeLayout host = LayoutFactory.createTaggedLayout(getActivity(), 0, this);
		// This excludes only the host itself from accessibility; its children stay reachable.
		host.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);

		// saved searches row, only for logged-in users with filters and the icon grid enabled
		if (showConsumerOnlyOptions && bFiltersEnabled && AppConfig.getInstance().isIconGridEnabled()) {
			int vHalfTight = DrawableUtils.scaleDimension(4, AppConfig.getInstance().getDensity());
			String strSaved = ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.savedSearches);
			int[] iArr = {0, 0, 0, 0};
			int iDefaultColor = DrawableUtils.getColorCompat(getActivity(), AppResources.ColorIds.rowBackground);
			int[] iArr2 = {0, 0, 0, 0};
			// With centerVertical true, buildLayoutParams centres the button both ways over the
			// icon grid in the same row.
			TextView tvSavedButton = createLabelView(0, 855638016, strSaved, iArr, -1, iDefaultColor, buildLayoutParams(0, 0, false, true, iArr2));
			tvSavedButton.setBackgroundColor(DrawableUtils.getColorCompat(getActivity(), AppResources.ColorIds.savedButtonBackground));
			tvSavedButton.setGravity(Gravity.CENTER);
			tvSavedButton.setId(AppResources.ResourceIds.savedButton);
			tvSavedButton.setOnClickListener(this);
			tvSavedButton.setPadding(vHalfTight, vHalfTight, vHalfTight, vHalfTight);
			tvSavedButton.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
			RelativeLayout.LayoutParams gridParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			gridParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
			gridParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
			GridView iconGrid = new GridView(getActivity());
			iconGrid.setLayoutParams(gridParams);
			iconGrid.setNumColumns(6);
			iconGrid.setAdapter(new IconListAdapter(getActivity(), new int[]{0, 1, 0, 1, 0, 1}, false));
			iconGrid.setFocusable(false);
			// The grid and its children are hidden from accessibility, so screen readers reach
			// the saved-searches button in this row instead.
			iconGrid.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
			RelativeLayout savedRow = new RelativeLayout(getActivity());
			savedRow.setBackgroundColor(textColor);
			savedRow.setId(AppResources.ResourceIds.savedRow);
			// A width of -1 is MATCH_PARENT; the row height is 50 scaled by the density.
			savedRow.setLayoutParams(new RelativeLayout.LayoutParams(-1, DrawableUtils.scaleDimension(50, AppConfig.getInstance().getDensity())));
			savedRow.addView(iconGrid);
			savedRow.addView(tvSavedButton);
			savedRow.setOnClickListener(this);
			host.addView(savedRow);
		}

		// row labels, each placed below the previous one
		host.addView(createSecondaryLabel(AppResources.ResourceIds.keywordLabel, DrawableUtils.getColorCompat(getActivity(), AppResources.ColorIds.rowBackground), ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.keywords), new int[]{vTight, vSmall, vTight, vSmall}, 6, buildLayoutParams(showConsumerOnlyOptions && bFiltersEnabled && AppConfig.getInstance().isIconGridEnabled() ? AppResources.ResourceIds.savedRow : 0, 0)));
		// This label refers to matchModeLabel, which is added later. RelativeLayout resolves these
		// rules by id when it lays out, so the order of addView calls does not matter.
		host.addView(createSecondaryLabel(AppResources.ResourceIds.textFilterLabel, DrawableUtils.getColorCompat(getActivity(), AppResources.ColorIds.rowBackground), ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.searchIn), new int[]{0, vSmall, 0, vSmall}, -1, buildLayoutParams(AppResources.ResourceIds.matchModeLabel, AppResources.ResourceIds.matchModeLabel)));
		host.addView(createSecondaryLabel(AppResources.ResourceIds.locationLabel, DrawableUtils.getColorCompat(getActivity(), AppResources.ColorIds.rowBackground), ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.location), new int[]{0, vSmall, 0, vSmall}, -1, buildLayoutParams(AppResources.ResourceIds.textFilterLabel, AppResources.ResourceIds.textFilterLabel)));
		host.addView(createSecondaryLabel(AppResources.ResourceIds.occupationLabel, DrawableUtils.getColorCompat(getActivity(), AppResources.ColorIds.rowBackground), ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.occupation), new int[]{0, vSmall, 0, vSmall}, -1, buildLayoutParams(AppResources.ResourceIds.locationLabel, AppResources.ResourceIds.locationLabel)));
		host.addView(createSecondaryLabel(AppResources.ResourceIds.distanceLabel, DrawableUtils.getColorCompat(getActivity(), AppResources.ColorIds.rowBackground), ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.distance), new int[]{0, vMedium, 0, vMedium}, -1, buildLayoutParams(AppResources.ResourceIds.occupationLabel, AppResources.ResourceIds.occupationLabel)));
		host.addView(createSecondaryLabel(AppResources.ResourceIds.dateLabel, DrawableUtils.getColorCompat(getActivity(), AppResources.ColorIds.rowBackground), ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.datePosted), new int[]{0, vMedium, 0, vMedium}, -1, buildLayoutParams(AppResources.ResourceIds.distanceLabel, AppResources.ResourceIds.distanceLabel)));
		// With filters on, the chain runs date, salary, job time, job type, then resume for
		// consumers, then sort. Without filters, the sort label follows the date label directly.
		if (bFiltersEnabled) {
			DebugLogger.getInstance().log("SOFG", "onCreateView ---- enabled, show filter labels");
			host.addView(createSecondaryLabel(AppResources.ResourceIds.salaryLabel, -1576200, ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.salary), new int[]{0, vMedium, 0, vMedium}, -1, buildLayoutParams(AppResources.ResourceIds.dateLabel, AppResources.ResourceIds.dateLabel)));
			host.addView(createSecondaryLabel(AppResources.ResourceIds.jobTimeLabel, -1576200, ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.jobTime), new int[]{0, vMedium, 0, vMedium}, -1, buildLayoutParams(AppResources.ResourceIds.salaryLabel, AppResources.ResourceIds.salaryLabel)));
			host.addView(createSecondaryLabel(AppResources.ResourceIds.jobTypeLabel, -1576200, ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.jobType), new int[]{0, vMedium, 0, vMedium}, -1, buildLayoutParams(AppResources.ResourceIds.jobTimeLabel, AppResources.ResourceIds.jobTimeLabel)));
			if (showConsumerOnlyOptions) {
				DebugLogger.getInstance().log("SOFG", "onCreateView ---- enabled, and logged in ---- show resume label and selector");
				host.addView(createSecondaryLabel(AppResources.ResourceIds.resumeLabel, -1576200, ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.resume), new int[]{0, vMedium, 0, vMedium}, -1, buildLayoutParams(AppResources.ResourceIds.jobTypeLabel, AppResources.ResourceIds.jobTypeLabel)));
				host.addView(createSecondaryLabel(AppResources.ResourceIds.sortLabel, -2039584, ResourceHelper.LabelHelper.getStringWithoutColon(getActivity(), AppResources.ResourceIds2.sortBy), new int[]{0, vSmall, 0, vSmall}, -1, buildLayoutParams(AppResources.ResourceIds.resumeLabel, AppResources.ResourceIds.resumeLabel)));
			} else {
				DebugLogger.getInstance().log("SOFG", "onCreateView ---- enabled, but not logged in ---- do not show resume label and selector");
				host.addView(createSecondaryLabel(AppResources.ResourceIds.sortLabel, -2039584, ResourceHelper.LabelHelper.getStringWithoutColon(getActivity(), AppResources.ResourceIds2.sortBy), new int[]{0, vSmall, 0, vSmall}, -1, buildLayoutParams(AppResources.ResourceIds.jobTypeLabel, AppResources.ResourceIds.jobTypeLabel)));
			}
		} else {
			DebugLogger.getInstance().log("SOFG", "onCreateView ---- not enabled ---- do not show switches");
			host.addView(createSecondaryLabel(AppResources.ResourceIds.sortLabel, -2039584, ResourceHelper.LabelHelper.getStringWithoutColon(getActivity(), AppResources.ResourceIds2.sortBy), new int[]{0, vSmall, 0, vSmall}, -1, buildLayoutParams(AppResources.ResourceIds.dateLabel, AppResources.ResourceIds.dateLabel)));
		}
		// The view with id sortDivider is tied to sortLabel with a height of 2 (scaled), and the
		// layout label is placed below it.
		host.addView(LayoutFactory.createLayoutWithParams(getActivity(), AppResources.ResourceIds.sortDivider, AppResources.ResourceIds.sortLabel, DrawableUtils.getColorCompat(getActivity(), AppResources.ColorIds.rowBackground), DrawableUtils.scaleDimension(2, scale), -1, null, false));
		host.addView(createSecondaryLabel(AppResources.ResourceIds.layoutLabel, -2039584, ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.layout), new int[]{0, vLarge, 0, vLarge}, -1, buildLayoutParams(AppResources.ResourceIds.sortDivider, AppResources.ResourceIds.sortLabel)));
		// These labels step their bars down when tapped, as routed in onClick.
		host.findViewById(AppResources.ResourceIds.distanceLabel).setOnClickListener(this);
		host.findViewById(AppResources.ResourceIds.dateLabel).setOnClickListener(this);
		host.findViewById(AppResources.ResourceIds.layoutLabel).setOnClickListener(this);
		host.addView(createKeywordRow(textColor));
		host.addView(createMatchModeRow(textColor, scale, vTight));
		host.addView(createSecondaryLabel(AppResources.ResourceIds.matchModeLabel, DrawableUtils.getColorCompat(getActivity(), AppResources.ColorIds.rowBackground), ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.matchMode), new int[]{0, vSmall, 0, vSmall}, -1, buildLayoutParams(AppResources.ResourceIds.keywordLabel, AppResources.ResourceIds.keywordLabel)));
		host.addView(createTextFilterRow(textColor, scale, vTight));
		host.addView(createLocationRow(textColor));
		host.addView(createOnetRow(textColor));
		host.addView(createDistanceRow(textColor));
		host.addView(createDateRow(textColor));

		// Filter rows are added under the same conditions as their labels, so every row finds the
		// label it is placed against.
		if (bFiltersEnabled) {
			DebugLogger.getInstance().log("SOFG", "onCreateView ---- enabled ---- add selector(s)");
			host.addView(createSalaryRow());
			host.addView(createJobTypeRow());
			host.addView(createJobTimeRow());
			if (showConsumerOnlyOptions) {
				DebugLogger.getInstance().log("SOFG", "onCreateView ---- bLoggedIn consumer ---- add selector");
				host.addView(createResumeRow());
			}
		}

		host.addView(createSortRow(textColor));
		host.addView(createLayoutRow(textColor, scale));
		// A second view of height 2 (scaled) is tied to layoutLabel, closing the list.
		host.addView(LayoutFactory.createLayoutWithParams(getActivity(), 0, AppResources.ResourceIds.layoutLabel, DrawableUtils.getColorCompat(getActivity(), AppResources.ColorIds.rowBackground), DrawableUtils.scaleDimension(2, scale), -1, null, false));

		// The scroll view sits below the searchHeader bar built in createSearchButtonRow, with a
		// top margin of 1 (scaled).
		RelativeLayout.LayoutParams scrollViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		scrollViewParams.addRule(RelativeLayout.BELOW, AppResources.ResourceIds.searchHeader);
		scrollViewParams.topMargin = DrawableUtils.scaleDimension(1, scale);
		ScrollView scrollView = new ScrollView(getActivity());
		scrollView.setLayoutParams(scrollViewParams);
		scrollView.addView(host);

		// The root is tagged "SearchOptionsFG", the same string goBack passes to isFlagSet.
		ViewGroup root = LayoutFactory.createColoredTaggedLayout(getActivity(), -2039584, this, "SearchOptionsFG");
		root.addView(createSearchButtonRow(textColor, scale, vTight));
		root.addView(scrollView);
		return root;
	}

	/**
	 * Records a trace entry, hands the host this fragment's tag through isFlagSet, and hides the
	 * keyboard, which may still be open from the keyword field.
	 */
	protected void goBack() {
		DebugLogger.getInstance().log("SOFG", "onClick --- Back");
		addFragmentTrace("|backFromSearchFilters");
		if (listener != null) {
			listener.isFlagSet("SearchOptionsFG");
		}
		DeviceUtils.hideKeyboard(getActivity());
	}
}
