/*
 * Feeds a list of field items into an Android list view, drawing each one with one of several row
 * layouts and keeping what the user types into a multi-line box when rows are recycled. getView
 * asks getItemViewType for the item's view id and passes the position to a bind method. Each bind
 * method either inflates a fresh layout and caches its widgets in an ItemHolder stored as the
 * view's tag, or reuses the holder of a recycled view, and then fills the widgets from the item.
 * Typed text lives in the savedInputs array, which the caller passes in and reads back through
 * getSavedInputs, and which the edit row's text watcher writes to. setItems replaces or extends
 * the backing list and makes the list view redraw.
 */
package app.form;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;

import app.fields.PersonalInfoFieldList;
import app.profile2.IndexedTextWatcher;
import app.res3.AppResources;

/**
 * Items are cast to PersonalInfoFieldList wherever they are read, so the list must hold only that
 * type or null. Null items are routed only to bindIndexView, which never reads the item.
 */
public class RelativesFormAdapter extends BaseAdapter {

	/**
	 * Shared by reference with the constructor's caller; setItems changes it in place, so the
	 * caller's list changes too.
	 */
	private ArrayList items;
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Holds typed text by key. The edit row reads key 7 and its watcher, built with 7, writes
	 * under its index. May be null, in which case nothing is saved or restored.
	 */
	private SparseArray savedInputs;
	/**
	 * Caches a row's widgets so a recycled view can be refilled without repeated findViewById
	 * calls. Which fields get set depends on the layout: field rows fill label and subtitle, the
	 * edit row fills label and input, and the index row fills label only. The watcher field
	 * remembers the listener last attached to input so it can be detached on the next bind.
	 */
	private static class ItemHolder {
		TextView label;
		TextView subtitle;
		EditText input;
		IndexedTextWatcher watcher;

	}
	/**
	 * Returns the live array itself, so the caller also sees text typed after this call.
	 */
	public SparseArray getSavedInputs() {
		return savedInputs;
	}

