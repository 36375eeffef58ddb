/*
 * Builds read-only summary rows from a list of SingleChoiceField items, with each field's view id
 * choosing the row. Id 1 gives a label and value in the default color, 2 a label and value in the
 * secondary color, and anything else, including a null item, a row with an invisible position
 * number. Holders cached in each row's tag let recycled rows skip view lookups, and updateItems
 * changes the caller's list in place.
 */
package app.form;

import android.content.Context;
import android.text.Html;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;

import app.fields.SingleChoiceField;
import app.layout.DrawableUtils;
import app.res3.AppResources;

public class ReviewAdapter extends BaseAdapter {

    /**
     * Cached child views; number rows fill only primaryText and text rows leave inputField null,
     * so the null checks below skip whatever is unset.
     */
    private static class ViewHolder {
        TextView primaryText;
        TextView secondaryText;
        EditText inputField;
    }

    /**
     * Caller's list of SingleChoiceField objects, which may hold null entries; updateItems changes
     * this same list in place.
     */
    private ArrayList items;

    private LayoutInflater inflater;
    private Context context;

    private SparseArray answers;

    public ReviewAdapter(Context context, ArrayList items, SparseArray answers) {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        this.items = items;
        this.answers = answers;
    }

    private View bindNumberView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            // Inflate without attaching to parent, because the ListView attaches the returned row
            // itself.
            convertView = inflater.inflate(AppResources.IdIds.layoutNumber, parent, false);
            holder = new ViewHolder();
            holder.primaryText = (TextView) convertView.findViewById(AppResources.ResourceIds.numberText);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (holder.primaryText != null) {
            holder.primaryText.setText(String.valueOf(position));
            // The number is set but kept INVISIBLE, so the row keeps its space while showing
            // nothing.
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
            holder.primaryText.setTextColor(DrawableUtils.getColorCompat(context,AppResources.ColorIds.colorSecondary));
            // Required fields have their display text parsed as HTML so its markup renders;
            // optional ones show the raw string.
            holder.primaryText.setText(((SingleChoiceField) items.get(position)).isRequired() ? Html.fromHtml(((SingleChoiceField) items.get(position)).getDisplayText(context)) : ((SingleChoiceField) items.get(position)).getDisplayText(context));
            holder.primaryText.setVisibility(View.VISIBLE);
        }

        if (holder.secondaryText != null) {
            holder.secondaryText.setHint(((SingleChoiceField) items.get(position)).getHint(context));
            // Null and empty data both become an empty string, which lets the hint show.
            holder.secondaryText.setText((((SingleChoiceField) items.get(position)).getData() == null || "".equals(((SingleChoiceField) items.get(position)).getData())) ? "" : ((SingleChoiceField) items.get(position)).getData());
            holder.secondaryText.setVisibility(View.VISIBLE);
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
            // Same as bindTextView except that the label uses the default text color; both share
            // the text layout and holder shape, but rows are recycled only within one view type.
            holder.primaryText.setTextColor(DrawableUtils.getDefaultColor(context));
            holder.primaryText.setText(((SingleChoiceField) items.get(position)).isRequired() ? Html.fromHtml(((SingleChoiceField) items.get(position)).getDisplayText(context)) : ((SingleChoiceField) items.get(position)).getDisplayText(context));
            holder.primaryText.setVisibility(View.VISIBLE);
        }

        if (holder.secondaryText != null) {
            holder.secondaryText.setHint(((SingleChoiceField) items.get(position)).getHint(context));
            holder.secondaryText.setText((((SingleChoiceField) items.get(position)).getData() == null || "".equals(((SingleChoiceField) items.get(position)).getData())) ? "" : ((SingleChoiceField) items.get(position)).getData());
            holder.secondaryText.setVisibility(View.VISIBLE);
        }

        if (convertView.findViewById(AppResources.ResourceIds.divider) != null)
            convertView.findViewById(AppResources.ResourceIds.divider).setVisibility(View.VISIBLE);

        return convertView;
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
        // The position doubles as the id, so ids are not stable across updates.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry maps to type 0, the number row.
        if (items.get(position) != null) {
            return (((SingleChoiceField) items.get(position)).getViewId());
        } else return 0;
    }

    @Override
    public int getViewTypeCount() {
        // Every view id returned above must stay below this count, or ListView recycling breaks.
        return 3;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        // Type 0 and any value not listed fall through to the number row.
        switch (viewType) {
            case 1:
                return bindPlainTextView(position, convertView, parent);
            case 2:
                return bindTextView(position, convertView, parent);
            default:
                return bindNumberView(position, convertView, parent);
        }
    }
}
