/*
 * Fills a list view with rows built from a list of LanguageItem objects, using each item's view id
 * to pick one of four row layouts. getView asks getItemViewType for the type and hands off to a
 * builder. On first use a builder inflates its layout and stores the child views in a holder set
 * as the view's tag; on reuse it reads the holder back and binds it again. The edit row reads a
 * saved answer from the SparseArray given to the constructor, writes typed text back into it, and
 * exposes it through getAnswers. The item list is kept by reference, so replaceItems and
 * clearItems change the caller's own list.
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

import app.fields.LanguageItem;
import app.layout.DrawableUtils;
import app.profile2.IndexedTextWatcher;
import app.res3.AppResources;
import app.webview.HtmlText;

import java.util.ArrayList;

public class EditableListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Every builder except the number row casts elements to LanguageItem, so the list may hold
     * only LanguageItem objects or nulls.
     */
    private ArrayList items;
    /**
     * Shared with the caller by reference; it may be null, and then the edit row neither reads a
     * saved answer nor records typed text.
     */
    private SparseArray savedValues;

    public EditableListAdapter(Context context, ArrayList items, SparseArray savedValues) {

        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;
        this.savedValues = savedValues;
    }

    public int getCount() {

        return items.size();
    }

    public Object getItem(int i) {

        return items.get(i);
    }

    public long getItemId(int i) {

        return i;
    }

    /**
     * A null item is type 0; any other item uses its view id directly, so that id must lie between
     * 0 and 3 to stay inside getViewTypeCount, e.g. view id 2 gives an edit row.
     */
    public int getItemViewType(int position) {

        int type = 0;
        if (items.get(position) != null)
            type = ((LanguageItem) items.get(position)).getViewId();
        return type;
    }

    /**
     * Matches the types 0 to 3 handled in getView; the list only recycles a convertView into a row
     * of the same type, which keeps each builder's holder cast valid.
     */
    public int getViewTypeCount() {

        return 4;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        // Type 1 and type 3 bind the same layout the same way; every other value, including the 0
        // given for null items, falls through to the number row.
        switch (getItemViewType(position)) {
            case 1:
                return buildResultRowAlt(position, convertView, parent);
            case 2:
                return buildEditRow(position, convertView, parent);
            case 3:
                return buildResultRow(position, convertView, parent);
            default:
                return buildNumberRow(position, convertView, parent);
        }
    }

    /**
     * Builds a spacer row whose position number is set but kept invisible, so the row takes its
     * space without showing text.
     */
    private View buildNumberRow(int position, View convertView, ViewGroup parent) {

        View view;
        EditableHolder holder;

        // The holder saves repeated findViewById calls; reuse relies on convertView having been
        // built by this same builder, which the per-type recycling ensures.
        if (convertView == null) {
            view = inflater.inflate(AppResources.IdIds.numberRow, parent, false);
            holder = new EditableHolder();
            holder.label = (TextView) view.findViewById(
                    AppResources.ResourceIds.numberText);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (EditableHolder) view.getTag();
        }
        // Holders created here leave hint and input null, so only the label block below does
        // anything for them.
        if (holder.label != null) {
            holder.label.setText(String.valueOf(position));
            holder.label.setVisibility(View.INVISIBLE);
            holder.label.setTextColor(DrawableUtils.getColorCompat(context,
                    AppResources.ColorIds.rowText));
        }
        if (holder.hint != null) {
            holder.hint.setText("");
            holder.hint.setVisibility(View.GONE);
        }
        if (holder.input != null) {
            holder.input.setText("");
            holder.input.setVisibility(View.GONE);
        }
        // The divider is optional in the layout, so it is shown only when the lookup finds it.
        if (view.findViewById(AppResources.ResourceIds.divider) != null)
            view.findViewById(AppResources.ResourceIds.divider).setVisibility(View.VISIBLE);
        return view;
    }

    /**
     * Binds a read-only row: the label is the HTML title from LanguageItem.getTitle for the item's
     * view id and required flag, and the value text shows the item's data.
     */
    private View buildResultRow(int position, View convertView, ViewGroup parent) {

        View view;
        EditableHolder holder;

        if (convertView == null) {
            view = inflater.inflate(AppResources.IdIds.resultRow, parent, false);
            holder = new EditableHolder();
            holder.label = (TextView) view.findViewById(
                    AppResources.ResourceIds.labelText);
            holder.hint = (TextView) view.findViewById(
                    AppResources.ResourceIds.valueText);

            view.setTag(holder);
        } else {
            view = convertView;
            holder = (EditableHolder) view.getTag();
        }
        if (holder.label != null) {
            holder.label.setTextColor(DrawableUtils.getColorCompat(context,
                    AppResources.ColorIds.rowText));
            holder.label.setText(HtmlText.fromHtml(
                    LanguageItem.getTitle(context,
                            ((LanguageItem) items.get(position)).getViewId(),
                            ((LanguageItem) items.get(position)).isRequired() )
            ));
            holder.label.setVisibility(View.VISIBLE);
        }
        if (holder.hint != null) {
            holder.hint.setHint(((LanguageItem) items.get(position)).getHint(context));
            // Null and empty data both become an empty string, which lets the hint set just above
            // show in its place.
            holder.hint.setText((((LanguageItem) items.get(position)).getData() != null                    &&
                                !"".equals(((LanguageItem) items.get(position)).getData())                 ) ?
                                ((LanguageItem) items.get(position)).getData() : "");
            holder.hint.setVisibility(View.VISIBLE);
        }
        if (view.findViewById(AppResources.ResourceIds.divider) != null)
            view.findViewById(AppResources.ResourceIds.divider).setVisibility(View.VISIBLE);
        return view;
    }

    /**
     * Binds exactly like buildResultRow and uses the same layout; getView sends type 1 here and
     * type 3 there.
     */
    private View buildResultRowAlt(int position, View convertView, ViewGroup parent) {

        View view;
        EditableHolder holder;

        if (convertView == null) {
            view = inflater.inflate(AppResources.IdIds.resultRow, parent, false);
            holder = new EditableHolder();
            holder.label = (TextView) view.findViewById(
                    AppResources.ResourceIds.labelText);
            holder.hint = (TextView) view.findViewById(
                    AppResources.ResourceIds.valueText);

            view.setTag(holder);
        } else {
            view = convertView;
            holder = (EditableHolder) view.getTag();
        }
        if (holder.label != null) {
            holder.label.setTextColor(DrawableUtils.getColorCompat(context,
                    AppResources.ColorIds.rowText));
            holder.label.setText(HtmlText.fromHtml(
                    LanguageItem.getTitle(context,
                            ((LanguageItem) items.get(position)).getViewId(),
                            ((LanguageItem) items.get(position)).isRequired() )
            ));
            holder.label.setVisibility(View.VISIBLE);
        }
        if (holder.hint != null) {
            holder.hint.setHint(((LanguageItem) items.get(position)).getHint(context));
            holder.hint.setText((((LanguageItem) items.get(position)).getData() != null                    &&
            !"".equals(((LanguageItem) items.get(position)).getData())                 ) ?
                    ((LanguageItem) items.get(position)).getData() : "");
            holder.hint.setVisibility(View.VISIBLE);
        }
        if (view.findViewById(AppResources.ResourceIds.divider) != null)
            view.findViewById(AppResources.ResourceIds.divider).setVisibility(View.VISIBLE);
        return view;
    }

    /**
     * Builds the answer row: a label, a cleared value text and a ten-line input filled from the
     * saved answer or, if there is none, from the item's data.
     */
    private View buildEditRow(int position, View convertView, ViewGroup parent) {

        View view;
        EditableHolder holder;

        if (convertView == null) {
            view = inflater.inflate(AppResources.IdIds.editRow, parent, false);
            holder = new EditableHolder();
            holder.label = (TextView) view.findViewById(
                    AppResources.ResourceIds.labelText);
            holder.hint = (TextView) view.findViewById(
                    AppResources.ResourceIds.valueText);
            holder.input = (EditText) view.findViewById(
                    AppResources.ResourceIds.answerInput);

            view.setTag(holder);
        } else {
            view = convertView;
            holder = (EditableHolder) view.getTag();
        }
        if (holder.label != null) {
            holder.label.setTextColor(DrawableUtils.getColorCompat(context,
                    AppResources.ColorIds.rowText));
            holder.label.setText(HtmlText.fromHtml(
                    LanguageItem.getTitle(context,
                            ((LanguageItem) items.get(position)).getViewId(),
                            ((LanguageItem) items.get(position)).isRequired() )
            ));
            holder.label.setVisibility(View.VISIBLE);
        }
        if (holder.hint != null) {
            // Both hint and text are cleared so a recycled view shows nothing from the row it was
            // used for before.
            holder.hint.setHint("");
            holder.hint.setText("");
            holder.hint.setVisibility(View.VISIBLE);
        }
        if (holder.input != null) {
            holder.input.setLines(10);
            // The previous watcher comes off before setText; otherwise setting this row's text
            // would trigger it and write that text into the answers, and each rebind would stack
            // one more watcher on the input.
            if (holder.watcher != null)
                holder.input.removeTextChangedListener(holder.watcher);
            // the typed answer is kept under key 2 of the saved values
            String savedAnswer = savedValues != null ? (String) savedValues.get(2, "") : "";
            // A saved answer that is null, empty or only spaces counts as missing, e.g. a saved
            // answer of two spaces shows the item's data instead.
            if (savedAnswer == null || "".equals(savedAnswer.trim()))
                holder.input.setText((((LanguageItem) items.get(position)).getData() != null                    &&
                                     !"".equals(((LanguageItem) items.get(position)).getData())                 ) ?
                                     ((LanguageItem) items.get(position)).getData() : "");
            else
                holder.input.setText(savedAnswer);

            // The watcher is added only after setText, so filling in the starting text is not
            // recorded as an answer, and it is kept in the holder so the next bind can remove it.
            holder.input.addTextChangedListener(
                    holder.watcher = new IndexedTextWatcher(2) {

                        @Override
                        public void afterTextChanged(Editable s) {

                            // When there is no answers map, the edit is dropped instead of stored.
                            if (getAnswers() == null)
                                return;
                            getAnswers().put(index, s.toString());
                        }
                    }
            );
            holder.input.setVisibility(View.VISIBLE);
        }
        // The input background is optional in the layout and, when present, is set to the default
        // color on every bind.
        if (view.findViewById(AppResources.ResourceIds.inputBackground) != null)
            view.findViewById(AppResources.ResourceIds.inputBackground).setBackgroundColor(
                    DrawableUtils.getDefaultColor(context)
            );
        if (view.findViewById(AppResources.ResourceIds.divider) != null)
            view.findViewById(AppResources.ResourceIds.divider).setVisibility(View.VISIBLE);
        return view;
    }

    /* data access */

    public void replaceItems(boolean replace, ArrayList newItems) {

        // When replace is true the contents are replaced; when it is false, newItems is appended.
        // The list handed to the constructor is changed in place.
        if (replace)
            items.clear();
        items.addAll(newItems);
        // Makes the list ask for getCount again and rebind its rows from the changed contents.
        notifyDataSetChanged();
    }

    /**
     * Empties the shared list without calling notifyDataSetChanged, so the rows on screen stay as
     * they are until the adapter is notified.
     */
    public void clearItems() {

        items.clear();
    }

    /**
     * Returns the same map the constructor received, including any text typed into the edit row
     * since then.
     */
    public SparseArray getAnswers() {

        return savedValues;
    }

    /* static */

    private static class EditableHolder {

        /**
         * Child views cached for one row; a field stays null when the builder that made the holder
         * does not look it up.
         */
        TextView label;
        EditText input;
        TextView hint;
        /**
         * The watcher now attached to input, kept so the next bind can remove it.
         */
        IndexedTextWatcher watcher;
    }
}
