/*
 * Renders a list of EmploymentFieldList entries as form rows in a ListView, picking a layout and a
 * binder for each row from the entry's getViewId(). Rows of ids 1, 2, 3, 6, 7 and 9 show a styled
 * title and the entry's data as plain text, and null or unknown entries get a blank row. Rows of
 * ids 4, 5, 8 and 10 show an EditText. Its text comes first from the shared values SparseArray
 * under that same id, and otherwise from the entry's data. Each input row attaches an
 * IndexedTextWatcher that writes every edit back into values under its id, so callers read the
 * form's current input through getValues().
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

import java.util.ArrayList;

import app.dialog.NameCharFilter;
import app.fields.EmploymentFieldList;
import app.layout.DrawableUtils;
import app.profile2.IndexedTextWatcher;
import app.res3.ColorIds;
import app.res3.IdIds;
import app.res3.ResourceIds;
import app.res3.ResourceIds2;
import app.util2.ResourceHelper;

/**
 * Rows are recycled by the ListView. Each binder inflates a layout only when convertView is null,
 * then caches the child views in a holder stored as the view's tag, and reuses that holder on
 * later binds.
 */
public class FormAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	/**
	 * Entries are cast to EmploymentFieldList wherever they are read, and null entries are
	 * allowed. The reference is the caller's list, so clear() and replaceItems() change that list
	 * too.
	 */
	private ArrayList items;

	/**
	 * Holds the input rows' String text, keyed by view id 4, 5, 8 or 10. It may be null; input
	 * rows then show only the entry data and their edits are not kept.
	 */
	private SparseArray values;

	private Context context;

	public FormAdapter(Context context, ArrayList items, SparseArray values) {
		super();
		this.context = context;
		// The inflater is fetched once from the context and reused for every row.
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.items = items;
		this.values = values;
	}

	/**
	 * Empties items without calling notifyDataSetChanged(), so the list keeps its old rows until
	 * something notifies it, for example replaceItems().
	 */
	public void clear() {
		items.clear();
	}

	/**
	 * Returns the same instance the text watchers write into, so it reflects every edit made so
	 * far.
	 */
	public SparseArray getValues(){
		return values;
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
		// The id is only the position, so it changes when items are reordered or removed.
		return position;
	}

	/**
	 * The type is the entry's getViewId(), or 0 for a null entry. ListView requires the type to
	 * lie in 0..getViewTypeCount()-1, which is 0..10 here, so any other viewId is outside the
	 * range it recycles by.
	 */
	@Override
	public int getItemViewType(int position) {
		if(items.get(position) != null){
			return ((EmploymentFieldList)items.get(position)).getViewId();
		}else{
			return 0;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Because ListView hands back recycled views of the same type only, each binder can cast
		// the tag to its own holder class. Type 0 and any unlisted id fall through to
		// bindDefaultRow.
		switch (getItemViewType(position)) {
		case 1:
			return bindTitleRow(position, convertView, parent);
		case 2:
			return bindSubtitleRow(position, convertView, parent);
		case 3:
			return bindSummaryRow(position, convertView, parent);
		case 5:
			return bindTextFieldRow(position, convertView, parent);
		case 10:
			return bindNumberFieldRow(position, convertView, parent);
		case 4:
			return bindDescriptionFieldRow(position, convertView, parent);
		case 6:
			return bindHeaderRow(position, convertView, parent);
		case 7:
			return bindNoteRow(position, convertView, parent);
		case 9:
			return bindFooterRow(position, convertView, parent);
		case 8:
			return bindMemoFieldRow(position, convertView, parent);
		default:
			return bindDefaultRow(position, convertView, parent);
		}
	}

	@Override
	public int getViewTypeCount() {
		// Eleven types cover the ids 0 through 10 that getItemViewType can return.
		return 11;
	}

	/**
	 * Builds a blank placeholder row. Only titleView is looked up here, so the later checks for
	 * valueView and inputView find them null for holders created in this method.
	 */
	private View bindDefaultRow(int position, View convertView, ViewGroup parent) {
		TextHolder h = null;
		if (convertView == null) {
			convertView = inflater.inflate(ResourceIds.form_row_blank, parent,false);
			h = new TextHolder();
			h.titleView = (TextView)convertView.findViewById(IdIds.position_text);
			convertView.setTag(h);
		}
		else{
			h = (TextHolder)convertView.getTag();
		}

		if(h.titleView != null){
			// The position is written into the title and then made INVISIBLE rather than GONE, so
			// the view keeps its space in the layout without being seen.
			h.titleView.setText(String.valueOf(position));
			h.titleView.setVisibility(View.INVISIBLE);
			h.titleView.setTextColor(DrawableUtils.getColorCompat(context, ColorIds.form_title));
		}
		if(h.valueView != null){
			h.valueView.setText("");
			h.valueView.setVisibility(View.GONE);
		}
		if(h.inputView != null){
			h.inputView.setText("");
			h.inputView.setVisibility(View.GONE);
		}

		if(convertView.findViewById(IdIds.row_divider) != null){
			convertView.findViewById(IdIds.row_divider).setVisibility(View.VISIBLE);
		}

		return convertView;
	}

	/**
	 * Shows a read-only row: a title built from the entry's view id and required flag, with the
	 * entry's data below it.
	 */
	private View bindTitleRow(int position, View convertView, ViewGroup parent) {
		TextHolder h = null;
		if (convertView == null) {
			convertView = inflater.inflate(ResourceIds.form_row_text, parent,false);
			h = new TextHolder();
			h.titleView = (TextView)convertView.findViewById(IdIds.title_text);
			h.valueView = (TextView)convertView.findViewById(IdIds.value_text);
			convertView.setTag(h);
		}
		else{
			h = (TextHolder)convertView.getTag();
		}

		if(h.titleView != null){
			h.titleView.setTextColor(DrawableUtils.getColorCompat(context, ColorIds.form_title));
			// getTitle returns markup that Html.fromHtml turns into styled text. The colour is set
			// again on every bind because a recycled view may carry any earlier state.
			h.titleView.setText(Html.fromHtml(EmploymentFieldList.getTitle(context,((EmploymentFieldList)items.get(position)).getViewId(),((EmploymentFieldList)items.get(position)).isRequired())));
			h.titleView.setVisibility(View.VISIBLE);
		}
		if(h.valueView != null){
			// The hint is shown whenever the value text ends up empty.
			h.valueView.setHint(((EmploymentFieldList)items.get(position)).getHint(context));
			// Null and empty data both become "", so a recycled row never keeps the previous
			// entry's value.
			h.valueView.setText(((EmploymentFieldList)items.get(position)).getData() == null || "".equals(((EmploymentFieldList)items.get(position)).getData())?"":((EmploymentFieldList)items.get(position)).getData());
			h.valueView.setVisibility(View.VISIBLE);
		}

		if(convertView.findViewById(IdIds.row_divider) != null){
			convertView.findViewById(IdIds.row_divider).setVisibility(View.VISIBLE);
		}

		return convertView;
	}

	/**
	 * Binds its row exactly the same way as bindTitleRow: title, hint, data and divider.
	 */
	private View bindSubtitleRow(int position, View convertView, ViewGroup parent) {
		TextHolder h = null;
		if (convertView == null) {
			convertView = inflater.inflate(ResourceIds.form_row_text, parent,false);
			h = new TextHolder();
			h.titleView = (TextView)convertView.findViewById(IdIds.title_text);
			h.valueView = (TextView)convertView.findViewById(IdIds.value_text);
			convertView.setTag(h);
		}
		else{
			h = (TextHolder)convertView.getTag();
		}

		if(h.titleView != null){
			h.titleView.setTextColor(DrawableUtils.getColorCompat(context, ColorIds.form_title));
			h.titleView.setText(Html.fromHtml(EmploymentFieldList.getTitle(context,((EmploymentFieldList)items.get(position)).getViewId(),((EmploymentFieldList)items.get(position)).isRequired())));
			h.titleView.setVisibility(View.VISIBLE);
		}
		if(h.valueView != null){
			h.valueView.setHint(((EmploymentFieldList)items.get(position)).getHint(context));
			h.valueView.setText(((EmploymentFieldList)items.get(position)).getData() == null || "".equals(((EmploymentFieldList)items.get(position)).getData())?"":((EmploymentFieldList)items.get(position)).getData());
			h.valueView.setVisibility(View.VISIBLE);
		}

		if(convertView.findViewById(IdIds.row_divider) != null){
			convertView.findViewById(IdIds.row_divider).setVisibility(View.VISIBLE);
		}

		return convertView;
	}

	/**
	 * Binds its row exactly the same way as bindTitleRow.
	 */
	private View bindSummaryRow(int position, View convertView, ViewGroup parent) {
		TextHolder h = null;
		if (convertView == null) {
			convertView = inflater.inflate(ResourceIds.form_row_text, parent,false);
			h = new TextHolder();
			h.titleView = (TextView)convertView.findViewById(IdIds.title_text);
			h.valueView = (TextView)convertView.findViewById(IdIds.value_text);
			convertView.setTag(h);
		}
		else{
			h = (TextHolder)convertView.getTag();
		}
		if(h.titleView != null){
			h.titleView.setTextColor(DrawableUtils.getColorCompat(context, ColorIds.form_title));
			h.titleView.setText(Html.fromHtml(EmploymentFieldList.getTitle(context,((EmploymentFieldList)items.get(position)).getViewId(),((EmploymentFieldList)items.get(position)).isRequired())));
			h.titleView.setVisibility(View.VISIBLE);
		}
		if(h.valueView != null){
			h.valueView.setHint(((EmploymentFieldList)items.get(position)).getHint(context));
			h.valueView.setText(((EmploymentFieldList)items.get(position)).getData() == null || "".equals(((EmploymentFieldList)items.get(position)).getData())?"":((EmploymentFieldList)items.get(position)).getData());
			h.valueView.setVisibility(View.VISIBLE);
		}

		if(convertView.findViewById(IdIds.row_divider) != null){
			convertView.findViewById(IdIds.row_divider).setVisibility(View.VISIBLE);
		}

		return convertView;
	}

	/**
	 * Binds its row exactly the same way as bindTitleRow.
	 */
	private View bindNoteRow(int position, View convertView, ViewGroup parent) {
		TextHolder h = null;
		if (convertView == null) {
			convertView = inflater.inflate(ResourceIds.form_row_text, parent,false);
			h = new TextHolder();
			h.titleView = (TextView)convertView.findViewById(IdIds.title_text);
			h.valueView = (TextView)convertView.findViewById(IdIds.value_text);
			convertView.setTag(h);
		}
		else{
			h = (TextHolder)convertView.getTag();
		}
		if(h.titleView != null){
			h.titleView.setTextColor(DrawableUtils.getColorCompat(context, ColorIds.form_title));
			h.titleView.setText(Html.fromHtml(EmploymentFieldList.getTitle(context,((EmploymentFieldList)items.get(position)).getViewId(),((EmploymentFieldList)items.get(position)).isRequired())));
			h.titleView.setVisibility(View.VISIBLE);
		}
		if(h.valueView != null){
			h.valueView.setHint(((EmploymentFieldList)items.get(position)).getHint(context));
			h.valueView.setText(((EmploymentFieldList)items.get(position)).getData() == null || "".equals(((EmploymentFieldList)items.get(position)).getData())?"":((EmploymentFieldList)items.get(position)).getData());
			h.valueView.setVisibility(View.VISIBLE);
		}

		if(convertView.findViewById(IdIds.row_divider) != null){
			convertView.findViewById(IdIds.row_divider).setVisibility(View.VISIBLE);
		}

		return convertView;
	}

	/**
	 * Shows an editable row whose text is kept in values under key 5.
	 */
	private View bindTextFieldRow(int position, View convertView, ViewGroup parent) {
		EditHolder h = null;
		if (convertView == null) {
			convertView = inflater.inflate(ResourceIds.form_row_input, parent,false);
			h = new EditHolder();
			h.titleView = (TextView)convertView.findViewById(IdIds.title_text);
			h.inputView = (EditText)convertView.findViewById(IdIds.input_edit);
			convertView.setTag(h);
		}
		else{
			h = (EditHolder)convertView.getTag();
		}
		if(h.titleView != null){
			h.titleView.setTextColor(DrawableUtils.getColorCompat(context, ColorIds.form_title));
			h.titleView.setText(Html.fromHtml(EmploymentFieldList.getTitle(context,((EmploymentFieldList)items.get(position)).getViewId(),((EmploymentFieldList)items.get(position)).isRequired())));
			h.titleView.setVisibility(View.VISIBLE);
		}
		if(h.inputView != null){
			// Replaces any filters set on this EditText before, leaving NameCharFilter as the only
			// one.
			h.inputView.setFilters(new InputFilter[] { new NameCharFilter()});
			h.inputView.setHint(((EmploymentFieldList)items.get(position)).getHint(context));
			// The visible-password variation, together with the no-suggestions flag, keeps the
			// text shown plainly while the keyboard offers no suggestions.
			h.inputView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
			h.inputView.setLines(1);
			// The previous watcher must come off before setText. Otherwise loading the text would
			// fire it, and watchers would pile up on a recycled EditText, each one writing on
			// every keystroke.
			if(h.watcher != null){h.inputView.removeTextChangedListener(h.watcher);}
			if(values != null){
				// The value stored in values wins over the entry data. A missing key gives "", and
				// a value of only spaces counts as empty. For example, if values has 5 → "  " and
				// the data is "abc", the row shows "abc", while values keeps "  " until the user
				// edits.
				String work = (String)values.get(5,"");
				if(work != null && !"".equals(work.trim())){
					h.inputView.setText(work);
				}else{
					h.inputView.setText(((EmploymentFieldList)items.get(position)).getData() == null || "".equals(((EmploymentFieldList)items.get(position)).getData())?"":((EmploymentFieldList)items.get(position)).getData());
				}
			}else{
				h.inputView.setText(((EmploymentFieldList)items.get(position)).getData() == null || "".equals(((EmploymentFieldList)items.get(position)).getData())?"":((EmploymentFieldList)items.get(position)).getData());
			}
			// The new watcher is attached only after the text is set, so loading does not write
			// back. Each edit is stored under the watcher's index with newlines removed: "ab\ncd"
			// is stored as "abcd".
			h.inputView.addTextChangedListener(h.watcher = new IndexedTextWatcher(5) {
				@Override
				public void afterTextChanged(Editable s) {
					// With no values map there is nowhere to keep the edit, so it is dropped.
					if(values == null){return;}
					if(s.toString().contains("\n")){
						values.put(index, s.toString().replace("\n", ""));
					}else{
						values.put(index, s.toString());
					}
				}
			});
			h.inputView.setVisibility(View.VISIBLE);
		}

		if(convertView.findViewById(IdIds.row_divider) != null){
			convertView.findViewById(IdIds.row_divider).setVisibility(View.VISIBLE);
		}

		return convertView;
	}

	/**
	 * Binds the key-4 input row. It uses a layout with an extra note line, which is filled from a
	 * string resource on every bind.
	 */
	private View bindDescriptionFieldRow(int position, View convertView, ViewGroup parent) {
		EditHolder h = null;
		if (convertView == null) {
			convertView = inflater.inflate(ResourceIds.form_row_input_note, parent,false);
			h = new EditHolder();
			h.titleView = (TextView)convertView.findViewById(IdIds.title_text);
			h.inputView = (EditText)convertView.findViewById(IdIds.input_edit);
			convertView.setTag(h);
		}
		else{
			h = (EditHolder)convertView.getTag();
		}

		// The note view is optional in the layout, so it is written only if it exists.
		if(convertView.findViewById(IdIds.note_text) != null){
			((TextView)convertView.findViewById(IdIds.note_text)).setText(ResourceHelper.readString(context, ResourceIds2.input_note));
		}

		if(h.titleView != null){
			h.titleView.setTextColor(DrawableUtils.getColorCompat(context, ColorIds.form_title));
			h.titleView.setText(Html.fromHtml(EmploymentFieldList.getTitle(context,((EmploymentFieldList)items.get(position)).getViewId(),((EmploymentFieldList)items.get(position)).isRequired())));
			h.titleView.setVisibility(View.VISIBLE);
		}
		if(h.inputView != null){
			h.inputView.setFilters(new InputFilter[] { new NameCharFilter()});
			h.inputView.setHint(((EmploymentFieldList)items.get(position)).getHint(context));
			h.inputView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
			h.inputView.setLines(1);
			if(h.watcher != null){h.inputView.removeTextChangedListener(h.watcher);}
			if(values != null){
				// Same rule as the other input rows: a stored non-blank value is shown before the
				// entry data.
				String work = (String)values.get(4,"");
				if(work != null && !"".equals(work.trim())){
					h.inputView.setText(work);
				}else{
					// Unlike the other input rows, a blank or missing value is seeded with the
					// entry data. getValues() then reports that data for key 4 even before the
					// user types anything.
					values.put(4, ((EmploymentFieldList)items.get(position)).getData() == null || "".equals(((EmploymentFieldList)items.get(position)).getData())?"":((EmploymentFieldList)items.get(position)).getData());
					h.inputView.setText(((EmploymentFieldList)items.get(position)).getData() == null || "".equals(((EmploymentFieldList)items.get(position)).getData())?"":((EmploymentFieldList)items.get(position)).getData());
				}
			}else{
				h.inputView.setText(((EmploymentFieldList)items.get(position)).getData() == null || "".equals(((EmploymentFieldList)items.get(position)).getData())?"":((EmploymentFieldList)items.get(position)).getData());
			}
			// The watcher stores edits under key 4 with newlines removed, and goes on after the
			// text is set so that loading does not trigger it.
			h.inputView.addTextChangedListener(h.watcher = new IndexedTextWatcher(4) {
				@Override
				public void afterTextChanged(Editable s) {
					if(values == null){return;}
					if(s.toString().contains("\n")){
						values.put(index, s.toString().replace("\n", ""));
					}else{
						values.put(index, s.toString());
					}
				}
			});
			h.inputView.setVisibility(View.VISIBLE);
		}

		if(convertView.findViewById(IdIds.row_divider) != null){
			convertView.findViewById(IdIds.row_divider).setVisibility(View.VISIBLE);
		}

		return convertView;
	}

	/**
	 * Binds the key-10 numeric row, which uses the same layout as the text row but with a length
	 * cap and a number keypad.
	 */
	private View bindNumberFieldRow(int position, View convertView, ViewGroup parent) {
		EditHolder h = null;
		if (convertView == null) {
			convertView = inflater.inflate(ResourceIds.form_row_input, parent,false);
			h = new EditHolder();
			h.titleView = (TextView)convertView.findViewById(IdIds.title_text);
			h.inputView = (EditText)convertView.findViewById(IdIds.input_edit);
			convertView.setTag(h);
		}
		else{
			h = (EditHolder)convertView.getTag();
		}
		if(h.titleView != null){
			h.titleView.setTextColor(DrawableUtils.getColorCompat(context, ColorIds.form_title));
			h.titleView.setText(Html.fromHtml(EmploymentFieldList.getTitle(context,((EmploymentFieldList)items.get(position)).getViewId(),((EmploymentFieldList)items.get(position)).isRequired())));
			h.titleView.setVisibility(View.VISIBLE);
		}
		if(h.inputView != null){
			// LengthFilter(3) runs first and caps the text at three characters. TextView filters
			// also apply to setText, so a stored value such as "1234" is shown as "123".
			h.inputView.setFilters(new InputFilter[] { new InputFilter.LengthFilter(3),new NameCharFilter()});
			h.inputView.setHint(((EmploymentFieldList)items.get(position)).getHint(context));
			// TYPE_CLASS_NUMBER brings up a numeric keyboard. It replaces the text input flags
			// used by the other input rows.
			h.inputView.setInputType(InputType.TYPE_CLASS_NUMBER);
			h.inputView.setLines(1);
			if(h.watcher != null){h.inputView.removeTextChangedListener(h.watcher);}
			if(values != null){
				// A stored non-blank value under key 10 is shown first; otherwise the entry data
				// is shown.
				String work = (String)values.get(10,"");
				if(work != null && !"".equals(work.trim())){
					h.inputView.setText(work);
				}else{
					h.inputView.setText(((EmploymentFieldList)items.get(position)).getData() == null || "".equals(((EmploymentFieldList)items.get(position)).getData())?"":((EmploymentFieldList)items.get(position)).getData());
				}
			}else{
				h.inputView.setText(((EmploymentFieldList)items.get(position)).getData() == null || "".equals(((EmploymentFieldList)items.get(position)).getData())?"":((EmploymentFieldList)items.get(position)).getData());
			}
			// Typed digits are stored under key 10 as the full current text, so clearing the field
			// stores "".
			h.inputView.addTextChangedListener(h.watcher = new IndexedTextWatcher(10) {
				@Override
				public void afterTextChanged(Editable s) {
					if(values == null){return;}
					if(s.toString().contains("\n")){
						values.put(index, s.toString().replace("\n", ""));
					}else{
						values.put(index, s.toString());
					}
				}
			});
			h.inputView.setVisibility(View.VISIBLE);
		}

		if(convertView.findViewById(IdIds.row_divider) != null){
			convertView.findViewById(IdIds.row_divider).setVisibility(View.VISIBLE);
		}

		return convertView;
	}

	/**
	 * Binds its row exactly the same way as bindTitleRow.
	 */
	private View bindHeaderRow(int position, View convertView, ViewGroup parent) {
		TextHolder h = null;
		if (convertView == null) {
			convertView = inflater.inflate(ResourceIds.form_row_text, parent,false);
			h = new TextHolder();
			h.titleView = (TextView)convertView.findViewById(IdIds.title_text);
			h.valueView = (TextView)convertView.findViewById(IdIds.value_text);
			convertView.setTag(h);
		}
		else{
			h = (TextHolder)convertView.getTag();
		}
		if(h.titleView != null){
			h.titleView.setTextColor(DrawableUtils.getColorCompat(context, ColorIds.form_title));
			h.titleView.setText(Html.fromHtml(EmploymentFieldList.getTitle(context, ((EmploymentFieldList)items.get(position)).getViewId(),((EmploymentFieldList)items.get(position)).isRequired())));
			h.titleView.setVisibility(View.VISIBLE);
		}
		if(h.valueView != null){
			h.valueView.setHint(((EmploymentFieldList)items.get(position)).getHint(context));
			h.valueView.setText(((EmploymentFieldList)items.get(position)).getData() == null || "".equals(((EmploymentFieldList)items.get(position)).getData())?"":((EmploymentFieldList)items.get(position)).getData());
			h.valueView.setVisibility(View.VISIBLE);
		}

		if(convertView.findViewById(IdIds.row_divider) != null){
			convertView.findViewById(IdIds.row_divider).setVisibility(View.VISIBLE);
		}

		return convertView;
	}

	/**
	 * Binds its row exactly the same way as bindTitleRow.
	 */
	private View bindFooterRow(int position, View convertView, ViewGroup parent) {
		TextHolder h = null;
		if (convertView == null) {
			convertView = inflater.inflate(ResourceIds.form_row_text, parent,false);
			h = new TextHolder();
			h.titleView = (TextView)convertView.findViewById(IdIds.title_text);
			h.valueView = (TextView)convertView.findViewById(IdIds.value_text);
			convertView.setTag(h);
		}
		else{
			h = (TextHolder)convertView.getTag();
		}
		if(h.titleView != null){
			h.titleView.setTextColor(DrawableUtils.getColorCompat(context, ColorIds.form_title));
			h.titleView.setText(Html.fromHtml(EmploymentFieldList.getTitle(context, ((EmploymentFieldList)items.get(position)).getViewId(),((EmploymentFieldList)items.get(position)).isRequired())));
			h.titleView.setVisibility(View.VISIBLE);
		}
		if(h.valueView != null){
			h.valueView.setHint(((EmploymentFieldList)items.get(position)).getHint(context));
			h.valueView.setText(((EmploymentFieldList)items.get(position)).getData() == null || "".equals(((EmploymentFieldList)items.get(position)).getData())?"":((EmploymentFieldList)items.get(position)).getData());
			h.valueView.setVisibility(View.VISIBLE);
		}

		if(convertView.findViewById(IdIds.row_divider) != null){
			convertView.findViewById(IdIds.row_divider).setVisibility(View.VISIBLE);
		}

		return convertView;
	}

	/**
	 * Binds the key-8 input row. It uses the same layout, filter, input type and load-then-watch
	 * order as bindTextFieldRow.
	 */
	private View bindMemoFieldRow(int position, View convertView, ViewGroup parent) {
		EditHolder h = null;
		if (convertView == null) {
			convertView = inflater.inflate(ResourceIds.form_row_input, parent,false);
			h = new EditHolder();
			h.titleView = (TextView)convertView.findViewById(IdIds.title_text);
			h.inputView = (EditText)convertView.findViewById(IdIds.input_edit);
			convertView.setTag(h);
		}
		else{
			h = (EditHolder)convertView.getTag();
		}
		if(h.titleView != null){
			h.titleView.setTextColor(DrawableUtils.getColorCompat(context, ColorIds.form_title));
			h.titleView.setText(Html.fromHtml(EmploymentFieldList.getTitle(context, ((EmploymentFieldList)items.get(position)).getViewId(),((EmploymentFieldList)items.get(position)).isRequired())));
			h.titleView.setVisibility(View.VISIBLE);
		}
		if(h.inputView != null){
			h.inputView.setFilters(new InputFilter[] { new NameCharFilter()});
			h.inputView.setHint(((EmploymentFieldList)items.get(position)).getHint(context));
			h.inputView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
			h.inputView.setLines(1);
			if(h.watcher != null){h.inputView.removeTextChangedListener(h.watcher);}
			if(values != null){
				// A stored non-blank value under key 8 is shown before the entry data.
				String work = (String)values.get(8,"");
				if(work != null && !"".equals(work.trim())){
					h.inputView.setText(work);
				}else{
					h.inputView.setText(((EmploymentFieldList)items.get(position)).getData() == null || "".equals(((EmploymentFieldList)items.get(position)).getData())?"":((EmploymentFieldList)items.get(position)).getData());
				}
			}else{
				h.inputView.setText(((EmploymentFieldList)items.get(position)).getData() == null || "".equals(((EmploymentFieldList)items.get(position)).getData())?"":((EmploymentFieldList)items.get(position)).getData());
			}
			// Edits are stored under key 8 with newlines removed. The old watcher was removed
			// above, so only this one stays on the recycled EditText.
			h.inputView.addTextChangedListener(h.watcher = new IndexedTextWatcher(8) {
				@Override
				public void afterTextChanged(Editable s) {
					if(values == null){return;}
					if(s.toString().contains("\n")){
						values.put(index, s.toString().replace("\n", ""));
					}else{
						values.put(index, s.toString());
					}
				}
			});
			h.inputView.setVisibility(View.VISIBLE);
		}

		if(convertView.findViewById(IdIds.row_divider) != null){
			convertView.findViewById(IdIds.row_divider).setVisibility(View.VISIBLE);
		}

		return convertView;
	}

	/**
	 * With init true, the new entries replace the current ones; with false, they are appended.
	 * values is left as it is, so text already typed survives a reload. A null othersItems makes
	 * addAll throw.
	 */
	public void replaceItems(boolean init, ArrayList othersItems) {
        if(init){
        	items.clear();
        }
        items.addAll(othersItems);
		// Tells the ListView to requery getCount and rebind the visible rows.
		notifyDataSetChanged();
	}

	/**
	 * Caches the child views of text and blank rows. A field stays null when the layout lacks that
	 * id or the binder does not look it up, which is why every use is null-checked.
	 */
	private static class TextHolder {
		TextView titleView;
		TextView valueView;
		EditText inputView;
	}

	private static class EditHolder {
		TextView titleView;
		EditText inputView;
		/**
		 * Kept in the holder so the next bind of this recycled view can remove it before setting
		 * new text.
		 */
		IndexedTextWatcher watcher;
	}
}
