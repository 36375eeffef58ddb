/*
 * Binds a list of attachment objects to rows of a list view, each row a single text label. The
 * list view calls getCount, getItem and getView. getView checks getItemViewType and sends non-null
 * entries to bindRow, which shows the attachment's display name or file name. Null entries go to
 * bindEmptyRow, which keeps a placeholder row with its label hidden. Both binders inflate the same
 * row layout and cache the label in an ItemRowHolder stored as the row's tag, so a recycled row is
 * rebound without another lookup.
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
import app.util2.ResourceHelper;

import java.util.ArrayList;

/**
 * Adapter to bind a ArrayList list to  a view
 */
public class ItemAdapter extends BaseAdapter {

    /** Remember our context so we can use it when constructing views. */
    private Context context;

    /**
     * Entries are expected to be Attachment objects or null; bindRow casts each non-null entry to
     * Attachment.
     */
    private ArrayList items;
    private LayoutInflater inflater;

    /**
     * Instantiate this adapter
     * @param in Context
     * @param items ArrayList to contain the items
     */
    public ItemAdapter(final Context in, final ArrayList items) {
   	    context = in;
        // The inflater is fetched once here and reused for every new row.
        inflater = (LayoutInflater)in.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
   	    // The position doubles as the id, so an item's id changes if the list is reordered.
   	    return position;
    }


    @Override
    public int getItemViewType(final int position) {
       // Null entries are type 0 and rendered as blank rows; any other entry is type 1.
       if ( items.get(position) != null) {
         return 1;
       } else {
         return 0;
       }
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {

       View rowView = null;
       if ( this.getItemViewType(position) == 1) {
         // Normal, data to view
         rowView = bindRow(position, convertView, parent);
       } else {
         // Empty, blank out
         rowView = bindEmptyRow(position, convertView, parent);
       }
       return rowView;
    }

    private View bindEmptyRow(final int position, final View convertView, final ViewGroup parent) {

        int layoutResourceId =  AppResources.IdIds.attachment_row;
        int labelId = AppResources.ResourceIds.title;
        int emptyTextId = AppResources.ResourceIds2.empty_row;

        View rowView = null;

        ItemRowHolder holder = null;

        // Only a fresh row needs the inflate and label lookup; a recycled convertView already
        // carries its holder in the tag.
        if (convertView == null) {
            holder = new ItemRowHolder();
            rowView = inflater.inflate(layoutResourceId, parent, false);
            holder.label = (TextView)rowView.findViewById(labelId);


            rowView.setTag(holder);

        } else {
            holder = (ItemRowHolder)convertView.getTag();
            rowView = convertView;

        }

        // The label is null if the layout lacks the title view; the row is then returned without
        // text changes.
        if ( holder.label != null ) {
          // The placeholder text is set but hidden with INVISIBLE, which keeps the label's space
          // in the layout rather than collapsing it as GONE would.
          holder.label.setText(ResourceHelper.readString(context, emptyTextId));
          holder.label.setVisibility(View.INVISIBLE);
          // The label's own tag holds the position as an Integer; the holder lives on the row's
          // tag, not the label's.
          holder.label.setTag(Integer.valueOf(position));
        }


        return rowView;
    }

    private View bindRow(final int position, final View convertView, final ViewGroup parent) {

        View rowView = null ;

        int layoutResourceId =  AppResources.IdIds.attachment_row;

        int labelId = AppResources.ResourceIds.title;


        ItemRowHolder holder = null;

        if (convertView == null) {
            holder = new ItemRowHolder();
            rowView = inflater.inflate(layoutResourceId, parent, false);
            holder.label = (TextView)rowView.findViewById(labelId);


            rowView.setTag(holder);

        } else {
            holder = (ItemRowHolder)convertView.getTag();
            rowView = convertView;

        }

        if ( holder.label != null ) {
          String attachmentNote = "";
          // A null or whitespace-only display name falls back to the file name. For example, a
          // display name of "  " with file name report.pdf shows report.pdf, and if both are
          // missing the label shows an empty string.
          if ( ((Attachment)items.get(position)).getDisplayName() == null
                || "".equals(((Attachment)items.get(position)).getDisplayName().trim())
                ) {
            if ( ((Attachment)items.get(position)).getFileName() != null) {
              attachmentNote = ((Attachment)items.get(position)).getFileName();
            }
          } else {
              attachmentNote = ((Attachment)items.get(position)).getDisplayName();
          }
          holder.label.setText(attachmentNote);
          // Visibility is set back to VISIBLE here because a recycled row may have been hidden by
          // bindEmptyRow.
          holder.label.setVisibility(View.VISIBLE);
        }


        return rowView;
    }

    private class ItemRowHolder {
        TextView label;
    }
}
