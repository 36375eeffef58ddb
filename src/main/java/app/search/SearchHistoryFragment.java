/*
 * Shows the saved searches from the "system_query_history" argument and lets the user rerun or
 * delete them, reporting both actions to the host activity through CompositeListener. onCreateView
 * builds the list and registers this fragment for taps and long presses. A tap sends the item's
 * search with request code 52, then signals the listener with the fragment's tag. When the
 * "bUseDeleteSearches" argument is set, a long press stores the position in pendingDeletePosition
 * and opens a confirm dialog whose positive button calls deleteSelectedSearch. The dialog is kept
 * in alertDialog so dismissAlert can close it when it is replaced, when the activity finishes and
 * when the view is torn down.
 */
package app.search;

import android.animation.LayoutTransition;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranetro.common.services.core.menu.SlideMenuItem;
import com.dranetro.common.services.core.menu.SlideMenuSearchItem;
import com.dranetro.common.services.core.search.SystemQueryItem;

import java.util.ArrayList;

import app.adapter2.SlideMenuAdapter;
import app.dialog2.MessageDialogBuilder;
import app.layout.DrawableUtils;
import app.login.BaseFragment;
import app.nav.CompositeListener;
import app.res3.ColorIds;
import app.res3.ResourceIds;
import app.res3.ResourceIds2;
import app.ui3.LayoutFactory;
import app.util2.AppConfig;
import app.util2.DebugLogger;
import app.util2.ResourceHelper;

