/*
 * Supplies a list with image-only rows, one per entry in the int array given at construction.
 * getView inflates a row layout only when no recycled view is offered, and caches its ImageView in
 * a holder kept as the view's tag. It then sets the icon's background to a scaled drawable, first
 * forcing a fixed square size when resizeIcons is on.
 */
package app.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.layout.DrawableUtils;
import app.res3.DrawableIds;
import app.res3.IdIds;
import app.res3.ResourceIds;
import app.util2.AppConfig;

/**
 * Custom adapter with no label text.
 *
 */
public class IconListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private boolean resizeIcons;
    private int[] iconIds;

    public IconListAdapter(Context context, int[] iconIds, boolean resizeIcons) {
        this.context = context;
        // Fetched once here and reused for every inflation in getView.
        this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.resizeIcons = resizeIcons;
        this.iconIds = iconIds;
    }

    /**
     * Number of total items with icon to generate.
     */
    @Override
    public int getCount() {
        return iconIds.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the int at that position boxed as an Integer; a position outside the array
        // throws ArrayIndexOutOfBoundsException.
        return iconIds[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IconHolder holder;
        View vi = convertView;

        if (vi == null) {
            holder = new IconHolder();

            // Passing parent with false gives the row layout params suited to the parent without
            // attaching it; the list attaches the returned view itself.
            vi = inflater.inflate(IdIds.iconItem, parent, false);
            holder.icon = (ImageView)vi.findViewById(ResourceIds.iconImage);
            vi.setTag(holder);

        } else {
            // A recycled view here was built by this method, so its tag is an IconHolder.
            holder = (IconHolder)vi.getTag();
        }

        if (holder.icon != null) {
            if (resizeIcons) {
                // A side of 20 scaled by the screen density from AppConfig; the max bounds and the
                // fixed layout params all use it, which makes the icon square.
                int iconSize = DrawableUtils.scaleDimension(20, AppConfig.getInstance().getDensity());

                holder.icon.setMaxHeight(iconSize);
                holder.icon.setMaxWidth(iconSize);
                holder.icon.setLayoutParams(new LinearLayout.LayoutParams(iconSize, iconSize));

                DrawableUtils.setBackgroundSafely(holder.icon,
                    DrawableUtils.loadScaledDrawable(context, DrawableIds.listIcon, 0, 1, 0, true));
            } else {
                DrawableUtils.setBackgroundSafely(holder.icon,
                    DrawableUtils.loadScaledDrawable(context, DrawableIds.listIcon, 0, 1, 0, false));
            }
        }

        return vi;
    }

    // Stores views for preventing calls to findViewById()
    private class IconHolder {
        ImageView icon;
    }
}
