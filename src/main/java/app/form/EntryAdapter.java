/*
 * Feeds a ListView of form rows, one per entry in a shared list; each entry is cast to
 * LanguageField, and its view id picks one of several row binders. getView dispatches on
 * getItemViewType. Each binder inflates its layout only when no recycled view is handed in, keeps
 * a holder in the view tag, and refills titles, values, hints and listeners from the item at that
 * position. Two binders keep typed text in the shared texts SparseArray under their view type and
 * read it back before falling back to the item's data, so edits survive row recycling and the
 * caller can collect them through getTexts. Action rows report change and delete taps to the
 * ApplicationActions listener with the row position.
 */
package app.form;

import android.content.Context;
import android.text.Editable;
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
import app.fields.LanguageField;
import app.webview.HtmlText;
import app.profile2.ApplicationActions;
import app.profile2.IndexedTextWatcher;
import app.util2.ResourceHelper;
import app.layout.DrawableUtils;

import java.util.ArrayList;

/**
 * Keeps no copies of its data: the item list and the text map are the objects the caller passed
 * in. Changes made here through replaceItems, clear or the text watchers are seen by the caller,
 * and the caller's changes are seen here.
 */
public class EntryAdapter extends BaseAdapter {
	
	/**
	 * Row models, each cast to LanguageField when read; a null entry is allowed and is drawn as a
	 * blank row. This is the same list object the constructor received and getItems returns.
	 */
	private ArrayList items;
	private Context context;
	
	private LayoutInflater inflater;

	/**
	 * Receives change and delete taps from action rows; it may be null, and the click handlers
	 * then do nothing.
	 */
	private ApplicationActions listener;
	/**
	 * Typed text keyed by view type, 9 for the multi-line row and 11 for the single-line row. It
	 * may be null, in which case typed text is not kept and rows show only item data.
	 */
	private SparseArray texts;
	
	public EntryAdapter(Context context, ArrayList items, ApplicationActions listener, SparseArray mapValues) {
		this.context = context;
		// The inflater is fetched once here and reused for every row built.
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.items = items;
		this.listener = listener;
		this.texts = mapValues;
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
		// The position doubles as the id, so ids shift whenever replaceItems changes the list;
		// BaseAdapter reports ids as not stable by default.
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// The item's view id is used directly as the ListView view type; null items map to type 0,
		// which getView sends to the blank row.
		if(items.get(position) != null) {
			return ((LanguageField) items.get(position)).getViewId();
		} else {
			return 0;
		}
	}

	@Override
	public int getViewTypeCount() {
		// ListView requires every value from getItemViewType to lie in 0 to 11 here, so a view id
		// of 12 or more needs this count raised along with a new case in getView.
		return	12;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// ListView hands back a recycled convertView only from rows of the same type, which is why
		// each binder can cast the tag to the holder class it created itself. Types 1, 2, 3, 6 and
		// 10 use the same layout and bind it the same way, but they keep separate recycle pools
		// because their type numbers differ. Type 0 and any unlisted type fall to the blank row.
		switch(getItemViewType(position)) {
			
			case 1:  convertView = bindInfoRowNoHint(position, convertView, parent); break;
			case 2:  convertView = bindInfoRow(position, convertView, parent); break;
			case 3:  convertView = bindInfoRowAlt(position, convertView, parent); break;
			case 4:  convertView = bindHeaderRow(position, convertView, parent); break;
			case 5:  convertView = bindActionRow(position, convertView, parent); break;
			case 6:  convertView = bindInfoRowPlain(position, convertView, parent); break;
			case 7:  convertView = bindHeaderRowAlt(position, convertView, parent); break;
			case 8:  convertView = bindActionRowCompact(position, convertView, parent); break;
			case 9:  convertView = bindEditRow(position, convertView, parent); break;
			case 10: convertView = bindInfoRowEmpty(position, convertView, parent); break;
			case 11: convertView = bindTextFieldRow(position, convertView, parent); break;
			
			default: convertView = bindBlankRow(position, convertView, parent); break;
		}
		
		return convertView;
	}
	
	/**
	 * Returns the live map the watchers write into, not a snapshot, so reading it after editing
	 * gives the latest typed text.
	 */
	public SparseArray getTexts() {
		return this.texts;
	}
	
	public ArrayList getItems() {
		return this.items;
	}
	
