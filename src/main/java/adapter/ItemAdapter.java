/*
 * Feeds a list view with one multiple-choice row per AnswerItem, drawn from a private list that
 * update fills. The list view calls getCount and getView to draw the rows. Each update ends with a
 * redraw request, so those calls see the new items.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import java.util.ArrayList;
import java.util.List;

import app.option.AnswerItem;

/**
 * The intake location list: one checked line per location, showing its text and whether it is
 * selected. update replaces the items (or adds them when replace is false) and redraws.
 */
public class ItemAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Owned by the adapter. The caller's elements are copied in, so later changes to the caller's
     * list stay hidden until update is called again.
     */
    private final List<AnswerItem> items = new ArrayList<>();

    public ItemAdapter(Context context, List<AnswerItem> items) {
        this.context = context;
        // Goes through update with replace set to true. A null list therefore gives an empty
        // adapter rather than an exception.
        update(true, items);
    }

    /**
     * With replace true and a null list, the rows are emptied. With replace false and a null list,
     * nothing changes, but a redraw is still requested.
     */
    public void update(boolean replace, List<AnswerItem> list) {
        if (replace) {
            items.clear();
        }
        if (list != null) {
            items.addAll(list);
        }
        // Makes the attached list view query getCount and getView again. Without it, the old rows
        // would stay on screen.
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
        // The position doubles as the id, so ids are not stable across updates that reorder or
        // insert items.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when given one. The cast assumes every recycled view came from
        // this same inflate, whose layout root is a CheckedTextView. The row is inflated with
        // attachToRoot false because the list view adds it itself.
        CheckedTextView row = (CheckedTextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_multiple_choice, parent, false));
        AnswerItem item = items.get(position);
        // Both text and check state are set on every call, because a recycled row still carries
        // the previous item's values. A null item shows as an empty, unchecked line.
        row.setText(item != null ? item.getText() : "");
        row.setChecked(item != null && item.isSelected());
        return row;
    }
}
