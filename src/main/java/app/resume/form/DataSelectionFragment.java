/*
 * Shows a searchable list of detail items and reports the user's pick to the fragment listener.
 * onCreateView reads the selection code and builds the header, a search box, an optional letter
 * index and an empty main list. onActivityCreated then picks the key and the remembered selection
 * and calls loadData. loadData fetches a bundle on a background thread and, on the UI thread,
 * stores it, marks the rows that match selectedData and installs a new list adapter. Typing
 * filters the stored bundle, index taps scroll the list, and row actions go through the row
 * listener to selectOrRemoveData.
 */
package app.resume.form;

import app.R;
import app.ui2.ItemTextAdapter;
import app.lookup.FormUtils;
import app.dialog.RowListener;
import app.adapter.DetailListAdapter;
import app.util2.DebugLogger;
import app.util2.LocaleUtils;
import app.util2.ResourceHelper;
import app.util2.AppConfig;
import app.ui3.LayoutFactory;
import app.layout.DrawableUtils;
import app.data.MenuItemData;
import app.storage.DetailDataLoader;
import app.text.TextChecks;

import android.animation.LayoutTransition;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranetro.common.services.core.detail.DetailData;
import com.dranetro.common.services.core.detail.DetailDataBundle;
import com.dranetro.common.services.geography.model.LocationData;
import com.dranetro.common.services.occ.model.OnetData;
import com.dranetro.common.services.occ.model.SocData;
import com.dranetro.common.services.storage.model.KeyValueSort;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

/**
 *	lets the user pick one item of a long list, filtered by typed text or by first letter
 */
public class DataSelectionFragment extends FormFragment implements View.OnClickListener {

	/**
	 * The value remembered from the arguments; loadData compares each loaded item against it to
	 * decide which rows start selected.
	 */
	private DetailData selectedData = null;
	/**
	 * The last bundle accepted by loadData; filterList rebuilds the list from it, so typing has no
	 * effect until a load has succeeded.
	 */
	private DetailDataBundle dataBundle = null;
	/**
	 * Read from the arguments in onCreateView, -1 when there are none; selectOrRemoveData switches
	 * it to 17 when a SocData row is picked.
	 */
	private int selectionCode = -1;

	/**
	 * Rebuilds the main list from the full stored bundle rather than from the rows now shown, so
	 * widening or clearing the query brings back rows an earlier query removed.
	 */
	private void filterList(String s) {

		if ((getView() == null) || (getView().findViewById(R.id.data_selection_form_list) == null)) {
			return;
		}
		if ((dataBundle == null) || (dataBundle.getKeyValueData() == null) || (dataBundle.getKeyValueData().size() == 0)) {
			return;
		}

		ListView detailsLv = (ListView) getView().findViewById(R.id.data_selection_form_list);

		if ((detailsLv.getAdapter() != null) && (detailsLv.getAdapter() instanceof DetailListAdapter)) {

			DetailListAdapter adp = (DetailListAdapter) detailsLv.getAdapter();

			ArrayList<DetailData> items = new ArrayList<DetailData>();

			// A null or blank query restores every item of the bundle.
			if ((s == null) || "".equals(s.trim())) {

				items.addAll(dataBundle.getKeyValueData());

			} else {
				for (DetailData kvd :dataBundle.getKeyValueData()) {

					// Items with a null or blank key are skipped because the match below reads the
					// key.
					if ((kvd.getKey() == null) || "".equals(kvd.getKey().trim())) {
						continue;
					}

					// The match is a case-insensitive substring test on the key against the
					// trimmed query. For example, " Ca" becomes "ca" and matches both "Cabinet
					// maker" and "Pecan".
					if (kvd.getKey().toLowerCase(Locale.US).contains(s.toLowerCase(Locale.US).trim())) {
						items.add(kvd);
					}
				}
			}

			// Sorting is skipped when nothing matches, and the adapter is then given an empty
			// list.
			if (items.size() > 0) {
				Collections.sort(items, new KeyValueSort(true));
			}

			adp.updateItems(true, (adp.getCount() > 0), items);
		}
	}

