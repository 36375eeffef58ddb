/*
 * Supplies rows for a popup list of options in which each position holds null, a TypedItem or
 * another CodeDescriptionItem. getView binds a null entry as a blank separator row; any other
 * entry gets its description bound into a spinner_popup row, with highlighted items in a different
 * color. Each row keeps a TextViewHolder in its tag. The list passed in is kept by reference and
 * changed in place by replaceItems and clear.
 */
package app.adapter;

import app.R;
import app.event.TextViewHolder;
import app.layout.DrawableUtils;
import app.ui6.CodeDescriptionItem;
import app.ui6.TypedItem;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public class OptionListAdapter extends BaseAdapter {

    private ArrayList items = null;
    private LayoutInflater inflater;
    private Context context = null;

    public OptionListAdapter(Context context, ArrayList objects) {
        this.items = objects;
        this.context = context;
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Separator rows carry no text, and the empty description leaves accessibility services
     * nothing to read.
     */
    private View bindBlankRow(View convertView, ViewGroup parent) {

        View row = null;
        TextViewHolder holder = null;

        if (convertView == null) {
            holder = new TextViewHolder();
            row = this.inflater.inflate(R.layout.list_separator, parent, false);
            holder.label = row.findViewById(R.id.list_separator);
            row.setTag(holder);
        } else {
            row = convertView;
            holder = (TextViewHolder) convertView.getTag();
        }

        if (holder.label != null) {
            holder.label.setText("");
            holder.label.setContentDescription("");
        }

        return row;
    }

    private View bindTextRow(int position, View convertView, ViewGroup parent) {

        View row = null;
        TextViewHolder holder = null;

        if (convertView == null) {
            holder = new TextViewHolder();
            row = this.inflater.inflate(R.layout.spinner_popup, parent, false);
            holder.label = row.findViewById(R.id.spinner_popup_text);
            row.setTag(holder);
        } else {
            row = convertView;
            holder = (TextViewHolder) convertView.getTag();
        }

        // TYPE_TEXT is returned only for a TypedItem, so this cast holds; TypedItem is assignable
        // to CodeDescriptionItem, and this row reads the description and highlight the same way a
        // choice row does.
        CodeDescriptionItem item = (TypedItem) items.get(position);

        if (holder.label != null) {
            // A null or whitespace-only description shows as empty, so "  " gives ""; otherwise
            // the description is both the text and the spoken label.
            if (item.getDescription() != null && !"".equals(item.getDescription().trim())) {
                holder.label.setText(item.getDescription());
                holder.label.setContentDescription(item.getDescription());
            } else {
                holder.label.setText("");
                holder.label.setContentDescription("");
            }
            // Highlighted items use highlight_text and all others default_text; the color is set
            // on every bind because the holder is reused.
            holder.label.setTextColor(DrawableUtils.getColorCompat(this.context, 
                    ((item.isHighlighted()) ? R.color.highlight_text : R.color.default_text)));
        }

        return row;
    }

    private View bindChoiceRow(int position, View convertView, ViewGroup parent) {

        View row = null;
        TextViewHolder holder = null;

        if (convertView == null) {
            holder = new TextViewHolder();
            row = this.inflater.inflate(R.layout.spinner_popup, parent, false);
            holder.label = row.findViewById(R.id.spinner_popup_text);
            row.setTag(holder);
        } else {
            row = convertView;
            holder = (TextViewHolder) convertView.getTag();
        }

        // Choice rows get every non-null entry that is not a TypedItem, so each such entry has to
        // be a CodeDescriptionItem or this cast fails.
        CodeDescriptionItem item = (CodeDescriptionItem) items.get(position);

        if (holder.label != null) {
            if (item.getDescription() != null && !"".equals(item.getDescription().trim())) {
                holder.label.setText(item.getDescription());
                holder.label.setContentDescription(item.getDescription());
            } else {
                holder.label.setText("");
                holder.label.setContentDescription("");
            }
            holder.label.setTextColor(DrawableUtils.getColorCompat(
                    this.context, ((item.isHighlighted()) ? R.color.highlight_text : R.color.default_text)));
        }

        return row;
    }

    /**
     * Empties the shared list, refills it from newItems and then redraws; clear on its own sends
     * no notification.
     */
    public void replaceItems(ArrayList newItems) {
        
        clear();
        this.items.addAll(newItems);
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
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
    public int getItemViewType(int position) {

        // Null gives TYPE_SEPARATOR (2), a TypedItem gives TYPE_TEXT (1) and anything else gives
        // TYPE_CHOICE (0); separate types keep a separator layout from being handed to a text
        // binder as convertView.
        if (items.get(position) != null) {
            if (items.get(position) instanceof TypedItem) {
                return TYPE_TEXT;
            } else {
                return TYPE_CHOICE;
            }
        } else {
            return TYPE_SEPARATOR;
        }
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_COUNT;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View v;
        int type = getItemViewType(position);

        switch (type) {
        case TYPE_CHOICE:
            v = bindChoiceRow(position, convertView, parent);
            break;
        case TYPE_TEXT:
            v = bindTextRow(position, convertView, parent);
            break;
        case TYPE_SEPARATOR:
        default:
            v = bindBlankRow(convertView, parent);
        }
        return v;
    }

    private static final int TYPE_CHOICE = 0;
    private static final int TYPE_TEXT = 1;
    private static final int TYPE_SEPARATOR = 2;
    /**
     * Three types, 0 to 2; getViewTypeCount must exceed every value getItemViewType returns.
     */
    private static final int TYPE_COUNT = TYPE_SEPARATOR + 1;

}
