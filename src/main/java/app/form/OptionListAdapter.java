/*
 * Backs a list of options with two row types. A null entry gets type 0 and an index row whose
 * position text is hidden, and any other entry gets type 1 and a choice row whose text comes from
 * its DataItem. getView dispatches on getItemViewType, and each binder either reuses the
 * OptionViewHolder in a recycled row's tag or inflates and tags a new row. The entries are held by
 * reference from the constructor, and nothing here changes them.
 */
package app.form;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import app.fields.DataItem;
import app.layout.DrawableUtils;
import app.res3.ColorIds;
import app.res3.IdIds;
import app.res3.ResourceIds;
import app.res3.StringIds;
import app.util2.ResourceHelper;

public class OptionListAdapter extends BaseAdapter {
	
	private Context context;
	private LayoutInflater inflater;
	private ArrayList items;
	
	public OptionListAdapter(Context context, ArrayList items) {
		this.context = context;
		inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.items = items;
	}
	
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int pos) {
		return items.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {

		final int viewType = this.getItemViewType(position);

		switch (viewType) {
			case 1:
				return bindChoiceRow(position, convertView, parent);
			default:
				return bindIndexRow(position, convertView, parent);

		}
	}
	
	/**
	 * Never reads the entry, which lets null entries render. The label keeps the position, but
	 * INVISIBLE still takes up its space.
	 */
	private View bindIndexRow(int position, View convertView, ViewGroup parent) {
		OptionViewHolder viewHolder = null;
		View row = convertView;

		if (row == null) {
			row = inflater.inflate(IdIds.listIndexItem, parent, false);
			viewHolder = new OptionViewHolder();
			viewHolder.label = (TextView) row.findViewById(ResourceIds.indexText);
			row.setTag(viewHolder);
		} else {
			viewHolder = (OptionViewHolder) row.getTag();
		}

		if (viewHolder.label != null) {
			viewHolder.label.setText(String.valueOf(position));
			viewHolder.label.setVisibility(View.INVISIBLE);
		}

		return row;
	}

	private View bindChoiceRow(int position, View convertView, ViewGroup parent) {
		OptionViewHolder viewHolder = null;
		View row = convertView;

		if (row == null) {
			row = inflater.inflate(IdIds.listOptionItem, parent, false);	
			viewHolder = new OptionViewHolder();
			viewHolder.label = (TextView) row.findViewById(ResourceIds.titleText);
			row.setTag(viewHolder);
		} else {
			viewHolder = (OptionViewHolder) row.getTag();
		}

		if (viewHolder.label != null) {
			// Gravity is reset on every call because recycled rows keep their old settings. View
			// id 0 shows the placeholder string in the default color, 1 shows the title, and any
			// other id shows the data. The last two fall back to an empty string on null and use
			// white. Example: an item with view id 2 shows its data.
			viewHolder.label.setGravity(Gravity.START);
			if (((DataItem) items.get(position)).getViewId() == 0) {
				viewHolder.label.setText(ResourceHelper.readString(context, StringIds.optionPlaceholder));
				viewHolder.label.setTextColor(DrawableUtils.getDefaultColor(context));
			} else if (((DataItem) items.get(position)).getViewId() == 1) {
				viewHolder.label.setText(((DataItem) items.get(position)).getTitle() != null ? ((DataItem) items.get(position)).getTitle() : "");
				viewHolder.label.setTextColor(DrawableUtils.getColorCompat(context, ColorIds.white));
			} else {
				viewHolder.label.setText(((DataItem) items.get(position)).getData() != null ? ((DataItem) items.get(position)).getData() : "");
				viewHolder.label.setTextColor(DrawableUtils.getColorCompat(context, ColorIds.white));
			}
			viewHolder.label.setVisibility(View.VISIBLE);
		}

		return row;
	}
	@Override
	public int getItemViewType(int position) {
		return items.get(position) != null? 1: 0;
	}

	@Override
	public int getViewTypeCount() {
		// Must be greater than every value from getItemViewType, which returns only 0 or 1.
		return 2;
	}
	
	private static class OptionViewHolder {
		TextView label;
	}


}
