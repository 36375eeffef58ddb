/*
 * Feeds a list of form rows built from EditableField items, picking one of three row layouts per
 * item from the field's view id: an index placeholder, a read-only text row, or a multi-line edit
 * row. Rows are recycled through a holder kept in the view tag, and each bind resets the views it
 * touches so content from an earlier position does not linger. The edit row attaches a text
 * watcher that writes typed text into the answers SparseArray, which the caller reads back through
 * getAnswers. The list and the answers array are the same objects the caller passed in.
 */
package app.form;

import android.content.Context;
import android.text.Editable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import app.R;
import app.fields.EditableField;
import app.layout.DrawableUtils;
import app.webview.HtmlText;
import app.profile2.IndexedTextWatcher;

import java.util.ArrayList;

public class AnswerAdapter extends BaseAdapter {

	/**
	 * Values matched against EditableField.getViewId(); any other id, including the 0 used for a
	 * null item, falls through to the index row.
	 */
	private static final int TYPE_TEXT 		= 1;
	private static final int TYPE_EDIT_TEXT 	= 2;

	private LayoutInflater inflater;
	private ArrayList items;
	private SparseArray answers;
	private Context context;

	public AnswerAdapter(Context context, ArrayList items, SparseArray answers ){
		this.context	= context;
		inflater 		= (LayoutInflater)context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
		this.items 	= items;
		this.answers 	= answers;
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
	public int getViewTypeCount(){

		// Android needs getItemViewType to return 0 to count-1, so getViewId() must stay within
		// 0..2 here: 0 index, 1 text, 2 edit.
		return 3;
	}

	@Override
	public int getItemViewType(int position) {

		// A null entry becomes the index row instead of being cast; a non-null entry that is not
		// an EditableField throws ClassCastException.
		if ( items.get(position) != null ){

			return ((EditableField)items.get(position)).getViewId();
		}else{
			return 0;
		}
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		switch( getItemViewType(position) ){

			case TYPE_EDIT_TEXT: return bindEditRow( position, convertView, parent );
			case TYPE_TEXT: 		return bindTextRow( position, convertView, parent );
			default: 				return bindIndexRow( position, convertView, parent );
		}
	}
	/**
	 * Only label is looked up for this layout, so title and input stay null on this holder and
	 * their resets below are skipped. Android hands back only a convertView of the same view type,
	 * so the tag here is always this row's holder.
	 */
	private View bindIndexRow(int position, View convertView, ViewGroup parent) {

		RowHolder holder;

		if( convertView == null ){

			convertView	= inflater.inflate( R.layout.list_row_index, parent, false);
			holder		= new RowHolder();
			holder.label		= (TextView)convertView.findViewById( R.id.item_index );
			convertView.setTag( holder );
		}
		else{ holder = (RowHolder)convertView.getTag(); }

		if( holder.label != null ){

			holder.label.setText( String.valueOf(position) );
			// The position is written but kept INVISIBLE, so the label still takes up its space
			// without showing.
			holder.label.setVisibility( View.INVISIBLE );
			holder.label.setTextColor( DrawableUtils.getColorCompat( context, R.color.question) );
		}
		if( holder.title != null ){

			holder.title.setText("");
			holder.title.setVisibility( View.GONE );
		}
		if( holder.input != null ){

			holder.input.setText("");
			holder.input.setVisibility( View.GONE );
		}
		if( convertView.findViewById( R.id.divider_ll) != null ){

			convertView.findViewById( R.id.divider_ll)
					.setVisibility( View.VISIBLE );
		}
		return convertView;
	}
	private View bindEditRow(int position, View convertView, ViewGroup parent) {

		RowHolder holder;

		if( convertView == null ){

			convertView 	= inflater.inflate( R.layout.list_row_edit_text, parent, false);
			holder			= new RowHolder();
			holder.label 	= (TextView)convertView.findViewById( R.id.textview1 	);
			holder.title 		= (TextView)convertView.findViewById( R.id.textview2 	);
			holder.input		= (EditText)convertView.findViewById( R.id.edittext1 	);
			convertView.setTag( holder );
		} else{ holder = (RowHolder)convertView.getTag(); }

		if( holder.label != null ){

			holder.label.setTextColor( DrawableUtils.getDefaultColor(context) );
			holder.label.setText(
					((EditableField)items.get(position)).isRequired() ?
							HtmlText.fromHtml( ((EditableField)items.get(position)).getDisplayText(context) )
							: ((EditableField)items.get(position)).getDisplayText(context) );
			holder.label.setVisibility( View.VISIBLE );
		}

		if( holder.title != null ){

			holder.title.setHint("");
			holder.title.setText("");
			holder.title.setVisibility( View.VISIBLE );
		}

		if( holder.input != null ){

			holder.input.setLines(10);
			// The watcher from this view's previous bind is removed before setText, so restoring
			// the text does not fire it and write the restored value back into answers; each bind
			// then attaches exactly one new watcher.
			if( holder.watcher != null ) holder.input.removeTextChangedListener( holder.watcher );
			String answer = "";
			// The answer is keyed by the constant 2, not by position, so every edit row reads and
			// writes the same slot. A stored value that is null or only whitespace, such as "  ",
			// falls back to the field's own data, and null data becomes "".
			if( this.answers != null ) answer = (String)this.answers.get(TYPE_EDIT_TEXT, "");
			if( answer == null || "".equals(answer.trim()) ){

				answer = ((EditableField)items.get(position)).getData() != null && !"".equals(((EditableField)items.get(position)).getData()) ?
						((EditableField)items.get(position)).getData() : "";

				holder.input.setText(answer);
			}
			else {

				holder.input.setText(answer);
			}

			holder.watcher = new IndexedTextWatcher(TYPE_EDIT_TEXT) {

				@Override
				public void afterTextChanged(Editable s) {

					if( answers == null ) return;
					else {

						answers.put( this.index, s.toString() );
					}
				}
			};
			holder.input.addTextChangedListener( holder.watcher );
			holder.input.setVisibility( View.VISIBLE );
		}
		if( convertView.findViewById( R.id.divider_linear) != null ){

			convertView.findViewById( R.id.divider_linear)
					.setBackgroundColor( DrawableUtils.getDefaultColor(context) );
		}
		if( convertView.findViewById( R.id.divider_ll) != null ){

			convertView.findViewById( R.id.divider_ll)
					.setVisibility( View.VISIBLE );
		}
		return convertView;
	}
	/**
	 * Read-only row: the title shows the field's data, with the field's hint visible when that
	 * data is empty. No watcher is attached, so nothing here reaches answers.
	 */
	private View bindTextRow(int position, View convertView, ViewGroup parent) {

		RowHolder holder;

		if( convertView == null ){

			convertView 	= inflater.inflate( R.layout.list_row_text, parent, false);
			holder			= new RowHolder();
			holder.label 	= (TextView)convertView.findViewById( R.id.textview1 	);
			holder.title 		= (TextView)convertView.findViewById( R.id.textview2 	);
			convertView.setTag( holder );
		}
		else{ holder = (RowHolder)convertView.getTag(); }

		if( holder.label != null ){

			holder.label.setTextColor( DrawableUtils.getColorCompat( context, R.color.question) );
			holder.label.setText(
					((EditableField)items.get(position)).isRequired() ?
							HtmlText.fromHtml( ((EditableField)items.get(position)).getDisplayText(context) )
							: ((EditableField)items.get(position)).getDisplayText(context) );
			holder.label.setVisibility( View.VISIBLE );
		}
		if( holder.title != null ){

			holder.title.setHint( ((EditableField)items.get(position)).getHint(context) );
			holder.title.setText(
					((EditableField)items.get(position)).getData() != null && !"".equals(((EditableField)items.get(position)).getData()) ?
							((EditableField)items.get(position)).getData() : ""
			);
			holder.title.setVisibility( View.VISIBLE );
		}
		if( convertView.findViewById( R.id.divider_ll) != null ){

			convertView.findViewById( R.id.divider_ll)
					.setVisibility( View.VISIBLE );
		}
		return convertView;
	}

	/**
	 * Empties the caller's list but does not call notifyDataSetChanged.
	 */
	public void clear(){

		items.clear();
	}

	/**
	 * Adds to the list given to the constructor, clearing it first when replace is true, then
	 * refreshes the view. Passing that same list with replace true empties it before addAll, so
	 * nothing is added.
	 */
	public void setItems( boolean replace, ArrayList items ){

		if( replace ) this.items.clear();
		this.items.addAll( items );
		notifyDataSetChanged();
	}

	public SparseArray getAnswers(){ return answers; }

	/**
	 * Caches a row's child views and the watcher attached to input, so the next bind can detach
	 * it.
	 */
	private static class RowHolder{	TextView label, title; EditText input; IndexedTextWatcher watcher;	}
}
