package app.ui2;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import app.dialog.ResultListener;
import app.layout.DrawableUtils;
import app.res3.DrawableIds;
import app.res3.IdIds;
import app.res3.ResourceIds;
import app.res3.ResourceIds2;
import app.location.ServiceCenter;
import app.util.DistanceUtils;
import app.util2.AppConfig;
import app.util2.DebugLogger;
import app.util2.ResourceHelper;

/**
 * Adapter class for search results
 * 
 */
public class SearchResultAdapter extends BaseAdapter
{
	private Context context;
	private double[] location;
	private LayoutInflater inflater;
	private ArrayList results;
	
	private ResultListener listener;
	private String keyword;
	private boolean linkify;
	
	/**
	 * Constructor
	 * 
	 * @param context The current context
	 * @param results The list of results
	 * @param location The user's current location
	 * @param listener Notified when a result is clicked
	 */
	public SearchResultAdapter(Context context, ArrayList results, double[] location, ResultListener listener)
	{
		// Adapters built through this constructor never linkify email addresses.
		this(context, results, location, listener, false);
	}
	
	/**
	 * The private constructor.
	 * 
	 * @param context The current context
	 * @param results The list of results
	 * @param currentLocation The user's current location
	 * @param listener Notified when a result is clicked
	 * @param linkify_email If true, then the email will be linkified.
	 */
	private SearchResultAdapter(Context context, ArrayList results, double[] currentLocation, ResultListener listener, boolean linkify_email)
	{
		this.context = context;
		location = currentLocation;
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.results = results;
		this.listener = listener;
		// An empty keyword turns off highlighting until setKeyword is called.
		keyword = "";
		linkify = linkify_email;
	}
	
	/**
	 * Appends a batch of results.
	 * 
	 * @param list A batch of results.
	 */
	@SuppressWarnings("unchecked")
	public void addResults(ArrayList list)
	{
		if (null != results)
		{
			results.addAll(list);
		}
		
		notifyDataSetChanged();
	}
	
	/**
	 * Clears all results.
	 * 
	 * @param UI_too If true, then the UI is updated.
	 */
	public void clearResults(boolean UI_too)
	{
		if (null != results)
		{
			results.clear();
		}
		
		// Without UI_too the list is emptied but the view is not notified. The next addResults
		// call triggers the refresh.
		if (UI_too)
		{
			notifyDataSetChanged();
		}
	}
	
	/**
	 * Sets keyword
	 * 
	 * @param W The keyword to search for.
	 */
	public void setKeyword(String W)
	{
		keyword = W;
	}
	
	/*
	 * Accessor methods. (Methods that returns information about the received object without modifying its private members.)
	 */
	/**
	 * Returns count of items.
	 * 
	 * @return Count of items.
	 */
	public int getCount()
	{
		return results.size();
	}
	
	/**
	 * Returns an item details.
	 * 
	 * @param position The position of the item.
	 * 
	 * @return The details of the said item
	 */
	public Object getItem(int position)
	{
		return results.get(position);
	}
	
	/**
	 * Returns the ID of an item
	 * 
	 * @param position The position of the item.
	 * 
	 * @return The ID of the said item
	 */
	public long getItemId(int position)
	{
		return position;
	}
	
