/*
 * Builds a list screen of language entries from the stored application form and routes taps, edits
 * and deletes on those entries to the profile store and the hosting listener. onCreateView and
 * refreshList both fill an EntryAdapter from the same form through LanguageField. The list is
 * always looked up again by the addQuestionsList id, so the edit callback, evaluateDirection and
 * refreshList do nothing while the view is absent. Leaving the screen in either direction first
 * saves the two free-text slots held by the adapter; only the next button then moves on to page
 * 21.
 */
package app.sosa;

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
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import java.util.ArrayList;

import app.employment.ApplicationForm;
import app.fields.FormField;
import app.fields.InputItem;
import app.fields.LanguageField;
import app.form.EntryAdapter;
import app.profile2.BaseApplicationActions;
import app.profile2.ProfileManager;
import app.res3.AppResources.ColorIds;
import app.res3.AppResources.ResourceIds;
import app.res3.AppResources.ResourceIds2;
import app.util2.DebugLogger;

public class AddQuestionsFragment extends BaseSosaFragment implements OnClickListener {

	/**
	 * Builds the callback handed to each EntryAdapter. Each call to editEntry resolves pos against
	 * the live adapter, so pos must index that adapter's current items. Only LanguageField rows
	 * with view id 5 or 8 are acted on. Deleting updates the profile first and then removes the
	 * row and notifies the adapter, so the list stays in step with the stored form. Editing sets
	 * the selected language and then asks the listener for a field value.
	 */
	private BaseApplicationActions createEditListener() {
		return new BaseApplicationActions("SAQ_FG Listener") {

			@SuppressWarnings("unchecked")
			@Override
			public void editEntry(int pos, boolean bDelete) {
				// The base behaviour runs before any lookup, so it happens even when the view or
				// list is gone.
				super.editEntry(pos, bDelete);
				DebugLogger.getInstance().log(logTag, "editEntry --- language to update or delete, pos:" + pos + ", bDelete:" + bDelete);

				if (getView() != null && getView().findViewById(ResourceIds.addQuestionsList) != null) {
					DebugLogger.getInstance().log(logTag, "editEntry --- language --- FOUND LIST");

					ListView lv = (ListView)getView().findViewById(ResourceIds.addQuestionsList);
					if (lv.getAdapter() != null && lv.getAdapter() instanceof EntryAdapter) {
						// Rows of any other type, or null rows, fall through with no action.
						if (lv.getAdapter().getItem(pos) != null && lv.getAdapter().getItem(pos) instanceof LanguageField) {
							DebugLogger.getInstance().log(logTag, "editEntry --- language --- found field");

							LanguageField field = (LanguageField)lv.getAdapter().getItem(pos);
							if (field.getViewId() == 5 ) {
								if (bDelete) {
									DebugLogger.getInstance().log(logTag, "editEntry --- language LEVEL_OF_FLUENCY_RESPONSES_SPOKEN --- spoken delete");

									//update profile
									ProfileManager.getInstance().removeLanguage(18, field.getLanguage());

									//update UI
									EntryAdapter adapter = (EntryAdapter)lv.getAdapter();
									// This removes by position in the adapter's backing list. It
									// relies on pos still matching the row that getItem returned a
									// few lines above.
									adapter.getItems().remove(pos);
									adapter.notifyDataSetChanged();

								} else {
									DebugLogger.getInstance().log(logTag, "editEntry --- language --- LEVEL_OF_FLUENCY_RESPONSES_SPOKEN spoken edit, field:" + field.toString());
									// The selected language is set only when a listener exists.
									// Without one, the edit is ignored entirely.
									if (listener != null) {
										ProfileManager.getInstance().setSelectedLanguage(field.getLanguage());
										// Here view id 5 uses value 90, while a tap on the same
										// row in onItemClick uses 80.
										listener.setFieldValue(AddQuestionsFragment.class.getName(), 21, 90, field.getIndex());
									}
								}
							}
							else if (field.getViewId() == 8) {
								if (bDelete) {
									DebugLogger.getInstance().log(logTag, "editEntry --- language --- LEVEL_OF_FLUENCY_RESPONSES_WRITTEN written delete, field:" + field.toString());

									//update profile
									ProfileManager.getInstance().removeLanguage(19, field.getLanguage());

									//update UI
									EntryAdapter adapter = (EntryAdapter)lv.getAdapter();
									adapter.getItems().remove(pos);
									adapter.notifyDataSetChanged();
								} else {
									DebugLogger.getInstance().log(logTag, "editEntry --- language --- LEVEL_OF_FLUENCY_RESPONSES_WRITTEN written edit, field:" + field.toString());
									if (listener != null) {
										ProfileManager.getInstance().setSelectedLanguage(field.getLanguage());
										// For a view id 8 edit this uses 70, while onItemClick
										// uses 60.
										listener.setFieldValue(AddQuestionsFragment.class.getName(), 21, 70, field.getIndex());
									}
								}
							}
						}
					}
				}
			}
		};
	}

