/*
 * Builds a picker screen entirely in code: a header bar with a label and a Close row, an optional
 * text filter, an optional letter index, and a ListView backed by a DetailListAdapter. The
 * "DetailDataBundle" argument supplies the items and a type code, kept in dataType, which picks
 * the label, the header rows and the rule for matching and marking items. onCreateView creates the
 * list with an empty adapter, onResume fills it through populateList, and the filter and letter
 * index then work on that same list. The RowListener given to the adapter forwards picks to the
 * host's CompositeListener, which is the attached Context. onClick submits: ONET picks are
 * collected and sent first, then the host is notified. Each list helper finds the ListView by id
 * and returns quietly when the view or adapter is not ready.
 */
package app.search;

import app.util2.AppConfig;
import app.util2.DebugLogger;
import app.util2.ResourceHelper;
import app.util2.SearchState;

import app.adapter.DetailListAdapter;

import app.dialog.RowListener;

import app.layout.DrawableUtils;

import app.login.BaseFragment;

import app.nav.CompositeListener;

import app.res3.R;
import app.res3.ResourceIds;

import app.text.TextChecks;

import app.ui2.ItemTextAdapter;

import app.ui3.LayoutFactory;

import android.animation.LayoutTransition;
import android.content.Context;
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
import android.widget.RelativeLayout.LayoutParams;

import com.dranetro.common.services.core.detail.DetailData;
import com.dranetro.common.services.core.detail.DetailDataBundle;
import com.dranetro.common.services.core.detail.DetailDataHeader;
import com.dranetro.common.services.geography.model.LocationData;
import com.dranetro.common.services.occ.model.MocData;
import com.dranetro.common.services.occ.model.OnetData;
import com.dranetro.common.services.occ.model.SocData;
import com.dranetro.common.services.storage.model.KeyValueSort;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 *
 * <dl>
 *   <dt>Description:</dt>
 *   <dd>Fragment for selecting a data point from a list</dd>
 * </dl>
 *
 */
