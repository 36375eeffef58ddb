/*
 * Adapts a list of mixed objects to list rows. SurveyEntry items get a full row whose icon, texts
 * and action label depend on whether the entry is active. Every other item, including null, gets
 * an invisible placeholder row. getItemViewType picks the kind of row, getView sends it to the
 * matching builder, and getViewTypeCount keeps recycled views within one layout, so each builder
 * can cast a reused view's tag to its own holder. The item list is shared by reference with the
 * caller and is replaced or emptied through setItems and clear. Taps on an entry's action label go
 * to the toggle listener along with the row position.
 */
package app.tree;

import app.event.ItemViewHolder;
import app.layout.DrawableUtils;
import app.lookup.FormUtils;
import app.res3.ColorIds;
import app.res3.DrawableIds;
import app.res3.IdIds;
import app.res3.ResourceIds;
import app.res3.ResourceIds2;
import app.survey.SurveyEntry;
import app.util2.DebugLogger;
import app.util2.ResourceHelper;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;

public class EntryListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Raw list held by reference, not copied. Items of any type may be in it, but only SurveyEntry
     * instances render as entries.
     */
    private ArrayList items;
    private LayoutInflater inflater;
    private int mode;
    /**
     * Receives the row position when an entry's action label is tapped. If it is null, taps are
     * ignored.
     */
    private FormUtils.ToggleListener listener;

    public EntryListAdapter(Context ctx, ArrayList list, int viewMode, FormUtils.ToggleListener toggleListener) {
        context = ctx;
        inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        items = list;
        listener = toggleListener;
        mode = viewMode;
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
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns type 1 for a SurveyEntry and type 0 for null or any other object.
        if(getItem(position) != null && getItem(position) instanceof SurveyEntry) {
            return 1;
        }
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(getItemViewType(position) == 1) {
            return buildEntryView(position, convertView, parent);
        }
        return buildPlaceholderView(position, convertView, parent);
    }

    @Override
    public int getViewTypeCount() {
        // Covers both values getItemViewType returns (0 and 1), so the list recycles each layout
        // only for rows of its own type.
        return 2;
    }

    /**
     * Empties the shared list in place, which also empties the caller's list because it is the
     * same object. With flushData false the data changes without notifying observers, so the list
     * redraws only on a later notification. A null or already empty list is left alone.
     */
    public void clear(boolean flushData) {
        if (items != null && items.size() != 0) {
            items.clear();
            if(flushData) {
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Swaps in the given list by reference and notifies observers. A null or empty argument is
     * ignored, so this cannot empty the adapter; clear does that.
     */
    public void setItems(ArrayList entries) {
        if (entries != null && entries.size() != 0) {
            items = entries;
            notifyDataSetChanged();
        }
    }

    /**
     * Builds rows for non-entry items. The title is filled and tagged with the position but kept
     * invisible, so the row takes up space without showing text.
     */
    private View buildPlaceholderView(int position, View convertView, ViewGroup parent) {
        View view = null;
        ItemViewHolder holder = null;

        // On first use, inflates the layout and caches the looked-up children in a holder stored
        // in the view's tag. A recycled view reuses that holder and skips findViewById.
        if(convertView == null) {
            holder = new ItemViewHolder();
            view = inflater.inflate(IdIds.emptyListItem, parent, false);
            holder.titleText = (TextView) view.findViewById(ResourceIds.titleText);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ItemViewHolder) view.getTag();
        }
        if(holder.titleText != null) {
            holder.titleText.setText(ResourceHelper.readString(this.context, ResourceIds2.placeholderText));
            holder.titleText.setTag(position);
            holder.titleText.setVisibility(View.INVISIBLE);
        }

        return view;
    }

    /**
     * Builds the row for a SurveyEntry. The unchecked casts below rely on getView sending only
     * type 1 rows here.
     */
    private View buildEntryView(int position, View convertView, ViewGroup parent) {
        View view = null;
        ItemViewHolder holder = null;

        if(convertView == null) {
            holder = new ItemViewHolder();
            view = inflater.inflate(IdIds.entryListItem, parent, false);
            holder.titleText = (TextView) view.findViewById(ResourceIds.titleText);
            holder.statusText = (TextView) view.findViewById(ResourceIds.statusText);
            holder.subtitleText = (TextView) view.findViewById(ResourceIds.subtitleText);
            holder.dateText = (TextView) view.findViewById(ResourceIds.dateText);
            holder.locationText = (TextView) view.findViewById(ResourceIds.locationText);
            holder.iconImage = (ImageView) view.findViewById(ResourceIds.iconImage);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ItemViewHolder) view.getTag();
        }

        if(((SurveyEntry)items.get(position)).isActive()) {
            if(holder.iconImage != null) {
                // The icon is shown when the description contains "notonline" in any letter case;
                // lowering with Locale.US keeps the match independent of the device locale.
                // Failing that, it is shown when the summary contains the character 2 anywhere, so
                // "12" or "2b" both match. Both matches draw the same icon; any other entry hides
                // it.
                if(((SurveyEntry)items.get(position)).getDescription() != null && ((SurveyEntry)items.get(position)).getDescription().toLowerCase(Locale.US).contains("notonline")) {
                    DebugLogger.getInstance().log("ROA", "conditions match");
                    holder.iconImage.setVisibility(View.VISIBLE);
                    DrawableUtils.setBackgroundSafely(holder.iconImage, DrawableUtils.loadScaledDrawable(context, DrawableIds.statusIcon, DrawableUtils.getColorCompat(context, ColorIds.iconColor), 1, 0,true));
                } else if(((SurveyEntry)items.get(position)).getSummary() != null && ((SurveyEntry)items.get(position)).getSummary().contains("2")) {
                    DebugLogger.getInstance().log("ROA", "conditions match");
                    holder.iconImage.setVisibility(View.VISIBLE);
                    DrawableUtils.setBackgroundSafely(holder.iconImage, DrawableUtils.loadScaledDrawable(context, DrawableIds.statusIcon, DrawableUtils.getColorCompat(context, ColorIds.iconColor), 1, 0,true));
                } else {
                    DebugLogger.getInstance().log("ROA", "conditions DO NOT match");
                    holder.iconImage.setVisibility(View.INVISIBLE);
                }
            }
            if(holder.titleText != null) {
                // A null name shows as an empty string. Text is always set, so a recycled row
                // never keeps the previous entry's name.
                holder.titleText.setText((((SurveyEntry)items.get(position)).getName() != null)?((SurveyEntry)items.get(position)).getName():"");
                holder.titleText.setTextColor(DrawableUtils.getColorCompat(context, ColorIds.titleColor));
                holder.titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16F);
            }
            if(holder.subtitleText != null) {
                holder.subtitleText.setVisibility(View.VISIBLE);

                // Shows the view count as decimal text.
                holder.subtitleText.setText(String.valueOf((((SurveyEntry)items.get(position)).getViews())));

                holder.subtitleText.setTextColor(DrawableUtils.getColorCompat(context, ColorIds.subtitleColor));
                holder.subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16F);
            }
            // Date and location rows stay hidden for both active and inactive entries.
            if(holder.dateText != null) {
                holder.dateText.setVisibility(View.GONE);
            }
            if(holder.locationText != null) {
                holder.locationText.setVisibility(View.GONE);
            }
            if(holder.statusText != null) {
                // The tag records the position at bind time. The click handler reads it back from
                // the view, so a recycled label reports the row it currently shows, not the row it
                // was created for.
                holder.statusText.setTag(position);
                holder.statusText.setText(ResourceHelper.readString(context, ResourceIds2.activeEntryAction));
                holder.statusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16F);
                // Both gradient colors are the default color. The inactive branch builds the same
                // shape with the item background color instead.
                DrawableUtils.setBackgroundSafely(holder.statusText,
                        DrawableUtils.createShapedGradient(0, 0,
                                new int[] {DrawableUtils.getDefaultColor(context), DrawableUtils.getDefaultColor(context)},
                                new int[] {1, DrawableUtils.getDefaultColor(context), 0, 0},
                                new float[] {8.0f, 8.0f, 8.0f, 8.0f, 8.0f, 8.0f, 8.0f, 8.0f}, true));

                holder.statusText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v != null && v.getTag() != null && v.getTag() instanceof Integer) {
                            Integer currentPosition = (Integer) v.getTag();
                            if (listener != null) {
                                // Passes false together with the position; the inactive branch
                                // reports taps the same way.
                                listener.onToggled(false, currentPosition);
                            }
                        }
                    }
                });
            }
         } else {
			// An inactive entry hides the icon and clears its background, so no icon carries over
			// from a recycled active row.
			if(holder.iconImage != null) {
				holder.iconImage.setVisibility(View.INVISIBLE);
				DrawableUtils.setBackgroundSafely(holder.iconImage, null);
			}
			// Shows the fixed inactive title instead of the entry name. The subtitle is hidden
			// below.
			holder.titleText.setText(ResourceHelper.readString(context, ResourceIds2.inactiveEntryTitle));

            holder.titleText.setTextColor(DrawableUtils.getColorCompat(context, ColorIds.titleColor));
            holder.titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16F);

            if(holder.dateText != null) {
                holder.dateText.setVisibility(View.GONE);
            }
            if(holder.locationText != null) {
                holder.locationText.setVisibility(View.GONE);
            }
            if(holder.subtitleText != null) {
                holder.subtitleText.setVisibility(View.GONE);
            }
            // Uses the same position tag and click routing as the active branch, with the inactive
            // label text and an explicit text color.
            if(holder.statusText != null) {
                holder.statusText.setTag(position);
                holder.statusText.setText(ResourceHelper.readString(context, ResourceIds2.inactiveEntryAction));
                holder.statusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16F);
                holder.statusText.setTextColor(DrawableUtils.getColorCompat(context, ColorIds.statusTextColor));
                DrawableUtils.setBackgroundSafely(holder.statusText,
                        DrawableUtils.createShapedGradient(0, 0,
                                new int[] {DrawableUtils.getColorCompat(context, ColorIds.itemBackground), DrawableUtils.getColorCompat(context, ColorIds.itemBackground)},
                                new int[] {1, DrawableUtils.getDefaultColor(context), 0, 0},
                                new float[] {8.0f, 8.0f, 8.0f, 8.0f, 8.0f, 8.0f, 8.0f, 8.0f}, true));

                holder.statusText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v != null && v.getTag() != null && v.getTag() instanceof Integer) {
                            Integer currentPosition = (Integer) v.getTag();
                            if (listener != null) {
                                listener.onToggled(false, currentPosition);
                            }
                        }
                    }
                });
            }
        }
        return view;
    }
}
