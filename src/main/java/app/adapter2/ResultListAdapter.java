package app.adapter2;

import android.content.Context;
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
import jobsearch.criteria.ExtendedSearchOptions;
import jobsearch.criteria.SearchOptions;

/**
 * Custom adapter with text rows.
 *
 */
public class ResultListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Entries may be null or option objects. isEnabled and the option row cast every non-null
     * entry to SearchOptions, so any other type throws ClassCastException.
     */
    private ArrayList items;

    public ResultListAdapter(Context context, ArrayList items) {
        this.context = context;
        this.items = items;
        this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
        TextHolder holder;
        View vi = convertView;

        if (vi == null) {
            holder = new TextHolder();

            vi = inflater.inflate(IdIds.textItem, parent, false);
            holder.text = (TextView)vi.findViewById(ResourceIds.itemText);
            vi.setTag(holder);

        } else {
            holder = (TextHolder)vi.getTag();
        }

        if (holder.text != null) {
            // The position is written but hidden. INVISIBLE, unlike GONE, keeps the row's height,
            // so a null entry still takes up space.
            holder.text.setText(String.valueOf(position));
            holder.text.setVisibility(View.INVISIBLE);
        }

        if (vi.findViewById(ResourceIds.divider) != null) {
            // The divider is hidden as well, so the empty row draws nothing.
            vi.findViewById(ResourceIds.divider).setVisibility(View.INVISIBLE);
        }
        return vi;
    }

    /**
     * Builds a row showing a fixed notice text.
     *
     * @param convertView View being generated
     * @param parent group view to report data change
     * @return new view constructed
     */
    private View createPlaceholderRow(View convertView, ViewGroup parent) {
        TextHolder holder;
        View vi = convertView;

        if (vi == null) {
            holder = new TextHolder();

            vi = inflater.inflate(IdIds.textItem, parent, false);
            holder.text = (TextView)vi.findViewById(ResourceIds.itemText);
            vi.setTag(holder);

        } else {
            holder = (TextHolder)vi.getTag();
        }

        if (holder.text != null) {
            // The text does not depend on the item. Every placeholder row shows the same string
            // resource.
            holder.text.setText(ResourceHelper.readString(context, ResourceIds2.placeholderText));
            holder.text.setTextColor(DrawableUtils.getDefaultColor(context));
            holder.text.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
            holder.text.setVisibility(View.VISIBLE);
        }

        if (vi.findViewById(ResourceIds.divider) != null) {
            vi.findViewById(ResourceIds.divider).setVisibility(View.VISIBLE);
        }

        return vi;
    }

    /**
     * Builds an option field view made up of only text.
     *
     * @param position Position in list being drawn
     * @param convertView View being generated
     * @param parent group view to report data change
     * @return new view constructed
     */
    private View createTextItemRow(int position, View convertView, ViewGroup parent) {
        TextHolder holder;
        View vi = convertView;

        if (vi == null) {
            holder = new TextHolder();

            vi = inflater.inflate(IdIds.textItem, parent, false);
            holder.text = (TextView)vi.findViewById(ResourceIds.itemText);
            vi.setTag(holder);

        } else {
            holder = (TextHolder)vi.getTag();
        }

        ExtendedSearchOptions options;
        String textEntry = "";

        // A non-matching entry falls back to an empty options object, which yields an empty row
        // text.
        if (items.get(position) instanceof ExtendedSearchOptions)
            options = (ExtendedSearchOptions) items.get(position);
        else
            options = new ExtendedSearchOptions();

        // Blank values are skipped, but kept values go in untrimmed. With keywords "nurse" and
        // location "Austin" the text is "nurse\nAustin". With only keywords it is "nurse\n", and
        // with only a location it is "Austin".
        if (options.getKeywords() != null && !"".equals(options.getKeywords().trim())) {
            textEntry += options.getKeywords() + "\n";
        }

        if (options.getLocation() != null && !"".equals(options.getLocation().trim())) {
            textEntry += options.getLocation();
        }

        if (holder.text != null) {
            holder.text.setText(textEntry);
            holder.text.setTextColor(DrawableUtils.getColorCompat(context, ColorIds.detailTextColor));
            holder.text.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
            holder.text.setVisibility(View.VISIBLE);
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
    private View createOptionRow(int position, View convertView, ViewGroup parent) {
        TextHolder holder;
        View vi = convertView;

        if (vi == null) {
            holder = new TextHolder();

            vi = inflater.inflate(IdIds.textItem, parent, false);
            holder.text = (TextView)vi.findViewById(ResourceIds.itemText);
            vi.setTag(holder);

        } else {
            holder = (TextHolder)vi.getTag();
        }

        if (holder.text != null) {
            holder.text.setText(((SearchOptions)items.get(position)).getCityName() != null ?
                ((SearchOptions)items.get(position)).getCityName() : "");
            holder.text.setTextColor(DrawableUtils.getDefaultColor(context));
            holder.text.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
            holder.text.setVisibility(View.VISIBLE);
        }

        if (vi.findViewById(ResourceIds.divider) != null) {
            vi.findViewById(ResourceIds.divider).setVisibility(View.VISIBLE);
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
        // Null entries are never selectable. Every other entry defers to its own isEnabled flag.
        return items.get(position)!= null && ((SearchOptions)items.get(position)).isEnabled();
    }

    @Override
    public int getViewTypeCount() {
        // This must be greater than the largest value from getItemViewType, which is 3. The list
        // recycles convert views only within one type.
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        // Mapping: null goes to 0 (number row). A disabled ExtendedSearchOptions goes to 1 (text
        // row) and an enabled one to 3 (placeholder). Any other entry goes to 2 (city name row).
        if (items.get(position) != null) {
            if (items.get(position) instanceof ExtendedSearchOptions) {
                if (!((ExtendedSearchOptions)items.get(position)).isEnabled())
                    return 1;
                return 3;
            }

            return 2;
        }

        // View types must stay below getViewTypeCount()
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each case has to agree with getItemViewType. The default also catches any type added
        // there without a builder here.
        switch(getItemViewType(position)) {
            case 1:
                return createTextItemRow(position, convertView, parent);
            case 2:
                return createOptionRow(position, convertView, parent);
            case 3:
                return createPlaceholderRow(convertView, parent);
            case 0:
            default:
                return createNumberRow(position, convertView, parent);
        }
    }

    // Stores views for preventing calls to findViewById()
    private static class TextHolder {
        /**
         * All four row builders inflate textItem and tag it with a TextHolder, so the getTag cast
         * holds for any recycled view.
         */
        TextView text;
    }
}
