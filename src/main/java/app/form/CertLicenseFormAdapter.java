/*
 * Renders a list of CacheFields as form rows, choosing each row's layout and binding from the
 * item's view id (1 to 7, or a blank placeholder otherwise), and keeps field values in the shared
 * inputs SparseArray under fixed keys. Input rows for ids 1, 2 and 7 prefer a non-blank value
 * already in inputs over the item's data and write edits back through a text watcher. Read-only
 * rows for ids 3 and 4 copy the item data into inputs each time they are bound. Date rows for ids
 * 5 and 6 show the data, reformatting midnight timestamps, and keep the raw value as the view's
 * tag. The items list and the inputs map are the caller's own objects, so changes made here are
 * seen by whoever holds them.
 */
package app.form;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import app.dialog.NameCharFilter;
import app.fields.CacheFields;
import app.profile2.FormValidator;
import app.profile2.IndexedTextWatcher;
import app.res3.AppResources;
import app.util2.DebugLogger;

import java.util.ArrayList;

public class CertLicenseFormAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Backing list of CacheFields, held by reference, so clear() and setRecords change the
	 * caller's list too; null entries are sent to the placeholder row by getItemViewType.
	 */
	private ArrayList items;
	/**
	 * Field values keyed by slot (1, 2, 3, 4 and 7), read and written by the row binders and
	 * handed out by getInputs.
	 */
	private SparseArray inputs;

	public CertLicenseFormAdapter(Context context, ArrayList items, SparseArray inputs) {
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.items = items;
		this.inputs = inputs;
	}

	/**
	 * Placeholder row for null items or unknown view ids: it never reads the item, sets the label
	 * to the position and hides both texts with INVISIBLE so the row still keeps its height.
	 */
	private View bindIndex(int position, View rowView, ViewGroup parent) {

		TextViewHolder viewHolder;
		// A recycled row of the same view type already carries its holder in the tag, so the
		// findViewById lookups run only once per inflated row.
		if (rowView == null) {
			viewHolder = new TextViewHolder();
			rowView = inflater.inflate(AppResources.IdIds.form_value_row, parent, false);
			viewHolder.labelView = (TextView) rowView.findViewById(AppResources.ResourceIds.resId2131297416);
			viewHolder.valueView = (TextView) rowView.findViewById(AppResources.ResourceIds.resId2131297141);
			rowView.setTag(viewHolder);
		} else {
			viewHolder = (TextViewHolder) rowView.getTag();
		}

		if (viewHolder.labelView != null) {
			viewHolder.labelView.setText(String.valueOf(position));
			viewHolder.labelView.setVisibility(View.INVISIBLE);
		}

		if (viewHolder.valueView != null) {
			viewHolder.valueView.setText("");
			viewHolder.valueView.setVisibility(View.INVISIBLE);
		}

		return rowView;
	}

	/**
	 * Read-only row for view id 4: shows the item's data (null shown as empty) and also stores it
	 * in inputs under key 4 on every bind, so inputs holds the value even though the user cannot
	 * edit it.
	 */
	private View bindValueKey4(int position, View rowView, ViewGroup parent) {

		TextViewHolder viewHolder;
		if (rowView == null) {
			viewHolder = new TextViewHolder();
			rowView = inflater.inflate(AppResources.IdIds.form_value_row, parent, false);
			viewHolder.labelView = (TextView) rowView.findViewById(AppResources.ResourceIds.resId2131297416);
			viewHolder.valueView = (TextView) rowView.findViewById(AppResources.ResourceIds.resId2131297141);
			rowView.setTag(viewHolder);
		} else {
			viewHolder = (TextViewHolder) rowView.getTag();
		}

		if (viewHolder.labelView != null) {
			viewHolder.labelView.setText(Html.fromHtml(
					CacheFields.getFieldTitle(context, ((CacheFields)items.get(position)).getViewId(), ((CacheFields)items.get(position)).isRequired())));
		}

		if (viewHolder.valueView != null) {
			viewHolder.valueView.setHint(((CacheFields)items.get(position)).getHint(context));
			if (inputs != null) inputs.put(4,
					((CacheFields)items.get(position)).getData() != null ? ((CacheFields)items.get(position)).getData() : "");
			viewHolder.valueView.setText(
					((CacheFields)items.get(position)).getData() != null ? ((CacheFields)items.get(position)).getData() : "");
		}

		return rowView;
	}

	/**
	 * Date row for view id 6; its steps match bindDateValueAlt.
	 */
	private View bindDateValue(int position, View rowView, ViewGroup parent) {

		TextViewHolder viewHolder;
		if (rowView == null) {
			viewHolder = new TextViewHolder();
			rowView = inflater.inflate(AppResources.IdIds.form_value_row, parent, false);
			viewHolder.labelView = (TextView) rowView.findViewById(AppResources.ResourceIds.resId2131297416);
			viewHolder.valueView = (TextView) rowView.findViewById(AppResources.ResourceIds.resId2131297141);
			rowView.setTag(viewHolder);
		} else {
			viewHolder = (TextViewHolder) rowView.getTag();
		}

		if (viewHolder.labelView != null) {
			viewHolder.labelView.setText(Html.fromHtml(
					CacheFields.getFieldTitle(context, ((CacheFields)items.get(position)).getViewId(), ((CacheFields)items.get(position)).isRequired())));
		}

		if (viewHolder.valueView != null) {
			viewHolder.valueView.setHint(((CacheFields)items.get(position)).getHint(context));
			// The raw data, possibly null, is kept as the value view's tag so the unformatted
			// value stays reachable after the shown text is reformatted.
			viewHolder.valueView.setTag(((CacheFields)items.get(position)).getData());
			String text = ((CacheFields)items.get(position)).getData() != null
					? ((CacheFields)items.get(position)).getData() : "";
			// values holding a midnight timestamp are reformatted before display
			if (!"".equals(text) && text.contains("T00:00:00")) {
				// Only values containing that exact marker go through formatDate; every other
				// value is shown as stored.
				text = FormValidator.formatDate(text);
			}
			// A null here can only come from formatDate, and the row then shows an empty text.
			viewHolder.valueView.setText(text != null ? text : "");
		}

		return rowView;
	}

	/**
	 * Date row for view id 5; it follows the same steps as bindDateValue, including the raw value
	 * kept in the tag.
	 */
	private View bindDateValueAlt(int position, View rowView, ViewGroup parent) {

		TextViewHolder viewHolder;
		if (rowView == null) {
			viewHolder = new TextViewHolder();
			rowView = inflater.inflate(AppResources.IdIds.form_value_row, parent, false);
			viewHolder.labelView = (TextView) rowView.findViewById(AppResources.ResourceIds.resId2131297416);
			viewHolder.valueView = (TextView) rowView.findViewById(AppResources.ResourceIds.resId2131297141);
			rowView.setTag(viewHolder);
		} else {
			viewHolder = (TextViewHolder) rowView.getTag();
		}

		if (viewHolder.labelView != null) {
			viewHolder.labelView.setText(Html.fromHtml(
					CacheFields.getFieldTitle(context, ((CacheFields)items.get(position)).getViewId(), ((CacheFields)items.get(position)).isRequired())));
		}

		if (viewHolder.valueView != null) {
			viewHolder.valueView.setHint(((CacheFields)items.get(position)).getHint(context));
			viewHolder.valueView.setTag(((CacheFields)items.get(position)).getData());
			String text = ((CacheFields)items.get(position)).getData() != null
					? ((CacheFields)items.get(position)).getData() : "";
			if (!"".equals(text) && text.contains("T00:00:00")) {
				text = FormValidator.formatDate(text);
			}
			viewHolder.valueView.setText(text != null ? text : "");
		}

		return rowView;
	}

	/**
	 * Editable row for view id 2, bound to inputs key 2; bindInputKey1 and bindInputKey7 do the
	 * same for keys 1 and 7.
	 */
	private View bindInputKey2(int position, View rowView, ViewGroup parent) {

		EditViewHolder viewHolder;
		if (rowView == null) {
			viewHolder = new EditViewHolder();
			rowView = inflater.inflate(AppResources.IdIds.form_input_row, parent, false);
			viewHolder.labelView = (TextView) rowView.findViewById(AppResources.ResourceIds.resId2131297416);
			viewHolder.inputView = (EditText) rowView.findViewById(AppResources.ResourceIds.resId2131296454);
			rowView.setTag(viewHolder);
		} else {
			viewHolder = (EditViewHolder) rowView.getTag();
		}

		if (viewHolder.labelView != null) {
			viewHolder.labelView.setText(Html.fromHtml(
					CacheFields.getFieldTitle(context, ((CacheFields)items.get(position)).getViewId(), ((CacheFields)items.get(position)).isRequired())));
		}

		if (viewHolder.inputView != null) {
			// Filter, hint, input type and line count are set on every bind because a recycled
			// EditText keeps whatever its previous binding gave it.
			viewHolder.inputView.setFilters(new InputFilter[]{new NameCharFilter()});
			viewHolder.inputView.setHint(((CacheFields)items.get(position)).getHint(context));
			// The visible-password variation together with the no-suggestions flag stops the
			// keyboard from offering suggestions or autocorrecting the entry.
			viewHolder.inputView.setInputType(InputType.TYPE_CLASS_TEXT |
					InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
			viewHolder.inputView.setLines(1);
			// A value already typed wins over the item data; a saved value that is blank after
			// trim, for example "  ", falls back to getData(), with null data shown as empty.
			String savedInputField = (String) inputs.get(2, "");
			if (savedInputField != null && !"".equals(savedInputField.trim())) {
				viewHolder.inputView.setText(savedInputField);
			} else {
				String text = ((CacheFields)items.get(position)).getData() != null
						? ((CacheFields)items.get(position)).getData() : "";
				viewHolder.inputView.setText(text);
			}
			// keeps the typed text, without line breaks, under this row's key
			if (viewHolder.watcher != null) viewHolder.inputView.removeTextChangedListener(viewHolder.watcher);
			// The old watcher is detached before the new one is added, so a field never feeds
			// several watchers. Because setText above runs while the old watcher is still
			// attached, on a recycled row that watcher, which has the same key since view type and
			// key match, already stores the text just set.
			viewHolder.inputView.addTextChangedListener(viewHolder.watcher =
					new IndexedTextWatcher(2) {
						@Override
						public void afterTextChanged(Editable s) {
							if (inputs == null) return;
							if (s.toString().contains("\n")) {
								// Line breaks are dropped only from the stored value, so "ab\ncd"
								// is saved as "abcd" while the field itself keeps the break.
								inputs.put(index, s.toString().replace("\n", ""));
							} else {
								inputs.put(index, s.toString());
							}
						}
					}
			);
		}

		return rowView;
	}

	private View bindInputKey1(int position, View rowView, ViewGroup parent) {

		EditViewHolder viewHolder;
		if (rowView == null) {
			viewHolder = new EditViewHolder();
			rowView = inflater.inflate(AppResources.IdIds.form_input_row, parent, false);
			viewHolder.labelView = (TextView) rowView.findViewById(AppResources.ResourceIds.resId2131297416);
			viewHolder.inputView = (EditText) rowView.findViewById(AppResources.ResourceIds.resId2131296454);
			rowView.setTag(viewHolder);
		} else {
			viewHolder = (EditViewHolder) rowView.getTag();
		}

		if (viewHolder.labelView != null) {
			viewHolder.labelView.setText(Html.fromHtml(
					CacheFields.getFieldTitle(context, ((CacheFields)items.get(position)).getViewId(), ((CacheFields)items.get(position)).isRequired())));
		}

		if (viewHolder.inputView != null) {
			viewHolder.inputView.setFilters(new InputFilter[]{new NameCharFilter()});
			viewHolder.inputView.setHint(((CacheFields)items.get(position)).getHint(context));
			viewHolder.inputView.setInputType(InputType.TYPE_CLASS_TEXT |
					InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
			viewHolder.inputView.setLines(1);
			// Same binding as bindInputKey2, reading and writing inputs key 1.
			String savedInputField = (String) inputs.get(1, "");
			if (savedInputField != null && !"".equals(savedInputField.trim())) {
				viewHolder.inputView.setText(savedInputField);
			} else {
				String text = ((CacheFields)items.get(position)).getData() != null
						? ((CacheFields)items.get(position)).getData() : "";
				viewHolder.inputView.setText(text);
			}
			if (viewHolder.watcher != null) viewHolder.inputView.removeTextChangedListener(viewHolder.watcher);
			viewHolder.inputView.addTextChangedListener(viewHolder.watcher =
					new IndexedTextWatcher(1) {
						@Override
						public void afterTextChanged(Editable s) {
							if (inputs == null) return;
							if (s.toString().contains("\n")) {
								inputs.put(index, s.toString().replace("\n", ""));
							} else {
								inputs.put(index, s.toString());
							}
						}
					}
			);
		}

		return rowView;
	}

	private View bindInputKey7(int position, View rowView, ViewGroup parent) {

		EditViewHolder viewHolder;
		if (rowView == null) {
			viewHolder = new EditViewHolder();
			rowView = inflater.inflate(AppResources.IdIds.form_input_row, parent, false);
			viewHolder.labelView = (TextView) rowView.findViewById(AppResources.ResourceIds.resId2131297416);
			viewHolder.inputView = (EditText) rowView.findViewById(AppResources.ResourceIds.resId2131296454);
			rowView.setTag(viewHolder);
		} else {
			viewHolder = (EditViewHolder) rowView.getTag();
		}

		if (viewHolder.labelView != null) {
			viewHolder.labelView.setText(Html.fromHtml(
					CacheFields.getFieldTitle(context, ((CacheFields)items.get(position)).getViewId(), ((CacheFields)items.get(position)).isRequired())));
		}

		if (viewHolder.inputView != null) {
			viewHolder.inputView.setFilters(new InputFilter[]{new NameCharFilter()});
			viewHolder.inputView.setHint(((CacheFields)items.get(position)).getHint(context));
			viewHolder.inputView.setInputType(InputType.TYPE_CLASS_TEXT |
					InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
			viewHolder.inputView.setLines(1);
			// Same binding as bindInputKey2, reading and writing inputs key 7.
			String savedInputField = (String) inputs.get(7, "");
			if (savedInputField != null && !"".equals(savedInputField.trim())) {
				viewHolder.inputView.setText(savedInputField);
			} else {
				String text = ((CacheFields)items.get(position)).getData() != null
						? ((CacheFields)items.get(position)).getData() : "";
				viewHolder.inputView.setText(text);
			}
			if (viewHolder.watcher != null) viewHolder.inputView.removeTextChangedListener(viewHolder.watcher);
			viewHolder.inputView.addTextChangedListener(viewHolder.watcher =
					new IndexedTextWatcher(7) {
						@Override
						public void afterTextChanged(Editable s) {
							if (inputs == null) return;
							if (s.toString().contains("\n")) {
								inputs.put(index, s.toString().replace("\n", ""));
							} else {
								inputs.put(index, s.toString());
							}
						}
					}
			);
		}

		return rowView;
	}

	/**
	 * Read-only row for view id 3; it matches bindValueKey4 but stores the value under key 3.
	 */
	private View bindValueKey3(int position, View rowView, ViewGroup parent) {

		TextViewHolder viewHolder;
		if (rowView == null) {
			viewHolder = new TextViewHolder();
			rowView = inflater.inflate(AppResources.IdIds.form_value_row, parent, false);
			viewHolder.labelView = (TextView) rowView.findViewById(AppResources.ResourceIds.resId2131297416);
			viewHolder.valueView = (TextView) rowView.findViewById(AppResources.ResourceIds.resId2131297141);
			rowView.setTag(viewHolder);
		} else {
			viewHolder = (TextViewHolder) rowView.getTag();
		}

		if (viewHolder.labelView != null) {
			viewHolder.labelView.setText(Html.fromHtml(
					CacheFields.getFieldTitle(context, ((CacheFields)items.get(position)).getViewId(), ((CacheFields)items.get(position)).isRequired())));
		}

		if (viewHolder.valueView != null) {
			viewHolder.valueView.setHint(((CacheFields)items.get(position)).getHint(context));
			if (inputs != null) inputs.put(3,
					((CacheFields)items.get(position)).getData() != null ? ((CacheFields)items.get(position)).getData() : "");
			viewHolder.valueView.setText(
					((CacheFields)items.get(position)).getData() != null ? ((CacheFields)items.get(position)).getData() : "");
		}

		return rowView;
	}

	/**
	 * Empties the shared list without calling notifyDataSetChanged, so the list on screen is not
	 * refreshed until something notifies.
	 */
	public void clear() {
		items.clear();
	}

	/**
	 * Returns the same map the binders and watchers write to, not a copy.
	 */
	public SparseArray getInputs() {
		return inputs;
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
		// Ids are positions, so they shift when records are cleared or added.
		return i;
	}

	@Override
	public int getItemViewType(int position) {
		// The item's view id is returned as the type unchanged; ListView needs it to stay within 0
		// to 7 given getViewTypeCount of 8, and a null item gives 0.
		if (items.get(position) != null) {
			return ((CacheFields)items.get(position)).getViewId();
		} else {
			return 0;
		}
	}

	@Override
	public View getView(int position, View rowView, ViewGroup parent) {

		// Types 1, 2 and 7 are editable, 3 and 4 read-only and 5 and 6 dates; 0 and any other id
		// get the placeholder row.
		switch (getItemViewType(position)) {
			case 1: rowView = bindInputKey1(position, rowView, parent); break;
			case 2: rowView = bindInputKey2(position, rowView, parent); break;
			case 3: rowView = bindValueKey3(position, rowView, parent); break;
			case 4: rowView = bindValueKey4(position, rowView, parent); break;
			case 5: rowView = bindDateValueAlt(position, rowView, parent); break;
			case 6: rowView = bindDateValue(position, rowView, parent); break;
			case 7: rowView = bindInputKey7(position, rowView, parent); break;
			default: rowView = bindIndex(position, rowView, parent); break;
		}

		return rowView;
	}

	@Override
	public int getViewTypeCount() {
		// Eight types cover ids 0 through 7, so each binder only receives recycled rows of its own
		// layout.
		return 8;
	}

	/**
	 * Appends records to the shared list, emptying it first when clear is true, then redraws; with
	 * clear false the new records follow the existing ones.
	 */
	public void setRecords(boolean clear, ArrayList records) {
		DebugLogger.getInstance().log("SEA", "setRecords --- START");
		if (clear) items.clear();
		items.addAll(records);
		notifyDataSetChanged();
	}

	/**
	 * Holder for rows inflated from form_value_row, stored in the row's tag.
	 */
	private static class TextViewHolder {
		TextView labelView;
		TextView valueView;
	}

	private static class EditViewHolder {
		TextView labelView;
		EditText inputView;
		/**
		 * Last watcher attached to inputView, kept so the next bind can detach it.
		 */
		IndexedTextWatcher watcher;
	}

}