	/**
	 *	return a listener for the rows of the main list
	 *
	 * @return
	 */
	private RowListener createSelectionListener() {

		// The same listener is given to the empty adapter built in onCreateView and to each
		// adapter built in loadData, so row actions reach selectOrRemoveData whichever adapter is
		// showing.
		return new RowListener() {

			// Only SocData items are handled here, and they are always treated as selected; other
			// types are ignored.
			@Override public void setSelection(Object dt) {

				if ((dt != null) && (dt instanceof SocData)) {

					selectOrRemoveData(true, (SocData) dt);

				}
			}

			/**	code 1 selects the row matching the given item, any other code unselects it
			 *
			 * @param id	action code
			 * @param dt	item the action applies to
			 */
			@Override public void updateSelection(int id, Object dt) {

				// Ignored when there is no item or the list view no longer exists, for example
				// after the view has been destroyed.
				if ((dt == null) || (getView() == null) || (getView().findViewById(R.id.data_selection_form_list) == null)) {
					return;
				}

				ListView lv = (ListView) getView().findViewById(R.id.data_selection_form_list);

				if ((lv.getAdapter() == null) || (lv.getAdapter().getCount() == 0) ||
						!(lv.getAdapter() instanceof DetailListAdapter)) {
					return;
				}

				// Only these three item types take part in row selection.
				if (!((dt instanceof OnetData) || (dt instanceof SocData) || (dt instanceof LocationData))) {
					return;
				}

				DetailData ddt = (DetailData) dt;

				if (!(ddt.isValid())) {
					return;
				}

				// Walks every row currently shown, so at most the rows that match the item end up
				// selected; every other row is cleared.
				for (int i =0; i < lv.getAdapter().getCount(); i++) {

					if ((lv.getAdapter().getItem(i) == null) || !(lv.getAdapter().getItem(i) instanceof DetailData)) {
						continue;
					}
					DetailData kvd = (DetailData) lv.getAdapter().getItem(i);

					if (!(kvd.isValid())) {
						continue;
					}

					// Rows match by their data value, trimmed and compared without case. Each
					// matching row takes the state given by the code and is also reported through
					// selectOrRemoveData.
					if (kvd.getData().toLowerCase(Locale.US).trim().equals(ddt.getData().toLowerCase(Locale.US).trim())) {
						kvd.setAsSelected((id == 1));
						selectOrRemoveData((id == 1), kvd);
					} else {
						kvd.setAsSelected(false);
					}
				}

				((DetailListAdapter) lv.getAdapter()).notifyDataSetChanged();
			}

			@Override public void onResetToggled(String tag) {

			}
		};
	}

	/**
	 * Acts differently by item type. A SocData pick reloads the list one level down. An OnetData
	 * or LocationData pick, or its removal, is handed to the listener.
	 */
	private void selectOrRemoveData(boolean selected, Object data) {

		if (data == null) {
			return;
		}

		addFragmentTrace("|selectOrRemoveData");
		DebugLogger.getInstance().log("RDSFG", "ods --- dt:" + data.toString());

		if (data instanceof SocData) {

			SocData dt = (SocData) data;

			if (!(dt.isValid())) { return; }

			// From this point the fragment works as code 17, and a later LocationData action
			// reports under 17 as well.
			selectionCode = 17;

			// The chosen item's data value becomes the key of the next list, and that list
			// replaces the current one when it loads.
			loadData(selectionCode, dt.getData());

		} else if (data instanceof OnetData) {

			OnetData dt = (OnetData) data;

			// Always reported under code 17; on removal an OnetData with empty strings is sent in
			// place of the item.
			if (listener != null) {
				listener.applyValue(17, dt.getData(), (!selected ? new OnetData("","") : data));
			}

		} else if (data instanceof LocationData) {

			LocationData dt = (LocationData) data;

			if (!(dt.isValid())) { return; }

			// On removal, the listener gets "false" and a LocationData that keeps the key and
			// master key (blank when null) but has empty data, tagged with the current code.
			if (!selected) {

				if (listener != null) {
					listener.applyValue(selectionCode, String.valueOf(false), new LocationData(((dt.getKey() != null) ? dt.getKey() : ""), "",
								((dt.getMasterKey() != null) ? dt.getMasterKey() :"" ), selectionCode));
				}

			} else if (listener != null) {
				// On selection, the listener gets "true" and the item itself under the current
				// code.
				listener.applyValue(selectionCode, String.valueOf(true), data);
			}
		}
	}

