/*
 * Supplies an int array to a spinner, using the same single-label row for the closed view and the
 * dropdown. Each value is shown in bold on the item background color, and any value of zero or
 * below shows as 0. Observer registration is ignored, so the spinner is never told that the array
 * changed.
 */
package app.tree;

import app.event.TextViewHolder;
import app.layout.DrawableUtils;
import app.res3.ColorIds;
import app.res3.IdIds;
import app.res3.ResourceIds;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

public class NumberSpinnerAdapter implements SpinnerAdapter {
    private Context context;
    private int[] values;
    private LayoutInflater inflater;

    public NumberSpinnerAdapter(Context ctx, int[] items) {
        context = ctx;
        // Held by reference. Its length sets both getCount and isEmpty.
        values = items;
        inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return createView(position, convertView, parent);
    }

    /**
     * Observers are dropped rather than stored, so data-change notifications never reach the
     * spinner.
     */
    @Override
    public void registerDataSetObserver(DataSetObserver observer) {

    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {

    }

    @Override
    public int getCount() {
        return values.length;
    }

    @Override
    public Object getItem(int position) {
        // Returned as an autoboxed Integer.
        return values[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, so they are not stable across data changes.
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createView(position, convertView, parent);
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean isEmpty() {
        return values.length == 0;
    }

    private View createView(int position, View convertView, ViewGroup parent) {
        TextViewHolder holder;
        View view = null;

        if(convertView == null) {
            holder = new TextViewHolder();
            view = inflater.inflate(IdIds.numberSpinnerItem, parent, false);
            holder.label = (TextView) view.findViewById(ResourceIds.numberLabel);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (TextViewHolder) view.getTag();
        }

        if(holder.label != null) {
            // Values are clamped at zero: -5 shows as "0" and 7 shows as "7".
            String numberValue = String.valueOf((values[position] > 0)?values[position]:0);
            holder.label.setBackgroundColor(DrawableUtils.getColorCompat(context, ColorIds.itemBackground));
            holder.label.setText(numberValue);
            holder.label.setTextColor(DrawableUtils.getDefaultColor(context));
            holder.label.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        }

        // The root view is painted with the same background as the label, so no other color shows
        // around it.
        view.setBackgroundColor(DrawableUtils.getColorCompat(context, ColorIds.itemBackground));
        return view;
    }
}