	/**
	 * With deleteOld false the new items are appended: 3 existing plus 2 new gives 5 rows, while
	 * true leaves only the 2 new ones. The caller's list is changed in place, and
	 * notifyDataSetChanged makes the ListView request its rows again.
	 */
	public void replaceItems(boolean deleteOld, ArrayList newItems) {
		if(deleteOld) {
			this.items.clear();
		}
		this.items.addAll(newItems);
		
		notifyDataSetChanged();
	}
	
	public void clear() {
		// Empties the shared list without notifying, so the ListView keeps its old rows until
		// notifyDataSetChanged runs, for example through replaceItems.
		items.clear();
	}
	
	/**
	 * Read-only field row on listitem_2 for view type 2: the title and the item's data, with the
	 * help text set as hint so it shows whenever the data is null or empty.
	 */
	private View bindInfoRow(int position, View convertView, ViewGroup parent) {
		
		View view;
		EditRowHolder editHolder;
		
		if(convertView == null) {
			view = inflater.inflate(R.layout.listitem_2, parent, false);
			editHolder = new EditRowHolder();
			editHolder.titleView = (TextView) view.findViewById(R.id.field_title);
			editHolder.subtitleView = (TextView) view.findViewById(R.id.field_value);
			view.setTag(editHolder);
			
		} else {
			view = convertView;
			editHolder = (EditRowHolder) view.getTag();
		}
		
		if(editHolder.titleView != null) {

			editHolder.titleView.setTextColor(DrawableUtils.getColorCompat(context, R.color.title_text));
			// The title is looked up from the item's view id and required flag and then passed
			// through HtmlText.fromHtml before display.
			editHolder.titleView.setText(HtmlText.fromHtml(LanguageField.getFieldTitle(context, ((LanguageField) items.get(position)).getViewId(), ((LanguageField) items.get(position)).isRequired())));
			editHolder.titleView.setVisibility(View.VISIBLE);
		}
		
		if(editHolder.subtitleView != null) {

			editHolder.subtitleView.setHint(((LanguageField) items.get(position)).getHelpText(context));
			// Null data becomes an empty string, so the help text hint shows instead of text left
			// over from a recycled row.
			editHolder.subtitleView.setText(((LanguageField) items.get(position)).getData() != null && !"".equals(((LanguageField) items.get(position)).getData()) ? ((LanguageField) items.get(position)).getData() : "");
			editHolder.subtitleView.setVisibility(View.VISIBLE);
		}
		
		if(editHolder.editView != null) {

			editHolder.editView.setText("");
			editHolder.editView.setVisibility(View.GONE);
		}
		
		// Divider visibility is set again on every bind because a recycled row keeps whatever
		// state it had.
		if(view.findViewById(R.id.divider) != null) {
			view.findViewById(R.id.divider).setVisibility(View.VISIBLE);
		}

		return view;
	}
	
	/**
	 * Used for view type 3; binds exactly as bindInfoRow does, but its recycled views come from a
	 * separate pool.
	 */
	private View bindInfoRowAlt(int position, View convertView, ViewGroup parent) {
		
		View view;
		EditRowHolder editHolder;
		
		if(convertView == null) {
			view = inflater.inflate(R.layout.listitem_2, parent, false);
			editHolder = new EditRowHolder();
			editHolder.titleView = (TextView) view.findViewById(R.id.field_title);
			editHolder.subtitleView = (TextView) view.findViewById(R.id.field_value);
			view.setTag(editHolder);
			
		} else {
			view = convertView;
			editHolder = (EditRowHolder) view.getTag();
		}
		
		if(editHolder.titleView != null) {

			editHolder.titleView.setTextColor(DrawableUtils.getColorCompat(context, R.color.title_text));
			editHolder.titleView.setText(HtmlText.fromHtml(LanguageField.getFieldTitle(context, ((LanguageField) items.get(position)).getViewId(), ((LanguageField) items.get(position)).isRequired())));
			editHolder.titleView.setVisibility(View.VISIBLE);
		}
		
		if(editHolder.subtitleView != null) {

			editHolder.subtitleView.setHint(((LanguageField) items.get(position)).getHelpText(context));
			editHolder.subtitleView.setText(((LanguageField) items.get(position)).getData() != null && !"".equals(((LanguageField) items.get(position)).getData()) ? ((LanguageField) items.get(position)).getData() : "");
			editHolder.subtitleView.setVisibility(View.VISIBLE);
		}
		
		if(editHolder.editView != null) {

			editHolder.editView.setText("");
			editHolder.editView.setVisibility(View.GONE);
		}
		
		if(view.findViewById(R.id.divider) != null) {
			view.findViewById(R.id.divider).setVisibility(View.VISIBLE);
		}

		return view;
	}
	
