/*
 * Feeds a list widget with form rows built from ReferenceItem objects, choosing one of four row
 * layouts from each item's view id. getView asks getItemViewType for the row type and passes the
 * position to one bind method. Each bind method inflates its layout only when no recycled view is
 * given, and otherwise reuses the holder stored in the view's tag. The only editable row writes
 * what the user types into the shared editedValues map under key 2, and a non-blank value stored
 * there replaces the item's data when the row is bound again. The item list is the caller's own
 * list, which clearItems and setItems change in place.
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

import java.util.ArrayList;

import app.dialog.NameCharFilter;
import app.fields.ReferenceItem;
import app.res3.ColorIds;
import app.res3.IdIds;
import app.res3.ResourceIds;
import app.layout.DrawableUtils;
import app.profile2.IndexedTextWatcher;

public class HtmlFormAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private ArrayList items;
	/**
	 * Shared with the caller, who may read edits back through getEditedValues; may be null, in
	 * which case typed text is neither restored nor recorded.
	 */
	private SparseArray editedValues;

	public HtmlFormAdapter(Context context, ArrayList dataList, SparseArray editedValues) {
		this.context = context;
		this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
		this.items = dataList;
        this.editedValues = editedValues;
	}

    public SparseArray getEditedValues() {
        return editedValues;
    }

    @Override
    public int getViewTypeCount() {
        // Android's list recycling requires every value from getItemViewType to be at least 0 and
        // below this count, so item view ids must stay within 0 to 3.
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry maps to type 0, the placeholder row; any other entry is cast to
        // ReferenceItem and its view id is used directly as the row type.
        return items.get(position) != null ? ((ReferenceItem) items.get(position)).getViewId() : 0;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View listItem, ViewGroup parent) {
        // Type 1 gives a value row, 2 an input row and 3 a summary row; 0 and anything else fall
        // through to the placeholder row.
        int rowType = getItemViewType(position);
        switch (rowType) {
            case 1:
                return bindHtmlRow(position, listItem, parent);
            case 2:
                return bindInputRow(position, listItem, parent);
            case 3:
                return bindHtmlSummaryRow(position, listItem, parent);
            default:
                return bindIndexRow(position, listItem, parent);
        }
    }

    /**
     * Placeholder row for null items: the holder built here fills only title, so on this path the
     * hint and input checks find nothing to reset.
     */
    private View bindIndexRow(int position, View listItem, ViewGroup parent) {
        HtmlRowHolder holder;
        if (listItem == null) {
            listItem = inflater.inflate(IdIds.form_row_placeholder, parent, false);
            holder = new HtmlRowHolder();
            holder.title = listItem.findViewById(ResourceIds.row_index);
            listItem.setTag(holder);
        } else {
            holder = (HtmlRowHolder) listItem.getTag();
        }
        if (holder.title != null) {
            holder.title.setText(String.valueOf(position));
            // INVISIBLE rather than GONE keeps the index label taking up space, so the placeholder
            // row keeps its height while showing nothing.
            holder.title.setVisibility(View.INVISIBLE);
            holder.title.setTextColor(DrawableUtils.getColorCompat(context, ColorIds.form_text));

        }
        if (holder.hint != null) {
            holder.hint.setText("");
            holder.hint.setVisibility(View.GONE);
        }
        if (holder.input != null) {
            holder.input.setText("");
            holder.input.setVisibility(View.GONE);
        }
        if (listItem.findViewById(ResourceIds.row_divider) != null) {
            listItem.findViewById(ResourceIds.row_divider).setVisibility(View.VISIBLE);
        }
        return listItem;
    }

    /**
     * Read-only value row: the title is marked up through ReferenceItem.getTitle using the item's
     * view id and required flag, then rendered with Html.fromHtml.
     */
    private View bindHtmlRow(int position, View listItem, ViewGroup parent) {
        HtmlRowHolder holder;
        if (listItem == null) {
            listItem = inflater.inflate(IdIds.form_row_value, parent, false);
            holder = new HtmlRowHolder();
            holder.title = listItem.findViewById(ResourceIds.row_title);
            holder.hint = listItem.findViewById(ResourceIds.row_value);
            listItem.setTag(holder);
        } else {
            holder = (HtmlRowHolder) listItem.getTag();
        }
        if (holder.title != null) {
            holder.title.setTextColor(DrawableUtils.getColorCompat(context, ColorIds.form_text));
            String rowTitle = ReferenceItem.getTitle(context, ((ReferenceItem) items.get(position)).getViewId(), ((ReferenceItem) this.items.get(position)).isRequired());
            holder.title.setText(Html.fromHtml(rowTitle));
            holder.title.setVisibility(View.VISIBLE);
        }
        if (holder.hint != null) {
            holder.hint.setHint(((ReferenceItem) this.items.get(position)).getHint(context));
            // Null and empty data both end up as an empty string, which lets the placeholder from
            // getHint show instead.
            holder.hint.setText(((ReferenceItem) this.items.get(position)).getData() != null && !"".equals(((ReferenceItem) this.items.get(position)).getData()) ? ((ReferenceItem) this.items.get(position)).getData() : "");
            holder.hint.setVisibility(View.VISIBLE);
        }
        if (listItem.findViewById(ResourceIds.row_divider) != null) {
            listItem.findViewById(ResourceIds.row_divider).setVisibility(View.VISIBLE);
        }
        return listItem;
    }

    /**
     * Editable single-line row; its typed text is kept in editedValues under the fixed key 2, so
     * every input row shares one stored value.
     */
    private View bindInputRow(int position, View listItem, ViewGroup parent) {
        InputRowHolder holder;
        if (listItem == null) {
            listItem = inflater.inflate(IdIds.form_row_input, parent, false);
            holder = new InputRowHolder();
            holder.title = listItem.findViewById(ResourceIds.row_title);
            holder.input = listItem.findViewById(ResourceIds.row_single_input);
            listItem.setTag(holder);
        } else {
            holder = (InputRowHolder) listItem.getTag();
        }
        if (holder.title != null) {
            holder.title.setTextColor(DrawableUtils.getColorCompat(context, ColorIds.form_text));
            String rowTitle = ReferenceItem.getTitle(context, ((ReferenceItem) items.get(position)).getViewId(), ((ReferenceItem) this.items.get(position)).isRequired());
            holder.title.setText(Html.fromHtml(rowTitle));
            holder.title.setVisibility(View.VISIBLE);
        }
        if (holder.input != null) {
            // The watcher from the last bind must come off before setText, or loading this row's
            // text into a recycled view would fire it and write that text into editedValues; it
            // also stops watchers from piling up on one EditText.
            if (holder.watcher != null) {
                holder.input.removeTextChangedListener(holder.watcher);
            }
            holder.input.setFilters(new InputFilter[] { new NameCharFilter() });
            holder.input.setHint(((ReferenceItem) items.get(position)).getHint(context));
            // Plain text with the visible-password variation plus the no-suggestions flag,
            // together asking the keyboard not to offer word suggestions.
            holder.input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
            holder.input.setLines(1);
            String inputText = "";
            if (editedValues != null) {
                // A key missing from the map gives "", so the item's data is used until the user
                // has typed something.
                inputText = (String) editedValues.get(2, "");
                // Whitespace-only stored text counts as absent: with editedValues {2: "  "} and
                // data "Ann", the field shows "Ann".
                if (inputText == null || "".equals(inputText.trim())) {
                    holder.input.setText(((ReferenceItem) items.get(position)).getData() != null && !"".equals(((ReferenceItem) items.get(position)).getData()) ? ((ReferenceItem) items.get(position)).getData() : "");
                } else {
                    holder.input.setText(inputText);
                }
            } else {
                holder.input.setText(((ReferenceItem) items.get(position)).getData() != null && !"".equals(((ReferenceItem) items.get(position)).getData()) ? ((ReferenceItem) items.get(position)).getData() : "");
            }
            // single-line value: line breaks are stripped before storing
            holder.watcher = new IndexedTextWatcher(2){
                @Override
                public void afterTextChanged(Editable editable) {
                    // The watcher is attached only after setText, so the value shown on bind is
                    // not stored until the user edits it.
                    if (editedValues == null) return;
                    if (editable.toString().contains("\n")) {
                        // Only the stored copy loses its line breaks; the EditText keeps them.
                        // Typing "ab\ncd" stores "abcd". Carriage returns are not removed.
                        editedValues.put(index, editable.toString().replace("\n", ""));
                    } else {
                        editedValues.put(index, editable.toString());
                    }
                }
            };
            holder.input.addTextChangedListener(holder.watcher);
            holder.input.setVisibility(View.VISIBLE);
        }
        if (listItem.findViewById(ResourceIds.row_divider) != null) {
            listItem.findViewById(ResourceIds.row_divider).setVisibility(View.VISIBLE);
        }
        return listItem;
    }

    /**
     * Same layout and binding as the value row, but as its own view type it is recycled only among
     * type 3 rows.
     */
    private View bindHtmlSummaryRow(int position, View listItem, ViewGroup parent) {
        HtmlRowHolder holder;
        if (listItem == null) {
            listItem = inflater.inflate(IdIds.form_row_value, parent, false);
            holder = new HtmlRowHolder();
            holder.title = listItem.findViewById(ResourceIds.row_title);
            holder.hint = listItem.findViewById(ResourceIds.row_value);
            listItem.setTag(holder);
        } else {
            holder = (HtmlRowHolder) listItem.getTag();
        }
        if (holder.title != null) {
            holder.title.setTextColor(DrawableUtils.getColorCompat(context, ColorIds.form_text));
            String rowTitle = ReferenceItem.getTitle(context, ((ReferenceItem) items.get(position)).getViewId(), ((ReferenceItem) this.items.get(position)).isRequired());
            holder.title.setText(Html.fromHtml(rowTitle));
            holder.title.setVisibility(View.VISIBLE);
        }
        if (holder.hint != null) {
            holder.hint.setHint(((ReferenceItem) this.items.get(position)).getHint(context));
            holder.hint.setText(((ReferenceItem) this.items.get(position)).getData() != null && !"".equals(((ReferenceItem) this.items.get(position)).getData()) ? ((ReferenceItem) this.items.get(position)).getData() : "");
            holder.hint.setVisibility(View.VISIBLE);
        }
        if (listItem.findViewById(ResourceIds.row_divider) != null) {
            listItem.findViewById(ResourceIds.row_divider).setVisibility(View.VISIBLE);
        }
        return listItem;
    }

	public void clearItems() {
		// Clears the caller's list with no notifyDataSetChanged, so the caller must refresh the
		// list view itself.
		items.clear();
	}	

	/**
	 * Appends the given items, first dropping the old ones when removeOld is set, then refreshes
	 * the list. Passing this adapter's own list with removeOld true leaves it empty, since it is
	 * cleared before being copied.
	 */
	public void setItems(boolean removeOld, ArrayList items) {
		if (removeOld) {
			this.items.clear();
		}
		this.items.addAll(items);
		notifyDataSetChanged();
	}

	/**
	 * View lookups cached in a row's tag for the placeholder, value and summary rows, so
	 * findViewById runs only when a row is first inflated.
	 */
	private static class HtmlRowHolder {

		TextView title;
		TextView hint;
        EditText input;

	}

    private static class InputRowHolder {

        TextView title;
        EditText input;
        /**
         * Kept so the next bind of this recycled row can detach the listener before changing the
         * text.
         */
        IndexedTextWatcher watcher;

    }

}
