/*
 * Feeds the option list dialog one padded text row per OptionChoice, showing each choice's label.
 * Each row's click reports its position and label to the dialog's listener.
 */
package app.ui2;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.dialog3.OptionListDialog;
import app.util2.AppConfig;
import app.layout.DrawableUtils;
import jobsearch.criteria.OptionChoice;

/**
 * The rows of the option list dialog: one label per choice; a tap reports the row's position
 * and label.
 */
public class OptionAdapter extends BaseAdapter
{
	private final Context context;
	private final OptionChoice[] options;
	private final OptionListDialog.OnOptionSelectedListener listener;

	public OptionAdapter(Context context, OptionChoice[] options, OptionListDialog.OnOptionSelectedListener listener)
	{
		this.context = context;
		// A null array becomes an empty one, so getCount gives 0 and the list shows no rows.
		this.options = options != null ? options : new OptionChoice[0];
		this.listener = listener;
	}

	@Override
	public int getCount()
	{
		return options.length;
	}

	@Override
	public Object getItem(int position)
	{
		return options[position];
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		// A recycled view is reused only when it is a TextView; otherwise a new one is built.
		TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		// The 15-unit padding is scaled with the density AppConfig reports.
		int padding = DrawableUtils.scaleDimension(15, AppConfig.getInstance().getDensity());
		row.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
		row.setPadding(padding, padding, padding, padding);
		row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		row.setText(options[position] != null ? options[position].getLabel() : "");
		// The listener is set again on every bind, so a recycled row reports its current position
		// and not the one it had before.
		row.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				if (listener != null)
				{
					// A null choice reports an empty label, the same text its row shows.
					listener.onOptionSelected(position, options[position] != null ? options[position].getLabel() : "");
				}
			}
		});
		return row;
	}
}
