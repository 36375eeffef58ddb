/*
 * Shows a list of strings, one horizontally centered label per row. It reuses the text-row layout
 * but fills only its first TextView, and recycles rows through a holder kept in the view tag.
 */
package app.form;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.R;

import java.util.ArrayList;

public class SimpleTextAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private ArrayList items;
	private Context context;

	public SimpleTextAdapter(Context context, ArrayList items ){
		this.context	= context;
		inflater 		= (LayoutInflater)context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
		this.items 	= items;
	}

	@Override	public int getCount() {									return items.size();		}
	@Override	public Object getItem(int position) {					return items.get(position);	}
	@Override	public long getItemId(int position) {					return position;			}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LabelHolder holder;

		if( convertView == null ){

			holder = new LabelHolder();

			convertView 	= inflater.inflate( R.layout.list_row_text, parent, false);
			holder.label 	= (TextView)convertView.findViewById( R.id.textview1 );

			convertView.setTag( holder );
		}
		else{ holder = (LabelHolder)convertView.getTag(); }

		if( holder.label != null ){

			holder.label.setGravity( Gravity.CENTER_HORIZONTAL );
			// Each item must be a CharSequence, or the cast throws ClassCastException.
			holder.label.setText( (CharSequence)items.get(position) );
		}
		// Applied on every bind, so new and recycled rows get the same fixed background.
		convertView.setBackgroundColor( 0xFFEFEFF7 );

		return convertView;
	}

	private static class LabelHolder{	TextView label;	}

}
