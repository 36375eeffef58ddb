/*
 * Shows a three-row survey built from the form's selected values 22 and 23, with a progress bar.
 * Tapping any row asks the listener to add an entry for that row's index on page 17. onCreateView
 * and populateAdapter build the same rows, and populateAdapter refills an existing ItemListAdapter
 * in place. Back only notifies the host with count 16, and next shows page 17. Neither path writes
 * anything to the profile.
 */
package app.sosa;

import static app.layout.DrawableUtils.applyColorFilter;
import static app.layout.DrawableUtils.getColorCompat;
import static app.ui3.LayoutFactory.createColoredTaggedLayout;
import static app.ui3.LayoutFactory.createListItemRow;
import static app.ui3.LayoutFactory.createPlainLayout;
import static app.ui3.LayoutFactory.createRightText;
import static app.ui3.LayoutFactory.createBarLayout;
import static app.util2.ResourceHelper.readString;

import android.os.Bundle;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import java.util.ArrayList;

import app.employment.ApplicationForm;
import app.fields.DurationItem;
import app.fields.FormField;
import app.form.ItemListAdapter;
import app.profile2.ProfileManager;
import app.res3.AppResources.ColorIds;
import app.res3.AppResources.ResourceIds;
import app.res3.AppResources.ResourceIds2;

public class YouthSurveyFragment extends BaseSosaFragment implements OnClickListener {

	@Override
	public void onHardwareBack() {
		// Unlike the other screens, nothing is saved here before the host is told the count.
		super.onHardwareBack();
		hideKeyboard();
		if (host3 != null) {
			host3.onCountSet(YouthSurveyFragment.class.getName(), 16);
		}
	}

	/**
	 * Does nothing unless bForward is true and a listener exists. onClick always passes true.
	 */
	protected void navigateNext(boolean bForward) {
		if (bForward && listener != null) {
			listener.showPage(17);
		}
	}

	/* 
	 * Populate adapter with data
	 */
	public void populateAdapter() {
		//get the profile and populate
		ApplicationForm form = ProfileManager.getInstance().getDetail2();
		ArrayList <FormField> fields = new ArrayList <FormField> ();
		SparseArray <String> texts = null;

		String receivedData = "";
		// receivedData stays "" when there is no form, but it becomes null if the form returns
		// null for value 22.
		if (form != null) {
			receivedData = form.getSelectedValueSynchronized(22);
		}

		fields.add(new DurationItem(1));
		fields.add(new DurationItem(2, 22, form != null ? form.getSelectedValueSynchronized(22) : "", true));
		// Row 3's flag is true only when value 22 equals "yes" after trimming and lowercasing. For
		// example, " YES " gives true, and null or "no" gives false.
		fields.add(new DurationItem(3, 23, form != null ? form.getSelectedValueSynchronized(23) : "", receivedData != null && "yes".equals(receivedData.toLowerCase().trim())));

		texts = new SparseArray<String>();
		texts.put(1, "");
		texts.put(2, receivedData);
		texts.put(3, form != null ? form.getSelectedValueSynchronized(23) : "");

		if (getView() != null && getView().findViewById(ResourceIds.youthSurveyList) != null) {
			ListView lv = (ListView)getView().findViewById(ResourceIds.youthSurveyList);
			// When the adapter is reused, it is cleared and given new items, but the texts built
			// above are not passed to it. New texts reach the list only through a new adapter.
			if (lv.getAdapter() != null && lv.getAdapter() instanceof ItemListAdapter) {
				ItemListAdapter adapt = (ItemListAdapter)lv.getAdapter();
				adapt.clear();

				adapt.setItems(false, fields);
			} else {
				lv.setAdapter(new ItemListAdapter(getActivity(), fields, texts));
			}
		}
	}

	/**
	 * Handle the click event
	 */
	@Override
	public void onClick(View view) {
		if (view == null) {
			return;
		}

		// All three back views share the hardware back path.
		if (view.getId() == ResourceIds.backIcon || view.getId() == ResourceIds.backButton || view.getId() == ResourceIds.backLabel) {
			//back
			onHardwareBack();
		}
		else if (view.getId() == ResourceIds.nextButton) {
			//next
			navigateNext(true);
		}
	}

