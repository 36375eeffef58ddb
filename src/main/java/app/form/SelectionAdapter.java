/*
 * Shows a list of choices in which AnswerItem and LanguageItem entries become text rows, drawn in
 * bold when selected, and every other entry becomes a blank placeholder row. getView picks the row
 * type from the item's class and calls the matching bind method. That method inflates a layout and
 * caches its label in a RowHolder tag, or reuses the holder of a recycled view. The highlighted
 * flag given at construction sets the background colour of every choice row.
 */
package app.form;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import app.option.AnswerItem;
import app.option.LanguageItem;
import app.res3.AppResources;
import app.ui6.Selectable;

public class SelectionAdapter extends BaseAdapter {

	private ArrayList items;
	private Context context;
	private LayoutInflater inflater;

	/**
	 * One flag for the whole adapter; it chooses between the highlight and default background
	 * colours for the choice rows.
	 */
	private boolean highlighted;

	private static class RowHolder {
		TextView label;

	}

	public SelectionAdapter(Context ctx, ArrayList items,
			boolean highlighted) {
		context = ctx;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.items = items;

		this.highlighted = highlighted;

	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int location) {
		return items.get(location);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * The class decides the type: AnswerItem gives 1, LanguageItem gives 2, and anything else,
	 * null included, gives 0. This matches the three types reported by getViewTypeCount.
	 */
	@Override
	public int getItemViewType(int position) {

		if (items.get(position) != null
				&& (items.get(position) instanceof AnswerItem)) {
			return 1;
		} else if (items.get(position) != null
				&& (items.get(position) instanceof LanguageItem)) {
			return 2;
		}

		return 0;

	}

	@Override
	public int getViewTypeCount() {
		return 3;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		int type = getItemViewType(position);

		switch (type) {

		case 1:

			return bindEntryRow(position, convertView, parent);
		case 2:

			return bindOptionRow(position, convertView, parent);

		default:
			return bindHeaderRow(position, convertView, parent);

		}
	}

	/**
	 * Binds a LanguageItem row. The item itself is set as the label's tag, so code holding the
	 * view can reach the item. The item must also implement Selectable, or the casts below throw
	 * ClassCastException.
	 */
	@SuppressLint("ResourceAsColor")
	@SuppressWarnings("deprecation")
	private View bindOptionRow(int position, View convertView,
			ViewGroup viewgroup) {
		RowHolder holder = null;
		if (convertView == null) {

			holder = new RowHolder();
			convertView = inflater.inflate(AppResources.IdIds.selectionItem, viewgroup,
					false);
			holder.label = (TextView) convertView
					.findViewById(AppResources.ResourceIds.label);
			convertView.setTag(holder);
		} else {

			holder = (RowHolder) convertView.getTag();
		}

		LanguageItem item = (LanguageItem) items.get(position);

		if (holder.label != null) {
			holder.label.setTag(items.get(position));
			holder.label.setText((item.getLabel() != null) ? (item.getLabel())
					: (""));

			app.util2.DebugLogger.getInstance().log("SLA", "getView --- isSelected:"
					+ ((Selectable) (items.get(position))).isSelected());

			// Selected items are drawn in bold; 0 is Typeface.NORMAL, the plain style.
			holder.label
					.setTypeface(Typeface.create(Typeface.DEFAULT,
							((Selectable) (items.get(position))).isSelected() ? Typeface.BOLD
									: 0));
		}

		// Set on every bind, so a recycled row always ends with the colour the flag chooses,
		// whatever the item.
		convertView
				.setBackgroundColor(highlighted ? app.layout.DrawableUtils.getColorCompat(context,
						AppResources.ColorIds.highlightBackground) : app.layout.DrawableUtils.getColorCompat(context,
						AppResources.ColorIds.defaultBackground));

		return convertView;
	}

	/**
	 * Binds an AnswerItem row with the same steps and selectionItem layout as bindOptionRow.
	 */
	@SuppressLint("ResourceAsColor")
	@SuppressWarnings("deprecation")
	private View bindEntryRow(int position, View convertView,
			ViewGroup viewgroup) {
		RowHolder holder = null;
		if (convertView == null) {

			holder = new RowHolder();
			convertView = inflater.inflate(AppResources.IdIds.selectionItem, viewgroup,
					false);
			holder.label = (TextView) convertView
					.findViewById(AppResources.ResourceIds.label);
			convertView.setTag(holder);
		} else {

			holder = (RowHolder) convertView.getTag();
		}

		AnswerItem item = (AnswerItem) items.get(position);

		if (holder.label != null) {
			holder.label.setTag(items.get(position));
			holder.label.setText((item.getLabel() != null) ? (item.getLabel())
					: (""));

			app.util2.DebugLogger.getInstance().log("SLA", "getView --- isSelected:"
					+ ((Selectable) (items.get(position))).isSelected());

			holder.label
					.setTypeface(Typeface.create(Typeface.DEFAULT,
							((Selectable) (items.get(position))).isSelected() ? Typeface.BOLD
									: 0));
		}

		convertView
				.setBackgroundColor(highlighted ? app.layout.DrawableUtils.getColorCompat(context,
						AppResources.ColorIds.highlightBackground) : app.layout.DrawableUtils.getColorCompat(context,
						AppResources.ColorIds.defaultBackground));

		return convertView;
	}

	/**
	 * Placeholder row for type 0. The position is written into the label but hidden with
	 * INVISIBLE, which keeps the row's height. Unlike the choice rows, its background is left as
	 * the layout defines it.
	 */
	@SuppressWarnings("deprecation")
	private View bindHeaderRow(int position, View convertView,
			ViewGroup viewgroup) {

		RowHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(AppResources.IdIds.indexItem,
					viewgroup, false);

			holder = new RowHolder();
			holder.label = (TextView) convertView
					.findViewById(AppResources.ResourceIds.index);

			convertView.setTag(holder);
		} else {

			holder = (RowHolder) convertView.getTag();
		}

		if (holder.label != null) {
			holder.label.setText(String.valueOf(position));
			holder.label.setVisibility(View.INVISIBLE);
			holder.label.setTextColor(app.layout.DrawableUtils.getColorCompat(context,
							AppResources.ColorIds.textColor));
		}

		if (convertView.findViewById(AppResources.ResourceIds.divider) != null) {
			convertView.findViewById(AppResources.ResourceIds.divider).setVisibility(
					View.VISIBLE);
		}
		return convertView;
	}

}
