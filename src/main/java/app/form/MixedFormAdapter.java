/*
 * Builds the rows of a list-backed form from SpecialSkillItem objects, sorting each item into one
 * of five row types by its view id. Null items become placeholder rows, id 0 a multi-line edit
 * row, ids 5 and 8 label rows, ids 6 and 9 action rows, and every other id a read-only value row.
 * getView dispatches on that type to a bind method that inflates a layout only when no recycled
 * view is offered, and otherwise reuses the holder kept in the view's tag. Text typed into edit
 * rows is saved in the shared editedValues map keyed by the item's view id, and saved text
 * replaces the item's data when the row is drawn again. Action rows report clicks on their two
 * buttons to the ApplicationActions listener with the row position and a flag that tells the
 * buttons apart.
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

import java.util.ArrayList;

import app.fields.SpecialSkillItem;
import app.res3.ColorIds;
import app.res3.IdIds;
import app.res3.ResourceIds;
import app.res3.ResourceIds2;
import app.layout.DrawableUtils;
import app.profile2.ApplicationActions;
import app.profile2.IndexedTextWatcher;
import app.util2.ResourceHelper;
import app.webview.HtmlText;

public class MixedFormAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private ArrayList items;
    /**
     * Receives action-row button clicks; may be null, in which case clicks do nothing.
     */
    private ApplicationActions listener;
    /**
     * Caller-owned map of typed text keyed by item view id; null turns off both saving and
     * restoring of edits.
     */
    private SparseArray editedValues;

    public MixedFormAdapter(Context context, ArrayList dataList, ApplicationActions listener, SparseArray editedValues) {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        this.items = dataList;
        this.listener = listener;
        this.editedValues = editedValues;
    }

    public SparseArray getEditedValues() {
        return editedValues;
    }

    /**
     * Returns the live list, not a copy, so the caller's changes show up in the adapter after the
     * next notifyDataSetChanged.
     */
    public ArrayList getItems() {
        return items;
    }

    public void clearItems() {
        // Empties the shared list without notifying the list view; call notifyDataSetChanged
        // afterwards.
        items.clear();
    }

    @Override
    public int getViewTypeCount() {
        // Matches the five row types from getItemViewType, numbered 0 to 4; Android's recycler
        // rejects values outside that range.
        return 5;
    }

    @Override
    public int getItemViewType(int position) {
        if (items.get(position) != null) {
            // Checked in order: id 0 gives 1, 5 or 8 gives 3, 6 or 9 gives 4, and any other id
            // falls to 2. For example, id 7 becomes a value row.
            if (((SpecialSkillItem)items.get(position)).getViewId() == 0) {
                return 1;
            } else if (((SpecialSkillItem)items.get(position)).getViewId() == 5 ||
                    ((SpecialSkillItem)items.get(position)).getViewId() == 8) {
                // label
                return 3;
            } else if (((SpecialSkillItem)items.get(position)).getViewId() == 6 ||
                    ((SpecialSkillItem)items.get(position)).getViewId() == 9) {
                // action
                return 4;
            }
            return 2;
        }
        return 0;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View listItem, ViewGroup parent) {
        // Type 0 and any unexpected type fall through to the placeholder row.
        int rowType = getItemViewType(position);
        switch (rowType) {
            case 1:
                return bindEditRow(position, listItem, parent);
            case 2:
                return bindValueRow(position, listItem, parent);
            case 3:
                return bindLabelRow(position, listItem, parent);
            case 4:
                return bindActionRow(position, listItem, parent);
            default:
                return bindIndexRow(position, listItem, parent);
        }
    }

    /**
     * Placeholder row for null items: the index text is drawn INVISIBLE so the row keeps its
     * height; the holder filled here has no hint or input, so those resets find nothing on this
     * path.
     */
    private View bindIndexRow(int position, View listItem, ViewGroup parent) {
        FormRowHolder holder;
        if (listItem == null) {
            listItem = inflater.inflate(IdIds.form_row_placeholder, parent, false);
            holder = new FormRowHolder();
            holder.title = listItem.findViewById(ResourceIds.row_index);
            listItem.setTag(holder);
        } else {
            holder = (FormRowHolder) listItem.getTag();
        }
        if (holder.title != null) {
            holder.title.setText(String.valueOf(position));
            holder.title.setVisibility(View.INVISIBLE);
            holder.title.setTextColor(DrawableUtils.getColorCompat(context, ColorIds.form_text));

        }
        if (holder.hint != null) {
            holder.hint.setText("");
            holder.hint.setVisibility(View.GONE);
        }
        if (holder.input != null) {
            holder.input.setText("");
            holder.input.setVisibility(View.GONE);
        }
        if (listItem.findViewById(ResourceIds.row_divider) != null) {
            listItem.findViewById(ResourceIds.row_divider).setVisibility(View.VISIBLE);
        }
        return listItem;
    }

    /**
     * Label-only row showing the item's label in the default color, with no value or input.
     */
    private View bindLabelRow(int position, View listItem, ViewGroup parent) {
        FormRowHolder holder;
        if (listItem == null) {
            listItem = inflater.inflate(IdIds.form_row_label, parent, false);
            holder = new FormRowHolder();
            holder.title = listItem.findViewById(ResourceIds.row_title);
            listItem.setTag(holder);
        } else {
            holder = (FormRowHolder) listItem.getTag();
        }
        if (holder.title != null) {
            holder.title.setTextColor(DrawableUtils.getDefaultColor(context));
            // Only required items pass their label through HtmlText.fromHtml; a non-required label
            // is set as plain text, so any markup in it shows literally.
            holder.title.setText(((SpecialSkillItem) items.get(position)).isRequired() ? HtmlText.fromHtml(((SpecialSkillItem) items.get(position)).getLabel(context)) : ((SpecialSkillItem) items.get(position)).getLabel(context));
            holder.title.setVisibility(View.VISIBLE);
        }
        if (listItem.findViewById(ResourceIds.row_divider) != null) {
            listItem.findViewById(ResourceIds.row_divider).setVisibility(View.VISIBLE);
        }
        return listItem;
    }

    /**
     * Row with a composed title and two buttons whose clicks go to the listener. Unlike the other
     * rows it sets background colors and leaves the divider alone.
     */
    private View bindActionRow(int position, View listItem, ViewGroup parent) {
        ActionRowHolder holder;
        if (listItem == null) {
            listItem = inflater.inflate(IdIds.form_row_actions, parent, false);
            holder = new ActionRowHolder();
            holder.title = listItem.findViewById(ResourceIds.row_title);
            holder.leftButton = listItem.findViewById(ResourceIds.row_left_button);
            holder.rightButton = listItem.findViewById(ResourceIds.row_right_button);
            listItem.setTag(holder);
        } else {
            holder = (ActionRowHolder) listItem.getTag();
        }
        if (holder.title != null) {
            // "data/name" when both are present, otherwise the data alone
            String title = ((SpecialSkillItem) items.get(position)).getData() != null && !"".equals((((SpecialSkillItem) items.get(position)).getData()).trim()) && ((SpecialSkillItem) items.get(position)).getSkill() != null && ((SpecialSkillItem) items.get(position)).getSkill().getName() != null && !"".equals((((SpecialSkillItem) items.get(position)).getSkill().getName()).trim()) ? (((SpecialSkillItem) items.get(position)).getData() != null ? ((SpecialSkillItem) items.get(position)).getData() : "") + "/" + (((SpecialSkillItem) items.get(position)).getSkill() != null && ((SpecialSkillItem) items.get(position)).getSkill().getName() != null ? ((SpecialSkillItem) items.get(position)).getSkill().getName() : "") : ((SpecialSkillItem) items.get(position)).getData() != null ? ((SpecialSkillItem) items.get(position)).getData() : "";
            // The whole title is trimmed, but not each half: data " A " and name "B" give "A /B",
            // while a blank name gives just "A". Null data gives an empty title.
            holder.title.setText((title).trim());
            holder.title.setVisibility(View.VISIBLE);
        }
        if (holder.leftButton != null) {
            holder.leftButton.setTextColor(DrawableUtils.getDefaultColor(context));
            holder.leftButton.setText(ResourceHelper.readString(context, ResourceIds2.row_left_action));
            // The position is stored on the button so that a click reports the position from the
            // latest bind of a recycled row.
            holder.leftButton.setTag(Integer.valueOf(position));
            holder.leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v != null && v.getTag() != null && v.getTag() instanceof Integer && listener != null) {
                        // Left button passes false and right button passes true; the listener
                        // decides what each means.
                        listener.editEntry((Integer) v.getTag(), false);
                    }
                }
            });
            holder.leftButton.setVisibility(View.VISIBLE);
        }
        if (holder.rightButton != null) {
            holder.rightButton.setTextColor(0xffcb5f61);
            holder.rightButton.setText(ResourceHelper.readString(context, ResourceIds2.row_right_action));
            holder.rightButton.setTag(Integer.valueOf(position));
            holder.rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v != null && v.getTag() != null && v.getTag() instanceof Integer && listener != null) {
                        listener.editEntry((Integer) v.getTag(), true);
                    }
                }
            });
            holder.rightButton.setVisibility(View.VISIBLE);
        }
        if (listItem.findViewById(ResourceIds.row_background) != null) {
            listItem.findViewById(ResourceIds.row_background).setBackgroundColor(0xffe7f2f8);
        }
        listItem.setBackgroundColor(0xffffff);
        return listItem;
    }

    /**
     * Read-only value row: the label is the title and the item's data is the value, with getHint
     * as the placeholder when the data is null or empty.
     */
    private View bindValueRow(int position, View listItem, ViewGroup parent) {
        FormRowHolder holder;
        if (listItem == null) {
            listItem = inflater.inflate(IdIds.form_row_value, parent, false);
            holder = new FormRowHolder();
            holder.title = listItem.findViewById(ResourceIds.row_title);
            holder.hint = listItem.findViewById(ResourceIds.row_value);
            listItem.setTag(holder);
        } else {
            holder = (FormRowHolder) listItem.getTag();
        }
        if (holder.title != null) {
            if (((SpecialSkillItem)items.get(position)).getViewId() == 0 || ((SpecialSkillItem)items.get(position)).getViewId() == 5 ||
                    ((SpecialSkillItem)items.get(position)).getViewId() == 8)  {

                holder.title.setTextColor(DrawableUtils.getDefaultColor(context));
            } else {
                holder.title.setTextColor(DrawableUtils.getColorCompat(context, ColorIds.form_text));
            }
            holder.title.setText(((SpecialSkillItem) items.get(position)).isRequired() ? HtmlText.fromHtml(((SpecialSkillItem) items.get(position)).getLabel(context)) : ((SpecialSkillItem) items.get(position)).getLabel(context));
            holder.title.setVisibility(View.VISIBLE);
        }
        if (holder.hint != null) {
            holder.hint.setHint(((SpecialSkillItem) items.get(position)).getHint(context));
            // Null and empty data both become "", so the hint text shows in their place.
            holder.hint.setText(((SpecialSkillItem) items.get(position)).getData() != null && !"".equals(((SpecialSkillItem) items.get(position)).getData()) ? ((SpecialSkillItem) items.get(position)).getData() : "");
            if (((SpecialSkillItem)items.get(position)).getViewId() == 5 ||
                    ((SpecialSkillItem)items.get(position)).getViewId() == 8) {
                holder.hint.setVisibility(View.INVISIBLE);
            } else {
                holder.hint.setVisibility(View.VISIBLE);
            }
        }
        if (listItem.findViewById(ResourceIds.row_divider) != null) {
            listItem.findViewById(ResourceIds.row_divider).setVisibility(View.VISIBLE);
        }
        return listItem;
    }

    /**
     * Multi-line edit row, reached only for view id 0, so its text is saved and looked up under
     * key 0 and all such rows share one stored value.
     */
    private View bindEditRow(int position, View listItem, ViewGroup parent) {
        FormRowHolder holder;
        if (listItem == null) {
            listItem = inflater.inflate(IdIds.form_row_multiline, parent, false);
            holder = new FormRowHolder();
            holder.title = listItem.findViewById(ResourceIds.row_title);
            holder.hint = listItem.findViewById(ResourceIds.row_value);
            holder.input = listItem.findViewById(ResourceIds.row_multiline_input);
            listItem.setTag(holder);
        } else {
            holder = (FormRowHolder) listItem.getTag();
        }
        if (holder.title != null) {
            holder.title.setTextColor(DrawableUtils.getColorCompat(context, ColorIds.form_text));
            holder.title.setText(((SpecialSkillItem) items.get(position)).isRequired() ? HtmlText.fromHtml(((SpecialSkillItem) items.get(position)).getLabel(context)) : ((SpecialSkillItem) items.get(position)).getLabel(context));
            holder.title.setVisibility(View.VISIBLE);
        }
        if (holder.hint != null) {
            // The value TextView is cleared but left visible, keeping the layout's spacing while
            // the EditText carries the text.
            holder.hint.setHint("");
            holder.hint.setText("");
            holder.hint.setVisibility(View.VISIBLE);
        }
        if (holder.input != null) {
            holder.input.setLines(10);
            // The previous watcher is removed first so that setText on a recycled row does not
            // write the loaded text into editedValues or stack listeners.
            if (holder.inputWatcher != null) {
                holder.input.removeTextChangedListener(holder.inputWatcher);
            }
            String inputText = "";
            if (editedValues != null) {
                inputText = (String) editedValues.get(((SpecialSkillItem) items.get(position)).getViewId(), "");
            }
            // Saved text is used only when it has non-whitespace content; otherwise the item's
            // data is shown, with null data becoming "".
            if (inputText == null || "".equals(inputText.trim())) {
                holder.input.setText(((SpecialSkillItem) items.get(position)).getData() != null && !"".equals(((SpecialSkillItem) items.get(position)).getData()) ? ((SpecialSkillItem) items.get(position)).getData() : "");
            } else {
                holder.input.setText(inputText);
            }
            // Attached after setText, so nothing is saved until the user edits. Unlike the
            // single-line input in HtmlFormAdapter, line breaks are stored as typed.
            holder.inputWatcher = new IndexedTextWatcher(((SpecialSkillItem) items.get(position)).getViewId()){
                @Override
                public void afterTextChanged(Editable editable) {
                    if (editedValues == null) return;
                    editedValues.put(index, editable.toString());
                }
            };
            holder.input.addTextChangedListener(holder.inputWatcher);
            holder.input.setVisibility(View.VISIBLE);
        }
        if (listItem.findViewById(ResourceIds.row_input_line) != null) {
            listItem.findViewById(ResourceIds.row_input_line).setBackgroundColor(DrawableUtils.getDefaultColor(context));
        }
        if (listItem.findViewById(ResourceIds.row_divider) != null) {
            listItem.findViewById(ResourceIds.row_divider).setVisibility(View.VISIBLE);
        }
        return listItem;
    }

    /**
     * Appends the new items, first clearing the shared list when removeOld is true, then refreshes
     * the list view. The list is cleared before the copy, so passing the adapter's own list with
     * removeOld true empties it.
     */
    public void setItems(boolean removeOld, ArrayList items) {
        if (removeOld) {
            this.items.clear();
        }
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Shared by the placeholder, label, value and edit rows; only the edit row fills input and
     * inputWatcher, and it keeps the watcher so the next bind can detach it.
     */
    private static class FormRowHolder {

        TextView title;
        TextView hint;
        EditText input;
        IndexedTextWatcher inputWatcher;

    }

    /**
     * Cached views of an action row: the title text and the two button labels, which act as the
     * click targets.
     */
    private static class ActionRowHolder {

        TextView title;
        TextView leftButton;
        TextView rightButton;

    }
}
