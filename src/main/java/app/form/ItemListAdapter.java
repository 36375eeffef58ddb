/*
 * Feeds a ListView from a list of DurationItem objects, choosing one of four row layouts for each
 * item by its view id. getItemViewType maps each item's view id to a row type, and
 * getViewTypeCount tells the list there are four such types, so a recycled row only comes back to
 * a binder of the same type. getView then hands the row to the matching bind method. Each binder
 * inflates its layout once, caches the found text views in a ViewHolder stored as the row's tag,
 * and rewrites text, color and visibility on every call. The item list is held by reference and
 * changed in place by clear and setItems.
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

import app.fields.DurationItem;
import app.layout.DrawableUtils;
import app.res3.AppResources;

import java.util.ArrayList;

public class ItemListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * This is the caller's own list object, so clear and setItems change the list that was passed
     * in; elements are cast to DurationItem wherever a title, hint or data is read.
     */
    private ArrayList items;
    private SparseArray extras;

    public ItemListAdapter(Context context, ArrayList items,SparseArray extras) {
        this.context = context;
        this.inflater = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        this.items = items;
        this.extras=extras;
    }


    /**
     * Used for view type 0, which covers view id 0, any id outside 0 to 3, and null items. It
     * never reads the item, so a null entry renders here without a cast. Only primaryText is
     * looked up, so hintText and inputField stay null in this holder and their blocks below are
     * skipped.
     */
    private View bindIndexRow(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        if (convertView == null) {
            convertView = this.inflater.inflate(AppResources.IdIds.indexRow, parent, false);

            holder = new ViewHolder();
            holder.primaryText = (TextView) convertView.findViewById(AppResources.ResourceIds.resId2131297119);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (holder.primaryText != null) {
            // The position is written as text, but the view is made invisible rather than gone, so
            // it still takes its space in the row.
            holder.primaryText.setText(String.valueOf(position));
            holder.primaryText.setVisibility(View.INVISIBLE);
            holder.primaryText.setTextColor(DrawableUtils.getColorCompat(context, AppResources.ColorIds.primaryText));
        }
        if (holder.hintText != null) {
            holder.hintText.setText("");
            holder.hintText.setVisibility(View.GONE);
        }
        if (holder.inputField != null) {
            holder.inputField.setText("");
            holder.inputField.setVisibility(View.GONE);
        }
        // This view is looked up by id on every bind rather than cached in the holder; it is shown
        // here, as in the title and subtitle rows, while the warning row hides it.
        if (convertView.findViewById(AppResources.ResourceIds.resId2131296671) != null)
            convertView.findViewById(AppResources.ResourceIds.resId2131296671).setVisibility(View.VISIBLE);
        return convertView;
    }


    /**
     * Row for view type 3. It shares the itemRow layout and view ids with the warning and subtitle
     * binders, so the three differ only in the color and visibility they set.
     */
    private View bindTitleRow(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(AppResources.IdIds.itemRow, parent, false);

            holder = new ViewHolder();
            holder.primaryText = (TextView) convertView.findViewById(AppResources.ResourceIds.resId2131297416);
            holder.hintText = (TextView) convertView.findViewById(AppResources.ResourceIds.resId2131297141);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (holder.primaryText != null) {
            holder.primaryText.setTextColor(DrawableUtils.getColorCompat(context, AppResources.ColorIds.primaryText));
            // The string from DurationItem.getTitle is parsed as HTML, so any markup in it is
            // rendered rather than shown as text.
            holder.primaryText.setText(Html.fromHtml(DurationItem.getTitle(context, ((DurationItem)items.get(position)).getViewId(), ((DurationItem)items.get(position)).isRequired())));
            holder.primaryText.setVisibility(View.VISIBLE);
        }
        if (holder.hintText != null) {
            holder.hintText.setHint(((DurationItem)items.get(position)).getHint(context));
            // Null and empty data both become an empty string, so the hint set just above shows
            // through. For example, data null gives "" and the hint appears, while data "12" is
            // shown as 12.
            holder.hintText.setText(((DurationItem)items.get(position)).getData()==null || "".equals(((DurationItem)items.get(position)).getData())?"":((DurationItem)items.get(position)).getData());
            holder.hintText.setVisibility(View.VISIBLE);
        }
        if (convertView.findViewById(AppResources.ResourceIds.resId2131296671) != null)
            convertView.findViewById(AppResources.ResourceIds.resId2131296671).setVisibility(View.VISIBLE);
        return convertView;
    }

    /**
     * Row for view type 1. The title takes DrawableUtils.getDefaultColor instead of the primary
     * text color, and both the hint text view and the resId2131296671 view are hidden, so only the
     * title is seen.
     */
    private View bindWarningRow(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(AppResources.IdIds.itemRow, parent, false);

            holder = new ViewHolder();
            holder.primaryText = (TextView) convertView.findViewById(AppResources.ResourceIds.resId2131297416);
            holder.hintText = (TextView) convertView.findViewById(AppResources.ResourceIds.resId2131297141);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (holder.primaryText != null) {
            holder.primaryText.setTextColor(DrawableUtils.getDefaultColor(context));
            holder.primaryText.setText(Html.fromHtml(DurationItem.getTitle(context, ((DurationItem)items.get(position)).getViewId(), ((DurationItem)items.get(position)).isRequired())));
            holder.primaryText.setVisibility(View.VISIBLE);
        }
        if (holder.hintText != null) {
            holder.hintText.setHint(((DurationItem)items.get(position)).getHint(context));
            holder.hintText.setText(((DurationItem)items.get(position)).getData()==null || "".equals(((DurationItem)items.get(position)).getData())?"":((DurationItem)items.get(position)).getData());
            // The view is filled and then set GONE, so it takes no space in this row.
            holder.hintText.setVisibility(View.GONE);
        }
        if (convertView.findViewById(AppResources.ResourceIds.resId2131296671) != null)
            convertView.findViewById(AppResources.ResourceIds.resId2131296671).setVisibility(View.GONE);
        return convertView;
    }

    /**
     * Row for view type 2. Its body matches bindTitleRow step for step, so a change made to one of
     * them does not carry over to the other.
     */
    private View bindSubtitleRow(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(AppResources.IdIds.itemRow, parent, false);
            holder = new ViewHolder();
            holder.primaryText = (TextView) convertView.findViewById(AppResources.ResourceIds.resId2131297416);
            holder.hintText = (TextView) convertView.findViewById(AppResources.ResourceIds.resId2131297141);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (holder.primaryText != null) {
            holder.primaryText.setTextColor(DrawableUtils.getColorCompat(context, AppResources.ColorIds.primaryText));
            holder.primaryText.setText(Html.fromHtml(DurationItem.getTitle(context, ((DurationItem)items.get(position)).getViewId(), ((DurationItem)items.get(position)).isRequired())));
            holder.primaryText.setVisibility(View.VISIBLE);
        }
        if (holder.hintText != null) {
            holder.hintText.setHint(((DurationItem)items.get(position)).getHint(context));
            holder.hintText.setText(((DurationItem)items.get(position)).getData()==null || "".equals(((DurationItem)items.get(position)).getData())?"":((DurationItem)items.get(position)).getData());
            holder.hintText.setVisibility(View.VISIBLE);
        }
        if (convertView.findViewById(AppResources.ResourceIds.resId2131296671) != null)
            convertView.findViewById(AppResources.ResourceIds.resId2131296671).setVisibility(View.VISIBLE);
        return convertView;
    }

    /**
     * Empties the shared list in place; unlike setItems, no change notification is sent here.
     */
    public void clear() {
        items.clear();
    }

    /**
     * With clear true the list is replaced; otherwise the new items are appended. The argument is
     * read after the clear, so passing this adapter's own list with clear true leaves it empty.
     * notifyDataSetChanged then makes the list call getCount and getView again.
     */
    public void setItems(boolean clear, ArrayList items) {
        if(clear){
            this.items.clear();
        }
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    /**
     * The id is just the position, so ids do not stay with an item when items are added or
     * removed.
     */
    public long getItemId(int position) {
        return position;
    }

    /**
     * Cases 1 to 3 return the view id itself, so the result equals the id for 0 to 3 and is 0 for
     * any other id or a null item. For example, an id of 5 gives 0 and renders as an index row.
     * Every returned type must stay below getViewTypeCount.
     */
    public int getItemViewType(int position) {
        if (items.get(position) != null) {
            switch (((DurationItem)items.get(position)).getViewId()) {
                case 0:
                    return 0;
                case 1:
                    return ((DurationItem)items.get(position)).getViewId();
                case 2:
                    return ((DurationItem)items.get(position)).getViewId();
                case 3:
                    return ((DurationItem)items.get(position)).getViewId();
                default:
                    return 0;
            }
        } else {
            return 0;
        }
    }

    /**
     * Must exceed the largest type getItemViewType returns, which is 3. ListView keeps a separate
     * recycle pool per type, so a row built by one binder is never handed to another whose holder
     * lacks its views.
     */
    public int getViewTypeCount() {
        return 4;
    }

    /**
     * Type 1 maps to the warning row and type 3 to the title row, not in the order the binders
     * appear. The default branch cannot be reached from the shown getItemViewType, but it falls
     * back to the index row.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        switch (getItemViewType(position)) {
            case 0:
                return bindIndexRow(position, convertView, parent);
            case 1:
                return bindWarningRow(position, convertView, parent);
            case 2:
                return bindSubtitleRow(position, convertView, parent);
            case 3:
                return bindTitleRow(position, convertView, parent);
            default:
                return bindIndexRow(position, convertView, parent);
        }
    }

    /**
     * Caches a row's child views so findViewById runs only when the row is first inflated; any
     * field left null is skipped by the binders' null checks.
     */
    private static class ViewHolder {
        TextView primaryText;
        TextView hintText;
        EditText inputField;
    }
}
