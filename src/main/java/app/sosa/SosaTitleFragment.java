/*
 * Shows one editable question that holds the application's title, with a progress bar above it.
 * onCreateView seeds the question from the stored form, or from a default prefix plus the form id.
 * saveAnswers writes the edited answer back through ProfileManager. Both the back paths and the
 * next button save the answer first; only next then asks the listener for page 5.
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
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import java.util.ArrayList;

import app.employment.ApplicationForm;
import app.fields.FormField;
import app.fields.InputItem;
import app.fields.OptionField;
import app.form.QuestionAdapter;
import app.profile2.ProfileManager;
import app.res3.AppResources.ColorIds;
import app.res3.AppResources.ResourceIds;
import app.res3.AppResources.ResourceIds2;
import app.res3.AppResources.StringIds;
import app.util2.DebugLogger;

public class SosaTitleFragment extends BaseSosaFragment implements OnClickListener {

	/**
	 * Reads answer slot 1 from the QuestionAdapter, or "" if it is missing, and sends it to the
	 * profile as a single InputItem with ids 1 and 116. The save is skipped if the view or adapter
	 * is gone. Navigation does not depend on that: when eval is true and a listener exists, page 5
	 * is still requested.
	 */
	private void saveAnswers(boolean eval){
		if (getView() != null && getView().findViewById(ResourceIds.titleList) != null) {
			ListView list = (ListView)getView().findViewById(ResourceIds.titleList);
			if (list.getAdapter() != null && list.getAdapter() instanceof QuestionAdapter) {
				QuestionAdapter adapt = (QuestionAdapter)list.getAdapter();
				SparseArray<String> texts = adapt.getAnswers();
				if (texts != null) {
					ProfileManager.getInstance().processInput(new InputItem[]{new InputItem(texts.get(1, ""), 1, 116)});
				}
			}
		}
		if (eval && listener != null) {
			listener.showPage(5);
		}
	}

	@Override
	public void onHardwareBack() {
		// Saving with false keeps the user's title without moving forward. The host is then told
		// count 4.
		super.onHardwareBack();
		hideKeyboard();
		saveAnswers(false);
		if (host3 != null) {
			host3.onCountSet(SosaTitleFragment.class.getName(), 4);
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

		// The back button, back icon and back label all behave like the hardware back key.
		if (view.getId() == ResourceIds.backButton || view.getId() == ResourceIds.backIcon || view.getId() == ResourceIds.backLabel) {
			onHardwareBack();
		}
		else if (view.getId() == ResourceIds.nextButton) {
			saveAnswers(true);
		}
	}

	/**
	 * Create the main view that will be displayed
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		DebugLogger.getInstance().log("STFUi_FG", "onCreateView --- START");

		//view height
		int screenHeight = 0;
		// The height defaults to 0 when there are no arguments or no VIEW_HEIGHT key.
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
		lblTitle.setText(readString(getActivity(), ResourceIds2.titleScreenHeading));
		lblTitle.setTextColor(getColorCompat(getActivity(), ColorIds.headerText));
		lblTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

		//header row
		ViewGroup mainRow = createBarLayout(getActivity(), ResourceIds.headerRow, getColorCompat(getActivity(), ColorIds.background), screenHeight, View.NO_ID);
		mainRow.addView(createListItemRow(getActivity(), readString(getActivity(), ResourceIds2.titleScreenLeftButton), this));
		mainRow.addView(lblTitle);
		mainRow.addView(createRightText(getActivity(), readString(getActivity(), ResourceIds2.rightButtonText), this));

		lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.BELOW, ResourceIds.headerSeparator);

		@SuppressWarnings("deprecation")
		ProgressBar progress = new ProgressBar(getActivity(), null, android.R.attr.progressBarStyleHorizontal, StringIds.horizontalProgress);
		progress.setId(ResourceIds.titleProgress);
		progress.setLayoutParams(lp);
		// With a max of 150 and progress of 10, the bar shows about 6.7% filled (10/150).
		progress.setMax(150);
		progress.setProgress(10);
		// Scaling changes only how the bar is drawn, tripling its visible thickness. Its measured
		// layout height stays the same.
		progress.setScaleY(3f);

		if (progress.getProgressDrawable() != null) {
			// mutate gives this bar its own drawable state. The colour filter then does not spread
			// to other views that share the same drawable.
			progress.getProgressDrawable().mutate();
			applyColorFilter(progress.getProgressDrawable(), getColorCompat(getActivity(), ColorIds.progressTint), 0);
		}

		//ITEMS
		lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.BELOW, ResourceIds.titleProgress);
		lp.addRule(RelativeLayout.ABOVE, ResourceIds.bottomBar);

		ListView lvItems = new ListView(getActivity());
		// This id must match the lookup in saveAnswers, or the answer is never saved.
		lvItems.setId(ResourceIds.titleList);
		lvItems.setLayoutParams(lp);

		//object to add to the list
		ApplicationForm form = ProfileManager.getInstance().getDetail2();
		ArrayList<FormField> fields = new ArrayList<FormField>();

		// A null or blank title (e.g. "   " after trim) gives prefix + " " + form id, or
		// prefix + " 0" with no form. A non-blank title is used untrimmed.
		String answer = readString(getActivity(), ResourceIds2.defaultTitlePrefix);
		if (form != null && form.getApplicationTitle() != null
				&& !"".equals(form.getApplicationTitle().trim())) {
			answer = form.getApplicationTitle();
		} else {
			answer = answer + " " + (form != null ? form.getId() : "0");
		}
		// The same answer is used as the field's value and, below, as text slot 1. saveAnswers
		// reads slot 1 back, so an unedited title is saved unchanged.
		fields.add(new OptionField(1, answer, true));

		//title
		SparseArray<String> texts = new SparseArray<String>();
		texts.put(1, answer);

		//load up an array and set to adapter
		QuestionAdapter aQuestions = new QuestionAdapter(getActivity(), fields, texts);
		lvItems.setAdapter(aQuestions);
		//end items

		//create the layout and add views
		ViewGroup layout = createColoredTaggedLayout(getActivity(), getColorCompat(getActivity(), ColorIds.background), this, "SosaTitleUiFG");
		layout.addView(mainRow);
		layout.addView(createActionRow(SosaTitleFragment.class.getName()));
		layout.addView(createPlainLayout(getActivity(), ResourceIds.headerSeparator, ResourceIds.headerRow));
		layout.addView(progress);
		layout.addView(lvItems);

		return layout;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		// Apart from the base behaviour, this only logs the new hidden state. It does not refresh
		// or save the answer.
		super.onHiddenChanged(hidden);
		DebugLogger.getInstance().log("STFUi_FG", "onHiddenChanged --- START, hidden:" + hidden);
	}

}
