/*
 * Feeds a ListView of registration-flow rows from a mixed list. getItemViewType gives null slots
 * type 0, TypedEvent items type 2 and any other item type 1. getView sends each type to a binder
 * that inflates or reuses its row through a holder stored in the tag. Type 1 rows show only a
 * title. Type 2 rows add a go-back button, shown only for event type 0, which calls the listener's
 * goBack.
 */
package app.ui2;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import app.R;
import app.profile.RegistrationFlow;
import app.contacts.BaseEvent;
import app.contacts.TypedEvent;
import app.util2.ResourceHelper;
import app.layout.DrawableUtils;

public class ItemAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private RegistrationFlow listener;
    private ArrayList items;

    /**
     * The inflater is fetched once here and reused by every binder.
     */
    public ItemAdapter(Context context, ArrayList items, RegistrationFlow listener) {

        this.context = context;
        this.items = items;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.listener = listener;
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

        return index;
    }

    /**
     * The null check comes first, so instanceof and the binders never see null. The three results
     * match getViewTypeCount.
     */
    @Override
    public int getItemViewType(int position) {

        if (this.items.get(position) != null) {

            if (this.items.get(position) instanceof TypedEvent) {
                return 2;
            }
            return 1;
        }
        return 0;
    }

    /**
     * Must cover every value getItemViewType returns, which is 0 through 2, since ListView keeps
     * one recycle pool per type.
     */
    @Override
    public int getViewTypeCount() {

        return 3;
    }

    /**
     * A recycled convertView always has the same type as the position, so each binder can cast its
     * tag to its own holder.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        int type = getItemViewType(position);
        View result = convertView;

        switch (type) {
            case 1:
                result = bindLabelOnly(position, result, parent);
                break;
            case 2:
                result = bindButtonRow(position, result, parent);
                break;
            default:
                result = bindLabel(position, result, parent);
                break;
        }

        return result;
    }

    /**
     * Draws null slots as an invisible placeholder that keeps the row's space, with the label
     * tagged by index.
     */
    private View bindLabel(int index, View convertView, ViewGroup parent) {

        LabelHolder holder;

        View result = convertView;

        if (convertView == null) {
            holder = new LabelHolder();
            result = this.inflater.inflate(R.layout.layout_label, parent, false);
            holder.label = (TextView) result.findViewById(R.id.recordTextPlaceholder);

            result.setTag(holder);
        } else {
            holder = (LabelHolder) result.getTag();
        }

        if (holder.label != null) {
            holder.label.setTag(Integer.valueOf(index));
            holder.label.setText(ResourceHelper.readString(this.context, R.string.textBlank));
            holder.label.setVisibility(View.INVISIBLE);
        }

        return result;
    }

    /**
     * The item must be a TypedEvent. It is read as a BaseEvent for the title and as a TypedEvent
     * for the button, and a null title shows as empty text.
     */
    private View bindButtonRow(int position, View convertView, ViewGroup parent) {

        ButtonHolder holder;

        View result = convertView;

        if (convertView == null) {
            holder = new ButtonHolder();
            result = this.inflater.inflate(R.layout.layout_bold_row, parent, false);
            holder.label = (TextView) result.findViewById(R.id.recordTextLabel);
            holder.button = (TextView) result.findViewById(R.id.recordTextAction);

            result.setTag(holder);
        } else {
            holder = (ButtonHolder) result.getTag();
        }

        if (holder.label != null) {
            holder.label.setText(((BaseEvent) this.items.get(position)).getTitle() != null ?
                ((BaseEvent) this.items.get(position)).getTitle() : "");
            holder.label.setVisibility(View.VISIBLE);
            holder.label.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        }

        TypedEvent button = (TypedEvent) this.items.get(position);
        result.setBackgroundColor(DrawableUtils.getColorCompat(this.context, R.color.colorAlternate));

        if (holder.button != null) {
            // Only event type 0 shows the go-back button and controls. Any other type hides both,
            // keeping their space.
            if (button.getEventType() == 0) {
                if ((result.findViewById(R.id.rowControls) != null)) {
                    result.findViewById(R.id.rowControls).setBackgroundColor(DrawableUtils.getDefaultColor(this.context));
                    result.findViewById(R.id.rowControls).setVisibility(View.VISIBLE);
                }

                holder.button.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        if (listener != null) {
                            // goBack runs only while the button's tag is 0. The tag is set to the
                            // event type just below.
                            if (v != null && v.getTag() != null && v.getTag() instanceof Integer && ((Integer) v.getTag()).intValue() == 0) {
                                listener.goBack();
                            }
                        }
                    }
                });
                holder.button.setTag(Integer.valueOf(button.getEventType()));
                holder.button.setText(ResourceHelper.readString(this.context, R.string.textGoBack));
                holder.button.setVisibility(View.VISIBLE);
            } else {
                holder.button.setText(ResourceHelper.readString(this.context, R.string.textBlank));
                holder.button.setVisibility(View.INVISIBLE);
                if ((result.findViewById(R.id.rowControls) != null)) {
                    result.findViewById(R.id.rowControls).setVisibility(View.INVISIBLE);
                }
            }
        }

        return result;
    }

    /**
     * Shows only the title in the bold-row layout, with the controls hidden. The item must be a
     * BaseEvent.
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

    private static class LabelHolder {

        TextView label;
    }

    /**
     * Adds the action button that bindButtonRow shows or hides.
     */
    private static class ButtonHolder extends LabelHolder {

        private TextView button;
    }
}