	/**
	 * Fetches the inflater once from the context; items and savedInputs are kept as the same
	 * references that were passed in.
	 */
	public RelativesFormAdapter(Context ctx, ArrayList items, SparseArray savedInputs) {
		context = ctx;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.items = items;
		this.savedInputs = savedInputs;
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
	 * The item's own getViewId picks the layout, and a null item gets 0. Because getViewTypeCount
	 * reports 8, every id must fall in 0 to 7, or the list view's recycler is handed an
	 * out-of-range type.
	 */
	@Override
	public int getItemViewType(int position) {

		if (items.get(position) != null) {
			return ((PersonalInfoFieldList)items.get(position)).getViewId();
	      }

	      return 0;

	}

	@Override
	public int getViewTypeCount() {
		return 8;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Example: an item whose getViewId is 7 gets the multi-line edit row, one returning 3 gets
		// a title and value row, and a null item (type 0) gets the index row. Types 1 through 6
		// all produce the same title and value row from formFieldItem.
		int type = getItemViewType(position);

		switch (type) {

		case 1:

			return bindBasicItem(position, convertView, parent);
		case 2:

			return bindDefaultItem(position, convertView, parent);

		case 3:
			return bindPlainItem(position, convertView, parent);
		case 4:

			return bindTaggedItem(position, convertView, parent);
		case 5:
			return bindSelectableItem(position, convertView, parent);
		case 6:
			return bindSimpleItem(position, convertView, parent);
		case 7:

			return bindEditItem(position, convertView, parent);

		// Type 0 and any value outside 1 to 7 land here.
		default:
			return bindIndexView(position, convertView, parent);

		}
	}

	/**
	 * With clear true the list is emptied first, so the new items replace the old ones; with false
	 * they are appended. notifyDataSetChanged makes the list view rebind its visible rows.
	 */
	public void setItems(boolean clear, ArrayList items) {

		if (clear) {
			this.items.clear();
		}
		this.items.addAll(items);
		notifyDataSetChanged();
	}

	/**
	 * Builds the type-7 row: a title, and a ten-line text box. The box is prefilled from
	 * savedInputs or, failing that, from the item's data, and every change to it is copied back
	 * into savedInputs. The key is the constant 7 rather than the position, so the saved text
	 * belongs to the view type, not to one row.
	 */
	@SuppressLint("ResourceAsColor")
	@SuppressWarnings("deprecation")
	private View bindEditItem(int position, View convertView,
			ViewGroup viewgroup) {
		ItemHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(
					AppResources.IdIds.formInputItem, viewgroup, false);

			holder = new ItemHolder();
			holder.label = (TextView) convertView
					.findViewById(AppResources.ResourceIds.label);

			holder.input = (EditText) convertView.findViewById(AppResources.ResourceIds.input);

			convertView.setTag(holder);
		} else {

			// The list view reuses a view only within its own type, so this tag is an ItemHolder
			// whose label and input were already found.
			holder = (ItemHolder) convertView.getTag();
		}

		if (holder.label != null) {
			holder.label.setTextColor(app.layout.DrawableUtils.getColorCompat(context, AppResources.ColorIds.textColor));
			// Titles marked as HTML are parsed into styled text; other titles are shown as plain
			// strings.
			holder.label.setText(((PersonalInfoFieldList)items.get(position)).isHtml() ? Html
									.fromHtml(((PersonalInfoFieldList)items.get(position)).getTitle(context)) : ((PersonalInfoFieldList)items.get(position))
									.getTitle(context));
			holder.label.setVisibility(View.VISIBLE);
		}
		if (holder.input != null) {
			holder.input.setLines(10);
			// Text typed earlier wins over the field's stored value
			String inputText = "";
			if (savedInputs != null) {
				inputText = (String) savedInputs
						.get(7, "");
			}

			if (!"".equals(inputText)) {
				// keep the text typed earlier
			} else {
				// Example: if savedInputs holds "" or nothing under 7 and getData returns "abc",
				// the box shows "abc". If getData is null or empty, the box shows "".
				inputText = (((PersonalInfoFieldList)items.get(position)).getData() != null)
						&& !"".equals((((PersonalInfoFieldList)items.get(position)).getData())) ? (((PersonalInfoFieldList)items
						.get(position)).getData()) : "";
			}
			// Detach the listener from the previous bind first. Otherwise each rebind would stack
			// another listener on the same box, and the setText below would also run the old one.
			if (holder.watcher != null) {
				holder.input.removeTextChangedListener(holder.watcher);
			}
			holder.input.setText(inputText);
			// The new watcher is stored in the holder so the next bind of this view can remove it.
			// It is added after setText, so prefilling the box does not count as typing.
			holder.input.addTextChangedListener(holder.watcher = new IndexedTextWatcher(
					7) {

				@Override
				public void afterTextChanged(Editable s) {
					// With no array supplied, typed text is simply not kept.
					if (savedInputs == null) {
						return;
					}
					// index is the watcher's field; the watcher is built with 7, matching the key
					// read back above.
					savedInputs.put(index, s.toString());
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {

				}

				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {

				}
			});
			holder.input.setHint(((PersonalInfoFieldList)items.get(position)).getHint(context));
			holder.input.setVisibility(View.VISIBLE);
		}

		// The background and the divider are looked up on each bind rather than cached in the
		// holder, and each is touched only if the layout has it.
		if (convertView.findViewById(AppResources.ResourceIds.inputBackground) != null) {
			convertView.findViewById(AppResources.ResourceIds.inputBackground).setBackgroundColor(
					app.layout.DrawableUtils.getDefaultColor(context));
		}

		if (convertView.findViewById(AppResources.ResourceIds.divider) != null) {
			convertView.findViewById(AppResources.ResourceIds.divider).setVisibility(
					View.VISIBLE);
		}
		return convertView;
	}

	/**
	 * Builds a type-1 row: the title goes in label and the item's data in the value view. When the
	 * data is null or empty, the value view gets "" and so shows the item's hint instead. Types 2
	 * to 6 use the same steps and the same layout.
	 */
	@SuppressLint("ResourceAsColor")
	@SuppressWarnings("deprecation")
	private View bindBasicItem(int position, View convertView,
			ViewGroup viewgroup) {
		ItemHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(
					AppResources.IdIds.formFieldItem, viewgroup, false);

			holder = new ItemHolder();
		holder.label = (TextView) convertView
					.findViewById(AppResources.ResourceIds.label);
			holder.subtitle = (TextView) convertView
					.findViewById(AppResources.ResourceIds.value);
			convertView.setTag(holder);
		} else {

			holder = (ItemHolder) convertView.getTag();
		}

		if (holder.label != null) {
			holder.label.setTextColor(app.layout.DrawableUtils.getColorCompat(context, AppResources.ColorIds.textColor));
			holder.label.setText(((PersonalInfoFieldList)items.get(position)).isHtml() ? Html
									.fromHtml(((PersonalInfoFieldList)items.get(position)).getTitle(context)) : ((PersonalInfoFieldList)items.get(position))
									.getTitle(context));
			holder.label.setVisibility(View.VISIBLE);
		}

		if (holder.subtitle != null) {
			holder.subtitle.setHint(((PersonalInfoFieldList)items.get(position)).getHint(context));
			holder.subtitle
					.setText((((PersonalInfoFieldList)items.get(position)).getData() != null)
							&& !"".equals((((PersonalInfoFieldList)items.get(position)).getData())) ? (((PersonalInfoFieldList)items
							.get(position)).getData()) : "");
			holder.subtitle.setVisibility(View.VISIBLE);
		}

		if (holder.input != null) {
			holder.input.setText("");
			holder.input.setVisibility(View.GONE);
		}

		if (convertView.findViewById(AppResources.ResourceIds.divider) != null) {
			convertView.findViewById(AppResources.ResourceIds.divider).setVisibility(
					View.VISIBLE);
		}
		return convertView;
	}