	/**
	 * Used for view type 6; binds the same way as bindInfoRow.
	 */
	private View bindInfoRowPlain(int position, View convertView, ViewGroup parent) {
		
		View view;
		EditRowHolder editHolder;
		
		if(convertView == null) {
			view = inflater.inflate(R.layout.listitem_2, parent, false);
			editHolder = new EditRowHolder();
			editHolder.titleView = (TextView) view.findViewById(R.id.field_title);
			editHolder.subtitleView = (TextView) view.findViewById(R.id.field_value);
			view.setTag(editHolder);
			
		} else {
			view = convertView;
			editHolder = (EditRowHolder) view.getTag();
		}
		
		if(editHolder.titleView != null) {

			editHolder.titleView.setTextColor(DrawableUtils.getColorCompat(context, R.color.title_text));
			editHolder.titleView.setText(HtmlText.fromHtml(LanguageField.getFieldTitle(context, ((LanguageField) items.get(position)).getViewId(), ((LanguageField) items.get(position)).isRequired())));
			editHolder.titleView.setVisibility(View.VISIBLE);
		}
		
		if(editHolder.subtitleView != null) {

			editHolder.subtitleView.setHint(((LanguageField) items.get(position)).getHelpText(context));
			editHolder.subtitleView.setText(((LanguageField) items.get(position)).getData() != null && !"".equals(((LanguageField) items.get(position)).getData()) ? ((LanguageField) items.get(position)).getData() : "");
			editHolder.subtitleView.setVisibility(View.VISIBLE);
		}
		
		if(editHolder.editView != null) {

			editHolder.editView.setText("");
			editHolder.editView.setVisibility(View.GONE);
		}
		
		if(view.findViewById(R.id.divider) != null) {
			view.findViewById(R.id.divider).setVisibility(View.VISIBLE);
		}

		return view;
	}
	
	/**
	 * Multi-line editable row on listitem_3 for view type 9: the subtitle is blanked and the
	 * EditText carries the value, restored from texts key 9 when one is stored.
	 */
	private View bindEditRow(int position, View convertView, ViewGroup parent) {
		
		View view;
		EditRowHolder editHolder;
		
		if(convertView == null) {
			view = inflater.inflate(R.layout.listitem_3, parent, false);
			editHolder = new EditRowHolder();
			editHolder.titleView = (TextView) view.findViewById(R.id.field_title);
			editHolder.subtitleView = (TextView) view.findViewById(R.id.field_value);
			editHolder.editView = (EditText) view.findViewById(R.id.field_edit);
			view.setTag(editHolder);
			
		} else {
			view = convertView;
			editHolder = (EditRowHolder) view.getTag();
		}
		
		if(editHolder.titleView != null) {
	
			editHolder.titleView.setTextColor(DrawableUtils.getColorCompat(context, R.color.title_text));
			editHolder.titleView.setText(HtmlText.fromHtml(LanguageField.getFieldTitle(context, ((LanguageField) items.get(position)).getViewId(), ((LanguageField) items.get(position)).isRequired())));
			editHolder.titleView.setVisibility(View.VISIBLE);
		}
		
		if(editHolder.subtitleView != null) {

			// Hint and text are both cleared so no value from an earlier bind shows above the edit
			// box.
			editHolder.subtitleView.setHint("");
			editHolder.subtitleView.setText("");
			editHolder.subtitleView.setVisibility(View.VISIBLE);
		}
		
		if(editHolder.editView != null) {

			// Fixes the box at ten lines on every bind.
			editHolder.editView.setLines(10);
			
			// text typed earlier is kept under the row's view type
			String val = "";
			if(texts != null) {
				// SparseArray.get with a default returns "" when key 9 has never been stored.
				val = (String) texts.get(9, "");
			}
			
			// Stored text that is empty or only whitespace counts as absent; for example a stored
			// "  " makes the row show the item's data instead.
			if(val != null && !"".equals(val.trim())) {
				// This setText runs while the watcher from this view's previous bind is still
				// attached, so that watcher also sees the change.
				editHolder.editView.setText(val);
			} else {
				editHolder.editView.setText(((LanguageField) items.get(position)).getData() != null && !"".equals(((LanguageField) items.get(position)).getData()) ? ((LanguageField) items.get(position)).getData() : "");
			}

			// A recycled EditText keeps its listeners from earlier binds, so the previous watcher
			// is removed before a new one is added; without this each rebind would stack another
			// watcher on the same box.
			editHolder.editView.removeTextChangedListener(editHolder.textWatcher);
			// Built with 9, the same key read above, so the text this watcher keeps is what the
			// next bind of a type 9 row restores.
			editHolder.textWatcher = new IndexedTextWatcher(9) {

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					
				}

				@Override
				public void afterTextChanged(Editable s) {
					
					if(texts == null) {
						return;
					}
					
					// Every edit overwrites the whole stored string for this key.
					texts.put(index, s.toString());
				}
			};
			editHolder.editView.addTextChangedListener(editHolder.textWatcher);
			
			editHolder.editView.setVisibility(View.VISIBLE);
		}
		
