/*
 * A fragment base whose helpers find a ListView inside the fragment's view by resource id, walk
 * the adapter's VosJobSearchHeader and VosJobDetailHeader items matching by id, change per-item
 * flags (applied, swipe-sorted, favorite, details shown, selected), remove an item or scroll to
 * it, then notify the adapter so rows redraw. Most helpers return silently when the view, the list
 * or a JobResultsAdapter is missing. sortList orders a caller-supplied header list in place by a
 * numeric code. processDistanceSort sends the list to a SortByDistanceTask and writes the result
 * back into the list with id ResourceIds.LIST_VIEW. onAttach stores the attaching Context, cast to
 * CompositeListener, in host7.
 */
package app.search;

import app.adapter2.JobResultsAdapter;
import app.callback.ResponseCallback;
import app.event.ItemState;
import app.jobs.tasks.SortByDistanceTask;
import app.login.BaseFragment;
import app.nav.CompositeListener;
import app.res3.ResourceIds;
import app.response2.HttpResponse;
import app.search2.JobSearchResponse;
import app.util2.DebugLogger;
import app.util2.SearchState;

import android.content.Context;
import android.widget.ListView;

import com.dranetro.gsimobilewslib.search.headers.VosJobDetailHeader;
import com.dranetro.gsimobilewslib.search.headers.VosJobSearchHeader;
import com.dranetro.gsimobilewslib.search.requests.VosJobSearchRequest;
import com.dranetro.gsimobilewslib.search.sort.JobHeaderOrderBySalary;
import com.dranetro.gsimobilewslib.search.sort.JobSearchHeaderOrderByDistance;
import com.dranetro.gsimobilewslib.search.sort.JobSearchHeaderOrderByEmployer;
import com.dranetro.gsimobilewslib.search.sort.JobSearchHeaderOrderByMarkedState;
import com.dranetro.gsimobilewslib.search.sort.JobSearchHeaderOrderByMatchScore;
import com.dranetro.gsimobilewslib.search.sort.JobSearchHeaderOrderByPostDate;

import java.util.ArrayList;
import java.util.Collections;

public class JobListFragment extends BaseFragment {
	
	/**
	 * Set in onAttach from the attaching Context, so it stays null until the fragment is attached.
	 */
	protected CompositeListener host7 = null;
	
