/*
 * Feeds a list of option-form rows built from OptionField items, choosing one of five row kinds
 * from the field's view id: an index placeholder or one of four single-line edit rows. Each edit
 * row shows an HTML-parsed title as its label and an EditText restricted by NameCharFilter, and
 * attaches a text watcher that stores the typed text in the shared answers SparseArray. The answer
 * key is the row's view-type constant, so a row reads back the same slot it writes, and getAnswers
 * returns that live array. Rows are recycled through per-layout holders kept in the view tag.
 */
package app.form;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import app.R;
import app.dialog.NameCharFilter;
import app.fields.OptionField;
import app.layout.DrawableUtils;
import app.profile2.IndexedTextWatcher;

import java.util.ArrayList;
import java.util.regex.Pattern;

public class QuestionAdapter extends BaseAdapter {

	/**
	 * These serve both as view types (matched against OptionField.getViewId()) and as answer keys,
	 * so answers holds one slot per row type, not one per position.
	 */
	private static final int TYPE_EDIT_LINE_1 = 1;
	private static final int TYPE_EDIT_LINE_2 = 2;
	private static final int TYPE_EDIT_CHAR = 3;
	private static final int TYPE_EDIT_FIELD = 4;

	private LayoutInflater inflater;
	private ArrayList items;
	private SparseArray answers;
	private Context context;

	public QuestionAdapter( Context context, ArrayList items, SparseArray answers ){
		this.context	= context;
		inflater 		= (LayoutInflater)context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
		this.items 	= items;
		this.answers 	= answers;
	}