	/**
	 * Type-2 row; same steps and output as bindBasicItem.
	 */
	@SuppressLint("ResourceAsColor")
	@SuppressWarnings("deprecation")
	private View bindDefaultItem(int position, View convertView,
			ViewGroup viewgroup) {
		ItemHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(
					AppResources.IdIds.formFieldItem, viewgroup, false);

			holder = new ItemHolder();
		holder.label = (TextView) convertView
					.findViewById(AppResources.ResourceIds.label);
			holder.subtitle = (TextView) convertView
					.findViewById(AppResources.ResourceIds.value);
			convertView.setTag(holder);
		} else {

			holder = (ItemHolder) convertView.getTag();
		}

		if (holder.label != null) {
			holder.label.setTextColor(app.layout.DrawableUtils.getColorCompat(context, AppResources.ColorIds.textColor));
			holder.label.setText(((PersonalInfoFieldList)items.get(position)).isHtml() ? Html
									.fromHtml(((PersonalInfoFieldList)items.get(position)).getTitle(context)) : ((PersonalInfoFieldList)items.get(position))
									.getTitle(context));
			holder.label.setVisibility(View.VISIBLE);
		}

		if (holder.subtitle != null) {
			holder.subtitle.setHint(((PersonalInfoFieldList)items.get(position)).getHint(context));
			holder.subtitle
					.setText((((PersonalInfoFieldList)items.get(position)).getData() != null)
							&& !"".equals((((PersonalInfoFieldList)items.get(position)).getData())) ? (((PersonalInfoFieldList)items
							.get(position)).getData()) : "");
			holder.subtitle.setVisibility(View.VISIBLE);
		}

		if (holder.input != null) {
			holder.input.setText("");
			holder.input.setVisibility(View.GONE);
		}

