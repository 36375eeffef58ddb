/*
 * Binds a list to rows that each show one item as text, reusing a recycled row and its
 * TextViewHolder when one is offered. Each item is cast to CharSequence at display time, so the
 * list must hold only CharSequence values or null.
 */
package app.ui2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import app.event.TextViewHolder;
import app.layout.DrawableUtils;
import app.res3.IdIds;
import app.res3.ResourceIds;

/**
 * Adapter class for the item text list.
 * 
 */
public class ItemTextAdapter extends BaseAdapter
{
	private Context context;
	private ArrayList items;
	private LayoutInflater inflater;
	
	/**
	 * Constructor
	 * 
	 * @param context The current context
	 * @param items The item list to be displayed
	 */
	public ItemTextAdapter(Context context, ArrayList items)
	{
		this.context = context;
		this.items = items;
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getCount()
	{
		return items.size();
	}
	
	@Override
	public Object getItem(int position)
	{
		return items.get(position);
	}
	
	@Override
	public long getItemId(int position)
	{
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		TextViewHolder holder;
		View V = convertView;
		
		if (null == V)
		{
			holder = new TextViewHolder();
			V = inflater.inflate(IdIds.itemTextRow, parent, false);
			
			holder.label = (TextView)V.findViewById(ResourceIds.rowText);
			
			V.setTag(holder);
		}
		else
		{
			holder = (TextViewHolder)V.getTag();
		}
		
		// populate the view with data
		int textColor = DrawableUtils.getDefaultColor(context);
		
		if (null != holder.label)
		{
			// Starting from an empty string means a null item clears any text a recycled row still
			// shows.
			CharSequence label = "";
			
			if (null != items.get(position))
			{
				label = (CharSequence)items.get(position);
			}
			
			holder.label.setText(label);
			holder.label.setTextColor(textColor);
		}
		
		return V;
	}
}