	@Override	public int getCount() {									return items.size();		}
	@Override	public Object getItem(int position) {					return items.get(position);	}
	@Override	public long getItemId(int position) {					return position;			}
	/**
	 * Index row 0 plus types 1 to 4 gives 5, so getViewId() must return 0 to 4, as Android
	 * requires view types below this count.
	 */
	@Override public int getViewTypeCount(){						return 1 + TYPE_EDIT_FIELD;	}
	@Override
	public int getItemViewType(int position) {

		// A null entry becomes the index row (type 0) instead of being cast to OptionField.
		if ( items.get(position) != null ){

			return ((OptionField)items.get(position)).getViewId();
		}
		return 0;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		switch( getItemViewType(position) ){

			case TYPE_EDIT_FIELD: 	return bindHtmlFieldRow( position, convertView, parent );
			case TYPE_EDIT_CHAR: 	return bindSingleCharRow( position, convertView, parent );
			case TYPE_EDIT_LINE_2: 	return bindLineRow( position, convertView, parent );
			case TYPE_EDIT_LINE_1: 	return bindPlainRow( position, convertView, parent );
			default: 				return bindIndexRow( position, convertView, parent );
		}
	}
	/**
	 * Only index is looked up here, so hint and input stay null on this holder and their resets
	 * are skipped. Recycled views come only from the same view type, so the tag is always an
	 * IndexedRowHolder.
	 */
	private View bindIndexRow(int position, View convertView, ViewGroup parent) {

		IndexedRowHolder holder;

		if( convertView == null ){

			convertView	= inflater.inflate( R.layout.list_row_index, parent, false);
			holder		= new IndexedRowHolder();
			holder.index		= (TextView)convertView.findViewById( R.id.item_index );
			convertView.setTag( holder );
		}
		else{ holder = (IndexedRowHolder)convertView.getTag(); }

		if( holder.index != null ){

			holder.index.setText( String.valueOf(position) );
			// The position is written but left INVISIBLE, so the row keeps the label's space
			// without showing the number.
			holder.index.setVisibility( View.INVISIBLE );
			holder.index.setTextColor( DrawableUtils.getColorCompat( context, R.color.question) );
		}
		if( holder.hint != null ){

			holder.hint.setText("");
			holder.hint.setVisibility( View.GONE );
		}
		if( holder.input != null ){

			holder.input.setText("");
			holder.input.setVisibility( View.GONE );
		}
		if( convertView.findViewById( R.id.divider_ll) != null ){

			convertView.findViewById( R.id.divider_ll).setVisibility(View.VISIBLE);
		}
		return convertView;
	}
	/**
	 * Single-line edit row for type 4. The three edit binders after it follow the same steps on
	 * the same layout and differ only in their answer key; the single-character row also adds a
	 * length limit and narrows the box. The label comes from OptionField.getFieldTitle for this
	 * view id and required flag, parsed by Html.fromHtml into styled text.
	 */
	private View bindHtmlFieldRow(int position, View convertView, ViewGroup parent) {

		EditRowHolder holder;

		if( convertView == null ){

			convertView 	= inflater.inflate( R.layout.list_row_edit_line, parent, false);
			holder			= new EditRowHolder();
			holder.label 	= (TextView)convertView.findViewById( R.id.textview1 );
			holder.input		= (EditText)convertView.findViewById( R.id.edittext2 );
			convertView.setTag( holder );
		}
		else{ holder = (EditRowHolder)convertView.getTag(); }

		if( holder.label != null ){

			holder.label.setTextColor( DrawableUtils.getColorCompat( context, R.color.question) );
			holder.label.setText(Html.fromHtml(OptionField.getFieldTitle(
					context,
					((OptionField)items.get(position)).getViewId(),
					((OptionField)items.get(position)).isRequired())));
			holder.label.setVisibility( View.VISIBLE );
		}
		if( holder.input != null ){

			// The previous watcher has to come off before setText below, or restoring the text
			// would fire it and rewrite answers with the restored value.
			if( holder.watcher != null ) holder.input.removeTextChangedListener( holder.watcher );
			// setFilters replaces every filter already on the view, so each bind starts from
			// exactly this set.
			holder.input.setFilters( new InputFilter[]{ new NameCharFilter()} );
			holder.input.setHint( ((OptionField)items.get(position)).getFieldName(context) );
			// Text class with the visible-password variation and the no-suggestions flag, which
			// asks the keyboard to show plain characters and offer no word suggestions.
			holder.input.setInputType( InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD|InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS );
			holder.input.setLines(1);
			// A non-blank stored answer under key 4 wins; a missing, null or whitespace-only one
			// falls back to the field's data, and null data becomes "". With no answers array the
			// field's data is shown directly.
			if( answers != null ){

				String answer = (String)answers.get( TYPE_EDIT_FIELD, "" );
				if( answer == null || "".equals(answer.trim()) ){

					answer = ((OptionField)items.get(position)).getData() != null && !"".equals(((OptionField)items.get(position)).getData()) ?
							((OptionField)items.get(position)).getData() : "";
					holder.input.setText(answer);
				}
				else holder.input.setText(answer);
			}
			else{

				holder.input.setText(
						((OptionField)items.get(position)).getData() != null && !"".equals(((OptionField)items.get(position)).getData()) ?
								((OptionField)items.get(position)).getData() : ""
				);
			}
			// Each change is stored under this watcher's index with every newline removed: text
			// "ab", newline, "cd" is stored as "abcd". The EditText keeps the newline, so the
			// shown text and the stored answer can differ. With no answers array, nothing is
			// stored.
			holder.input.addTextChangedListener( holder.watcher = new IndexedTextWatcher(TYPE_EDIT_FIELD) {
				@Override
				public void afterTextChanged(Editable s) {

					if( answers == null ) return;
					else{

						String regEx = "\n";
						Pattern p = Pattern.compile(regEx, Pattern.CASE_INSENSITIVE);

						if( p.matcher(s.toString()).find() ) {

							answers.put( this.index, s.toString().replace("\n", "") );
						} else {

							answers.put( this.index, s.toString() );
						}
					}

				}
			});
			holder.input.setVisibility(View.VISIBLE);
			// The input is only bound here when getViewId() is 4, so the tag it gets is 4, the
			// same value as its answer key.
			holder.input.setTag( ((OptionField)items.get(position)).getViewId() );
		}
		if( convertView.findViewById( R.id.divider_ll) != null ){

			convertView.findViewById( R.id.divider_ll).setVisibility(View.VISIBLE);
		}
		return convertView;
	}
	/**
	 * Single-character edit row for type 3, with the same steps as the type 4 row apart from what
	 * follows.
	 */
	private View bindSingleCharRow(int position, View convertView, ViewGroup parent) {

		EditRowHolder holder;

		if( convertView == null ){

			convertView 	= inflater.inflate( R.layout.list_row_edit_line, parent, false);
			holder			= new EditRowHolder();
			holder.label 	= (TextView)convertView.findViewById( R.id.textview1 );
			holder.input		= (EditText)convertView.findViewById( R.id.edittext2 );
			convertView.setTag( holder );
		}
		else{ holder = (EditRowHolder)convertView.getTag(); }

		if( holder.label != null ){

			holder.label.setTextColor( DrawableUtils.getColorCompat( context, R.color.question) );
			holder.label.setText(
					Html.fromHtml(OptionField.getFieldTitle(context,
							((OptionField)items.get(position)).getViewId(),
							((OptionField)items.get(position)).isRequired())));
			holder.label.setVisibility( View.VISIBLE );
		}
		if( holder.input != null ){

			if( holder.watcher != null ) holder.input.removeTextChangedListener( holder.watcher );
			// LengthFilter(1) comes first in the array, so the text is cut to one character before
			// NameCharFilter sees it.
			holder.input.setFilters( new InputFilter[]{ new InputFilter.LengthFilter(1), new NameCharFilter()} );
			holder.input.setHint( ((OptionField)items.get(position)).getFieldName(context) );
			holder.input.setInputType( InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD|InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS );
			holder.input.setLines(1);
			// setEms(1) sizes the box to about one character, to match the length limit.
			holder.input.setEms(1);
			if( answers != null ){

				// Restores from key 3, falling back to the field's data when that slot is missing,
				// null or blank.
				String answer = (String)answers.get( TYPE_EDIT_CHAR, "" );
				if( answer == null || "".equals(answer.trim()) ){

					answer = ((OptionField)items.get(position)).getData() != null && !"".equals(((OptionField)items.get(position)).getData())
							? ((OptionField)items.get(position)).getData()
							: "";
					holder.input.setText(answer);
				}
				else holder.input.setText(answer);
			}
			else{

				holder.input.setText(
						((OptionField)items.get(position)).getData() != null && !"".equals(((OptionField)items.get(position)).getData())
								? ((OptionField)items.get(position)).getData()
								: ""
				);
			}
			holder.input.addTextChangedListener( holder.watcher = new IndexedTextWatcher(TYPE_EDIT_CHAR) {
				@Override
				public void afterTextChanged(Editable s) {

					if( answers == null ) return;
					else{

						String regEx = "\n";
						Pattern p = Pattern.compile(regEx, Pattern.CASE_INSENSITIVE);

						if( p.matcher(s.toString()).find() ) {

							answers.put( this.index, s.toString().replace("\n", "") );
						} else {

							answers.put( this.index, s.toString() );
						}
					}

				}
			});
			holder.input.setVisibility(View.VISIBLE);
			holder.input.setTag( ((OptionField)items.get(position)).getViewId() );
		}
		if( convertView.findViewById( R.id.divider_ll) != null ){

			convertView.findViewById( R.id.divider_ll).setVisibility(View.VISIBLE);
		}
		return convertView;
	}
	/**
	 * Single-line row for type 2. Its steps match the type 1 row; the only difference is the
	 * answer key, 2, used both to restore the text and in the watcher.
	 */
	private View bindLineRow(int position, View convertView, ViewGroup parent) {

		EditRowHolder holder;

		if( convertView == null ){

			convertView 	= inflater.inflate( R.layout.list_row_edit_line, parent, false);
			holder			= new EditRowHolder();
			holder.label 	= (TextView)convertView.findViewById( R.id.textview1 	);
			holder.input		= (EditText)convertView.findViewById( R.id.edittext2 	);
			convertView.setTag( holder );
		}
		else{ holder = (EditRowHolder)convertView.getTag(); }

		if( holder.label != null ){

			holder.label.setTextColor( DrawableUtils.getColorCompat( context, R.color.question) );
			holder.label.setText(
					Html.fromHtml(
							OptionField.getFieldTitle(context,
									((OptionField)items.get(position)).getViewId(),
									((OptionField)items.get(position)).isRequired()
							)
					)
			);
			holder.label.setVisibility( View.VISIBLE );
		}
		if( holder.input != null ){

			if( holder.watcher != null ) holder.input.removeTextChangedListener( holder.watcher );
			holder.input.setFilters( new InputFilter[]{ new NameCharFilter()} );
			holder.input.setHint( ((OptionField)items.get(position)).getFieldName(context) );
			holder.input.setInputType( InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD|InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS );
			holder.input.setLines(1);
			if( answers != null ){

				// Reads key 2, which is the same slot that the watcher created below writes to.
				String answer = (String)answers.get( TYPE_EDIT_LINE_2, "" );
				if( answer == null || "".equals(answer.trim()) ){

					answer = ((OptionField)items.get(position)).getData() != null && !"".equals(((OptionField)items.get(position)).getData())
							? ((OptionField)items.get(position)).getData()
							: "";
					holder.input.setText(answer);
				}
				else holder.input.setText(answer);
			}
			else{

				holder.input.setText(
						((OptionField)items.get(position)).getData() != null && !"".equals(((OptionField)items.get(position)).getData())
								? ((OptionField)items.get(position)).getData()
								: ""
				);
			}
			holder.input.addTextChangedListener( holder.watcher = new IndexedTextWatcher(TYPE_EDIT_LINE_2) {
				@Override
				public void afterTextChanged(Editable s) {

					if( answers == null ) return;
					else{

						String regEx = "\n";
						Pattern p = Pattern.compile(regEx, Pattern.CASE_INSENSITIVE);

						if( p.matcher(s.toString()).find() ) {

							answers.put( this.index, s.toString().replace("\n", "") );
						} else {

							answers.put( this.index, s.toString() );
						}
					}

				}
			});
			holder.input.setVisibility(View.VISIBLE);
			holder.input.setTag( ((OptionField)items.get(position)).getViewId() );
		}
		if( convertView.findViewById( R.id.divider_ll) != null ){

			convertView.findViewById( R.id.divider_ll).setVisibility(View.VISIBLE);
		}
		return convertView;
	}
	/**
	 * Single-line row for type 1, storing and restoring its answer under key 1.
	 */
	private View bindPlainRow(int position, View convertView, ViewGroup parent) {

		EditRowHolder holder;

		if (convertView == null) {

			convertView 	= inflater.inflate( R.layout.list_row_edit_line, parent, false );
			holder 		= new EditRowHolder();
			holder.label 	= (TextView)convertView.findViewById( R.id.textview1 	);
			holder.input		= (EditText)convertView.findViewById( R.id.edittext2 	);
			convertView.setTag( holder );
		}
		else{ holder = (EditRowHolder)convertView.getTag(); }

		if( holder.label != null ){

			holder.label.setTextColor( DrawableUtils.getColorCompat( context, R.color.question) );
			holder.label.setText(
					Html.fromHtml(
							OptionField.getFieldTitle(
									context,
									((OptionField)items.get(position)).getViewId(),
									((OptionField)items.get(position)).isRequired()
							)
					)
			);
			holder.label.setVisibility( View.VISIBLE );
		}
		if( holder.input != null ){

			if( holder.watcher != null ) holder.input.removeTextChangedListener( holder.watcher );
			holder.input.setFilters( new InputFilter[]{ new NameCharFilter()	} );
			holder.input.setHint( ((OptionField)items.get(position)).getFieldName(context) );
			holder.input.setInputType( InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD|InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS );
			holder.input.setLines(1);
			if( answers != null ){

				String answer = (String)answers.get( TYPE_EDIT_LINE_1, "" );
				if( answer == null || "".equals(answer.trim()) ){

					answer = ((OptionField)items.get(position)).getData() != null && !"".equals(((OptionField)items.get(position)).getData())
							? ((OptionField)items.get(position)).getData()
							: "";
					holder.input.setText(answer);
				}
				else holder.input.setText(answer);
			}
			else{

				holder.input.setText(
						((OptionField)items.get(position)).getData() != null && !"".equals(((OptionField)items.get(position)).getData())
								? ((OptionField)items.get(position)).getData()
								: ""
				);
			}
			holder.input.addTextChangedListener( holder.watcher = new IndexedTextWatcher(TYPE_EDIT_LINE_1) {
				@Override
				public void afterTextChanged(Editable s) {

					if( answers == null ) return;
					else{

						String regEx = "\n";
						Pattern p = Pattern.compile(regEx, Pattern.CASE_INSENSITIVE);

						if( p.matcher(s.toString()).find() ) {

							answers.put( this.index, s.toString().replace("\n", "") );
						} else {

							answers.put( this.index, s.toString() );
						}
					}

				}
			});
			holder.input.setVisibility(View.VISIBLE);
			holder.input.setTag( ((OptionField)items.get(position)).getViewId() );
		}
		if( convertView.findViewById( R.id.divider_ll) != null ){

			convertView.findViewById( R.id.divider_ll).setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	/**
	 * Returns the live array that the attached watchers keep writing into, so later typing still
	 * changes it.
	 */
	public SparseArray getAnswers(){ return answers; }

	/**
	 * Holder for index rows; only index is ever assigned.
	 */
	private static class IndexedRowHolder{	TextView index, hint; EditText input;	}
	/**
	 * Holder for edit rows; watcher is the listener now attached to input, kept so the next bind
	 * can remove it.
	 */
	private static class EditRowHolder{		TextView label;	EditText input;	IndexedTextWatcher watcher;	}
}