	/**
	 * Marks the first item whose trimmed id equals the trimmed resource by setting its applied
	 * date to the string "applied". resource must be non-null because it is trimmed without a
	 * check. Search headers are scanned over the whole list before any detail header, so a search
	 * header wins when both carry the same id.
	 */
	protected void amendCollection(int resIdView, String resource) {
		DebugLogger.getInstance().log("SLFG", "amendCollection --- START");

		if (getView() != null && getView().findViewById(resIdView) != null) {
			ListView view = (ListView) getView().findViewById(resIdView);

			if (view.getAdapter() != null && view.getAdapter() instanceof JobResultsAdapter) {
				DebugLogger.getInstance().log("SLFG", "amendCollection --- find target");
				// Shared by both passes: it decides whether the detail-header pass runs and
				// whether the adapter is notified.
				boolean bFound = false;
				// find the target list item and amend
				for (int i = 0; i < view.getAdapter().getCount(); i++) {
					if (view.getAdapter().getItem(i) != null && view.getAdapter().getItem(i) instanceof VosJobSearchHeader) {
						VosJobSearchHeader tdat = (VosJobSearchHeader) view.getAdapter().getItem(i);
						// Items with a null or blank id are skipped. The later match trims both
						// sides, so an item id " 42 " matches a resource "42".
						if (tdat.getId() != null && !"".equals(tdat.getId().trim())) {
							if (tdat.getId().trim().equals(resource.trim())) {
								// this is it
								bFound = true;
								tdat.setAppliedDate("applied");
								break;
							} // if
						} // if
					} // if
				} // for

				// The detail-header pass runs only when no search header matched.
				if (!bFound) {
					for (int i = 0; i < view.getAdapter().getCount(); i++) {
						if (view.getAdapter().getItem(i) != null && view.getAdapter().getItem(i) instanceof VosJobDetailHeader) {
							VosJobDetailHeader tdat = (VosJobDetailHeader) view.getAdapter().getItem(i);
							if (tdat.getId() != null && !"".equals(tdat.getId().trim())) {
								if (tdat.getId().trim().equals(resource.trim())) {
									// this is it
									bFound = true;
									tdat.setAppliedDate("applied");
									break;
								} // if
							} // if
						} // if
					} // for
				} // if

				// Notifying only after a match avoids redrawing the list when nothing changed.
				if (bFound) {
					// update list view adapter
					((JobResultsAdapter) view.getAdapter()).notifyDataSetChanged();
				} // if

				DebugLogger.getInstance().log("SLFG", "amendCollection --- END bFound:" + bFound);
			} // if
		} // if
	}

	
	/**
	 * Finds the first item of either header type whose id equals resource exactly, sets its
	 * swipe-sorted flag, clears its selection, notifies the adapter and stops. An id of 0 or a
	 * null or blank resource does nothing.
	 */
	protected void annotateCollection(int id, String resource) {
		DebugLogger.getInstance().log("SLFG", "annotateCollection --- LIST_ANNOTATE --- strID:" + (resource != null ? resource : ""));
		if (id != 0 && resource != null && !"".equals(resource.trim())) {
			if (getView() != null && getView().findViewById(id) != null) {
				ListView view = (ListView) getView().findViewById(id);
				if (view.getAdapter() != null && view.getAdapter() instanceof JobResultsAdapter) {
					DebugLogger.getInstance().log("SLFG", "annotateCollection --- LIST_ANNOTATE --- strID is not null and adapter is available");
					for (int i = 0; i < view.getAdapter().getCount(); i++) {
						if (view.getAdapter().getItem(i) != null) {
							if (view.getAdapter().getItem(i) instanceof VosJobSearchHeader) {
								VosJobSearchHeader tdat = (VosJobSearchHeader) view.getAdapter().getItem(i);
								if (tdat.getId() != null && !"".equals(tdat.getId().trim())) {
									// Unlike amendCollection, neither side is trimmed here. An
									// item id " 42" is not blank, so it passes the check above,
									// but it does not match resource "42".
									if (resource.equals(tdat.getId())) {
										DebugLogger.getInstance().log("SLFG", "annotateCollection --- VosJobSearchHeader, LIST_ANNOTATE --- position:" + i);
										tdat.setSwipeSorted(true);
										tdat.setSelected(false);
										((JobResultsAdapter) view.getAdapter()).notifyDataSetChanged();
										break;
									} // if
								} // if
							} else if (view.getAdapter().getItem(i) instanceof VosJobDetailHeader) {
								VosJobDetailHeader tdat = (VosJobDetailHeader) view.getAdapter().getItem(i);
								if (tdat.getId() != null && !"".equals(tdat.getId().trim())) {
									if (resource.equals(tdat.getId())) {
										DebugLogger.getInstance().log("SLFG", "annotateCollection --- VosJobSearchHeader, LIST_ANNOTATE --- position:" + i);
										tdat.setSwipeSorted(true);
										tdat.setSelected(false);
										((JobResultsAdapter) view.getAdapter()).notifyDataSetChanged();
										break;
									} // if
								} // if
							} // if
						} // if
					} // for
				} // if
			} // if
		} // if
	}

	
	/**
	 * Sets the favorite flag to bMarkAsFavorite on the first item of either type whose untrimmed
	 * id equals the trimmed resource. Passing false clears the flag. The search runs on any
	 * adapter type, but a redraw is requested only for a JobResultsAdapter.
	 */
	protected void noteCollectionFavorite(int id, String resource, boolean bMarkAsFavorite) {
		DebugLogger.getInstance().log("SLFG", "noteCollectionFavorite --- START --- strID" + (resource != null ? resource : ""));
		if (id != 0 && resource != null && !"".equals(resource)) {
			if (getView() != null && getView().findViewById(id) != null) {
				ListView view = (ListView) getView().findViewById(id);
				if (view.getAdapter() != null && view.getAdapter().getCount() > 0 && !"".equals(resource.trim())) {
					DebugLogger.getInstance().log("SLFG", "noteCollectionFavorite --- LIST_FAVORITE --- valid collection");

					DebugLogger.getInstance().log("SLFG", "noteCollectionFavorite --- LIST_FAVORITE --- lvSearchResults.count():" + view.getAdapter().getCount());
					// -1 means no item matched. It stays -1 when the loop ends without a break.
					int position = -1;
					for (int i = 0; i < view.getAdapter().getCount(); i++) {
						if (view.getAdapter().getItem(i) != null) {
							if (view.getAdapter().getItem(i) instanceof VosJobSearchHeader) {
								VosJobSearchHeader jdat = (VosJobSearchHeader) view.getAdapter().getItem(i);
								if (jdat.getId() != null && !"".equals(jdat.getId().trim())) {
									if (jdat.getId().equals(resource.trim())) {
										DebugLogger.getInstance().log("SLFG", "noteCollectionFavorite --- LIST_FAVORITE --- setAsFavorite --- position:" + i);
										// found job; mark as favorite
										jdat.setAsFavorite(bMarkAsFavorite);
										position = i;
										break;
									} // if
								} // if
							} else if (view.getAdapter().getItem(i) instanceof VosJobDetailHeader) {
								VosJobDetailHeader jdat = (VosJobDetailHeader) view.getAdapter().getItem(i);
								if (jdat.getId() != null && !"".equals(jdat.getId().trim())) {
									if (jdat.getId().equals(resource.trim())) {
										DebugLogger.getInstance().log("SLFG", "noteCollectionFavorite --- LIST_FAVORITE --- setAsFavorite --- position:" + i);
										// found job; mark as favorite
										jdat.setAsFavorite(bMarkAsFavorite);
										position = i;
										break;
									} // if
								} // if
							} // if
						} // if 
					} // for

					DebugLogger.getInstance().log("SLFG", "noteCollectionFavorite --- LIST_FAVORITE --- position:" + position);
					// Without a match, the adapter is not notified.
					if (position != -1) {
						// notify list data changed
						if (view.getAdapter() instanceof JobResultsAdapter) {
							((JobResultsAdapter) view.getAdapter()).notifyDataSetChanged();
						}
					} // if
				} // if
			} // if
		} // if
	}


