/*
 * Shows job search results, one row per list element, with a logo, title and employer. Each
 * non-null element is treated as a VosJobSearchHeader: its title and employer fill the text views,
 * and JobSearchFilterResolver turns it into an icon category that DrawableUtils resolves to the
 * logo drawable. A null element blanks the row instead. addJobs appends to the same list object
 * given to the constructor, so the caller's list grows too, and then triggers a redraw.
 */
package app.ui2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranetro.gsimobilewslib.search.headers.VosJobSearchHeader;

import java.util.ArrayList;

import app.filter.JobSearchFilterResolver;
import app.layout.DrawableUtils;
import app.res3.IdIds;
import app.res3.ResourceIds;
import app.res3.ResourceIds2;
import app.util2.ResourceHelper;

/**
 * Adapter class for job search results.
 * 
 */
public class JobSearchAdapter extends BaseAdapter
{
	private Context context;
	
	@SuppressWarnings("rawtypes")
	private ArrayList jobs;
	
	private LayoutInflater inflater;
	
	/**
	 * Constructor
	 * 
	 * @param context The current context
	 * @param jobs A set of jobs
	 */
	@SuppressWarnings("rawtypes")
	public JobSearchAdapter(Context context, ArrayList jobs)
	{
		this.context = context;
		this.jobs = jobs;
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	/***
	 * Method to append search results
	 */
	@SuppressWarnings("unchecked")
	public void addJobs(ArrayList jobs)
	{
		// Appending leaves existing positions unchanged, so rows already shown keep their items.
		this.jobs.addAll(jobs);
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount()
	{
		return jobs.size();
	}
	
	@Override
	public Object getItem(int position)
	{
		return jobs.get(position);
	}
	
	@Override
	public long getItemId(int position)
	{
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		JobRowHolder holder;
		View view = convertView;
		
		if (null == view) // create a new row and its holder
		{
			view = inflater.inflate(IdIds.jobSearchRow, parent, false);
			
			holder = new JobRowHolder();
			
			holder.titleView = (TextView) view.findViewById(ResourceIds.jobTitle);
			holder.employerView = (TextView) view.findViewById(ResourceIds.jobEmployer);
			holder.logoView = (ImageView) view.findViewById(ResourceIds.jobIcon);
			
			view.setTag(holder);
		}
		else
		{
			holder = (JobRowHolder) view.getTag();
		}
		
		// Null entries are allowed and get a blank row; every other entry must be a
		// VosJobSearchHeader or the casts below throw ClassCastException.
		Object Job = jobs.get(position);
		int iconCategory = -1;
		
		// populated the view with data
		if (null != Job)
		{
			if (null != holder.logoView)
			{
				// The spoken description is the resource text, followed by a space and the title
				// when there is one; with a null title only the resource text is used.
				holder.logoView.setContentDescription(ResourceHelper.readString(context, ResourceIds2.jobIconDescription) + (((VosJobSearchHeader) jobs.get(position)).getJobTitle() != null ? (" " + ((VosJobSearchHeader) jobs.get(position)).getJobTitle()) : ""));
				
				// The category code from the resolver is passed straight to getDrawableForDensity2
				// to pick the logo drawable.
				iconCategory = JobSearchFilterResolver.computeSearchFilterCode(context, (VosJobSearchHeader)jobs.get(position), false);
				
				Drawable logo = DrawableUtils.getDrawableForDensity2(context, iconCategory, 0);
				
				DrawableUtils.setBackgroundSafely(holder.logoView, logo);
				
				holder.logoView.setVisibility(View.VISIBLE);
			}
			
			if (null != holder.titleView)
			{
				// A null title falls back to a resource string for screen readers but to empty
				// visible text.
				holder.titleView.setContentDescription(((VosJobSearchHeader)jobs.get(position)).getJobTitle() != null ? ((VosJobSearchHeader)jobs.get(position)).getJobTitle() : ResourceHelper.readString(context, ResourceIds2.jobTitleDescription));
				holder.titleView.setText(((VosJobSearchHeader) jobs.get(position)).getJobTitle() != null ? ((VosJobSearchHeader) jobs.get(position)).getJobTitle() : "");
				holder.titleView.setTextColor(DrawableUtils.getDefaultColor(context));
			}
			
			if (null != holder.employerView)
			{
				holder.employerView.setContentDescription(((VosJobSearchHeader) jobs.get(position)).getEmployer() != null ? ((VosJobSearchHeader) jobs.get(position)).getEmployer() : "");
				holder.employerView.setText(((VosJobSearchHeader) jobs.get(position)).getEmployer() != null ? ((VosJobSearchHeader) jobs.get(position)).getEmployer() : "");
			}
		}
		else
		{
			// Each view is reset here because a recycled row would otherwise keep the previous
			// job's logo and text.
			if (null != holder.logoView)
			{
				holder.logoView.setVisibility(View.INVISIBLE);
			}
			
			if (null != holder.titleView)
			{
				holder.titleView.setContentDescription("");
				holder.titleView.setText("");
				holder.titleView.setTextColor(DrawableUtils.getDefaultColor(context));
			}
			
			if (null != holder.employerView)
			{
				holder.employerView.setContentDescription("");
				holder.employerView.setText("");
			}
		}
		
		return view;
	}
	
	/**
	 * Internal class used to store the information for a drawn row
	 * 
	 */
	private class JobRowHolder
	{
		/**
		 * Child views are looked up once per inflated row and kept as the row's tag; each may be
		 * null and is checked before use.
		 */
		ImageView logoView;
		TextView titleView;
		TextView employerView;
	}
}
