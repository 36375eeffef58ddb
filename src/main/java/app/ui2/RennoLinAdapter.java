/*
 * Feeds a job-application list view from a raw list of item objects, turning each item into a row
 * whose layout depends on the item's class. getView asks getItemViewType for a number chosen by an
 * instanceof chain, then passes the position and the recycled view to the matching private row
 * builder. Each builder inflates its layout when no view is recycled, caches the child views in a
 * holder stored as the view's tag, and rebinds the fields on every call. Row text goes through
 * replaceStatePlaceholder, which swaps %STATE% for a state name read once in the constructor.
 * Buttons in the rows report clicks to the hosting context, cast to JobApplyView, through
 * updateField with a numeric code, a string and an int.
 */
package app.ui2;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.util.Linkify;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.jobapply.JobApplyView;
import app.rennolin.items.ApplyMethodItem;
import app.rennolin.items.CoverLetterHeaderItem;
import app.rennolin.items.CoverLetterItem;
import app.rennolin.items.HeaderItem;
import app.rennolin.items.ListEntry;
import app.rennolin.items.ResumeHeaderItem;
import app.rennolin.items.ResumeItem;
import app.rennolin.items.SubmitItem;
import app.rennolin.items.UsCitizenItem;
import app.layout.DrawableUtils;
import app.res3.ColorIds;
import app.res3.DrawableIds;
import app.res3.IdIds;
import app.res3.LayoutIds;
import app.res3.StringIds;
import app.util2.AppConfig;
import app.util2.DebugLogger;
import app.util2.ResourceHelper;

import java.util.ArrayList;

/**
 * Recycling relies on two things. getItemViewType must return a value from 0 to 14, and each type
 * must keep using the same layout and holder class. The list hands a convertView back only to a
 * builder of the same type, and every builder casts the view's tag to its own holder class.
 */
public class RennoLinAdapter extends BaseAdapter {
    /**
     * Used for string, color and drawable lookups in every builder, and it is the same object as
     * the listener.
     */
    private Context context;
    private LayoutInflater inflater;

    /**
     * Same object as context, cast once in the constructor. Every click handler below reaches the
     * host through this field and checks it for null before calling updateField.
     */
    private JobApplyView listener;

    /**
     * Raw list held by reference, not copied. Changes made by the caller, or by clearItems, are
     * seen on both sides, and a position indexes straight into it.
     */
    private ArrayList items;

    /**
     * Replacement for %STATE% in all row text. It is read once at construction, so a later change
     * to the resource is not picked up by this adapter.
     */
    private String stateName;