	/**
	 * Create the main view that will be displayed
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		//view height
		int screenHeight = 0;
		// The height stays 0 without arguments or a VIEW_HEIGHT key.
		if (getArguments() != null) {
			screenHeight = getArguments().getInt("VIEW_HEIGHT");
		}

		//layout params
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

		//title label
		TextView lblTitle = new TextView(getActivity());
		lblTitle.setGravity(Gravity.CENTER);
		lblTitle.setId(ResourceIds.headerTitle);
		lblTitle.setLayoutParams(lp);
		lblTitle.setText(readString(getActivity(), ResourceIds2.youthSurveyHeading));
		lblTitle.setTextColor(getColorCompat(getActivity(), ColorIds.headerText));
		lblTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

		//header row
		ViewGroup mainRow = createBarLayout(getActivity(), ResourceIds.headerRow, getColorCompat(getActivity(), ColorIds.background), screenHeight, View.NO_ID);
		mainRow.addView(createListItemRow(getActivity(), readString(getActivity(), ResourceIds2.youthSurveyLeftButton), this));
		mainRow.addView(lblTitle);
		mainRow.addView(createRightText(getActivity(), readString(getActivity(), ResourceIds2.rightButtonText), this));

		lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.BELOW, ResourceIds.headerSeparator);

		@SuppressWarnings("deprecation")
		ProgressBar progress = new ProgressBar(getActivity(), null, android.R.attr.progressBarStyleHorizontal);
		progress.setId(ResourceIds.youthSurveyProgress);
		progress.setLayoutParams(lp);
		progress.setMax(150);
		// With progress 120 out of 150, the bar shows 80% filled.
		progress.setProgress(120);
		progress.setScaleY(3f);

		if (progress.getProgressDrawable() != null) {
			// mutate keeps the tint from reaching other bars that share this drawable's state.
			progress.getProgressDrawable().mutate();
			applyColorFilter(progress.getProgressDrawable(), getColorCompat(getActivity(), ColorIds.progressTint), 0);
		}

		//ITEMS
		//get the profile and populate
		ApplicationForm form = ProfileManager.getInstance().getDetail2();
		ArrayList <FormField> fields = new ArrayList <FormField> ();
		SparseArray <String> texts = null;

		// These rows repeat the ones built in populateAdapter. A change to one must be matched in
		// the other, or the first load and a refresh will differ.
		String receivedData = "";
		if (form != null) {
			receivedData =  form.getSelectedValueSynchronized(22);
		}

		fields.add(new DurationItem(1));
		fields.add(new DurationItem(2, 22, form != null ? form.getSelectedValueSynchronized(22) : "", true));
		fields.add(new DurationItem(3, 23, form != null ? form.getSelectedValueSynchronized(23) : "", receivedData != null && "yes".equals(receivedData.toLowerCase().trim())));

		//load texts
		texts = new SparseArray<String>();
		texts.put(1, "");
		texts.put(2, receivedData);
		texts.put(3, form != null ? form.getSelectedValueSynchronized(23) : "");

		lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.BELOW, ResourceIds.youthSurveyProgress);
		lp.addRule(RelativeLayout.ABOVE, ResourceIds.bottomBar);

		ListView lvItems = new ListView(getActivity());
		// populateAdapter finds the list by this id.
		lvItems.setId(ResourceIds.youthSurveyList);
		lvItems.setLayoutParams(lp);

		//load up an array and set to adapter
		ItemListAdapter aElements = new ItemListAdapter(getActivity(), fields, texts);
		lvItems.setAdapter(aElements);

		lvItems.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> lvItems, View view, int pos,
					long id) {
				// Every DurationItem row triggers addEntry with its own index, including row 1,
				// which is built with only an index.
				if (lvItems != null && lvItems.getCount() != 0 &&
						lvItems.getItemAtPosition(pos) != null && lvItems.getItemAtPosition(pos) instanceof DurationItem) {
					DurationItem item = (DurationItem)lvItems.getItemAtPosition(pos);
					if (listener != null) {
						listener.addEntry(YouthSurveyFragment.class.getName(), 17, item.getIndex());
					}
				}
			} 
		});
		//end items

		//create the layout and add views
		ViewGroup layout = createColoredTaggedLayout(getActivity(), getColorCompat(getActivity(), ColorIds.background), this, "SosaYouthSurveyFG");
		layout.addView(mainRow);
		layout.addView(createActionRow(YouthSurveyFragment.class.getName()));
		layout.addView(createPlainLayout(getActivity(), ResourceIds.headerSeparator, ResourceIds.headerRow));
		layout.addView(progress);
		layout.addView(lvItems);

		return layout;
	}

}
