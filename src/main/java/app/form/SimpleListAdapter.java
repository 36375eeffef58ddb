/*
 * Fills a list view with AnswerItem rows using two view types: each non-null item gets a visible
 * label, in bold when it is highlighted, and each null element gets an invisible label made from a
 * string resource plus its position. Both builders inflate the same layout and keep its label in a
 * holder set as the view's tag for reuse. The item list is kept by reference, so clearItems and
 * getItems work on the caller's list.
 */
package app.form;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.option.AnswerItem;
import app.res3.AppResources;
import app.util2.ResourceHelper;

import java.util.ArrayList;

public class SimpleListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList items;

    public SimpleListAdapter(Context context, ArrayList items) {

        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;
    }

	public int getCount() {

        return items.size();
    }

	public Object getItem(int i) {

        return items.get(i);
    }

	public long getItemId(int i) {

        return i;
    }

    /**
     * A non-null element is type 1 and a null is type 0, which matches the two types reported by
     * getViewTypeCount.
     */
    public int getItemViewType(int position) {

        int type = 0;
        if (items.get(position) != null)
            type = 1;
        return type;
    }

    public int getViewTypeCount() {

        return 2;
    }

	public View getView(int position, View convertView, ViewGroup parent) {

        switch (getItemViewType(position)) {
            case 1 :
                return buildItemRow(position, convertView, parent);
            default :
                return buildPlaceholderRow(position, convertView, parent);
        }
	}

    /**
     * The label is the resource string with the position added, e.g. position 3 adds "3", and it
     * is set invisible so the row keeps its space without showing text.
     */
    private View buildPlaceholderRow(int position, View convertView, ViewGroup parent) {

        SimpleHolder holder = null;
        View view;

        if (convertView == null) {
            holder = new SimpleHolder();
            view = inflater.inflate(AppResources.IdIds.resultRow, parent, false);
            holder.label = (TextView) view.findViewById(
                    AppResources.ResourceIds.labelText);

            view.setTag(holder);
        } else {
            holder = (SimpleHolder) convertView.getTag();
            view = convertView;
        }
        if (holder.label != null) {
            String label = ResourceHelper.readString(context,
                    AppResources.ResourceIds2.itemPrefix) + position;
            holder.label.setText(label);
            holder.label.setVisibility(View.INVISIBLE);
        }
        return view;
    }

    /**
     * Null text shows as an empty label; the typeface is set on every bind so a recycled row loses
     * bold when its new item is not highlighted.
     */
    private View buildItemRow(int position, View convertView, ViewGroup parent) {

        SimpleHolder holder = null;
        View view;

        if (convertView == null) {
            holder = new SimpleHolder();
            view = inflater.inflate(AppResources.IdIds.resultRow, parent, false);
            holder.label = (TextView) view.findViewById(
                    AppResources.ResourceIds.labelText);

            view.setTag(holder);
        } else {
            holder = (SimpleHolder) convertView.getTag();
            view = convertView;
        }
        if (holder.label != null) {
            String label = "";
            if (((AnswerItem) items.get(position)).getText() != null)
                label = ((AnswerItem) items.get(position)).getText();
            holder.label.setVisibility(View.VISIBLE);
            holder.label.setText(label);
            holder.label.setTypeface(Typeface.create(Typeface.DEFAULT,
                    ((AnswerItem) items.get(position)).isHighlighted() ? Typeface.BOLD : Typeface.NORMAL));
        }
        // The background is set on every bind; placeholder rows are recycled only among
        // themselves, so they keep the background from inflation.
        view.setBackgroundColor(0xFFEFEFF7);
        return view;
    }

    /* data access */

    public void clearItems() {

        // Empties the shared list without notifying, so the rows on screen stay as they are until
        // the adapter is notified.
        items.clear();
    }

    public ArrayList getItems() {

        return items;
    }

    /* static */

    private static class SimpleHolder {

        /**
         * The single view both builders look up; it stays null if the layout has no label.
         */
        TextView label;
    }
}
