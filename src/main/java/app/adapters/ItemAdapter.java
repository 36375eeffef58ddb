/*
 * Feeds a list view from a list of navigation models and builds every row from one shared two-text
 * layout. getView asks getItemViewType for a code, then calls one of three builders: header-style
 * rows for plain and simple entries, selectable rows whose text weight follows the selection, and
 * blank placeholder rows for anything else, including null. Each builder reuses a recycled row
 * through the ViewHolder in its tag and resets each property it touches. addItems, clearItems and
 * selectItem change the list or its flags, then call notifyDataSetChanged so the list redraws.
 */
package app.adapters;

import app.res3.IdIds;
import app.res3.ResourceIds;
import app.res3.ResourceIds2;
import app.res3.ColorIds;
import app.util2.ResourceHelper;
import app.layout.DrawableUtils;
import app.models.NavItem;
import app.models.SimpleNavItem;
import app.models.SelectableNavItem;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class ItemAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * The constructor's list is kept, not copied, so addItems and clearItems change the caller's
     * list too; it must not be null, since getCount reads its size.
     */
    private ArrayList items;

    public ItemAdapter(Context context, ArrayList items) {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;
    }

    private View getIndexView(int index, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;
        // A null convertView means no row can be reused, so one is inflated and its two TextViews
        // are looked up once and cached in the tag. Either field is null if the layout lacks that
        // id, hence the checks below.
        if (convertView == null) {
            holder = new ViewHolder();
            view = this.inflater.inflate(IdIds.listItem, parent, false);
            holder.primary = (TextView) view.findViewById(ResourceIds.primaryText);
            holder.secondary = (TextView) view.findViewById(ResourceIds.secondaryText);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        if (holder.primary != null) {
            holder.primary.setText(ResourceHelper.readString(this.context, ResourceIds2.placeholderText));
            // Both texts are INVISIBLE rather than GONE, so the placeholder keeps a normal row's
            // height while showing only the background.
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
     * Builds rows for plain and simple entries: title at 24sp, description bound but GONE so it
     * takes no space. A SimpleNavItem gets the header background and a bold title; any other entry
     * gets the item background and normal weight, set each time because a recycled row keeps its
     * last typeface.
     */
    private View getHeaderView(int index, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            view = this.inflater.inflate(IdIds.listItem, parent, false);
            holder.primary = (TextView) view.findViewById(ResourceIds.primaryText);
            holder.secondary = (TextView) view.findViewById(ResourceIds.secondaryText);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        if (holder.primary != null) {
            // A null title or description becomes an empty string, so a recycled row never shows
            // the previous entry's text.
            holder.primary.setText(((NavItem) this.items.get(index)).getTitle() != null ? ((NavItem) this.items.get(index)).getTitle() : "");
            holder.primary.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24.0f);
            holder.primary.setVisibility(View.VISIBLE);
        }
        if (holder.secondary != null) {
            holder.secondary.setText(((NavItem) this.items.get(index)).getDescription() != null ? ((NavItem) this.items.get(index)).getDescription() : "");
            holder.secondary.setVisibility(View.GONE);
        }
        if (this.items.get(index) instanceof SimpleNavItem) {
            view.setBackgroundColor(DrawableUtils.getColorCompat(this.context, ColorIds.headerBackground));
            if (holder.primary != null) {
                holder.primary.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
            }
        } else {
            view.setBackgroundColor(DrawableUtils.getColorCompat(this.context, ColorIds.itemBackground));
            if (holder.primary != null) {
                holder.primary.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
            }
        }
        return view;
    }

    /**
     * Builds a selectable row with title and description both shown and both bold only while
     * isSelected is true. The entry must be a SelectableNavItem or the cast throws.
     */
    private View getOptionView(int index, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            view = this.inflater.inflate(IdIds.listItem, parent, false);
            holder.primary = (TextView) view.findViewById(ResourceIds.primaryText);
            holder.secondary = (TextView) view.findViewById(ResourceIds.secondaryText);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        SelectableNavItem selectableNavItem = (SelectableNavItem) this.items.get(index);

        if (holder.primary != null) {
            holder.primary.setText(selectableNavItem.getTitle() != null ? selectableNavItem.getTitle() : "");
            holder.primary.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24.0f);
            holder.primary.setVisibility(View.VISIBLE);
            holder.primary.setTypeface(Typeface.create(Typeface.DEFAULT, selectableNavItem.isSelected() ? Typeface.BOLD : Typeface.NORMAL));
        }

        if (holder.secondary != null) {
            holder.secondary.setText(selectableNavItem.getDescription() != null ? selectableNavItem.getDescription() : "");
            holder.secondary.setVisibility(View.VISIBLE);
            holder.secondary.setTypeface(Typeface.create(Typeface.DEFAULT, selectableNavItem.isSelected() ? Typeface.BOLD : Typeface.NORMAL));
        }

        view.setBackgroundColor(DrawableUtils.getColorCompat(this.context, ColorIds.itemBackground));
        return view;
    }

    public void addItems(ArrayList list) {
        this.items.addAll(list);
        notifyDataSetChanged();
    }

    public void clearItems() {
        this.items.clear();
        notifyDataSetChanged();
    }

    /**
     * Makes index the only selected entry: each SelectableNavItem gets selected exactly when its
     * position equals index. For [simple, selectable, selectable], selectItem(2) sets position 1
     * false and position 2 true; an index on a non-selectable entry clears them all. An empty list
     * or an index outside 0..size-1 returns with nothing changed or redrawn.
     */
    public void selectItem(int index) {
        if (this.items.size() == 0 || index < 0 || index >= this.items.size()) {
            return;
        }
        for (int i = 0; i < this.items.size(); i++) {
            if (this.items.get(i) instanceof SelectableNavItem) {
                ((SelectableNavItem) this.items.get(i)).setSelected(i == index);
            }
        }
        notifyDataSetChanged();
    }

    public int getCount() {
        return this.items.size();
    }

    public Object getItem(int index) {
        return this.items.get(index);
    }

    /**
     * The position doubles as the id, so an entry's id changes when entries are added or removed
     * ahead of it.
     */
    public long getItemId(int index) {
        return (long) index;
    }

    // 3: simple header, 2: selectable option, 1: plain nav item, 0: placeholder row
    public int getItemViewType(int index) {
        // Checks run from most specific to least, and the first match wins; a null entry fails
        // every test and gets 0.
        return (getItem(index) == null || !(getItem(index) instanceof SimpleNavItem)) ? (getItem(index) == null || !(getItem(index) instanceof SelectableNavItem)) ? (getItem(index) == null || !(getItem(index) instanceof NavItem)) ? 0 : 1 : 2 : 3;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        // Codes 1 and 3 share one builder, which picks its styling from the entry's class; code 0
        // falls to the placeholder.
        switch (getItemViewType(index)) {
            case 1:
            case 3:
                return getHeaderView(index, convertView, parent);
            case 2:
                return getOptionView(index, convertView, parent);
            default:
                return getIndexView(index, convertView, parent);
        }
    }

    /**
     * Must cover every code getItemViewType returns, 0 through 3, since the list keeps one recycle
     * pool per type.
     */
    public int getViewTypeCount() {
        return 4;
    }

    private static class ViewHolder {
        TextView primary;
        TextView secondary;

        private ViewHolder() {
        }
    }
}
