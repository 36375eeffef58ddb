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

import app.dialog.NameCharFilter;
import app.fields.EducationField;
import app.profile2.FormValidator;
import app.profile2.IndexedTextWatcher;
import app.res3.AppResources;
import app.util2.DebugLogger;

import java.util.ArrayList;

/**
 * Adapter that binds EducationField rows (view ids determine row layout) into ListView views.
 *
 * <p>It also keeps an optional sparse array of current field values, keyed by view id.</p>
 */
public class SearchResultAdapter extends BaseAdapter {
		
	/** Context used to inflate views and access label helpers */
	private Context context;
		
	/** LayoutInflater for creating row views */
	private LayoutInflater inflater;
	
	/** Backing list of EducationField model objects to render */
	private ArrayList items;
		
	/** Optional SparseArray storing the current in-UI value for each field view id */
	private SparseArray values;

	/**
	 * Create an adapter for the given items and optional current values map.
	 *
	 * @param context activity context
	 * @param items list of EducationField models
	 * @param values optional sparse array used to hold temporary field values
	 */    
	public SearchResultAdapter(Context context, ArrayList items, SparseArray values) {
		this.context = context;
		// The inflater is taken once from the context given here and reused by every bind method.
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);     
		this.items = items;
		// values may be null. Every read and write of it is guarded, and edit rows then fall back
		// to the model's data.
		this.values = values;
	}

	/**
	 * Bind a placeholder text row (used for unknown view ids).
	 */
	private View bindPlaceholder(int position, View convertView, ViewGroup parent) {
		TextHolder holder = null;
		View row = null;
		
        if (convertView == null) {
            holder = new TextHolder();
            row = inflater.inflate(AppResources.IdIds.textRow, parent, false);
            holder.title = (TextView)row.findViewById(AppResources.ResourceIds.rowLabel);
            holder.value = (TextView)row.findViewById(AppResources.ResourceIds.rowValue);
            row.setTag(holder);
        } else {
            // The cast relies on the row having been built by this method or by another textRow
            // binder, since all of them tag the row with a TextHolder.
            holder = (TextHolder)convertView.getTag();
            row = convertView;
        }

        if (holder.title != null) {
        	// The position is written but hidden, so the row takes up space without showing
        	// anything.
        	holder.title.setText(String.valueOf(position));
        	holder.title.setVisibility(View.INVISIBLE);
        }
        
        if (holder.value != null) {
        	// The text is cleared because a recycled row may still show another row's value.
        	holder.value.setText("");
        	holder.value.setVisibility(View.INVISIBLE);
        }
        
		return row;
	}

	/**
	 * Bind a date field row (key 5) and format stored dates for display.
	 */
	private View bindDateField(int position, View convertView, ViewGroup parent) {
		TextHolder holder = null;
		View row = null;
		
        if (convertView == null) {
            holder = new TextHolder();
            row = inflater.inflate(AppResources.IdIds.textRow, parent, false);
            holder.title = (TextView)row.findViewById(AppResources.ResourceIds.rowLabel);
            holder.value = (TextView)row.findViewById(AppResources.ResourceIds.rowValue);
            row.setTag(holder);
        } else {
            holder = (TextHolder)convertView.getTag();
            row = convertView;
        }

        if (holder.title != null) {    	
        	// getRequiredLabel returns markup, so it goes through Html.fromHtml rather than being
        	// set as plain text.
        	holder.title.setText(Html.fromHtml(EducationField.getRequiredLabel(context, ((EducationField)items.get(position)).getViewId(), ((EducationField)items.get(position)).isRequired())));
        } 

        if (holder.value != null) {
        	
        	holder.value.setHint(((EducationField)items.get(position)).getLabel(context));
        	
        	// keep the raw stored date as the tag
        	holder.value.setTag(((EducationField)items.get(position)).getData() != null ? ((EducationField)items.get(position)).getData() : "");
        	// get either the saved data to display, or if null display empty string
        	String dateVal = ((EducationField)items.get(position)).getData() != null ? ((EducationField)items.get(position)).getData() : "";
        	
        	// Only values containing "T00:00:00" are reformatted. Any other non-empty value is
        	// shown exactly as stored. For example, "2020-01-31T00:00:00" goes through
        	// FormValidator.formatDate, while "2020-01-31" is shown unchanged.
        	if (!"".equals(dateVal) && dateVal.contains("T00:00:00")) {
        		// ISO date string: convert it to a display format
        		dateVal = FormValidator.formatDate(dateVal);
        	}

        	holder.value.setText(dateVal);
        	
        	if (values != null) {
            	// The raw stored value goes into the values array, not the formatted text, under
            	// the fixed key 5. The key is the view id, not the position, so all rows with view
            	// id 5 share one slot and the last one bound wins. Every bind overwrites the slot
            	// with the model's data.
            	values.put(5, ((EducationField)items.get(position)).getData() != null ? ((EducationField)items.get(position)).getData() : "");    		
        	}
        }		
		
		return row;
	}

	/**
	 * Bind a date field row (key 6) and format stored dates for display.
	 */
	private View bindDateSecondField(int position, View convertView, ViewGroup parent) {
		TextHolder holder = null;
		View row = null;
		
        if (convertView == null) {
            holder = new TextHolder();
            row = inflater.inflate(AppResources.IdIds.textRow, parent, false);
            holder.title = (TextView)row.findViewById(AppResources.ResourceIds.rowLabel);
            holder.value = (TextView)row.findViewById(AppResources.ResourceIds.rowValue);
            row.setTag(holder);
        } else {
            holder = (TextHolder)convertView.getTag();
            row = convertView;
        }

        if (holder.title != null) {    	
        	holder.title.setText(Html.fromHtml(EducationField.getRequiredLabel(context, ((EducationField)items.get(position)).getViewId(), ((EducationField)items.get(position)).isRequired())));
        } 

        if (holder.value != null) {
        	
        	holder.value.setHint(((EducationField)items.get(position)).getLabel(context));
        	
        	// keep the raw stored date as the tag
        	holder.value.setTag(((EducationField)items.get(position)).getData() != null ? ((EducationField)items.get(position)).getData() : "");
        	// get either the saved data to display, or if null display empty string
        	String dateVal = ((EducationField)items.get(position)).getData() != null ? ((EducationField)items.get(position)).getData() : "";
        	
        	if (!"".equals(dateVal) && dateVal.contains("T00:00:00")) {
        		// ISO date string: convert it to a display format
        		dateVal = FormValidator.formatDate(dateVal);
        	}

        	holder.value.setText(dateVal);
        	
        	if (values != null) {
            	// Same as the key 5 date row, but stored under key 6.
            	values.put(6, ((EducationField)items.get(position)).getData() != null ? ((EducationField)items.get(position)).getData() : "");    		
        	}
        }		
		return row;
	}

	/**
	 * Bind a field that shows a text value and tags it with the field's string id.
	 */
	private View bindTaggedTextField(int position, View convertView, ViewGroup parent) {
		TextHolder holder = null;
		View row = null;
		
        if (convertView == null) {
            holder = new TextHolder();
            row = inflater.inflate(AppResources.IdIds.textRow, parent, false);
            holder.title = (TextView)row.findViewById(AppResources.ResourceIds.rowLabel);
            holder.value = (TextView)row.findViewById(AppResources.ResourceIds.rowValue);
            row.setTag(holder);
        } else {
            holder = (TextHolder)convertView.getTag();
            row = convertView;
        }

        if (holder.title != null) {    	
        	holder.title.setText(Html.fromHtml(EducationField.getRequiredLabel(context, ((EducationField)items.get(position)).getViewId(), ((EducationField)items.get(position)).isRequired())));
        } 

        if (holder.value != null) {
        	
        	holder.value.setHint(((EducationField)items.get(position)).getLabel(context));
        	
        	holder.value.setText(((EducationField)items.get(position)).getData() != null ? ((EducationField)items.get(position)).getData() : "");

        	if (values != null) {
            	// A display row rewrites slot 10 from the model each time it is bound.
            	values.put(10, ((EducationField)items.get(position)).getData() != null ? ((EducationField)items.get(position)).getData() : "");    		
        	}
        	
        	// Here the tag holds the field's string id, not its data, unlike the date rows.
        	holder.value.setTag(((EducationField)items.get(position)).getStrId());
        }		
		return row;
	}

	/**
	 * Bind a date field row (key 8) and format stored dates for display.
	 */
	private View bindDateThirdField(int position, View convertView, ViewGroup parent) {
		TextHolder holder = null;
		View row = null;
		
        if (convertView == null) {
            holder = new TextHolder();
            row = inflater.inflate(AppResources.IdIds.textRow, parent, false);
            holder.title = (TextView)row.findViewById(AppResources.ResourceIds.rowLabel);
            holder.value = (TextView)row.findViewById(AppResources.ResourceIds.rowValue);
            row.setTag(holder);
        } else {
            holder = (TextHolder)convertView.getTag();
            row = convertView;
        }

        if (holder.title != null) {    	
        	holder.title.setText(Html.fromHtml(EducationField.getRequiredLabel(context, ((EducationField)items.get(position)).getViewId(), ((EducationField)items.get(position)).isRequired())));
        } 

        if (holder.value != null) {
        	
        	holder.value.setHint(((EducationField)items.get(position)).getLabel(context));
        	
        	// keep the raw stored date as the tag
        	holder.value.setTag(((EducationField)items.get(position)).getData() != null ? ((EducationField)items.get(position)).getData() : "");
        	// get either the saved data to display, or if null display empty string
        	String dateVal = ((EducationField)items.get(position)).getData() != null ? ((EducationField)items.get(position)).getData() : "";
        	
        	if (!"".equals(dateVal) && dateVal.contains("T00:00:00")) {
        		// ISO date string: convert it to a display format
        		dateVal = FormValidator.formatDate(dateVal);
        	}

        	holder.value.setText(dateVal);
        	
        	if (values != null) {
            	// Same as the key 5 date row, but stored under key 8.
            	values.put(8, ((EducationField)items.get(position)).getData() != null ? ((EducationField)items.get(position)).getData() : "");    		
        	}
        }		
		
		return row;
	}

	/**
	 * Bind a date field row (key 7) and format stored dates for display.
	 */
	private View bindDateFourthField(int position, View convertView, ViewGroup parent) {
		TextHolder holder = null;
		View row = null;
		
        if (convertView == null) {
            holder = new TextHolder();
            row = inflater.inflate(AppResources.IdIds.textRow, parent, false);
            holder.title = (TextView)row.findViewById(AppResources.ResourceIds.rowLabel);
            holder.value = (TextView)row.findViewById(AppResources.ResourceIds.rowValue);
            row.setTag(holder);
        } else {
            holder = (TextHolder)convertView.getTag();
            row = convertView;
        }

        if (holder.title != null) {    	
        	holder.title.setText(Html.fromHtml(EducationField.getRequiredLabel(context, ((EducationField)items.get(position)).getViewId(), ((EducationField)items.get(position)).isRequired())));
        } 

        if (holder.value != null) {
        	
        	holder.value.setHint(((EducationField)items.get(position)).getLabel(context));
        	
        	// keep the raw stored date as the tag
        	holder.value.setTag(((EducationField)items.get(position)).getData() != null ? ((EducationField)items.get(position)).getData() : "");
        	// get either the saved data to display, or if null display empty string
        	String dateVal = ((EducationField)items.get(position)).getData() != null ? ((EducationField)items.get(position)).getData() : "";
        	
        	if (!"".equals(dateVal) && dateVal.contains("T00:00:00")) {
        		// ISO date string: convert it to a display format
        		dateVal = FormValidator.formatDate(dateVal);
        	}

        	holder.value.setText(dateVal);
        	
        	if (values != null) {
            	// Same as the key 5 date row, but stored under key 7.
            	values.put(7, ((EducationField)items.get(position)).getData() != null ? ((EducationField)items.get(position)).getData() : "");    		
        	}
        }		
		return row;
	}

	/**
	 * Bind a numeric edit field limited to three characters and wire a text watcher
	 * to keep the value sparse array updated (key 9).
	 */
	private View bindLimitedEditField(final int position, View convertView, ViewGroup parent) {
		EditHolder holder = null;
		View row = null;
		
        if (convertView == null) {
            holder = new EditHolder();
            row = inflater.inflate(AppResources.IdIds.editRow, parent, false);
            holder.label = (TextView)row.findViewById(AppResources.ResourceIds.rowLabel);
            holder.editor = (EditText)row.findViewById(AppResources.ResourceIds.rowInput);
            row.setTag(holder);
        } else {
            // The cast relies on the row having been built by an editRow binder, since all of them
            // tag the row with an EditHolder.
            holder = (EditHolder)convertView.getTag();
            row = convertView;
        }

        if (holder.label != null) {    	
        	holder.label.setText(Html.fromHtml(EducationField.getRequiredLabel(context, ((EducationField)items.get(position)).getViewId(), ((EducationField)items.get(position)).isRequired())));
        } 

        if (holder.editor != null) {
        	
        	// setFilters replaces the whole filter list on every bind. Input is capped at 3
        	// characters and also passes through NameCharFilter.
        	holder.editor.setFilters(new InputFilter[] { new InputFilter.LengthFilter(3), new NameCharFilter() });
        	holder.editor.setHint(((EducationField)items.get(position)).getLabel(context));
        	// With TYPE_CLASS_NUMBER the keyboard offers digits only. The length filter still
        	// applies to anything pasted or set in code.
        	holder.editor.setInputType(InputType.TYPE_CLASS_NUMBER);

        	holder.editor.setLines(1);
        	holder.editor.setEms(2);
        	
        	
        	holder.editor.removeTextChangedListener(holder.watcher);
        	// try to look for existing changes
        	if (values != null) {
        		// The values array is read before the model. A value the user has already typed
        		// under key 9 takes priority over the field's stored data.
        		String saved = (String)values.get(9, "");
        		// A saved value that is blank or only whitespace counts as "no change", so the
        		// model's data is shown instead.
        		if (saved == null || "".equals(saved.trim())) {
        			// no changes, set the default value
        			holder.editor.setText((((EducationField)items.get(position)).getData() != null && !"".equals(((EducationField)items.get(position)).getData())) ? ((EducationField)items.get(position)).getData() : "");	
        		} else {
        			// we have a value, use it
        			holder.editor.setText(saved);
        		}
        	} else {
        		// no changes, set the default value
    			holder.editor.setText((((EducationField)items.get(position)).getData() != null && !"".equals(((EducationField)items.get(position)).getData())) ? ((EducationField)items.get(position)).getData() : "");
        	}
        	
        	// The listener is added after setText, so this bind's own setText does not pass
        	// through this watcher.
        	holder.editor.addTextChangedListener(holder.watcher = new IndexedTextWatcher(9) {
				@Override
				public void afterTextChanged(Editable s) {					
					// When the adapter was built without a values array, edits are not recorded
					// anywhere.
					if (values == null) return;


					// Line breaks are removed before the text is stored. For example, "12\n" is
					// saved as "12". The EditText itself still shows the original text.
					if (s.toString().contains("\n")) {
						values.put(index, s.toString().replace("\n", ""));
					} else {
						values.put(index, s.toString());
					}
				}
        	});        	
        }		
		return row;
	}

	/**
	 * Bind a single-line text edit field (key 3) and attach a text watcher.
	 */
	private View bindNumericEditField(int position, View convertView, ViewGroup parent) {
		EditHolder holder = null;
		View row = null;
		
		if (convertView == null) {
            holder = new EditHolder();
            row = inflater.inflate(AppResources.IdIds.editRow, parent, false);
            holder.label = (TextView)row.findViewById(AppResources.ResourceIds.rowLabel);
            holder.editor = (EditText)row.findViewById(AppResources.ResourceIds.rowInput);
            row.setTag(holder);
        } else {
            holder = (EditHolder)convertView.getTag();
            row = convertView;
        }

        if (holder.label != null) {    	
        	holder.label.setText(Html.fromHtml(EducationField.getRequiredLabel(context, ((EducationField)items.get(position)).getViewId(), ((EducationField)items.get(position)).isRequired())));
        } 

        if (holder.editor != null) {
        	
        	holder.editor.setFilters(new InputFilter[] { new NameCharFilter() });
        	holder.editor.setHint(((EducationField)items.get(position)).getLabel(context));
        	// The visible-password variation, together with NO_SUGGESTIONS, stops the keyboard
        	// offering suggestions while the text stays readable.
        	holder.editor.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

        	holder.editor.setLines(1);
        	
        	holder.editor.removeTextChangedListener(holder.watcher);
        	// try to look for existing changes
        	if (values != null) {
        		// As in the key 9 row, a non-blank value under key 3 takes priority over the
        		// model's data.
        		String saved = (String)values.get(3, "");
        		if (saved == null || "".equals(saved.trim())) {
        			// no changes, set the default value
        			holder.editor.setText((((EducationField)items.get(position)).getData() != null && !"".equals(((EducationField)items.get(position)).getData())) ? ((EducationField)items.get(position)).getData() : "");	
        		} else {
        			// we have a value, use it
        			holder.editor.setText(saved);
        		}
        	} else {
        		// no changes, set the default value
    			holder.editor.setText((((EducationField)items.get(position)).getData() != null && !"".equals(((EducationField)items.get(position)).getData())) ? ((EducationField)items.get(position)).getData() : "");
        	}
        	
        	// The watcher writes into slot 3, which the next bind of this type reads back.
        	holder.editor.addTextChangedListener(holder.watcher = new IndexedTextWatcher(3) {
				@Override
				public void afterTextChanged(Editable s) {					
					if (values == null) return;


					// Line breaks are removed before storing, as in the key 9 row.
					if (s.toString().contains("\n")) {
						values.put(index, s.toString().replace("\n", ""));
					} else {
						values.put(index, s.toString());
					}
				}
        	});        	
        }		
		return row;
	}

	/**
	 * Bind a standard edit row and attach a watcher keyed to view id 11.
	 */
	private View bindEditRow(final int position, View convertView, ViewGroup parent) {
		EditHolder holder = null;
		View row = null;
		
		if (convertView == null) {
            holder = new EditHolder();
            row = inflater.inflate(AppResources.IdIds.editRow, parent, false);
            holder.label = (TextView)row.findViewById(AppResources.ResourceIds.rowLabel);
            holder.editor = (EditText)row.findViewById(AppResources.ResourceIds.rowInput);
            row.setTag(holder);
        } else {
            holder = (EditHolder)convertView.getTag();
            row = convertView;
        }

        if (holder.label != null) {    	
        	holder.label.setText(Html.fromHtml(EducationField.getRequiredLabel(context, ((EducationField)items.get(position)).getViewId(), ((EducationField)items.get(position)).isRequired())));
        } 

        if (holder.editor != null) {
        	
        	holder.editor.setFilters(new InputFilter[] { new NameCharFilter() });
        	holder.editor.setHint(((EducationField)items.get(position)).getLabel(context));
        	holder.editor.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

        	holder.editor.setLines(1);
        	
        	holder.editor.removeTextChangedListener(holder.watcher);
        	// try to look for existing changes
        	if (values != null) {
        		// A non-blank value under key 11 takes priority over the model's data. A blank one
        		// falls back to the model.
        		String saved = (String)values.get(11, "");
        		if (saved == null || "".equals(saved.trim())) {
        			// no changes, set the default value
        			holder.editor.setText((((EducationField)items.get(position)).getData() != null && !"".equals(((EducationField)items.get(position)).getData())) ? ((EducationField)items.get(position)).getData() : "");	
        		} else {
        			// we have a value, use it
        			holder.editor.setText(saved);
        		}
        	} else {
        		// no changes, set the default value
    			holder.editor.setText((((EducationField)items.get(position)).getData() != null && !"".equals(((EducationField)items.get(position)).getData())) ? ((EducationField)items.get(position)).getData() : "");
        	}
        	
        	// The watcher writes into slot 11, which the next bind of this type reads back.
        	holder.editor.addTextChangedListener(holder.watcher = new IndexedTextWatcher(11) {
				@Override
				public void afterTextChanged(Editable s) {					
					if (values == null) return;


					if (s.toString().contains("\n")) {
						values.put(index, s.toString().replace("\n", ""));
					} else {
						values.put(index, s.toString());
					}
				}
        	});        	
        }		
		return row;
	}

	/**
	 * Bind an edit row and attach a watcher keyed to view id 2.
	 */
	private View bindEditRowTwo(final int position, View convertView, ViewGroup parent) {
		EditHolder holder = null;
		View row = null;
		
		if (convertView == null) {
            holder = new EditHolder();
            row = inflater.inflate(AppResources.IdIds.editRow, parent, false);
            holder.label = (TextView)row.findViewById(AppResources.ResourceIds.rowLabel);
            holder.editor = (EditText)row.findViewById(AppResources.ResourceIds.rowInput);
            row.setTag(holder);
        } else {
            holder = (EditHolder)convertView.getTag();
            row = convertView;
        }

        if (holder.label != null) {    	
        	holder.label.setText(Html.fromHtml(EducationField.getRequiredLabel(context, ((EducationField)items.get(position)).getViewId(), ((EducationField)items.get(position)).isRequired())));
        } 

        if (holder.editor != null) {
        	
        	holder.editor.setFilters(new InputFilter[] { new NameCharFilter() });
        	holder.editor.setHint(((EducationField)items.get(position)).getLabel(context));
        	holder.editor.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

        	holder.editor.setLines(1);
        	
        	holder.editor.removeTextChangedListener(holder.watcher);
        	// try to look for existing changes
        	if (values != null) {
        		// A non-blank value under key 2 takes priority over the model's data. A blank one
        		// falls back to the model.
        		String saved = (String)values.get(2, "");
        		if (saved == null || "".equals(saved.trim())) {
        			// no changes, set the default value
        			holder.editor.setText((((EducationField)items.get(position)).getData() != null && !"".equals(((EducationField)items.get(position)).getData())) ? ((EducationField)items.get(position)).getData() : "");	
        		} else {
        			// we have a value, use it
        			holder.editor.setText(saved);
        		}
        	} else {
        		// no changes, set the default value
    			holder.editor.setText((((EducationField)items.get(position)).getData() != null && !"".equals(((EducationField)items.get(position)).getData())) ? ((EducationField)items.get(position)).getData() : "");
        	}
        	
        	// The watcher writes into slot 2, which the next bind of this type reads back.
        	holder.editor.addTextChangedListener(holder.watcher = new IndexedTextWatcher(2) {
				@Override
				public void afterTextChanged(Editable s) {					
					if (values == null) return;


					if (s.toString().contains("\n")) {
						values.put(index, s.toString().replace("\n", ""));	
					} else {
						values.put(index, s.toString());	
					}
				}
        	});        	
        }		
		return row;
	}

	/**
	 * Bind a generic single-value display row (no editing), key 4.
	 */
	private View bindValueField(int position, View convertView, ViewGroup parent) {
		TextHolder holder = null;
		View row = null;
		
        if (convertView == null) {
            holder = new TextHolder();
            row = inflater.inflate(AppResources.IdIds.textRow, parent, false);
            holder.title = (TextView)row.findViewById(AppResources.ResourceIds.rowLabel);
            holder.value = (TextView)row.findViewById(AppResources.ResourceIds.rowValue);
            row.setTag(holder);
        } else {
            holder = (TextHolder)convertView.getTag();
            row = convertView;
        }

        if (holder.title != null) {    	
        	holder.title.setText(Html.fromHtml(EducationField.getRequiredLabel(context, ((EducationField)items.get(position)).getViewId(), ((EducationField)items.get(position)).isRequired())));
        } 

        if (holder.value != null) {
        	
        	holder.value.setHint(((EducationField)items.get(position)).getLabel(context));
        	holder.value.setText(((EducationField)items.get(position)).getData() != null ? ((EducationField)items.get(position)).getData() : "");

        	if (values != null) {
            	// A display row rewrites slot 4 from the model each time it is bound. A null value
            	// is stored as "".
            	values.put(4, ((EducationField)items.get(position)).getData() != null ? ((EducationField)items.get(position)).getData(): "");    		
        	}
        	
        	// The tag holds the field's string id.
        	holder.value.setTag(((EducationField)items.get(position)).getStrId());
        }		
		return row;
	}

	/**
	 * Bind a single-value display row for view id 1.
	 */
	private View bindValueFieldPrimary(int position, View convertView, ViewGroup parent) {
		TextHolder holder = null;
		View row = null;
		
        if (convertView == null) {
            holder = new TextHolder();
            row = inflater.inflate(AppResources.IdIds.textRow, parent, false);
            holder.title = (TextView)row.findViewById(AppResources.ResourceIds.rowLabel);
            holder.value = (TextView)row.findViewById(AppResources.ResourceIds.rowValue);
            row.setTag(holder);
        } else {
            holder = (TextHolder)convertView.getTag();
            row = convertView;
        }

        if (holder.title != null) {    	
        	holder.title.setText(Html.fromHtml(EducationField.getRequiredLabel(context, ((EducationField)items.get(position)).getViewId(), ((EducationField)items.get(position)).isRequired())));
        } 

        if (holder.value != null) {
        	
        	holder.value.setHint(((EducationField)items.get(position)).getLabel(context));
        	holder.value.setText(((EducationField)items.get(position)).getData() != null ? ((EducationField)items.get(position)).getData() : "");

        	if (values != null) {
            	// A display row rewrites slot 1 from the model each time it is bound. A null value
            	// is stored as "".
            	values.put(1, ((EducationField)items.get(position)).getData() != null ? ((EducationField)items.get(position)).getData() : "");    		
        	}
        	
        	// The tag holds the field's string id.
        	holder.value.setTag(((EducationField)items.get(position)).getStrId());
        }		
		return row;
	}

	/**
	 * Return the SparseArray of current values (view id -> value).
	 */
	public SparseArray getValues() {
		// This returns the same array the adapter writes into, not a snapshot. It is null when the
		// adapter was built without one.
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
		// The id is just the position, so ids are not stable across setRecords calls.
		return position;
	}
	
	@Override
	public int getItemViewType(int position) {
		if (items.get(position) != null) {
			return ((EducationField)items.get(position)).getViewId();
		}
		
		return 0;
	}

	/**
	 * Dispatch binding to the appropriate bind* method according to the row's view id.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int viewId = getItemViewType(position);
		View row = null;
		
		// Each view id always goes to the same bind method. That keeps one layout and one holder
		// class per type, because the list only hands back a recycled convertView of the same
		// type. View id 7 goes to bindDateFourthField and 8 to bindDateThirdField.
		switch (viewId) {
			case 1:
				// primary text field
				row = bindValueFieldPrimary(position, convertView, parent);
				break;
				
			case 2:
				// edit row with watcher
				row = bindEditRowTwo(position, convertView, parent);
				break;
				
			case 3:
				// text input
				row = bindNumericEditField(position, convertView, parent);
				break;
				
			case 4:
				// text field
				row = bindValueField(position, convertView, parent);
				break;
				
			case 5:
				// date field
				row = bindDateField(position, convertView, parent);
				break;
				
			case 6:
				// date field
				row = bindDateSecondField(position, convertView, parent);
				break;
				
			case 7:
				// date field
				row = bindDateFourthField(position, convertView, parent);
				break;
				
			case 8:
				// date field
				row = bindDateThirdField(position, convertView, parent);
				break;
				
			case 9:
				// limited numeric input
				row = bindLimitedEditField(position, convertView, parent);
				break;
				
			case 10:
				// value / value id
				row = bindTaggedTextField(position, convertView, parent);
				break;
				
			case 11:
				// edit row with watcher
				row = bindEditRow(position, convertView, parent);
				break;
	
			default:
				// Any id without a case, including 0 from a null item, lands here.
				row = bindPlaceholder(position, convertView, parent);
				break;
		}
		
		return row;	
	}
	
	@Override
	public int getViewTypeCount() {
		// view ids 0 to 11
		return 12;
	}    
	
	/**
	 * Replace or append records in the adapter and notify listeners.
	 */
	public void setRecords(boolean clear, ArrayList records) {
    	DebugLogger.getInstance().log("SEA", "setRecords --- START");
    	
    	if (clear) {
    		// This clears the list that was passed to the constructor, so the caller's list
    		// changes too.
    		items.clear();
    	}
    	// A null records list throws here. With clear false, the new records are appended after
    	// the existing ones.
    	items.addAll(records);
        // Called after the list has changed, so the ListView re-reads the count and rebinds its
        // rows.
        notifyDataSetChanged();
	}

    /**
     * Holder for edit rows (label + EditText).
     */
    private static class EditHolder {
    	TextView label;
    	EditText editor;
    	IndexedTextWatcher watcher;
    }
    
    /**
     * Holder for text-display rows (title + value).
     */
    private static class TextHolder {
    	TextView title;
    	TextView value;
    }

}
