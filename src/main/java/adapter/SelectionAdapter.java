/*
 * Feeds a single-choice list with one checked row per OptionItem. It holds the caller's list
 * itself rather than a copy, so changes made to that list appear the next time the list view
 * redraws. A null list shows no rows.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import java.util.List;

import app.ui6.OptionItem;

/**
 * The pick list of a quick registration row: one checked line per option, showing its
 * description and whether it is selected.
 */
public class SelectionAdapter extends BaseAdapter {

    private final Context context;
    private final List<OptionItem> items;

    public SelectionAdapter(Context context, List<OptionItem> items) {
        this.context = context;
        // Keeps the reference as given. Adding or removing items in the caller's list changes what
        // getCount and getView return.
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list view never calls getItem or getView on it.
        return items != null ? items.size() : 0;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckedTextView row = (CheckedTextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_single_choice, parent, false));
        OptionItem item = items.get(position);
        // A null item or a null description shows an empty line. Text and check are reset on each
        // call because rows are recycled.
        row.setText(item != null && item.getDescription() != null ? item.getDescription() : "");
        row.setChecked(item != null && item.isSelected());
        return row;
    }
}
