/*
 * Fills a list view with read-only rows built from PlaceholderField items, using each item's view
 * id to pick one of four row layouts. getView asks getItemViewType for the type and hands off to a
 * builder. On first use a builder inflates its layout and keeps the child views in a holder set as
 * the view's tag; on reuse it binds that holder again. The item list is kept by reference and
 * handed back by getItems.
 */
package app.form;

import android.content.Context;
import android.text.Html;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import app.fields.PlaceholderField;
import app.layout.DrawableUtils;
import app.res3.AppResources;

import java.util.ArrayList;

public class ResultListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Every builder except the number row casts elements to PlaceholderField; a null element is
     * type 0.
     */
    private ArrayList items;
    private SparseArray savedValues;

    public ResultListAdapter(Context context, ArrayList items, SparseArray savedValues) {

        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;
        this.savedValues = savedValues;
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
     * The view id is used directly as the type, so it must lie between 0 and 3, e.g. view id 1
     * selects the HTML row.
     */
    public int getItemViewType(int position) {

        int type = 0;
        if (items.get(position) != null)
            type = ((PlaceholderField) items.get(position)).getViewId();
        return type;
    }

    public int getViewTypeCount() {

        return 4;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        // Type 2 gives the result row with the default label color and type 3 the same row with
        // the row text color; any other value falls through to the number row.
        switch (getItemViewType(position)) {
            case 1:
                return buildHtmlRow(position, convertView, parent);
            case 2:
                return buildResultRow(position, convertView, parent);
            case 3:
                return buildResultRowAlt(position, convertView, parent);
            default:
                return buildNumberRow(position, convertView, parent);
        }
    }

    /**
     * Builds a spacer row showing its position number invisibly; holders made here have no hint or
     * input, so those blocks do nothing for them.
     */
    private View buildNumberRow(int position, View convertView, ViewGroup parent) {

        View view;
        RowHolder holder;

        if (convertView == null) {
            view = inflater.inflate(AppResources.IdIds.numberRow, parent, false);
            holder = new RowHolder();
            holder.label = (TextView) view.findViewById(
                    AppResources.ResourceIds.numberText);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (RowHolder) view.getTag();
        }
        if (holder.label != null) {
            holder.label.setText(String.valueOf(position));
            holder.label.setVisibility(View.INVISIBLE);
            holder.label.setTextColor(DrawableUtils.getColorCompat(context,
                    AppResources.ColorIds.rowText));
        }
        if (holder.hint != null) {
            holder.hint.setText("");
            holder.hint.setVisibility(View.GONE);
        }
        if (holder.input != null) {
            holder.input.setText("");
            holder.input.setVisibility(View.GONE);
        }
        // The divider is optional in the layout and is shown only when found.
        if (view.findViewById(AppResources.ResourceIds.divider) != null)
            view.findViewById(AppResources.ResourceIds.divider).setVisibility(View.VISIBLE);

        return view;
    }

    /**
     * The label is parsed as HTML only when the item reports isHtml and is plain text otherwise;
     * the value text shows the item's data.
     */
    private View buildResultRow(int position, View convertView, ViewGroup parent) {

        View view;
        RowHolder holder;

        if (convertView == null) {
            view = inflater.inflate(AppResources.IdIds.resultRow, parent, false);
            holder = new RowHolder();
            holder.label = (TextView) view.findViewById(
                    AppResources.ResourceIds.labelText);
            holder.hint = (TextView) view.findViewById(
                    AppResources.ResourceIds.valueText);

            view.setTag(holder);
        } else {
            view = convertView;
            holder = (RowHolder) view.getTag();
        }
        if (holder.label != null) {
            // This default color is the only difference from buildResultRowAlt, which uses the row
            // text color.
            holder.label.setTextColor(DrawableUtils.getDefaultColor(context));
            holder.label.setText(((PlaceholderField) items.get(position)).isHtml() ?
                    Html.fromHtml(((PlaceholderField) items.get(position)).getLabel(context)) :
                    ((PlaceholderField) items.get(position)).getLabel(context)
            );
            holder.label.setVisibility(View.VISIBLE);
        }
        if (holder.hint != null) {
            holder.hint.setHint(((PlaceholderField) items.get(position)).getEmptyHint(context));
            // Null or empty data becomes an empty string, so the empty hint set above shows
            // instead.
            holder.hint.setText((((PlaceholderField) items.get(position)).getData() != null                    &&
                                !"".equals(((PlaceholderField) items.get(position)).getData())                 ) ?
                               ((PlaceholderField) items.get(position)).getData() : "");
            holder.hint.setVisibility(View.VISIBLE);
        }
        if (view.findViewById(AppResources.ResourceIds.divider) != null)
            view.findViewById(AppResources.ResourceIds.divider).setVisibility(View.VISIBLE);

        return view;
    }

    /**
     * Same layout and binding as buildResultRow, apart from colouring the label with the row text
     * color.
     */
    private View buildResultRowAlt(int position, View convertView, ViewGroup parent) {

        View view;
        RowHolder holder;

        if (convertView == null) {
            view = inflater.inflate(AppResources.IdIds.resultRow, parent, false);
            holder = new RowHolder();
            holder.label = (TextView) view.findViewById(
                    AppResources.ResourceIds.labelText);
            holder.hint = (TextView) view.findViewById(
                    AppResources.ResourceIds.valueText);

            view.setTag(holder);
        } else {
            view = convertView;
            holder = (RowHolder) view.getTag();
        }
        if (holder.label != null) {
            holder.label.setTextColor(DrawableUtils.getColorCompat(context,
                    AppResources.ColorIds.rowText));
            holder.label.setText(((PlaceholderField) items.get(position)).isHtml() ?
                    Html.fromHtml(((PlaceholderField) items.get(position)).getLabel(context)) :
                    ((PlaceholderField) items.get(position)).getLabel(context)
            );
            holder.label.setVisibility(View.VISIBLE);
        }
        if (holder.hint != null) {
            holder.hint.setHint(((PlaceholderField) items.get(position)).getEmptyHint(context));
            holder.hint.setText((((PlaceholderField) items.get(position)).getData() != null                    &&
                    !"".equals(((PlaceholderField) items.get(position)).getData())                 ) ?
                    ((PlaceholderField) items.get(position)).getData() : "");
            holder.hint.setVisibility(View.VISIBLE);
        }
        if (view.findViewById(AppResources.ResourceIds.divider) != null)
            view.findViewById(AppResources.ResourceIds.divider).setVisibility(View.VISIBLE);

        return view;
    }

    /**
     * Builds a label-only row from its own layout and always parses the label as HTML, without
     * checking isHtml.
     */
    private View buildHtmlRow(int position, View convertView, ViewGroup parent) {

        View view = null;
        RowHolder holder;

        if (convertView == null) {
            view = inflater.inflate(AppResources.IdIds.htmlRow, parent, false);
            holder = new RowHolder();
            holder.label = (TextView) view.findViewById(
                    AppResources.ResourceIds.labelText);

            view.setTag(holder);
        } else {
            view = convertView;
            holder = (RowHolder) view.getTag();
        }
        if (holder.label != null) {
            holder.label.setTextColor(DrawableUtils.getColorCompat(context,
                    AppResources.ColorIds.rowText));
            holder.label.setText(Html.fromHtml(((PlaceholderField) items.get(position)).getLabel(context)));
            holder.label.setVisibility(View.VISIBLE);
        }
        // Only a holder that carries a hint view has it hidden; holders created here look up only
        // the label.
        if (holder.hint != null)
            holder.hint.setVisibility(View.GONE);
        if (view.findViewById(AppResources.ResourceIds.divider) != null)
            view.findViewById(AppResources.ResourceIds.divider).setVisibility(View.VISIBLE);

        return view;
    }

    /* data access */

    public ArrayList getItems() {

        // Returns the live list, so changes made through it reach the rows only after the adapter
        // is notified.
        return items;
    }

    /* static */

    private static class RowHolder {

        /**
         * Child views cached for one row; a field stays null when the builder that made the holder
         * does not look it up.
         */
        TextView label;
        EditText input;
        TextView hint;
    }
}