	@Override
	public void onHardwareBack() {
		// The order matters. The keyboard is hidden and the text slots are saved before the host
		// is told the count, so nothing typed is lost on going back.
		super.onHardwareBack();
		hideKeyboard();
		// Passing false saves the text slots but skips the move to page 21.
		evaluateDirection(false);
		if (host3 != null) {
			host3.onCountSet(AddQuestionsFragment.class.getName(), 20);
		}
	}

	/**
	 * Copies the adapter's text slots 9 and 11 into the profile as two separate InputItems, each
	 * call carrying one item. A missing slot is saved as "". When bForward is true it then asks
	 * the listener for page 21. If the view or adapter is missing, nothing is saved, but the move
	 * to the next page still happens.
	 */
	protected void evaluateDirection(boolean bForward) {
		DebugLogger.getInstance().log("SAQ_FG", "evaluateDirection ---  START:");
		
		if (getView() != null && getView().findViewById(ResourceIds.addQuestionsList) != null) {
			ListView lv = (ListView)getView().findViewById(ResourceIds.addQuestionsList);
			if (lv.getAdapter() != null && lv.getAdapter() instanceof EntryAdapter) {
				EntryAdapter adapter = (EntryAdapter)lv.getAdapter();
				
				SparseArray<String> texts = adapter.getTexts();
				if (texts != null) {
					String strSkill = texts.get(9, "");
					String strOther = texts.get(11, "");
					DebugLogger.getInstance().log("SAQ_FG", "evaluateDirection --- other:" + (strOther != null ? strOther : "") + ", strSpecialSkills:" + (strSkill != null ? strSkill : ""));
					
					// The two slots are saved even when they are empty, so clearing a box clears
					// the stored value.
					ProfileManager.getInstance().processInput(new InputItem[]{new InputItem(strSkill, 9, 118)});//special skills
					ProfileManager.getInstance().processInput(new InputItem[]{new InputItem(strOther, 11, 127)});//other
				}
			}
		}
		
		if (bForward) {
			DebugLogger.getInstance().log("SAQ_FG", "evaluateDirection ---  validate");
			if (listener != null) {
				listener.showPage(21);
			}
		}
	}