		// The area behind the edit box takes the app default colour on each bind.
		if(view.findViewById(R.id.edit_background) != null) {
			view.findViewById(R.id.edit_background).setBackgroundColor(DrawableUtils.getDefaultColor(context));
		}
		
		if(view.findViewById(R.id.divider) != null) {
			view.findViewById(R.id.divider).setVisibility(View.VISIBLE);
		}

		return view;
	}
	
	/**
	 * Used for view type 10; binds the same way as bindInfoRow.
	 */
	private View bindInfoRowEmpty(int position, View convertView, ViewGroup parent) {
		
		View view;
		EditRowHolder editHolder;
		
		if(convertView == null) {
			view = inflater.inflate(R.layout.listitem_2, parent, false);
			editHolder = new EditRowHolder();
			editHolder.titleView = (TextView) view.findViewById(R.id.field_title);
			editHolder.subtitleView = (TextView) view.findViewById(R.id.field_value);
			view.setTag(editHolder);
			
		} else {
			view = convertView;
			editHolder = (EditRowHolder) view.getTag();
		}
		
		if(editHolder.titleView != null) {

			editHolder.titleView.setTextColor(DrawableUtils.getColorCompat(context, R.color.title_text));
			editHolder.titleView.setText(HtmlText.fromHtml(LanguageField.getFieldTitle(context, ((LanguageField) items.get(position)).getViewId(), ((LanguageField) items.get(position)).isRequired())));
			editHolder.titleView.setVisibility(View.VISIBLE);
		}
		
		if(editHolder.subtitleView != null) {

			editHolder.subtitleView.setHint(((LanguageField) items.get(position)).getHelpText(context));
			editHolder.subtitleView.setText(((LanguageField) items.get(position)).getData() != null && !"".equals(((LanguageField) items.get(position)).getData()) ? ((LanguageField) items.get(position)).getData() : "");
			editHolder.subtitleView.setVisibility(View.VISIBLE);
		}
		
		if(editHolder.editView != null) {

			editHolder.editView.setText("");
			editHolder.editView.setVisibility(View.GONE);
		}
		
		if(view.findViewById(R.id.divider) != null) {
			view.findViewById(R.id.divider).setVisibility(View.VISIBLE);
		}

		return view;
	}
	
	/**
	 * Used for view type 1; binds the same way as bindInfoRow, hint included.
	 */
	private View bindInfoRowNoHint(int position, View convertView, ViewGroup parent) {
		
		View view;
		EditRowHolder editHolder;
		
		if(convertView == null) {
			view = inflater.inflate(R.layout.listitem_2, parent, false);
			editHolder = new EditRowHolder();
			editHolder.titleView = (TextView) view.findViewById(R.id.field_title);
			editHolder.subtitleView = (TextView) view.findViewById(R.id.field_value);
			view.setTag(editHolder);
			
		} else {
			view = convertView;
			editHolder = (EditRowHolder) view.getTag();
		}
		
		if(editHolder.titleView != null) {

			editHolder.titleView.setTextColor(DrawableUtils.getColorCompat(context, R.color.title_text));
			editHolder.titleView.setText(HtmlText.fromHtml(LanguageField.getFieldTitle(context, ((LanguageField) items.get(position)).getViewId(), ((LanguageField) items.get(position)).isRequired())));
			editHolder.titleView.setVisibility(View.VISIBLE);
		}
		
		if(editHolder.subtitleView != null) {

			editHolder.subtitleView.setHint(((LanguageField) items.get(position)).getHelpText(context));
			editHolder.subtitleView.setText(((LanguageField) items.get(position)).getData() != null && !"".equals(((LanguageField) items.get(position)).getData()) ? ((LanguageField) items.get(position)).getData() : "");
			editHolder.subtitleView.setVisibility(View.VISIBLE);
		}
		
		if(editHolder.editView != null) {

			editHolder.editView.setText("");
			editHolder.editView.setVisibility(View.GONE);
		}
		
		if(view.findViewById(R.id.divider) != null) {
			view.findViewById(R.id.divider).setVisibility(View.VISIBLE);
		}

		return view;
	}
	
	/**
	 * Single-line text entry on listitem_11 for view type 11, backed by texts key 11. Unlike the
	 * multi-line row, it also seeds that key with the item's data when nothing is stored yet.
	 */
	private View bindTextFieldRow(int position, View convertView, ViewGroup parent) {
		
		View view;
		TextFieldRowHolder editHolder;

		if(convertView == null) {
			view = inflater.inflate(R.layout.listitem_11, parent, false);
			editHolder = new TextFieldRowHolder();
			editHolder.titleView = (TextView) view.findViewById(R.id.field_title);
			editHolder.editView = (TextView) view.findViewById(R.id.field_text);
			view.setTag(editHolder);
			
		} else {
			view = convertView;
			editHolder = (TextFieldRowHolder) view.getTag();
		}
		
		if(editHolder.titleView != null) {
	
			editHolder.titleView.setTextColor(DrawableUtils.getColorCompat(context, R.color.title_text));
			editHolder.titleView.setText(HtmlText.fromHtml(LanguageField.getFieldTitle(context, ((LanguageField) items.get(position)).getViewId(), ((LanguageField) items.get(position)).isRequired())));
			editHolder.titleView.setVisibility(View.VISIBLE);
		}
		
		if(editHolder.editView != null) {
			
			((TextView) editHolder.editView).setFilters(new InputFilter[] {new NameCharFilter()});
			
			editHolder.editView.setHint(((LanguageField) items.get(position)).getHelpText(context));
			// The visible-password variation combined with no-suggestions asks the keyboard not to
			// offer suggestions or autocorrect while the text stays readable.
			editHolder.editView.setInputType(InputType.TYPE_CLASS_TEXT |
										   InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD |
										   InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
	        
			((TextView) editHolder.editView).setLines(1);
			
			String val = "";
			if(texts != null) {
				val = (String) texts.get(11, "");
			}
			
			// Same whitespace rule as the multi-line row: a stored "   " counts as nothing stored.
			if(val != null && !"".equals(val.trim())) {
				editHolder.editView.setText(val);
			} else {
				
				if(texts != null) {
					// Seeding means getTexts holds the item's original value under key 11 even if
					// the user never types; null data is stored as "".
					texts.put(11, ((LanguageField) items.get(position)).getData() != null && !"".equals(((LanguageField) items.get(position)).getData()) ? ((LanguageField) items.get(position)).getData() : "");
				}
				
				editHolder.editView.setText(((LanguageField) items.get(position)).getData() != null && !"".equals(((LanguageField) items.get(position)).getData()) ? ((LanguageField) items.get(position)).getData() : "");
			}
			
			editHolder.editView.setVisibility(View.VISIBLE);
			
			// The previous watcher is detached first, for the same reason as in the multi-line
			// row.
			editHolder.editView.removeTextChangedListener(editHolder.textWatcher);
			// Keyed 11, matching the read and seed above, so the stored value follows the box.
			editHolder.textWatcher = new IndexedTextWatcher(11) {

				@Override
				public void afterTextChanged(Editable s) {
					
					if(texts == null) {
						return;
					}
					
					// single-line field: line breaks are not stored
					if(s.toString().contains("\n")) {
						// For example typed "ab\ncd" is stored as "abcd", while the box itself
						// still holds the line break.
						texts.put(index, s.toString().replace("\n", ""));
					} else {
						texts.put(index, s.toString());
					}
				}
				
			};
			editHolder.editView.addTextChangedListener(editHolder.textWatcher);
		}
		
		if(view.findViewById(R.id.divider) != null) {
			view.findViewById(R.id.divider).setVisibility(View.VISIBLE);
		}

		return view;
	}
	
	/**
	 * Section header on listitem_1 for view type 4: only a title, coloured with the default colour
	 * instead of the title colour the field rows use.
	 */
	private View bindHeaderRow(int position, View convertView, ViewGroup parent) {
		
		View view;
		EditRowHolder editHolder;
		
		if(convertView == null) {
			view = inflater.inflate(R.layout.listitem_1, parent, false);
			editHolder = new EditRowHolder();
			editHolder.titleView = (TextView) view.findViewById(R.id.field_title);
			view.setTag(editHolder);
			
		} else {
			view = convertView;
			editHolder = (EditRowHolder) view.getTag();
		}
	
		if(editHolder.titleView != null) {

			editHolder.titleView.setTextColor(DrawableUtils.getDefaultColor(context));
			editHolder.titleView.setText(HtmlText.fromHtml(LanguageField.getFieldTitle(context, ((LanguageField) items.get(position)).getViewId(), ((LanguageField) items.get(position)).isRequired())));
			editHolder.titleView.setVisibility(View.VISIBLE);
		}
		
		if(view.findViewById(R.id.divider) != null) {
			view.findViewById(R.id.divider).setVisibility(View.VISIBLE);
		}
		
		return view;
	}
	
	/**
	 * Used for view type 7; binds exactly as bindHeaderRow.
	 */
	private View bindHeaderRowAlt(int position, View convertView, ViewGroup parent) {
		
		View view;
		EditRowHolder editHolder;
		
		if(convertView == null) {
			view = inflater.inflate(R.layout.listitem_1, parent, false);
			editHolder = new EditRowHolder();
			editHolder.titleView = (TextView) view.findViewById(R.id.field_title);
			view.setTag(editHolder);
			
		} else {
			view = convertView;
			editHolder = (EditRowHolder) view.getTag();
		}
	
		if(editHolder.titleView != null) {

			editHolder.titleView.setTextColor(DrawableUtils.getDefaultColor(context));
			editHolder.titleView.setText(HtmlText.fromHtml(LanguageField.getFieldTitle(context, ((LanguageField) items.get(position)).getViewId(), ((LanguageField) items.get(position)).isRequired())));
			editHolder.titleView.setVisibility(View.VISIBLE);
		}
		
		if(view.findViewById(R.id.divider) != null) {
			view.findViewById(R.id.divider).setVisibility(View.VISIBLE);
		}
		
		return view;
	}
	
	/**
	 * Row for view type 0, null items and any type not listed in getView. It never reads the item,
	 * so null entries reach here without being dereferenced.
	 */
	private View bindBlankRow(int position, View convertView, ViewGroup parent) {
		
		View view;
		EditRowHolder editHolder;

		if(convertView == null) {
			view = inflater.inflate(R.layout.listitem_blank, parent, false);
			editHolder = new EditRowHolder();
			editHolder.titleView = (TextView) view.findViewById(R.id.title);
			view.setTag(editHolder);
			
		} else {
			view = convertView;
			editHolder = (EditRowHolder) view.getTag();
		}
		
		if(editHolder.titleView != null) {
	
			// The position is written, but the title is made INVISIBLE rather than GONE, so the
			// row keeps the height of a line of text while showing nothing.
			editHolder.titleView.setText(String.valueOf(position));
			editHolder.titleView.setVisibility(View.INVISIBLE);
			editHolder.titleView.setTextColor(DrawableUtils.getColorCompat(context, R.color.title_text));
		}
		
		if(editHolder.subtitleView != null) {
	
			editHolder.subtitleView.setText("");
			editHolder.subtitleView.setVisibility(View.GONE);
		}
		
		if(editHolder.editView != null) {
	
			editHolder.editView.setText("");
			editHolder.editView.setVisibility(View.GONE);
		}
		
		if(view.findViewById(R.id.divider) != null) {
			view.findViewById(R.id.divider).setVisibility(View.VISIBLE);
		}

		return view;
	}
	
	/**
	 * Used for view type 8; binds the same way as bindActionRow.
	 */
	private View bindActionRowCompact(int position, View convertView, ViewGroup parent) {
		
		View view;
		ActionRowHolder actionHolder;
		
		if(convertView == null) {
			view = inflater.inflate(R.layout.listitem_0, parent, false);
			actionHolder = new ActionRowHolder();
			actionHolder.titleView = (TextView) view.findViewById(R.id.field_title);
			actionHolder.leftButton = (TextView) view.findViewById(R.id.action_edit);
			actionHolder.rightButton = (TextView) view.findViewById(R.id.action_delete);
			view.setTag(actionHolder);
			
		} else {
			view = convertView;
			actionHolder = (ActionRowHolder) view.getTag();
		}
		
		if(actionHolder.titleView != null) {
			
			// shows "language/fluency" when both are set, else the value alone
			String title = ((LanguageField) items.get(position)).getData() != null && !"".equals(((LanguageField) items.get(position)).getData().trim()) ? ((LanguageField) items.get(position)).getData() : "";
			
			// Data that is only whitespace fails this check and falls to the else branch, which
			// shows the raw data, so "  " stays "  ".
			if(title != null && !"".equals(title) && !"".equals(((LanguageField) items.get(position)).getData().trim())
					&& ((LanguageField) items.get(position)).getLanguage() != null && ((LanguageField) items.get(position)).getLanguage().getFluencyLabel() != null 
					&& !"".equals(((LanguageField) items.get(position)).getLanguage().getFluencyLabel().trim())) {
			
				// For example language "Spanish" with fluency "Fluent" gives "Spanish/Fluent".
				title = (((LanguageField) items.get(position)).getData() != null ? ((LanguageField) items.get(position)).getData() : "") 
					+ "/" + (((LanguageField) items.get(position)).getLanguage() != null && ((LanguageField) items.get(position)).getLanguage().getFluencyLabel() != null ? ((LanguageField) items.get(position)).getLanguage().getFluencyLabel() : "");
			
			} else {
				title = ((LanguageField) items.get(position)).getData() != null ? ((LanguageField) items.get(position)).getData() : "";
			}
			
			actionHolder.titleView.setText(title);
			actionHolder.titleView.setVisibility(View.VISIBLE);
		}
	
		if(actionHolder.leftButton != null) {

			actionHolder.leftButton.setTextColor(DrawableUtils.getDefaultColor(context));
			actionHolder.leftButton.setText(ResourceHelper.readString(context, R.string.change_text));
			// The tag carries the position so the click handler reads the row the button currently
			// belongs to; the listener is replaced on every bind, so a recycled button reports its
			// new position.
			actionHolder.leftButton.setTag(Integer.valueOf(position));
			
			actionHolder.leftButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					
					// Clicks are ignored when the tag is missing or is not an Integer.
					if(v == null || v.getTag() == null || (v.getTag() instanceof Integer == false)) {
						return;
					}
					
					if(listener != null) {
						// false marks a change request; the delete button passes true for the same
						// position.
						listener.editEntry((Integer) v.getTag(), false);
					}
				}
				
			});
			
			actionHolder.leftButton.setVisibility(View.VISIBLE);
		}
		
		
	
		if(actionHolder.rightButton != null) {

			// The delete label uses a fixed ARGB colour rather than a resource, unlike the change
			// label above it.
			actionHolder.rightButton.setTextColor(0xFFCB5F61);
			actionHolder.rightButton.setText(ResourceHelper.readString(context, R.string.delete));
			actionHolder.rightButton.setTag(Integer.valueOf(position));
			
			actionHolder.rightButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					if(v == null || v.getTag() == null || (v.getTag() instanceof Integer == false)) {
						return;
					}
					
					if(listener != null) {
						listener.editEntry((Integer) v.getTag(), true);
					}
				}
				
			});
			
			actionHolder.rightButton.setVisibility(View.VISIBLE);
		}
		
		if(view.findViewById(R.id.action_separator) != null) {
			// The separator also gets a fixed ARGB colour on every bind.
			view.findViewById(R.id.action_separator).setBackgroundColor(0xFFE7F2F8);
		}
		// fully transparent background
		view.setBackgroundColor(0x00FFFFFF);
		
		return view;
	}

	/**
	 * Row for view type 5 on listitem_0: shows the entry's value, joined with its fluency label
	 * when both are non-blank, plus change and delete buttons that call the listener with this
	 * row's position.
	 */
	private View bindActionRow(int position, View convertView, ViewGroup parent) {
		
		View view;
		ActionRowHolder actionHolder;
		
		if(convertView == null) {
			view = inflater.inflate(R.layout.listitem_0, parent, false);
			actionHolder = new ActionRowHolder();
			actionHolder.titleView = (TextView) view.findViewById(R.id.field_title);
			actionHolder.leftButton = (TextView) view.findViewById(R.id.action_edit);
			actionHolder.rightButton = (TextView) view.findViewById(R.id.action_delete);
			view.setTag(actionHolder);
			
		} else {
			view = convertView;
			actionHolder = (ActionRowHolder) view.getTag();
		}
		
		if(actionHolder.titleView != null) {
			
			// shows "language/fluency" when both are set, else the value alone
			String title = ((LanguageField) items.get(position)).getData() != null && !"".equals(((LanguageField) items.get(position)).getData().trim()) ? ((LanguageField) items.get(position)).getData() : "";
			
			// Data "German" with a fluency label that is null or "  " fails this check and shows
			// just "German"; null data shows "".
			if(title != null && !"".equals(title) && !"".equals(((LanguageField) items.get(position)).getData().trim())
					&& ((LanguageField) items.get(position)).getLanguage() != null && ((LanguageField) items.get(position)).getLanguage().getFluencyLabel() != null 
					&& !"".equals(((LanguageField) items.get(position)).getLanguage().getFluencyLabel().trim())) {
			
				title = (((LanguageField) items.get(position)).getData() != null ? ((LanguageField) items.get(position)).getData() : "") 
					+ "/" + (((LanguageField) items.get(position)).getLanguage() != null && ((LanguageField) items.get(position)).getLanguage().getFluencyLabel() != null ? ((LanguageField) items.get(position)).getLanguage().getFluencyLabel() : "");
			
			} else {
				title = ((LanguageField) items.get(position)).getData() != null ? ((LanguageField) items.get(position)).getData() : "";
			}
			
			actionHolder.titleView.setText(title);
			actionHolder.titleView.setVisibility(View.VISIBLE);
		}
	
		if(actionHolder.leftButton != null) {

			// The change label takes the app default colour on each bind.
			actionHolder.leftButton.setTextColor(DrawableUtils.getDefaultColor(context));
			actionHolder.leftButton.setText(ResourceHelper.readString(context, R.string.change_text));
			actionHolder.leftButton.setTag(Integer.valueOf(position));
			
			actionHolder.leftButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					
					if(v == null || v.getTag() == null || (v.getTag() instanceof Integer == false)) {
						return;
					}
					
					if(listener != null) {
						listener.editEntry((Integer) v.getTag(), false);
					}
				}
				
			});
			
			actionHolder.leftButton.setVisibility(View.VISIBLE);
		}
		
		if(actionHolder.rightButton != null) {

			actionHolder.rightButton.setTextColor(0xFFCB5F61);
			actionHolder.rightButton.setText(ResourceHelper.readString(context, R.string.delete));
			actionHolder.rightButton.setTag(Integer.valueOf(position));
			
			actionHolder.rightButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					
					if(v == null || v.getTag() == null || (v.getTag() instanceof Integer == false)) {
						return;
					}
					
					if(listener != null) {
						listener.editEntry((Integer) v.getTag(), true);
					}
				}
				
			});
			
			actionHolder.rightButton.setVisibility(View.VISIBLE);
		}
		
		if(view.findViewById(R.id.action_separator) != null) {
			view.findViewById(R.id.action_separator).setBackgroundColor(0xFFE7F2F8);
		}
		// fully transparent background
		view.setBackgroundColor(0x00FFFFFF);
		
		return view;
	}

	/**
	 * Views of a listitem_0 action row, looked up once at inflation and reused on every rebind.
	 */
	private static class ActionRowHolder  {
		TextView titleView;
		TextView leftButton;
		TextView rightButton;
	}
	
	/**
	 * Views for listitem_1, listitem_2 and listitem_3 rows; any field a binder does not look up
	 * stays null, and every use is guarded. textWatcher is kept so the next bind of a recycled row
	 * can detach it.
	 */
	private static class EditRowHolder {
		TextView titleView;
		TextView subtitleView;
		EditText editView;
		IndexedTextWatcher textWatcher;
	}
	
	/**
	 * Views for listitem_11 rows; the input is held as a TextView, and its watcher is kept so a
	 * later bind can remove it.
	 */
	private static class TextFieldRowHolder {
		TextView titleView;
		TextView editView;
		IndexedTextWatcher textWatcher;
	}
}
