/*
 * Turns a list of EmploymentField records into the rows of a form shown by an AdapterView such as
 * a ListView, picking one of 28 row kinds from each record's view id. getView dispatches on
 * getItemViewType to one binder per id; each binder reuses a recycled row through a holder kept as
 * the view tag, sets the label from the record and then shows, edits or renders the record's data.
 * A SparseArray shared with the caller, keyed by view id rather than by position, carries the
 * form's current values: edit rows read it first and write changes back through an
 * IndexedTextWatcher, while label-and-value rows overwrite their key with record data whenever
 * they are bound. setRecords replaces or extends the rows and asks for a redraw, and getValues
 * hands the same SparseArray back.
 */
package app.form;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import app.dialog.NameCharFilter;
import app.fields.EmploymentField;
import app.layout.DrawableUtils;
import app.profile2.FormValidator;
import app.profile2.IndexedTextWatcher;
import app.res3.ColorIds;
import app.res3.IdIds;
import app.res3.LayoutIds;
import app.util2.AppConfig;
import app.util2.DebugLogger;
import app.webview.HtmlText;

/**
 * Neither the record list nor the values array is copied: both are the caller's own objects, so
 * changing either outside this class changes what the next bind shows. The binders fall into
 * editable EditText rows, read-only label-and-value rows, bold caption rows, one HTML row, and a
 * hidden fallback row.
 */
public class FormRecordAdapter extends BaseAdapter  {
    /**
     * Obtained once in the constructor and used by every binder to inflate a new row whenever no
     * recycled view is passed in.
     */
    private LayoutInflater inflater;
    /**
     * Rows in display order; each position's getViewId picks both the layout and the values key.
     * This is the list passed to the constructor, so setRecords mutates that same list.
     */
    private ArrayList<EmploymentField> records;
    /**
     * Shared form state keyed by view id (2 for bindRemarkInput, 26 for bindHtmlNote and so on),
     * not by position, so two records with the same view id read and write one entry. Entries read
     * by the edit rows are cast to String. It may be null, in which case rows show record data and
     * nothing is cached.
     */
    private SparseArray values;
    /**
     * Used for the inflater, hints, label text, colours and the WebView created in bindHtmlNote.
     */
    private Context context;

    /**
     * The raw ArrayList is stored as ArrayList<EmploymentField> with no check, so an element of
     * another type fails only when a record method is first called on it. context must not be
     * null, since getSystemService is called on it right away.
     */
    public FormRecordAdapter(Context context, ArrayList data, SparseArray values){
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.records = data;
        this.values = values;
    }

