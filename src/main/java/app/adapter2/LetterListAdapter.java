/*
 * Adapter that shows a list of PageState entries, one row each, with a title, a body text and an
 * action view. getView casts every list element to PageState. It picks the texts from the entry's
 * page size (1, 2 or 3) and the action view's look from isAscending(). A click on the action view
 * hands the PageState stored in that view's tag to the hosting Context, which must implement
 * CompositeListener. Rows are recycled through a ViewHolder kept in each row's tag.
 */
package app.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.layout.DrawableUtils;
import app.nav.CompositeListener;
import app.res3.ColorIds;
import app.res3.IdIds;
import app.res3.ResourceIds;
import app.res3.ResourceIds2;
import app.util2.ResourceHelper;
import jobsearch.criteria.PageState;

import java.util.ArrayList;

public class LetterListAdapter extends BaseAdapter {

	/**
	 * Raw list whose elements getView casts to PageState, so any other element type fails when its
	 * row is bound.
	 */
	private ArrayList letters;
	private Context context;
	private LayoutInflater inflater;
	private int textColor;
	private CompositeListener listener;
	
	public LetterListAdapter(Context context, ArrayList letters, int textColor) {
		this.context = context;
		this.letters = letters;
		this.textColor = textColor;
		// The context doubles as the click listener; a Context that does not implement
		// CompositeListener throws ClassCastException here.
		this.listener = (CompositeListener) context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getCount() {
		return letters.size();
	}
	
	@Override
	public Object getItem(int position) {
		return letters.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids shift when the list changes.
		return position;
	}
	
	@Override
	public View getView(int position, View reusableView, ViewGroup parent) {
		View rowView = reusableView;
		ViewHolder viewHolder = null;
		// findViewById runs only for a freshly inflated row; recycled rows get their views from
		// the holder in the tag.
		if (reusableView == null) {
			viewHolder = new ViewHolder();
			rowView = inflater.inflate(IdIds.letterListRow, parent, false);
			viewHolder.titleView = (TextView) rowView.findViewById(ResourceIds.resId2131297416);
			viewHolder.bodyView = (TextView) rowView.findViewById(ResourceIds.resId2131297150);
			viewHolder.actionView = (TextView) rowView.findViewById(ResourceIds.resId2131297412);
			rowView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) rowView.getTag();
		} 
		// Each view is null-checked, so a row layout may leave out any of the three.
		if (viewHolder.titleView != null) {
			viewHolder.titleView.setTextColor(textColor);
			// Page size 1, 2 or 3 selects the small, medium or large title; any other value sets
			// empty text, which also wipes text left over from a recycled row.
			switch (((PageState) letters.get(position)).getPageSize()) {
				case 1: viewHolder.titleView.setText(ResourceHelper.readString(context, ResourceIds2.pageSizeSmallTitle)); break;
				case 2: viewHolder.titleView.setText(ResourceHelper.readString(context, ResourceIds2.pageSizeMediumTitle)); break;				
				case 3: viewHolder.titleView.setText(ResourceHelper.readString(context, ResourceIds2.pageSizeLargeTitle)); break;
				default: viewHolder.titleView.setText(""); break;
			}
		}
		if (viewHolder.bodyView != null) {
			switch (((PageState) letters.get(position)).getPageSize()) {
				case 1: 
					// Only the small case fills a template: every "{0}" in the text is replaced by
					// the small value string, e.g. template "up to {0}" with value "10" gives "up
					// to 10".
					String small = ResourceHelper.readString(context, ResourceIds2.pageSizeSmallValue);
					viewHolder.bodyView.setText(ResourceHelper.readString(context, ResourceIds2.pageSizeSmallText).replace("{0}", small));
				break;
				case 2: viewHolder.bodyView.setText(ResourceHelper.readString(context, ResourceIds2.pageSizeMediumText)); break;
				case 3: viewHolder.bodyView.setText(ResourceHelper.readString(context, ResourceIds2.pageSizeLargeText)); break;
				default: viewHolder.bodyView.setText(""); break;
			}
		}
		if (viewHolder.actionView != null) {
			// When ascending, the action view uses the default color and the ascending text;
			// otherwise it uses the action background color and the default text.
			viewHolder.actionView.setBackgroundColor((((PageState) letters.get(position)).isAscending()) ? DrawableUtils.getDefaultColor(context) : DrawableUtils.getColorCompat(context, ColorIds.actionBackground));
			viewHolder.actionView.setText(ResourceHelper.readString(context, (((PageState) letters.get(position)).isAscending()) ? ResourceIds2.actionAscendingText : ResourceIds2.actionDefaultText));
			// The listener reads the PageState from the clicked view's tag at click time instead
			// of capturing the position, so it stays right when the row is reused.
			viewHolder.actionView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (v != null && v.getTag() != null && v.getTag() instanceof PageState) {
						if (listener != null) {
							listener.onRequestReady((PageState) v.getTag());
						}	
					}
				}
			});
			// The tag is replaced on every bind, so a click sends what copy() returned for the
			// entry now shown in that row.
			viewHolder.actionView.setTag(((PageState) letters.get(position)).copy());
		}
		return rowView;
	}
	
	/**
	 * Holds the three looked-up views so recycled rows skip findViewById.
	 */
	private static class ViewHolder {
		TextView titleView;
		TextView bodyView;
		TextView actionView;
	}
	
}