public class SearchHistoryFragment extends BaseFragment
		implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener{
	/**
	 * -1 means nothing is pending; onItemLongClick sets it and the cancel button resets it.
	 */
	private int pendingDeletePosition = -1;
	/**
	 * Read from the arguments in onCreateView and false when there are none; while false, long
	 * presses are consumed but do nothing.
	 */
	boolean deleteEnabled = false;
	protected CompositeListener listener = null;
	private AlertDialog alertDialog = null;

	/**
	 * Dismisses the dialog only if it is showing, but drops the reference in either case, so later
	 * calls start clean.
	 */
	private void dismissAlert(){
		if(alertDialog != null){
			if(alertDialog.isShowing()){
				alertDialog.dismiss();
			}
			alertDialog = null;
		}
	}

	/**
	 * Runs from the dialog's confirm button, so the position is checked again against the current
	 * adapter: it must be in range and point at a SlideMenuSearchItem. The listener gets request
	 * 45 with the search before the row is removed locally. The row is removed even with no
	 * listener or a null search. If the list becomes empty, a plain SlideMenuItem placeholder is
	 * added, which taps and long presses ignore because it is not a SlideMenuSearchItem.
	 */
	private void deleteSelectedSearch(){
		if(getView() != null  &&
				getView().
						findViewById(ResourceIds.searchHistoryList) != null &&
				pendingDeletePosition != -1){
			ListView list = getView().
					findViewById(ResourceIds.searchHistoryList);
			if(list.getAdapter() != null &&
					list.getAdapter() instanceof SlideMenuAdapter &&
					pendingDeletePosition >= 0 &&
					pendingDeletePosition < list.getAdapter().getCount() &&
					list.getAdapter().getItem(pendingDeletePosition) != null){
				SlideMenuAdapter adapter = (SlideMenuAdapter) list.getAdapter();
				if(adapter.getItem(pendingDeletePosition) instanceof
						SlideMenuSearchItem){
					final SlideMenuSearchItem item = (SlideMenuSearchItem)
							list.getAdapter().getItem(pendingDeletePosition);

					if(listener != null && item.getSearch() != null){
						DebugLogger.getInstance().
								log("SHFG", "completeAlertAction --- del");
						addFragmentTrace("|deleteSearchHistory");
						listener.onSearchRequestSent(45,
								item.getSearch());
					}
					adapter.removeItem(item);
					if(adapter.getCount() == 0){
						adapter.addItem(new SlideMenuItem(ResourceHelper.
								readString(getActivity(), ResourceIds2.noSearchHistory)));
					}
				}
			}
		}
	}

	/**
	 * Closes any dialog already open first, and shows nothing when the activity is gone or
	 * finishing.
	 */
	private void showDeleteConfirm(){
		dismissAlert();

		if(getActivity() != null && !getActivity().isFinishing()){
			AlertDialog.Builder alert =
					new MessageDialogBuilder(getActivity());
			alert.setTitle(ResourceHelper.
					readString(getActivity(), ResourceIds2.deleteSearchTitle));
			alert.setMessage(ResourceHelper.
					readString(getActivity(), ResourceIds2.deleteSearchMessage));
			alert.setPositiveButton(ResourceHelper.
					readString(getActivity(), ResourceIds2.confirmButton),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							deleteSelectedSearch();
						}
					});
			alert.setNegativeButton(ResourceHelper.readString(getActivity(),
					ResourceIds2.cancelButton), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					// Resets to -1, the value deleteSelectedSearch treats as nothing to delete.
					pendingDeletePosition = -1;
				}
			});
			// show() returns the dialog, which is kept so dismissAlert can close it later.
			alertDialog = alert.show();
		}
	}

	@Override
	public void onPause(){
		// A plain pause leaves the dialog open; it is closed here only when the activity is
		// finishing, while onDestroyView closes it in every case.
		if(getActivity() == null || getActivity().isFinishing()){
			dismissAlert();
		}
		super.onPause();
	}

	@Override
	public void onDestroyView(){
		dismissAlert();
		super.onDestroyView();
	}

	@Override
	public void onAttach(Context context){
		super.onAttach(context);
		listener = (CompositeListener) context;
	}

	/**
	 * Acts only on SlideMenuSearchItem rows, so the placeholder row does nothing. The search is
	 * sent with request code 52, then the listener is signalled with this fragment's tag.
	 */
	public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
		DebugLogger.getInstance().
				log("SHFG", "onItemClick --- pos:" + position);
		addFragmentTrace("|onListItemClick");

		if(getView() != null &&
				getView().
						findViewById(ResourceIds.searchHistoryList) != null){
			ListView list = getView().
					findViewById(ResourceIds.searchHistoryList);
			if(list.getAdapter() != null &&
					list.getAdapter().getItem(position) != null &&
					list.getAdapter() instanceof SlideMenuAdapter &&
					list.getAdapter().getItem(position) instanceof
							SlideMenuSearchItem){
				final SlideMenuSearchItem item = (SlideMenuSearchItem)
						list.getAdapter().getItem(position);
				DebugLogger.getInstance().log("SHFG", "oice --- click");
				addFragmentTrace("|searchUsingHistory");
				if(listener != null){
					listener.onSearchRequestSent(52, item.getSearch());

				}
				if(listener != null){
					listener.isFlagSet("SearchHistoryFG");
				}
			}
		}
	}

	/**
	 * Only searches whose isSystemResource returns true can be deleted, and only while
	 * deleteEnabled is set. Always returns true, so the long press counts as handled and the list
	 * does not also deliver a tap for it.
	 */
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
                                   long id){
		DebugLogger.getInstance().
				log("SHFG", "onItemLongClick --- , pos:" + position);
		if(deleteEnabled && getView() != null &&
				getView().findViewById(ResourceIds.searchHistoryList) != null){
			ListView list = getView().findViewById(
					ResourceIds.searchHistoryList);
			if(list.getAdapter() != null &&
					position != -1 && position < list.getAdapter().getCount() &&
					list.getAdapter().getItem(position) != null &&
					list.getAdapter().getItem(position) instanceof
							SlideMenuSearchItem){
				final SlideMenuSearchItem item =
						(SlideMenuSearchItem) list.getAdapter().getItem(position);
				if(item.getSearch() != null &&
						item.getSearch().isSystemResource()){
					DebugLogger.getInstance().
							log("SQHLFG", "onItemLongClick --- show alert, pos:" +
									position);
					pendingDeletePosition = position;
					showDeleteConfirm();
				}
			}
		}
		return true;
	}

	public View onCreateView(final LayoutInflater inflater,
							 final ViewGroup container,
							 final Bundle savedInstanceState)
	{
		deleteEnabled = (getArguments() != null) &&
				getArguments().getBoolean("bUseDeleteSearches");
		// One unit scaled by display density, used as the subtitle's bottom margin and its top and
		// bottom padding.
		final int margin = DrawableUtils.
				scaleDimension(1,
						AppConfig.getInstance().getDisplayDensity());
		// Translucent grey behind the subtitle.
		final int selectColor = -1430208320;

		// Filled from the SystemQueryItem argument, skipping null records. With no argument or no
		// records the list starts empty, and the placeholder row appears only after a deletion
		// empties it.
		final ArrayList<SlideMenuItem> items = new ArrayList<>();

		SystemQueryItem sqi = null;
		if(getArguments() != null && getArguments().getSerializable(
				"system_query_history") != null &&
				(getArguments().getSerializable(
						"system_query_history")
						instanceof SystemQueryItem)){
			sqi = (SystemQueryItem) getArguments().getSerializable(
					"system_query_history");

			if(sqi != null  && sqi.getRecords() != null && sqi.getRecords().size() > 0){
				for(SlideMenuItem item: sqi.getRecords()){
					if(item == null){
						continue;
					}
					items.add(item);
				}
			}
		}

		int viewHeight;
		viewHeight = LayoutFactory.getViewHeight(getActivity(),
				ResourceIds.controlBarHeight);

		// Create the control bar.
		final ViewGroup controls = LayoutFactory.
				createBarLayout(getActivity(), ResourceIds.controlBar,
						DrawableUtils.getColorCompat(getActivity(), ColorIds.background),
						viewHeight,
						View.NO_ID);

		// Add controls.
		controls.addView(LayoutFactory.createListItemRow(getActivity(), ResourceHelper.readString(getActivity(),
				ResourceIds2.backButton), new OnClickListener() {
			public void onClick(View v){
				addFragmentTrace("|backFromSearchHistory");
				if(listener != null){
					listener.isFlagSet("SearchHistoryFG");
				}
			}
		}));

		// Create the title.
		controls.addView(LayoutFactory.createCenteredText(getActivity(), 0,
				DrawableUtils.getDefaultColor(getActivity()),
				ResourceHelper.readString(getActivity(), ResourceIds2.searchHistoryTitle),
				DrawableUtils.getColorCompat(getActivity(), ColorIds.background)));

		final TextView tview = new TextView(getActivity());
		tview.setContentDescription(ResourceHelper.
				readString(getActivity(), ResourceIds2.searchHistorySubtitle));
		tview.setGravity(Gravity.CENTER);
		tview.setId(ResourceIds.subtitleText);
		tview.setText(ResourceHelper.
				readString(getActivity(), ResourceIds2.searchHistorySubtitle));
		tview.setTextColor(DrawableUtils.getColorCompat(getActivity(),
				ColorIds.primaryText));
		tview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		final RelativeLayout.LayoutParams rLp =
				new RelativeLayout.LayoutParams(LayoutParams.
						MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		rLp.bottomMargin = margin;
		tview.setLayoutParams(rLp);

		final RelativeLayout.LayoutParams params =
				new RelativeLayout.LayoutParams(LayoutParams.
						MATCH_PARENT, LayoutParams.
						WRAP_CONTENT);
		// The vertical stack is chained by ids: the subtitle sits below controlBarDivider and the
		// list below subtitleDivider. Each divider is created with the id of the view it follows,
		// so renaming any of these ids breaks the order.
		params.addRule(RelativeLayout.BELOW, ResourceIds.controlBarDivider);
		final RelativeLayout subTitle = new RelativeLayout(getActivity());
		subTitle.setId(ResourceIds.subtitleLayout);
		subTitle.setBackgroundColor(selectColor);
		subTitle.setPadding(0, margin, 0, margin);
		subTitle.setLayoutParams(params);
		subTitle.addView(tview);

		final RelativeLayout.LayoutParams rightLp =
				new RelativeLayout.LayoutParams(LayoutParams.
						MATCH_PARENT, LayoutParams.
						MATCH_PARENT);
		rightLp.addRule(RelativeLayout.BELOW, ResourceIds.subtitleDivider);
		final ListView searches = new ListView(getActivity());
		searches.setId(ResourceIds.searchHistoryList);
		searches.setLayoutParams(rightLp);
		final LayoutTransition transition = new LayoutTransition();
		searches.setLayoutTransition(transition);
		// This fragment handles both taps and long presses; the handlers find the list again by
		// the searchHistoryList id set above.
		searches.setOnItemClickListener(SearchHistoryFragment.this);
		searches.setOnItemLongClickListener(SearchHistoryFragment.this);
		final SlideMenuAdapter adapter = new SlideMenuAdapter(getActivity(),
				items, 0);
		searches.setAdapter(adapter);

		// Create the layout that contains the views.
		final ViewGroup layout = LayoutFactory.
				createColoredTaggedLayout(getActivity(),
						DrawableUtils.getColorCompat(getActivity(), ColorIds.background),
						new OnClickListener(){
							public void onClick(View v){}
						}, "SearchHistoryFG");

		layout.addView(controls);
		layout.addView(LayoutFactory.
				createPlainLayout(getActivity(),
						ResourceIds.controlBarDivider,
						ResourceIds.controlBar));
		layout.addView(subTitle);
		layout.addView(LayoutFactory.
				createPlainLayout(getActivity(),
						ResourceIds.subtitleDivider,
						ResourceIds.subtitleLayout));
		layout.addView(searches);

		return layout;
	}

}
