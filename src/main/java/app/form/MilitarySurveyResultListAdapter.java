/*
 * Backs a list of form fields with twelve row types, chosen from each entry's view id. getView
 * asks getItemViewType for the type and passes the row to the binder for that type. Each binder
 * either reuses a recycled row through the ResultViewHolder kept in its tag or inflates a new one,
 * then rewrites the label, the value and the indicator of that row. The entries live in one list
 * shared with the caller, and clear and replaceItems change that list in place. Because
 * getViewTypeCount reports all twelve types, the framework returns a recycled row only to the type
 * that built it.
 */
package app.form;

import android.content.Context;
import android.text.Html;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;

import app.fields.EducationFieldList;
import app.layout.DrawableUtils;
import app.profile2.FormValidator;
import app.res3.ColorIds;
import app.res3.IdIds;
import app.res3.ResourceIds;

public class MilitarySurveyResultListAdapter extends BaseAdapter {
	
	/**
	 * Used for inflation, for color lookups and for the title and hint strings of each entry.
	 */
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Held by reference, not copied, so clear and replaceItems also change the caller's list.
	 * Field types 0 to 10 cast their entry to EducationFieldList, while a null entry only ever
	 * reaches bindDefaultRow.
	 */
	private ArrayList items;
	private SparseArray extras;
	
