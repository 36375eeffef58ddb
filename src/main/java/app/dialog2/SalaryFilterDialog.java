/*
 * Shows a salary filter made of a header label and a row holding a 20-step slider and a bold value
 * label. Each slider move writes the step times five into the shared search data held by
 * SearchState and relabels the value. Confirming reports request code 200 to the parent's
 * CompositeListener and dismisses. The search data is created with defaults on first need, so the
 * row-building and update code can read it without null checks.
 */
package app.dialog2;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.layout.DrawableUtils;
import app.nav.CompositeListener;
import app.res3.ColorIds;
import app.res3.ResourceIds;
import app.res3.ResourceIds2;
import app.text.TextChecks;
import app.util2.AppConfig;
import app.util2.DebugLogger;
import app.util2.ResourceHelper;
import app.util2.SearchState;
import jobsearch.criteria.JobSearchState;

public class SalaryFilterDialog extends BaseDialog {


	private final CompositeListener listener;

	public SalaryFilterDialog(Context parent) {
		super(parent);
		// The context passed in must implement CompositeListener, or this cast throws
		// ClassCastException.
		listener = ((CompositeListener) parent);
		buildContent();
	}

	/**
	 * Fills SearchState with default search data when none exists. Every getSearchData read in
	 * this class runs after a call to this method.
	 */
	private final void ensureProfile() {
		if (SearchState.getInstance().getSearchData() == null) {
			SearchState.getInstance().setSearchData(JobSearchState.createDefault(getContext()));
		}
	}

	/**
	 * layoutBelow 0 adds no BELOW rule. layoutLeft -1 pins the view to the parent's right edge and
	 * centres it vertically. Any other non-zero layoutLeft aligns both edges to that view. Both
	 * sizes are WRAP_CONTENT.
	 */
	private RelativeLayout.LayoutParams buildLayoutParams(int layoutBelow, int layoutLeft) {
		RelativeLayout.LayoutParams subLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		if (layoutBelow != 0) {
			subLayoutParams.addRule(RelativeLayout.BELOW, layoutBelow);
		}
		if (layoutLeft == -1) {
			subLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
			subLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		} else if (layoutLeft != 0) {
			subLayoutParams.addRule(RelativeLayout.ALIGN_RIGHT, layoutLeft);
			subLayoutParams.addRule(RelativeLayout.ALIGN_LEFT, layoutLeft);
		}
		// Every view built with these params gets a bottom margin of three units, scaled by the
		// density from AppConfig.
		subLayoutParams.bottomMargin = DrawableUtils.scaleDimension(3, AppConfig.getInstance().getDensity());
		return subLayoutParams;
	}

	/**
	 * Builds a 16sp label with its text at the end edge, centred vertically. An id of 0 leaves the
	 * id unset, padding is applied only when four values (left, top, right, bottom) are given, ems
	 * -1 keeps the default width, and null text becomes empty.
	 */
	private TextView buildSalaryTextView(int id, int color, String text, int[] padding, int ems, int textColor, RelativeLayout.LayoutParams layoutParams) {
		TextView tv = new TextView(this.getContext());
		tv.setBackgroundColor(color);
		tv.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
		if (id != 0) {
			tv.setId(id);
		}
		tv.setLayoutParams(layoutParams);
		if (padding != null && padding.length >= 4) {
			tv.setPadding(padding[0], padding[1], padding[2], padding[3]);
		}
		if (ems != -1) {
			tv.setEms(ems);
		}
		if (text == null) {
			text = "";
		}
		tv.setText(text);
		tv.setTextColor(textColor);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
		return tv;
	}

	/**
	 * Header-style label: it uses the same fixed background as the salary row and the headerText
	 * color from ColorIds.
	 */
	private TextView buildCategoryTextView(int id, String text, int[] padding, int ems, RelativeLayout.LayoutParams layoutParams) {
		return buildSalaryTextView(id, -1576200, text, padding, ems, DrawableUtils.getColorCompat(this.getContext(), ColorIds.headerText), layoutParams);
	}

