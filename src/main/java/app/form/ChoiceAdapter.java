/*
 * Renders a list of StatusItem entries as choice rows, picking the layout and text color from each
 * item's view id. Id 2 gets the preview_background color, id 1 the default color, and 0 or a null
 * item a hidden placeholder holding its position. Label text is parsed as HTML when the item asks
 * for it. Each binder caches its looked-up views in a RowHolder on the row's tag so that recycled
 * rows skip the lookups.
 */
package app.form;

import android.content.Context;
import android.text.Html;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import app.fields.StatusItem;
import app.layout.DrawableUtils;
import app.res3.AppResources;

import java.util.ArrayList;

public class ChoiceAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private ArrayList items;
	private SparseArray inputs;

	public ChoiceAdapter(Context context, ArrayList items, SparseArray inputs) {
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.items = items;
		this.inputs = inputs;
	}

	/**
	 * Returns the backing list itself, so changes made through it show in the adapter once
	 * notifyDataSetChanged runs.
	 */
	public ArrayList getItems() {
		return items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int i) {
		return items.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public int getItemViewType(int position) {
		// The view id is used as the type unchanged, so it must be 0, 1 or 2 to fit
		// getViewTypeCount of 3; a null item maps to 0.
		if (items.get(position) != null) {
			return ((StatusItem)items.get(position)).getViewId();
		} else {
			return 0;
		}
	}

	@Override
	public int getViewTypeCount() {
		return 3;
	}

	@Override
	public View getView(int position, View rowView, ViewGroup parent) {

		// Ids 1 and 2 inflate the same layout yet count as separate types, so rows are recycled
		// only within one id.
		switch (getItemViewType(position)) {
			case 1:
				rowView = bindChoiceRowAlt(position, rowView, parent);
				break;
			case 2:
				rowView = bindChoiceRow(position, rowView, parent);
				break;
			default:
				rowView = bindIndexRow(position, rowView, parent);
				break;
		}

		return rowView;
	}

	/**
	 * Placeholder for id 0 and null items: the position is set but hidden with INVISIBLE, so the
	 * row keeps its size.
	 */
	private View bindIndexRow(int position, View rowView, ViewGroup parent) {

		RowHolder viewHolder;
		if (rowView == null) {
			rowView = inflater.inflate(AppResources.IdIds.choice_index_row, parent, false);
			viewHolder = new RowHolder();
			viewHolder.labelView = (TextView) rowView.findViewById(AppResources.ResourceIds.resId2131297119);
			rowView.setTag(viewHolder);
		} else {
			viewHolder = (RowHolder) rowView.getTag();
		}

		if (viewHolder.labelView != null) {
			viewHolder.labelView.setText(String.valueOf(position));
			viewHolder.labelView.setVisibility(View.INVISIBLE);
			viewHolder.labelView.setTextColor(DrawableUtils.getColorCompat(context, AppResources.ColorIds.preview_background));
		}
		if (viewHolder.valueView != null) {
			viewHolder.valueView.setText("");
			viewHolder.valueView.setVisibility(View.GONE);
		}
		if (viewHolder.inputView != null) {
			viewHolder.inputView.setText("");
			viewHolder.inputView.setVisibility(View.GONE);
		}

		// The view with this id is shown whenever the inflated layout contains it; rows without it
		// skip the step.
		if (rowView.findViewById(AppResources.ResourceIds.resId2131296671) != null) {
			rowView.findViewById(AppResources.ResourceIds.resId2131296671).setVisibility(View.VISIBLE);
		}

		return rowView;
	}

	/**
	 * Row for id 2: label in the preview_background color, aligned with START so it follows the
	 * layout direction.
	 */
	private View bindChoiceRow(int position, View rowView, ViewGroup parent) {

		RowHolder viewHolder;
		if (rowView == null) {
			rowView = inflater.inflate(AppResources.IdIds.choice_item_row, parent, false);
			viewHolder = new RowHolder();
			viewHolder.labelView = (TextView) rowView.findViewById(AppResources.ResourceIds.resId2131297416);
			rowView.setTag(viewHolder);
		} else {
			viewHolder = (RowHolder) rowView.getTag();
		}

		if (viewHolder.labelView != null) {
			viewHolder.labelView.setGravity(Gravity.START);
			viewHolder.labelView.setTextColor(DrawableUtils.getColorCompat(context, AppResources.ColorIds.preview_background));
			// isHtml decides whether getText is parsed with Html.fromHtml or shown as plain text.
			viewHolder.labelView.setText(((StatusItem)items.get(position)).isHtml() ?
					Html.fromHtml(((StatusItem)items.get(position)).getText(context)) :
					((StatusItem)items.get(position)).getText(context));
			viewHolder.labelView.setVisibility(View.VISIBLE);
		}

		if (rowView.findViewById(AppResources.ResourceIds.resId2131296671) != null) {
			rowView.findViewById(AppResources.ResourceIds.resId2131296671).setVisibility(View.VISIBLE);
		}

		return rowView;
	}

	/**
	 * Row for id 1: same as bindChoiceRow except that the label takes the default color from
	 * DrawableUtils.
	 */
	private View bindChoiceRowAlt(int position, View rowView, ViewGroup parent) {

		RowHolder viewHolder;
		if (rowView == null) {
			rowView = inflater.inflate(AppResources.IdIds.choice_item_row, parent, false);
			viewHolder = new RowHolder();
			viewHolder.labelView = (TextView) rowView.findViewById(AppResources.ResourceIds.resId2131297416);
			rowView.setTag(viewHolder);
		} else {
			viewHolder = (RowHolder) rowView.getTag();
		}

		if (viewHolder.labelView != null) {
			viewHolder.labelView.setGravity(Gravity.START);
			viewHolder.labelView.setTextColor(DrawableUtils.getDefaultColor(context));
			viewHolder.labelView.setText(((StatusItem)items.get(position)).isHtml() ?
					Html.fromHtml(((StatusItem)items.get(position)).getText(context)) :
							((StatusItem)items.get(position)).getText(context));
			viewHolder.labelView.setVisibility(View.VISIBLE);
		}

		if (rowView.findViewById(AppResources.ResourceIds.resId2131296671) != null) {
			rowView.findViewById(AppResources.ResourceIds.resId2131296671).setVisibility(View.VISIBLE);
		}

		return rowView;
	}

	/**
	 * Per-row cache of looked-up views, stored in the row's tag.
	 */
	private static class RowHolder {
		TextView labelView;
		TextView valueView;
		EditText inputView;
	}

}
