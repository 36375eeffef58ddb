/*
 * Builds the rows of a detail list holding headers, MOC, SOC, ONET, location and other DetailData
 * entries, and routes taps on those rows to a RowListener. getView asks getItemViewType for one of
 * four row kinds, chosen by the item's class, a header's reset flag and the mode given to the
 * constructor, then calls the matching bind method. Each bind method reuses a ViewHolder kept in
 * the row tag and puts the bound item or state into the text view's tag. Click handlers created at
 * bind time read that tag back, so they act on whatever a recycled row shows now. Selection
 * changes go out through the listener; the code here never sets an item's selected flag itself.
 */
package app.adapter;

import app.R;
import app.dialog.RowListener;
import app.layout.DrawableUtils;
import app.util2.DebugLogger;
import app.util2.ResourceHelper;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranetro.common.services.core.detail.DetailData;
import com.dranetro.common.services.core.detail.DetailDataHeader;
import com.dranetro.common.services.geography.model.LocationData;
import com.dranetro.common.services.occ.model.MocData;
import com.dranetro.common.services.occ.model.OnetData;
import com.dranetro.common.services.occ.model.SocData;

import java.util.ArrayList;
import java.util.Locale;

public class DetailListAdapter extends BaseAdapter {

    /**
     * List shared with the caller and changed in place by updateItems; null entries render as
     * blank header rows.
     */
    private ArrayList items = null;
    private RowListener listener = null;
    private LayoutInflater inflater;
    private Context context = null;
    /**
     * One of the mode constants below or another number such as 10 to 13; it decides whether
     * MocData gets branch rows, which rows show the check icon and which click handler a standard
     * row gets.
     */
    private int mode = -1;
    /**
     * Default text color read once in the constructor; it colors the row text and tints the check
     * and branch icons.
     */
    private int textColor = -1;

    /**
     * The listener may be null; each click handler checks for null before calling it.
     */
    public DetailListAdapter(
            Context context,
            ArrayList list,
            int mode,
            RowListener listener) {

        this.context = context;
        this.mode = mode;
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        items = list;
        this.listener = listener;
        
        this.textColor = DrawableUtils.getDefaultColor(context);
    }


    /**
     * Holds the views of one inflated row. Header rows fill only textView, command and standard
     * rows leave branchIcon null, and only branch rows fill all three.
     */
    private class ViewHolder {
        TextView textView;
        ImageView statusIcon;
        ImageView branchIcon;
    }

    /**
     * Binds TYPE_BLANK positions. A header shows its key, or empty text when the key is null; any
     * other entry, such as null or an object that is no header, gets an invisible "0", so the row
     * keeps its height without showing text.
     */
    private View bindHeaderRow(int position, View row, ViewGroup parent) {

        DebugLogger.getInstance().log("DSA", "getBlankView --- START");

        View view = row;
        ViewHolder holder = null;

        if (row == null) {
            holder = new ViewHolder();
            view = this.inflater.inflate(R.layout.textview_md, parent, false);
            holder.textView = view.findViewById(R.id.tv_label);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }

        view.setBackgroundColor(DrawableUtils.getColorCompat(this.context, 
                R.color.row_background));

        if (holder.textView != null) {

            if (items.get(position) != null && items.get(position) instanceof DetailDataHeader) {
                holder.textView
                        .setText((((DetailData) items.get(position)).getKey() != null) ? ((DetailData) items
                                .get(position)).getKey()
                                : "");
                holder.textView.setVisibility(View.VISIBLE);
            }
            else {                
                // The text is reset even though it is hidden, so a recycled row never keeps an
                // earlier header's key.
                holder.textView.setText("0");
                holder.textView.setVisibility(View.INVISIBLE);
            }
        }

        return view;
    }