	private RelativeLayout createSalaryRow() {
		// Only right padding, five units scaled by density, which separates the value text from
		// the slider.
		int[] padding = new int[]{0, 0, DrawableUtils.scaleDimension(5, AppConfig.getInstance().getDensity()), 0};
		// Passing -1 pins the value label to the row's right edge. The slider lays itself out with
		// LEFT_OF against this label's id, and updateSalaryFilter finds the label by the same id.
		TextView salaryLabel = buildSalaryTextView(ResourceIds.salaryValueLabel, 0, "", padding, -1, DrawableUtils.getDefaultColor(getContext()), buildLayoutParams(0, -1));
		salaryLabel.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
		salaryLabel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// swallows clicks on the value label
			}
		});
		RelativeLayout.LayoutParams salaryBarParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		salaryBarParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		salaryBarParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		salaryBarParams.addRule(RelativeLayout.LEFT_OF, ResourceIds.salaryValueLabel);
		SeekBar salaryBar = new SeekBar(getContext());
		salaryBar.setId(ResourceIds.salarySeekBar);
		salaryBar.setLayoutParams(salaryBarParams);
		// Twenty steps of five give stored salaries from 0 to 100. For example, step 7 stores
		// "35".
		salaryBar.setMax(20);
		salaryBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar bar, int progress, boolean change) {
				selectSalary(SalaryFilterDialog.this, progress);
			}

			@Override
			public void onStartTrackingTouch(SeekBar bar) {}

			@Override
			public void onStopTrackingTouch(SeekBar bar) {}
		});
		salaryBar.setTag(1);
		ensureProfile();
		String salary = SearchState.getInstance().getSearchData().getSalary();
		// A missing or non-numeric stored salary starts the slider at step 0 and shows the
		// no-salary label.
		if (salary == null || !TextChecks.isNumeric(salary.trim())) {
			salaryBar.setProgress(0);
			salaryLabel.setText(ResourceHelper.readString(getContext(), ResourceIds2.noSalaryLabel));
		} else {
			// Integer division maps the stored value back to a step, so both "35" and "37" give
			// step 7. The label still shows the stored text, for example "37K".
			salaryBar.setProgress(Integer.valueOf(salary.trim()).intValue() / 5);
			salaryLabel.setText(salary + "K");
		}
		RelativeLayout.LayoutParams salaryLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The row sits to the right of the header label and matches its top and bottom, so it
		// takes the header's padded height.
		salaryLayoutParams.addRule(RelativeLayout.RIGHT_OF, ResourceIds.salaryHeaderLabel);
		salaryLayoutParams.addRule(RelativeLayout.ALIGN_TOP, ResourceIds.salaryHeaderLabel);
		salaryLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, ResourceIds.salaryHeaderLabel);
		RelativeLayout salaryRow = new RelativeLayout(getContext());
		salaryRow.setBackgroundColor(-1576200);
		salaryRow.setLayoutParams(salaryLayoutParams);
		salaryRow.addView(salaryLabel);
		salaryRow.addView(salaryBar);
		return salaryRow;
	}

	private void buildContent() {
		int verticalPadding = DrawableUtils.scaleDimension(40, AppConfig.getInstance().getDensity());
		int[] padding = new int[]{0, verticalPadding, 0, verticalPadding};
		RelativeLayout content = new RelativeLayout(getContext());
		// The header is padded 40 density-scaled units at top and bottom. It is placed below
		// salaryHeaderAnchor and aligned to that view's left and right edges.
		TextView salaryHeaderRow = buildCategoryTextView(ResourceIds.salaryHeaderLabel, ResourceHelper.readString(getContext(), ResourceIds2.salaryHeaderText), padding, -1, buildLayoutParams(ResourceIds.salaryHeaderAnchor, ResourceIds.salaryHeaderAnchor));
		RelativeLayout salaryRow = createSalaryRow();
		content.addView(salaryHeaderRow);
		content.addView(salaryRow);
		// The salary is already stored while the slider moves, so this button only notifies the
		// listener, with code 200 and an empty string, and then dismisses.
		setButton(DialogInterface.BUTTON_POSITIVE, ResourceHelper.readString(getContext(), ResourceIds2.salaryFilterConfirm), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int button) {
				CompositeListener listener = getListener(SalaryFilterDialog.this);
				if (listener != null) {
					listener.onStringReceived(200, "");
				}
				SalaryFilterDialog.this.dismiss();
			}
		});
		setButton(DialogInterface.BUTTON_NEGATIVE, ResourceHelper.readString(getContext(), ResourceIds2.cancelButton), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int button) {
				SalaryFilterDialog.this.dismiss();
			}
		});
		setView(content);
	}

	/**
	 * Runs on every progress change. If the value label is not found, it returns before storing
	 * anything. Otherwise it stores progress times five as the salary and sets the label to
	 * getPercentForStep's result plus "K", or to the no-salary text when that result is zero or
	 * less.
	 */
	private void updateSalaryFilter(int salaryProgress) {
		DebugLogger.getInstance().log("SOFG", "setFilterSelection --- START");
		TextView salaryValue = findViewById(ResourceIds.salaryValueLabel);
		if (salaryValue == null) {
			return;
		}
		int salarySelection = ResourceHelper.LabelHelper.getPercentForStep(salaryProgress);
		DebugLogger.getInstance().log("SOFG", "setFilterSelection --- salarySelection:" + salarySelection);
		ensureProfile();
		SearchState.getInstance().getSearchData().setSalary(String.valueOf((salaryProgress*5)));
		String salarySelectionLabel = (salarySelection > 0) ? (salarySelection + "K") : ResourceHelper.readString(getContext(), ResourceIds2.noSalaryLabel);
		salaryValue.setText(salarySelectionLabel);
	}

	/**
	 * Static relay through which the slider listener reaches updateSalaryFilter.
	 */
	private final static void selectSalary(SalaryFilterDialog dialog, int salaryProgress) {
		dialog.updateSalaryFilter(salaryProgress);
	}

	private final static CompositeListener getListener(SalaryFilterDialog dialog) {
		return dialog.listener;
	}
}