	/**
	 * Moves the main list to the first row whose trimmed key starts with the given letter,
	 * ignoring case; if no row matches, the list stays where it is.
	 */
	private void scrollToLetter(String letter)  {

		if ((letter == null) || "".equals(letter.toLowerCase(Locale.US).trim())) {
			return;
		}
		if ((getView() == null) || (getView().findViewById(R.id.data_selection_form_list) == null)) {
			return;
		}

		ListView lv = (ListView) getView().findViewById(R.id.data_selection_form_list);

		if ((lv == null) || (lv.getAdapter() == null) || (lv.getAdapter().getCount() == 0) ||
				!(lv.getAdapter() instanceof DetailListAdapter)) {
			return;
		}

		int position = -1;

		// The scan runs in list order, which loadData and filterList sort first, so the first hit
		// is the earliest such row in that order.
		for (int i = 0; i < lv.getCount(); i++) {

			if (lv.getAdapter().getItem(i) == null) {
				continue;
			}
			DetailData kvd = (DetailData) lv.getAdapter().getItem(i);

			if ("".equals(kvd.getKey().trim()) || (kvd.getKey().trim().length() == 0)) {
				continue;
			}

			// Only the key's first character is compared, so a multi-character index entry never
			// matches.
			if (letter.toLowerCase(Locale.US).equals(kvd.getKey().toLowerCase(Locale.US).trim().substring(0, 1))) {
				position = i;
				break;
			}
		}

		if (position != -1) {
			lv.setSelection(position);
		}
	}

	/**
	 * Only code 17 changes the labels: the search hint takes the label with the flag set to true
	 * and the header prompt takes it with the flag set to false, the same calls onCreateView made
	 * for the starting code.
	 */
	private void updateHintLabels(int code) {

		String labelText;
		if (code == 17) {

			if ((getView() != null) && (getView().findViewById(R.id.form_data_selection_input) != null)) {
				labelText = FormUtils.getLabelWithPrefix(getActivity(), code, true);
				((EditText) getView().findViewById(R.id.form_data_selection_input)).setHint(labelText);
			}

			if ((getView() != null) && (getView().findViewById(R.id.data_selection_form_prompt_lbl) != null)) {
				labelText = FormUtils.getLabelWithPrefix(getActivity(), code, false);
				((TextView) getView().findViewById(R.id.data_selection_form_prompt_lbl)).setText(labelText);
			}
		}
	}

	/**
	 * The hardware back key and the header and footer buttons all end in goBack.
	 */
	@Override public void onHardwareBack() {

		super.onHardwareBack();

		goBack();
	}



	@Override
	public void onActivityCreated(Bundle savedState) {
		super.onActivityCreated(savedState);

		// selectionCode is read from the arguments in onCreateView, so this method relies on onCreateView having run
		// first; otherwise the code is still -1 and loadData falls back to the entire-state key.
		String lbl = ((getArguments() != null) ? getArguments().getString("data_selection_key", ResourceHelper.readString(getActivity(), R.string.src_job_filter_location_entire_state_named)) : null);
		// The value missing gives null here, while no arguments at all gives an empty string; both
		// fall through to the plain path below.
		String scd = ((getArguments() != null) ? getArguments().getString("data_value") : "");

		DebugLogger.getInstance().log("RNIFG", "ost --- scd:" + ((scd != null) ? scd : ""));

		//	for code 16, a value passing the check is loaded by its first two characters
		if (selectionCode == 16) {

			// Code 16 takes this path only for a trimmed value of at least two characters that
			// passes TextChecks.isNumeric.
			if ((scd != null) && !"".equals(scd.trim()) && (scd.trim().length() >= 2) && TextChecks.isNumeric(scd.trim())) {

				// The remembered data becomes the first two characters, and the type-16 branch of
				// loadData later marks rows against them. For example, "151131" becomes "15".
				selectedData = new DetailData(lbl, scd, scd.trim().substring(0, 2), false, selectionCode);

				DebugLogger.getInstance().log("RNIFG", "ost --- scd:" + scd.substring(0, 2));
				// The early return skips the load by label below, so only one loadData call is
				// made on this path.
				loadData(selectionCode, scd.trim().substring(0, 2));
				return;
			} else {

				selectedData = new DetailData(lbl, scd);
			}

		} else {

			selectedData = new DetailData(lbl, scd);
		}

		selectedData = new DetailData(lbl, scd);
		loadData(selectionCode, lbl);
	}

