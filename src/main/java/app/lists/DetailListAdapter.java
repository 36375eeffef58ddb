/*
 * Shows a list of scan requests as two-line rows and turns null entries into invisible placeholder
 * rows. getItemViewType puts null entries in type 0 and all other entries in type 1, and getView
 * sends each to the matching builder. Each builder reuses a recycled row through a holder kept in
 * the view tag. The constructor keeps the caller's list itself, so replaceItems and clearItems
 * change a list the caller also holds.
 */
package app.lists;

import app.model.ScanRequest;
import app.res3.IdIds;
import app.res3.ResourceIds;
import app.res3.ResourceIds2;
import app.util2.ResourceHelper;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class DetailListAdapter extends BaseAdapter {

	private class DetailViewHolder {
		TextView title;
		TextView detail;
	}

	private Context context;
	private ArrayList items;
	private LayoutInflater inflater;

	public DetailListAdapter(Context context, ArrayList items) {
		this.context = context;
		this.items = items;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Clears the list before copying the new records in, so passing the adapter's own list leaves
	 * it empty; it then notifies observers so the list view rebinds.
	 */
	public void replaceItems(ArrayList records) {
		items.clear();
		items.addAll(records);
		notifyDataSetChanged();
	}

	/**
	 * Empties the shared list without notifying observers, so the visible rows stay until
	 * something else refreshes the adapter.
	 */
	public void clearItems() {
		items.clear();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Must cover both values returned by getItemViewType (0 and 1), or the list view cannot
		// keep separate recycle pools for placeholder and detail rows.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		if (items.get(position) != null)
			return 1;
		else
			return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View result = null;
		if (getItemViewType(position) == 1) {
			result = buildDetailView(position, convertView, parent);
		} else {
			result = buildEmptyView(position, convertView, parent);
		}
		return result;
	}

	private View buildDetailView(int position, View convertView, ViewGroup parent) {
		DetailViewHolder holder = null;
		// A new row is inflated once and its two text views are cached in the tag, so later binds
		// skip findViewById.
		if (convertView == null) {
			holder = new DetailViewHolder();
			convertView = inflater.inflate(IdIds.twoLineItemLayout, parent, false);
			holder.detail = (TextView) convertView.findViewById(ResourceIds.subtitleText);
			holder.title = (TextView) convertView.findViewById(ResourceIds.titleText);
			convertView.setTag(holder);
		} else {
			holder = (DetailViewHolder) convertView.getTag();
		}
		if (holder.title != null) {
			// Enabled requests show their card id, or an empty title when the id is null. Disabled
			// requests show a fixed resource string, chosen by the verbose flag.
			if (((ScanRequest) items.get(position)).isEnabled()) {
				holder.title.setText((((ScanRequest) items.get(position)).isEnabled() && ((ScanRequest) items.get(position)).getCardId() != null) ? ((ScanRequest) items
						.get(position)).getCardId() : "");
			} else {
				holder.title.setText(ResourceHelper.readString(context, ((ScanRequest) items.get(position)).isVerbose() ? ResourceIds2.verboseRequestTitle : ResourceIds2.plainRequestTitle));
			}
			holder.title.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
			holder.title.setVisibility(View.VISIBLE);
		}
		if (holder.detail != null) {
			if (((ScanRequest) items.get(position)).isEnabled()) {
				String text = "";
				// Terminal name and id are each followed by a space, and the date (stored as epoch
				// milliseconds) comes last as ScanRequest formats it; null parts are skipped.
				text = text + ((((ScanRequest) items.get(position)).getTerminalName() != null) ? (((ScanRequest) items.get(position)).getTerminalName() + " ") : "");
				// For example, name "T1", id "42" and a date give "T1 42 " followed by the
				// formatted date. With every part null the detail is an empty string.
				text = text + ((((ScanRequest) items.get(position)).getTerminalId() != null) ? (((ScanRequest) items.get(position)).getTerminalId() + " ") : "");
				text = text + ((((ScanRequest) items.get(position)).getDate() != null) ? ((ScanRequest) items.get(position)).formatDate() : "");
				holder.detail.setText(text);
				holder.detail.setVisibility(View.VISIBLE);
			} else {
				// GONE rather than INVISIBLE, so a disabled request's row collapses to its title
				// line.
				holder.detail.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	private View buildEmptyView(int position, View convertView, ViewGroup parent) {
		DetailViewHolder holder = null;
		if (convertView == null) {
			holder = new DetailViewHolder();
			convertView = inflater.inflate(IdIds.twoLineItemLayout, parent, false);
			holder.detail = (TextView) convertView.findViewById(ResourceIds.subtitleText);
			holder.title = (TextView) convertView.findViewById(ResourceIds.titleText);
			convertView.setTag(holder);
		} else {
			holder = (DetailViewHolder) convertView.getTag();
		}
		if (holder.title != null) {
			// The placeholder is filled but made INVISIBLE, so it keeps the height of a normal
			// two-line row while showing nothing.
			holder.title.setText(ResourceHelper.readString(context, ResourceIds2.placeholderTitle));
			holder.title.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
			holder.title.setVisibility(View.INVISIBLE);
		}
		if (holder.detail != null) {
			holder.detail.setText(String.valueOf(position));
			holder.detail.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

}
