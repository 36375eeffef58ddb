/*
 * Shows terminal records in a list view, using one two-text row layout for three row kinds chosen
 * by getItemViewType: a bold header-style row for DetailNavItem entries, a name-and-physical-id
 * row for other TerminalInfo entries, and a blank placeholder for anything else, including null.
 * Each builder reuses a recycled row through the Holder in its tag and resets text, visibility and
 * background on every bind. setItem, addItems and clearItems edit the backing list and then call
 * notifyDataSetChanged.
 */
package app.adapters;

import app.res3.IdIds;
import app.res3.ResourceIds;
import app.res3.ResourceIds2;
import app.res3.ColorIds;
import app.util2.ResourceHelper;
import app.layout.DrawableUtils;
import app.models.DetailNavItem;
import app.terminal.TerminalInfo;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class OptionAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private ArrayList items;

    public OptionAdapter(Context context, ArrayList arrayList) {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A null list is replaced by an empty one, so getCount returns 0 and setItem or addItems
        // can still append.
        this.items = arrayList == null ? new ArrayList() : arrayList;
    }

    /**
     * Builds a terminal row: name at 24sp in normal weight over the physical id. A null name or id
     * shows as an empty string, so recycled rows never keep old text.
     */
    private View getDetailView(int index, View convertView, ViewGroup parent) {
        View view;
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            view = this.inflater.inflate(IdIds.listItem, parent, false);
            holder.primary = (TextView) view.findViewById(ResourceIds.primaryText);
            holder.secondary = (TextView) view.findViewById(ResourceIds.secondaryText);
            view.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
            view = convertView;
        }
        if (holder.primary != null) {
            holder.primary.setText(((TerminalInfo) this.items.get(index)).getTerminalName() != null ? ((TerminalInfo) this.items.get(index)).getTerminalName() : "");
            holder.primary.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24.0f);
            holder.primary.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
            holder.primary.setVisibility(View.VISIBLE);
        }
        if (holder.secondary != null) {
            holder.secondary.setText(((TerminalInfo) this.items.get(index)).getPhysicalId() != null ? ((TerminalInfo) this.items.get(index)).getPhysicalId() : "");
            holder.secondary.setVisibility(View.VISIBLE);
        }
        view.setBackgroundColor(DrawableUtils.getColorCompat(this.context, ColorIds.itemBackground));
        return view;
    }

    /**
     * Builds the header-style row for a DetailNavItem entry, read through the TerminalInfo
     * getters, so such an entry must also be a TerminalInfo or the cast throws. Only the bold name
     * shows; the secondary text holds the position but is GONE, and the background uses the header
     * colour.
     */
    private View getBoldDetailView(int index, View convertView, ViewGroup parent) {
        View view;
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            view = this.inflater.inflate(IdIds.listItem, parent, false);
            holder.primary = (TextView) view.findViewById(ResourceIds.primaryText);
            holder.secondary = (TextView) view.findViewById(ResourceIds.secondaryText);
            view.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
            view = convertView;
        }
        if (holder.primary != null) {
            holder.primary.setText(((TerminalInfo) this.items.get(index)).getTerminalName() != null ? ((TerminalInfo) this.items.get(index)).getTerminalName() : "");
            holder.primary.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24.0f);
            holder.primary.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
            holder.primary.setVisibility(View.VISIBLE);
        }
        if (holder.secondary != null) {
            holder.secondary.setText(String.valueOf(index));
            holder.secondary.setVisibility(View.GONE);
        }
        view.setBackgroundColor(DrawableUtils.getColorCompat(this.context, ColorIds.headerBackground));
        return view;
    }

    /**
     * Both texts are INVISIBLE rather than GONE, so the placeholder keeps a normal row's height
     * with nothing shown.
     */
    private View getIndexView(int index, View convertView, ViewGroup parent) {
        View view;
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            view = this.inflater.inflate(IdIds.listItem, parent, false);
            holder.primary = (TextView) view.findViewById(ResourceIds.primaryText);
            holder.secondary = (TextView) view.findViewById(ResourceIds.secondaryText);
            view.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
            view = convertView;
        }
        if (holder.primary != null) {
            holder.primary.setText(ResourceHelper.readString(this.context, ResourceIds2.placeholderText));
            holder.primary.setVisibility(View.INVISIBLE);
        }
        if (holder.secondary != null) {
            holder.secondary.setText(String.valueOf(index));
            holder.secondary.setVisibility(View.INVISIBLE);
        }
        view.setBackgroundColor(DrawableUtils.getColorCompat(this.context, ColorIds.itemBackground));
        return view;
    }

    /**
     * A negative index appends; any other index replaces that slot and must lie in 0..size-1, or
     * ArrayList.set throws IndexOutOfBoundsException. With two entries, setItem(-1, t) makes three
     * and setItem(1, t) keeps two.
     */
    public void setItem(int index, TerminalInfo terminal) {
        if (index < 0) {
            this.items.add(terminal);
        } else {
            this.items.set(index, terminal);
        }
        notifyDataSetChanged();
    }

    public void addItems(ArrayList list) {
        // ArrayList.addAll throws NullPointerException on a null list, so callers must pass a
        // list, even an empty one.
        this.items.addAll(list);
        notifyDataSetChanged();
    }

    public void clearItems() {
        this.items.clear();
        notifyDataSetChanged();
    }

    public int getCount() {
        return this.items.size();
    }

    public Object getItem(int index) {
        return this.items.get(index);
    }

    public long getItemId(int index) {
        return (long) index;
    }

    public int getItemViewType(int index) {
        // DetailNavItem is tested first, so it gives 0 even when the entry is also a TerminalInfo;
        // any other TerminalInfo gives 1; null or anything else gives 2.
        return (getItem(index) == null || !(getItem(index) instanceof DetailNavItem)) ? (getItem(index) == null || !(getItem(index) instanceof TerminalInfo)) ? 2 : 1 : 0;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        switch (getItemViewType(index)) {
            case 0:
                return getBoldDetailView(index, convertView, parent);
            case 1:
                return getDetailView(index, convertView, parent);
            default:
                return getIndexView(index, convertView, parent);
        }
    }

    /**
     * Matches the three codes, 0 to 2, that getItemViewType can return.
     */
    public int getViewTypeCount() {
        return 3;
    }

    private static class Holder {
        TextView primary;
        TextView secondary;

        private Holder() {
        }
    }
}
