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

    public SimpleListAdapter(Context c, ArrayList i) {

        context = c;
        inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        items = i;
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
     * Any non-null entry is type 1 and must be an AnswerItem. Null entries become hidden
     * placeholder rows.
     */
    public int getItemViewType(int p) {

        int type = 0;
        if (items.get(p) != null)
            type = 1;
        return type;
    }

    public int getViewTypeCount() {

        return 2;
    }

	public View getView(int p, View convertView, ViewGroup parent) {

        switch (getItemViewType(p)) {
            case 1 :
                return buildItemRow(p, convertView, parent);
            default :
                return buildPlaceholderRow(p, convertView, parent);
        }
	}

    private View buildPlaceholderRow(int p, View convertView, ViewGroup parent) {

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
            // At position 3 the text is the itemPrefix string followed by "3". The label is
            // INVISIBLE, so it keeps its space without showing.
            String label = ResourceHelper.readString(context,
                    AppResources.ResourceIds2.itemPrefix) + p;
            holder.label.setText(label);
            holder.label.setVisibility(View.INVISIBLE);
        }
        return view;
    }

    private View buildItemRow(int p, View convertView, ViewGroup parent) {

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
            // Null text becomes empty so a recycled row drops its old label. The typeface is also
            // reset on every bind.
            String label = "";
            if (((AnswerItem) items.get(p)).getText() != null)
                label = ((AnswerItem) items.get(p)).getText();
            holder.label.setVisibility(View.VISIBLE);
            holder.label.setText(label);
            holder.label.setTypeface(Typeface.create(Typeface.DEFAULT,
                    ((AnswerItem) items.get(p)).isHighlighted() ? Typeface.BOLD : Typeface.NORMAL));
        }
        // Only item rows get this background. Placeholder rows are recycled in their own pool and
        // keep the layout's background.
        view.setBackgroundColor(0xFFEFEFF7);
        return view;
    }

    /* data access */

    public void clearItems() {

        // This does not call notifyDataSetChanged; the caller must call it.
        items.clear();
    }

    public ArrayList getItems() {

        // This is the list passed to the constructor, not a copy.
        return items;
    }

    /* static */

    private static class SimpleHolder {

        TextView label;
    }
}
