/*
 * Feeds a ListView with one row per form field. The field list and the click callback are supplied
 * by the caller at construction. getView asks getItemViewType for each position's view id (0 to 7)
 * and sends the row to one bind method, so each id gets its own layout and its own recycled views.
 * Each bind method inflates a layout only when there is no recycled view, caches the row's child
 * views in a ViewHolder stored as the view's tag, and then rewrites every visible property from
 * the current field. updateItems changes the shared list in place and triggers a redraw.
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

import app.fields.ExtraField;
import app.layout.DrawableUtils;
import app.profile2.ApplicationActions;
import app.profile2.FormValidator;
import app.res3.ColorIds;
import app.res3.IdIds;
import app.res3.ResourceIds;

public class ItemAdapter extends BaseAdapter {
    /**
     * Caches child views so a recycled row skips findViewById lookups. A field stays null when the
     * inflated layout has no such child, so every bind step checks for null before using it.
     */
    private static class ViewHolder {
        TextView titleView;
        TextView valueView;
        EditText inputView;
    }
    /**
     * Holds ExtraField entries, or nulls, which are read by casting. The adapter keeps the
     * caller's list without copying it, so updateItems changes the same list the caller passed in.
     */
    private ArrayList items;
    /**
     * Held only so callers can read it back through getStates. No other method here reads or
     * writes it.
     */
    private SparseArray states;

    private LayoutInflater inflater;
    private Context context;

    /**
     * Target of the button rows' clicks. It may be null, in which case those clicks do nothing.
     */
    private ApplicationActions listener;

    public ItemAdapter(Context c, ArrayList items, ApplicationActions listener, SparseArray states) {
        this.context = c;
        this.inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;
        this.listener = listener;
        this.states = states;
    }
    
    /**
     * Used for view id 0, for any id without its own case, and for null items. Because it never
     * reads items.get(position), a null entry in the list is safe here.
     */
    private View bindPlainRow(int position, View convertView, ViewGroup parent) {
        View v;

        if (convertView == null) {
            v = inflater.inflate(IdIds.layoutPlain, parent, false);
            ViewHolder holder = new ViewHolder();
            holder.titleView = v.findViewById(ResourceIds.plainTitle);
            v.setTag(holder);

        } else {
            v = convertView;
        }
        // On a recycled view the holder comes from a view built for the same view type, so it
        // matches this layout.
        ViewHolder holder = (ViewHolder)v.getTag();

        if (holder.titleView != null) {
            // Writes the position into the title but keeps it INVISIBLE, so the row still takes up
            // a title's space while showing nothing.
            holder.titleView.setText(String.valueOf(position));
            holder.titleView.setVisibility(View.INVISIBLE);
            holder.titleView.setTextColor(DrawableUtils.getColorCompat(context, ColorIds.colorText));
        }
        // This layout's holder never fills valueView or inputView, so these two checks are skipped
        // for views built here.
        if (holder.valueView != null) {
            holder.valueView.setText("");
            holder.valueView.setVisibility(View.GONE);
        }
        if (holder.inputView != null) {
            holder.inputView.setText("");
            holder.inputView.setVisibility(View.GONE);
        }

        // The separator is looked up fresh instead of cached, so a layout without one is simply
        // skipped.
        if (v.findViewById(ResourceIds.separator) != null) {
            v.findViewById(ResourceIds.separator).setVisibility(View.VISIBLE);
        }

        return v;
    }

    /**
     * Reached for view id 5; shows a label and value taken from the field at this position.
     */
    private View bindTitleRow(int position, View convertView, ViewGroup parent) {

        View v;

        if (convertView == null) {
            v = inflater.inflate(IdIds.layoutDetail, parent, false);
            ViewHolder holder = new ViewHolder();
            holder.titleView = v.findViewById(ResourceIds.title);
            holder.valueView = v.findViewById(ResourceIds.value);
            v.setTag(holder);

        } else {
            v = convertView;
        }
        ViewHolder holder = (ViewHolder)v.getTag();



        // Text colour and visibility are reset on every bind, because a recycled row may carry
        // settings from another field.
        if (holder.titleView != null) {
            holder.titleView.setTextColor(DrawableUtils.getColorCompat(context, ColorIds.colorText));
            // Required fields have their display name parsed with Html.fromHtml so any markup in
            // it renders styled. Other fields show the name as plain text.
            holder.titleView.setText(((ExtraField)items.get(position)).isRequired() ? Html.fromHtml(((ExtraField)items.get(position)).getDisplayName(context)) : ((ExtraField)items.get(position)).getDisplayName(context));
            holder.titleView.setVisibility(View.VISIBLE);
        }

        if (holder.valueView != null) {
            // Only view id 5 reaches this method from getView, so this check against 1 does not
            // hide the value on that path.
            if (((ExtraField)items.get(position)).getViewId() == 1) {
                holder.valueView.setVisibility(View.GONE);

            } else {
                holder.valueView.setHint(((ExtraField)items.get(position)).getHint(context));
                // A null or empty value becomes "" so the hint shows instead of leftover text from
                // a recycled row.
                holder.valueView.setText((((ExtraField)items.get(position)).getData()!=null && !"".equals(((ExtraField)items.get(position)).getData())) ? ((ExtraField)items.get(position)).getData() : "");
                holder.valueView.setVisibility(View.VISIBLE);
            }

        }

        if (v.findViewById(ResourceIds.separator) != null) {
            v.findViewById(ResourceIds.separator).setVisibility(View.VISIBLE);
        }

        return v;
    }

    /**
     * Reached for view id 2; works like the other detail rows but reformats date values before
     * showing them.
     */
    private View bindDateRow(int position, View convertView, ViewGroup parent) {

        View v;

        if (convertView == null) {
            v = inflater.inflate(IdIds.layoutDetail, parent, false);
            ViewHolder holder = new ViewHolder();
            holder.titleView = v.findViewById(ResourceIds.title);
            holder.valueView = v.findViewById(ResourceIds.value);
            v.setTag(holder);

        } else {
            v = convertView;
        }
        ViewHolder holder = (ViewHolder)v.getTag();



        if (holder.titleView != null) {
            holder.titleView.setTextColor(DrawableUtils.getColorCompat(context, ColorIds.colorText));
            holder.titleView.setText(((ExtraField)items.get(position)).isRequired() ? Html.fromHtml(((ExtraField)items.get(position)).getDisplayName(context)) : ((ExtraField)items.get(position)).getDisplayName(context));
            holder.titleView.setVisibility(View.VISIBLE);
        }

        if (holder.valueView != null) {
            if (((ExtraField)items.get(position)).getViewId() == 1) {
                holder.valueView.setVisibility(View.GONE);

            } else {
                holder.valueView.setHint(((ExtraField)items.get(position)).getHint(context));
                // Stores the raw, unformatted data in the value view's tag before the display text
                // is changed below. Anything reading the tag gets the stored value, not the
                // formatted one.
                holder.valueView.setTag(((ExtraField)items.get(position)).getData());
                String value = (((ExtraField)items.get(position)).getData()!=null && !"".equals(((ExtraField)items.get(position)).getData())) ? ((ExtraField)items.get(position)).getData() : "";
                // Only values that contain the midnight time part "T00:00:00" are passed to
                // FormValidator.formatDate. Other values, and empty ones, are shown as stored.
                if (!"".equals(value) && value.contains("T00:00:00")) {
                    value = FormValidator.formatDate(value);
                }
                // Falls back to "" if formatDate returns null, so the view never gets null text.
                holder.valueView.setText(value != null ? value : "");
                holder.valueView.setVisibility(View.VISIBLE);
            }

        }

        if (v.findViewById(ResourceIds.separator) != null) {
            v.findViewById(ResourceIds.separator).setVisibility(View.VISIBLE);
        }

        return v;
    }

    /**
     * Reached for view id 3; binds title, hint and value the same way bindTitleRow does.
     */
    private View bindDetailRow(int position, View convertView, ViewGroup parent) {

        View v;

        if (convertView == null) {
            v = inflater.inflate(IdIds.layoutDetail, parent, false);
            ViewHolder holder = new ViewHolder();
            holder.titleView = v.findViewById(ResourceIds.title);
            holder.valueView = v.findViewById(ResourceIds.value);
            v.setTag(holder);

        } else {
            v = convertView;
        }
        ViewHolder holder = (ViewHolder)v.getTag();



        if (holder.titleView != null) {
            holder.titleView.setTextColor(DrawableUtils.getColorCompat(context, ColorIds.colorText));
            holder.titleView.setText(((ExtraField)items.get(position)).isRequired() ? Html.fromHtml(((ExtraField)items.get(position)).getDisplayName(context)) : ((ExtraField)items.get(position)).getDisplayName(context));
            holder.titleView.setVisibility(View.VISIBLE);
        }

        if (holder.valueView != null) {
            if (((ExtraField)items.get(position)).getViewId() == 1) {
                holder.valueView.setVisibility(View.GONE);

            } else {
                holder.valueView.setHint(((ExtraField)items.get(position)).getHint(context));
                holder.valueView.setText((((ExtraField)items.get(position)).getData()!=null && !"".equals(((ExtraField)items.get(position)).getData())) ? ((ExtraField)items.get(position)).getData() : "");
                holder.valueView.setVisibility(View.VISIBLE);
            }

        }

        if (v.findViewById(ResourceIds.separator) != null) {
            v.findViewById(ResourceIds.separator).setVisibility(View.VISIBLE);
        }

        return v;
    }

    /**
     * Reached for view id 4; binds the same way as the other detail rows.
     */
    private View bindInfoRow(int position, View convertView, ViewGroup parent) {

        View v;

        if (convertView == null) {
            v = inflater.inflate(IdIds.layoutDetail, parent, false);
            ViewHolder holder = new ViewHolder();
            holder.titleView = v.findViewById(ResourceIds.title);
            holder.valueView = v.findViewById(ResourceIds.value);
            v.setTag(holder);

        } else {
            v = convertView;
        }
        ViewHolder holder = (ViewHolder)v.getTag();



        if (holder.titleView != null) {
            holder.titleView.setTextColor(DrawableUtils.getColorCompat(context, ColorIds.colorText));
            holder.titleView.setText(((ExtraField)items.get(position)).isRequired() ? Html.fromHtml(((ExtraField)items.get(position)).getDisplayName(context)) : ((ExtraField)items.get(position)).getDisplayName(context));
            holder.titleView.setVisibility(View.VISIBLE);
        }

        if (holder.valueView != null) {
            if (((ExtraField)items.get(position)).getViewId() == 1) {
                holder.valueView.setVisibility(View.GONE);

            } else {
                holder.valueView.setHint(((ExtraField)items.get(position)).getHint(context));
                holder.valueView.setText((((ExtraField)items.get(position)).getData()!=null && !"".equals(((ExtraField)items.get(position)).getData())) ? ((ExtraField)items.get(position)).getData() : "");
                holder.valueView.setVisibility(View.VISIBLE);
            }

        }

        if (v.findViewById(ResourceIds.separator) != null) {
            v.findViewById(ResourceIds.separator).setVisibility(View.VISIBLE);
        }

        return v;
    }

    /**
     * Reached for view id 1. Since getItemViewType returns the field's view id, the check below is
     * true on that path, so only the title shows.
     */
    private View bindSimpleRow(int position, View convertView, ViewGroup parent) {

        View v;

        if (convertView == null) {
            v = inflater.inflate(IdIds.layoutDetail, parent, false);
            ViewHolder holder = new ViewHolder();
            holder.titleView = v.findViewById(ResourceIds.title);
            holder.valueView = v.findViewById(ResourceIds.value);
            v.setTag(holder);

        } else {
            v = convertView;
        }
        ViewHolder holder = (ViewHolder)v.getTag();



        if (holder.titleView != null) {
            holder.titleView.setTextColor(DrawableUtils.getColorCompat(context, ColorIds.colorText));
            holder.titleView.setText(((ExtraField)items.get(position)).isRequired() ? Html.fromHtml(((ExtraField)items.get(position)).getDisplayName(context)) : ((ExtraField)items.get(position)).getDisplayName(context));
            holder.titleView.setVisibility(View.VISIBLE);
        }

        if (holder.valueView != null) {
            // A view id of 1 hides the value view completely (GONE), so it takes no space in the
            // row.
            if (((ExtraField)items.get(position)).getViewId() == 1) {
                holder.valueView.setVisibility(View.GONE);

            } else {
                holder.valueView.setHint(((ExtraField)items.get(position)).getHint(context));
                holder.valueView.setText((((ExtraField)items.get(position)).getData()!=null && !"".equals(((ExtraField)items.get(position)).getData())) ? ((ExtraField)items.get(position)).getData() : "");
                holder.valueView.setVisibility(View.VISIBLE);
            }

        }

        if (v.findViewById(ResourceIds.separator) != null) {
            v.findViewById(ResourceIds.separator).setVisibility(View.VISIBLE);
        }

        return v;
    }

    /**
     * Reached for view id 7; draws the title as a button that submits the application when the
     * field is checked.
     */
    private View bindClickableRow(int position, View convertView, ViewGroup parent) {
        View v;

        if (convertView == null) {
            v = inflater.inflate(IdIds.layoutAction, parent, false);
            ViewHolder holder = new ViewHolder();
            holder.titleView = v.findViewById(ResourceIds.title);
            // Set once when the view is inflated. A recycled view keeps this setting, so it is not
            // repeated on rebind.
            holder.titleView.setClickable(true);
            v.setTag(holder);

        } else {
            v = convertView;
        }
        ViewHolder holder = (ViewHolder)v.getTag();

        if (holder.titleView != null) {
            // The tag is the boxed checked flag, so it is never null. This is what lets the
            // onClick check below pass.
            holder.titleView.setTag(((ExtraField)items.get(position)).getChecked());
            // A checked field gets the default colour and an active click handler. An unchecked
            // field gets the highlight colour and no handler.
            if (((ExtraField)items.get(position)).getChecked()) {
                holder.titleView.setBackgroundColor(DrawableUtils.getDefaultColor(context));
                holder.titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (view != null && view.getTag() != null && listener != null) {
                            listener.submitApplication();
                        }
                    }
                });
            } else {
                holder.titleView.setBackgroundColor(DrawableUtils.getColorCompat(context, ColorIds.colorHighlight));
                // Clearing the handler matters because a recycled view may still hold the handler
                // from a checked row.
                holder.titleView.setOnClickListener(null);
            }
            holder.titleView.setText(((ExtraField)items.get(position)).isRequired() ? Html.fromHtml(((ExtraField)items.get(position)).getDisplayName(context)) : ((ExtraField)items.get(position)).getDisplayName(context));
            holder.titleView.setVisibility(View.VISIBLE);
        }

        if (v.findViewById(ResourceIds.separator) != null) {
            // INVISIBLE keeps the separator's space while hiding it, unlike GONE, which would
            // collapse the row.
            v.findViewById(ResourceIds.separator).setVisibility(View.INVISIBLE);
        }

        return v;
    }

    /**
     * Reached for view id 6. It has the same layout and checked-flag rules as bindClickableRow,
     * but a click calls viewApplication instead.
     */
    private View bindActionRow(int position, View convertView, ViewGroup parent) {
        View v;

        if (convertView == null) {
            v = inflater.inflate(IdIds.layoutAction, parent, false);
            ViewHolder holder = new ViewHolder();
            holder.titleView = v.findViewById(ResourceIds.title);
            holder.titleView.setClickable(true);
            v.setTag(holder);

        } else {
            v = convertView;
        }
        ViewHolder holder = (ViewHolder)v.getTag();

        if (holder.titleView != null) {
            // Same tag rule as the clickable row: the boxed flag is never null, so the tag check
            // in onClick passes whenever the row is checked.
            holder.titleView.setTag(((ExtraField)items.get(position)).getChecked());
            if (((ExtraField)items.get(position)).getChecked()) {
                holder.titleView.setBackgroundColor(DrawableUtils.getDefaultColor(context));
                holder.titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (view != null && view.getTag() != null && listener != null) {
                            listener.viewApplication();
                        }
                    }
                });
            } else {
                holder.titleView.setBackgroundColor(DrawableUtils.getColorCompat(context, ColorIds.colorHighlight));
                // Removes any handler left over from a recycled checked row, so an unchecked row
                // cannot trigger viewApplication.
                holder.titleView.setOnClickListener(null);
            }
            holder.titleView.setText(((ExtraField)items.get(position)).isRequired() ? Html.fromHtml(((ExtraField)items.get(position)).getDisplayName(context)) : ((ExtraField)items.get(position)).getDisplayName(context));
            holder.titleView.setVisibility(View.VISIBLE);
        }

        if (v.findViewById(ResourceIds.separator) != null) {
            v.findViewById(ResourceIds.separator).setVisibility(View.INVISIBLE);
        }

        return v;
    }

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
        // Uses the position as the id, so ids change when items are inserted, removed or cleared
        // by updateItems.
        return i;
    }

    @Override
    public int getItemViewType(int position) {
        if (items.get(position) != null) {
            return ((ExtraField)items.get(position)).getViewId();
        }
        return 0;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View v;

        // show different depending on view type
        switch (getItemViewType(position)) {
            case 1:
                v = bindSimpleRow(position, convertView, parent);
                break;
            case 2:
                v = bindDateRow(position, convertView, parent);
                break;
            case 3:
                v = bindDetailRow(position, convertView, parent);
                break;
            case 4:
                v = bindInfoRow(position, convertView, parent);
                break;
            case 5:
                v = bindTitleRow(position, convertView, parent);
                break;
            case 6:
                v = bindActionRow(position, convertView, parent);
                break;
            case 7:
                v = bindClickableRow(position, convertView, parent);
                break;
            default:
                v = bindPlainRow(position, convertView, parent);
        }

        return v;
    }

    @Override
    public int getViewTypeCount() {
        // Eight view types, covering ids 0 to 7. This count has to match the range getItemViewType
        // returns, or recycled views could be reused for the wrong type.
        return 8;
    }

    /**
     * Returns the same object passed to the constructor, not a copy.
     */
    public SparseArray getStates() {
        return this.states;
    }


    /**
     * With clear true the list is replaced. With clear false the new entries are appended after
     * the existing ones. notifyDataSetChanged must come last so the ListView rebinds against the
     * updated contents.
     */
    public void updateItems(boolean clear, ArrayList list) {
        if (clear) {
            items.clear();
        }
        items.addAll(list);
        notifyDataSetChanged();
    }
}