	/**
	 * Clears the show-details flag on every header of either type and ignores other items. It then
	 * notifies the adapter once after the loop, not once per item. An id of 0, a missing list or
	 * an empty adapter does nothing.
	 */
	protected void collapseDetails(int id) {
		if (id != 0) {
			if (getView() != null && getView().findViewById(id) != null) {
				ListView view = (ListView) getView().findViewById(id);
				if (view.getAdapter() != null && view.getAdapter().getCount() != 0) {
					for (int i = 0; i < view.getAdapter().getCount(); i++) {
						if (view.getAdapter().getItem(i) != null) {
							if (view.getAdapter().getItem(i) instanceof VosJobDetailHeader) {
								VosJobDetailHeader jdh = (VosJobDetailHeader) view.getAdapter().getItem(i);
								jdh.setShowDetails(false);
							} else if (view.getAdapter().getItem(i) instanceof VosJobSearchHeader) {
								VosJobSearchHeader tdat = (VosJobSearchHeader) view.getAdapter().getItem(i);
								tdat.setShowDetails(false);
							}
						}
					} // for
					((JobResultsAdapter) view.getAdapter()).notifyDataSetChanged();
				}
			}
		}
	}


	/**
	 * Scrolls to the first VosJobSearchHeader matching resource, either by display id or by a
	 * "latitude,longitude" key. Detail headers are never matched. A null or blank resource does
	 * nothing.
	 */
	protected void scrollToItem(int id, String resource) {
		if (id != 0) {
			if (getView() != null && getView().findViewById(id) != null) {
				if (resource != null && !"".equals(resource.trim())) {
					ListView view = (ListView) getView().findViewById(id);
					DebugLogger.getInstance().log("SLFG", "pcollec --- dat" + resource);
					if (view.getAdapter() != null && view.getAdapter().getCount() > 0) {
						if (view.getAdapter() instanceof JobResultsAdapter) {
							int position = -1;
							for (int i = 0; i < view.getAdapter().getCount(); i++) {
								if (view.getAdapter().getItem(i) != null) {
									if (view.getAdapter().getItem(i) instanceof VosJobSearchHeader) {
										VosJobSearchHeader tdat = (VosJobSearchHeader) view.getAdapter().getItem(i); 
										if (tdat != null) {
											DebugLogger.getInstance().log("SRLF", "pcollec --- LU --- tdat:" + tdat.toString());
											// The key is built by string concatenation. If
											// getLatitude returns 40.5 and getLongitude returns
											// -3.7, the key is "40.5,-3.7", and a resource "
											// 40.5,-3.7 " matches after trimming. The display id
											// is compared untrimmed.
											if ((tdat.getDisplayId() != null  && resource.trim().equals(tdat.getDisplayId()))
													|| resource.trim().equals(tdat.getLatitude() + "," + tdat.getLongitude())) {
												position = i;
												break;
											} // if
										} // if
									} // if
								} // if
							} // for
							// When nothing matches, the scroll position is left unchanged.
							if (position != -1) {
								view.setSelection(position); // scrolls to the matching search item
							} // if

							DebugLogger.getInstance().log("SLFG", "pcollec --- Lu --- pos:" + position);
						} // if
					} // if != null

					DebugLogger.getInstance().log("SLFG", "pcollec --- Lu --- END");
				} // if
			} // if
		} // if
	}
	

