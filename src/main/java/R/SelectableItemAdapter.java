/*
 * Binds a list of message items to single-line rows: selectable options appear as plain entries
 * and non-selectable items as bold group headers. isEnabled tells the list view which rows can be
 * clicked. getView styles each row's title, typeface and background by the same item kind, and
 * draws null entries as empty plain rows. The list can be emptied in place with clear or swapped
 * for another with setItems. Rows are recycled through a SelectableItemHolder kept in each row's
 * tag.
 */
package R;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.messaging.MessageItem;
import app.layout.DrawableUtils;
import app.res3.AppResources;

import java.util.ArrayList;

/**
 * Class SelectableItemAdapter
 */
public class SelectableItemAdapter extends BaseAdapter {
    /** Remember our context so we can use it when constructing views. */
    private Context context;

    /**
     * Entries are MessageItem objects or null; getView and isEnabled cast each non-null entry.
     */
    private ArrayList items;

    private LayoutInflater inflater;

    /**
     * Create  Item list adapter.
     * @param context context
     * @param items the array list to hold the items
     */
    public SelectableItemAdapter(final Context context, ArrayList items ) {
    	this.context = context;

   	    inflater = (LayoutInflater)context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;

    }

    /** Clear all items. */
    public void clear() {
    		// Empties the list object in place, so any other holder of the same list sees it empty
    		// too.
    		items.clear();
    }

    /** Set items. */
    public void setItems(final ArrayList in) {
    	// Replaces the reference without copying, so later changes to the passed list show through
    	// this adapter.
    	items = in;
    }

    @Override
    public int getCount() {
   	    return items.size();
    }

    @Override
    public Object getItem(final int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(final int position) {
   	    return position;
    }

    @Override
    public boolean isEnabled(final int position) {
      // A row is clickable only when the list exists, the entry is non-null and the item reports
      // itself selectable, so headers and blank rows cannot be picked.
      return this.items != null
    	        && this.items.get(position) != null
    	        && ((MessageItem)this.items.get(position)).isSelectable();
    }


    @Override
    public View getView(
            final int position, final View convertView, final ViewGroup parent) {

        View rowView = null;

        int layoutResourceId =  AppResources.IdIds.selectable_row ;
        int titleId = AppResources.ResourceIds.title;

        SelectableItemHolder holder = null;


        // A fresh row is inflated and its title view cached in a new holder; a recycled
        // convertView reuses the holder from its tag.
        if (convertView == null) {
          holder = new SelectableItemHolder();

          rowView = inflater.inflate(layoutResourceId, parent, false);
          holder.titleView = (TextView)rowView.findViewById(titleId);
          rowView.setTag(holder);

        } else {
          holder = (SelectableItemHolder)convertView.getTag();
          rowView = convertView;

        }

        // Every branch below sets text, typeface and background, so a recycled row never keeps
        // styling from its former item.
        if ( holder.titleView != null ) {
           if ( this.items.get(position) == null) {
        	   // A null entry gets an empty title with normal style and the default row
        	   // background.
        	   holder.titleView.setText("");
        	   rowView.setBackgroundColor(DrawableUtils.getColorCompat(context, AppResources.ColorIds.row_background));
        	   holder.titleView.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
           } else {
             // A selectable item shows its option's label, or an empty string if the option or its
             // label is null.
             if ( ((MessageItem)this.items.get(position)).isSelectable()) {
        	    // Selectable
        	    holder.titleView.setText(
                      ((MessageItem)items.get(position)).getOption() != null
                        && ((MessageItem)items.get(position)).getOption().getLabel() != null
                        ?  ((MessageItem)items.get(position)).getOption().getLabel() :
                        "");
        	    holder.titleView.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
        	    // setting to defaults...
        	    rowView.setBackgroundColor(DrawableUtils.getColorCompat(context, AppResources.ColorIds.row_background));
             } else {
        	    // Group
        	    holder.titleView.setText(
                   ((MessageItem)items.get(position)).getHeader() != null ?
                		 ((MessageItem)items.get(position)).getHeader()
                		  : "");
        	    holder.titleView.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        	    // Group headers use a fixed opaque ARGB color literal instead of the row
        	    // background resource, which sets them apart from option rows.
        	    rowView.setBackgroundColor(0xFFEDEDED);
             }

           }
           // Text color is the same for all three kinds, so it is set once after the branch.
           holder.titleView.setTextColor(DrawableUtils.getColorCompat(context, AppResources.ColorIds.row_text));
        }


        return rowView;
    }

    private class SelectableItemHolder {
      TextView titleView;
    }

}