public class DataSelectionFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * <dl>
	 *   <dd>Fragment Tag</dd>
	 * </dl>
	 */
	protected String fragmentTag = "DataSelectionFG";

	/**
	 * <dl>
	 *   <dd>Holds DetailDataBundle asset</dd>
	 * </dl>
	 */
	private DetailDataBundle dataBundle = null;

	/**
	 * <dl>
	 *   <dd>What data point selection type is being accessed</dd>
	 * </dl>
	 */
	protected int dataType = 0;

	/**
	 * <dl>
	 *   <dd>Fragment Interface listener object</dd>
	 * </dl>
	 */
	protected CompositeListener listener = null;

	/**
	 * <dl>
	 *   <dd>Is this directed to calculate a search locale from geolocation point?</dd>
	 * </dl>
	 */
	private boolean geolocationSearch = false;

	/**
	 * <dl>
	 *   <dd>RowListener listening to note when a data object has changed state</dd>
	 * </dl>
	 */
	private RowListener createDataListener() {
		// Each call makes a new callback object. setSelection forwards a picked object to the
		// host, updateSelection marks or clears rows in the list, and onResetToggled handles the
		// select-all header row. All three read dataType and listener when they run, not when the
		// callback is created.
		return new RowListener() {
			@Override
			public void setSelection(Object input) {
				// The type checks run in order: LocationData, then MocData, then SocData. Any
				// other type, OnetData included, falls through without a callback.
				if (input == null)
					return;

				if (input instanceof LocationData) {
					DebugLogger.getInstance().log("DSFG", "ods --- ld");
					// The geolocationSearch flag from the arguments is passed on only for the zip
					// type (13); every other location type sends false.
					if (dataType == 13) { // zip
						if (listener != null)
							listener.onLocationLoaded(dataType, geolocationSearch, (LocationData) input);
					} else {
						if (listener != null)
							listener.onLocationLoaded(dataType, false, (LocationData) input);
					}
					return;
				}

				if (input instanceof MocData) {
					DebugLogger.getInstance().log("DSFG", "ods --- moc");
					if (listener != null)
						listener.onMocLoaded(dataType, (MocData) input);
					return;
				}

				if (input instanceof SocData) {
					DebugLogger.getInstance().log("DSFG", "ods --- sp");
					if (listener != null)
						listener.onSocLoaded(dataType, (SocData) input);
					return;
				}

			}

			@Override
			public void updateSelection(int taskState, Object input) {
				// taskState 1 means mark the matching row; any other value clears it.
				DebugLogger.getInstance().log("DSFG", "onDataMarked --- START, object:" + (input != null ? input.toString() : "") + ", task state:" + (taskState == 1 ? "on" : "off"));
				// Returns before onCreateView has finished or after the view is gone, because
				// getView() is null then.
				if (getView() == null || getView().findViewById(R.id.root_scroll_view_id) == null)
					return;

				ListView list = (ListView) getView().findViewById(R.id.root_scroll_view_id);
				if (list.getAdapter() == null || list.getAdapter().getCount() == 0 || !(list.getAdapter() instanceof DetailListAdapter)) {
					return;
				}

				// dataType picks the item class and the field that is compared: 16 matches SocData
				// by data, 15 MocData by key, 17 OnetData by data, 14 MocData by branch name, and
				// every other value LocationData by data. The adapter is refreshed only when a
				// case reaches its break; early returns skip the refresh.
				switch (dataType) {
					case 16: // SOC
						if (input == null)
							return;

						if (!(input instanceof SocData))
							return;

						SocData selSP = (SocData) input;
						if (!selSP.isValid()) {
							return;
						}

						// The loop stops at the first matching SocData, so other SOC rows keep
						// their marks and several SOCs can stay selected. Non-SOC DetailData rows
						// met before the match are cleared; this includes the select-all header
						// that populateList puts at index 0.
						for (int i = 0; i < list.getAdapter().getCount(); i++) {
							if (list.getAdapter().getItem(i) != null) {

								if (list.getAdapter().getItem(i) instanceof SocData) {
									SocData sp = (SocData) list.getAdapter().getItem(i);

									if (sp.isValid() && sp.getData() != null && !"".equals(sp.getData().toLowerCase(Locale.US).trim())) {
										// Only the list item's data is trimmed, and both sides are
										// lowercased. For example, a pick "abc" matches a row
										// whose data is " ABC ".
										if (selSP.getData().toLowerCase(Locale.US).equals(sp.getData().toLowerCase(Locale.US).trim())) {
											sp.setAsSelected(taskState == 1);
											break;
										}
									}
								} else if (list.getAdapter().getItem(i) instanceof DetailData) {
									((DetailData) list.getAdapter().getItem(i)).setAsSelected(false);
								}

							}
						}
						break;
					case 15: // MOC
						if (input == null)
							return;

						if (!(input instanceof MocData))
							return;

						MocData selectMoc = (MocData) input;
						if (!selectMoc.isValid()) {
							return;
						}

						// Every MOC row with a non-blank key is set: a row whose key matches takes
						// the task state and every other row is cleared. Only rows sharing the
						// picked key can end up marked.
						for (int i = 0; i < list.getAdapter().getCount(); i++) {
							if (list.getAdapter().getItem(i) != null && list.getAdapter().getItem(i) instanceof MocData) {
								MocData moc = (MocData) list.getAdapter().getItem(i);
								if (moc.getKey() != null && !"".equals(moc.getKey().toLowerCase(Locale.US).trim())) {
									if (selectMoc.getKey().toLowerCase(Locale.US).trim().equals(moc.getKey().toLowerCase(Locale.US).trim())) {
										DebugLogger.getInstance().log("DSFG", "onDataMarked --- found");
										moc.setAsSelected(taskState == 1);
									} else {
										moc.setAsSelected(false);
									}
								}
							}
						}
						break;
					case 17: // ONET
						if (input == null)
							return;

						if (!(input instanceof OnetData))
							return;

						OnetData selectOnet = (OnetData) input;
						if (!selectOnet.isValid()) {
							return;
						}

						// Works like the SOC case: the loop stops at the first match, and non-ONET
						// DetailData rows before it, such as the select-all header, are cleared.
						for (int i = 0; i < list.getAdapter().getCount(); i++) {
							if (list.getAdapter().getItem(i) != null) {
								if (list.getAdapter().getItem(i) instanceof OnetData) {
									OnetData ol = (OnetData) list.getAdapter().getItem(i);
									if (ol.isValid() && selectOnet.getData().toLowerCase(Locale.US).equals(ol.getData().toLowerCase(Locale.US).trim())) {
										ol.setAsSelected(taskState == 1);
										break;
									}
								} else if (list.getAdapter().getItem(i) instanceof DetailData) {
									((DetailData) list.getAdapter().getItem(i)).setAsSelected(false);
								}
							}
						}
						break;
					case 14: // branch name
						if (input == null)
							return;

						if (!(input instanceof MocData))
							return;

						MocData selectMocByBranch = (MocData) input;
						// A pick without a branch name is ignored. Rows with the same trimmed,
						// lowercased branch name take the task state, and other rows that have a
						// branch name are cleared. Rows with no branch name are not touched.
						if (!selectMocByBranch.hasBranchName()) {
							return;
						}

						for (int i = 0; i < list.getAdapter().getCount(); i++) {
							if (list.getAdapter().getItem(i) != null && list.getAdapter().getItem(i) instanceof MocData) {
								MocData med = (MocData) list.getAdapter().getItem(i);
								if (med.hasBranchName()) {
									if (selectMocByBranch.getBranchName().toLowerCase(Locale.US).trim().equals(med.getBranchName().toLowerCase(Locale.US).trim())) {
										med.setAsSelected(taskState == 1);
									} else {
										med.setAsSelected(false);
									}
								}
							}
						}
						break;
					// Covers the location types 10 to 13 and any unlisted type, dataType 0
					// included. Rows whose data is blank are left unchanged.
					default:
						if (input == null)
							return;

						if (!(input instanceof LocationData))
							return;

						LocationData ld = (LocationData) input;
						if (!ld.isValid()) {
							return;
						}

						for (int i = 0; i < list.getAdapter().getCount(); i++) {
							if (list.getAdapter().getItem(i) != null) {
								if (list.getAdapter().getItem(i) instanceof LocationData) {
									LocationData lft = (LocationData) list.getAdapter().getItem(i);
									if (lft.getData() != null && !"".equals(lft.getData().toLowerCase(Locale.US).trim())) {
										if (ld.getData().toLowerCase(Locale.US).equals(lft.getData().toLowerCase(Locale.US).trim())) {
											lft.setAsSelected(taskState == 1);
										} else {
											lft.setAsSelected(false);
										}
									}
								}

							}
						}
						break;
				}

				((DetailListAdapter) list.getAdapter()).notifyDataSetChanged();
				DebugLogger.getInstance().log("DSFG", "onDataMarked --- END");
			}

			@Override
			public void onResetToggled(String taskIn) {
				// taskIn carries a boolean as text. Boolean.parseBoolean gives true only for
				// "true" in any letter case, so a value such as "yes" counts as false.
				if (taskIn == null || "".equals(taskIn.trim())) {
					return;
				}

				boolean resetState = Boolean.parseBoolean(taskIn.trim());
				// Header rows take resetState only when their reset is enabled. Every other
				// DetailData row is cleared, so switching select-all either on or off removes
				// individual marks.
				if (getView() != null && getView().findViewById(R.id.root_scroll_view_id) != null) {
					ListView list = (ListView) getView().findViewById(R.id.root_scroll_view_id);
					if (list.getAdapter() != null && list.getAdapter() instanceof DetailListAdapter) {
						if (list.getAdapter().getCount() > 0) {
							for (int i = 0; i < list.getAdapter().getCount(); i++) {

								if (list.getAdapter().getItem(i) != null) {
									if (list.getAdapter().getItem(i) instanceof DetailDataHeader) {
										DetailDataHeader header = (DetailDataHeader) list.getAdapter().getItem(i);
										header.setAsSelected(header.isResetEnabled() && resetState);
									} else if (list.getAdapter().getItem(i) instanceof DetailData) {
										((DetailData) list.getAdapter().getItem(i)).setAsSelected(false);
									}
								}

							}

							((DetailListAdapter) list.getAdapter()).notifyDataSetChanged();
						}
					}
				}

				// The host is told after the list update, and this happens even when the list
				// could not be updated. SOC gets an "All" SocData carrying resetState. ONET gets a
				// one-item list whose OnetData uses the SOC group of the first valid ONET row, or
				// "" if there is none. Other types send nothing.
				if (dataType == 16) {
					if (listener != null) {
						listener.onSocLoaded(dataType, new SocData("All", "All", resetState));
					}
				} else if (dataType == 17) {
					ArrayList<DetailData> category = new ArrayList<DetailData>(0);
					String socGroup = findSocGroup();
					category.add(new OnetData(socGroup, "All", "All", String.valueOf(resetState)));
					if (listener != null)
						listener.onListingLoaded(dataType, category);
				}
			}
		};
	}

	/**
	 * <dl>
	 *   <dd>Fragment Lifecycle</dd>
	 * </dl>
	 */
	@Override
	public void onAttach(Context owner) {
		super.onAttach(owner);
		// The hosting Context must implement CompositeListener; otherwise this cast throws a
		// ClassCastException when the fragment attaches.
		listener = (CompositeListener) owner;
	}

	/**
	 * <dl>
	 *   <dd>Fragment Lifecycle</dd>
	 * </dl>
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The bundle is taken only when it is present and of the right type. Otherwise the field
		// keeps its current value, which is null on first creation.
		if (getArguments() != null && getArguments().getSerializable("DetailDataBundle") != null && getArguments().getSerializable("DetailDataBundle") instanceof DetailDataBundle) {
			dataBundle = (DetailDataBundle) getArguments().getSerializable("DetailDataBundle");
		}

		// Without a bundle, dataType becomes 0, which gets an empty label and the location
		// matching in updateSelection.
		dataType = dataBundle != null ? dataBundle.getType() : 0;

		DebugLogger.getInstance().log("DSFG", "onCreate --- asset:" + (dataBundle != null ? dataBundle.toString() : "") + ", type:" + dataType);
		// The flag defaults to false when the argument is missing. setSelection uses it only for
		// zip picks.
		geolocationSearch = getArguments() != null && getArguments().getBoolean("smart_search_geolocation", false);

		ViewGroup header = LayoutFactory.createBarLayout(getContext(), R.id.parent_parent, DrawableUtils.getColorCompat(getContext(), R.color.white), LayoutFactory.getViewHeight(getActivity(), R.id.root_button_id), View.NO_ID);
		// Calling with logit true records one trace entry for the type. Any colon is removed from
		// the header text, so a label "State:" would show as "State".
		String headerLabel = buildLabel(dataType, false, true);
		final View labelView = LayoutFactory.createCenteredText(getContext(), 0, DrawableUtils.getDefaultColor(getContext()), headerLabel.contains(":") ? headerLabel.replace(":", "") : headerLabel, DrawableUtils.getColorCompat(getContext(), R.color.white));

		header.addView(labelView);
		// The Close row gets this fragment as its click handler, so its clicks go to onClick.
		header.addView(LayoutFactory.createListItemRow(getContext(), ResourceHelper.readString(getContext(), R.string.close), this));

		RelativeLayout search = new RelativeLayout(getContext());
		// The nDetail_id id is referenced by the nMoc_id spacer added during final assembly, and
		// the data list and index sit below that spacer.
		search.setId(R.id.nDetail_id);
		search.setBackgroundColor(DrawableUtils.getColorCompat(getContext(), R.color.white));

		if (dataBundle != null && dataBundle.getKeyValueData() != null && dataBundle.getKeyValueData().size() > 0) {
			// The padding values 8 and 2 are scaled by the screen density from AppConfig.
			search.setPadding(DrawableUtils.scaleDimension(8, AppConfig.getInstance().getDensity()), DrawableUtils.scaleDimension(2, AppConfig.getInstance().getDensity()), DrawableUtils.scaleDimension(8, AppConfig.getInstance().getDensity()), DrawableUtils.scaleDimension(2, AppConfig.getInstance().getDensity()));
		}

		LayoutParams vlp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// The search area sits below the nOnetQual_id spacer, which is added to the same parent
		// later.
		vlp.addRule(RelativeLayout.BELOW, R.id.nOnetQual_id);
		search.setLayoutParams(vlp);

		if (dataBundle != null && dataBundle.getKeyValueData() != null && dataBundle.getKeyValueData().size() > 0 && dataType != 14) { // text filter only when there is data, not for branch names
			EditText text = new EditText(getContext());
			text.setBackgroundColor(DrawableUtils.getColorCompat(getContext(), R.color.white));
			text.setTextColor(DrawableUtils.getColorCompat(getContext(), R.color.black));
			text.setHintTextColor(DrawableUtils.getColorCompat(getContext(), R.color.gray));
			text.setId(R.id.action_bar);
			text.setInputType(InputType.TYPE_CLASS_TEXT);
			text.setLines(1);
			text.setMaxLines(1);
			text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			text.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
			text.setHint(buildLabel(dataType, true, false));
			vlp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			text.setLayoutParams(vlp);
			text.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
				}

				@Override
				public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
				}

				@Override
				public void afterTextChanged(Editable editable) {
					if (editable != null) {
						filterKeyValues(editable.toString());
					}
				}
			});
			search.addView(text);
		}

		// the alphabet index is shown only when the selection state is off
		boolean clearButton = dataBundle != null && dataBundle.getKeyValueData() != null && dataBundle.getType() != 16 ? dataBundle.getSelectionState() : true;
		// The ternary applies to the whole && chain. For SOC (16), or when the bundle or its data
		// is null, clearButton is true and no index is shown; otherwise the bundle's selection
		// state decides.
		RelativeLayout scroller = null;
		if (!clearButton) {
			// Blank entries in the alphabet array are dropped before the index adapter gets them.
			String[] letters = ResourceHelper.readStringArray(getContext(), R.array.alphabet);
			ArrayList<String> letterList = new ArrayList<String>(0);
			if (letters.length > 0) {
				for (String letter : letters) {
					if (letter != null && !"".equals(letter.trim())) {
						letterList.add(letter);
					}
				}
			}

			LayoutParams alp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			alp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
			ListView alphabetList = new ListView(getContext());
			alphabetList.setBackgroundColor(DrawableUtils.getColorCompat(getContext(), R.color.white));
			alphabetList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int i, long l) {
					// Only String items from an ItemTextAdapter are passed on, and each one
					// becomes the letter searched by scrollToLetter.
					if (parent != null && parent.getAdapter() != null && parent.getAdapter() instanceof ItemTextAdapter && parent.getAdapter().getItem(i) != null && parent.getAdapter().getItem(i) instanceof String) {
						scrollToLetter((String) parent.getAdapter().getItem(i));
					}
				}
			});
			if (getContext() != null) {
				alphabetList.setAdapter(new ItemTextAdapter(getContext(), letterList));
			}
			alphabetList.setLayoutParams(alp);

			scroller = new RelativeLayout(getContext());
			scroller.setId(R.id.nLocation_id);
			// The index column is 35 density-scaled units wide and right-aligned below nMoc_id.
			// Its id, nLocation_id, lets the data list sit LEFT_OF it.
			LayoutParams slp = new LayoutParams(DrawableUtils.scaleDimension(35, AppConfig.getInstance().getDensity()), LayoutParams.MATCH_PARENT);
			slp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			slp.addRule(RelativeLayout.BELOW, R.id.nMoc_id);
			scroller.setLayoutParams(slp);
			scroller.addView(alphabetList);
		}

		vlp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// The data list fills the space below the nMoc_id spacer. When the index exists, the list
		// stops at the index's left edge.
		vlp.addRule(RelativeLayout.BELOW, R.id.nMoc_id);
		if (!clearButton)
			vlp.addRule(RelativeLayout.LEFT_OF, R.id.nLocation_id);
		ListView dataList = new ListView(getContext());
		// Every helper in this class finds the list through this id, so changing it here disables
		// filtering, marking, scrolling and submitting.
		dataList.setId(R.id.root_scroll_view_id); // generic id
		dataList.setBackgroundColor(DrawableUtils.getColorCompat(getContext(), R.color.white));
		dataList.setLayoutParams(vlp);
		dataList.setLayoutTransition(new LayoutTransition());

		// The adapter starts empty because getView() is still null during onCreateView;
		// populateList fills it on resume.
		dataList.setAdapter(new DetailListAdapter(getContext(), new ArrayList<DetailData>(0), dataType, createDataListener()));
		// Item clicks are only logged. Marking goes through the RowListener handed to the adapter.
		dataList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int i, long l) {
				DebugLogger.getInstance().log("DSFG", "onItemClick view:" + (view != null ? view.toString() : "") + ", position:" + i + ",id" + l);
			}
		});

		RelativeLayout layout = LayoutFactory.createTaggedLayout(getContext(), -2040363, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
			}
		});
		// Children are added in this order: header, spacer, search, spacer, optional index, list.
		// Their RelativeLayout rules refer to each other's ids, so all of them must share this
		// parent.
		layout.addView(header);
		layout.addView(LayoutFactory.createPlainLayout(getContext(), R.id.nOnetQual_id, R.id.parent_parent));
		layout.addView(search);
		layout.addView(LayoutFactory.createPlainLayout(getContext(), R.id.nMoc_id, R.id.nDetail_id));
		if (scroller != null)
			layout.addView(scroller);
		layout.addView(dataList);

		layout.setAnimation(DrawableUtils.createSlideFromRight(getContext(), null, new int[]{750, 250, DrawableUtils.getColorCompat(getContext(), R.color.transition_color)}));

		return layout;
	}

	/**
	 * <dl>
	 *   <dd>Filters the ListView by key</dd>
	 * </dl>
	 */
	private void filterKeyValues(String filter) {
		// Filtering always starts from the full bundle, not from the rows shown now, so typing
		// more narrows the list and deleting text widens it again.
		if (getView() == null || getView().findViewById(R.id.root_scroll_view_id) == null || dataBundle == null || dataBundle.getKeyValueData() == null)
			return;

		if (dataBundle.getKeyValueData().size() == 0)
			return;

		ListView list = (ListView) getView().findViewById(R.id.root_scroll_view_id);
		if (list.getAdapter() == null || !(list.getAdapter() instanceof DetailListAdapter)) {
			return;
		}

		DetailListAdapter vAdapter = (DetailListAdapter) list.getAdapter();

		ArrayList<DetailData> curList = new ArrayList<DetailData>(0);

		// A blank filter restores every item. Otherwise rows with a blank key are skipped and a
		// row is kept when its lowercased key contains the lowercased, trimmed filter; for
		// example, the filter " ma " keeps "Alabama".
		if (filter == null || "".equals(filter.trim())) {
			curList.addAll(dataBundle.getKeyValueData());
		} else {
			for (DetailData vd : dataBundle.getKeyValueData()) {
				if (vd.getKey() == null || "".equals(vd.getKey().trim())) {
					continue;
				}
				if ((vd.getKey().toLowerCase(Locale.US)).contains((filter.toLowerCase(Locale.US)).trim())) {
					curList.add(vd);
				}
			}
		}

		// Unlike populateList, this list gets no select-all header for SOC or ONET, and ONET rows
		// are not checked for validity.
		if (curList.size() > 0)
			Collections.sort(curList, new KeyValueSort(true));

		// The second argument is true only when the adapter held rows before this filter ran.
		vAdapter.updateItems(true, vAdapter.getCount() > 0, curList);
	}

	/**
	 * <dl>
	 *   <dd>Interface method implementation</dd>
	 * </dl>
	 */
	@Override
	public void onClick(View view) {
		// A null view is ignored.
		if (view == null)
			return;

		// Any of these ids, or the header's Close row, submits the current selection.
		if (view.getId() == R.id.standard_button_id || view.getId() == R.id.clear_button_id || view.getId() == R.id.pControl_id || view.getId() == ResourceIds.backIcon) {
			submitSelection();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume and rebuilds the rows from the bundle. A new header row is made
		// each time, while the item objects, and any marks stored on them, are reused.
		populateList();
	}

	/**
	 * <dl>
	 *   <dd>Submits the current selection</dd>
	 * </dl>
	 *
	 */
	public void submitSelection() {
		// Delegates to submitForType using the type read from the arguments.
		submitForType(dataType);
	}

	/**
	 * <dl>
	 *   <dd>Get the SOC group of the first valid ONET item</dd>
	 * </dl>
	 */
	private String findSocGroup() {
		// Returns "" when the view, the adapter or a valid ONET row with a group is missing.
		// Callers put this value straight into an "All" OnetData.
		if (getView() == null || getView().findViewById(R.id.root_scroll_view_id) == null) {
			return "";
		}

		ListView list = (ListView) getView().findViewById(R.id.root_scroll_view_id);
		if (list.getAdapter() == null || list.getAdapter().getCount() == 0 || !(list.getAdapter() instanceof DetailListAdapter)) {
			return "";
		}

		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (list.getAdapter().getItem(i) != null) {
				if (list.getAdapter().getItem(i) instanceof OnetData) {
					OnetData ol = (OnetData) list.getAdapter().getItem(i);
					if (ol.isValid() && ol.getSocGroup() != null) {
						return ol.getSocGroup();
					}
				}

			}
		}
		return "";
	}

	/**
	 * <dl>
	 *   <dd>Selections have different modes of processing. Determine how to process the
	 *    selection and call the listener</dd>
	 * </dl>
	 *
	 * @param type selection type
	 */
	private void submitForType(int type) {
		// ONET picks are collected and sent before the host is notified. Other types rely on picks
		// already forwarded through the RowListener's setSelection, and notifyListener runs for
		// every type.
		if (type == 17) {
			submitOnetSelection();
		}

		notifyListener();
	}

	/**
	 * <dl>
	 *   <dd>Selections have different modes of processing. Determine how to process the
	 *    selection and call the listener</dd>
	 * </dl>
	 *
	 */
	private void submitOnetSelection() {
		DebugLogger.getInstance().log("DSFG", "gos --- ST");
		if (dataType != 17) {
			DebugLogger.getInstance().log("DSFG", "gos --- na mode");
			// pass an empty list
			if (listener != null)
				listener.onListingLoaded(dataType, new ArrayList<DetailData>(0));
			return;
		}

		if (getView() == null || getView().findViewById(R.id.root_scroll_view_id) == null) {
			return;
		}

		ListView list = (ListView) getView().findViewById(R.id.root_scroll_view_id);
		if (list.getAdapter() == null || list.getAdapter().getCount() == 0 || !(list.getAdapter() instanceof DetailListAdapter)) {
			return;
		}

		String socGroup = findSocGroup();
		DebugLogger.getInstance().log("DSFG", "gos --- s:" + (socGroup != null ? socGroup : ""));
		// When an enabled select-all header is marked, a single "All" OnetData with "true"
		// replaces the individual picks.
		boolean bAll = hasSelectedHeader();
		DebugLogger.getInstance().log("DSFG", "gos --- b:" + bAll);
		ArrayList<DetailData> curList = new ArrayList<DetailData>(0);

		if (bAll) {
			curList.add(new OnetData(socGroup, "All", "All", String.valueOf(true)));
		} else {

			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				if (list.getAdapter().getItem(i) != null) {
					if (list.getAdapter().getItem(i) instanceof OnetData) {
						OnetData ol = (OnetData) list.getAdapter().getItem(i);
						if (ol.isValid() && ol.isSelectedData()) {
							curList.add(ol);
						}
					}
				}
			}
		}

		// If no row was picked and the header is off, the host receives one "All" item with
		// "false", so it never gets an empty list from this path. The early returns above send
		// nothing at all.
		if (curList.size() == 0) {
			curList.add(new OnetData(socGroup, "All", "All", String.valueOf(false)));
		}

		DebugLogger.getInstance().log("DSFG", "gos --- sz:" + curList.size());

		if (listener != null)
			listener.onListingLoaded(dataType, curList);

		DebugLogger.getInstance().log("DSFG", "gos --- END");
	}

	/**
	 * <dl>
	 *   <dd>Notify listener that this fragment has terminated</dd>
	 * </dl>
	 *
	 */
	protected void notifyListener() {
		// The keyboard is hidden before the host's isFlagSet is called with this fragment's tag.
		hideKeyboard();

		if (listener != null) {
			listener.isFlagSet(fragmentTag);
		}
	}

	/**
	 * <dl>
	 *   <dd>Synchronizes the list with previous selections</dd>
	 * </dl>
	 *
	 */
	public void updateSelectionState() {
		// Only types 16 and 14 are handled; the method does nothing for other types. When there is
		// no saved SOC selection, selectAll marks the header instead.
		if (dataType == 16) {
			if (SearchState.getInstance().getSearchData() == null || SearchState.getInstance().getSearchData().getSocSelection() == null || SearchState.getInstance().getSearchData().getSocSelection().getSelectedSocs() == null || SearchState.getInstance().getSearchData().getSocSelection().getSelectedSocs().size() <= 0) {

				selectAll();
				return;
			}

			// This guard also ensures the saved SOC list is non-null and non-empty before
			// isInSocList walks it.
			if (getView() == null || getView().findViewById(R.id.root_scroll_view_id) == null)
				return;

			ListView list = (ListView) getView().findViewById(R.id.root_scroll_view_id);

			if (list.getAdapter() != null && list.getAdapter().getCount() != 0 && list.getAdapter() instanceof DetailListAdapter) {

				for (int i = 0; i < list.getAdapter().getCount(); i++) {

					if (list.getAdapter().getItem(i) != null && list.getAdapter().getItem(i) instanceof DetailData) {
						DetailData vd = (DetailData) list.getAdapter().getItem(i);

						// Every DetailData row, the header included, is marked only when it is
						// valid and its data is in the saved SOC list; all other rows are cleared.
						if (vd.isValid() && isInSocList(vd.getData())) {
							vd.setAsSelected(true);
						} else
							vd.setAsSelected(false);
					}

				}

				((DetailListAdapter) list.getAdapter()).notifyDataSetChanged();
			}

		} else if (dataType == 14) {
			selectAll();

		}
	}

	/**
	 * Returns true when any header row with reset enabled is marked, and false when the view or
	 * adapter is missing.
	 */
	private boolean hasSelectedHeader() {
		if (getView() == null || getView().findViewById(R.id.root_scroll_view_id) == null) {
			return false;
		}

		ListView list = (ListView) getView().findViewById(R.id.root_scroll_view_id);
		if (list.getAdapter() == null || !(list.getAdapter() instanceof DetailListAdapter)) {
			return false;
		}

		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (list.getAdapter().getItem(i) != null && list.getAdapter().getItem(i) instanceof DetailDataHeader) {
				DetailDataHeader vd = (DetailDataHeader) list.getAdapter().getItem(i);
				if (vd.isResetEnabled() && vd.isSelectedData())
					return true;
			}
		}

		return false;
	}

	/**
	 * Marks each header row whose reset is enabled and clears every other row. Used when there is
	 * no saved SOC selection and for branch names.
	 */
	private void selectAll() {
		if (getView() == null || getView().findViewById(R.id.root_scroll_view_id) == null) {
			return;
		}

		ListView list = (ListView) getView().findViewById(R.id.root_scroll_view_id);

		if (list.getAdapter() != null && list.getAdapter().getCount() > 0 && list.getAdapter() instanceof DetailListAdapter) {
			for (int i = 0; i < list.getAdapter().getCount(); i++) {

				if (list.getAdapter().getItem(i) != null) {
					if (list.getAdapter().getItem(i) instanceof DetailDataHeader) {
						DetailDataHeader vd = (DetailDataHeader) list.getAdapter().getItem(i);
						if (vd.isResetEnabled())
							vd.setAsSelected(true);
					} else if (list.getAdapter().getItem(i) instanceof DetailData) {
						((DetailData) list.getAdapter().getItem(i)).setAsSelected(false);
					}
				}
			}

			((DetailListAdapter) list.getAdapter()).notifyDataSetChanged();
		}
	}

	/**
	 * Depends on the caller's guard: getSearchData(), the SOC selection and its list must be
	 * non-null here. A blank value never matches.
	 */
	private boolean isInSocList(String val) {
		if (val != null && !"".equals(val.trim())) {
			for (DetailData vd : SearchState.getInstance().getSearchData().getSocSelection().getSelectedSocs()) {
				if (vd == null || !vd.isValid())
					continue;

				// The saved value and the candidate value are both lowercased and trimmed.
				if (vd.getData().toLowerCase(Locale.US).trim().equals(val.toLowerCase(Locale.US).trim()))
					return true;
			}
		}
		return false;
	}

	/**
	 * <dl>
	 *   <dd>Scrolls the list to the first item whose key starts with the given letter</dd>
	 * </dl>
	 */
	private void scrollToLetter(String taskIn) {
		// The letter comes from the index list. It is lowercased for comparison but not trimmed.
		if (taskIn == null || "".equals(taskIn.toLowerCase(Locale.US).trim())) {
			return;
		}

		if (getView() == null || getView().findViewById(R.id.root_scroll_view_id) == null) {
			return;
		}

		ListView list = (ListView) getView().findViewById(R.id.root_scroll_view_id);
		if (list == null || list.getAdapter() == null || list.getAdapter().getCount() == 0 || !(list.getAdapter() instanceof DetailListAdapter)) {
			return;
		}

		int matchPos = -1;
		for (int i = 0; i < list.getCount(); i++) {
			if (list.getAdapter().getItem(i) == null) {
				continue;
			}

			// This cast assumes every non-null adapter item is a DetailData.
			DetailData vd = (DetailData) list.getAdapter().getItem(i);

			if (vd.getKey() == null || "".equals(vd.getKey().toLowerCase(Locale.US).trim()) || vd.getKey().toLowerCase(Locale.US).trim().length() == 0) {
				continue;
			}

			// The first character of the trimmed, lowercased key is compared; for example, "b"
			// matches the key " Banana". The first match wins, so on a sorted list the scroll
			// lands on the first row for that letter.
			if (taskIn.toLowerCase(Locale.US).equals((vd.getKey().toLowerCase(Locale.US).trim().substring(0, 1)))) {
				matchPos = i;
				break;
			}
		}

		if (matchPos != -1) {
			// Positions the list on the matching row; if nothing matches, the list does not move.
			list.setSelection(matchPos);
		}
	}

	/**
	 * <dl>
	 *   <dd>Populates the ListView</dd>
	 * </dl>
	 */
	private void populateList() {
		if (getView() == null || getView().findViewById(R.id.root_scroll_view_id) == null) {
			return;
		}

		ListView list = (ListView) getView().findViewById(R.id.root_scroll_view_id);
		if (list.getAdapter() == null || !(list.getAdapter() instanceof DetailListAdapter)) {
			return;
		}

		if (dataBundle == null || dataBundle.getKeyValueData() == null) {
			return;
		}

		// Sorts the bundle's list in place, so it stays sorted for later filtering too.
		Collections.sort(dataBundle.getKeyValueData(), new KeyValueSort(true));
		ArrayList<DetailData> curList = new ArrayList<DetailData>(0);

		if (dataType == 16) {
			// For SOC, the third header argument is true only when no bundle item is already
			// marked; for example, one preselected SOC makes it false.
			boolean bEnabled = true;
			if (dataBundle.getKeyValueData().size() > 0) {
				for (DetailData vd : dataBundle.getKeyValueData()) {
					if (vd != null && vd.isSelectedData()) {
						bEnabled = false;
						break;
					}
				}
			}

			curList.add(new DetailDataHeader(ResourceHelper.readString(getContext(), R.string.selectAll), true, bEnabled));
		}

		// ONET gets a header with false as its third argument, followed only by valid rows with
		// non-blank data. Every other type takes the bundle items exactly as they are.
		if (dataType == 17) {
			curList.add(new DetailDataHeader(ResourceHelper.readString(getContext(), R.string.selectAll), true, false));
			for (DetailData vd : dataBundle.getKeyValueData()) {
				if (vd != null && vd.isValid() && TextChecks.isNotEmpty(vd.getData().trim())) {
					curList.add(vd);
				}
			}
		} else {
			curList.addAll(dataBundle.getKeyValueData());
		}

		((DetailListAdapter) list.getAdapter()).updateItems(true, true, curList);
	}

	/**
	 * Returns the resource label for types 10 to 17, and "" for any other type. bControl adds
	 * prefaceLabel and a space, as used for the filter hint. logit adds a trace entry, which only
	 * the header build asks for, so each view creation records the type once.
	 */
	private String buildLabel(int type, boolean bControl, boolean logit) {
		String toReuturn = "";

		switch (type) {
			case 10:
				if (logit) {
					addFragmentTrace("|State Selected");
				}

				toReuturn += bControl ? ResourceHelper.readString(getContext(), R.string.prefaceLabel) + " " : "";
				toReuturn += ResourceHelper.readString(getContext(), R.string.state);
				break;
			case 11:
				if (logit) {
					addFragmentTrace("|City Selected");
				}
				toReuturn += bControl ? ResourceHelper.readString(getContext(), R.string.prefaceLabel) + " " : "";
				toReuturn += ResourceHelper.readString(getContext(), R.string.city);
				break;
			case 12:
				if (logit) {
					addFragmentTrace("|County Selected");
				}
				toReuturn += bControl ? ResourceHelper.readString(getContext(), R.string.prefaceLabel) + " " : "";
				toReuturn += ResourceHelper.readString(getContext(), R.string.county);
				break;
			case 13:
				if (logit) {
					addFragmentTrace("|Zip Selected");
				}
				toReuturn += bControl ? ResourceHelper.readString(getContext(), R.string.prefaceLabel) + " " : "";
				toReuturn += ResourceHelper.readString(getContext(), R.string.zip);
				break;
			case 14:
				if (logit) {
					addFragmentTrace("|MocBranchName Selected");
				}
				toReuturn += bControl ? ResourceHelper.readString(getContext(), R.string.prefaceLabel) + " " : "";
				toReuturn += ResourceHelper.readString(getContext(), R.string.branch);
				break;
			case 15:
				if (logit) {
					addFragmentTrace("|Moc Selected");
				}
				toReuturn += bControl ? ResourceHelper.readString(getContext(), R.string.prefaceLabel) + " " : "";
				toReuturn += ResourceHelper.readString(getContext(), R.string.chooseMoc);
				break;
			case 16:
				if (logit) {
					addFragmentTrace("|SOC Selected");
				}
				toReuturn += bControl ? ResourceHelper.readString(getContext(), R.string.prefaceLabel) + " " : "";
				toReuturn += ResourceHelper.readString(getContext(), R.string.chooseSOC);
				break;
			case 17:
				if (logit) {
					addFragmentTrace("|ONET Selected");
				}
				toReuturn += bControl ? ResourceHelper.readString(getContext(), R.string.prefaceLabel) + " " : "";
				toReuturn += ResourceHelper.readString(getContext(), R.string.chooseOnet);
				break;
			default:

				break;
		}
		return
				toReuturn;
	}


}
