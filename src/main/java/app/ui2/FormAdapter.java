/*
 * Feeds a ListView form built from a mixed list of applicant records, detailed events, event data
 * entries and null slots. getItemViewType maps each item to one of fifteen view types, and getView
 * hands that type to a binder that inflates a new row or reuses a recycled one through a holder
 * kept in the view's tag. Edit and two-text rows fill their field from the item's data or, when
 * that is blank, from savedValues, and a FieldWatcher writes later text changes back into
 * savedValues, so getValues returns the form's current state. Buttons on bold rows and icon rows
 * report clicks to the StatusListener.
 */
package app.ui2;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import app.R;
import app.profile.QuickRegUtils;
import app.profile.StatusListener;
import app.contacts.ApplicantRecord;
import app.contacts.BaseEvent;
import app.contacts.DetailedEvent;
import app.contacts.EventData;
import app.util2.ResourceHelper;
import app.layout.DrawableUtils;

public class FormAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList items;
    /**
     * Raw int-keyed map shared with the caller. Binders read it as fallback text when an item's
     * data is blank, and row watchers write into it after text changes.
     */
    private SparseArray savedValues;
    private StatusListener listener;
    /**
     * Applied to each input's enabled state on every bind, so a read-only form still shows its
     * values.
     */
    private boolean editable;
    private boolean showActions;

    /**
     * Same as the full constructor, with showActions set to false.
     */
    public FormAdapter(Context context, ArrayList items, SparseArray savedValues, StatusListener listener, boolean editable) {
        this(context, items, savedValues, listener, editable, false);
    }

    public FormAdapter(Context context, ArrayList items, SparseArray savedValues, StatusListener listener, boolean editable, boolean showActions) {

        this.context = context;
        this.savedValues = savedValues;
        this.items = items;
        this.listener = listener;
        // Fetched once here and reused by every binder to inflate new rows.
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.editable = editable;
        this.showActions = showActions;
    }

    /**
     * Returns the same SparseArray passed to the constructor, including whatever the watchers have
     * written since. No copy is made.
     */
    public SparseArray getValues() {

        return this.savedValues;
    }

    @Override
    public int getCount() {

        return this.items.size();
    }

    @Override
    public Object getItem(int index) {

        return this.items.get(index);
    }

    @Override
    public long getItemId(int index) {

        // The position serves as the id, so an id follows list order rather than the item itself.
        return index;
    }

    /**
     * Returns 0 for a null slot and 14 for an ApplicantRecord. A DetailedEvent keeps its own type
     * only when it is 1, 5, 11 or 12, and any other value becomes 0. An EventData keeps its type
     * for 2-4 and 6-10, and others become 13. Any other object gives 13. The instanceof tests run
     * in this order, so the first match wins. Example: a DetailedEvent of type 7 gives 0 and draws
     * as a blank placeholder, while an EventData of type 7 gives 7 and draws as an edit row.
     */
    @Override
    public int getItemViewType(int position) {

        int type = 0;

        if (this.items.get(position) != null) {
            if (this.items.get(position) instanceof ApplicantRecord) {
                type = 14;
            } else if (this.items.get(position) instanceof DetailedEvent) {
                DetailedEvent data = (DetailedEvent) this.items.get(position);
                type = data.getType();
                if (type != 1 && type != 5 && type != 11 && type != 12) {
                    type = 0;
                }
            } else if (this.items.get(position) instanceof EventData) {
                EventData data = (EventData) this.items.get(position);
                switch (data.getType()) {
                    case 2:
                    case 3:
                    case 4:
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                    case 10:
                        type = data.getType();
                        break;
                    default:
                        type = 13;
                        break;
                }
            } else {
                type = 13;
            }
        }

        return type;
    }

    /**
     * Must cover every value getItemViewType can return, which is 0 through 14. ListView sizes its
     * recycle pools from this count, so adding a type means raising it.
     */
    @Override
    public int getViewTypeCount() {

        return 15;
    }

    /**
     * ListView hands back only a convertView of the same view type, so each binder can cast the
     * recycled tag to its own holder class. Only type 0 reaches the default branch.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        int type = getItemViewType(position);
        View result = convertView;

        switch (type) {
            case 1:
                result = bindBoldRowOne(position, result, parent);
                break;
            case 2:
                result = bindEditRowTwo(position, result, parent);
                break;
            case 3:
                result = bindEditRowThree(position, result, parent);
                break;
            case 4:
                result = bindEditRowFour(position, result, parent);
                break;
            case 5:
                result = bindBoldRowFive(position, result, parent);
                break;
            case 6:
                result = bindEditRowSix(position, result, parent);
                break;
            case 7:
                result = bindEditRowSeven(position, result, parent);
                break;
            case 8:
                result = bindTwoTextEight(position, result, parent);
                break;
            case 9:
                result = bindTwoTextNine(position, result, parent);
                break;
            case 10:
                result = bindTwoTextTen(position, result, parent);
                break;
            case 11:
                result = bindBoldRowEleven(position, result, parent);
                break;
            case 12:
                result = bindBoldRowTwelve(position, result, parent);
                break;
            case 13:
                result = bindLabelOnly(position, result, parent);
                break;
            case 14:
                result = bindIconRow(position, result, parent);
                break;
            default:
                result = bindLabel(position, result, parent);
                break;
        }

        return result;
    }

    /**
     * Draws null slots as an invisible placeholder that keeps the row's space. The label is tagged
     * with its position.
     */
    private View bindLabel(int position, View convertView, ViewGroup parent) {

        LabelHolder holder;

        View result = convertView;

        // A new view is inflated and its children looked up once. A recycled view reuses the
        // holder stored in its tag.
        if (convertView == null) {
            holder = new LabelHolder();
            result = this.inflater.inflate(R.layout.layout_label, parent, false);
            holder.label = (TextView) result.findViewById(R.id.recordTextPlaceholder);

            result.setTag(holder);
        } else {
            holder = (LabelHolder) result.getTag();
        }

        // findViewById returns null when the layout lacks the id, so every holder field is checked
        // before use.
        if (holder.label != null) {
            holder.label.setTag(Integer.valueOf(position));
            holder.label.setText(ResourceHelper.readString(this.context, R.string.textBlank));
            holder.label.setVisibility(View.INVISIBLE);
        }

        return result;
    }

    private View bindBoldRowOne(int position, View convertView, ViewGroup parent) {

        return this.bindBoldRow(position, convertView, parent, 1);
    }

    private View bindEditRowTwo(int position, View convertView, ViewGroup parent) {

        return this.bindEditRow(position, convertView, parent, 2);
    }

    private View bindEditRowThree(int position, View convertView, ViewGroup parent) {

        return this.bindEditRow(position, convertView, parent, 3);
    }

    private View bindEditRowFour(int position, View convertView, ViewGroup parent) {

        // Type 4 uses its own layout and a fixed watcher code instead of a code parameter.
        return this.bindEditRowWithWatch(position, convertView, parent);
    }

    private View bindBoldRowFive(int position, View convertView, ViewGroup parent) {

        return this.bindBoldRow(position, convertView, parent, 5);
    }

    private View bindEditRowSix(int position, View convertView, ViewGroup parent) {

        return this.bindEditRow(position, convertView, parent, 6);
    }

    private View bindEditRowSeven(int position, View convertView, ViewGroup parent) {

        return this.bindEditRow(position, convertView, parent, 7);
    }

    private View bindTwoTextEight(int position, View convertView, ViewGroup parent) {

        return this.bindTwoText(position, convertView, parent, 8);
    }

    private View bindTwoTextNine(int position, View convertView, ViewGroup parent) {

        return this.bindTwoText(position, convertView, parent, 9);
    }

    private View bindTwoTextTen(int position, View convertView, ViewGroup parent) {

        return this.bindTwoText(position, convertView, parent, 10);
    }

    private View bindBoldRowEleven(int position, View convertView, ViewGroup parent) {

        return this.bindBoldRow(position, convertView, parent, 11);
    }

    private View bindBoldRowTwelve(int position, View convertView, ViewGroup parent) {

        return this.bindBoldRow(position, convertView, parent, 12);
    }

    /**
     * Type 13 rows show only the title, using the bold-row layout with its controls hidden. The
     * item must be a BaseEvent, and a null title shows as empty text.
     */
    private View bindLabelOnly(int position, View convertView, ViewGroup parent) {

        LabelHolder holder;

        View result = convertView;

        if (convertView == null) {
            holder = new LabelHolder();
            result = this.inflater.inflate(R.layout.layout_bold_row, parent, false);
            holder.label = (TextView) result.findViewById(R.id.recordTextLabel);

            result.setTag(holder);
        } else {
            holder = (LabelHolder) result.getTag();
        }

        if ((result.findViewById(R.id.rowControls) != null)) {
            result.findViewById(R.id.rowControls).setVisibility(View.INVISIBLE);
        }

        if (holder.label != null) {
            holder.label.setText(((BaseEvent) this.items.get(position)).getTitle() != null ?
                ((BaseEvent) this.items.get(position)).getTitle() : "");
            holder.label.setVisibility(View.VISIBLE);
        }

        return result;
    }

    /**
     * Binds an editable field for EventData types 2, 3, 6 and 7. The label uses the alternate
     * label, the hint and content description use the primary label, and the text comes from the
     * item's data or from savedValues.
     */
    private View bindEditRow(int position, View convertView, ViewGroup parent, int methodCode) {

        EditHolder holder;

        View result = convertView;

        if (convertView == null) {
            holder = new EditHolder();
            result = this.inflater.inflate(R.layout.layout_edit_row, parent, false);
            holder.label = (TextView) result.findViewById(R.id.recordTextLabel);
            holder.input = (EditText) result.findViewById(R.id.recordEditOne);

            result.setTag(holder);
        } else {
            holder = (EditHolder) result.getTag();
        }

        EventData data = (EventData) this.items.get(position);

        if (holder.label != null) {
            holder.label.setText(EventData.getAlternateLabel(this.context, data.getType()));
            holder.label.setVisibility(View.VISIBLE);
        }

        if (holder.input != null) {
            holder.input.setContentDescription(EventData.getPrimaryLabel(this.context, data.getType()));
            holder.input.setEnabled(this.editable);
            holder.input.setHint(EventData.getPrimaryLabel(this.context, data.getType()));
            // Plain text input with suggestions turned off, so the keyboard offers no corrections
            // while the text stays visible.
            holder.input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD |
                InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
            // The previous watcher must come off before the setText below. Otherwise filling a
            // recycled view would fire the watcher of the row it showed before and store this
            // row's text under that row's key.
            holder.input.removeTextChangedListener(holder.watcher);
            // Blank or whitespace-only data falls back to savedValues at the item's type, with ""
            // when nothing is stored. Example: type 3 with data "  " and "abc" stored at key 3
            // shows "abc". Data "x" shows "x" whatever is stored.
            if (data.getData() == null || "".equals(data.getData().trim())) {
                holder.input.setText((CharSequence) this.savedValues.get(data.getType(), ""));
            } else {
                holder.input.setText(data.getData());
            }
            // Attached only after setText, so the initial fill is not written back. The watcher is
            // kept in the holder so the next bind can remove it. fieldIndex comes from
            // FieldWatcher.
            holder.input.addTextChangedListener(holder.watcher = new QuickRegUtils.FieldWatcher(methodCode) {

                @Override
                public void afterTextChanged(Editable s) {

                    super.afterTextChanged(s);

                    if (savedValues != null) {
                        savedValues.put(fieldIndex, s.toString());
                    }
                }
            });
            holder.input.setVisibility(View.VISIBLE);
        }

        return result;
    }

    /**
     * Same binding as bindEditRow for type 4 rows, but it inflates the watch-row layout and always
     * builds its watcher with code 4.
     */
    private View bindEditRowWithWatch(int position, View convertView, ViewGroup parent) {

        EditHolder holder;

        View result = convertView;

        if (convertView == null) {
            holder = new EditHolder();
            result = this.inflater.inflate(R.layout.layout_edit_watch_row, parent, false);
            holder.label = (TextView) result.findViewById(R.id.recordTextLabel);
            holder.input = (EditText) result.findViewById(R.id.recordEditOne);

            result.setTag(holder);
        } else {
            holder = (EditHolder) result.getTag();
        }

        EventData data = (EventData) (this.items).get(position);

        if (holder.label != null) {
            holder.label.setText(EventData.getAlternateLabel(this.context, data.getType()));
            holder.label.setVisibility(View.VISIBLE);
        }

        if (holder.input != null) {
            holder.input.setContentDescription(EventData.getPrimaryLabel(this.context, data.getType()));
            // Removed before setText for the same reason as in bindEditRow.
            holder.input.removeTextChangedListener(holder.watcher);
            holder.input.setEnabled(this.editable);
            holder.input.setHint(EventData.getPrimaryLabel(this.context, data.getType()));
            holder.input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD |
                InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
            if (data.getData() == null || "".equals(data.getData().trim())) {
                holder.input.setText((CharSequence) this.savedValues.get(data.getType(), ""));
            } else {
                holder.input.setText(data.getData());
            }
            holder.input.addTextChangedListener(holder.watcher = new QuickRegUtils.FieldWatcher(4) {

                @Override
                public void afterTextChanged(Editable s) {

                    super.afterTextChanged(s);

                    if (savedValues != null) {
                        savedValues.put(fieldIndex, s.toString());
                    }
                }
            });
            holder.input.setVisibility(View.VISIBLE);
        }

        return result;
    }

    /**
     * Header rows for DetailedEvent types 1, 5, 11 and 12. Each gets a bold title and a background
     * of colorBackground for 11 or colorAlternate otherwise. Only 11 and 12 show an action.
     */
    private View bindBoldRow(int position, View convertView, ViewGroup parent, int methodCode) {

        BoldHolder holder;

        View result = convertView;

        if (convertView == null) {
            holder = new BoldHolder();
            result = this.inflater.inflate(R.layout.layout_bold_row, parent, false);
            holder.label = (TextView) result.findViewById(R.id.recordTextLabel);
            holder.action = (TextView) result.findViewById(R.id.recordTextAction);

            result.setTag(holder);
        } else {
            holder = (BoldHolder) result.getTag();
        }

        if (holder.label != null) {
            holder.label.setText(((BaseEvent) this.items.get(position)).getTitle() != null ?
                ((BaseEvent) this.items.get(position)).getTitle() : "");
            holder.label.setVisibility(View.VISIBLE);
            holder.label.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        }

        // Set on every bind, because a recycled view may carry the color of another code.
        result.setBackgroundColor(DrawableUtils.getColorCompat(this.context,
            methodCode == 11 ? R.color.colorBackground : R.color.colorAlternate));

        if (holder.action != null) {
            // The tag holds the code from the latest bind, and both click handlers compare against
            // it. A handler left on a recycled row therefore does nothing once the row is rebound
            // with codes 1 or 5.
            holder.action.setTag(Integer.valueOf(methodCode));

            // Type 11 shows the controls and an edit-details action, which reports through onError
            // with a fixed string.
            if (methodCode == 11) {
                if ((result.findViewById(R.id.rowControls) != null)) {
                    result.findViewById(R.id.rowControls).setBackgroundColor(DrawableUtils.getDefaultColor(this.context));
                    result.findViewById(R.id.rowControls).setVisibility(View.VISIBLE);
                }

                holder.action.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        if (listener != null) {
                            if (v != null && v.getTag() != null && v.getTag() instanceof Integer && ((Integer) v.getTag()).intValue() == 11) {
                                listener.onError("NorneRelEventDetailFG");
                            }
                        }
                    }
                });

                holder.action.setText(ResourceHelper.readString(this.context, R.string.textEditDetails));
                holder.action.setVisibility(View.VISIBLE);
            } else if (methodCode == 12) {
                if (holder.label != null) {
                    holder.label.setText("");
                }

                if ((result.findViewById(R.id.rowControls) != null)) {
                    result.findViewById(R.id.rowControls).setBackgroundColor(DrawableUtils.getDefaultColor(this.context));
                    result.findViewById(R.id.rowControls).setVisibility(View.VISIBLE);
                }

                holder.action.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        if (listener != null) {
                            if (v != null && v.getTag() != null && v.getTag() instanceof Integer && ((Integer) v.getTag()).intValue() == 12) {
                                listener.onComplete();
                            }
                        }
                    }
                });
                holder.action.setText(ResourceHelper.readString(this.context, R.string.textUpdate));
                holder.action.setVisibility(View.VISIBLE);
            } else {
                holder.action.setText(ResourceHelper.readString(this.context, R.string.textBlank));
                holder.action.setVisibility(View.INVISIBLE);
                if ((result.findViewById(R.id.rowControls) != null)) {
                    result.findViewById(R.id.rowControls).setVisibility(View.INVISIBLE);
                }
            }
        }

        return result;
    }

    /**
     * Rows for types 8, 9 and 10: a label plus a second TextView, filled like the edit rows and
     * enabled per the editable flag. A watcher stores changes in savedValues.
     */
    private View bindTwoText(int position, View convertView, ViewGroup parent, int methodCode) {

        TwoTextHolder holder;

        View result = convertView;

        if (convertView == null) {
            holder = new TwoTextHolder();
            result = this.inflater.inflate(R.layout.layout_two_text, parent, false);
            holder.label = (TextView) result.findViewById(R.id.recordTextLabel);
            holder.value = (TextView) result.findViewById(R.id.recordTextTwo);

            result.setTag(holder);
        } else {
            holder = (TwoTextHolder) result.getTag();
        }

        EventData data = (EventData) (this.items).get(position);
        int type = data.getType();

        if (holder.label != null) {
            holder.label.setText(EventData.getAlternateLabel(this.context, type));
            holder.label.setVisibility(View.VISIBLE);
        }

        if (holder.value != null) {
            holder.value.setContentDescription(EventData.getPrimaryLabel(this.context, type));
            holder.value.setEnabled(this.editable);
            holder.value.setHint(EventData.getPrimaryLabel(this.context, type));
            // Blank data falls back to savedValues at the item's type, as in the edit rows.
            if (data.getData() == null || "".equals(data.getData().trim())) {
                holder.value.setText((CharSequence) this.savedValues.get(type, ""));
            } else {
                holder.value.setText(data.getData());
            }
            holder.value.addTextChangedListener(new QuickRegUtils.FieldWatcher(methodCode) {

                @Override
                public void afterTextChanged(Editable s) {

                    super.afterTextChanged(s);

                    if (savedValues != null) {
                        savedValues.put(fieldIndex, s.toString());
                    }
                }
            });
            holder.value.setVisibility(View.VISIBLE);
        }

        return result;
    }

    /**
     * Rows for ApplicantRecord items: a full name, five status icons that each pick an on or off
     * drawable, and a button that reports the row position.
     */
    private View bindIconRow(int position, View convertView, ViewGroup parent) {

        RowHolder holder;

        View result = convertView;

        if (convertView == null) {
            holder = new RowHolder();
            result = this.inflater.inflate(R.layout.layout_icon_row, parent, false);
            holder.label = (TextView) result.findViewById(R.id.recordMainText);
            holder.actionOne = (TextView) result.findViewById(R.id.recordButtonOne);
            holder.vetIcon = (ImageView) result.findViewById(R.id.recordVeteran);
            holder.accessibleIcon = (ImageView) result.findViewById(R.id.recordAccessible);
            holder.citizenIcon = (ImageView) result.findViewById(R.id.recordCitizen);
            holder.skilledIcon = (ImageView) result.findViewById(R.id.recordSkilled);
            holder.assistanceIcon = (ImageView) result.findViewById(R.id.recordAssistance);

            result.setTag(holder);
        } else {
            holder = (RowHolder) result.getTag();
        }

        ApplicantRecord record = (ApplicantRecord) this.items.get(position);

        if (holder.label != null) {
            // Shows empty text when the record or its name info is null.
            holder.label.setText(record.getRecord() != null && record.getRecord().getNameInfo() != null ?
                record.getRecord().getNameInfo().getFullName() : "");
        }

        // Each icon loads its on drawable when its flag is set and its off drawable otherwise. Off
        // icons share one fixed color constant. On icons use colorAccent, except the veteran icon,
        // which passes 0.
        if (holder.vetIcon != null) {
            DrawableUtils.setBackgroundSafely(holder.vetIcon, DrawableUtils.loadScaledDrawable(this.context,
                record.isVet() ? R.mipmap.ic_vet_on : R.mipmap.ic_vet_off, record.isVet() ? 0 : 0xFF9C9A97, 1, 0, true));
        }
        if (holder.accessibleIcon != null) {
            DrawableUtils.setBackgroundSafely(holder.accessibleIcon, DrawableUtils.loadScaledDrawable(this.context,
                record.isAccessible() ? R.mipmap.ic_accessible_on : R.mipmap.ic_accessible_off,
                record.isAccessible() ? DrawableUtils.getColorCompat(this.context, R.color.colorAccent) : 0xFF9C9A97, 1, 0, true));
        }
        if (holder.citizenIcon != null) {
            DrawableUtils.setBackgroundSafely(holder.citizenIcon, DrawableUtils.loadScaledDrawable(this.context,
                record.isCitizen() ? R.mipmap.ic_citizen_on : R.mipmap.ic_citizen_off,
                record.isCitizen() ? DrawableUtils.getColorCompat(this.context, R.color.colorAccent) : 0xFF9C9A97, 1, 0, true));
        }
        if (holder.skilledIcon != null) {
            DrawableUtils.setBackgroundSafely(holder.skilledIcon, DrawableUtils.loadScaledDrawable(this.context,
                record.isSkilled() ? R.mipmap.ic_skilled_on : R.mipmap.ic_skilled_off,
                record.isSkilled() ? DrawableUtils.getColorCompat(this.context, R.color.colorAccent) : 0xFF9C9A97, 1, 0, true));
        }
        if (holder.assistanceIcon != null) {
            DrawableUtils.setBackgroundSafely(holder.assistanceIcon, DrawableUtils.loadScaledDrawable(this.context,
                record.isAssistanceRequested() ? R.mipmap.ic_assistance_on : R.mipmap.ic_assistance_off,
                record.isAssistanceRequested() ? DrawableUtils.getColorCompat(this.context, R.color.colorAccent) : 0xFF9C9A97, 1, 0, true));
        }

        // A fresh listener is set on every bind and captures this bind's position, so a click on a
        // recycled row reports the current row with false.
        if (holder.actionOne != null) {
            holder.actionOne.setTag(Integer.valueOf(position));
            holder.actionOne.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    if (listener != null) {
                        listener.onStateChanged(false, position);
                    }
                }
            });

            holder.actionOne.setVisibility(View.VISIBLE);
            holder.actionOne.setBackgroundColor(DrawableUtils.getDefaultColor(this.context));
            holder.actionOne.setTextColor(DrawableUtils.getColorCompat(this.context, R.color.colorAlternate));
        }
        if (holder.actionTwo != null) {
            holder.actionTwo.setTag(Integer.valueOf(position));
            holder.actionTwo.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    if (listener != null) {
                        listener.onStateChanged(true, position);
                    }
                }
            });

            holder.actionOne.setTextColor(DrawableUtils.getColorCompat(this.context, R.color.colorAlternate));
            holder.actionTwo.setVisibility(this.showActions ? View.VISIBLE : View.INVISIBLE);
        }

        // Reset on every bind so the row color never depends on what the recycled view showed.
        result.setBackgroundColor(DrawableUtils.getColorCompat(this.context, R.color.colorBackground));

        return result;
    }

    /**
     * Base holder that caches the label view. Subclasses add the extra views of their layouts.
     */
    private static class LabelHolder {

        TextView label;
    }

    private static class BoldHolder extends LabelHolder {

        private TextView action;
    }

    /**
     * watcher keeps the listener attached on the last bind so the next bind can remove it first.
     */
    private static class EditHolder extends LabelHolder {

        private EditText input;
        private TextWatcher watcher;
    }

    private static class TwoTextHolder extends LabelHolder {

        private TextView value;
    }

    /**
     * Separate from LabelHolder. Caches the views of the icon-row layout.
     */
    private static class RowHolder {

        private TextView actionOne;
        private TextView actionTwo;
        private TextView label;
        private ImageView vetIcon;
        private ImageView accessibleIcon;
        private ImageView citizenIcon;
        private ImageView skilledIcon;
        private ImageView assistanceIcon;
    }
}
