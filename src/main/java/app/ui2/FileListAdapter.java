/*
 * Supplies a list view with one row per entry of a FileEntry array, using two row layouts.
 * getItemViewType sends an entry that is null or has no file to getPlaceholderView and every other
 * entry to getFileRowView. getView dispatches on that same result, so each layout only comes back
 * to the builder that inflated it. Both builders reuse a recycled row when one is given and keep
 * its child views in a FileRowHolder stored as the row's tag. setFiles swaps the whole array and
 * asks the list to redraw.
 */
package app.ui2;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.file.FileEntry;
import app.layout.DrawableUtils;
import app.res3.ColorIds;
import app.res3.DrawableIds;
import app.res3.IdIds;
import app.res3.ResourceIds;
import app.res3.ResourceIds2;
import app.text.FileTypes;
import app.util2.ResourceHelper;

/**
 * Adapter class for a list of files/folders.
 * 
 */
public class FileListAdapter extends BaseAdapter
{
	private Context context;
	private LayoutInflater inflater;
	private FileEntry[] files;
	
	/**
	 * Constructor
	 * 
	 * @param context The current context
	 * @param fileList The files to be displayed
	 */
	public FileListAdapter(Context context, FileEntry[] fileList)
	{
		this.context = context;
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		files = fileList;
	}
	