	/**
	 * Sorts items in place. Code 1 is post date, 2 is distance, 3 is employer, 4 is match score, 5
	 * is marked state and 6 is salary. Code 0, any other code or a null list leaves the list
	 * unchanged. The ListView is not touched, so the caller must hand the sorted list to the
	 * adapter.
	 */
	protected void sortList(int sortItem, ArrayList<VosJobSearchHeader> items) {
		DebugLogger.getInstance().log("SLFG", "sortList --- sortID:" + sortItem + ", headers:" + (items != null ? items.toString() : ""));
		if (sortItem != 0 && items != null) {
			switch (sortItem) {
			case 2:
				// sort collection by distance
				addFragmentTrace("|sortDISTANCE");
				DebugLogger.getInstance().log("SLFG", "sortList --- LIST_SORT --- DISTANCE");
				// Collections.sort is stable, so items the comparator treats as equal keep their
				// previous relative order.
				Collections.sort(items, new JobSearchHeaderOrderByDistance());
				break;
			case 6:
				addFragmentTrace("|sortSALARY");
				DebugLogger.getInstance().log("SLFG", "sortList --- LIST_SORT --- SALARY");
				Collections.sort(items, new JobHeaderOrderBySalary());
				break;
			case 1:
				addFragmentTrace("|sortPOST_DATE");
				DebugLogger.getInstance().log("SLFG", "sortList --- LIST_SORT --- POST_DATE");
				Collections.sort(items, new JobSearchHeaderOrderByPostDate());
				break;
			case 5:
				addFragmentTrace("|sortSWIPED");
				DebugLogger.getInstance().log("SLFG", "sortList --- LIST_SORT --- SWIPED");
				Collections.sort(items, new JobSearchHeaderOrderByMarkedState());
				break;
			case 3:
				addFragmentTrace("|sortEMPLOYER");
				DebugLogger.getInstance().log("SLFG", "sortList --- LIST_SORT --- EMPLOYER");
				Collections.sort(items, new JobSearchHeaderOrderByEmployer());
				break;
			case 4:
				addFragmentTrace("|sortMATCH_SCORE");
				DebugLogger.getInstance().log("SLFG", "sortList --- LIST_SORT --- MATCH_SCORE");
				Collections.sort(items, new JobSearchHeaderOrderByMatchScore());
				break;
			default:
				break;
			} // switch
		} // if
	}
	