	/**	handle the button actions that close this fragment
	 *
	 * @param v  View that triggered the action
	 */
	@Override
	public void onClick(View v) {

		// Only the two header bar buttons and the footer close button close the fragment.
		if (v == null) {
			return;
		}

		if ((v.getId() == R.id.base_header_bar_left_btn) || (v.getId() == R.id.base_header_bar_right_btn) || (v.getId() == R.id.base_footer_control_bar_close_btn)) {

			addFragmentTrace("|backFromDataSelect");

			goBack();
		}
	}


	/**	builds the header bar, the search entry box, the letter index and the list
	 *
	 * @param inflater activity's layout controller
	 * @param container (may be null) container for fragment
	 * @param savedState (may be null) saved state for fragment
	 * @return the root view of the fragment
	*/
	 @Override
	 public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {

		// This must run before onActivityCreated, which branches on the code and passes it to
		// loadData.
		selectionCode = (getArguments() != null) ? getArguments().getInt("data_selection_code") : -1;

		DebugLogger.getInstance().log("RDSFG", "ocv --- dsc:" + selectionCode);

		RelativeLayout.LayoutParams rParams = null;

		float dp = AppConfig.getInstance().getDensity();

	    int padding = DrawableUtils.scaleDimension(1, dp);

		ViewGroup header = LayoutFactory.createBarLayout(getActivity(), R.id.base_header_bar, DrawableUtils.getColorCompat(getActivity(), R.color.form_background),
				LayoutFactory.getViewHeight(getActivity(), R.id.base_header_bar_height), View.NO_ID);

		// The same label with the flag set to false is later used as the header prompt by
		// updateHintLabels.
		String title = FormUtils.getLabelWithPrefix(getActivity(), selectionCode, false);

		// Colons are stripped from the title, so "Location:" becomes "Location".
		if (title.contains(":")) {
			title = title.replace(":", "");
		}


		header.addView(LayoutFactory.createCenteredText(getActivity(), R.id.data_selection_form_prompt_lbl, DrawableUtils.getDefaultColor(getActivity()),
		   title, DrawableUtils.getColorCompat(getActivity(), R.color.form_background)));

		header.addView(LayoutFactory.createListItemRow(getActivity(), ResourceHelper.readString(getActivity(), R.string.core_action_done), this));

		//	search entry box below the header bar
		rParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		rParams.addRule(RelativeLayout.BELOW, R.id.base_header_bar);

		RelativeLayout inputSection = LayoutFactory.createBorderedLayout(getActivity(), R.id.data_selection_form_input_sect, 2013265919, rParams);

		inputSection.setPadding(padding, DrawableUtils.scaleDimension(10, AppConfig.getInstance().getDensity()), padding, DrawableUtils.scaleDimension(10, AppConfig.getInstance().getDensity()));

		EditText et = new EditText(getActivity());
		et.setBackgroundColor(DrawableUtils.getColorCompat(getActivity(), R.color.form_background));
		et.setId(R.id.form_data_selection_input);
		et.setInputType(InputType.TYPE_CLASS_TEXT);
		et.setLines(1);
		et.setMaxLines(1);
		et.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		et.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
		String hint = FormUtils.getLabelWithPrefix(getActivity(), selectionCode, true);
		et.setHint(hint);
		rParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		et.setLayoutParams(rParams);
		// Filtering runs after every edit, against the bundle stored by the last load.
		et.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int i, int i2, int i3) { }

			@Override
			public void onTextChanged(CharSequence s, int i, int i2, int i3) { }

