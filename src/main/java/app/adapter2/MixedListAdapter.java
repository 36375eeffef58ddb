package app.adapter2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import app.layout.DrawableUtils;
import app.res3.ColorIds;
import app.res3.IdIds;
import app.res3.ResourceIds;
import app.res3.ResourceIds2;
import app.util2.ResourceHelper;
import jobsearch.criteria.DefaultSearchFilter;
import jobsearch.criteria.SearchFilter;

/**
 * Custom adapter for search filter rows.
 *
 */
public class MixedListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Entries may be null or DefaultSearchFilter. Any other non-null entry is cast to
     * SearchFilter, so a different type throws ClassCastException.
     */
    private ArrayList items;

    public MixedListAdapter(Context context, ArrayList items) {
        this.context = context;
        this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;
    }

    /**
     * Builds an option field view only with a numeric counter and empty data.
     *
     * @param position Position in list being drawn
     * @param convertView View being generated
     * @param parent group view to report data change
     * @return new view constructed
     */
    private View createNumberRow(int position, View convertView, ViewGroup parent) {
        TitleHolder holder;
        View vi = convertView;

        if (vi == null) {
            holder = new TitleHolder();

            vi = inflater.inflate(IdIds.textItem, parent, false);
            holder.title = (TextView)vi.findViewById(ResourceIds.itemText);
            vi.setTag(holder);

        } else {
            holder = (TitleHolder)vi.getTag();
        }

        if (holder.title != null) {
            holder.title.setText(String.valueOf(position));
            holder.title.setVisibility(View.INVISIBLE);
            // The emptyRowText string replaces the position text just above. The text stays hidden
            // either way.
            holder.title.setText(ResourceHelper.readString(context, ResourceIds2.emptyRowText));
        }

        if (vi.findViewById(ResourceIds.divider) != null) {
            // The divider is hidden too, so a null entry takes space but draws nothing.
            vi.findViewById(ResourceIds.divider).setVisibility(View.INVISIBLE);
        }
        return vi;
    }

    /**
     * Builds an option field view with a title and its value.
     *
     * @param position Position in list being drawn
     * @param convertView View being generated
     * @param parent group view to report data change
     * @return new view constructed
     */
    private View createDetailRow(int position, View convertView, ViewGroup parent) {
        TitleHolder holder;
        View vi = convertView;

        if (vi == null) {
            holder = new TitleHolder();

            vi = inflater.inflate(IdIds.detailItem, parent, false);
            holder.title = (TextView)vi.findViewById(ResourceIds.itemText);
            holder.subtitle = (TextView)vi.findViewById(ResourceIds.itemSubtitle);
            vi.setTag(holder);

        } else {
            holder = (TitleHolder)vi.getTag();
        }

        if (holder.title != null) {
            holder.title.setTextColor(DrawableUtils.getColorCompat(context, ColorIds.detailTextColor));
            holder.title.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
            // A null label or value is shown as an empty string instead of leaving the recycled
            // text.
            holder.title.setText(((SearchFilter)items.get(position)).getLabel() != null ?
                ((SearchFilter)items.get(position)).getLabel() : "");
        }

        if (holder.subtitle != null) {
            holder.subtitle.setTextColor(Color.GRAY);
            holder.subtitle.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
            holder.subtitle.setText(((SearchFilter)items.get(position)).getValue() != null ?
                ((SearchFilter)items.get(position)).getValue() : "");
        }

        if (vi.findViewById(ResourceIds.divider) != null) {
            vi.findViewById(ResourceIds.divider).setVisibility(View.VISIBLE);
        }

        return vi;
    }

    /**
     * Builds an option field view only with a text field.
     *
     * @param position Position in list being drawn
     * @param convertView View being generated
     * @param parent group view to report data change
     * @return new view constructed
     */
    private View createTitleRow(int position, View convertView, ViewGroup parent) {
        TitleHolder holder;
        View vi = convertView;

        if (vi == null) {
            holder = new TitleHolder();

            // The title row uses the same detailItem layout as detail rows. Because they are
            // separate view types, a recycled view never brings a filter value into the subtitle.
            vi = inflater.inflate(IdIds.detailItem, parent, false);
            holder.title = (TextView)vi.findViewById(ResourceIds.itemText);
            holder.subtitle = (TextView)vi.findViewById(ResourceIds.itemSubtitle);
            vi.setTag(holder);

        } else {
            holder = (TitleHolder)vi.getTag();
        }

        if (holder.title != null) {
            // Title rows use the default color, while detail rows use the detail text color.
            // Subtitle and divider stay as inflated.
            holder.title.setTextColor(DrawableUtils.getDefaultColor(context));
            holder.title.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
            holder.title.setText(((SearchFilter)items.get(position)).getLabel() != null ?
                ((SearchFilter)items.get(position)).getLabel() : "");
        }

        return vi;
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
    public boolean isEnabled(int position) {
        // Null entries and DefaultSearchFilter rows cannot be selected. Every other filter row
        // can.
        return getItem(position)!= null && !(getItem(position) instanceof DefaultSearchFilter);
    }

    @Override
    public int getViewTypeCount() {
        // Must exceed the largest value from getItemViewType, which is 2, since views are recycled
        // per type.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // DefaultSearchFilter is checked first so it gets the detail row rather than the title
        // row.
        if (items.get(position) != null && items.get(position) instanceof DefaultSearchFilter)
            return 1;

        if (items.get(position) != null)
            return 2;

        // View types must stay below getViewTypeCount()
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each case has to agree with getItemViewType. The default catches any unmapped type as an
        // empty row.
        switch(getItemViewType(position)) {
            case 1:
                return createDetailRow(position, convertView, parent);
            case 2:
                return createTitleRow(position, convertView, parent);
            case 0:
            default:
                return createNumberRow(position, convertView, parent);
        }
    }

    // Stores views for preventing calls to findViewById()
    private static class TitleHolder {
        /**
         * Rows from createNumberRow leave subtitle null, since they inflate textItem and look up
         * only the title.
         */
        TextView title;
        TextView subtitle;
    }
}
