/*
 * Binds a list of attachment objects to rows that show each attachment's file name, and draws null
 * entries as hidden placeholder rows. getView asks getItemViewType for each position and sends
 * non-null entries to bindItem and null ones to bindEmptyItem. getViewTypeCount declares two
 * types, so the list view recycles each kind of row separately. Both paths inflate the same row
 * layout and keep the looked-up label in a SimpleItemHolder tagged on the row.
 */
package R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.messaging.model.Attachment;
import app.res3.AppResources;

import java.util.ArrayList;

/**
 * Adapter to bind a ArrayList list to  a view
 */
public class SimpleItemAdapter extends BaseAdapter {

    /**
     * Caches the row's label so a recycled row is rebound without another findViewById.
     */
    private static class SimpleItemHolder {
        TextView label;
    }
    
    private LayoutInflater inflater;

    private ArrayList items;

    /**
     * Instantiate this adapter
     * @param context Context which need not be retained
     * @param items ArrayList to contain the items
     */
    public SimpleItemAdapter(final Context context, final ArrayList items) {
        // Only the inflater is kept; the context itself is not stored.
        inflater = (LayoutInflater)context
          .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;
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
    public int getItemViewType(final int position) {
       // Non-null entries are type 1; null entries take the BaseAdapter value of 0, matching the
       // two types counted by getViewTypeCount.
       if ( items.get(position) != null) {
         return 1;
       } else {
         return super.getItemViewType(position);
       }
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {

       View rowView = null;
       if ( this.getItemViewType(position) == 1) {
         // Normal, data to view
         rowView = bindItem(position,convertView, parent);
       } else {
         // Empty, blank out
         rowView = bindEmptyItem(position,convertView, parent);
       }
       return rowView;
    }
    
    @Override
    public int getViewTypeCount() {
        // The list view keeps a separate recycling pool per type, so a convertView handed to
        // bindEmptyItem came from an empty row and one handed to bindItem came from a filled row.
        return 2;
    }

    private View bindEmptyItem(final int position, final View convertView, final ViewGroup parent) {

        View rowView = null;
        int layoutResourceId =  AppResources.IdIds.attachment_row;
        // Empty rows look up position_label, not title, so holder.label in an empty row refers to
        // a different view than in a filled row.
        int labelId = AppResources.ResourceIds.position_label;


        SimpleItemHolder holder = null;

        if (convertView == null) {
            holder = new SimpleItemHolder();

            rowView = inflater.inflate(layoutResourceId, parent, false);
            holder.label = (TextView)rowView.findViewById(labelId);

            rowView.setTag(holder);

        } else {
            holder = (SimpleItemHolder)convertView.getTag();
            rowView = convertView;

        }

        if ( holder.label != null ) {
        	// The position number is written but hidden with INVISIBLE, so the row keeps its space
        	// without showing text; for example, a null entry at position 3 holds the unseen text
        	// 3.
        	holder.label.setText(String.valueOf(position));
        	holder.label.setVisibility(View.INVISIBLE);
        }


        return rowView;
    }

    private View bindItem(final int position, final View convertView, final ViewGroup parent) {

        View rowView = null;
        int layoutResourceId =  AppResources.IdIds.attachment_row;

        int labelId = AppResources.ResourceIds.title;


        SimpleItemHolder holder = null;

        if (convertView == null) {
            holder = new SimpleItemHolder();

            rowView = inflater.inflate(layoutResourceId, parent, false);
            holder.label = (TextView)rowView.findViewById(labelId);


            rowView.setTag(holder);

        } else {
            holder = (SimpleItemHolder)convertView.getTag();
            rowView = convertView;

        }

        if ( holder.label != null ) {
          String attachmentNote = "";
          // Only the file name is used, unlike the display name check in ItemAdapter; a null file
          // name leaves the label empty.
          if ( ((Attachment)items.get(position)).getFileName() != null) {
            attachmentNote = ((Attachment)items.get(position)).getFileName();
          }
          holder.label.setText(attachmentNote);
          // Visibility is set explicitly on every bind rather than left to the layout's default.
          holder.label.setVisibility(View.VISIBLE);
        }


        return rowView;
    }

}