	/* 
	 * Refreshes the list of entries from the profile
	 */
	public void refreshList() {
		// Builds the field list and texts fresh from the current form on every call.
		DebugLogger.getInstance().log("SAQ_FG", "updateUI ---  START:");

		//update language list
		if (getView() != null && getView().findViewById(ResourceIds.addQuestionsList) != null) {
			ApplicationForm form = ProfileManager.getInstance().getDetail2();
			ListView lv = (ListView)getView().findViewById(ResourceIds.addQuestionsList);
			ArrayList <FormField> fields = LanguageField.getFieldList(form);
			SparseArray<String> texts = LanguageField.getSparseFields(form);

			// An existing EntryAdapter is cleared and refilled. In that branch the texts array is
			// not used, so the adapter keeps its own text slots. Only a newly created adapter is
			// given texts from the form.
			if (lv.getAdapter() != null && lv.getAdapter() instanceof EntryAdapter) {
				DebugLogger.getInstance().log("SAQ_FG", "updateUI --- notifyDataSetChanged");
				EntryAdapter adapt = (EntryAdapter)lv.getAdapter();
				adapt.clear();

				adapt.replaceItems(false, fields);
			} else {
				DebugLogger.getInstance().log("SAQ_FG", "updateUI --- set adapter");
				lv.setAdapter(new EntryAdapter(getActivity(), fields, createEditListener(), texts));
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

		// Each of the three back views leads to the same path as the hardware back key.
		if (view.getId() == ResourceIds.backButton || view.getId() == ResourceIds.backIcon || view.getId() == ResourceIds.backLabel) {
			onHardwareBack();
		}
		else if (view.getId() == ResourceIds.nextButton) {
			evaluateDirection(true);
		}
	}

	/**
	 * Create the main view that will be displayed
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		//view height
		int screenHeight = 0;
		// With no arguments, or no VIEW_HEIGHT key, the height stays 0, which is Bundle.getInt's
		// default.
		if (getArguments() != null) {
			screenHeight = getArguments().getInt("VIEW_HEIGHT");
		}

		//layout params
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// These centring rules apply only to the title label. The variable is reused for the list
		// further down.
		lp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

		//title label
		TextView lblTitle = new TextView(getActivity());
		lblTitle.setGravity(Gravity.CENTER);
		lblTitle.setId(ResourceIds.headerTitle);
		lblTitle.setLayoutParams(lp);
		lblTitle.setText(readString(getActivity(), ResourceIds2.addQuestionsHeading));
		lblTitle.setTextColor(getColorCompat(getActivity(), ColorIds.headerText));
		lblTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

		//header row
		ViewGroup mainRow = createBarLayout(getActivity(), ResourceIds.headerRow, getColorCompat(getActivity(), ColorIds.background), screenHeight, View.NO_ID);
		mainRow.addView(lblTitle);
		// The fragment itself is the click handler for both header buttons, and onClick tells them
		// apart by view id.
		mainRow.addView(createListItemRow(getActivity(), readString(getActivity(), ResourceIds2.addQuestionsLeftButton), this));
		mainRow.addView(createRightText(getActivity(), readString(getActivity(), ResourceIds2.rightButtonText), this));

		//list of entries
		//get the profile and populate
		ApplicationForm form = ProfileManager.getInstance().getDetail2();
		ArrayList <FormField> fields = LanguageField.getFieldList(form);
		SparseArray<String> texts = LanguageField.getSparseFields(form);

		lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.BELOW, ResourceIds.headerSeparator);
		lp.addRule(RelativeLayout.ABOVE, ResourceIds.bottomBar);

		ListView lvItems = new ListView(getActivity());
		// This id must stay unique and match the one used in editEntry, evaluateDirection and
		// refreshList, since those find the list by it.
		lvItems.setId(ResourceIds.addQuestionsList);
		lvItems.setLayoutParams(lp);

		//load up an array and set to adapter
		EntryAdapter aElements = new EntryAdapter(getActivity(), fields, createEditListener(), texts);
		lvItems.setAdapter(aElements);

		// Routes a tap on a LanguageField row by its view id. Rows 1, 2, 3, 6 and 10 add an entry.
		// Rows 4 and 5 request value 80. Rows 7 and 8 request value 60. Any other id is ignored.
		lvItems.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> lvItems, View view, int pos,
					long id) {
				if (lvItems != null && lvItems.getCount() != 0 &&
						lvItems.getItemAtPosition(pos) != null && lvItems.getItemAtPosition(pos) instanceof LanguageField) {
					LanguageField field = (LanguageField)lvItems.getItemAtPosition(pos);
					
					// View id 10 is handled before the switch, which sends it to its default
					// branch.
					if (field.getViewId() == 10) {
						if (listener != null) {
							listener.addEntry(AddQuestionsFragment.class.getName(), 21, field.getIndex());
						}
					}
					switch (field.getViewId()) {
					case 1:
					case 2:
					case 3:
					case 6:
						if (listener != null) {
							listener.addEntry(AddQuestionsFragment.class.getName(), 21, field.getIndex());
						}
						break;
					case 7:
						//written, no language selected
						ProfileManager.getInstance().setSelectedLanguage(null);
						if (listener != null) {
							listener.setFieldValue(AddQuestionsFragment.class.getName(), 21, 60, field.getIndex());
						}
						break;
					case 8:
						//written
						if (listener != null) {
							listener.setFieldValue(AddQuestionsFragment.class.getName(), 21, 60, field.getIndex());
						}
						break;
					case 4:
						//spoken, no language selected
						ProfileManager.getInstance().setSelectedLanguage(null);
						if (listener != null) {
							listener.setFieldValue(AddQuestionsFragment.class.getName(), 21, 80, field.getIndex());
						}
						break;
					case 5:
						//spoken
						if (listener != null) {
							listener.setFieldValue(AddQuestionsFragment.class.getName(), 21, 80, field.getIndex());
						}
						break;
					default:
						break;
					}
				}
			} 
		});
		//end items

		//create the layout and add views
		ViewGroup layout = createColoredTaggedLayout(getActivity(), getColorCompat(getActivity(), ColorIds.background), this, "SosaAddQuestionsFG");
		layout.addView(mainRow);
		layout.addView(createActionRow(AddQuestionsFragment.class.getName()));
		layout.addView(createPlainLayout(getActivity(), ResourceIds.headerSeparator, ResourceIds.headerRow));
		layout.addView(lvItems);

		return layout;
	}
}
