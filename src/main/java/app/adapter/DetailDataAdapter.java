/*
 * Supplies list rows for an ArrayList whose DetailData entries become data rows and whose other
 * entries become hidden index rows. getView asks getItemViewType which kind a position is, then
 * calls the matching bind method. Both row kinds inflate the same layout and keep a TextViewHolder
 * in the row tag, so a recycled row skips the view lookup. The list passed to the constructor is
 * kept by reference, and clear and setItems change it in place.
 */
package app.adapter;

import app.R;
import app.event.TextViewHolder;
import app.layout.DrawableUtils;
import app.util2.ResourceHelper;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dranetro.common.services.core.detail.DetailData;

import java.util.ArrayList;

public class DetailDataAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * Raw list shared with the caller; a position may hold null or a non-DetailData object, and
     * either renders as an index row.
     */
    private ArrayList items = null;
    private Context context = null;

    public DetailDataAdapter(Context context, ArrayList data) {
        this.context = context;
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        items = data;
    }

    /**
     * Fills a placeholder row. The label gets the position number, the default color and the
     * blank-row description, then is set INVISIBLE, so it still takes its space in the layout but
     * shows nothing; position 4 sets the hidden text "4".
     */
    private View bindIndexRow(int position, View convertView, ViewGroup parent) {

        View row = null;
        TextViewHolder holder = null;

        if (convertView == null) {
            holder = new TextViewHolder();
            row = inflater.inflate(R.layout.textview_md, parent, false);
            holder.label = row.findViewById(R.id.tv_label);
            row.setTag(holder);
        } else {
            row = convertView;
            holder = (TextViewHolder) convertView.getTag();
        }

        if (holder.label != null) {

            holder.label.setContentDescription(ResourceHelper
                    .readString(this.context, R.string.blank_row_description));

            holder.label.setText(String.valueOf(position));

            holder.label.setTextColor(DrawableUtils
                    .getDefaultColor(this.context));

            holder.label.setVisibility(View.INVISIBLE);
        }

        return row;
    }

    /**
     * Only reached for TYPE_VALUE positions, so the casts to DetailData below hold; the text falls
     * back to empty when getData is null, and bold marks the selected entry.
     */
    private View bindDataRow(int position, View convertView, ViewGroup parent) {

        View row = null;
        TextViewHolder holder = null;

        if (convertView == null) {
            holder = new TextViewHolder();
            row = inflater.inflate(R.layout.textview_md, parent, false);
            holder.label = row.findViewById(R.id.tv_label);
            row.setTag(holder);
        } else {
            row = convertView;
            holder = (TextViewHolder) convertView.getTag();
        }

        if (holder.label != null) {

            holder.label.setTextColor(DrawableUtils.getDefaultColor(this.context));
            // The label tag records the position the row is bound to now and is overwritten
            // whenever a recycled row is bound again.
            holder.label.setTag(position);

            holder
                    .label
                    .setText((items.get(position) != null && ((DetailData) items.get(position)).getData() != null) ? ((DetailData) items
                            .get(position)).getData() : "");

            if (items.get(position) != null
                    && ((DetailData) items.get(position)).isSelectedData()) {
                holder.label.setTypeface(Typeface.create(Typeface.DEFAULT,
                        Typeface.BOLD));
            } else {
                holder.label.setTypeface(Typeface.create(Typeface.DEFAULT,
                        Typeface.NORMAL));
            }

        }

        return row;
    }

    /**
     * Empties the shared list without calling notifyDataSetChanged, so the list view is not told
     * until a later notify.
     */
    public void clear() {
        items.clear();
    }

    /**
     * Refills the shared list in place from newItems, then redraws.
     */
    public void setItems(ArrayList newItems) {
        items.clear();
        items.addAll(newItems);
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

    /**
     * A null entry or any object that is not DetailData counts as an index row; for the list
     * [data, null] the types are 1 and 0.
     */
    @Override
    public int getItemViewType(int position) {

        if (getItem(position) != null && getItem(position) instanceof DetailData) {
            return TYPE_VALUE;
        } else {
            return TYPE_INDEX;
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
        case TYPE_VALUE:
            v = bindDataRow(position, convertView, parent);
            break;
        case TYPE_INDEX:
        default:
            v = bindIndexRow(position, convertView, parent);
        }
        return v;
    }

    private static final int TYPE_INDEX = 0;
    private static final int TYPE_VALUE = 1;
    /**
     * Two types, 0 and 1; getViewTypeCount must be larger than every value getItemViewType
     * returns.
     */
    private static final int TYPE_COUNT = TYPE_VALUE + 1;

}