	/**
	 * Removes the first VosJobSearchHeader whose id equals resource exactly, with no trimming on
	 * either side. Detail headers are never removed. Removal goes through the adapter's removeItem
	 * by index. This method calls no notify of its own.
	 */
	protected void removeFromList(int id, String resource) {
		DebugLogger.getInstance().log("SLFG", "popListCollection --- LIST_REMOVE --- strID:" + (resource != null ? resource : ""));
		if (id != 0 && resource != null && !"".equals(resource.trim())) {
			if (getView() != null && getView().findViewById(id) != null) {
				ListView lv = (ListView) getView().findViewById(id);
				if (lv == null || lv.getAdapter() == null) {
					return;
				} // if
				if (!(lv.getAdapter() instanceof JobResultsAdapter)) {
					return;
				} // if
				// -1 means no match, and in that case nothing is removed.
				int result = -1;
				for (int i = 0; i < lv.getAdapter().getCount(); i++) {
					if (lv.getAdapter().getItem(i) != null && lv.getAdapter().getItem(i) instanceof VosJobSearchHeader) {
						VosJobSearchHeader sdat = (VosJobSearchHeader) lv.getAdapter().getItem(i);
						if (sdat.getId() != null && !"".equals(sdat.getId())) {
							if (resource.equals(sdat.getId())) {
								result = i;
								break;
							} // if
						} // if
					} // if
				} // for
				if (result != -1) {
					((JobResultsAdapter) lv.getAdapter()).removeItem(result);
				} // if
			} // if
		} // if 
	}

	
	/**
	 * Treats state.getPosition() as an adapter index and toggles selection of the item there.
	 * Other items of the same header type lose their selection, and items of the other type are
	 * left as they are. For example, with detail headers at 0 and 2 and row 2 selected, a swipe on
	 * 0 deselects 2 and selects 0. A second swipe on 0 deselects it.
	 */
	protected void handleSwipe(int id, ItemState state) {
		DebugLogger.getInstance().log("SLFG", "handleSwipe --- START");
		if (state != null && getView() != null && getView().findViewById(id) != null) {
			// Only negative positions are rejected here. The position is used directly with
			// getItem.
			if (state.getPosition() >= 0) {
				DebugLogger.getInstance().log("SLFG", "handleSwipe --- valid position");
				ListView view = (ListView) getView().findViewById(id);

				if (view.getAdapter() != null && view.getAdapter() instanceof JobResultsAdapter) {
					if (view.getAdapter().getItem(state.getPosition()) != null && view.getAdapter().getItem(state.getPosition()) instanceof VosJobDetailHeader) {
						DebugLogger.getInstance().log("SLFG", "handleSwipe --- JobDetailHeader");
						// Clearing the other rows first leaves at most one selected detail header
						// after this call.
						for (int i = 0; i < view.getAdapter().getCount(); i++) {
							if (view.getAdapter().getItem(i) != null && view.getAdapter().getItem(i) instanceof VosJobDetailHeader) {
								if (i != state.getPosition()) {
									((VosJobDetailHeader) view.getAdapter().getItem(i)).setSelected(false);
								} // if
							} // if
						} // for 

						VosJobDetailHeader detail = (VosJobDetailHeader) view.getAdapter().getItem(state.getPosition());
						if (detail.isSelected()) {
							DebugLogger.getInstance().log("SLFG", "handleSwipe --- set selected false");
							detail.setSelected(false); // user requested re-selection of already selected list item
						} else {
							DebugLogger.getInstance().log("SLFG", "handleSwipe --- set selected true");
							// The right flag is copied from state.isSelected() only when the row
							// becomes selected. Deselecting keeps the previous value.
							detail.setRight(state.isSelected());
							detail.setSelected(true);
						} // if
						((JobResultsAdapter) view.getAdapter()).notifyDataSetChanged();
					} else if (view.getAdapter().getItem(state.getPosition()) != null && view.getAdapter().getItem(state.getPosition()) instanceof VosJobSearchHeader) {
						DebugLogger.getInstance().log("SLFG", "handleSwipe --- VosJobSearchHeader");
						// Same scheme as the detail-header branch, limited to search headers.
						for (int i = 0; i < view.getAdapter().getCount(); i++) {
							if (view.getAdapter().getItem(i) != null && view.getAdapter().getItem(i) instanceof VosJobSearchHeader) {
								if (i != state.getPosition()) {
									((VosJobSearchHeader) view.getAdapter().getItem(i)).setSelected(false);
								} // if
							} // if
						} // for 

						VosJobSearchHeader header = (VosJobSearchHeader) view.getAdapter().getItem(state.getPosition());
						if (header.isSelected()) {
							DebugLogger.getInstance().log("SLFG", "handleSwipe --- set selected false");
							header.setSelected(false); // user requested re-selection of already selected list item
						} else {
							DebugLogger.getInstance().log("SLFG", "handleSwipe --- set selected true");
							header.setRight(state.isSelected());
							header.setSelected(true);
						} // if

						((JobResultsAdapter) view.getAdapter()).notifyDataSetChanged();
					}

					DebugLogger.getInstance().log("SLFG", "handleSwipe --- END");
				} // if
			} // if
		} // if
	}

	
	/**
	 * Re-sorts items by distance from the stored user coordinates using a SortByDistanceTask. It
	 * returns early on a null or empty list, or when no user coordinates are stored.
	 */
	protected void processDistanceSort(ArrayList<VosJobSearchHeader> items) {
		DebugLogger.getInstance().log("SLFG", "processDistanceSort --- START");
		if (items == null || items.size() == 0) {
			return;
		} // if

		if (SearchState.getInstance().getUserCoordinates() == null) {
			return; 
		} // if
		
		// The task receives a single JobSearchResponse, so the items, a request carrying the
		// user's coordinates and an empty HttpResponse are packed into it.
		JobSearchResponse response = new JobSearchResponse();
		response.setResults(items);
		VosJobSearchRequest request = new VosJobSearchRequest();
		request.setUserLatLng(SearchState.getInstance().getUserCoordinates());
		response.setRequest(request);
		HttpResponse httpResponse = new HttpResponse();
		
		response.setHttpResponse(httpResponse);
		
		// onError is empty, so a failed sort leaves the list as it was.
		new SortByDistanceTask(new ResponseCallback() {
			@Override
			public void onSuccess(Object result) {
				handleResponse((JobSearchResponse) result);
			}

			@Override
			public void onError(String message) {
			}
			
			// The result always goes to the list with id ResourceIds.LIST_VIEW, not to a
			// caller-chosen id. A null or empty result changes nothing. getView() is checked again
			// because the fragment's view may be gone when the task calls back.
			private void handleResponse(JobSearchResponse result) {
				if (result == null || result.getResults() == null || result.getResults().size() == 0) {
					return;
				} // if
				
				if (getView() != null && getView().findViewById(ResourceIds.LIST_VIEW) != null) {
					ListView view = (ListView) getView().findViewById(ResourceIds.LIST_VIEW);
					if (view.getAdapter() != null && view.getAdapter() instanceof JobResultsAdapter) {
						JobResultsAdapter adapter = (JobResultsAdapter) view.getAdapter();
						// The adapter's items are replaced with the task's results. The display
						// mode is set with 2, the same code sortList uses for distance.
						adapter.replaceItems(true, false, result.getResults());
						adapter.setDisplayMode(false, 2);
						adapter.notifyDataSetChanged();
					} // if
				} // if
			}
		}).execute(new JobSearchResponse[]{response});
	}


	/**
	 * Selects position in the list only when 0 <= position < count. A -1 from a failed search, or
	 * an index past the end, is ignored. Focus is cleared before the selection is set.
	 */
	protected void focusPosition(int id, int position) {
		if (getView() != null && getView().findViewById(id) != null) {
			ListView view = (ListView) getView().findViewById(id);
			if (view != null) {
				if (view.getAdapter() != null && view.getAdapter().getCount() > 0 && position >= 0 && position < view.getAdapter().getCount()) {
					view.clearFocus();
					view.setSelection(position);
				} // if
			} // if
		} // if
	}
	
	
	/**
	 * The host Context must implement CompositeListener, or the cast throws ClassCastException
	 * during attach.
	 */
	@Override
	public void onAttach(Context value) {
		super.onAttach(value);
		host7 = (CompositeListener) value;
	}
}
