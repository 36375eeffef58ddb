package app.ui2;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.event.TextViewHolder;
import app.layout.DrawableUtils;
import app.res3.ColorIds;
import app.res3.ResourceIds;
import app.res3.ResourceIds2;
import app.util2.AppConfig;
import app.util2.ResourceHelper;

/**
 * Adapter over a plain string array. The same programmatic row serves both the list and the
 * drop-down.
 */
public class TextListAdapter extends BaseAdapter
{
	private Context context;
	private String[] items;
	
	/**
	 * Constructor
	 * 
	 * @param context The current context
	 * @param items The item list to be displayed
	 */
	public TextListAdapter(Context context, String[] items)
	{
		this.context = context;
		this.items = items;
	}
	
	@Override
	public int getCount()
	{
		// items must be non-null here, since its length is read without a check.
		return items.length;
	}
	
	@Override
	public Object getItem(int position)
	{
		return items[position];
	}
	
	@Override
	public long getItemId(int position)
	{
		return position;
	}
	
	/**
	 * Generate a row view to be used in the list
	 * 
	 * @param position The position of the item
	 * @param convertView The old view to reuse
	 * 
	 * @return Row view
	 */
	private View getRowView(int position, View convertView)
	{
		TextViewHolder holder;
		View view = convertView;
		
		// A row is built and its holder stored in the tag only when nothing is recycled. A
		// recycled view must come from this adapter so that its tag is a TextViewHolder.
		if (null == view)
		{
			holder = new TextViewHolder();
			view = createRowLayout();
			
			holder.label = (TextView)view.findViewById(ResourceIds.listItemText);
			view.setTag(holder);
		}
		else
		{
			holder = (TextViewHolder)view.getTag();
		}
		
		// populate the view with data
		if ((null != holder.label) && (null != items) && (items.length > position))
		{
			String content = items[position];
			
			// Null entries show as empty text.
			if (null == content)
			{
				content = "";
			}
			
			holder.label.setText(content);
			
			String desc = items[position];
			
			if (null == desc)
			{
				desc = "";
			}
			
			// This per-row description replaces the generic one set in createRowLayout.
			holder.label.setContentDescription(desc);
		}
		
		return view;
	}
	
	/**
	 * Create the layout programmatically for each row
	 * 
	 * @return Layout for a row.
	 */
	private LinearLayout createRowLayout()
	{
		int margin = DrawableUtils.scaleDimension(5, AppConfig.getInstance().getDensity());
		
		// the TextView
		TextView textview = new TextView(context);
		textview.setContentDescription(ResourceHelper.readString(context, ResourceIds2.listItemDescription));
		textview.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT));
		// getRowView finds the TextView through this id.
		textview.setId(ResourceIds.listItemText);
		textview.setPadding(margin, margin, margin, margin); // four sides augment by margin
		textview.setTextColor(DrawableUtils.getColorCompat(context, ColorIds.listItemText));
		textview.setBackgroundColor(DrawableUtils.getDefaultColor(context));
		
		// the container
		LinearLayout container = new LinearLayout(context);
		container.setPadding(margin, margin, margin, margin); // four sides augment by margin
		// The container fills the list width. AbsListView params are used because the container is
		// the list's direct child.
		container.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
		container.setGravity(Gravity.LEFT);
		container.setBackgroundColor(DrawableUtils.getDefaultColor(context));
		
		container.addView(textview);
		
		return container;
	}
	
	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent)
	{
		return getRowView(position, convertView);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		return getRowView(position, convertView);
	}
}
