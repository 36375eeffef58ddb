package app.ui2;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranetro.common.services.core.menu.SlideMenuItem;
import com.dranetro.common.services.core.menu.SlideMenuMapPinItem;

import java.util.ArrayList;

import app.event.TextViewHolder;
import app.layout.DrawableUtils;
import app.res3.ColorIds;
import app.res3.IdIds;
import app.res3.ResourceIds;

/**
 * Adapter class for the slide menu.
 * 
 */
public class SlideMenuAdapter extends BaseAdapter
{
	private Context context;
	private LayoutInflater inflater;
	private ArrayList items;
	private int textColor;
	private int mode = 0; // items are disabled when 1
	
	/**
	 * Constructor
	 * 
	 * @param context The current context
	 * @param items The list of mini menu items
	 * @param mode The slide menu mode
	 */
	public SlideMenuAdapter(Context context, ArrayList items, int mode)
	{
		this.context = context;
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.items = items;
		this.mode = mode;
		
		// Read once at construction and reused for every map pin title.
		textColor = DrawableUtils.getDefaultColor(context);
	}
	
	public int getCount()
	{
		return items.size();
	}
	
	public Object getItem(int position)
	{
		return items.get(position);
	}
	
	public long getItemId(int position)
	{
		return position;
	}
	
	/**
	 * Returns the view for a menu option
	 * 
	 * @param position The position of the item
	 * @param convertView The old view to reuse
	 * @param parent The parent view group
	 * 
	 * @return Row view for the menu item
	 */
	private View getMenuItemView(int position, View convertView, ViewGroup parent)
	{
		TextViewHolder holder;
		
		View V = convertView;
		
		if (null == V)
		{
			holder = new TextViewHolder();
			V = inflater.inflate(IdIds.slideMenuItemRow, parent, false);
			
			holder.label = (TextView)V.findViewById(ResourceIds.menuItemText);
			
			V.setTag(holder);
		}
		else
		{
			holder = (TextViewHolder)V.getTag();
		}
		
		// populate the view with data
		if (null != holder.label)
		{
			// The text size is reset to 20 sp on every bind.
			holder.label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
			
			// Items that are not a SlideMenuItem get no new text or background, so a recycled row
			// keeps what it last showed.
			if ((null != getItem(position)) && (getItem(position) instanceof SlideMenuItem)) // standard menu item
			{
				SlideMenuItem I = (SlideMenuItem)getItem(position);
				
				// set button content
				String label = I.getCustomContent();
				
				if (null == label)
				{
					label = "";
				}
				
				holder.label.setText(label);
				V.setBackgroundColor(0xffe0e0e0); // light gray
			}
		}
		
		return V;
	}
	
	/**
	 * Returns the view for a map pin option
	 * 
	 * @param position The position of the item
	 * @param convertView The old view to reuse
	 * @param parent The parent view group
	 * 
	 * @return Row view for the map pin item
	 */
	private View getMapPinView(int position, View convertView, ViewGroup parent)
	{
		MenuItemHolder holder;
		
		View V = convertView;
		
		if (null == V)
		{
			holder = new MenuItemHolder();
			V = inflater.inflate(IdIds.slideMenuMapPinRow, parent, false);
			
			holder.iconView = (ImageView)V.findViewById(ResourceIds.mapPinIcon);
			holder.titleView = (TextView)V.findViewById(ResourceIds.mapPinTitle);
			holder.descView = (TextView)V.findViewById(ResourceIds.mapPinDescription);
			
			V.setTag(holder);
		}
		else
		{
			holder = (MenuItemHolder)V.getTag();
		}
		
		// Map pin rows are reset to transparent on every bind.
		V.setBackgroundColor(Color.TRANSPARENT);
		
		// getView sends only SlideMenuMapPinItem positions here, which makes this cast hold.
		SlideMenuMapPinItem I = (SlideMenuMapPinItem)getItem(position);
		
		if (null != holder.titleView)
		{
			// A null industry group becomes an empty title, both for the description and for the
			// visible text.
			String title = I.getIndustryGroup();
			
			if (null == title)
			{
				title = "";
			}
			
			holder.titleView.setContentDescription(title);
			
			title = I.getIndustryGroup();
			
			if (null == title)
			{
				title = "";
			}
			
			holder.titleView.setText(title);
			holder.titleView.setTextColor(textColor);
		}
		
		if (null != holder.descView)
		{
			// A null description becomes empty, both for the content description and for the
			// visible text.
			String desc = I.getDescription();
			
			if (null == desc)
			{
				desc = "";
			}
			
			holder.descView.setContentDescription(desc);
			desc = I.getDescription();
			
			if (null == desc)
			{
				desc = "";
			}
			
			holder.descView.setText(desc);
			holder.descView.setTextColor(DrawableUtils.getColorCompat(context, ColorIds.accentText));
		}
		
		if (null != holder.iconView)
		{
			// The icon is loaded from the item's resource id on each bind.
			DrawableUtils.setBackgroundFromResource(context, holder.iconView, I.getRID());
		}
		
		return V;
	}
	
	@Override
	public int getViewTypeCount()
	{
		return 2;
	}
	
	@Override
	public int getItemViewType(int position)
	{
		// Only map pin items use type 1. Null items and every other item type use the menu item
		// row.
		if ((null != getItem(position)) && (getItem(position) instanceof SlideMenuMapPinItem))
		{
			return 1;
		}
		return 0;
	}
	
	public View getView(int position, View convertView, ViewGroup parent)
	{
		if (getItemViewType(position) == 1)
		{
			return getMapPinView(position, convertView, parent);
		}
		return getMenuItemView(position, convertView, parent);
	}
	
	@Override
	public boolean isEnabled(int position)
	{
		// Mode 1 disables every row. Otherwise BaseAdapter's default decides.
		return ((1 == mode) || (false == super.isEnabled(position))) ? false : true;
	}
	
	/**
	 * Internal class used to store the information for a drawn row
	 * 
	 */
	private class MenuItemHolder
	{
		ImageView iconView;
		TextView titleView;
		TextView descView;
	}
}