			@Override
			public void afterTextChanged(Editable s) {

				if (s == null) {
					return;
				}

				filterList(s.toString());
			}
		});

		inputSection.addView(et);

		//	the letter index is not shown for code 13
		boolean hide = ((selectionCode == 13));

		RelativeLayout scrollSection = null;

		// The index lists the entries of the alphabet resource with blank entries dropped, and
		// each tap scrolls the main list.
		if (!(hide)) {

			String sortItems[] = ResourceHelper.readStringArray(getActivity(), R.array.sort_alphabet);

			ArrayList<String> a = new ArrayList<String>();

			if (sortItems.length > 0) {
				for (String s : sortItems) {
					if ((s == null) || "".equals(s.trim())) {
						continue;
					}
					a.add(s);
				}
			}

			rParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			rParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
			ListView lv = new ListView(getActivity());
			lv.setBackgroundColor(DrawableUtils.getColorCompat(getActivity(), R.color.form_background));
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {

					if ((adapterView == null) || (adapterView.getAdapter() == null) || !(adapterView.getAdapter() instanceof ItemTextAdapter)) {
						return;
					}

					addFragmentTrace("|selectSortOption");

					if ((adapterView.getAdapter().getItem(pos) == null) || !(adapterView.getAdapter().getItem(pos) instanceof String)) {
						return;
					}

					// The tapped entry goes to scrollToLetter unchanged, so entries are expected
					// to be single letters.
					scrollToLetter((String) adapterView.getAdapter().getItem(pos));
				}
			});
			lv.setLayoutParams(rParams);

			if (getActivity() != null) {
				ItemTextAdapter adp = new ItemTextAdapter(getActivity(), a);
				lv.setAdapter(adp);
			}

			// The index column is 50 pixels wide with no density scaling and fills the height
			// below the search box.
			rParams = new RelativeLayout.LayoutParams(50, -1);
			rParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			rParams.addRule(RelativeLayout.BELOW, R.id.data_selection_form_input_sect);

			scrollSection = new RelativeLayout(getActivity());
			scrollSection.setId(R.id.data_section_scroll_sect);
			scrollSection.setLayoutParams(rParams);
			scrollSection.addView(lv);
		}

		// The main list sits below the search box and, when the index is shown, to its left.
		ListView lv = new ListView(getActivity());
		lv.setId(R.id.data_selection_form_list);
		lv.setBackgroundColor(DrawableUtils.getColorCompat(getActivity(), R.color.form_background));
		rParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		rParams.addRule(RelativeLayout.BELOW, R.id.data_selection_form_input_sect);

		if (!(hide)) {
			rParams.addRule(RelativeLayout.LEFT_OF, R.id.data_section_scroll_sect);
		}

		lv.setLayoutParams(rParams);
		lv.setLayoutTransition(new LayoutTransition());
		// The list starts empty and waits for loadData to install a filled adapter.
		lv.setAdapter(new DetailListAdapter(getActivity(), new ArrayList<DetailData>(), selectionCode, createSelectionListener()));

		// The tag given here is the same one goBack passes to the listener.
		RelativeLayout root = LayoutFactory.createColoredTaggedLayout(getActivity(), -2040363, this, "ResumeDataSelectionFG");
		root.addView(header);
		root.addView(inputSection);

		if (scrollSection != null) {
			root.addView(scrollSection);
		}

		root.addView(lv);

		root.setAnimation(DrawableUtils.createSlideFromRight(getActivity(), null, new int[]{750, 250, DrawableUtils.getColorCompat(getActivity(), R.color.default_color)}));

		return root;
	}

	/**
	 * Closing is left to the listener, which is given this fragment's root tag.
	 */
	protected void goBack() {

		if (listener != null) {
			// The tag matches the one given to the root layout in onCreateView.
			listener.isFlagSet("ResumeDataSelectionFG");
		}
	}

	/**	loads the list for the given key on a background thread, then shows it
	 *    and marks the items matching the current selection
	 *
	 * @param c   selection code
	 * @param sbn key of the list to load
	 */
	public void loadData(final int c, String sbn) {

		// The request below uses the selectionCode field, not c; c only decides whether the
		// fallback key is used.
		DebugLogger.getInstance().log("RDSFG", "bc --- START c:" + c + ", sk" + ((sbn != null) ? sbn : ""));

		// A code of -1 or a blank key falls back to the entire-state label.
		if ((c == -1) || (sbn == null) || "".equals(sbn.trim())) {
			sbn = ResourceHelper.readString(getActivity(), R.string.src_job_filter_location_entire_state_named);
		}

		if (listener != null) {
			// The status opened here is closed by onCancel once results reach the UI thread.
			listener.onStatus(true, true, "");
		}

		final MenuItemData request = new MenuItemData(sbn, LocaleUtils.isSpanish(), selectionCode);

		new Thread(new Runnable() {
			@Override
			public void run() {
				// The loader runs off the UI thread. With no activity or application context, an
				// empty bundle takes its place.
				final DetailDataBundle loadedBundle = ((getActivity() != null) && (getActivity().getApplicationContext() != null)) ?
						new DetailDataLoader(getActivity().getApplicationContext(), request).gatherFilterData(true, false) : new DetailDataBundle();

				// Results are posted only while getActivity() is non-null; otherwise the status started
				// above is never ended with onCancel.
				if (getActivity() == null) {
					return;
				}

				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {

						if (listener != null) {
							listener.onCancel();
						}

						// A bundle with no item list is dropped and the current list and stored
						// bundle are kept, though the status has already been closed above.
						if ((getView() == null) ||
								(getView().findViewById(R.id.data_selection_form_list) == null) ||
								((loadedBundle == null) || (loadedBundle.getKeyValueData() == null))) {
							return;
						}

						// Storing the bundle first lets filterList use it from now on.
						dataBundle = loadedBundle;
						final int type = loadedBundle.getType();

						ListView lv = (ListView) getView().findViewById(R.id.data_selection_form_list);

						ArrayList<DetailData> data = new ArrayList<DetailData>();

						// The displayed copy holds the same item objects as the bundle, so the
						// selection flags set on bundle items below appear in the list. With no
						// items, no flags are changed.
						if (loadedBundle.getKeyValueData() != null && loadedBundle.getKeyValueData().size() > 0) {
						 for (DetailData kvd : loadedBundle.getKeyValueData()) {

							 if (kvd == null) {
								 continue;
							 }

							 data.add(kvd);
						 }

						Collections.sort(data, new KeyValueSort(true));

						// The way rows are matched against selectedData depends on the bundle's
						// type, not on the code passed in.
						switch(type) {
							case 16 :

							   // Type 16 compares only the first two characters of the remembered
							   // value with each SocData item's trimmed data. With "151131", the
							   // item whose data is "15" is selected. A blank remembered value
							   // clears every row.
							   if ((selectedData != null) && (selectedData.getData() != null) && !"".equals(selectedData.getData().trim())) {
								if ((selectedData.getData().trim().length() >= 2)) {

									String ssc = selectedData.getData().trim().substring(0, 2);

									for (DetailData kvd : loadedBundle.getKeyValueData()) {

										if ((kvd == null) || !(kvd.isValid()) || !(kvd instanceof SocData)) {
											continue;
										}

										if (kvd.getData().trim().equals(ssc)) {
											kvd.setAsSelected(true);
										} else {
											kvd.setAsSelected(false);
										}
									}
								}
							} else {
								for (DetailData kvd : loadedBundle.getKeyValueData()) {
									if (kvd == null) {
										continue;
									}

									kvd.setAsSelected(false);
								}
							}

							break;
							default :

							   // Other types need a non-blank remembered value, then select rows
							   // whose data matches it after trimming and ignoring case; without
							   // that value, flags are left as loaded.
							   if ((selectedData == null) || (selectedData.getData() == null) || "".equals(selectedData.getData().trim())) {
								break;
							}

							for (DetailData kvd : loadedBundle.getKeyValueData()) {

								if (kvd == null) {
									continue;
								}

								if ((kvd.getData() != null) && !"".equals(kvd.getData().trim()) &&
										kvd.getData().toLowerCase(Locale.US).trim().equals(selectedData.getData().toLowerCase(Locale.US).trim())) {
									kvd.setAsSelected(true);
								} else {
									kvd.setAsSelected(false);
								}
							}

							break;
						   case 17 :

							   // Type 17 requires a valid remembered item and then compares data
							   // exactly, with case and spaces counting.
							   if ((selectedData == null) || !(selectedData.isValid())) {
								   break;
							   }

							   for (DetailData kvd : loadedBundle.getKeyValueData()) {

								   if ((kvd == null) || !(kvd.isValid())) {
									   continue;
								   }

								   if (kvd.getData().equals(selectedData.getData())) {
									   kvd.setAsSelected(true);
								   } else {
									   kvd.setAsSelected(false);
								   }
							   }

							   break;
						}
						}

						// Only type 17 refreshes the hint labels, because it is the type that
						// selectOrRemoveData switches to.
						if (type == 17) {
							updateHintLabels(type);
						}

						// A new adapter replaces the old one, so any query in the search box is no
						// longer applied until the text changes again.
						lv.setAdapter(new DetailListAdapter(getActivity(), data, type, createSelectionListener()));
					}
				});

			}
		}).start();
	}
}