	public MilitarySurveyResultListAdapter(Context context, ArrayList items, SparseArray params) {
		this.context = context;
		// Fetched once here, so the binders don't look up the service again for each row.
		inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.items = items;
		this.extras = params;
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
	/**
	 * Empties the backing list without notifying. The list shows the change only after
	 * notifyDataSetChanged runs, for example through replaceItems.
	 */
	public void clear() {
		items.clear();
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {

		// Example: an entry with view id 4 gives type 4 and goes to bindHtmlRow. A view id of 12,
		// a negative id or a null entry gives 11 and falls to the default branch.
		final int viewType = this.getItemViewType(position);

		switch (viewType) {
			case 0:
				return bindPlainRow(position, convertView, parent);
			case 1:
				return bindPlainRowLeft(position, convertView, parent);
			case 2:
				return bindPlainRowShown(position, convertView, parent);
			case 3:
				return bindHtmlHintRowAlt(position, convertView, parent);
			case 4:
				return bindHtmlRow(position, convertView, parent);
			case 5:
				return bindPlainRowVisible(position, convertView, parent);
			case 6:
				return bindPlainRowHidden(position, convertView, parent);
			case 7:
				return bindHtmlRowWithCheck(position, convertView, parent);
			case 8:
				return bindHtmlHintRow(position, convertView, parent);
			case 9:
				return bindPlainHintRow(position, convertView, parent);
			case 10:
				return bindPlainRowWithHint(position, convertView, parent);
			default:
				return bindDefaultRow(position, convertView, parent);

		}
	}
	
	/**
	 * Draws type 11 rows from the index layout. It never reads the entry, so a null entry is drawn
	 * without a cast or dereference. The label holds the position number but stays INVISIBLE, so
	 * the row shows no text.
	 */
	private View bindDefaultRow(int position, View convertView, ViewGroup parent) {
		ResultViewHolder viewHolder = null;
		View row = convertView;

		if (row == null) {
			row = inflater.inflate(IdIds.listIndexItem, parent, false);	
			viewHolder = new ResultViewHolder();
			viewHolder.label = (TextView) row.findViewById(ResourceIds.indexText);
			row.setTag(viewHolder);
		} else {
			viewHolder = (ResultViewHolder) row.getTag();
		}

		if (viewHolder.label != null) {
			viewHolder.label.setText(String.valueOf(position));
			viewHolder.label.setVisibility(View.INVISIBLE);
			viewHolder.label.setTextColor(DrawableUtils.getColorCompat(context, ColorIds.white));
		}
		if (null != viewHolder.value) {
			viewHolder.value.setText("");
			viewHolder.value.setVisibility(View.GONE);
		}
		if (null != viewHolder.editor) {
			viewHolder.editor.setText("");
			viewHolder.editor.setVisibility(View.GONE);
		}
		// The lookup guards layouts without an indicator view; in that case nothing changes. On
		// default rows the indicator is made visible.
		if (row.findViewById(ResourceIds.indicatorView) != null) {
			row.findViewById(ResourceIds.indicatorView).setVisibility(View.VISIBLE);
		}

		return row;
	}
	/**
	 * Binds type 4. The value shows the entry's data after FormValidator.formatDate, and a null
	 * result becomes an empty string so that the hint shows instead. Types 3, 7 and 8 run the same
	 * steps and give the same output.
	 */
	private View bindHtmlRow(int position, View convertView, ViewGroup parent) {
		ResultViewHolder viewHolder = null;
		View row = convertView;
	
		// A null convertView means there is no row to recycle. The binder inflates the field
		// layout, caches its title and value views in a holder and keeps the holder in the tag, so
		// later reuse skips the lookups.
		if (row == null) {
			row = inflater.inflate(IdIds.listFieldItem, parent, false);	
			viewHolder = new ResultViewHolder();
			viewHolder.label = (TextView) row.findViewById(ResourceIds.titleText);
			viewHolder.value = (TextView) row.findViewById(ResourceIds.valueText);
			row.setTag(viewHolder);
		} else {
			// A recycled row reaches this binder only from the same view type, so its tag is a
			// ResultViewHolder built for the field layout.
			viewHolder = (ResultViewHolder) row.getTag();
		}

		// Every property is set on each call, not only on inflation, because a recycled row still
		// carries the color, text and visibility of the entry it showed before.
		if (viewHolder.label != null) {
			viewHolder.label.setTextColor(DrawableUtils.getColorCompat(context, ColorIds.white));
			// getTitle receives the view id and the required flag. Its result is parsed as HTML,
			// so any markup in it is rendered rather than shown as tags.
			viewHolder.label.setText(Html.fromHtml(EducationFieldList.getTitle(context,((EducationFieldList) items.get(position)).getViewId(),  ((EducationFieldList) items.get(position)).isRequired())));
			viewHolder.label.setVisibility(View.VISIBLE);
		}
		if (null != viewHolder.value) {
			// Whatever formatDate returns is shown as is. A null result falls back to an empty
			// string on the next lines.
			String data = FormValidator.formatDate(((EducationFieldList) items.get(position)).getData());
			viewHolder.value.setHint(((EducationFieldList) items.get(position)).getHint(context));
			viewHolder.value.setText(data != null? data : "");
			viewHolder.value.setVisibility(View.VISIBLE);
		}
		if (row.findViewById(ResourceIds.indicatorView) != null) {
			row.findViewById(ResourceIds.indicatorView).setVisibility(View.VISIBLE);
		}
		return row;
	}
	/**
	 * Binds type 0. It is the only field type that uses the default label color and hides the
	 * indicator with GONE, which also frees the indicator's space. Every other field type paints
	 * the label white and shows the indicator.
	 */
	private View bindPlainRow(int position, View convertView, ViewGroup parent) {
		ResultViewHolder viewHolder = null;
		View row = convertView;

		if (row == null) {
			row = inflater.inflate(IdIds.listFieldItem, parent, false);
			viewHolder = new ResultViewHolder();
			viewHolder.label = (TextView) row.findViewById(ResourceIds.titleText);
			viewHolder.value = (TextView) row.findViewById(ResourceIds.valueText);
			row.setTag(viewHolder);
		} else {
			viewHolder = (ResultViewHolder) row.getTag();
		}

		if (viewHolder.label != null) {
			viewHolder.label.setTextColor(DrawableUtils.getDefaultColor(context));
			viewHolder.label.setText(Html.fromHtml(EducationFieldList.getTitle(context,((EducationFieldList) items.get(position)).getViewId(),  ((EducationFieldList) items.get(position)).isRequired())));
			viewHolder.label.setVisibility(View.VISIBLE);
		}
		if (viewHolder.value != null) {
			// Null and empty data both become an empty string, so the TextView falls back to the
			// hint from getHint. Example: null data gives an empty text and the hint shows, while
			// data with text shows that text unchanged, with no date formatting.
			String text = ((EducationFieldList) items.get(position)).getData() != null && !"".equals(((EducationFieldList) items.get(position)).getData()) ?  ((EducationFieldList) items.get(position)).getData() : "";
			viewHolder.value.setHint(((EducationFieldList) items.get(position)).getHint(context));
			viewHolder.value.setText(text != null ? text:"");
			viewHolder.value.setVisibility(View.VISIBLE);
		}
		if (row.findViewById(ResourceIds.indicatorView) != null) {
			// Set on every call, so a recycled type 0 row never keeps a shown indicator.
			row.findViewById(ResourceIds.indicatorView).setVisibility(View.GONE);
		}
		return row;
	}

	/**
	 * Binds type 8. It runs the same steps as bindHtmlRow, with a white title, the formatted date
	 * as the value and the indicator shown.
	 */
	private View bindHtmlHintRow(int position, View convertView, ViewGroup parent) {
		ResultViewHolder viewHolder = null;
		View row = convertView;
	
		if (row == null) {
			row = inflater.inflate(IdIds.listFieldItem, parent, false);	
			viewHolder = new ResultViewHolder();
			viewHolder.label = (TextView) row.findViewById(ResourceIds.titleText);
			viewHolder.value = (TextView) row.findViewById(ResourceIds.valueText);
			row.setTag(viewHolder);
		} else {
			viewHolder = (ResultViewHolder) row.getTag();
		}

		if (viewHolder.label != null) {
			viewHolder.label.setTextColor(DrawableUtils.getColorCompat(context, ColorIds.white));
			viewHolder.label.setText(Html.fromHtml(EducationFieldList.getTitle(context,((EducationFieldList) items.get(position)).getViewId(),  ((EducationFieldList) items.get(position)).isRequired())));
			viewHolder.label.setVisibility(View.VISIBLE);
		}
		if (null != viewHolder.value) {
			String data = FormValidator.formatDate(((EducationFieldList) items.get(position)).getData());
			viewHolder.value.setHint(((EducationFieldList) items.get(position)).getHint(context));
			viewHolder.value.setText(data != null? data : "");
			viewHolder.value.setVisibility(View.VISIBLE);
		}
		if (row.findViewById(ResourceIds.indicatorView) != null) {
			row.findViewById(ResourceIds.indicatorView).setVisibility(View.VISIBLE);
		}
		return row;
	}

	/**
	 * Binds type 9. It differs from bindPlainRow only in the white label and the shown indicator;
	 * the value is the raw data, or an empty string when that is null or empty.
	 */
	private View bindPlainHintRow(int position, View convertView, ViewGroup parent) {
		ResultViewHolder viewHolder = null;
		View row = convertView;
	
		if (row == null) {
			row = inflater.inflate(IdIds.listFieldItem, parent, false);	
			viewHolder = new ResultViewHolder();
			viewHolder.label = (TextView) row.findViewById(ResourceIds.titleText);
			viewHolder.value = (TextView) row.findViewById(ResourceIds.valueText);
			row.setTag(viewHolder);
		} else {
			viewHolder = (ResultViewHolder) row.getTag();
		}

		if (viewHolder.label != null) {
			viewHolder.label.setTextColor(DrawableUtils.getColorCompat(context, ColorIds.white));
			viewHolder.label.setText(Html.fromHtml(EducationFieldList.getTitle(context, ((EducationFieldList) items.get(position)).getViewId(),  ((EducationFieldList) items.get(position)).isRequired())));
			viewHolder.label.setVisibility(View.VISIBLE);
		}
		if (viewHolder.value != null) {
			String text = ((EducationFieldList) items.get(position)).getData() != null && !"".equals(((EducationFieldList) items.get(position)).getData()) ?  ((EducationFieldList) items.get(position)).getData() : "";
			viewHolder.value.setHint(((EducationFieldList) items.get(position)).getHint(context));
			viewHolder.value.setText(text != null ? text:"");
			viewHolder.value.setVisibility(View.VISIBLE);
		}
		if (row.findViewById(ResourceIds.indicatorView) != null) {
			row.findViewById(ResourceIds.indicatorView).setVisibility(View.VISIBLE);
		}
		return row;
	}

	/**
	 * Binds type 10. Its steps and output match bindPlainHintRow.
	 */
	private View bindPlainRowWithHint(int position, View convertView, ViewGroup parent) {
		ResultViewHolder viewHolder = null;
		View row = convertView;
	
		if (row == null) {
			row = inflater.inflate(IdIds.listFieldItem, parent, false);	
			viewHolder = new ResultViewHolder();
			viewHolder.label = (TextView) row.findViewById(ResourceIds.titleText);
			viewHolder.value = (TextView) row.findViewById(ResourceIds.valueText);
			row.setTag(viewHolder);
		} else {
			viewHolder = (ResultViewHolder) row.getTag();
		}

		if (viewHolder.label != null) {
			viewHolder.label.setTextColor(DrawableUtils.getColorCompat(context, ColorIds.white));
			viewHolder.label.setText(Html.fromHtml(EducationFieldList.getTitle(context, ((EducationFieldList) items.get(position)).getViewId(),  ((EducationFieldList) items.get(position)).isRequired())));
			viewHolder.label.setVisibility(View.VISIBLE);
		}
		if (viewHolder.value != null) {
			String text = ((EducationFieldList) items.get(position)).getData() != null && !"".equals(((EducationFieldList) items.get(position)).getData()) ?  ((EducationFieldList) items.get(position)).getData() : "";
			viewHolder.value.setHint(((EducationFieldList) items.get(position)).getHint(context));
			viewHolder.value.setText(text != null ? text:"");
			viewHolder.value.setVisibility(View.VISIBLE);
		}
		if (row.findViewById(ResourceIds.indicatorView) != null) {
			row.findViewById(ResourceIds.indicatorView).setVisibility(View.VISIBLE);
		}
		return row;
	}
	/**
	 * Binds type 3. Its steps and output match bindHtmlRow, including the date formatting of the
	 * value.
	 */
	private View bindHtmlHintRowAlt(int position, View convertView, ViewGroup parent) {
		ResultViewHolder viewHolder = null;
		View row = convertView;
	
		if (row == null) {
			row = inflater.inflate(IdIds.listFieldItem, parent, false);	
			viewHolder = new ResultViewHolder();
			viewHolder.label = (TextView) row.findViewById(ResourceIds.titleText);
			viewHolder.value = (TextView) row.findViewById(ResourceIds.valueText);
			row.setTag(viewHolder);
		} else {
			viewHolder = (ResultViewHolder) row.getTag();
		}

		if (viewHolder.label != null) {
			viewHolder.label.setTextColor(DrawableUtils.getColorCompat(context, ColorIds.white));
			viewHolder.label.setText(Html.fromHtml(EducationFieldList.getTitle(context,((EducationFieldList) items.get(position)).getViewId(),  ((EducationFieldList) items.get(position)).isRequired())));
			viewHolder.label.setVisibility(View.VISIBLE);
		}
		if (null != viewHolder.value) {
			String data = FormValidator.formatDate(((EducationFieldList) items.get(position)).getData());
			viewHolder.value.setHint(((EducationFieldList) items.get(position)).getHint(context));
			viewHolder.value.setText(data != null? data : "");
			viewHolder.value.setVisibility(View.VISIBLE);
		}
		if (row.findViewById(ResourceIds.indicatorView) != null) {
			row.findViewById(ResourceIds.indicatorView).setVisibility(View.VISIBLE);
		}
		return row;
	}
	/**
	 * Binds type 5. It runs the plain steps: white title, raw data or an empty string as the
	 * value, and the indicator shown.
	 */
	private View bindPlainRowVisible(int position, View convertView, ViewGroup parent) {
		ResultViewHolder viewHolder = null;
		View row = convertView;

		if (row == null) {
			row = inflater.inflate(IdIds.listFieldItem, parent, false);
			viewHolder = new ResultViewHolder();
			viewHolder.label = (TextView) row.findViewById(ResourceIds.titleText);
			viewHolder.value = (TextView) row.findViewById(ResourceIds.valueText);
			row.setTag(viewHolder);
		} else {
			viewHolder = (ResultViewHolder) row.getTag();
		}

		if (viewHolder.label != null) {
			viewHolder.label.setTextColor(DrawableUtils.getColorCompat(context, ColorIds.white));
			viewHolder.label.setText(Html.fromHtml(EducationFieldList.getTitle(context,((EducationFieldList) items.get(position)).getViewId(),  ((EducationFieldList) items.get(position)).isRequired())));
			viewHolder.label.setVisibility(View.VISIBLE);
		}
		if (viewHolder.value != null) {
			String text = ((EducationFieldList) items.get(position)).getData() != null && !"".equals(((EducationFieldList) items.get(position)).getData()) ?  ((EducationFieldList) items.get(position)).getData() : "";
			viewHolder.value.setHint(((EducationFieldList) items.get(position)).getHint(context));
			viewHolder.value.setText(text != null ? text:"");
			viewHolder.value.setVisibility(View.VISIBLE);
		}
		if (row.findViewById(ResourceIds.indicatorView) != null) {
			row.findViewById(ResourceIds.indicatorView).setVisibility(View.VISIBLE);
		}
		return row;
	}

	/**
	 * Binds type 6. Its output matches type 5: the indicator is set to VISIBLE here as well, and
	 * the value is the raw data.
	 */
	private View bindPlainRowHidden(int position, View convertView, ViewGroup parent) {
		ResultViewHolder viewHolder = null;
		View row = convertView;

		if (row == null) {
			row = inflater.inflate(IdIds.listFieldItem, parent, false);
			viewHolder = new ResultViewHolder();
			viewHolder.label = (TextView) row.findViewById(ResourceIds.titleText);
			viewHolder.value = (TextView) row.findViewById(ResourceIds.valueText);
			row.setTag(viewHolder);
		} else {
			viewHolder = (ResultViewHolder) row.getTag();
		}

		if (viewHolder.label != null) {
			viewHolder.label.setTextColor(DrawableUtils.getColorCompat(context, ColorIds.white));
			viewHolder.label.setText(Html.fromHtml(EducationFieldList.getTitle(context,((EducationFieldList) items.get(position)).getViewId(),  ((EducationFieldList) items.get(position)).isRequired())));
			viewHolder.label.setVisibility(View.VISIBLE);
		}
		if (viewHolder.value != null) {
			String text = ((EducationFieldList) items.get(position)).getData() != null && !"".equals(((EducationFieldList) items.get(position)).getData()) ?  ((EducationFieldList) items.get(position)).getData() : "";
			viewHolder.value.setHint(((EducationFieldList) items.get(position)).getHint(context));
			viewHolder.value.setText(text != null ? text:"");
			viewHolder.value.setVisibility(View.VISIBLE);
		}
		if (row.findViewById(ResourceIds.indicatorView) != null) {
			row.findViewById(ResourceIds.indicatorView).setVisibility(View.VISIBLE);
		}
		return row;
	}

	/**
	 * Binds type 7. Its steps match bindHtmlRow: the value is passed through formatDate, and null
	 * becomes an empty string so the hint shows.
	 */
	private View bindHtmlRowWithCheck(int position, View convertView, ViewGroup parent) {
		ResultViewHolder viewHolder = null;
		View row = convertView;
	
		if (row == null) {
			row = inflater.inflate(IdIds.listFieldItem, parent, false);	
			viewHolder = new ResultViewHolder();
			viewHolder.label = (TextView) row.findViewById(ResourceIds.titleText);
			viewHolder.value = (TextView) row.findViewById(ResourceIds.valueText);
			row.setTag(viewHolder);
		} else {
			viewHolder = (ResultViewHolder) row.getTag();
		}

		if (viewHolder.label != null) {
			viewHolder.label.setTextColor(DrawableUtils.getColorCompat(context, ColorIds.white));
			viewHolder.label.setText(Html.fromHtml(EducationFieldList.getTitle(context, ((EducationFieldList) items.get(position)).getViewId(),  ((EducationFieldList) items.get(position)).isRequired())));
			viewHolder.label.setVisibility(View.VISIBLE);
		}
		if (null != viewHolder.value) {
			String data = FormValidator.formatDate(((EducationFieldList) items.get(position)).getData());
			viewHolder.value.setHint(((EducationFieldList) items.get(position)).getHint(context));
			viewHolder.value.setText(data != null? data : "");
			viewHolder.value.setVisibility(View.VISIBLE);
		}
		if (row.findViewById(ResourceIds.indicatorView) != null) {
			row.findViewById(ResourceIds.indicatorView).setVisibility(View.VISIBLE);
		}
		return row;
	}

	/**
	 * Binds type 1. It runs the plain steps with a white label, raw data as the value and the
	 * indicator shown.
	 */
	private View bindPlainRowLeft(int position, View convertView, ViewGroup parent) {
		ResultViewHolder viewHolder = null;
		View row = convertView;

		if (row == null) {
			row = inflater.inflate(IdIds.listFieldItem, parent, false);
			viewHolder = new ResultViewHolder();
			viewHolder.label = (TextView) row.findViewById(ResourceIds.titleText);
			viewHolder.value = (TextView) row.findViewById(ResourceIds.valueText);
			row.setTag(viewHolder);
		} else {
			viewHolder = (ResultViewHolder) row.getTag();
		}

		if (viewHolder.label != null) {
			viewHolder.label.setTextColor(DrawableUtils.getColorCompat(context, ColorIds.white));
			viewHolder.label.setText(Html.fromHtml(EducationFieldList.getTitle(context,((EducationFieldList) items.get(position)).getViewId(),  ((EducationFieldList) items.get(position)).isRequired())));
			viewHolder.label.setVisibility(View.VISIBLE);
		}
		if (viewHolder.value != null) {
			String text = ((EducationFieldList) items.get(position)).getData() != null && !"".equals(((EducationFieldList) items.get(position)).getData()) ?  ((EducationFieldList) items.get(position)).getData() : "";
			viewHolder.value.setHint(((EducationFieldList) items.get(position)).getHint(context));
			viewHolder.value.setText(text != null ? text:"");
			viewHolder.value.setVisibility(View.VISIBLE);
		}
		if (row.findViewById(ResourceIds.indicatorView) != null) {
			row.findViewById(ResourceIds.indicatorView).setVisibility(View.VISIBLE);
		}
		return row;
	}

	/**
	 * Binds type 2. Its output matches types 1, 5, 6, 9 and 10.
	 */
	private View bindPlainRowShown(int position, View convertView, ViewGroup parent) {
		ResultViewHolder viewHolder = null;
		View row = convertView;

		if (row == null) {
			row = inflater.inflate(IdIds.listFieldItem, parent, false);
			viewHolder = new ResultViewHolder();
			viewHolder.label = (TextView) row.findViewById(ResourceIds.titleText);
			viewHolder.value = (TextView) row.findViewById(ResourceIds.valueText);
			row.setTag(viewHolder);
		} else {
			viewHolder = (ResultViewHolder) row.getTag();
		}

		if (viewHolder.label != null) {
			viewHolder.label.setTextColor(DrawableUtils.getColorCompat(context, ColorIds.white));
			viewHolder.label.setText(Html.fromHtml(EducationFieldList.getTitle(context,((EducationFieldList) items.get(position)).getViewId(),  ((EducationFieldList) items.get(position)).isRequired())));
			viewHolder.label.setVisibility(View.VISIBLE);
		}
		if (viewHolder.value != null) {
			String text = ((EducationFieldList) items.get(position)).getData() != null && !"".equals(((EducationFieldList) items.get(position)).getData()) ?  ((EducationFieldList) items.get(position)).getData() : "";
			viewHolder.value.setHint(((EducationFieldList) items.get(position)).getHint(context));
			viewHolder.value.setText(text != null ? text:"");
			viewHolder.value.setVisibility(View.VISIBLE);
		}
		if (row.findViewById(ResourceIds.indicatorView) != null) {
			row.findViewById(ResourceIds.indicatorView).setVisibility(View.VISIBLE);
		}
		return row;
	}
	@Override
	public int getItemViewType(int position) {
		// A null entry, or a view id outside 0 to 10, maps to the default type 11. Any other entry
		// maps to its own view id.
		int viewId = items.get(position) != null? ((EducationFieldList) items.get(position)).getViewId(): 11;
		return viewId >= 0 && viewId <= 10 ? viewId : 11;
	}

	@Override
	public int getViewTypeCount() {
		// The framework requires every value from getItemViewType to be below this count. Types 0
		// to 10 each have a binder, and type 11 is the default row.
		return 12;
	}
	
	/**
	 * With clear true, the list is emptied and then refilled with the given entries; with clear
	 * false, the entries are appended. Example: three entries plus replaceItems(false, two
	 * entries) gives five rows, while replaceItems(true, two entries) gives two.
	 * notifyDataSetChanged then makes the list ask for the count and the rows again.
	 */
	public void replaceItems(boolean clear, ArrayList items) {
		if (clear == true) {
			this.items.clear();
		}
		this.items.addAll(items);
		notifyDataSetChanged();
	}

	/**
	 * Caches the views found on inflation, so a recycled row is bound without calling findViewById
	 * again. bindDefaultRow fills only the label, and the field binders fill the label and the
	 * value.
	 */
	private static class ResultViewHolder {
		TextView label;
		TextView value;
		EditText editor;
	}


}