		if (convertView.findViewById(AppResources.ResourceIds.divider) != null) {
			convertView.findViewById(AppResources.ResourceIds.divider).setVisibility(
					View.VISIBLE);
		}
		return convertView;
	}

	/**
	 * Draws the placeholder row for type 0. The label holds the position number but is INVISIBLE,
	 * so it keeps its space in the layout without showing. Example: a null item at position 3
	 * yields a row with a hidden "3" and a visible divider.
	 */
	@SuppressLint("ResourceAsColor")
	@SuppressWarnings("deprecation")
	private View bindIndexView(int position, View convertView,
			ViewGroup viewgroup) {

		ItemHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(
					AppResources.IdIds.indexItem, viewgroup, false);

			holder = new ItemHolder();
			holder.label = (TextView) convertView
					.findViewById(AppResources.ResourceIds.index);

			convertView.setTag(holder);
		} else {

			holder = (ItemHolder) convertView.getTag();
		}

		if (holder.label != null) {
			holder.label.setText(String.valueOf(position));
			holder.label.setVisibility(View.INVISIBLE);
			holder.label.setTextColor(app.layout.DrawableUtils.getColorCompat(context, AppResources.ColorIds.textColor));
		}
		if (holder.subtitle != null) {
			holder.subtitle.setText("");
			holder.subtitle.setVisibility(View.GONE);
		}

		if (holder.input != null) {
			holder.input.setText("");
			holder.input.setVisibility(View.GONE);
		}

		if (convertView.findViewById(AppResources.ResourceIds.divider) != null) {
			convertView.findViewById(AppResources.ResourceIds.divider).setVisibility(View.VISIBLE);
		}

		return convertView;
	}

	/**
	 * Type-3 row. It sets the text colour and the title under two separate checks, but ends up the
	 * same as bindBasicItem.
	 */
	@SuppressLint("ResourceAsColor")
	@SuppressWarnings("deprecation")
	private View bindPlainItem(int position, View convertView,
			ViewGroup viewgroup) {
		ItemHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(
					AppResources.IdIds.formFieldItem, viewgroup, false);

			holder = new ItemHolder();
			holder.label = (TextView) convertView
					.findViewById(AppResources.ResourceIds.label);
			holder.subtitle = (TextView) convertView
					.findViewById(AppResources.ResourceIds.value);
			convertView.setTag(holder);
		} else {

			holder = (ItemHolder) convertView.getTag();
		}

		if (holder.label != null) {
			holder.label.setTextColor(app.layout.DrawableUtils.getColorCompat(context,
							AppResources.ColorIds.textColor));
		}

		if (holder.label != null) {
			holder.label.setText(((PersonalInfoFieldList)items.get(position)).isHtml() ? Html
					.fromHtml(((PersonalInfoFieldList)items.get(position)).getTitle(context)) : 
				((PersonalInfoFieldList)items.get(position)).getTitle(context));
			holder.label.setVisibility(View.VISIBLE);
		}

		if (holder.subtitle != null) {
			holder.subtitle.setHint(((PersonalInfoFieldList)items.get(position)).getHint(context));
			holder.subtitle
					.setText((((PersonalInfoFieldList)items.get(position)).getData() != null)
							&& !"".equals((((PersonalInfoFieldList)items.get(position)).getData())) ? (((PersonalInfoFieldList)items
							.get(position)).getData()) : "");
			holder.subtitle.setVisibility(View.VISIBLE);
		}

		if (holder.input != null) {
			holder.input.setText("");
			holder.input.setVisibility(View.GONE);
		}

		if (convertView.findViewById(AppResources.ResourceIds.divider) != null) {
			convertView.findViewById(AppResources.ResourceIds.divider).setVisibility(
					View.VISIBLE);
		}
		return convertView;
	}

	/**
	 * Type-5 row; same output as bindBasicItem.
	 */
	@SuppressWarnings("deprecation")
	private View bindSelectableItem(int position, View convertView,
			ViewGroup viewgroup) {
		ItemHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(
					AppResources.IdIds.formFieldItem, viewgroup, false);

			holder = new ItemHolder();
			holder.label = (TextView) convertView
					.findViewById(AppResources.ResourceIds.label);
			holder.subtitle = (TextView) convertView
					.findViewById(AppResources.ResourceIds.value);
			convertView.setTag(holder);
		} else {

			holder = (ItemHolder) convertView.getTag();
		}

		if (holder.label != null) {
			holder.label.setTextColor(app.layout.DrawableUtils.getColorCompat(context, AppResources.ColorIds.textColor));
			holder.label.setText(((PersonalInfoFieldList)items.get(position)).isHtml() ? Html
									.fromHtml(((PersonalInfoFieldList)items.get(position)).getTitle(context)) : ((PersonalInfoFieldList)items.get(position))
									.getTitle(context));
			holder.label.setVisibility(View.VISIBLE);
		}

		if (holder.subtitle != null) {
			holder.subtitle.setHint(((PersonalInfoFieldList)items.get(position)).getHint(context));
			holder.subtitle
					.setText((((PersonalInfoFieldList)items.get(position)).getData() != null)
							&& !"".equals((((PersonalInfoFieldList)items.get(position)).getData())) ? (((PersonalInfoFieldList)items
							.get(position)).getData()) : "");
			holder.subtitle.setVisibility(View.VISIBLE);
		}

		if (holder.input != null) {
			holder.input.setText("");
			holder.input.setVisibility(View.GONE);
		}

		if (convertView.findViewById(AppResources.ResourceIds.divider) != null) {
			convertView.findViewById(AppResources.ResourceIds.divider).setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	/**
	 * Type-6 row; same output as bindBasicItem.
	 */
	@SuppressWarnings("deprecation")
	private View bindSimpleItem(int position, View convertView,
			ViewGroup viewgroup) {
		ItemHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(
					AppResources.IdIds.formFieldItem, viewgroup, false);

			holder = new ItemHolder();
			holder.label = (TextView) convertView
					.findViewById(AppResources.ResourceIds.label);
			holder.subtitle = (TextView) convertView
					.findViewById(AppResources.ResourceIds.value);
			convertView.setTag(holder);
		} else {

			holder = (ItemHolder) convertView.getTag();
		}

		if (holder.label != null) {
			holder.label.setTextColor(app.layout.DrawableUtils.getColorCompat(context, AppResources.ColorIds.textColor));
			holder.label.setText(((PersonalInfoFieldList)items.get(position)).isHtml() ? Html
									.fromHtml(((PersonalInfoFieldList)items.get(position)).getTitle(context)) : ((PersonalInfoFieldList)items.get(position))
									.getTitle(context));
			holder.label.setVisibility(View.VISIBLE);
		}

		if (holder.subtitle != null) {
			holder.subtitle.setHint(((PersonalInfoFieldList)items.get(position)).getHint(context));
			holder.subtitle
					.setText((((PersonalInfoFieldList)items.get(position)).getData() != null)
							&& !"".equals((((PersonalInfoFieldList)items.get(position)).getData())) ? (((PersonalInfoFieldList)items
							.get(position)).getData()) : "");
			holder.subtitle.setVisibility(View.VISIBLE);
		}

		if (holder.input != null) {
			holder.input.setText("");
			holder.input.setVisibility(View.GONE);
		}

		if (convertView.findViewById(AppResources.ResourceIds.divider) != null) {
			convertView.findViewById(AppResources.ResourceIds.divider).setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	/**
	 * Type-4 row; same output as bindBasicItem.
	 */
	@SuppressLint("ResourceAsColor")
	@SuppressWarnings("deprecation")
	private View bindTaggedItem(int position, View convertView,
			ViewGroup viewgroup) {
		ItemHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(
					AppResources.IdIds.formFieldItem, viewgroup, false);

			holder = new ItemHolder();
			holder.label = (TextView) convertView
					.findViewById(AppResources.ResourceIds.label);
			holder.subtitle = (TextView) convertView
					.findViewById(AppResources.ResourceIds.value);
			convertView.setTag(holder);
		} else {

			holder = (ItemHolder) convertView.getTag();
		}

		if (holder.label != null) {
			holder.label.setTextColor(app.layout.DrawableUtils.getColorCompat(context, AppResources.ColorIds.textColor));
			holder.label.setText(((PersonalInfoFieldList)items.get(position)).isHtml() ? Html
									.fromHtml(((PersonalInfoFieldList)items.get(position)).getTitle(context)) : ((PersonalInfoFieldList)items.get(position))
									.getTitle(context));
			holder.label.setVisibility(View.VISIBLE);
		}

		if (holder.subtitle != null) {
			holder.subtitle.setHint(((PersonalInfoFieldList)items.get(position)).getHint(context));
			holder.subtitle
					.setText((((PersonalInfoFieldList)items.get(position)).getData() != null)
							&& !"".equals((((PersonalInfoFieldList)items.get(position)).getData())) ? (((PersonalInfoFieldList)items
							.get(position)).getData()) : "");
			holder.subtitle.setVisibility(View.VISIBLE);
		}

		if (holder.input != null) {
			holder.input.setText("");
			holder.input.setVisibility(View.GONE);
		}

		if (convertView.findViewById(AppResources.ResourceIds.divider) != null) {
			convertView.findViewById(AppResources.ResourceIds.divider).setVisibility(View.VISIBLE);
		}
		return convertView;
	}

}
