/*
 * Feeds a ListView from a list of AuxiliaryField items and picks a row builder for each position
 * from that field's view id. Id 2 gives a label with its stored value, 3 an editable single-line
 * input, 1 a label alone with a hidden divider, and anything else, including a null item, a row
 * holding an invisible position number. Each builder inflates its layout once and caches the child
 * views in a holder set as the row's tag, so recycled rows skip the lookups. The edit row writes
 * typed text into the shared answers SparseArray under key 3, and callers read it back through
 * getAnswers.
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
import app.fields.AuxiliaryField;
import app.layout.DrawableUtils;
import app.profile2.IndexedTextWatcher;
import app.res3.AppResources;

public class EducationInfoQuestionAdapter extends BaseAdapter {

    /**
     * Cached child views of a display row; a number row fills only primaryText and a text row
     * fills primaryText and secondaryText, so the unset fields stay null and the null checks in
     * the builders skip them.
     */
    private static class ViewHolder {
        TextView primaryText;
        TextView secondaryText;
        EditText inputField;
    }

    /**
     * Cached views of an edit row plus the watcher currently attached to its input, kept so that a
     * recycled row can detach that watcher before it is rebound.
     */
    private static class EditViewHolder {
        TextView primaryText;
        EditText inputField;
        IndexedTextWatcher watcher;
    }

    /**
     * Caller's own list of AuxiliaryField objects, which may hold null entries; every access casts
     * the element, and clearItems and updateItems change this same list in place.
     */
    private ArrayList items;

    private LayoutInflater inflater;
    private Context context;

    /**
     * Answers keyed by question index; may be null, in which case the edit row neither prefills
     * from it nor records typing.
     */
    private SparseArray answers;

    public EducationInfoQuestionAdapter(Context context, ArrayList items, SparseArray answers) {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        this.items = items;
        this.answers = answers;
    }

    private View bindNumberView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            // First use of this row type: inflate without attaching to parent, because the
            // ListView attaches the returned row itself.
            convertView = inflater.inflate(AppResources.IdIds.layoutNumber, parent, false);
            holder = new ViewHolder();
            holder.primaryText = (TextView) convertView.findViewById(AppResources.ResourceIds.numberText);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (holder.primaryText != null) {
            holder.primaryText.setText(String.valueOf(position));
            // The number is set but kept INVISIBLE, so the row still takes up its space while
            // showing nothing.
            holder.primaryText.setVisibility(View.INVISIBLE);
            holder.primaryText.setTextColor(DrawableUtils.getColorCompat(context, AppResources.ColorIds.colorSecondary));
        }

        if (holder.secondaryText != null) {
            holder.secondaryText.setText("");
            holder.secondaryText.setVisibility(View.GONE);
        }

        if (holder.inputField != null) {
            holder.inputField.setText("");
            holder.inputField.setVisibility(View.GONE);
        }

        if (convertView.findViewById(AppResources.ResourceIds.divider) != null)
            convertView.findViewById(AppResources.ResourceIds.divider).setVisibility(View.VISIBLE);

        return convertView;
    }

    private View bindTextView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(AppResources.IdIds.layoutText, parent, false);
            holder = new ViewHolder();
            holder.primaryText = (TextView) convertView.findViewById(AppResources.ResourceIds.titleText);
            holder.secondaryText = (TextView) convertView.findViewById(AppResources.ResourceIds.valueText);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (holder.primaryText != null) {
            holder.primaryText.setTextColor(DrawableUtils.getColorCompat(context, AppResources.ColorIds.colorSecondary));
            // Required fields have their label parsed as HTML, so markup in it is rendered;
            // optional ones show the label string exactly as it is.
            holder.primaryText.setText(((AuxiliaryField)items.get(position)).isRequired() ? Html.fromHtml(((AuxiliaryField)items.get(position)).getStateLabel(context)) : ((AuxiliaryField)items.get(position)).getStateLabel(context));
            holder.primaryText.setVisibility(View.VISIBLE);
        }

        if (holder.secondaryText != null) {
            holder.secondaryText.setHint(((AuxiliaryField)items.get(position)).getHint(context));
            // Null and empty data both display as an empty string, which lets the hint show
            // instead.
            holder.secondaryText.setText((((AuxiliaryField)items.get(position)).getData() == null || "".equals(((AuxiliaryField)items.get(position)).getData())) ? "" : ((AuxiliaryField)items.get(position)).getData());
            holder.secondaryText.setVisibility(View.VISIBLE);
        }

        if (convertView.findViewById(AppResources.ResourceIds.divider) != null)
            convertView.findViewById(AppResources.ResourceIds.divider).setVisibility(View.VISIBLE);

        return convertView;
    }

    private View bindEditView(int position, View convertView, ViewGroup parent) {
        EditViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(AppResources.IdIds.layoutEdit, parent, false);
            holder = new EditViewHolder();
            holder.primaryText = (TextView) convertView.findViewById(AppResources.ResourceIds.titleText);
            holder.inputField = (EditText) convertView.findViewById(AppResources.ResourceIds.inputText);
            convertView.setTag(holder);
        } else {
            holder = (EditViewHolder) convertView.getTag();
        }

        if (holder.primaryText != null) {
            holder.primaryText.setTextColor(DrawableUtils.getColorCompat(context, AppResources.ColorIds.colorSecondary));
            holder.primaryText.setText(((AuxiliaryField)items.get(position)).isRequired() ? Html.fromHtml(((AuxiliaryField)items.get(position)).getStateLabel(context)) : ((AuxiliaryField)items.get(position)).getStateLabel(context));
            holder.primaryText.setVisibility(View.VISIBLE);
        }

        if (holder.inputField != null) {
            // Detach the watcher left over from the previous binding before any setText below;
            // otherwise the prefill would be recorded into answers as if the user had typed it.
            if (holder.watcher != null) holder.inputField.removeTextChangedListener(holder.watcher);
            holder.inputField.setFilters(new InputFilter[]{new NameCharFilter()});
            holder.inputField.setHint(((AuxiliaryField)items.get(position)).getHint(context));
            // The visible-password variation together with the no-suggestions flag keeps the
            // keyboard from offering suggestions or autocorrect on this field.
            holder.inputField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
            holder.inputField.setLines(1);

            // an answer already stored under key 3 takes precedence over the field's data
            if(answers != null) {
                // A missing key yields the default "", and a blank answer such as "  " fails the
                // trim check and falls back to the field's data; for example, answer "Physics"
                // wins over data "Maths".
                String answer = (String) answers.get(3,"");
                if (answer != null && !"".equals(answer.trim())) {
                    holder.inputField.setText(answer);
                } else {
                    holder.inputField.setText((((AuxiliaryField)items.get(position)).getData() == null || "".equals(((AuxiliaryField)items.get(position)).getData())) ? "" : ((AuxiliaryField)items.get(position)).getData());
                }
            } else {
                holder.inputField.setText((((AuxiliaryField)items.get(position)).getData() == null || "".equals(((AuxiliaryField)items.get(position)).getData())) ? "" : ((AuxiliaryField)items.get(position)).getData());
            }
            // Attached only after the text is set, so the prefill does not fire it; it is built
            // with 3, the same key read above, and stored in the holder for the next rebind.
            holder.inputField.addTextChangedListener(holder.watcher = new IndexedTextWatcher(3) {
                @Override
                public void afterTextChanged(Editable editable) {
                    if (answers == null)
                        return;

                    // Newlines are stripped before storing, so typing "ab\ncd" stores "abcd".
                    if (editable.toString().contains("\n")) {
                        answers.put(index, editable.toString().replace("\n", ""));
                    } else
                        answers.put(index, editable.toString());
                }
            });
            holder.inputField.setVisibility(View.VISIBLE);
        }

        if (convertView.findViewById(AppResources.ResourceIds.divider) != null)
            convertView.findViewById(AppResources.ResourceIds.divider).setVisibility(View.VISIBLE);

        return convertView;
    }

    private View bindPlainTextView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(AppResources.IdIds.layoutText, parent, false);
            holder = new ViewHolder();
            holder.primaryText = (TextView) convertView.findViewById(AppResources.ResourceIds.titleText);
            holder.secondaryText = (TextView) convertView.findViewById(AppResources.ResourceIds.valueText);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (holder.primaryText != null) {
            // Plain rows use the default text color rather than the secondary one and hide the
            // value view entirely.
            holder.primaryText.setTextColor(DrawableUtils.getDefaultColor(context));
            holder.primaryText.setText(((AuxiliaryField) items.get(position)).isRequired() ? Html.fromHtml(((AuxiliaryField) items.get(position)).getStateLabel(context)) : ((AuxiliaryField)items.get(position)).getStateLabel(context));
            holder.primaryText.setVisibility(View.VISIBLE);
        }

        if (holder.secondaryText != null) {
            holder.secondaryText.setHint("");
            holder.secondaryText.setText("");
            holder.secondaryText.setVisibility(View.GONE);
        }

        // The divider is INVISIBLE rather than GONE, so it keeps its space while no line is drawn.
        if (convertView.findViewById(AppResources.ResourceIds.divider) != null)
            convertView.findViewById(AppResources.ResourceIds.divider).setVisibility(View.INVISIBLE);

        return convertView;
    }

    /**
     * Empties the backing list without calling notifyDataSetChanged, so the caller must refresh
     * the list view.
     */
    public void clearItems() {
        this.items.clear();
    }

    /**
     * Appends to the backing list, first emptying it when clear is true, then notifies so the list
     * redraws.
     */
    public void updateItems(boolean clear, ArrayList items) {
        if (clear) this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Returns the same array the edit rows write to, so reading it shows all typing recorded so
     * far.
     */
    public SparseArray getAnswers() {
        return answers;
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
        // The position doubles as the id, so ids change whenever updateItems reorders or replaces
        // items.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry maps to type 0, the number row; a field's view id must lie between 0 and 3
        // to fit getViewTypeCount.
        if(items.get(position) != null) {
            return ((AuxiliaryField)items.get(position)).getViewId();
        } else return 0;
    }

    @Override
    public int getViewTypeCount() {
        // ListView recycles rows per type, so this count must exceed every value getItemViewType
        // returns.
        return 4;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        // Type 0 and any value not listed fall through to the number row.
        switch (viewType) {
            case 2:
                return bindTextView(position, convertView, parent);
            case 3:
                return bindEditView(position, convertView, parent);
            case 1:
                return bindPlainTextView(position, convertView, parent);
            default:
                return bindNumberView(position, convertView, parent);
        }
    }
}
