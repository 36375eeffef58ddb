/*
 * Shows a mixed list in three row styles that share one two-line layout. ScanRecord entries become
 * bold section titles on the header background. Other ScanBase entries become value and label
 * rows. Null or unrecognised entries become invisible placeholders. getItemViewType picks the type
 * (2, 1 or 0), getView sends each position to its builder, and every builder keeps its text views
 * in a holder stored in the row's tag. setItems replaces the contents of the list passed to the
 * constructor and refreshes the view.
 */
package app.lists;

import app.model.ScanBase;
import app.model.ScanRecord;
import app.res3.ColorIds;
import app.res3.IdIds;
import app.res3.ResourceIds;
import app.res3.ResourceIds2;
import app.layout.DrawableUtils;
import app.util2.ResourceHelper;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class SectionListAdapter extends BaseAdapter {

	public static class SectionViewHolder {
		TextView title;
		TextView subtitle;
	}

	private ArrayList items;
	private Context context;
	private LayoutInflater inflater;

	public SectionListAdapter(Context context, ArrayList items) {
		this.context = context;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.items = items;
	}

	/**
	 * Clearing first means that passing the adapter's own list leaves it empty.
	 * notifyDataSetChanged then makes the list view rebind every row.
	 */
	public void setItems(ArrayList records) {
		items.clear();
		items.addAll(records);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Three pools, one for each value getItemViewType can return: 0 for placeholders, 1 for
		// items and 2 for titles.
		return 3;
	}

	@Override
	public int getItemViewType(int position) {
		// ScanRecord is tested before ScanBase, so an entry matching both gets the title style (2)
		// rather than the item style (1).
		if ((getItem(position) != null && getItem(position) instanceof ScanRecord)) {
			return 2;
		} else if ((getItem(position) != null && getItem(position) instanceof ScanBase)) {
			return 1;
		} else
			return super.getItemViewType(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View result = null;
		// Recycled rows are handed back only for the same view type, so each builder's holder cast
		// matches the builder that created the row.
		switch (getItemViewType(position)) {
			case 1:
				result = buildItemView(position, convertView, parent);
				break;
			case 2:
				result = buildTitleView(position, convertView, parent);
				break;
			default:
				result = buildHeaderView(position, convertView, parent);
				break;
		}
		return result;
	}

	private View buildHeaderView(int position, View convertView, ViewGroup parent) {
		SectionViewHolder holder = null;
		if (convertView == null) {
			holder = new SectionViewHolder();
			convertView = inflater.inflate(IdIds.twoLineItemLayout, parent, false);
			holder.title = (TextView) convertView.findViewById(ResourceIds.titleText);
			holder.subtitle = (TextView) convertView.findViewById(ResourceIds.subtitleText);
			convertView.setTag(holder);
		} else {
			holder = (SectionViewHolder) convertView.getTag();
		}
		if (holder.title != null) {
			// The placeholder text is set but hidden, which keeps the row at normal height. The
			// subtitle holds the position as text.
			holder.title.setText(ResourceHelper.readString(context, ResourceIds2.placeholderTitle));
			holder.title.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
			holder.title.setVisibility(View.INVISIBLE);
		}
		if (holder.subtitle != null) {
			holder.subtitle.setText(String.valueOf(position));
			holder.subtitle.setVisibility(View.INVISIBLE);
		}
		// The background is set on every bind so placeholder and item rows share the item colour,
		// while title rows use the header colour.
		convertView.setBackgroundColor(DrawableUtils.getColorCompat(context, ColorIds.itemBackground));
		return convertView;
	}

	private View buildItemView(int position, View convertView, ViewGroup parent) {
		SectionViewHolder holder = null;
		if (convertView == null) {
			holder = new SectionViewHolder();
			convertView = inflater.inflate(IdIds.twoLineItemLayout, parent, false);
			holder.title = (TextView) convertView.findViewById(ResourceIds.titleText);
			holder.subtitle = (TextView) convertView.findViewById(ResourceIds.subtitleText);
			convertView.setTag(holder);
		} else {
			holder = (SectionViewHolder) convertView.getTag();
		}
		if (holder.title != null) {
			holder.title.setText(((ScanBase) items.get(position)).getValue());
			// Size and typeface are set again on each bind because a recycled row keeps whatever a
			// previous bind gave it.
			holder.title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24.0f);
			holder.title.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
			holder.title.setVisibility(View.VISIBLE);
		}
		if (holder.subtitle != null) {
			// The ScanBase label becomes the second line beneath the 24sp value.
			holder.subtitle.setText(((ScanBase) items.get(position)).getLabel());
			holder.subtitle.setVisibility(View.VISIBLE);
		}
		convertView.setBackgroundColor(DrawableUtils.getColorCompat(context, ColorIds.itemBackground));
		return convertView;
	}

	private View buildTitleView(int position, View convertView, ViewGroup parent) {
		SectionViewHolder holder = null;
		if (convertView == null) {
			holder = new SectionViewHolder();
			convertView = inflater.inflate(IdIds.twoLineItemLayout, parent, false);
			holder.title = (TextView) convertView.findViewById(ResourceIds.titleText);
			holder.subtitle = (TextView) convertView.findViewById(ResourceIds.subtitleText);
			convertView.setTag(holder);
		} else {
			holder = (SectionViewHolder) convertView.getTag();
		}
		if (holder.title != null) {
			holder.title.setText(((ScanBase) items.get(position)).getValue());
			holder.title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24.0f);
			holder.title.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
			holder.title.setVisibility(View.VISIBLE);
		}
		if (holder.subtitle != null) {
			// Title rows have no second line. The subtitle is emptied and set to GONE so the row
			// shrinks to the bold value.
			holder.subtitle.setText("");
			holder.subtitle.setVisibility(View.GONE);
		}
		convertView.setBackgroundColor(DrawableUtils.getColorCompat(context, ColorIds.headerBackground));
		return convertView;
	}

}
