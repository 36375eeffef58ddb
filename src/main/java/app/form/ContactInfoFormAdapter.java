/*
 * Drives a list-based form in which each item describes one input field, and keeps what is typed
 * into those fields in a shared SparseArray keyed by field id. getView asks getItemViewType for a
 * type from 0 to 6, taken from the item's view id, and passes the row to the matching bind method.
 * That method either reuses a recycled row through the holder on its tag or inflates a new row. It
 * then fills the label and hint, prefills the input from the shared array or else from the item's
 * own data, and writes that prefill back. Finally it attaches a text watcher that copies each
 * later edit into the same key, which the caller reads back through getValues.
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

import app.fields.NameFields;
import app.layout.DrawableUtils;
import app.profile2.IndexedTextWatcher;
import app.res3.AppResources;

/**
 * Adapter whose rows are form fields; both the row layout and the storage key follow from each
 * item's view id.
 */
public class ContactInfoFormAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Raw list of field descriptors. A non-null entry is cast to NameFields and a null entry is
     * shown as a plain row. The list must not be null, since getCount reads its size.
     */
    private ArrayList items;
    /**
     * Maps field id to entered text. It may be null, in which case prefills are not stored and
     * edits are dropped. Entries are cast to String when read, so only Strings may be put in it.
     */
    private SparseArray values;
    private Context context;

    
    /**
     * Keeps the caller's list and array as given, so edits written by the watchers land in the
     * caller's own array; the inflater is fetched once and shared by all rows.
     */
    public ContactInfoFormAdapter(Context context, ArrayList items, SparseArray values) {
        this.context = context;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;
        this.values = values;
    }

    /**
     * The holders cache the child views found at inflate time on the row's tag, so a recycled row
     * skips the findViewById lookups.
     */
    private static class PlainRowHolder {
        TextView numberView;
        TextView titleView;
        EditText inputView;
    }

    private static class HtmlFieldHolder {
        TextView label;
        EditText input;
    }

    private static class TextFieldHolder {
        TextView label;
        EditText input;
    }

    /**
     * Shared by the number and short binders, which inflate the same layout but under types 1 and
     * 2.
     */
    private static class ShortFieldHolder {
        TextView label;
        EditText input;
    }

    /**
     * Shared by both code binders. They inflate the same layout, but their rows have types 3 and
     * 4, and the list recycles rows only within one type, so each tag cast finds the holder it
     * expects.
     */
    private static class CodeFieldHolder {
        TextView label;
        EditText input;
    }

    /**
     * Returns the live array the watchers write into, so reading it after editing yields the
     * current entries for every bound field.
     */
    public SparseArray getValues() { return values; }
    
    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids shift if items are inserted or removed.
        return i;
    }
    
    @Override
    public int getItemViewType(int position) {
        // Type 0 is the plain row, used for a null item or a view id outside 1 to 6.
        int type = 0;
        if (items.get(position)!=null){
            // Ids 1 to 6 map one-to-one onto types 1 to 6. For example, an item with view id 4
            // gets type 4 and is bound by bindCodeInput6. A non-null item that is not a NameFields
            // makes this cast throw.
            switch (((NameFields)items.get(position)).getViewId()){
                case 1:
                    type = 1;//NUM
                    break;
                case 2:
                    type = 2;//SHORT
                    break;
                case 3:
                    type = 3;//CODE 10
                    break;
                case 4:
                    type = 4;//CODE 6
                    break;
                case 5:
                    type = 5;
                    break;
                case 6:
                    type = 6;//TEXT
            }
        }

        return type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Dispatches on the type so that each row is built by the binder that owns its layout and
        // holder; convertView always comes from a row of the same type, so the binder's tag cast
        // matches.
        int type = getItemViewType(position);
        switch (type) {
            case 2:
                return bindShortInput(position, convertView, parent);
            case 1://number
                return bindNumberInput(position, convertView, parent);
            case 4: //CODE
                return bindCodeInput6(position, convertView, parent);
            case 3: //CODE
                return bindCodeInput10(position, convertView, parent);
            case 5:
                return bindHtmlInput(position, convertView, parent);
            case 6://TEXT
                return bindTextInput(position, convertView, parent);
            default :
                return bindPlainRow(position, convertView, parent);

        }
    }


    @Override
    public int getViewTypeCount() {
        // Must stay one above the largest type getItemViewType returns, which is 6, or the list
        // cannot keep a recycle pool for each type.
        return 7;
    }


    /**
     * Binds the fallback row for null items and unknown ids. Only the number view is looked up
     * here.
     */
    private View bindPlainRow(int i, View convertView, ViewGroup parent) {
        PlainRowHolder rowHolder;
        if (convertView == null) {
            // Inflating against parent with attachToRoot false gives the row the parent's layout
            // params without adding it; the list attaches the returned view itself.
            convertView = inflater.inflate(AppResources.IdIds.plainRowLayout, parent, false);
            rowHolder = new PlainRowHolder();
            rowHolder.numberView = (TextView)convertView.findViewById(AppResources.ResourceIds.resId2131297119);
            convertView.setTag(rowHolder);
        } else {
            rowHolder = (PlainRowHolder) convertView.getTag();
        }
        if (rowHolder.numberView!=null){
            rowHolder.numberView.setText(String.valueOf(i));
            // For example, position 3 gives the text "3", but INVISIBLE keeps its space in the
            // layout while hiding it.
            rowHolder.numberView.setVisibility(View.INVISIBLE);
            rowHolder.numberView.setTextColor(DrawableUtils.getColorCompat(context, AppResources.ColorIds.fieldText));
        }
        if (rowHolder.titleView!=null){
            rowHolder.titleView.setText("");
            rowHolder.titleView.setVisibility(View.GONE);
        }
        if (rowHolder.inputView!=null){
            rowHolder.inputView.setText("");
            rowHolder.inputView.setVisibility(View.GONE);
        }

        // The view with this id, when the layout has one, is switched to visible in every row
        // type.
        if (convertView.findViewById(AppResources.ResourceIds.resId2131296671)!=null){
            convertView.findViewById(AppResources.ResourceIds.resId2131296671).setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Binds a code row stored under key 4 and capped at 6 characters. Apart from the key and the
     * cap, it does the same steps as bindCodeInput10.
     */
    private View bindCodeInput6(int i, View convertView, ViewGroup parent) {
        CodeFieldHolder rowHolder;
        if (convertView == null) {
            convertView = inflater.inflate(AppResources.IdIds.codeFieldLayout, parent, false);

            rowHolder = new CodeFieldHolder();
            rowHolder.label = (TextView)convertView.findViewById(AppResources.ResourceIds.resId2131297430);
            rowHolder.input = (EditText)convertView.findViewById(AppResources.ResourceIds.resId2131296502);
           
            convertView.setTag(rowHolder);
        } else {
            rowHolder = (CodeFieldHolder) convertView.getTag();
        }
        if (rowHolder.label !=null){
            rowHolder.label.setTextColor(DrawableUtils.getColorCompat(context, AppResources.ColorIds.fieldText));
            // The title is built from the item's view id and required flag and parsed as HTML, so
            // any markup in it is rendered rather than shown as tags.
            rowHolder.label.setText(Html.fromHtml(NameFields.getFieldTitle(context, ((NameFields) items.get(i)).getViewId(),((NameFields)items.get(i)).isRequired())));
            rowHolder.label.setVisibility(View.VISIBLE);
        }
        if (rowHolder.input !=null){
            // The filters go on before setText, so a prefilled value goes through the same
            // 6-character cap and character filter as typed text.
            rowHolder.input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6),new app.dialog.NameCharFilter()});
            rowHolder.input.setHint((((NameFields) items.get(i))).getHint(context));
            rowHolder.input.setLines(1);
            rowHolder.input.setEms(5);
            String pincode = "";
            if (values !=null){
                // get with a default returns "" when key 4 is absent. The cast assumes any stored
                // entry is a String.
                pincode = (String) values.get(4,"");
            }
            // A stored value is used only if it has non-blank content. For example, a stored "  "
            // counts as empty, so the item's data, say "123456", is shown instead and written back
            // under key 4.
            if (pincode!=null && !"".equals(pincode.trim())){
                rowHolder.input.setText(pincode);
            }else {
                // Falls back to the item's data, or to "" when that is null or empty. Storing it
                // means values holds key 4 after every bind, even if the user never types here.
                pincode = ((NameFields) items.get(i)).getData()!=null && !"".equals(((NameFields) items.get(i)).getData()) ? ((NameFields) items.get(i)).getData() : "";
                if (values !=null){
                    values.put(4,pincode);
                }
                rowHolder.input.setText(pincode);
            }

            rowHolder.input.setInputType(InputType.TYPE_CLASS_PHONE);
            // Replaces any watcher left on this recycled input. The key 4 passed here is what
            // afterTextChanged reads back as index.
            setWatcher(rowHolder.input, new IndexedTextWatcher(4) {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {

                    // With no shared array there is nowhere to keep the edit, so it is dropped.
                    if (values==null) return;
                    // Newlines are stripped before storing, so a pasted "12\n34" is saved as
                    // "1234", though the field itself still shows the line break.
                    if (editable.toString().contains("\n")) {
                        values.put(index, editable.toString().replace("\n", ""));
                    }else {
                        values.put(index,editable.toString());
                    }
                }
            });

            rowHolder.input.setVisibility(View.VISIBLE);
        }

        if (convertView.findViewById(AppResources.ResourceIds.resId2131296671)!=null){
            convertView.findViewById(AppResources.ResourceIds.resId2131296671).setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Binds a code row stored under key 3 and capped at 10 characters; otherwise it follows
     * bindCodeInput6 step for step.
     */
    private View bindCodeInput10(int i, View convertView, ViewGroup parent) {
        CodeFieldHolder rowHolder;
        if (convertView == null) {
            convertView = inflater.inflate(AppResources.IdIds.codeFieldLayout, parent, false);

            rowHolder = new CodeFieldHolder();
            rowHolder.label = (TextView)convertView.findViewById(AppResources.ResourceIds.resId2131297430);
            rowHolder.input = (EditText)convertView.findViewById(AppResources.ResourceIds.resId2131296502);

            convertView.setTag(rowHolder);
        } else {
            rowHolder = (CodeFieldHolder) convertView.getTag();
        }
        if (rowHolder.label !=null){
            rowHolder.label.setTextColor(DrawableUtils.getColorCompat(context, AppResources.ColorIds.fieldText));
            rowHolder.label.setText(Html.fromHtml(NameFields.getFieldTitle(context, ((NameFields) items.get(i)).getViewId(),((NameFields)items.get(i)).isRequired())));
            rowHolder.label.setVisibility(View.VISIBLE);
        }
        if (rowHolder.input !=null){
            rowHolder.input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10),new app.dialog.NameCharFilter()});
            rowHolder.input.setHint((((NameFields) items.get(i))).getHint(context));
            rowHolder.input.setLines(1);
            rowHolder.input.setEms(5);
            String code = "";
            if (values !=null){
                // Reads key 3, the same key this row's watcher writes. Text typed earlier
                // therefore comes back when the row is scrolled away and rebound.
                code = (String) values.get(3,"");
            }
            if (code!=null && !"".equals(code.trim())){
                rowHolder.input.setText(code);
            }else {
                code = ((NameFields) items.get(i)).getData()!=null && !"".equals(((NameFields) items.get(i)).getData()) ? ((NameFields) items.get(i)).getData() : "";
                if (values !=null){
                    values.put(3,code);
                }
                rowHolder.input.setText(code);
            }

            rowHolder.input.setInputType(InputType.TYPE_CLASS_PHONE);
            // The watcher stores under key 3, matching the read above.
            setWatcher(rowHolder.input, new IndexedTextWatcher(3) {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {

                    if (values==null) return;
                    if (editable.toString().contains("\n")) {
                        values.put(index, editable.toString().replace("\n", ""));
                    }else {
                        values.put(index,editable.toString());
                    }
                }
            });

            rowHolder.input.setVisibility(View.VISIBLE);
        }

        if (convertView.findViewById(AppResources.ResourceIds.resId2131296671)!=null){
            convertView.findViewById(AppResources.ResourceIds.resId2131296671).setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    //Single line numeric
    private View bindNumberInput(int i, View convertView, ViewGroup parent) {
        // Binds the numeric row, stored under key 1 and capped at 10 characters. It uses the
        // short-field layout and holder shared with bindShortInput.
        ShortFieldHolder rowHolder;
        if (convertView == null) {
            convertView = inflater.inflate(AppResources.IdIds.shortFieldLayout, parent, false);

            rowHolder = new ShortFieldHolder();
            rowHolder.label = (TextView)convertView.findViewById(AppResources.ResourceIds.resId2131297265);
            rowHolder.input = (EditText)convertView.findViewById(AppResources.ResourceIds.resId2131296553);
           
            convertView.setTag(rowHolder);
        } else {
            rowHolder = (ShortFieldHolder) convertView.getTag();
        }
        if (rowHolder.label !=null){
            rowHolder.label.setTextColor(DrawableUtils.getColorCompat(context, AppResources.ColorIds.fieldText));
            rowHolder.label.setText(Html.fromHtml(NameFields.getFieldTitle(context, ((NameFields) items.get(i)).getViewId(),((NameFields)items.get(i)).isRequired())));
            rowHolder.label.setVisibility(View.VISIBLE);
        }
        if (rowHolder.input !=null){
            rowHolder.input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10),new app.dialog.NameCharFilter()});
            rowHolder.input.setHint((((NameFields) items.get(i))).getHint(context));
            rowHolder.input.setLines(1);
            rowHolder.input.setEms(5);
            String number = "";
            if (values !=null){
                number = (String) values.get(1,"");
            }
            if (number!=null && !"".equals(number.trim())){
                rowHolder.input.setText(number);
            }else {
                number = ((NameFields) items.get(i)).getData()!=null && !"".equals(((NameFields) items.get(i)).getData()) ? ((NameFields) items.get(i)).getData() : "";
                if (values !=null){
                    // Writing the fallback back under key 1 means getValues reports the item's
                    // original data for this field even when it is never edited.
                    values.put(1,number);
                }
                rowHolder.input.setText(number);
            }

            rowHolder.input.setInputType(InputType.TYPE_CLASS_PHONE);
            setWatcher(rowHolder.input, new IndexedTextWatcher(1) {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {

                    if (values==null) return;
                    if (editable.toString().contains("\n")) {
                        values.put(index, editable.toString().replace("\n", ""));
                    }else {
                        values.put(index,editable.toString());
                    }
                }
            });

            rowHolder.input.setVisibility(View.VISIBLE);
        }

        if (convertView.findViewById(AppResources.ResourceIds.resId2131296671)!=null){
            convertView.findViewById(AppResources.ResourceIds.resId2131296671).setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Binds the short row, stored under key 2 and capped at 6 characters. Unlike the other
     * binders, it also sets a maximum width of 5 ems.
     */
    private View bindShortInput(int i, View convertView, ViewGroup parent) {
        ShortFieldHolder rowHolder;
        if (convertView == null) {
            convertView = inflater.inflate(AppResources.IdIds.shortFieldLayout, parent, false);
            
            rowHolder = new ShortFieldHolder();
            rowHolder.label = (TextView)convertView.findViewById(AppResources.ResourceIds.resId2131297265);
            rowHolder.input = (EditText)convertView.findViewById(AppResources.ResourceIds.resId2131296553);
           
            convertView.setTag(rowHolder);
        } else {
            rowHolder = (ShortFieldHolder) convertView.getTag();
        }
        if (rowHolder.label !=null){
            rowHolder.label.setTextColor(DrawableUtils.getColorCompat(context, AppResources.ColorIds.fieldText));
            rowHolder.label.setText(Html.fromHtml(NameFields.getFieldTitle(context, ((NameFields) items.get(i)).getViewId(),((NameFields)items.get(i)).isRequired())));
            rowHolder.label.setVisibility(View.VISIBLE);
        }
        if (rowHolder.input !=null){
            rowHolder.input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6),new app.dialog.NameCharFilter()});
            rowHolder.input.setHint((((NameFields) items.get(i))).getHint(context));
            rowHolder.input.setLines(1);
            rowHolder.input.setEms(5);
            rowHolder.input.setMaxEms(5);
            String map = "";
            if (values !=null){
                map = (String) values.get(2,"");
            }
            if (map !=null && !"".equals(map.trim())){
                rowHolder.input.setText(map);
            }else {
                map = ((NameFields) items.get(i)).getData()!=null && !"".equals(((NameFields) items.get(i)).getData()) ? ((NameFields) items.get(i)).getData() : "";
                if (values !=null){
                    // As in the other binders, the fallback is stored so that key 2 is present
                    // after the row is bound.
                    values.put(2,map);
                }
                rowHolder.input.setText(map);
            }

            rowHolder.input.setInputType(InputType.TYPE_CLASS_PHONE);
            setWatcher(rowHolder.input, new IndexedTextWatcher(2) {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {

                    if (values==null) return;
                    if (editable.toString().contains("\n")) {
                        values.put(index, editable.toString().replace("\n", ""));
                    }else {
                        values.put(index,editable.toString());
                    }
                }
            });

            rowHolder.input.setVisibility(View.VISIBLE);
        }

        if (convertView.findViewById(AppResources.ResourceIds.resId2131296671)!=null){
            convertView.findViewById(AppResources.ResourceIds.resId2131296671).setVisibility(View.VISIBLE);
        }
        return convertView;
    }
    
    /**
     * Binds type 5 rows. Unlike the code binders, the storage key is the item's own view id rather
     * than a fixed number, and there is no length cap, only the character filter.
     */
    private View bindHtmlInput(int i, View convertView, ViewGroup parent) {
        HtmlFieldHolder rowHolder;
        if (convertView == null) {
            convertView = inflater.inflate(AppResources.IdIds.htmlFieldLayout, parent, false);
            
            rowHolder = new HtmlFieldHolder();
            rowHolder.label = (TextView)convertView.findViewById(AppResources.ResourceIds.resId2131297165);
            rowHolder.input = (EditText)convertView.findViewById(AppResources.ResourceIds.resId2131296457);
            
            convertView.setTag(rowHolder);
        } else {
            rowHolder = (HtmlFieldHolder) convertView.getTag();
        }
        if (rowHolder.label !=null){
            rowHolder.label.setTextColor(DrawableUtils.getColorCompat(context, AppResources.ColorIds.fieldText));
            rowHolder.label.setText(Html.fromHtml(NameFields.getFieldTitle(context, ((NameFields) items.get(i)).getViewId(),((NameFields)items.get(i)).isRequired())));
            rowHolder.label.setVisibility(View.VISIBLE);
        }
        if (rowHolder.input !=null){
            rowHolder.input.setFilters(new InputFilter[]{new app.dialog.NameCharFilter()});
            rowHolder.input.setHint((((NameFields) items.get(i))).getHint(context));
            rowHolder.input.setLines(1);
            String data = "";
            // This test checks only for null and "", without trim. A stored whitespace-only value
            // such as "  " is therefore shown as it is rather than replaced by the item's data,
            // which differs from bindTextInput. The entry is passed to setText as a CharSequence.
            if (values!=null && values.get((((NameFields) items.get(i))).getViewId())!=null && !"".equals(values.get((((NameFields) items.get(i))).getViewId()))){
                rowHolder.input.setText((CharSequence) values.get((((NameFields) items.get(i))).getViewId()));
            }else {
                // On the fallback path, the item's data or "" is stored under the view id before
                // being shown, so reads and writes for this row meet in one entry.
                data = ((NameFields) items.get(i)).getData()!=null && !"".equals(((NameFields) items.get(i)).getData()) ? ((NameFields) items.get(i)).getData() : "";
                if (values !=null){
                    values.put((((NameFields) items.get(i))).getViewId(),data);
                }
                rowHolder.input.setText(data);
            }

            // Ids 1 and 3 get the phone keyboard. Any other id gets a text keyboard with the
            // visible-password variation and the no-suggestions flag, which keeps the keyboard
            // from offering word completions.
            if ((((NameFields) items.get(i))).getViewId()==1 || (((NameFields) items.get(i))).getViewId()==3) {
                rowHolder.input.setInputType(InputType.TYPE_CLASS_PHONE);
            }else {
                rowHolder.input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
            }
            // The watcher's key is the same view id used to prefill above, so typed text replaces
            // the prefilled entry.
            setWatcher(rowHolder.input, new IndexedTextWatcher((((NameFields) items.get(i))).getViewId()) {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {

                    if (values==null) return;
                    if (editable.toString().contains("\n")) {
                        values.put(index, editable.toString().replace("\n", ""));
                    }else {
                        values.put(index,editable.toString());
                    }
                }
            });

            rowHolder.input.setVisibility(View.VISIBLE);
        }

        if (convertView.findViewById(AppResources.ResourceIds.resId2131296671)!=null){
            convertView.findViewById(AppResources.ResourceIds.resId2131296671).setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Binds type 6 rows under the item's view id. It differs from bindHtmlInput in two ways: a
     * stored value counts only if it is non-blank after trim, and the input type is set after the
     * watcher is attached.
     */
    private View bindTextInput(int i, View convertView, ViewGroup parent) {
        TextFieldHolder rowHolder;
        if (convertView == null) {
            convertView = inflater.inflate(AppResources.IdIds.textFieldLayout, parent, false);

            rowHolder = new TextFieldHolder();
            rowHolder.label = (TextView)convertView.findViewById(AppResources.ResourceIds.resId2131297287);
            rowHolder.input = (EditText)convertView.findViewById(AppResources.ResourceIds.resId2131296473);
            
            convertView.setTag(rowHolder);
        } else {
            rowHolder = (TextFieldHolder) convertView.getTag();
        }
        if (rowHolder.label !=null){
            rowHolder.label.setTextColor(DrawableUtils.getColorCompat(context, AppResources.ColorIds.fieldText));
            rowHolder.label.setText(Html.fromHtml(NameFields.getFieldTitle(context, ((NameFields) items.get(i)).getViewId(),((NameFields)items.get(i)).isRequired())));
            rowHolder.label.setVisibility(View.VISIBLE);
        }
        if (rowHolder.input !=null){
            rowHolder.input.setFilters(new InputFilter[]{new app.dialog.NameCharFilter()});
            rowHolder.input.setHint((((NameFields) items.get(i))).getHint(context));
            rowHolder.input.setLines(1);
            String data = "";
            // A whitespace-only stored value is treated as empty here, so "  " is replaced by the
            // item's data and that data is stored. A stored entry that is not a String makes this
            // cast throw.
            if (values!=null && values.get((((NameFields) items.get(i))).getViewId())!=null && !"".equals(((String)values.get((((NameFields) items.get(i))).getViewId())).trim())){
                data = (String) values.get((((NameFields) items.get(i))).getViewId());
                rowHolder.input.setText(data);
            }else {
                data = ((NameFields) items.get(i)).getData()!=null && !"".equals(((NameFields) items.get(i)).getData()) ? ((NameFields) items.get(i)).getData() : "";
                if (values !=null){
                    values.put((((NameFields) items.get(i))).getViewId(),data);
                }
                rowHolder.input.setText(data);
            }
            // Attached before the input type is chosen; the key is the view id read a few steps
            // above.
            setWatcher(rowHolder.input, new IndexedTextWatcher((((NameFields) items.get(i))).getViewId()) {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {

                    if (values==null) return;
                    if (editable.toString().contains("\n")) {
                        values.put(index, editable.toString().replace("\n", ""));
                    }else {
                        values.put(index,editable.toString());
                    }
                }
            });

            // Same rule as in bindHtmlInput: ids 1 and 3 get the phone keyboard, and anything else
            // gets the no-suggestions text keyboard.
            if ((((NameFields) items.get(i))).getViewId()==1 || (((NameFields) items.get(i))).getViewId()==3) {
                rowHolder.input.setInputType(InputType.TYPE_CLASS_PHONE);
            }else {
                rowHolder.input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
            }
            rowHolder.input.setVisibility(View.VISIBLE);
        }

        if (convertView.findViewById(AppResources.ResourceIds.resId2131296671)!=null){
            convertView.findViewById(AppResources.ResourceIds.resId2131296671).setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Keeps one watcher per EditText by storing the current watcher in the EditText's own tag,
     * which is separate from the row tag that holds the holder. Without the removal, each rebind
     * of a recycled row would add another watcher, and a single edit would then be stored once per
     * stacked watcher.
     */
    private static void setWatcher(EditText input, IndexedTextWatcher watcher) {
        Object old = input.getTag();
        // On first use the tag is not a watcher, so there is nothing to remove.
        if (old instanceof IndexedTextWatcher) {
            input.removeTextChangedListener((IndexedTextWatcher) old);
        }
        // The tag is set before the listener is added, so the next call always finds the watcher
        // that is currently attached.
        input.setTag(watcher);
        input.addTextChangedListener(watcher);
    }

}