	/*
	 * Primary methods
	 */
	/**
	 * Gets the view for a specific row item.
	 * 
	 * @param position The position of the row to retrieve.
	 * @param convertView The old view that can be reused.
	 * @param parent Parent object.
	 * 
	 * @return View the for the row.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		ResultRowHolder holder;
		String contentDescTxt = "";
		
		View V = convertView;
		
		if (null == V)
		{
			holder = new ResultRowHolder();
			V = inflater.inflate(IdIds.searchResultRow, parent, false);
			
			holder.titleView = (TextView)V.findViewById(ResourceIds.resultTitle);
			holder.distanceView = (TextView)V.findViewById(ResourceIds.resultDistance);
			holder.emailView = (TextView)V.findViewById(ResourceIds.resultEmail);
			holder.officeIcon = (ImageView)V.findViewById(ResourceIds.resultOfficeIcon);
			
			V.setTag(holder);
		}
		else
		{
			holder = (ResultRowHolder)V.getTag();			
		}
		
		if (null != holder.titleView)
		{
			// Every result is assumed to be a ServiceCenter.
			String strContent = ((ServiceCenter) results.get(position)).getDisplayText(true, true, false);
			DebugLogger.getInstance().log("SCLA", "getView --- strContent:" + strContent + ", strKey:" + keyword);
			// Once a keyword is set, the whole text is shown in lowercase, with each match wrapped
			// in a red font tag that holds the keyword in its typed case. Newlines become <br>
			// because HTML treats raw newlines as spaces. Example: "Main Office" with keyword
			// "Off" gives "main <font ...>Off</font>ice".
			if (null != keyword && !"".equals(keyword.trim()))
			{
				DebugLogger.getInstance().log("SCLA", "getView --- strContent:" + strContent + ", strKey:" + keyword + " step1");
				holder.titleView.setText(Html.fromHtml(TextUtils.htmlEncode(strContent.toLowerCase()).replace(TextUtils.htmlEncode(keyword.toLowerCase()), "<font color=\"#C20000\">" + TextUtils.htmlEncode(keyword) + "</font>").replace("\n", "<br>")));
			}
			else
			{
				DebugLogger.getInstance().log("SCLA", "getView --- strContent:" + strContent + ", strKey:" + keyword + " step2");
				holder.titleView.setText(strContent);
			}
		}
		
		DebugLogger.getInstance().log("SCLA", "Center Brand");
		if (null != holder.officeIcon)
		{
			// The office icon appears only for selected centers.
			if ((null != results.get(position)) && ((ServiceCenter) results.get(position)).isSelected())
			{
				DrawableUtils.setBackgroundSafely(holder.officeIcon, DrawableUtils.loadScaledDrawable(context, DrawableIds.officeIcon, DrawableUtils.getDefaultColor(context), 1, 0, true));
				holder.officeIcon.setVisibility(View.VISIBLE);
			}
			else
			{
				holder.officeIcon.setVisibility(View.INVISIBLE);
			}
		}
		
		DebugLogger.getInstance().log("SCLA", "Email");
		// The email view shows the email only when it is non-blank; otherwise it is cleared.
		if ((null != holder.emailView) && (null != results.get(position)) && (null != ((ServiceCenter) results.get(position)).getEmail()) && (!"".equals(((ServiceCenter) results.get(position)).getEmail().trim())))
		{
			if (null != keyword && !"".equals(keyword.trim()))
			{
				holder.emailView.setText(Html.fromHtml(((ServiceCenter) results.get(position)).getEmail().toLowerCase().replace(keyword.toLowerCase(), "<font color=\"#C20000\">" + keyword + "</font>")));
			}
			else
			{
				holder.emailView.setText(((ServiceCenter) results.get(position)).getEmail());
			}
			if (linkify)
			{
				// Linkify scans the text already set, so it must run after setText.
				Linkify.addLinks(holder.emailView, Linkify.EMAIL_ADDRESSES);
			}
		}
		else if (null != holder.emailView)
		{
			holder.emailView.setText("");
		}
		
		DebugLogger.getInstance().log("SCLA", "Distance");
		// Distance is shown only when both user coordinates are non-zero. A zero is treated as an
		// unknown location, and the center's coordinates below get the same check.
		if (null != holder.distanceView && null != location && location.length >= 2 && location[0] != 0 && location[1] != 0)
		{
			double currLat = ((ServiceCenter) results.get(position)).getCoordinate(true);
			double currLon = ((ServiceCenter) results.get(position)).getCoordinate(false);
			if(currLat != 0 && currLon != 0)
			{
				if(null != keyword && !"".equals(keyword.trim()))
				{
					// With a configured highlight color, matching in the distance is
					// case-sensitive and uses that color, with '#' added here. The suffix is
					// always highlighted in red.
					if(null != AppConfig.getInstance().getHighlightColor() && !"".equals(AppConfig.getInstance().getHighlightColor().trim()))
					{
						holder.distanceView.setText(Html.fromHtml((DistanceUtils.formatDistance(currLat, currLon, location[0], location[1])).replace(keyword, "<font color=\"#" + AppConfig.getInstance().getHighlightColor() + "\">" + keyword + "</font>") + " " + (ResourceHelper.readString(context, ResourceIds2.distanceSuffix)).replace(keyword, "<font color=\"#C20000\">" + keyword + "</font>")));
					}
					else
					{
						// Without a configured color, the distance is lowercased and matched
						// case-insensitively.
						holder.distanceView.setText(Html.fromHtml((DistanceUtils.formatDistance(currLat, currLon, location[0], location[1])).toLowerCase().replace(keyword.toLowerCase(), "<font color=\"#C20000\">" + keyword + "</font>") + " " + (ResourceHelper.readString(context, ResourceIds2.distanceSuffix)).replace(keyword, "<font color=\"#C20000\">" + keyword + "</font>")));
					}
				}
				else
				{
					// Example: a formatted distance plus a space plus the suffix string.
					String disToCurrLocation = DistanceUtils.formatDistance(currLat, currLon, location[0], location[1]) + " " + ResourceHelper.readString(context, ResourceIds2.distanceSuffix);
					
					holder.distanceView.setText(disToCurrLocation);
				}
			}
			else
			{
				holder.distanceView.setText("");
			}
		}
		
		DebugLogger.getInstance().log("SCLA", "contentDescTxt");
		// Concatenates the texts just set, with no separators, for accessibility.
		if (null != holder.titleView)
		{
			contentDescTxt += holder.titleView.getText().toString();
		}
		
		if ((null != holder.emailView) && (null != results.get(position)) && (null != ((ServiceCenter) results.get(position)).getEmail()) && (!"".equals(((ServiceCenter) results.get(position)).getEmail().trim())))
		{
			contentDescTxt += holder.emailView.getText().toString();
		}
		
		if (null != holder.distanceView && null != location && location.length >= 2 && location[0] != 0 && location[1] != 0)
		{
			contentDescTxt += holder.distanceView.getText().toString();
		}
		
		if ((null != holder.officeIcon) && (null != results.get(position)) && ((ServiceCenter) results.get(position)).isSelected())
		{
			contentDescTxt += "Office Selected";
		}
		
		V.setContentDescription(contentDescTxt);
		
		// The listener is replaced on every bind so that a recycled row reports its current
		// position.
		V.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (null != v)
				{
					// Null results and a missing listener make the click a no-op.
					if (null != results.get(position))
					{
						if (null != listener)
						{
							listener.onResult(results.get(position));
						}
					}
				}
			}
			
		});
		
		return V;
	}
	
	/**
	 * Internal class used to store the information for a drawn row
	 * 
	 */
	private class ResultRowHolder
	{
		TextView titleView;
		ImageView officeIcon;
		TextView emailView;
		TextView distanceView;
	}
}