    /**
     * Returns the instance given to the constructor, now holding whatever the edit watchers and
     * label-and-value binders have written, so callers read the form's entries from it after
     * editing.
     */
    public SparseArray getValues(){
        return values;
    }
    /**
     * clearFirst true replaces the rows and false appends data after the current ones. data must
     * not be null, because ArrayList.addAll throws on a null collection.
     */
    public void setRecords(boolean clearFirst,ArrayList data) {
        DebugLogger.getInstance().log("SEA", "setRecords --- START");

        if(clearFirst){
            // Clears the list shared with the caller. If data is that same list object, it is
            // emptied here before addAll, leaving zero rows.
            this.records.clear();
        }

        this.records.addAll(data);
        // Makes the attached view rebuild its visible rows, which runs getView and the binders
        // again.
        this.notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the record itself, which may be null; a position outside 0 to getCount() minus
        // one throws from ArrayList.
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {

        // A null record maps to type 0, which getView sends to bindIndexRow, the one binder that
        // never reads the record. Any other record's getViewId is returned unchanged and has to
        // lie in 0 to 27, the range set by getViewTypeCount returning 28, because recycling keeps
        // one pool of views per type.
        if(records.get(position) != null){
            return records.get(position).getViewId();
        }

        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each case number is a view id and, where the binder caches anything, also its values
        // key; for instance a record with view id 10 is bound by bindCountInput and stored under
        // key 10. Type 0 and any id without a case fall to bindIndexRow.
        switch (getItemViewType(position)) {
            case 1:
                return bindBannerRow(position, convertView, parent);
            case 2:
                return bindRemarkInput(position, convertView, parent);
            case 3:
                return bindTitleRow(position, convertView, parent);
            case 4:
                return bindTextInput(position, convertView, parent);
            case 5:
                return bindNoteInput(position, convertView, parent);
            case 6:
                return bindLinkedValueRow(position, convertView, parent);
            case 7:
                return bindStatusRow(position, convertView, parent);
            case 8:
                return bindSummaryRow(position, convertView, parent);
            case 9:
                return bindPhoneInput(position, convertView, parent);
            case 10:
                return bindCountInput(position, convertView, parent);
            case 11:
                return bindCaptionRow(position, convertView, parent);
            case 12:
                return bindPlainInput(position, convertView, parent);
            case 13:
                return bindCommentInput(position, convertView, parent);
            case 14:
                return bindDialInput(position, convertView, parent);
            case 15:
                return bindQuantityInput(position, convertView, parent);
            case 16:
                return bindSubheader(position, convertView, parent);
            case 17:
                return bindHintRow(position, convertView, parent);
            case 18:
                return bindLookupRow(position, convertView, parent);
            case 19:
                return bindAmountInput(position, convertView, parent);
            case 20:
                return bindDateField(position, convertView, parent);
            case 21:
                return bindDateValueRow(position, convertView, parent);
            case 22:
                return bindCodeInput(position, convertView, parent);
            case 23:
                return bindSelectionRow(position, convertView, parent);
            case 24:
                return bindShortCodeInput(position, convertView, parent);
            case 25:
                return bindSectionHeader(position, convertView, parent);
            case 26:
                return bindHtmlNote(position, convertView, parent);
            case 27:
                return bindIdentifierInput(position, convertView, parent);
            default:
                return bindIndexRow(position, convertView, parent);
        }
    }

    @Override
    public int getViewTypeCount() {
        // Has to stay one above the largest id in getView (27) so every id gets its own recycle
        // pool and a binder only receives convertViews it inflated, which its cast of getTag() to
        // its own holder type relies on.
        return 28;
    }


    /**
     * Single-line text row for view id 2, cached under key 2. It detaches the previous watcher
     * before setText and attaches the new one after, so filling the field never writes into values
     * and only the user's later edits do.
     */
    private View bindRemarkInput(int position, View convertView, ViewGroup parent) {
        View view = null;
        final EditHolder holder;

        // First use of the row: inflate the edit layout, look up label and input once and keep
        // them in a holder set as the tag; a recycled view reuses its holder instead of searching
        // again.
        if (convertView == null) {
            holder = new EditHolder();

            view = inflater.inflate(LayoutIds.layoutEditRow, parent, false);
            holder.label = view.findViewById(IdIds.fieldLabel);
            holder.input = view.findViewById(IdIds.text_1);
            view.setTag(holder);
        } else {
            holder = (EditHolder) convertView.getTag();
            view = convertView;
        }

        if (holder.label != null) {

            // Rebuilt on every bind from the record's view id and required flag, and the resulting
            // string is parsed as HTML by HtmlText.fromHtml.
            holder.label.setText(HtmlText.fromHtml(EmploymentField.getRequiredLabel(context, records.get(position).getViewId(), records.get(position).isRequired())));
        }

        if (holder.input != null) {


            // A fresh filter array replaces whatever a recycled input had. InputFilters also run
            // on text passed to setText, so the cached or record text set below passes through
            // NameCharFilter as well.
            holder.input.setFilters(new InputFilter[]{
                    new NameCharFilter()
            });

            // Text class with the visible-password variation and the no-suggestions flag: typed
            // characters stay visible and the keyboard is asked not to offer suggestions.
            holder.input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
            holder.input.setHint(records.get(position).getHint(context));
            holder.input.setLines(1);

            // holder.watcher is null on a freshly inflated row, hence the check; on a recycled row
            // it is the watcher from the row's previous binding.
            if (holder.watcher != null) {
                holder.input.removeTextChangedListener(holder.watcher);
            }

            // Text already typed (values[2]) wins over the record's data, even when cleared. Only a
            // key with no text (absent or null) counts as nothing typed and falls back to getData(),
            // or to "" when that is null.
            if(this.values != null) {
                String data = (String) this.values.get(2);
                if(data != null){
                    holder.input.setText(data);
                } else {
                    holder.input.setText(records.get(position).getData() != null ? records.get(position).getData() : "");
                }
            } else {
                holder.input.setText(records.get(position).getData() != null ? records.get(position).getData() : "");
            }

            // Key 2 is handed to the watcher and read back inside it as index. values is checked
            // when the watcher fires, so if it is null then nothing is stored.
            holder.watcher = new IndexedTextWatcher(2) {
                @Override
                public void afterTextChanged(Editable s) {
                    if (values != null) {
                        // Newlines are removed only from the stored copy: text entered as ab, a
                        // line break, then cd is saved as abcd while the field still holds the
                        // line break.
                        if (s.toString().contains("\n")) {
                            values.put(index, s.toString().replace("\n", ""));
                        } else {
                            values.put(index, s.toString());
                        }
                    }
                }
            };
            // Attached only after setText, so the initial fill does not fire it and key 2 changes
            // only on later edits.
            holder.input.addTextChangedListener(holder.watcher);

            holder.input.setVisibility(View.VISIBLE);
        }

        return view;
    }


    /**
     * Numeric row for view id 10, cached under key 10. Unlike bindRemarkInput, setText runs while
     * the previous binding's watcher is still attached, so on a recycled row that watcher, also
     * keyed 10 since recycling is per type, stores the filled text; when key 10 was absent, the
     * record's data lands in key 10 this way.
     */
    private View bindCountInput(int position, View convertView, ViewGroup parent) {
        View view = null;
        final EditHolder holder;

        if (convertView == null) {
            holder = new EditHolder();

            view = inflater.inflate(LayoutIds.layoutEditRow, parent, false);
            holder.label = view.findViewById(IdIds.fieldLabel);
            holder.input = view.findViewById(IdIds.text_1);
            view.setTag(holder);
        } else {
            holder = (EditHolder) convertView.getTag();
            view = convertView;
        }

        if (holder.label != null) {

            holder.label.setText(HtmlText.fromHtml(EmploymentField.getRequiredLabel(context, records.get(position).getViewId(), records.get(position).isRequired())));
        }

        if (holder.input != null) {

            holder.input.setFilters(new InputFilter[]{
                    new NameCharFilter()
            });

            holder.input.setInputType(InputType.TYPE_CLASS_NUMBER);
            holder.input.setHint(records.get(position).getHint(context));
            holder.input.setLines(1);

            // For example, if key 10 holds an empty string the field shows nothing even when
            // getData returns a number.
            if(this.values != null) {
                String data = (String) this.values.get(10);
                if(data != null){
                    holder.input.setText(data);
                } else {
                    holder.input.setText(records.get(position).getData() != null ? records.get(position).getData() : "");
                }
            } else {
                holder.input.setText(records.get(position).getData() != null ? records.get(position).getData() : "");
            }

            // Removing the old watcher keeps exactly one watcher on the input; without it each
            // rebind would add another and every keystroke would be stored once per past binding.
            holder.input.removeTextChangedListener(holder.watcher);
            holder.input.addTextChangedListener(holder.watcher = new IndexedTextWatcher(10) {
                @Override
                public void afterTextChanged(Editable s) {
                    if (values != null) {
                        if (s.toString().contains("\n")) {
                            values.put(index, s.toString().replace("\n", ""));
                        } else {
                            values.put(index, s.toString());
                        }
                    }
                }
            });

            holder.input.setVisibility(View.VISIBLE);
        }

        return view;
    }


    /**
     * Read-only label-and-value row for view id 6. The record's data is shown and also written
     * under key 6 on every bind, replacing what the key held; a row that is never bound leaves its
     * key untouched.
     */
    private View bindLinkedValueRow(int position, View convertView, ViewGroup parent) {
        View view = null;
        final TextHolder holder;

        if (convertView == null) {
            holder = new TextHolder();

            view = inflater.inflate(LayoutIds.layoutLabelValue, parent, false);
            holder.label = view.findViewById(IdIds.fieldLabel);
            holder.value = view.findViewById(IdIds.text_0);
            view.setTag(holder);
        } else {
            holder = (TextHolder) convertView.getTag();
            view = convertView;
        }

        if (holder.label != null) {

            holder.label.setText(HtmlText.fromHtml(EmploymentField.getRequiredLabel(context, records.get(position).getViewId(), records.get(position).isRequired())));
        }

        if (holder.value != null) {
            holder.value.setHint(records.get(position).getHint(context));
            // The tag is reset on every bind so a recycled view never keeps the string id of the
            // record it showed before.
            holder.value.setTag(records.get(position).getStrId());
            holder.value.setText(records.get(position).getData() != null ? records.get(position).getData() : "");

            // values cache
            if(this.values != null){
                // An empty string rather than null is stored when getData is null, so readers of
                // key 6 always find a String once the row has been bound.
                this.values.put(6, records.get(position).getData() != null ? records.get(position).getData() : "");
            }
        }

        return view;
    }


    /**
     * Text input for type 4, kept under key 4. Cached text wins, even when blank, and newlines are
     * stripped when stored.
     */
    private View bindTextInput(int position, View convertView, ViewGroup parent) {
        View view = null;
        final EditHolder holder;

        if (convertView == null) {
            holder = new EditHolder();

            view = inflater.inflate(LayoutIds.layoutEditRow, parent, false);
            holder.label = view.findViewById(IdIds.fieldLabel);
            holder.input = view.findViewById(IdIds.text_1);
            view.setTag(holder);
        } else {
            holder = (EditHolder) convertView.getTag();
            view = convertView;
        }

        if (holder.label != null) {

            holder.label.setText(HtmlText.fromHtml(EmploymentField.getRequiredLabel(context, records.get(position).getViewId(), records.get(position).isRequired())));
        }

        if (holder.input != null) {

            holder.input.setFilters(new InputFilter[]{
                    new NameCharFilter()
            });

            holder.input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
            holder.input.setHint(records.get(position).getHint(context));
            holder.input.setLines(1);

            if(this.values != null) {
                String data = (String) this.values.get(4);
                if(data != null){
                    holder.input.setText(data);
                } else {
                    holder.input.setText(records.get(position).getData() != null ? records.get(position).getData() : "");
                }
            } else {
                holder.input.setText(records.get(position).getData() != null ? records.get(position).getData() : "");
            }

            // setText above already ran with the previous watcher attached, as in bindCountInput;
            // the swap here leaves a single watcher, so each later edit is stored once under key
            // 4.
            holder.input.removeTextChangedListener(holder.watcher);
            holder.input.addTextChangedListener(holder.watcher = new IndexedTextWatcher(4) {
                @Override
                public void afterTextChanged(Editable s) {
                    if (values != null) {
                        if (s.toString().contains("\n")) {
                            values.put(index, s.toString().replace("\n", ""));
                        } else {
                            values.put(index, s.toString());
                        }
                    }
                }
            });

            holder.input.setVisibility(View.VISIBLE);
        }

        return view;
    }

    /**
     * Same single-line text setup as bindTextInput, but with view id and values key 5; both the
     * cached text it shows and the edits it stores go through key 5 only.
     */
    private View bindNoteInput(int position, View convertView, ViewGroup parent) {
        View view = null;
        final EditHolder holder;

        if (convertView == null) {
            holder = new EditHolder();

            view = inflater.inflate(LayoutIds.layoutEditRow, parent, false);
            holder.label = view.findViewById(IdIds.fieldLabel);
            holder.input = view.findViewById(IdIds.text_1);
            view.setTag(holder);
        } else {
            holder = (EditHolder) convertView.getTag();
            view = convertView;
        }

        if (holder.label != null) {

            holder.label.setText(HtmlText.fromHtml(EmploymentField.getRequiredLabel(context, records.get(position).getViewId(), records.get(position).isRequired())));
        }

        if (holder.input != null) {

            holder.input.setFilters(new InputFilter[]{
                    new NameCharFilter()
            });

            holder.input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
            holder.input.setHint(records.get(position).getHint(context));
            holder.input.setLines(1);

            // With values null the field still shows the record data, and the watcher added below
            // stores nothing.
            if(this.values != null) {
                String data = (String) this.values.get(5);
                if(data != null){
                    holder.input.setText(data);
                } else {
                    holder.input.setText(records.get(position).getData() != null ? records.get(position).getData() : "");
                }
            } else {
                holder.input.setText(records.get(position).getData() != null ? records.get(position).getData() : "");
            }

            holder.input.removeTextChangedListener(holder.watcher);
            holder.input.addTextChangedListener(holder.watcher = new IndexedTextWatcher(5) {
                @Override
                public void afterTextChanged(Editable s) {
                    if (values != null) {
                        if (s.toString().contains("\n")) {
                            values.put(index, s.toString().replace("\n", ""));
                        } else {
                            values.put(index, s.toString());
                        }
                    }
                }
            });

            holder.input.setVisibility(View.VISIBLE);
        }

        return view;
    }


    /**
     * Text row for view id 12, key 12, built exactly like bindTextInput with only the key changed,
     * so a change to one of these rows usually needs the same change in the other.
     */
    private View bindPlainInput(int position, View convertView, ViewGroup parent) {
        View view = null;
        final EditHolder holder;

        if (convertView == null) {
            holder = new EditHolder();

            view = inflater.inflate(LayoutIds.layoutEditRow, parent, false);
            holder.label = view.findViewById(IdIds.fieldLabel);
            holder.input = view.findViewById(IdIds.text_1);
            view.setTag(holder);
        } else {
            holder = (EditHolder) convertView.getTag();
            view = convertView;
        }

        if (holder.label != null) {

            holder.label.setText(HtmlText.fromHtml(EmploymentField.getRequiredLabel(context, records.get(position).getViewId(), records.get(position).isRequired())));
        }

        if (holder.input != null) {

            holder.input.setFilters(new InputFilter[]{
                    new NameCharFilter()
            });

            holder.input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
            holder.input.setHint(records.get(position).getHint(context));
            holder.input.setLines(1);

            if(this.values != null) {
                String data = (String) this.values.get(12);
                if(data != null){
                    holder.input.setText(data);
                } else {
                    holder.input.setText(records.get(position).getData() != null ? records.get(position).getData() : "");
                }
            } else {
                holder.input.setText(records.get(position).getData() != null ? records.get(position).getData() : "");
            }

            holder.input.removeTextChangedListener(holder.watcher);
            holder.input.addTextChangedListener(holder.watcher = new IndexedTextWatcher(12) {
                @Override
                public void afterTextChanged(Editable s) {
                    if (values != null) {
                        if (s.toString().contains("\n")) {
                            values.put(index, s.toString().replace("\n", ""));
                        } else {
                            values.put(index, s.toString());
                        }
                    }
                }
            });

            holder.input.setVisibility(View.VISIBLE);
        }

        return view;
    }

    /**
     * Numeric row for view id 15, key 15, identical to bindCountInput apart from the key.
     */
    private View bindQuantityInput(int position, View convertView, ViewGroup parent) {
        View view = null;
        final EditHolder holder;

        if (convertView == null) {
            holder = new EditHolder();

            view = inflater.inflate(LayoutIds.layoutEditRow, parent, false);
            holder.label = view.findViewById(IdIds.fieldLabel);
            holder.input = view.findViewById(IdIds.text_1);
            view.setTag(holder);
        } else {
            holder = (EditHolder) convertView.getTag();
            view = convertView;
        }

        if (holder.label != null) {

            holder.label.setText(HtmlText.fromHtml(EmploymentField.getRequiredLabel(context, records.get(position).getViewId(), records.get(position).isRequired())));
        }

        if (holder.input != null) {

            holder.input.setFilters(new InputFilter[]{
                    new NameCharFilter()
            });

            holder.input.setInputType(InputType.TYPE_CLASS_NUMBER);
            holder.input.setHint(records.get(position).getHint(context));
            holder.input.setLines(1);

            if(this.values != null) {
                String data = (String) this.values.get(15);
                if(data != null){
                    holder.input.setText(data);
                } else {
                    holder.input.setText(records.get(position).getData() != null ? records.get(position).getData() : "");
                }
            } else {
                holder.input.setText(records.get(position).getData() != null ? records.get(position).getData() : "");
            }

            holder.input.removeTextChangedListener(holder.watcher);
            holder.input.addTextChangedListener(holder.watcher = new IndexedTextWatcher(15) {
                @Override
                public void afterTextChanged(Editable s) {
                    if (values != null) {
                        if (s.toString().contains("\n")) {
                            values.put(index, s.toString().replace("\n", ""));
                        } else {
                            values.put(index, s.toString());
                        }
                    }
                }
            });

            holder.input.setVisibility(View.VISIBLE);
        }

        return view;
    }


    /**
     * Numeric row for view id 19, key 19, matching bindCountInput and bindQuantityInput except for
     * the key; it sets no length limit, unlike bindShortCodeInput and bindPhoneInput.
     */
    private View bindAmountInput(int position, View convertView, ViewGroup parent) {
        View view = null;
        final EditHolder holder;

        if (convertView == null) {
            holder = new EditHolder();

            view = inflater.inflate(LayoutIds.layoutEditRow, parent, false);
            holder.label = view.findViewById(IdIds.fieldLabel);
            holder.input = view.findViewById(IdIds.text_1);
            view.setTag(holder);
        } else {
            holder = (EditHolder) convertView.getTag();
            view = convertView;
        }

        if (holder.label != null) {

            holder.label.setText(HtmlText.fromHtml(EmploymentField.getRequiredLabel(context, records.get(position).getViewId(), records.get(position).isRequired())));
        }

        if (holder.input != null) {

            holder.input.setFilters(new InputFilter[]{
                    new NameCharFilter()
            });

            holder.input.setInputType(InputType.TYPE_CLASS_NUMBER);
            holder.input.setHint(records.get(position).getHint(context));
            holder.input.setLines(1);

            // If key 19 holds 250 and the record holds 300, the field shows 250; only an absent
            // key 19 shows 300.
            if(this.values != null) {
                String data = (String) this.values.get(19);
                if(data != null){
                    holder.input.setText(data);
                } else {
                    holder.input.setText(records.get(position).getData() != null ? records.get(position).getData() : "");
                }
            } else {
                holder.input.setText(records.get(position).getData() != null ? records.get(position).getData() : "");
            }

            holder.input.removeTextChangedListener(holder.watcher);
            // Replaces the watcher left by the previous binding after setText has run, so as in
            // bindCountInput a recycled row's filled text already reached key 19.
            holder.input.addTextChangedListener(holder.watcher = new IndexedTextWatcher(19) {
                @Override
                public void afterTextChanged(Editable s) {
                    if (values != null) {
                        if (s.toString().contains("\n")) {
                            values.put(index, s.toString().replace("\n", ""));
                        } else {
                            values.put(index, s.toString());
                        }
                    }
                }
            });

            holder.input.setVisibility(View.VISIBLE);
        }

        return view;
    }


    /**
     * Caption row for view id 1: the label from the caption layout, drawn bold at 20sp and aligned
     * to the start. It neither reads nor writes values, and its holder never fills value.
     */
    private View bindBannerRow(int position, View convertView, ViewGroup parent) {
        View view = null;
        final TextHolder holder;

        if (convertView == null) {
            holder = new TextHolder();

            view = inflater.inflate(LayoutIds.layoutCaption, parent, false);
            holder.label = view.findViewById(IdIds.fieldLabel);
            view.setTag(holder);
        } else {
            holder = (TextHolder) convertView.getTag();
            view = convertView;
        }

        if (holder.label != null) {
            // Gravity, typeface and size are set on every bind, so a new view and a recycled one
            // look the same.
            holder.label.setGravity(Gravity.START);
            holder.label.setText(HtmlText.fromHtml(EmploymentField.getRequiredLabel(context, records.get(position).getViewId(), records.get(position).isRequired())));
            holder.label.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
            holder.label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        }

        // INVISIBLE hides the required marker but keeps its space in the layout, unlike GONE. The
        // marker is looked up again on each bind because the holder does not store it, and a
        // layout without it is skipped.
        if(view.findViewById(IdIds.requiredMark) != null){
            view.findViewById(IdIds.requiredMark).setVisibility(View.INVISIBLE);
        }
        return view;
    }

    /**
     * Read-only row for view id 7; same as bindLinkedValueRow, writing the record's data, or an
     * empty string, under key 7 on each bind.
     */
    private View bindStatusRow(int position, View convertView, ViewGroup parent) {
        View view = null;
        final TextHolder holder;

        if (convertView == null) {
            holder = new TextHolder();

            view = inflater.inflate(LayoutIds.layoutLabelValue, parent, false);
            holder.label = view.findViewById(IdIds.fieldLabel);
            holder.value = view.findViewById(IdIds.text_0);
            view.setTag(holder);
        } else {
            holder = (TextHolder) convertView.getTag();
            view = convertView;
        }

        if (holder.label != null) {

            holder.label.setText(HtmlText.fromHtml(EmploymentField.getRequiredLabel(context, records.get(position).getViewId(), records.get(position).isRequired())));
        }

        if (holder.value != null) {
            holder.value.setHint(records.get(position).getHint(context));
            holder.value.setTag(records.get(position).getStrId());
            holder.value.setText(records.get(position).getData() != null ? records.get(position).getData() : "");

            // values cache
            if(this.values != null){
                this.values.put(7, records.get(position).getData() != null ? records.get(position).getData() : "");
            }
        }

        return view;
    }


    /**
     * Read-only row for view id 17 that writes key 17 before setting the text; the value view has
     * no watcher from this adapter, so that order does not change the result.
     */
    private View bindHintRow(int position, View convertView, ViewGroup parent) {
        View view = null;
        final TextHolder holder;

        if (convertView == null) {
            holder = new TextHolder();

            view = inflater.inflate(LayoutIds.layoutLabelValue, parent, false);
            holder.label = view.findViewById(IdIds.fieldLabel);
            holder.value = view.findViewById(IdIds.text_0);
            view.setTag(holder);
        } else {
            holder = (TextHolder) convertView.getTag();
            view = convertView;
        }

        if (holder.label != null) {

            holder.label.setText(HtmlText.fromHtml(EmploymentField.getRequiredLabel(context, records.get(position).getViewId(), records.get(position).isRequired())));
        }

        if (holder.value != null) {
            holder.value.setHint(records.get(position).getHint(context));
            // values cache
            if(this.values != null){
                // Overwrites key 17 with the record's data on every bind, so anything else stored
                // there is replaced as soon as this row is shown.
                this.values.put(17, records.get(position).getData() != null ? records.get(position).getData() : "");
            }
            holder.value.setTag(records.get(position).getStrId());
            holder.value.setText(records.get(position).getData() != null ? records.get(position).getData() : "");
        }

        return view;
    }

    /**
     * Read-only row for view id 8; the record's data is shown and written under key 8, or an empty
     * string when getData is null.
     */
    private View bindSummaryRow(int position, View convertView, ViewGroup parent) {
        View view = null;
        final TextHolder holder;

        if (convertView == null) {
            holder = new TextHolder();

            view = inflater.inflate(LayoutIds.layoutLabelValue, parent, false);
            holder.label = view.findViewById(IdIds.fieldLabel);
            holder.value = view.findViewById(IdIds.text_0);
            view.setTag(holder);
        } else {
            holder = (TextHolder) convertView.getTag();
            view = convertView;
        }

        if (holder.label != null) {

            holder.label.setText(HtmlText.fromHtml(EmploymentField.getRequiredLabel(context, records.get(position).getViewId(), records.get(position).isRequired())));
        }

        if (holder.value != null) {
            holder.value.setHint(records.get(position).getHint(context));
            holder.value.setTag(records.get(position).getStrId());
            holder.value.setText(records.get(position).getData() != null ? records.get(position).getData() : "");

            // values cache
            if(this.values != null){
                this.values.put(8, records.get(position).getData() != null ? records.get(position).getData() : "");
            }
        }

        return view;
    }

    /**
     * Caption row for view id 3, drawn the same way as bindBannerRow.
     */
    private View bindTitleRow(int position, View convertView, ViewGroup parent) {
        View view = null;
        final TextHolder holder;

        if (convertView == null) {
            holder = new TextHolder();

            view = inflater.inflate(LayoutIds.layoutCaption, parent, false);
            holder.label = view.findViewById(IdIds.fieldLabel);
            view.setTag(holder);
        } else {
            holder = (TextHolder) convertView.getTag();
            view = convertView;
        }

        if (holder.label != null) {
            holder.label.setGravity(Gravity.START);
            holder.label.setText(HtmlText.fromHtml(EmploymentField.getRequiredLabel(context, records.get(position).getViewId(), records.get(position).isRequired())));
            holder.label.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
            holder.label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        }

        if(view.findViewById(IdIds.requiredMark) != null){
            view.findViewById(IdIds.requiredMark).setVisibility(View.INVISIBLE);
        }
        return view;
    }

    /**
     * Caption row for view id 11, drawn the same way as bindBannerRow.
     */
    private View bindCaptionRow(int position, View convertView, ViewGroup parent) {
        View view = null;
        final TextHolder holder;

        if (convertView == null) {
            holder = new TextHolder();

            view = inflater.inflate(LayoutIds.layoutCaption, parent, false);
            holder.label = view.findViewById(IdIds.fieldLabel);
            view.setTag(holder);
        } else {
            holder = (TextHolder) convertView.getTag();
            view = convertView;
        }

        if (holder.label != null) {
            holder.label.setGravity(Gravity.START);
            holder.label.setText(HtmlText.fromHtml(EmploymentField.getRequiredLabel(context, records.get(position).getViewId(), records.get(position).isRequired())));
            holder.label.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
            holder.label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        }

        if(view.findViewById(IdIds.requiredMark) != null){
            view.findViewById(IdIds.requiredMark).setVisibility(View.INVISIBLE);
        }

        return view;
    }



    /**
     * Caption row for view id 16, drawn the same way as bindBannerRow.
     */
    private View bindSubheader(int position, View convertView, ViewGroup parent) {
        View view = null;
        final TextHolder holder;

        if (convertView == null) {
            holder = new TextHolder();

            view = inflater.inflate(LayoutIds.layoutCaption, parent, false);
            holder.label = view.findViewById(IdIds.fieldLabel);
            view.setTag(holder);
        } else {
            holder = (TextHolder) convertView.getTag();
            view = convertView;
        }

        if (holder.label != null) {
            holder.label.setGravity(Gravity.START);
            holder.label.setText(HtmlText.fromHtml(EmploymentField.getRequiredLabel(context, records.get(position).getViewId(), records.get(position).isRequired())));
            holder.label.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
            holder.label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        }

        if(view.findViewById(IdIds.requiredMark) != null){
            view.findViewById(IdIds.requiredMark).setVisibility(View.INVISIBLE);
        }
        return view;
    }



    /**
     * Fallback for type 0, including null records, and for any view id without a case. It never
     * touches records, so a null record here is harmless; both views are hidden with INVISIBLE,
     * leaving a blank row that still takes up the layout's space.
     */
    private View bindIndexRow(int position, View convertView, ViewGroup parent) {
        View view = null;
        final TextHolder holder;

        if (convertView == null) {
            holder = new TextHolder();

            view = inflater.inflate(LayoutIds.layoutLabelValue, parent, false);
            holder.label = view.findViewById(IdIds.fieldLabel);
            holder.value = view.findViewById(IdIds.text_0);
            view.setTag(holder);
        } else {
            holder = (TextHolder) convertView.getTag();
            view = convertView;
        }

        if (holder.label != null) {
            // The position is written into the hidden label, so the text sits in the view tree
            // even though nothing is shown.
            holder.label.setText(String.valueOf(position));
            holder.label.setVisibility(View.INVISIBLE);
        }

        if (holder.value != null) {
            holder.value.setText("");
            holder.value.setVisibility(View.INVISIBLE);
        }


        return view;
    }

    /**
     * Read-only date row for view id 20. The value view's tag receives the raw record data, while
     * the shown text and key 20 receive the display form.
     */
    private View bindDateField(int position, View convertView, ViewGroup parent) {
        View view = null;
        final TextHolder holder;

        if (convertView == null) {
            holder = new TextHolder();

            view = inflater.inflate(LayoutIds.layoutLabelValue, parent, false);
            holder.label = view.findViewById(IdIds.fieldLabel);
            holder.value = view.findViewById(IdIds.text_0);
            view.setTag(holder);
        } else {
            holder = (TextHolder) convertView.getTag();
            view = convertView;
        }

        if (holder.label != null) {

            holder.label.setText(HtmlText.fromHtml(EmploymentField.getRequiredLabel(context, records.get(position).getViewId(), records.get(position).isRequired())));
        }

        if (holder.value != null) {
            holder.value.setHint(records.get(position).getHint(context));
            // A null getData becomes an empty string for display, but the tag set next keeps the
            // raw value, which may be null.
            String data = records.get(position).getData() != null ? records.get(position).getData() : "";
            holder.value.setTag(records.get(position).getData());
            // Only a value containing T00:00:00 is passed to FormValidator.formatDate; an empty
            // string or any other text, including one with a different time part, is shown and
            // cached unchanged.
            if(!"".equals(data) && data.contains("T00:00:00")) {
                data = FormValidator.formatDate(data);
            }
            // If formatDate returns null the field shows an empty string, while key 20 below
            // receives that null.
            holder.value.setText(data != null ? data : "");

            // cached values
            if(this.values != null) {
                this.values.put(20, data);
            }

            holder.value.setTag(records.get(position).getData());

        }

        return view;
    }

    /**
     * Same as bindDateField for view id 21 and key 21: the raw data goes to the tag, the display
     * form to the text and the cache, and the tag is set only once.
     */
    private View bindDateValueRow(int position, View convertView, ViewGroup parent) {
        View view = null;
        final TextHolder holder;

        if (convertView == null) {
            holder = new TextHolder();

            view = inflater.inflate(LayoutIds.layoutLabelValue, parent, false);
            holder.label = view.findViewById(IdIds.fieldLabel);
            holder.value = view.findViewById(IdIds.text_0);
            view.setTag(holder);
        } else {
            holder = (TextHolder) convertView.getTag();
            view = convertView;
        }

        if (holder.label != null) {

            holder.label.setText(HtmlText.fromHtml(EmploymentField.getRequiredLabel(context, records.get(position).getViewId(), records.get(position).isRequired())));
        }

        if (holder.value != null) {
            holder.value.setHint(records.get(position).getHint(context));
            String data = records.get(position).getData() != null ? records.get(position).getData() : "";
            holder.value.setTag(records.get(position).getData());
            if(!"".equals(data) && data.contains("T00:00:00")) {
                data = FormValidator.formatDate(data);
            }
            holder.value.setText(data != null ? data : "");

            // cached values
            if(this.values != null) {
                this.values.put(21, data);
            }

        }

        return view;
    }


    /**
     * Read-only row for view id 18 that overwrites key 18 with the record's data, or an empty
     * string, before showing that same text.
     */
    private View bindLookupRow(int position, View convertView, ViewGroup parent) {
        View view = null;
        final TextHolder holder;

        if (convertView == null) {
            holder = new TextHolder();

            view = inflater.inflate(LayoutIds.layoutLabelValue, parent, false);
            holder.label = view.findViewById(IdIds.fieldLabel);
            holder.value = view.findViewById(IdIds.text_0);
            view.setTag(holder);
        } else {
            holder = (TextHolder) convertView.getTag();
            view = convertView;
        }

        if (holder.label != null) {
            holder.label.setText(HtmlText.fromHtml(EmploymentField.getRequiredLabel(context, records.get(position).getViewId(), records.get(position).isRequired())));
        }

        if (holder.value != null) {
            holder.value.setHint(records.get(position).getHint(context));

            // values cache
            if(this.values != null){
                this.values.put(18, records.get(position).getData() != null ? records.get(position).getData() : "");
            }

            holder.value.setTag(records.get(position).getStrId());
            holder.value.setText(records.get(position).getData() != null ? records.get(position).getData() : "");

        }

        return view;
    }

    /**
     * Read-only row for view id 23, with the same order as bindLookupRow: key 23 is written first,
     * then the tag and text are set.
     */
    private View bindSelectionRow(int position, View convertView, ViewGroup parent) {
        View view = null;
        final TextHolder holder;

        if (convertView == null) {
            holder = new TextHolder();

            view = inflater.inflate(LayoutIds.layoutLabelValue, parent, false);
            holder.label = view.findViewById(IdIds.fieldLabel);
            holder.value = view.findViewById(IdIds.text_0);
            view.setTag(holder);
        } else {
            holder = (TextHolder) convertView.getTag();
            view = convertView;
        }

        if (holder.label != null) {
            holder.label.setText(HtmlText.fromHtml(EmploymentField.getRequiredLabel(context, records.get(position).getViewId(), records.get(position).isRequired())));
        }

        if (holder.value != null) {
            holder.value.setHint(records.get(position).getHint(context));

            // values cache
            if(this.values != null){
                this.values.put(23, records.get(position).getData() != null ? records.get(position).getData() : "");
            }

            holder.value.setTag(records.get(position).getStrId());
            holder.value.setText(records.get(position).getData() != null ? records.get(position).getData() : "");

        }

        return view;
    }

    /**
     * Numeric row for view id 24, key 24, limited to six characters and laid out narrow.
     */
    private View bindShortCodeInput(int position, View convertView, ViewGroup parent) {
        View view = null;
        final EditHolder holder;

        if (convertView == null) {
            holder = new EditHolder();

            view = inflater.inflate(LayoutIds.layoutEditRow, parent, false);
            holder.label = view.findViewById(IdIds.fieldLabel);
            holder.input = view.findViewById(IdIds.text_1);
            view.setTag(holder);
        } else {
            holder = (EditHolder) convertView.getTag();
            view = convertView;
        }

        if (holder.label != null) {

            holder.label.setText(HtmlText.fromHtml(EmploymentField.getRequiredLabel(context, records.get(position).getViewId(), records.get(position).isRequired())));
        }

        if (holder.input != null) {

            // Filters run in array order, so NameCharFilter only sees text already cut to six
            // characters. Because filters also run on setText, a cached or record value of eight
            // digits shows only its first six.
            holder.input.setFilters(new InputFilter[]{
                    new InputFilter.LengthFilter(6),
                    new NameCharFilter()
            });

            holder.input.setInputType(InputType.TYPE_CLASS_NUMBER);
            holder.input.setHint(records.get(position).getHint(context));
            holder.input.setLines(1);
            // Sets the width to about three ems, independent of the six-character limit.
            holder.input.setEms(3);

            if(this.values != null) {
                String data = (String) this.values.get(24);
                if(data != null){
                    holder.input.setText(data);
                } else {
                    holder.input.setText(records.get(position).getData() != null ? records.get(position).getData() : "");
                }
            } else {
                holder.input.setText(records.get(position).getData() != null ? records.get(position).getData() : "");
            }

            holder.input.removeTextChangedListener(holder.watcher);
            holder.input.addTextChangedListener(holder.watcher = new IndexedTextWatcher(24) {
                @Override
                public void afterTextChanged(Editable s) {
                    if (values != null) {
                        if (s.toString().contains("\n")) {
                            values.put(index, s.toString().replace("\n", ""));
                        } else {
                            values.put(index, s.toString());
                        }
                    }
                }
            });

            holder.input.setVisibility(View.VISIBLE);
        }

        return view;
    }


    /**
     * Numeric row for view id 9, key 9, with a ten-character limit ahead of NameCharFilter; it
     * uses the number class, while bindDialInput for id 14 uses the phone class.
     */
    private View bindPhoneInput(int position, View convertView, ViewGroup parent) {
        View view = null;
        final EditHolder holder;

        if (convertView == null) {
            holder = new EditHolder();

            view = inflater.inflate(LayoutIds.layoutEditRow, parent, false);
            holder.label = view.findViewById(IdIds.fieldLabel);
            holder.input = view.findViewById(IdIds.text_1);
            view.setTag(holder);
        } else {
            holder = (EditHolder) convertView.getTag();
            view = convertView;
        }

        if (holder.label != null) {

            holder.label.setText(HtmlText.fromHtml(EmploymentField.getRequiredLabel(context, records.get(position).getViewId(), records.get(position).isRequired())));
        }

        if (holder.input != null) {

            holder.input.setFilters(new InputFilter[]{
                    new InputFilter.LengthFilter(10),
                    new NameCharFilter()
            });

            holder.input.setInputType(InputType.TYPE_CLASS_NUMBER);
            holder.input.setHint(records.get(position).getHint(context));
            holder.input.setLines(1);

            if(this.values != null) {
                String data = (String) this.values.get(9);
                if(data != null){
                    holder.input.setText(data);
                } else {
                    holder.input.setText(records.get(position).getData() != null ? records.get(position).getData() : "");
                }
            } else {
                holder.input.setText(records.get(position).getData() != null ? records.get(position).getData() : "");
            }

            holder.input.removeTextChangedListener(holder.watcher);
            holder.input.addTextChangedListener(holder.watcher = new IndexedTextWatcher(9) {
                @Override
                public void afterTextChanged(Editable s) {
                    if (values != null) {
                        if (s.toString().contains("\n")) {
                            values.put(index, s.toString().replace("\n", ""));
                        } else {
                            values.put(index, s.toString());
                        }
                    }
                }
            });

            holder.input.setVisibility(View.VISIBLE);
        }

        return view;
    }


    /**
     * Numeric row for view id 22, key 22, with no length limit; apart from the key it matches
     * bindCountInput.
     */
    private View bindCodeInput(int position, View convertView, ViewGroup parent) {
        View view = null;
        final EditHolder holder;

        if (convertView == null) {
            holder = new EditHolder();

            view = inflater.inflate(LayoutIds.layoutEditRow, parent, false);
            holder.label = view.findViewById(IdIds.fieldLabel);
            holder.input = view.findViewById(IdIds.text_1);
            view.setTag(holder);
        } else {
            holder = (EditHolder) convertView.getTag();
            view = convertView;
        }

        if (holder.label != null) {

            holder.label.setText(HtmlText.fromHtml(EmploymentField.getRequiredLabel(context, records.get(position).getViewId(), records.get(position).isRequired())));
        }

        if (holder.input != null) {

            holder.input.setFilters(new InputFilter[]{
                    new NameCharFilter()
            });

            holder.input.setInputType(InputType.TYPE_CLASS_NUMBER);
            holder.input.setHint(records.get(position).getHint(context));
            holder.input.setLines(1);

            if(this.values != null) {
                String data = (String) this.values.get(22);
                if(data != null){
                    holder.input.setText(data);
                } else {
                    holder.input.setText(records.get(position).getData() != null ? records.get(position).getData() : "");
                }
            } else {
                holder.input.setText(records.get(position).getData() != null ? records.get(position).getData() : "");
            }

            holder.input.removeTextChangedListener(holder.watcher);
            holder.input.addTextChangedListener(holder.watcher = new IndexedTextWatcher(22) {
                @Override
                public void afterTextChanged(Editable s) {
                    if (values != null) {
                        if (s.toString().contains("\n")) {
                            values.put(index, s.toString().replace("\n", ""));
                        } else {
                            values.put(index, s.toString());
                        }
                    }
                }
            });

            holder.input.setVisibility(View.VISIBLE);
        }

        return view;
    }


    /**
     * Text row for view id 13, key 13, with the same filter, input type and single line as
     * bindTextInput.
     */
    private View bindCommentInput(int position, View convertView, ViewGroup parent) {
        View view = null;
        final EditHolder holder;

        if (convertView == null) {
            holder = new EditHolder();

            view = inflater.inflate(LayoutIds.layoutEditRow, parent, false);
            holder.label = view.findViewById(IdIds.fieldLabel);
            holder.input = view.findViewById(IdIds.text_1);
            view.setTag(holder);
        } else {
            holder = (EditHolder) convertView.getTag();
            view = convertView;
        }

        if (holder.label != null) {

            holder.label.setText(HtmlText.fromHtml(EmploymentField.getRequiredLabel(context, records.get(position).getViewId(), records.get(position).isRequired())));
        }

        if (holder.input != null) {

            holder.input.setFilters(new InputFilter[]{
                    new NameCharFilter()
            });

            holder.input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
            holder.input.setHint(records.get(position).getHint(context));
            holder.input.setLines(1);

            if(this.values != null) {
                String data = (String) this.values.get(13);
                if(data != null){
                    holder.input.setText(data);
                } else {
                    holder.input.setText(records.get(position).getData() != null ? records.get(position).getData() : "");
                }
            } else {
                holder.input.setText(records.get(position).getData() != null ? records.get(position).getData() : "");
            }

            holder.input.removeTextChangedListener(holder.watcher);
            holder.input.addTextChangedListener(holder.watcher = new IndexedTextWatcher(13) {
                @Override
                public void afterTextChanged(Editable s) {
                    if (values != null) {
                        if (s.toString().contains("\n")) {
                            values.put(index, s.toString().replace("\n", ""));
                        } else {
                            values.put(index, s.toString());
                        }
                    }
                }
            });

            holder.input.setVisibility(View.VISIBLE);
        }

        return view;
    }


    /**
     * Row for view id 14, key 14, that differs from the other edit rows only in asking for the
     * phone input class.
     */
    private View bindDialInput(int position, View convertView, ViewGroup parent) {
        View view = null;
        final EditHolder holder;

        if (convertView == null) {
            holder = new EditHolder();

            view = inflater.inflate(LayoutIds.layoutEditRow, parent, false);
            holder.label = view.findViewById(IdIds.fieldLabel);
            holder.input = view.findViewById(IdIds.text_1);
            view.setTag(holder);
        } else {
            holder = (EditHolder) convertView.getTag();
            view = convertView;
        }

        if (holder.label != null) {

            holder.label.setText(HtmlText.fromHtml(EmploymentField.getRequiredLabel(context, records.get(position).getViewId(), records.get(position).isRequired())));
        }

        if (holder.input != null) {

            holder.input.setFilters(new InputFilter[]{
                    new NameCharFilter()
            });

            // The phone class asks for a phone-style keyboard; the NameCharFilter set above still
            // applies to whatever text arrives.
            holder.input.setInputType(InputType.TYPE_CLASS_PHONE);
            holder.input.setHint(records.get(position).getHint(context));
            holder.input.setLines(1);

            if(this.values != null) {
                String data = (String) this.values.get(14);
                if(data != null){
                    holder.input.setText(data);
                } else {
                    holder.input.setText(records.get(position).getData() != null ? records.get(position).getData() : "");
                }
            } else {
                holder.input.setText(records.get(position).getData() != null ? records.get(position).getData() : "");
            }

            holder.input.removeTextChangedListener(holder.watcher);
            holder.input.addTextChangedListener(holder.watcher = new IndexedTextWatcher(14) {
                @Override
                public void afterTextChanged(Editable s) {
                    if (values != null) {
                        if (s.toString().contains("\n")) {
                            values.put(index, s.toString().replace("\n", ""));
                        } else {
                            values.put(index, s.toString());
                        }
                    }
                }
            });

            holder.input.setVisibility(View.VISIBLE);
        }

        return view;
    }


    /**
     * Text row for view id 27, key 27, the highest id handled in getView; built like
     * bindTextInput.
     */
    private View bindIdentifierInput(int position, View convertView, ViewGroup parent) {
        View view = null;
        final EditHolder holder;

        if (convertView == null) {
            holder = new EditHolder();

            view = inflater.inflate(LayoutIds.layoutEditRow, parent, false);
            holder.label = view.findViewById(IdIds.fieldLabel);
            holder.input = view.findViewById(IdIds.text_1);
            view.setTag(holder);
        } else {
            holder = (EditHolder) convertView.getTag();
            view = convertView;
        }

        if (holder.label != null) {

            holder.label.setText(HtmlText.fromHtml(EmploymentField.getRequiredLabel(context, records.get(position).getViewId(), records.get(position).isRequired())));
        }

        if (holder.input != null) {

            holder.input.setFilters(new InputFilter[]{
                    new NameCharFilter()
            });

            holder.input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
            holder.input.setHint(records.get(position).getHint(context));
            holder.input.setLines(1);

            if(this.values != null) {
                String data = (String) this.values.get(27);
                if(data != null){
                    holder.input.setText(data);
                } else {
                    holder.input.setText(records.get(position).getData() != null ? records.get(position).getData() : "");
                }
            } else {
                holder.input.setText(records.get(position).getData() != null ? records.get(position).getData() : "");
            }

            holder.input.removeTextChangedListener(holder.watcher);
            holder.input.addTextChangedListener(holder.watcher = new IndexedTextWatcher(27) {
                @Override
                public void afterTextChanged(Editable s) {
                    if (values != null) {
                        if (s.toString().contains("\n")) {
                            values.put(index, s.toString().replace("\n", ""));
                        } else {
                            values.put(index, s.toString());
                        }
                    }
                }
            });

            holder.input.setVisibility(View.VISIBLE);
        }

        return view;
    }


    /**
     * Caption row for view id 25, the fifth binder with the same caption code as bindBannerRow
     * (ids 1, 3, 11, 16 and 25).
     */
    private View bindSectionHeader(int position, View convertView, ViewGroup parent) {
        View view = null;
        final TextHolder holder;

        if (convertView == null) {
            holder = new TextHolder();

            view = inflater.inflate(LayoutIds.layoutCaption, parent, false);
            holder.label = view.findViewById(IdIds.fieldLabel);
            view.setTag(holder);
        } else {
            holder = (TextHolder) convertView.getTag();
            view = convertView;
        }

        if (holder.label != null) {
            holder.label.setGravity(Gravity.START);
            holder.label.setText(HtmlText.fromHtml(EmploymentField.getRequiredLabel(context, records.get(position).getViewId(), records.get(position).isRequired())));
            holder.label.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
            holder.label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        }

        if(view.findViewById(IdIds.requiredMark) != null){
            view.findViewById(IdIds.requiredMark).setVisibility(View.INVISIBLE);
        }
        return view;
    }

    /**
     * Row for view id 26 pairing an editable source field with a WebView that renders the same
     * text. Edits go to key 26 unchanged, newlines included, unlike the other edit rows; the
     * WebView only shows new text when the row is bound again, which the preview button triggers.
     */
    private View bindHtmlNote(int position, View convertView, ViewGroup parent) {
        View view = null;
        final WebEditHolder holder;

        if (convertView == null) {
            holder = new WebEditHolder();

            view = inflater.inflate(LayoutIds.layoutWebEdit, parent, false);
            holder.label = view.findViewById(IdIds.fieldLabel);
            holder.input = view.findViewById(IdIds.webPlainInput);
            view.setTag(holder);
        } else {
            holder = (WebEditHolder) convertView.getTag();
            view = convertView;
        }

        if (holder.label != null) {
            holder.label.setText(HtmlText.fromHtml(EmploymentField.getRequiredLabel(context, records.get(position).getViewId(), records.get(position).isRequired())));
        }

        // text shown in the editor and rendered in the web view
        String data = "";

        if (holder.input != null) {
            holder.input.setHint(records.get(position).getHint(context));

            // Removed before setText, as in bindRemarkInput, so filling the field does not write
            // to key 26.
            if (holder.watcher != null) {
                holder.input.removeTextChangedListener(holder.watcher);
            }

            if(this.values != null) {
                // Stays an empty string when values is null, and becomes null when key 26 is
                // absent, which the branch below tests.
                data = (String) this.values.get(26);
            }

            // Only text never cached falls back to the record; cleared text stays cleared. In both
            // branches data ends up holding what the WebView will load.
            if(this.values != null && data != null){
                holder.input.setText(data);
            } else {
                data = records.get(position).getData() != null ? records.get(position).getData() : "";
                holder.input.setText(data);
            }

            // Added after setText, so only the user's edits reach key 26.
            holder.watcher = new IndexedTextWatcher(26) {
                @Override
                public void afterTextChanged(Editable s) {
                    if (values != null) {
                        values.put(index, s.toString());
                    }
                }
            };
            holder.input.addTextChangedListener(holder.watcher);

            holder.input.setVisibility(View.VISIBLE);
        }

        // button
        if(view.findViewById(IdIds.previewButton) != null && view.findViewById(IdIds.previewButton) instanceof TextView){
            TextView viewButton = view.findViewById(IdIds.previewButton);
            viewButton.setBackgroundColor(DrawableUtils.getDefaultColor(context));
            viewButton.setTextColor(DrawableUtils.getColorCompat(context, ColorIds.buttonText));

            // A new listener replaces the old one on every bind. Clicking rebinds the visible
            // rows, and this row's bind reloads the WebView from key 26, which is how the typed
            // text gets previewed.
            viewButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    notifyDataSetChanged();
                }
            });

        }

        // web view editor
        if(view.findViewById(IdIds.webContainer) != null && view.findViewById(IdIds.webContainer) instanceof RelativeLayout){

            RelativeLayout webContainer = view.findViewById(IdIds.webContainer);
            // The WebView is created only the first time a container is bound and stays as child
            // 0; later binds of the same or a recycled row reuse it and only reload its content.
            if(webContainer.getChildCount() > 0){
                if(webContainer.getChildAt(0) != null && webContainer.getChildAt(0) instanceof WebView){
                    WebView webView = (WebView) webContainer.getChildAt(0);
                    // data is the editor text chosen above, or an empty string when the layout has
                    // no input view, loaded as an HTML page in UTF-8.
                    webView.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);
                }
            } else {
                // Height is 160 scaled by DrawableUtils.scaleDimension with the density from
                // AppConfig; the width fills the container.
                int height = DrawableUtils.scaleDimension(160, AppConfig.getInstance().getDensity());
                WebView webView = new WebView(context);
                webView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height));
                webView.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);
                webContainer.addView(webView);

            }
        }

        // header
        if(view.findViewById(IdIds.headerBar) != null){
            // Uses the same DrawableUtils.getDefaultColor as the preview button, so the bar and
            // the button share one colour.
            view.findViewById(IdIds.headerBar).setBackgroundColor(DrawableUtils.getDefaultColor(context));
        }

        return view;
    }

    /**
     * Caches view lookups for caption and label-and-value rows; value stays null for caption
     * layouts, where only the label is looked up.
     */
    private static class TextHolder {
        public TextView label;
        public TextView value;
    }

    /**
     * Besides the views it keeps the watcher last attached, so the next bind can detach it before
     * attaching one for the new record.
     */
    private static class EditHolder {
        public TextView label;
        public EditText input;
        public IndexedTextWatcher watcher;
    }

    /**
     * Same fields as EditHolder but a separate type for the web edit layout; bindHtmlNote casts
     * the tag to this type, so a row of type 26 only works with a view it inflated itself.
     */
    private static class WebEditHolder {
        public TextView label;
        public EditText input;
        public IndexedTextWatcher watcher;
    }

}