    /**
     * Constructor
     *
     * @param context Activity context
     * @param items   List of items to show
     */
    public RennoLinAdapter(Context context, ArrayList items) {
        this.context = context;
        // The cast throws ClassCastException when the context does not implement JobApplyView. The
        // adapter can therefore only be built from such a host.
        this.listener = ((JobApplyView) context);
        this.items = items;

        // One inflater is created here and reused by every row builder whenever a layout has to be
        // inflated.
        inflater = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));

        // Loaded before any row is bound, because replaceStatePlaceholder reads it for every piece
        // of text it handles.
        stateName = ResourceHelper.readString(context, StringIds.state_name);
    }

    /**
     * Method to get an individual item from the list
     *
     * @param position Position number
     * @param view     The view in which to refer to
     * @param parent   A reference to the parent of this view
     *
     * @return Returns the inflated view
     */
    private View getApplyMethodRow(int position, View view, ViewGroup parent) {
        DebugLogger.getInstance().logIfDebugDetails("MAA", "getApplyMethodRow --- START");

        ApplyMethodHolder holder;
        ApplyMethodItem item;

        // A null view means the list has no recycled row of this type. The layout is then inflated
        // once and its child lookups are cached in the holder. A recycled view already carries
        // that holder as its tag, so findViewById is skipped.
        if (view == null) {
            holder = new ApplyMethodHolder();

            view = inflater.inflate(LayoutIds.__moap_row_apply_method, parent, false);

            holder.title = ((TextView) view.findViewById(IdIds.mobile_title));
            holder.detail = ((TextView) view.findViewById(IdIds.mobile_description));
            holder.icon = ((ImageView) view.findViewById(IdIds.apply_method_icon));
            holder.indicator = ((ImageView) view.findViewById(IdIds.apply_method_indicator));

            view.setTag(holder);
        } else {
            holder = ((ApplyMethodHolder) view.getTag());
        }

        // Fields are bound only when the position holds an ApplyMethodItem; otherwise the view is
        // returned as it is.
        if (items != null && items.get(position) != null && items.get(position) instanceof ApplyMethodItem) {
            item = ((ApplyMethodItem) items.get(position));

            DebugLogger.getInstance().logIfDebugDetails("RennoLinAdapter", "getMethodRow --- has already applied:" + item.isApplied());

            if (holder.title != null) {
                // Applied items are drawn in cyan and others in the default text color. The same
                // choice tints the icon further down.
                holder.title.setTextColor((item.isApplied()) ? DrawableUtils.getColorCompat(context, ColorIds.cyan) : DrawableUtils.getDefaultColor(context));
                // A null name becomes an empty string before the %STATE% swap, so setText never
                // receives null here.
                holder.title.setText(replaceStatePlaceholder((item.getName() != null) ? item.getName() : ""));
            }

            if (holder.indicator != null) {
                // INVISIBLE rather than GONE keeps the indicator's space. The row layout therefore
                // stays the same whether the item is applied or not.
                holder.indicator.setVisibility((item.isApplied()) ? View.VISIBLE : View.INVISIBLE);
            }

            if (holder.detail != null) {
                // The detail line is written only when a description exists, even for an applied
                // item whose text does not use it, and is cleared otherwise.
                if (item.getDescription() != null) {
                    if (item.isApplied()) {
                        // For an applied item the shown text is built from the status_applied
                        // string, the name and the location. Example: name "Email" and location
                        // "Main St" give the status text, then " Email  on ", a line break and
                        // "Main St". With a blank name and no location, the result is the status
                        // text, then " selected apply method ".
                        String description = ResourceHelper.readString(context, StringIds.status_applied) + " " + ((item.getName() != null && !"".equals(item.getName().trim())) ? item.getName() : "selected apply method") + " " + ((item.getLocation() != null && !"".equals(item.getLocation().trim())) ? " on \n" + item.getLocation() : "");

                        // The content description gets the text before the %STATE% swap, while the
                        // visible text gets it after.
                        holder.detail.setContentDescription(description);
                        holder.detail.setText(replaceStatePlaceholder(description));
                        holder.detail.setTextColor(DrawableUtils.getColorCompat(context, ColorIds.cyan));
                    } else {
                        // Items not yet applied show their own description in the accent color
                        // instead of the built status line.
                        holder.detail.setContentDescription(item.getDescription());
                        holder.detail.setText(replaceStatePlaceholder(item.getDescription()));
                        holder.detail.setTextColor(DrawableUtils.getColorCompat(context, ColorIds.colorAccent));
                    }
                } else {
                    // Clearing both values keeps a recycled row from showing the previous item's
                    // description.
                    holder.detail.setContentDescription("");
                    holder.detail.setText("");
                }
            }

            if (holder.icon != null) {
                // The icon's content description is written only when the name has non-whitespace
                // text.
                if (item.getName() != null && !"".equals(item.getName().trim())) {
                    holder.icon.setContentDescription(item.getName());
                }

                // 0 stands for "no icon". Types 0 and 1 share the default icon. Any type not
                // listed, for example 10, 11, 12 or a negative value, leaves 0 and so clears the
                // background below.
                int iconId = 0;
                switch (item.getIconType()) {
                    case 0:
                        iconId = DrawableIds.ic_default;
                        break;
                    case 1:
                        iconId = DrawableIds.ic_default;
                        break;
                    case 2:
                        iconId = DrawableIds.ic_mail;
                        break;
                    case 3:
                        iconId = DrawableIds.ic_dialog;
                        break;
                    case 4:
                        iconId = DrawableIds.ic_warning;
                        break;
                    case 5:
                        iconId = DrawableIds.ic_edit;
                        break;
                    case 6:
                        iconId = DrawableIds.ic_link;
                        break;
                    case 7:
                        iconId = DrawableIds.ic_cloud_upload;
                        break;
                    case 8:
                        iconId = DrawableIds.ic_done_outline;
                        break;
                    case 9:
                        iconId = DrawableIds.ic_open_in_new;
                        break;
                    case 13:
                        iconId = DrawableIds.ic_global_apply;
                        break;
                    case 14:
                        iconId = DrawableIds.ic_linked_list;
                        break;
                    default:
                        break;
                }

                // With iconId 0 the background is cleared, so no earlier icon stays on it.
                if (iconId != 0) {
                    // The drawable is tinted with the same applied or default color as the title.
                    // The trailing 1, 0, true are passed to loadScaledDrawable as they stand.
                    Drawable iconPlaceholder = DrawableUtils.loadScaledDrawable(context,
                        iconId,
                        (item.isApplied()) ? DrawableUtils.getColorCompat(context, ColorIds.cyan) : DrawableUtils.getDefaultColor(context),
                        1, 0, true);

                    DrawableUtils.setBackgroundSafely(holder.icon, iconPlaceholder);
                } else {
                    // Resource id 0 removes the background, so no icon from an earlier bind of
                    // this recycled view remains.
                    holder.icon.setBackgroundResource(0);
                }
            }
        }

        return view;
    }

    /**
     * Method to get an individual item from the list
     *
     * @param position Position number
     * @param view     The view in which to refer to
     * @param parent   A reference to the parent of this view
     *
     * @return Returns the inflated view
     */
    private View getBlankRow(int position, View view, ViewGroup parent) {
        DebugLogger.getInstance().logIfMoap("MAA", "getBlankRow --- START");

        BaseHolder holder;

        if (view == null) {
            holder = new BaseHolder();

            view = inflater.inflate(LayoutIds.__moap_row_blank, parent, false);

            holder.title = ((TextView) view.findViewById(IdIds.blank_text));

            view.setTag(holder);
        } else {
            holder = ((BaseHolder) view.getTag());
        }

        // This is the fallback row for type 0, which covers null items and items of no recognized
        // class. The message is set but made invisible, so the row takes its layout space and
        // shows nothing. The position is stored as the text view's tag.
        if (holder.title != null) {
            holder.title.setTag(position);
            holder.title.setText(ResourceHelper.readString(context, StringIds.blank_message));
            holder.title.setVisibility(View.INVISIBLE);
        }

        return view;
    }

    /**
     * Method to get an individual item from the list
     *
     * @param position Position number
     * @param view     The view in which to refer to
     * @param parent   A reference to the parent of this view
     *
     * @return Returns the inflated view
     */
    private View getCoverLetterActionRow(int position, View view, ViewGroup parent) {
        DebugLogger.getInstance().logIfDebugDetails("MAA", "getCoverLetterActionRow --- START");

        ActionHolder holder;
        CoverLetterItem item;

        if (view == null) {
            holder = new ActionHolder();

            // The action layout and ActionHolder are shared with getResumeActionRow, which is what
            // lets the two builders cache the same three children.
            view = inflater.inflate(LayoutIds.__moap_row_action, parent, false);

            holder.action = (TextView) view.findViewById(IdIds.action);
            holder.primary = (TextView) view.findViewById(IdIds.primary);
            holder.secondary = (TextView) view.findViewById(IdIds.secondary);

            view.setTag(holder);
        } else {
            holder = ((ActionHolder) view.getTag());
        }

        // getView routes here only for type 12, which getItemViewType returns only for a
        // CoverLetterItem, so the cast holds.
        item = ((CoverLetterItem) getItem(position));

        // Mode 0 shows the fixed view-cover-letter prompt and a create button. Any other mode
        // shows the letter's own text with a secondary button and an edit button, both tied to the
        // item id.
        if (item.getMode() == 0) {
            if (holder.primary != null) {
                holder.primary.setContentDescription(ResourceHelper.readString(context, StringIds.view_cover_letter));
                holder.primary.setText(ResourceHelper.readString(context, StringIds.view_cover_letter));
                holder.primary.setTextColor(DrawableUtils.getColorCompat(context, ColorIds.colorAccent));
                holder.primary.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            }

            if (holder.secondary != null) {
                // INVISIBLE hides the secondary button but keeps its space, so the primary text
                // and the action button stay where they are in both modes.
                holder.secondary.setVisibility(View.INVISIBLE);
            }

            if (holder.action != null) {
                holder.action.setText(ResourceHelper.readString(context, StringIds.create_cover_letter));
                holder.action.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                holder.action.setContentDescription(ResourceHelper.readString(context, StringIds.create_cover_letter));

                DrawableUtils.setBackgroundSafely(holder.action, DrawableUtils.createShapedGradient(0, 0, new int[]{DrawableUtils.getColorCompat(context, ColorIds.dark_orange), DrawableUtils.getColorCompat(context, ColorIds.dark_orange)}, new int[]{1, DrawableUtils.getDefaultColor(context), 0, 0}, new float[]{8f,8f,8f,8f,8f,8f,8f,8f}, true));

                // A new listener replaces the old one on each bind. In mode 0 it sends code 0 with
                // the fixed key create_cover_letter and an int of 0, and reads no tag.
                holder.action.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (RennoLinAdapter.this.listener != null) {
                            RennoLinAdapter.this.listener.updateField(0, "create_cover_letter", 0);
                        }
                    }
                });
            }
        } else {
            if (holder.primary != null) {
                // Blank or null text clears both the visible text and the content description, so
                // a recycled row does not keep the old letter's text.
                if (item.getText() != null && !"".equals(item.getText().trim())) {
                    holder.primary.setText(replaceStatePlaceholder(item.getText()));
                    holder.primary.setContentDescription(item.getText());
                } else {
                    holder.primary.setText("");
                    holder.primary.setContentDescription("");
                }

                holder.primary.setTextColor(DrawableUtils.getColorCompat(context, ColorIds.colorAccent));
                holder.primary.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            }

            if (holder.secondary != null) {
                holder.secondary.setVisibility(View.VISIBLE);
                // The item id rides on the view's tag. The handler therefore reads the id of
                // whichever item was bound last, not one captured when a recycled view was first
                // set up.
                holder.secondary.setTag(item.getId());

                DrawableUtils.setBackgroundSafely(holder.secondary, DrawableUtils.createShapedGradient(0, 0, new int[]{DrawableUtils.getDefaultColor(context), DrawableUtils.getDefaultColor(context)}, new int[]{1, DrawableUtils.getDefaultColor(context), 0, 0}, new float[]{8f,8f,8f,8f,8f,8f,8f,8f}, true));

                holder.secondary.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The tag must be an Integer. Its decimal text goes as the string and the
                        // value itself as the int: id 42 sends updateField(2, "42", 42).
                        if (RennoLinAdapter.this.listener != null && view.getTag() != null && view.getTag() instanceof Integer) {
                            String tag = String.valueOf(view.getTag());
                            if (!"".equals(tag.trim())) {
                                RennoLinAdapter.this.listener.updateField(2, tag, (Integer) view.getTag());
                            }
                        }
                    }
                });
            }

            if (holder.action != null) {
                holder.action.setText(ResourceHelper.readString(context, StringIds.edit));
                holder.action.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                // The same id tag is set on the edit button so its handler can read it
                // independently of the secondary button.
                holder.action.setTag(item.getId());

                DrawableUtils.setBackgroundSafely(holder.action, DrawableUtils.createShapedGradient(0, 0, new int[]{DrawableUtils.getColorCompat(context, ColorIds.dark_orange), DrawableUtils.getColorCompat(context, ColorIds.dark_orange)}, new int[]{1, DrawableUtils.getDefaultColor(context), 0, 0}, new float[]{8f,8f,8f,8f,8f,8f,8f,8f}, true));

                holder.action.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (RennoLinAdapter.this.listener != null && view.getTag() != null && view.getTag() instanceof Integer) {
                            String tag = String.valueOf(view.getTag());
                            if (!"".equals(tag.trim())) {
                                // Edit sends code 1 with the id as text and 0 as the int, unlike
                                // the secondary button, which also passes the id as the int.
                                RennoLinAdapter.this.listener.updateField(1, tag, 0);
                            }
                        }
                    }
                });
            }
        }

        return view;
    }

    /**
     * Method to get an individual item from the list
     *
     * @param position Position number
     * @param view     The view in which to refer to
     * @param parent   A reference to the parent of this view
     *
     * @return Returns the inflated view
     */
    private View getCoverLetterDetailRow(int position, View view, ViewGroup parent) {
        DebugLogger.getInstance().logIfDebugDetails("MAA", "getCoverLetterDetailRow --- START");

        DetailHolder holder;
        CoverLetterHeaderItem item;

        if (view == null) {
            holder = new DetailHolder();

            view = inflater.inflate(LayoutIds.__moap_row_detail, parent, false);

            holder.title = ((TextView) view.findViewById(IdIds.job_title));
            holder.value = ((TextView) view.findViewById(IdIds.mobile_value_text));
            holder.label = ((TextView) view.findViewById(IdIds.mobile_label_text));

            view.setTag(holder);
        } else {
            holder = ((DetailHolder) view.getTag());
        }

        // The label is always the fixed cover-letter string; only the title and body come from the
        // item.
        if (holder.label != null) {
            holder.label.setText(ResourceHelper.readString(context, StringIds.cover_letter));
        }

        // getView routes here only for type 3, which comes from an instanceof
        // CoverLetterHeaderItem check, so the cast holds.
        if (items != null && items.get(position) != null) {
            item = ((CoverLetterHeaderItem) items.get(position));

            // A null or whitespace-only title leaves the title view untouched. A recycled row
            // keeps whatever it showed before.
            if (item.getTitle() != null && !"".equals(item.getTitle().trim())) {
                if (holder.title != null) {
                    holder.title.setContentDescription(item.getTitle());
                    holder.title.setText(replaceStatePlaceholder(item.getTitle()));
                    holder.title.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
                }
            }

            // The body follows the same rule as the title: it is written only when it has
            // non-whitespace text, in the default text color.
            if (item.getBody() != null && !"".equals(item.getBody().trim())) {
                if (holder.value != null) {
                    holder.value.setText(replaceStatePlaceholder(item.getBody()));
                    holder.value.setTextColor(DrawableUtils.getDefaultColor(context));
                    holder.value.setContentDescription(item.getBody());
                }
            }
        }

        return view;
    }

    /**
     * Method to get an individual item from the list
     *
     * @param position Position number
     * @param view     The view in which to refer to
     * @param parent   A reference to the parent of this view
     *
     * @return Returns the inflated view
     */
    private View getCoverLetterEditRow(int position, View view, ViewGroup parent) {
        DebugLogger.getInstance().logIfDebugDetails("MAA", "getCoverLetterEditRow --- START");

        EditHolder holder;

        if (view == null) {
            holder = new EditHolder();

            view = inflater.inflate(LayoutIds.__moap_row_edit, parent, false);

            holder.input = ((EditText) view.findViewById(IdIds.mobile_edit_text));

            view.setTag(holder);
        } else {
            holder = ((EditHolder) view.getTag());
        }

        if (holder.input != null) {
            // Only the position tag is written on each bind, so code holding this EditText can
            // tell which list position it belongs to; its text is not touched here.
            holder.input.setTag(position);
        }

        return view;
    }

    /**
     * Method to get an individual item from the list
     *
     * @param position Position number
     * @param view     The view in which to refer to
     * @param parent   A reference to the parent of this view
     *
     * @return Returns the inflated view
     */
    private View getHeaderRow(int position, View view, ViewGroup parent) {
        DebugLogger.getInstance().logIfDebugDetails("MAA", "getHeaderRow --- START");

        BaseHolder holder;

        if (view == null) {
            holder = new BaseHolder();

            view = inflater.inflate(LayoutIds.__moap_row_header, parent, false);

            holder.title = ((TextView) view.findViewById(IdIds.task_title));

            view.setTag(holder);
        } else {
            holder = ((BaseHolder) view.getTag());
        }

        // This builder serves both HeaderItem (type 1) and UsCitizenItem (type 5). Either must be
        // a ListEntry for the cast to succeed, and a null text leaves the row as it was.
        if (holder.title != null && items != null && items.get(position) != null && ((ListEntry) items.get(position)).getText() != null) {
            holder.title.setText(replaceStatePlaceholder(((ListEntry) items.get(position)).getText()));
            holder.title.setContentDescription(((ListEntry) items.get(position)).getText());
            // Linkify runs after setText because it scans the text already in the view. ALL turns
            // web addresses, email addresses, phone numbers and map addresses into clickable
            // links.
            Linkify.addLinks(holder.title, Linkify.ALL);
        }

        return view;
    }

    /**
     * Method to get an individual item from the list
     *
     * @param position Position number
     * @param view     The view in which to refer to
     * @param parent   A reference to the parent of this view
     *
     * @return Never returns normally
     */
    private View getInputRow(int position, View view, ViewGroup parent) {
        TwoTextEditHolder holder;

        if (view == null) {
            holder = new TwoTextEditHolder();

            view = inflater.inflate(LayoutIds.__moap_row_input, parent, false);

            holder.title = ((TextView) view.findViewById(IdIds.row_title));
            holder.subtitle = ((TextView) view.findViewById(IdIds.row_subtitle));
            holder.input = ((EditText) view.findViewById(IdIds.row_edit_text));

            view.setTag(holder);
        } else {
            holder = ((TwoTextEditHolder) view.getTag());
        }

        // This row type cannot be filled from any item
        throw new NullPointerException();
    }

    /**
     * Method to get an individual item from the list
     *
     * @param position Position number
     * @param view     The view in which to refer to
     * @param parent   A reference to the parent of this view
     *
     * @return Never returns normally
     */
    private View getTwoTextRow(int position, View view, ViewGroup parent) {
        TwoTextHolder holder;

        if (view == null) {
            holder = new TwoTextHolder();

            view = inflater.inflate(LayoutIds.__moap_row_two_text, parent, false);

            holder.title = ((TextView) view.findViewById(IdIds.row_title));
            holder.subtitle = ((TextView) view.findViewById(IdIds.row_subtitle));

            view.setTag(holder);
        } else {
            holder = ((TwoTextHolder) view.getTag());
        }

        // This row type cannot be filled from any item
        throw new NullPointerException();
    }

    /**
     * Method to get an individual item from the list
     *
     * @param position Position number
     * @param view     The view in which to refer to
     * @param parent   A reference to the parent of this view
     *
     * @return Returns the inflated view
     */
    private View getResumeActionRow(int position, View view, ViewGroup parent) {
        DebugLogger.getInstance().logIfDebugDetails("MAA", "getResumeActionRow --- START");

        ActionHolder holder;
        ResumeItem item;

        if (view == null) {
            holder = new ActionHolder();

            view = inflater.inflate(LayoutIds.__moap_row_action, parent, false);

            holder.action = (android.widget.TextView) view.findViewById(IdIds.action);
            holder.primary = ((android.widget.TextView) view.findViewById(IdIds.primary));
            holder.secondary = ((android.widget.TextView) view.findViewById(IdIds.secondary));

            view.setTag(holder);
        } else {
            holder = ((ActionHolder) view.getTag());
        }

        // getView routes here only for type 14, which comes from an instanceof ResumeItem check,
        // so the cast holds.
        item = ((ResumeItem) getItem(position));

        // The primary text is set only when the item has text; otherwise the view keeps its
        // previous content.
        if (holder.primary != null && item.getText() != null) {
            holder.primary.setContentDescription(item.getText());
            holder.primary.setText(replaceStatePlaceholder(item.getText()));
            holder.primary.setTextColor(DrawableUtils.getColorCompat(context, ColorIds.colorAccent));
            holder.primary.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        }

        if (holder.secondary != null) {
            // The id is tagged before the status check, so the preview handler can read it
            // whenever the button is shown.
            holder.secondary.setTag(item.getId());

            // Status 0 means no resume is shown yet. GONE removes the preview button and its
            // space; any other status shows it.
            if (item.getStatus() == 0) {
                holder.secondary.setVisibility(View.GONE);
            } else {
                holder.secondary.setVisibility(View.VISIBLE);
                holder.secondary.setText(ResourceHelper.readString(context, StringIds.resume_preview));
                holder.secondary.setContentDescription(ResourceHelper.readString(context, StringIds.resume_preview));
                holder.secondary.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

                DrawableUtils.setBackgroundSafely(holder.secondary, DrawableUtils.createShapedGradient(0, 0, new int[]{DrawableUtils.getDefaultColor(context), DrawableUtils.getDefaultColor(context)}, new int[]{1, DrawableUtils.getDefaultColor(context), 0, 0}, new float[]{8f,8f,8f,8f,8f,8f,8f,8f}, true));

                holder.secondary.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (RennoLinAdapter.this.listener != null && view.getTag() != null && view.getTag() instanceof Integer) {
                            // Preview sends code 5 with the id as text and the same id as the int,
                            // for example updateField(5, "7", 7).
                            RennoLinAdapter.this.listener.updateField(5, String.valueOf(view.getTag()), (Integer) view.getTag());
                        }
                    }
                });
            }
        }

        if (holder.action != null) {
            holder.action.setTag(item.getId());

            // Status 0 offers a create button that sends code 7. Any other status offers an edit
            // button that sends code 6. Both pass the id as text and as int.
            if (item.getStatus() == 0) {
                holder.action.setText(ResourceHelper.readString(context, StringIds.create_resume));
                holder.action.setContentDescription(ResourceHelper.readString(context, StringIds.create_resume));
                holder.action.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

                DrawableUtils.setBackgroundSafely(holder.action, DrawableUtils.createShapedGradient(0, 0, new int[]{DrawableUtils.getColorCompat(context, ColorIds.dark_orange), DrawableUtils.getColorCompat(context, ColorIds.dark_orange)}, new int[]{1, DrawableUtils.getDefaultColor(context), 0, 0}, new float[]{8f,8f,8f,8f,8f,8f,8f,8f}, true));

                // A non-zero decor color from AppConfig becomes the button's background; 0 falls
                // back to gray_background. Because setBackgroundColor runs after the gradient,
                // this plain color is what remains on the view.
                if (AppConfig.getInstance().getDecorColor() != 0) {
                    holder.action.setBackgroundColor(AppConfig.getInstance().getDecorColor());
                } else {
                    holder.action.setBackgroundColor(DrawableUtils.getColorCompat(context, ColorIds.gray_background));
                }

                holder.action.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (RennoLinAdapter.this.listener != null && view.getTag() != null && view.getTag() instanceof Integer) {
                            String tag = String.valueOf(view.getTag());
                            if (!"".equals(tag.trim())) {
                                RennoLinAdapter.this.listener.updateField(7, tag, (Integer) view.getTag());
                            }
                        }
                    }
                });
            } else {
                // The action is made visible explicitly here, because the same action view is
                // reused across binds and statuses.
                holder.action.setVisibility(View.VISIBLE);
                holder.action.setBackgroundColor(DrawableUtils.getColorCompat(context, ColorIds.cyan));
                holder.action.setText(ResourceHelper.readString(context, StringIds.edit_resume));
                holder.action.setContentDescription(ResourceHelper.readString(context, StringIds.edit_resume));
                holder.action.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

                DrawableUtils.setBackgroundSafely(holder.action, DrawableUtils.createShapedGradient(0, 0, new int[]{DrawableUtils.getColorCompat(context, ColorIds.dark_orange), DrawableUtils.getColorCompat(context, ColorIds.dark_orange)}, new int[]{1, DrawableUtils.getDefaultColor(context), 0, 0}, new float[]{8f,8f,8f,8f,8f,8f,8f,8f}, true));

                holder.action.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (RennoLinAdapter.this.listener != null && view.getTag() != null && view.getTag() instanceof Integer) {
                            String tag = String.valueOf(view.getTag());
                            if (!"".equals(tag.trim())) {
                                RennoLinAdapter.this.listener.updateField(6, tag, (Integer) view.getTag());
                            }
                        }
                    }
                });
            }
        }

        return view;
    }

    /**
     * Method to get an individual item from the list
     *
     * @param position Position number
     * @param view     The view in which to refer to
     * @param parent   A reference to the parent of this view
     *
     * @return Returns the inflated view
     */
    private View getResumeDetailRow(int position, View view, ViewGroup parent) {
        DebugLogger.getInstance().logIfDebugDetails("MAA", "getResumeDetailRow --- START");

        DetailHolder holder;
        ResumeHeaderItem item;

        if (view == null) {
            holder = new DetailHolder();

            view = inflater.inflate(LayoutIds.__moap_row_detail, parent, false);

            holder.title = ((TextView) view.findViewById(IdIds.job_title));
            holder.value = ((TextView) view.findViewById(IdIds.mobile_value_text));
            holder.label = ((TextView) view.findViewById(IdIds.mobile_label_text));

            view.setTag(holder);
        } else {
            holder = ((DetailHolder) view.getTag());
        }

        // The label is always the fixed resume string, no matter what the item holds.
        if (holder.label != null) {
            String resumeLabel = ResourceHelper.readString(context, StringIds.resume);

            holder.label.setText(resumeLabel);
        }

        // Type 4 comes only from an instanceof ResumeHeaderItem check, so the cast holds.
        if (items != null && items.get(position) != null) {
            item = ((ResumeHeaderItem) items.get(position));

            // Unlike the cover-letter header, the title is not trimmed first. A title of spaces
            // still counts as present and is written.
            if (item.getTitle() != null && !"".equals(item.getTitle())) {
                if (holder.title != null) {
                    holder.title.setText(replaceStatePlaceholder(item.getTitle()));
                    holder.title.setContentDescription(item.getTitle());
                    holder.title.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
                }
            }

            if (item.getBody() != null && !"".equals(item.getBody().trim())) {
                if (holder.value != null) {
                    holder.value.setText(replaceStatePlaceholder(item.getBody()));
                    holder.value.setTextColor(DrawableUtils.getDefaultColor(context));
                    holder.value.setContentDescription(item.getBody());
                }
            }
        }

        return view;
    }


    /**
     * Method to get an individual item from the list
     *
     * @param position Position number
     * @param view     The view in which to refer to
     * @param parent   A reference to the parent of this view
     *
     * @return Returns the inflated view
     */
    private View getResumeEditRow(int position, View view, ViewGroup parent) {
        DebugLogger.getInstance().logIfDebugDetails("MAA", "getResumeEditRow --- START");

        EditHolder holder;

        if (view == null) {
            holder = new EditHolder();

            // Same holder and child id as the cover-letter edit row, but a separate layout,
            // __moap_row_edit_resume.
            view = inflater.inflate(LayoutIds.__moap_row_edit_resume, parent, false);

            holder.input = ((EditText) view.findViewById(IdIds.mobile_edit_text));

            view.setTag(holder);
        } else {
            holder = ((EditHolder) view.getTag());
        }

        if (holder.input != null) {
            // Only the position tag is written, as in getCoverLetterEditRow; no text or listener
            // is bound here.
            holder.input.setTag(position);
        }

        return view;
    }

    /**
     * Method to get an individual item from the list
     *
     * @param position Position number
     * @param view     The view in which to refer to
     * @param parent   A reference to the parent of this view
     *
     * @return Returns the inflated view
     */
    private View getSubmitDataRow(int position, View view, ViewGroup parent) {
        DebugLogger.getInstance().logIfDebugDetails("MAA", "getSubmitDataRow --- START");

        ButtonHolder holder;

        if (view == null) {
            holder = new ButtonHolder();

            view = inflater.inflate(LayoutIds.__moap_row_button, parent, false);

            holder.button = ((android.widget.Button) view.findViewById(IdIds.button));

            view.setTag(holder);
        } else {
            holder = ((ButtonHolder) view.getTag());
        }

        if (holder.button != null) {
            // The button is colored and wired only for a SubmitItem. Its enabled flag picks
            // gray_background when true and button_disabled when false, and that color is used for
            // both the plain fill and the gradient.
            if (items.get(position) instanceof SubmitItem) {
                int color = (((SubmitItem) items.get(position)).isEnabled()) ? DrawableUtils.getColorCompat(context, ColorIds.gray_background) : DrawableUtils.getColorCompat(context, ColorIds.button_disabled);
                holder.button.setBackgroundColor(color);

                DrawableUtils.setBackgroundSafely(holder.button, DrawableUtils.createShapedGradient(0, 0, new int[]{color, color}, new int[]{1, color, 0, 0}, new float[]{8f,8f,8f,8f,8f,8f,8f,8f}, true));

                // The button is re-enabled on every bind. This undoes the disable done by an
                // earlier click when the view is reused.
                holder.button.setEnabled(true);
                holder.button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (RennoLinAdapter.this.listener != null) {
                            if (view != null) {
                                // The button is disabled before the host is told, so further taps
                                // on it do nothing until this row is bound again. The host
                                // receives code 8 with the fixed string <MOAP_SUBMIT> and 0.
                                view.setEnabled(false);
                            }
                            RennoLinAdapter.this.listener.updateField(8, "<MOAP_SUBMIT>", 0);
                        }
                    }
                });
            }

            // The button is made visible for any item routed here, even when it is not a
            // SubmitItem and so was neither colored nor wired.
            holder.button.setVisibility(View.VISIBLE);
        }

        return view;
    }

    /**
     * Method to get an individual item from the list
     *
     * @param position Position number
     * @param view     The view in which to refer to
     * @param parent   A reference to the parent of this view
     *
     * @return Returns the inflated view
     */
    private View getCheckRow(int position, View view, ViewGroup parent) {
        CheckRowHolder holder;
        if (view == null) {
            holder = new CheckRowHolder();

            view = inflater.inflate(LayoutIds.__moap_row_checkbox, parent, false);

            holder.label = ((TextView) view.findViewById(IdIds.check_label));
            holder.checkBox = ((CheckBox) view.findViewById(IdIds.mobile_checkbox));

            view.setTag(holder);
        } else {
            holder = ((CheckRowHolder) view.getTag());
        }

        // This row type cannot be filled from any item

        if (holder.label != null) {
            throw new NullPointerException();
        }

        if (holder.checkBox != null) {
            throw new NullPointerException();
        }

        return view;
    }

    /**
     * Method to get an individual item from the list
     *
     * @param position Position number
     * @param view     The view in which to refer to
     * @param parent   A reference to the parent of this view
     *
     * @return Never returns normally
     */
    private View getSummaryRow(int position, View view, ViewGroup parent) {
        SummaryHolder holder;

        if (view == null) {
            holder = new SummaryHolder();

            view = inflater.inflate(LayoutIds.__moap_row_summary, parent, false);

            holder.title = ((TextView) view.findViewById(IdIds.row_title));
            holder.subtitle = ((TextView) view.findViewById(IdIds.row_subtitle));
            holder.location = (TextView) view.findViewById(IdIds.location);
            holder.dates = (TextView) view.findViewById(IdIds.dates);
            holder.description = (TextView) view.findViewById(IdIds.description);

            view.setTag(holder);
        } else {
            holder = (SummaryHolder) view.getTag();
        }

        // This row type cannot be filled from any item
        throw new NullPointerException();
    }

    /**
     * Method to replace state place holder with state name
     *
     * @param text Text for replacement
     *
     * @return String containing state name
     */
    private String replaceStatePlaceholder(String text) {
        // Every occurrence of %STATE% is replaced, and a null text gives an empty string. Example:
        // with stateName "Texas", "Jobs in %STATE%" becomes "Jobs in Texas".
        return ((text != null)?(text.replace("%STATE%", stateName)):"");
    }

    /**
     * Method to remove all rows
     */
    public void clearItems() {
        // This empties the list shared with the caller. No notifyDataSetChanged happens here, so
        // the attached list redraws only once the change is signalled elsewhere.
        if (items != null) {
            items.clear();
        }
    }

    @Override
    public int getCount() {
        // The row count is exactly the size of the shared list, including null entries, which
        // render as blank rows.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay tied to an item when the list is
        // reordered or cleared.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // The first matching class wins, checked in this order. A null item, or one of no listed
        // class, gives 0, the blank row. The values returned are 0, 1, 2, 3, 4, 5, 7, 12 and 14.
        if (getItem(position) != null && getItem(position) instanceof HeaderItem) { //1 = header
            return 1;
        }
        if (getItem(position) != null && getItem(position) instanceof ApplyMethodItem) { // 2 = row
            return 2;
        }
        if (getItem(position) != null && getItem(position) instanceof CoverLetterHeaderItem) { // 3 = row
            return 3;
        }
        if (getItem(position) != null && getItem(position) instanceof ResumeHeaderItem) { // 4 = row
            return 4;
        }
        if (getItem(position) != null && getItem(position) instanceof UsCitizenItem) { // 5 = header
            return 5;
        }
        if (getItem(position) != null) {
            getItem(position);
        }
        if (getItem(position) != null && getItem(position) instanceof SubmitItem) { // 7 = button
            return 7;
        }
        if (getItem(position) != null) {
            getItem(position);
        }
        if (getItem(position) != null) {
            getItem(position);
        }
        if (getItem(position) != null) {
            getItem(position);
        }
        if (getItem(position) != null) {
            getItem(position);
        }
        if (getItem(position) != null && getItem(position) instanceof CoverLetterItem) { // 12 = row
            return 12;
        }
        if (getItem(position) != null) {
            getItem(position);
        }
        if (getItem(position) != null && getItem(position) instanceof ResumeItem) {
            return 14; // 14 = row
        }

        return 0; // default empty view
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View retView;

        // The view type picks the builder. Types 1 and 5 share getHeaderRow and its layout, so a
        // recycled header view fits either.
        switch (getItemViewType(position)) {
            case 1:
                retView = getHeaderRow(position, convertView, parent);
                break;
            case 2:
                retView = getApplyMethodRow(position, convertView, parent);
                break;
            case 3:
                retView = getCoverLetterDetailRow(position, convertView, parent);
                break;
            case 4:
                retView = getResumeDetailRow(position, convertView, parent);
                break;
            case 5:
                retView = getHeaderRow(position, convertView, parent);
                break;
            case 6:
                retView = getResumeEditRow(position, convertView, parent);
                break;
            case 7:
                retView = getSubmitDataRow(position, convertView, parent);
                break;
            case 8:
                retView = getInputRow(position, convertView, parent);
                break;
            case 9:
                retView = getSummaryRow(position, convertView, parent);
                break;
            case 10:
                retView = getTwoTextRow(position, convertView, parent);
                break;
            case 11:
                retView = getCheckRow(position, convertView, parent);
                break;
            case 12:
                retView = getCoverLetterActionRow(position, convertView, parent);
                break;
            case 13:
                retView = getCoverLetterEditRow(position, convertView, parent);
                break;
            case 14:
                retView = getResumeActionRow(position, convertView, parent);
                break;
            // Type 0, or any value without its own case, falls back to the invisible blank row.
            default:
                retView = getBlankRow(position, convertView, parent);
                break;
        }

        return retView;
    }

    @Override
    public int getViewTypeCount() {
        // This must stay above the largest type, 14, because the list keeps one recycle bin per
        // type number. A lower count would break recycling of the higher types.
        return 15;
    }

    public ArrayList getItems() {
        // Returns the same list the adapter reads, so callers editing it change what the rows show
        // on the next redraw.
        return items;
    }

    /**
     * Holds the single title view for the header and blank rows. The apply-method, edit and detail
     * holders extend it.
     */
    private class BaseHolder {
        TextView title;
    }

    /**
     * Caches the four children of the apply-method row, so rebinding a recycled row needs no
     * findViewById calls.
     */
    private class ApplyMethodHolder extends BaseHolder {
        TextView detail;
        ImageView icon;
        ImageView indicator;
    }

    private class TwoTextHolder {
        TextView title;
        TextView subtitle;
    }

    private class TwoTextEditHolder {
        TextView title;
        TextView subtitle;
        EditText input;
    }

    private class EditHolder extends BaseHolder {
        EditText input;
    }

    /**
     * Shared by the cover-letter and resume detail rows, which inflate the same __moap_row_detail
     * layout.
     */
    private class DetailHolder extends BaseHolder {
        TextView value;
        TextView label;
    }

    /**
     * Shared by the cover-letter and resume action rows, which inflate the same __moap_row_action
     * layout with primary, secondary and action views.
     */
    private static class ActionHolder {
        TextView primary;
        TextView secondary;
        TextView action;
    }

    /**
     * Caches the single button of the submit row, whose color, enabled state and click handler are
     * reset on each bind.
     */
    private class ButtonHolder {
        Button button;
    }

    private class SummaryHolder {
        TextView title;
        TextView subtitle;
        TextView location;
        TextView dates;
        TextView description;
    }

    private class CheckRowHolder {
        CheckBox checkBox;
        TextView label;
    }
}