    /**
     * Binds a MocData row in BRANCH_DATA mode. A check icon shows when the item is selected, an
     * icon is picked from the branch name, and the name itself is the row text, in bold when
     * selected.
     */
    private View bindBranchRow(int position, View convertView, ViewGroup parent) {

        DebugLogger.getInstance().log("DSA", "getBranchDataRow --- START");

        View view = convertView;
        ViewHolder holder = null;

        if (view == null) {
            holder = new ViewHolder();
            view = this.inflater.inflate(R.layout.layout_details_command, parent,
                    false);
            holder.textView = view.findViewById(R.id.tv_data_row_title);
            holder.branchIcon = view.findViewById(R.id.data_row_icon_1);
            holder.statusIcon = view.findViewById(R.id.data_row_icon_2);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // The cast holds because getItemViewType returns TYPE_BRANCH only for MocData.
        MocData moc = (MocData) items.get(position);

        if (holder.statusIcon != null) {
            // The tinted check icon is loaded only while the image view reports no drawable; its
            // visibility then follows the item's selected flag on every bind.
            if (holder.statusIcon.getDrawable() == null) {
                DrawableUtils.setBackgroundSafely(holder.statusIcon,
                        DrawableUtils.loadScaledDrawable(
                                this.context,
                                R.drawable.ic_check,
                                this.textColor,
                                1,
                                0, 
                                true
                                ));
            }
            holder.statusIcon
                    .setVisibility((moc.isSelectedData()) ? View.VISIBLE : View.INVISIBLE);
        }

        if (holder.branchIcon != null) {
            // The branch name is lowercased with Locale.US, so matching does not depend on the
            // device locale, then tested against the keywords in order, and the first match picks
            // the icon. "US Army Reserve" becomes "us army reserve" and gets the army icon; a null
            // name or one matching no keyword clears the icon.
            if (moc.getBranchName() != null) {
                
                if (moc.getBranchName().toLowerCase(Locale.US).contains("airforce")) {
                    
                    DrawableUtils.setBackgroundSafely(holder.branchIcon, DrawableUtils.loadScaledDrawable(
                            this.context,
                            R.drawable.ic_branch_airforce,
                            this.textColor, 
                            2,
                            0, 
                            true
                            ));
                    
                    holder.branchIcon.setContentDescription(moc.getBranchName());
                    
                } else if (moc.getBranchName().toLowerCase(Locale.US).contains("army")) {
                    
                    DrawableUtils.setBackgroundSafely(holder.branchIcon, DrawableUtils.loadScaledDrawable(
                            this.context,
                            R.drawable.ic_branch_army,
                            this.textColor, 
                            2,
                            0, 
                            true
                            ));
                    
                    holder.branchIcon.setContentDescription(moc.getBranchName());
                    
                } else if (moc.getBranchName().toLowerCase(Locale.US).contains("coast")) {

                    DrawableUtils.setBackgroundSafely(holder.branchIcon, DrawableUtils.loadScaledDrawable(
                            this.context,
                            R.drawable.ic_branch_coast_guard,
                            this.textColor, 
                            2,
                            0, 
                            true
                            ));
                    
                    holder.branchIcon.setContentDescription(moc.getBranchName());
                    
                } else if (moc.getBranchName().toLowerCase(Locale.US).contains("marine")) {

                    DrawableUtils.setBackgroundSafely(holder.branchIcon, DrawableUtils.loadScaledDrawable(
                            this.context,
                            R.drawable.ic_branch_marine,
                            this.textColor, 
                            2,
                            0, 
                            true
                            ));

                    holder.branchIcon.setContentDescription(moc.getBranchName());
                    
                } else if (moc.getBranchName().toLowerCase(Locale.US).contains("navy")) {

                    DrawableUtils.setBackgroundSafely(holder.branchIcon, DrawableUtils.loadScaledDrawable(
                            this.context,
                            R.drawable.ic_branch_navy,
                            this.textColor, 
                            2,
                            0, 
                            true
                            ));
                    
                    holder.branchIcon.setContentDescription(moc.getBranchName());
                    
                } else {
                    DrawableUtils.setBackgroundSafely(holder.branchIcon, null);
                }
            } else {
                DrawableUtils.setBackgroundSafely(holder.branchIcon, null);
            }
            // The tag carries the MocData bound now, so the handler below, created anew on each
            // bind, reads the current item even on a recycled row.
            holder.branchIcon.setTag(moc);
            // Tapping the icon asks the listener to select the item when it is not yet selected,
            // then always passes it to setSelection; an item that is already selected only gets
            // setSelection.
            holder.branchIcon.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    if (v != null && listener != null && v.getTag() != null
                            && v.getTag() instanceof MocData) {

                        MocData moc = (MocData) v.getTag();

                        if (!moc.isSelectedData()) {
                            listener.updateSelection(1, moc);
                        }
                        listener.setSelection(moc);
                    }
                }
            });
        }

        // Every row kind sets the same row_background color, so a reused row always looks alike.
        view.setBackgroundColor(DrawableUtils.getColorCompat(this.context,
                R.color.row_background));

        if (holder.textView != null) {

            // A textColor of 0 falls back to the default_text color resource.
            holder.textView.setTextColor((this.textColor != 0) ? this.textColor 
                    : DrawableUtils.getColorCompat(this.context, R.color.default_text));
            holder.textView.setText((moc.getBranchName() != null) ? moc
                    .getBranchName() : "");
            holder.textView.setTag(moc);

            // The typeface is set in both branches because a recycled row may still be bold from
            // the item it showed before.
            if (moc.isSelectedData()) {
                holder.textView.setTypeface(Typeface.create(Typeface.DEFAULT,
                        Typeface.BOLD));
            } else {
                holder.textView.setTypeface(Typeface.create(Typeface.DEFAULT,
                        Typeface.NORMAL));
            }

            // The spoken label is the name, plus a space and the selected string when the item is
            // selected; an unselected "Navy" is read as just "Navy".
            String text = holder.textView.getText().toString();

            if (((DetailData) items.get(position)).isSelectedData()) {
                text = holder.textView.getText().toString()
                        + " "
                        + ResourceHelper.readString(this.context,
                                R.string.selected);
            }

            holder.textView.setContentDescription(text);

            // A tap on the text does the same as a tap on the icon, so either view selects the
            // branch.
            holder.textView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    DebugLogger.getInstance().log("DSA", "getBranchDataRow --- onClick --- tvDataTitle");

                    if (v != null && listener != null && v.getTag() != null
                            && v.getTag() instanceof MocData) {

                        MocData moc = (MocData) v.getTag();

                        if (!moc.isSelectedData()) {
                            listener.updateSelection(1, moc);
                        }
                        listener.setSelection(moc);
                    }
                }
            });
        }

        return view;
    }

    /**
     * Binds TYPE_COMMAND positions, which getItemViewType gives only to headers with reset
     * enabled. The text view's tag holds a Boolean reset state taken from the header's selected
     * flag, and a tap toggles that state and reports it to the listener.
     */
    private View bindCommandRow(int position, View convertView, ViewGroup parent) {

        DebugLogger.getInstance().log("DSA", "getCommandRow --- START");

        View view = convertView;
        // Declared final so the click handler below can reach holder.textView.
        final ViewHolder holder;

        if (view == null) {
            holder = new ViewHolder();
            view = this.inflater.inflate(R.layout.layout_details_command, parent,
                    false);
            holder.textView = view.findViewById(R.id.tv_data_row_title);
            holder.statusIcon = view.findViewById(R.id.data_row_icon_2);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        view.setBackgroundColor(DrawableUtils.getColorCompat(this.context,
                R.color.row_background));

        if (holder.textView != null) {

            // Unlike branch rows, there is no fallback when textColor is 0.
            holder.textView.setTextColor(this.textColor);

            Object rowItem = items.get(position);
            // This header test repeats the view-type test; any other entry here shows an invisible
            // "0".
            if (rowItem != null && 
                    items.get(position) instanceof DetailDataHeader) {

                // The check icon is handled only in the MOC, SOC and ONET modes; in any other mode
                // its visibility is left untouched.
                if (mode == MOC_DATA
                        || mode == SOC_DATA
                        || mode == ONET_DATA) {

                    if (holder.statusIcon != null) {

                        if (holder.statusIcon.getDrawable() == null) {
                            DrawableUtils.setBackgroundSafely(holder.statusIcon,
                                    DrawableUtils.loadScaledDrawable(
                                            this.context,
                                            R.drawable.ic_check,
                                            this.textColor, 
                                            1, 
                                            0, 
                                            true));
                        }
                        holder.statusIcon
                                .setVisibility((((DetailData) items.get(position))
                                        .isSelectedData()) ? View.VISIBLE
                                        : View.INVISIBLE);
                    }
                }

                // The Boolean tag is set from the header's selected flag on every bind, so a state
                // changed by a tap lasts only until the row is bound again.
                if (((DetailDataHeader)items.get(position)).isSelectedData()) {
                    holder.textView.setTypeface(Typeface.create(
                            Typeface.DEFAULT, Typeface.BOLD));
                    holder.textView.setTag(Boolean.TRUE);
                } else {
                    holder.textView.setTypeface(Typeface.create(
                            Typeface.DEFAULT, Typeface.NORMAL));
                    holder.textView.setTag(Boolean.FALSE);
                }

                // A null key shows as empty text, and the spoken label below is built from this
                // text.
                holder.textView
                        .setText((((DetailData) items.get(position)).getKey() != null) ? ((DetailData) items
                                .get(position)).getKey()
                                : "");
                String text = holder.textView.getText().toString();

                if (((DetailData) items.get(position)).isSelectedData()) {
                    text = holder.textView.getText().toString()
                            + " "
                            + ResourceHelper.readString(this.context,
                                    R.string.selected);
                }
                holder.textView.setContentDescription(text);

                // The handler is attached only when reset is enabled; a header whose reset flag is
                // off is sent to TYPE_BLANK by getItemViewType and never reaches this method.
                DetailDataHeader header = (DetailDataHeader)items.get(position);
                if (header.isResetEnabled()) {
                    // onClick: notify the listener of the reset state held in the view tag
                    holder.textView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            DebugLogger.getInstance().log("DSA", "getCommandRow --- onClick");

                            if (v != null && v.getTag() != null
                                    && v.getTag() instanceof Boolean) {

                                // When the tag is false it becomes true, "true" goes to
                                // onResetToggled as a string, and the selected string is added to
                                // the spoken label; the typeface stays as bound until the next
                                // bind.
                                if (!((Boolean) v.getTag()).booleanValue()) {
                                    v.setTag(true);
                                    if (listener != null) {
                                        listener.onResetToggled(String.valueOf(true));
                                    }
                                    holder.textView
                                            .setContentDescription(holder.textView
                                                    .getText().toString()
                                                    + " "
                                                    + ResourceHelper
                                                            .readString(
                                                                    context,
                                                                    R.string.selected));
                                } else {
                                    // a selected header is not deselected in SOC mode
                                    if (mode != SOC_DATA) {
                                        // Clearing the tag sends "false" and drops the selected
                                        // suffix from the spoken label.
                                        v.setTag(false);
                                        if (listener != null) {
                                            listener.onResetToggled(String.valueOf(false));
                                        }
                                        holder.textView
                                                .setContentDescription(holder.textView
                                                        .getText().toString());
                                    }
                                }
                            }
                        }
                    });
                }
                // Made visible again, since the same recycled view may have been hidden by the
                // non-header branch below.
                holder.textView.setVisibility(View.VISIBLE);
            }
            else {
                holder.textView.setText("0");
                holder.textView.setVisibility(View.INVISIBLE);
            }
        }

        return view;
    }

    /**
     * Binds TYPE_DATA positions, that is, every DetailData that is neither a header nor a MocData
     * in BRANCH_DATA mode. The item goes into the text view's tag, and the mode decides which
     * click handler reads it back.
     */
    private View bindStandardRow(int position, View convertView, ViewGroup parent) {

        DebugLogger.getInstance().log("DSA", "getStandardRow --- START");

        View view = convertView;
        final ViewHolder holder;

        if (view == null) {
            holder = new ViewHolder();
            view = this.inflater.inflate(R.layout.layout_details_command, parent,
                    false);
            holder.textView = view.findViewById(R.id.tv_data_row_title);
            holder.statusIcon = view.findViewById(R.id.data_row_icon_2);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        view.setBackgroundColor(DrawableUtils.getColorCompat(this.context,
                R.color.row_background));

        // modes whose rows show the selection icon
        if (mode == MOC_DATA
                || mode == SOC_DATA
                || mode == ONET_DATA
                || mode == 10
                || mode == 11
                || mode == 12
                || mode == 13) {

            // Loads the check icon only while the view reports no drawable, as in the other rows;
            // its visibility follows the selected flag.
            if (holder.statusIcon != null) {

                if (holder.statusIcon.getDrawable() == null) {
                    DrawableUtils.setBackgroundSafely(holder.statusIcon,
                            DrawableUtils.loadScaledDrawable(
                                    this.context,
                                    R.drawable.ic_check,
                                    this.textColor, 
                                    1,
                                    0, 
                                    true));
                }
                // The cast to DetailData holds because TYPE_DATA is given only to DetailData
                // items.
                holder.statusIcon
                        .setVisibility((((DetailData) items.get(position))
                                .isSelectedData()) ? View.VISIBLE : View.INVISIBLE);
            }
        }

        if (holder.textView != null) {

            // The item is tagged before any handler is attached, so each handler reads the item
            // bound now and not the one the recycled row showed first.
            holder.textView.setTag(items.get(position));
            holder.textView
                    .setText((((DetailData) items.get(position)).getKey() != null) ? ((DetailData) items
                            .get(position)).getKey()
                            : "");
            holder.textView.setTextColor(this.textColor);
            // Bold marks a selected item; a selected key "Analyst" shows in bold and is read as
            // "Analyst" followed by a space and the selected string.
            holder.textView
                    .setTypeface(Typeface.create(
                            Typeface.DEFAULT,
                            (((DetailData) items.get(position)).isSelectedData()) ? Typeface.BOLD
                                    : Typeface.NORMAL));

            String text = holder.textView.getText().toString();

            if (((DetailData) items.get(position)).isSelectedData()) {
                text = holder.textView.getText().toString()
                        + " "
                        + ResourceHelper.readString(this.context,
                                R.string.selected);
            }
            holder.textView.setContentDescription(text);

            // Each handler below checks the tag's class, so a tap on an item whose class does not
            // match the mode does nothing.
            switch (mode) {

            case MOC_DATA:

                // onClick: toggle the MOC selection and notify the listener
                holder.textView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        DebugLogger.getInstance().log("DSA", "getStandardRow --- onClick --- MOC_DATA");

                        if (v != null && v.getTag() != null
                                && v.getTag() instanceof MocData) {

                            MocData moc = (MocData) v.getTag();

                            // Only valid MOC items react. updateSelection gets 1 for an unselected
                            // item and 0 for a selected one, so each tap toggles, and setSelection
                            // always follows.
                            if (moc != null && 
                                    moc.isValid() && 
                                    listener != null) {

                                listener.updateSelection((!moc.isSelectedData()) ?
                                        1 : 0, moc);
                                listener.setSelection(moc);
                                
                                // The spoken label is rebuilt from the selected flag as the
                                // listener calls left it.
                                holder.textView.setContentDescription((moc
                                        .isSelectedData()) ? (holder.textView
                                        .getText().toString())
                                        + " "
                                        + ResourceHelper.readString(
                                                context,
                                                R.string.selected)
                                        : holder.textView
                                                .getText().toString());
                            }
                        }
                    }
                });
                
                break;

            case SOC_DATA:
                // onClick: select the SOC and notify the listener
                holder.textView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        DebugLogger.getInstance().log("DSA", "getStandardRow --- onClick --- SOC_DATA");

                        if (v != null && v.getTag() != null
                                && v.getTag() instanceof SocData
                                && listener != null) {

                            // SOC taps only ever select: updateSelection(1) is sent for an
                            // unselected item and setSelection always follows, so tapping a
                            // selected SOC keeps it selected.
                            SocData soc = (SocData) v.getTag();

                            if (!soc.isSelectedData()) {
                                listener.updateSelection(1, soc);
                            }
                            listener.setSelection(soc);
                            
                            // As with MOC rows, the label is read from the flag after the listener
                            // calls.
                            holder.textView.setContentDescription((soc
                                    .isSelectedData()) ? (holder.textView
                                    .getText().toString())
                                    + " "
                                    + ResourceHelper.readString(
                                            context,
                                            R.string.selected)
                                    : holder.textView
                                            .getText().toString());
                        }
                    }
                });
                
                break;

            case ONET_DATA:
                // onClick: toggle the ONET selection
                holder.textView.setTextColor(this.textColor);
                holder.textView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        DebugLogger.getInstance().log("DSA", "getStandardRow --- onClick --- ONET_DATA");

                        if (v != null && v.getTag() != null
                                && v.getTag() instanceof OnetData) {

                            // ONET taps toggle the way MOC taps do and skip items flagged not
                            // valid, but unlike MOC taps they send no setSelection.
                            OnetData onet = (OnetData) v.getTag();

                            if (onet != null && 
                                    !onet.isNotValid() && 
                                    listener != null) {

                                listener.updateSelection((!onet.isSelectedData()) ?
                                        1 : 0, onet);
                                holder.textView.setContentDescription((onet
                                        .isSelectedData()) ?
                                                (
                                                        holder.textView.getText().toString()) + 
                                                " " + ResourceHelper.readString(
                                                        context, R.string.selected) :
                                                            holder.textView.getText().toString());
                            }
                        }
                    }
                });
                
                break;

            // Covers BRANCH_DATA, modes 10 to 13 and any other mode; only items whose tag is a
            // LocationData react.
            default:
                
                // onClick: select the location, or clear it when it was already selected
                holder.textView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        if (v != null && v.getTag() != null
                                && v.getTag() instanceof LocationData) {

                            LocationData loc = (LocationData) v.getTag();

                            if (listener != null) {
                                // A selected location makes setSelection receive an empty
                                // LocationData, which clears the selection; an unselected one is
                                // passed to setSelection as it is. The 1 or 0 for updateSelection
                                // is read afterwards, so it reflects any flag change made by
                                // setSelection.
                                if (loc.isSelectedData()) {
                                    listener.setSelection(new LocationData("", "", "", 0));
                                } else {
                                    listener.setSelection(loc);
                                }
                                listener.updateSelection((!loc.isSelectedData()) ?
                                        1 : 0, loc);
                                holder.textView.setContentDescription((loc
                                        .isSelectedData()) ? (holder.textView
                                        .getText().toString())
                                        + " "
                                        + ResourceHelper.readString(
                                                context,
                                                R.string.selected)
                                        : holder.textView
                                                .getText().toString());
                            }
                        }
                    }
                });
                
            }
        }

        return view;
    }

    /**
     * Appends list to the shared items, emptying them first when clearResults is set. With
     * autoNotify false no notifyDataSetChanged is sent, and the caller has to send it.
     */
    public void updateItems(boolean autoNotify, boolean clearResults, ArrayList list) {

        if (clearResults) {
            items.clear();
        }

        // The incoming entries are added in order after any that remain, so positions of earlier
        // entries do not shift.
        items.addAll(list);
        if (autoNotify) {
            notifyDataSetChanged();
        }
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
    public int getViewTypeCount() {
        // Four row kinds, 0 to 3, matching the TYPE_ constants; this count must exceed every value
        // getItemViewType returns.
        return 4;
    }

    @Override
    public int getItemViewType(int position) {

        // The order of the tests matters. Headers are checked first, so they never fall to
        // TYPE_DATA. MocData gets a branch row only in BRANCH_DATA mode and otherwise falls
        // through to the DetailData test. Null, or a non-null object that matches no test, stays
        // TYPE_BLANK.
        int itemType = TYPE_BLANK;

        Object item = getItem(position);

        if (item == null) {
            itemType = TYPE_BLANK;
        } else {
            if (item instanceof DetailDataHeader) {
                // A header with reset enabled gives 1; one without reset gives 0.
                itemType = (((DetailDataHeader) item).isResetEnabled()) ? TYPE_COMMAND : TYPE_BLANK;
            }
            else if (item instanceof MocData && mode == BRANCH_DATA) {
                itemType = TYPE_BRANCH;                    
            }
            else if (item instanceof DetailData) {
                itemType = TYPE_DATA;
            }
        }

        return itemType;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View returnedView;
        
        // Dispatching on the view type means the convertView passed in was built by the same bind
        // method and holds the ViewHolder fields that method expects.
        int type = getItemViewType(position);

        switch (type) {

        case TYPE_DATA:
            returnedView = bindStandardRow(position, convertView, parent);
            break;

        case TYPE_BRANCH:
            returnedView = bindBranchRow(position, convertView, parent);
            break;
            
        case TYPE_COMMAND:
            returnedView = bindCommandRow(position, convertView, parent);
            break;

        case TYPE_BLANK:
        default:
            returnedView = bindHeaderRow(position, convertView, parent);
        }

        return returnedView;
    }

    // row view types
    private static final int TYPE_BLANK = 0;
    private static final int TYPE_COMMAND = 1;
    private static final int TYPE_DATA = 2;
    /**
     * Returned by getItemViewType only for MocData in BRANCH_DATA mode.
     */
    private static final int TYPE_BRANCH = 3;

    // adapter modes
    private static final int BRANCH_DATA = 14;
    private static final int MOC_DATA = 15;
    private static final int SOC_DATA = 16;
    private static final int ONET_DATA = 17;

}