	/**
	 * Sets files list.
	 * 
	 * @param F The files that are in the adapter for display.
	 */
	public void setFiles(FileEntry[] F)
	{
		// Notifying after the swap makes the list call getCount and getView again against the new
		// array.
		files = F;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount()
	{
		return files.length;
	}
	
	@Override
	public Object getItem(int position)
	{
		return files[position];
	}
	
	@Override
	public long getItemId(int position)
	{
		// The id is just the position, so after setFiles the same id can name a different entry.
		return position;
	}
	
	/**
	 * Returns the placeholder view for an entry without a file
	 * 
	 * @param position The position of the item
	 * @param convertView The old view to reuse
	 * @param parent The parent view group
	 * 
	 * @return Placeholder view
	 */
	private View getPlaceholderView(int position, View convertView, ViewGroup parent)
	{
		FileRowHolder holder;
		
		View view = convertView;
		
		if (null == view)
		{
			holder = new FileRowHolder();
			// The placeholder layout only needs its text view, so the holder's icon fields stay
			// null; this holder is only reused by this method.
			view = inflater.inflate(IdIds.filePlaceholderRow, parent, false);
			holder.nameView = (TextView) view.findViewById(ResourceIds.rowText);
			
			view.setTag(holder);
		}
		else
		{
			holder = (FileRowHolder) view.getTag();
		}
		
		// populate the view with data
		if (null != holder.nameView)
		{
			holder.nameView.setText(ResourceHelper.readString(context, ResourceIds2.placeholderText));
			holder.nameView.setTag(Integer.valueOf(position));
			// The text is hidden but still takes layout space, and the position stored in the tag
			// records which entry the blank row stands for.
			holder.nameView.setVisibility(View.INVISIBLE);
		}
		
		return view;
	}
	
	/**
	 * Returns the row view for a file or folder
	 * 
	 * @param position The position of the item
	 * @param convertView The old view to reuse
	 * @param parent The parent view group
	 * 
	 * @return File row view
	 */
	private View getFileRowView(int position, View convertView, ViewGroup parent)
	{
		FileRowHolder holder;
		
		View view = convertView;
		
		if (null == view)
		{
			holder = new FileRowHolder();
			view = inflater.inflate(IdIds.fileRow, parent, false);
			holder.nameView = (TextView)view.findViewById(ResourceIds.rowText);
			holder.iconView = (ImageView)view.findViewById(ResourceIds.fileIcon);
			holder.extraView = (ImageView)view.findViewById(ResourceIds.fileMarkIcon);
			
			view.setTag(holder);
		}
		else
		{
			holder = (FileRowHolder)view.getTag();
		}
		
		// An entry is accepted when it is a folder or FileTypes accepts the file; this flag then
		// decides the icon case and the text color below.
		int accepted = 0;
		
		if ((files[position].getFile().isDirectory()) || (FileTypes.isAcceptedFile(files[position].getFile())))
		{
			accepted = 1;
		}
		else
		{
			accepted = 0;
		}
		
		// line icon
		if ((null != holder.iconView))
		{
			if (files[position].getFile().isDirectory())
			{
				DrawableUtils.setBackgroundSafely(holder.iconView, DrawableUtils.loadScaledDrawable(context, DrawableIds.folderIcon, DrawableUtils.getDefaultColor(context), 1, 0, true));
				holder.iconView.setVisibility(View.VISIBLE);
			}
			else if (1 == accepted)
			{
				int file_category = -1;
				
				// The category comes from the full path when it contains a dot, else from the bare
				// name; if neither has a dot it stays -1 and falls to the default case.
				if ((null != files[position]) && (files[position].getFile().getPath().contains(".")))
				{
					file_category = FileTypes.categoryOfFileName(files[position].getFile().getPath());
				}
				else if ((null != files[position]) && (files[position].getFile().getName().contains(".")))
				{
					file_category = FileTypes.categoryOfFileName(files[position].getFile().getName());
				}
				
				int icon = -1;
				
				// Categories 0, 1 and 2 map to the document, image and PDF icons; any other value
				// leaves icon at -1, so the background is cleared while the view stays visible.
				switch (file_category)
				{
					case 0:
					{
						icon = DrawableIds.documentIcon;
						break;
					}
					
					case 1:
					{
						icon = DrawableIds.imageIcon;
						break;
					}
					
					case 2:
					{
						icon = DrawableIds.pdfIcon;
						break;
					}
					
					default:
					{
						break;
					}
				}
				
				if (-1 != icon)
				{
					DrawableUtils.setBackgroundSafely(holder.iconView, DrawableUtils.loadScaledDrawable(context, icon, DrawableUtils.getDefaultColor(context), 1, 0, true));
				}
				else
				{
					DrawableUtils.setBackgroundSafely(holder.iconView, null);
				}
				
				holder.iconView.setVisibility(View.VISIBLE);
			}
			else
			{
				// Clearing the background matters on a recycled row, which may still show the
				// previous entry's icon.
				DrawableUtils.setBackgroundSafely(holder.iconView, null);
				holder.iconView.setVisibility(View.INVISIBLE);
			}
		}
		
		// line sub-icon
		if ((null != holder.extraView))
		{
			if (files[position].isMarked())
			{
				DrawableUtils.setBackgroundSafely(holder.extraView, DrawableUtils.loadScaledDrawable(context, DrawableIds.markIcon, DrawableUtils.getDefaultColor(context), 1, 0, true));
				holder.extraView.setVisibility(View.VISIBLE);
			}
			else
			{
				DrawableUtils.setBackgroundSafely(holder.extraView, null);
				holder.extraView.setVisibility(View.INVISIBLE);
			}
		}
		
		// line text
		if (null != holder.nameView)
		{
			holder.nameView.setText(files[position].getFile().getName());
			
			// Example: a plain file that FileTypes rejects has accepted 0, so its icon is hidden
			// and its name is drawn in the inactive color with normal weight; a folder is accepted
			// and drawn bold in the accent color.
			if (1 == accepted)
			{
				holder.nameView.setTextColor(DrawableUtils.getColorCompat(context, ColorIds.accentText));
			}
			else
			{
				holder.nameView.setTextColor(DrawableUtils.getColorCompat(context, ColorIds.inactiveText));
			}
			
			int style = 0;
			
			if (files[position].getFile().isDirectory())
			{
				style = Typeface.BOLD;
			}
			else
			{
				style = Typeface.NORMAL;
			}
			
			holder.nameView.setTypeface(Typeface.create(Typeface.DEFAULT, style));
			
			holder.nameView.setVisibility(View.VISIBLE);
		}
		
		return view;
	}
	
	public void reset()
	{
		return;
	}
	
	@Override
	public int getViewTypeCount()
	{
		// Must match the two values getItemViewType returns (0 and 1), so rows are only recycled
		// into the builder that inflated them and the holder cast stays valid.
		return 2;
	}
	
	@Override
	public int getItemViewType(int position)
	{
		// Example: a null slot, or an entry whose getFile returns null, yields 0 and a
		// placeholder. Only a non-null file yields 1, which lets getFileRowView read the entry
		// without null checks.
		if ((null != files[position]) && (null != files[position].getFile()))
		{
			return 1;
		}
		
		return 0;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		if (getItemViewType(position) == 1)
		{
			return getFileRowView(position, convertView, parent);
		}
		return getPlaceholderView(position, convertView, parent);
	}
	
	/**
	 * Internal class used to store the information for a drawn row
	 * 
	 */
	private static class FileRowHolder
	{
		/**
		 * Found once at inflation so rebinding a recycled row skips findViewById; any of them is
		 * null if the layout lacks that id, and the binders check for this.
		 */
		ImageView iconView;
		TextView nameView;
		ImageView extraView;
	}
}
