package R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.layout.DrawableUtils;
import app.res3.AppResources;
import app.util2.DebugLogger;

import com.dranetro.gsimobilewslib.communications.model.DetailMessage;

import java.util.ArrayList;

/**
 * Class MessageListAdapter
 */
public class MessageListAdapter extends BaseAdapter {
    /** Remember our context so we can use it when constructing views. */
    private Context context;

    private ArrayList messages;

    private LayoutInflater inflater;

    /**
     * Create Message list adapter.
     * @param context context
     * @param messages the messages to show
     */
    public MessageListAdapter(final Context context, ArrayList messages ) {
    	this.context = context;

   	    inflater = (LayoutInflater)context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.messages = messages;

    }

    /** Clear all messages. */
    public void clear() {
    	// A null list is skipped.
    	if  ( messages != null ) {
    		messages.clear();
    		notifyDataSetChanged();
    	}
    }

    /** Set messages to list. */
    public void setMessages(final ArrayList in) {
    	// Does not notify the view, unlike clear(). Callers must call notifyDataSetChanged after
    	// swapping lists.
    	messages = in;
    }

    @Override
    public int getCount() {
   	    return messages.size();
    }

    @Override
    public Object getItem(final int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(final int position) {
   	    return position;
    }

    @Override
    public View getView(
            final int position, final View convertView, final ViewGroup parent) {

        View rowView = null;

        int layoutResourceId =  AppResources.IdIds.message_row;
        int fromId = AppResources.ResourceIds.title;
        int subjectId = AppResources.ResourceIds.subject;
        int dateId = AppResources.ResourceIds.date;
        int unreadImgId =  AppResources.ResourceIds.unread_icon;
        int attachmentImgId = AppResources.ResourceIds.attachment_icon;
        int unreadImgResourceId = AppResources.DrawableIds.unread;
        int attachmentImgResourceId = AppResources.DrawableIds.attachment;

        MessageHolder holder = null;


        // Recycled rows keep their holder in the tag, so findViewById runs only once per inflated
        // row.
        if (convertView == null) {
          holder = new MessageHolder();

          rowView = inflater.inflate(layoutResourceId, parent, false);
          holder.fromView = (TextView)rowView.findViewById(fromId);
          holder.subjectView = (TextView)rowView.findViewById(subjectId);
          holder.dateView = (TextView)rowView.findViewById(dateId);
          holder.unreadIcon = (ImageView)rowView.findViewById(unreadImgId);
          holder.attachmentIcon = (ImageView)rowView.findViewById(attachmentImgId);
          rowView.setTag(holder);

        } else {
          holder = (MessageHolder)convertView.getTag();
          rowView = convertView;

        }

        if ( holder.fromView != null ) {
           // A null message or null sender shows empty text, so no stale text stays from a
           // recycled row.
           holder.fromView.setText(
               messages.get(position) != null
                 && ((DetailMessage)messages.get(position)).getFromName() != null
                 ? ((DetailMessage)messages.get(position)).getFromName()
                 : "");
        }

        if ( holder.subjectView != null ) {
           holder.subjectView.setText(
               messages.get(position) != null
                 && ((DetailMessage)messages.get(position)).getSubject() != null
                 ? ((DetailMessage)messages.get(position)).getSubject()
                 : "");
        }

        if ( holder.dateView != null ) {
        	      DebugLogger.getInstance().log("MCA", new StringBuilder()
                  .append("getView --- message date:")
                  .append(((DetailMessage)messages.get(position)).getMessageDate() != null
                     ? ((DetailMessage)messages.get(position)).getMessageDate()
                     : "").toString());

        	holder.dateView.setText(
                    messages.get(position) != null
                      && ((DetailMessage)messages.get(position)).getMessageDate() != null
                      ? app.util.DateUtils.formatTimestamp(((DetailMessage)messages.get(position)).getMessageDate())
                      : "");
        }

        if ( holder.unreadIcon != null ) {
          // The icon drawable is rebuilt and tinted on every bind, not cached per row.
          DrawableUtils.setBackgroundSafely(holder.unreadIcon,
                DrawableUtils.loadScaledDrawable(context, unreadImgResourceId,
                  DrawableUtils.getDefaultColor(context), 1, 0, true) );
          // The unread icon shows only when the read flag is false. INVISIBLE keeps its space so
          // rows line up.
          holder.unreadIcon.setVisibility(
             ((DetailMessage)messages.get(position)).getReadFlag() == false ?
              View.VISIBLE : View.INVISIBLE);
        }
        if ( holder.attachmentIcon != null ) {
            DrawableUtils.setBackgroundSafely(holder.attachmentIcon,
                DrawableUtils.loadScaledDrawable(context, attachmentImgResourceId,
                  DrawableUtils.getDefaultColor(context), 1, 0, true) );
            // The attachment icon shows only when hasAttachment is true, and keeps its space
            // otherwise.
            holder.attachmentIcon.setVisibility(
               ((DetailMessage)messages.get(position)).hasAttachment() == false ?
            		   View.INVISIBLE : View.VISIBLE);

        }

        return rowView;
    }

    private class MessageHolder {
      /**
       * Each field stays null when the layout lacks that id, and each is checked before binding.
       */
      TextView fromView;
      TextView dateView;
      TextView subjectView;
      ImageView unreadIcon;
      ImageView attachmentIcon;
    }

}
