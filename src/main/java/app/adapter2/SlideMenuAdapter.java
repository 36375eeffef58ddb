/*
 * Feeds a slide-out menu list with two row kinds: plain SlideMenuItem labels, and
 * SlideMenuSearchItem rows that describe a saved job search. getItemViewType returns 1 for search
 * items and 0 for everything else, and getView sends each type to its own builder, so each builder
 * only reuses views it inflated itself. Search rows get their text from buildSearchSummary, which
 * joins resource labels with phrases from getLocationLabel and getCodeFilterLabel. The item list
 * is held by reference, and addItem and removeItem change it and then notify the list. When the
 * mode field is 1, every row reports itself as disabled.
 */
package app.adapter2;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranetro.common.services.core.menu.SlideMenuItem;
import com.dranetro.common.services.core.menu.SlideMenuSearchItem;
import com.dranetro.gsimobilewslib.search.requests.VosJobSearchRequest;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Locale;

import app.layout.DrawableUtils;
import app.res3.ColorIds;
import app.res3.DrawableIds;
import app.res3.IdIds;
import app.res3.ResourceIds;
import app.res3.ResourceIds2;
import app.util2.AppConfig;
import app.util2.DebugLogger;
import app.util2.ResourceHelper;

/**
 * Custom adapter with icon and text.
 *
 */
public class SlideMenuAdapter extends BaseAdapter {

    /**
     * Opaque light gray in ARGB form, used as the row background for plain items and non-system
     * searches, and as the divider color for system searches.
     */
    private final int backgroundColor = 0xffe0e0e0;
    private Context context;
    private LayoutInflater inflater;
    /**
     * The caller's list is kept by reference, so addItem and removeItem change the caller's list
     * too; entries may be SlideMenuItem, SlideMenuSearchItem or null.
     */
    private ArrayList items;
    /**
     * When 1, isEnabled reports every row as disabled; getLocationLabel's own mode parameter is
     * separate from this field.
     */
    private int mode;
    private int textColor;

    public SlideMenuAdapter(Context context, ArrayList items, int mode) {
        this.context = context;
        this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;
        this.mode = mode;
        this.textColor = DrawableUtils.getDefaultColor(context);
    }

    /**
     * Builds one phrase of the full summary. Mode 1 names which search fields are set, and any
     * other mode names the search area. A null search yields the default area label whatever the
     * mode.
     */
    private String getLocationLabel(VosJobSearchRequest search, int mode) {
        String locationLabel = "";

        if (search == null) {
            return ResourceHelper.readString(context, ResourceIds2.defaultAreaLabel);

        }

        if (mode == 1) {
            // The final else with noFieldsLabel pairs with this null-or-blank test, not with the
            // inner chain, because that chain already ends in its own else. Example: "TD" gives
            // fieldsLabel, while "TDE" or "E" gives employerFieldsLabel; contains is
            // case-sensitive, so "e" does not match.
            if (search.getSearchFields() != null && !"".equals(search.getSearchFields().trim()))
                if (search.getSearchFields().contains("T") && search.getSearchFields().contains("D") && search.getSearchFields().contains("E")) {
                    locationLabel = ResourceHelper.readString(context, ResourceIds2.employerFieldsLabel);

                } else if (search.getSearchFields().contains("E")) {
                    locationLabel = ResourceHelper.readString(context, ResourceIds2.employerFieldsLabel);

                } else {
                    locationLabel = ResourceHelper.readString(context, ResourceIds2.fieldsLabel);
                }
            else {
                locationLabel = ResourceHelper.readString(context, ResourceIds2.noFieldsLabel);
            }
        } else if (search.confirmSearchArea()) {
            // Used only when the search confirms an area; otherwise the default area label is
            // returned.
            locationLabel = search.getSearchLocationDetails();

        } else {
            locationLabel = ResourceHelper.readString(context, ResourceIds2.defaultAreaLabel);
        }

        return locationLabel;
    }

    /**
     * Builds a simple menu item with a label on a gray background.
     *
     * @param position Position in list being drawn
     * @param convertView View being generated
     * @param parent group view to report data change
     * @return new view constructed
     */
    private View createMenuItemView(int position, View convertView, ViewGroup parent) {
        LabelHolder holder;
        View vi = convertView;

        if (vi == null) {
            holder = new LabelHolder();

            vi = inflater.inflate(IdIds.menuItem, parent, false);
            holder.label = (TextView)vi.findViewById(ResourceIds.menuLabel);
            vi.setTag(holder);

        } else {
            holder = (LabelHolder)vi.getTag();
        }

        if (holder.label != null) {
            // The size is set again on every bind, so a recycled view always draws at 20sp.
            holder.label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);

            // Only SlideMenuItem entries get text and background here; any other object, including
            // null, leaves the recycled view's earlier text and color unchanged.
            if (getItem(position) != null && getItem(position) instanceof SlideMenuItem) {
                SlideMenuItem item = (SlideMenuItem)getItem(position);

                // Set the label text for the item
                holder.label.setText(item.getCustomContent() != null ?
                    item.getCustomContent() : "");

                // Set the background color for the item
                vi.setBackgroundColor(backgroundColor);
            }
        }

        return vi;
    }

    /**
     * Builds a slide menu search item from a data object.
     *
     * @param position Position in list being drawn
     * @param convertView View being generated
     * @param parent group view to report data change
     * @return new view constructed
     */
    private View createSearchItemView(int position, View convertView, ViewGroup parent) {
        SearchHolder holder;
        View vi = convertView;

        if (vi == null) {
            holder = new SearchHolder();

            vi = inflater.inflate(IdIds.searchMenuItem, parent, false);
            holder.container = (RelativeLayout)vi.findViewById(ResourceIds.searchContainer);
            holder.summary = (TextView)vi.findViewById(ResourceIds.searchSummary);
            holder.extra = (TextView)vi.findViewById(ResourceIds.searchExtra);
            holder.location = (TextView)vi.findViewById(ResourceIds.searchLocation);
            holder.divider = (LinearLayout)vi.findViewById(ResourceIds.divider);
            holder.icon = (ImageView)vi.findViewById(ResourceIds.searchIcon);
            vi.setTag(holder);

        } else {
            holder = (SearchHolder)vi.getTag();
        }

        String summary;
        // getView sends a row here only when getItemViewType returned 1, which requires a
        // SlideMenuSearchItem, so this cast holds.
        SlideMenuSearchItem item = (SlideMenuSearchItem)getItem(position);

        DebugLogger.getInstance().log("LDA", "generateRecentViewItem --- item" + item.toString());

        if (holder.summary != null) {
            // Mode 0 gives just the quoted keywords or the no-keywords label, used as both the
            // visible text and the accessibility description.
            summary = buildSearchSummary(item, 0);

            holder.summary.setContentDescription(summary);
            holder.summary.setPadding(DrawableUtils.scaleDimension(5, AppConfig.getInstance().getDensity()), 0, 0, 0);
            // Tags the summary with its row position as a boxed Integer, set again on each bind
            // because the view may be recycled.
            holder.summary.setTag(position);
            holder.summary.setText(summary);

            holder.summary.setTextColor(textColor);
        }

        // The longer mode 1 summary shows only when the search, its city and its state are all
        // non-null. Otherwise the else branch clears the text and description, so a recycled row
        // does not keep another search's details.
        if (holder.location != null && item.getSearch() != null && item.getSearch().getCity() != null && item.getSearch().getState() != null) {
            summary = buildSearchSummary(item, 1);

            holder.location.setContentDescription(summary);
            holder.location.setMaxLines(4);
            holder.location.setPadding(DrawableUtils.scaleDimension(5, AppConfig.getInstance().getDensity()), 0, 0, DrawableUtils.scaleDimension(5, AppConfig.getInstance().getDensity()));
            holder.location.setText(summary);

            holder.location.setTextColor(DrawableUtils.getColorCompat(this.context, ColorIds.detailTextColor));

        } else if (holder.location != null) {
            holder.location.setContentDescription(null);
            holder.location.setText("");
        }

        // The new jobs found for the search since it last ran; none shows nothing.
        if (holder.extra != null) {
            // MessageFormat puts the count into the resource pattern; 3 shows as 3, and large
            // counts are grouped for the default locale, for example 1,234. Zero or less shows
            // nothing, and GONE also gives up the view's space.
            holder.extra.setText(item.getJobCount() > 0 ? MessageFormat.format(ResourceHelper.readString(this.context, ResourceIds2.newJobsCount), item.getJobCount()) : "");
            holder.extra.setVisibility(item.getJobCount() > 0 ? View.VISIBLE : View.GONE);
        }

        // The same drawable is set on every bind and only visibility changes; INVISIBLE keeps the
        // icon's space, so the text lines up across rows.
        if (holder.icon != null) {
            DrawableUtils.setBackgroundSafely(holder.icon,
                DrawableUtils.loadScaledDrawable(this.context, DrawableIds.systemSearchIcon, 0, 1, 0, false));
            holder.icon.setVisibility(item.getSearch() != null && item.getSearch().isSystemResource() ? View.VISIBLE : View.INVISIBLE);
        }

        // System-resource searches get the highlight color and all others the gray; the divider
        // takes the opposite color, then is hidden but still takes up its space.
        vi.setBackgroundColor(item.getSearch() != null && item.getSearch().isSystemResource() ? DrawableUtils.getColorCompat(this.context, ColorIds.highlightBackground) : backgroundColor);

        if (holder.divider != null) {
            holder.divider.setBackgroundColor(item.getSearch() != null && item.getSearch().isSystemResource() ? backgroundColor : DrawableUtils.getColorCompat(this.context, ColorIds.highlightBackground));
            holder.divider.setVisibility(View.INVISIBLE);
        }

        return vi;
    }

    /**
     * Labels the occupation-code filter: filterByONet picks the ONET list, otherwise the SOC list.
     * A null or blank list gives "". A list with a comma, such as "A, B", gives the multiple-codes
     * label plus " (A, B)". A single entry gives the item's trimmed custom content, or "" when
     * that is null. The item's search must be non-null.
     */
    private String getCodeFilterLabel(SlideMenuSearchItem item, boolean filterByONet) {
        String retVal = "";

        if (filterByONet) {
            if (item.getSearch().getOnetCodeList() != null && !"".equals(item.getSearch().getOnetCodeList().trim())) {
                // Several codes get a generic label followed by the code list
                if (item.getSearch().getOnetCodeList().contains(",")) {
                    retVal = ResourceHelper.readString(context, ResourceIds2.multipleOnetLabel) +
                        " (" + item.getSearch().getOnetCodeList().trim() + ")";

                } else {
                    retVal = item.getCustomContent() != null ? item.getCustomContent().trim() : retVal;
                }
            }

        } else {
            if (item.getSearch().getSocGroupList() != null && !"".equals(item.getSearch().getSocGroupList().trim())) {
                // Several groups get a generic label followed by the group list
                if (item.getSearch().getSocGroupList().contains(",")) {
                    retVal = ResourceHelper.readString(context, ResourceIds2.multipleSocLabel) +
                        " (" + item.getSearch().getSocGroupList().trim() + ")";

                } else {
                    retVal = item.getCustomContent() != null ? item.getCustomContent().trim() : retVal;
                }
            }
        }

        return retVal;
    }

    /**
     * Builds a search summary sentence to serve as a recent search execution
     * identifier.
     *
     * @param item item model being parsed
     * @param mode Building keyword label (0) or full summary (1)
     * @return new sentence constructed
     */
    private String buildSearchSummary(SlideMenuSearchItem item, int mode) {
        String strMonth;
        String retVal = "";

        // Without a search there is nothing to describe, so both modes return "".
        if (item == null || item.getSearch() == null) {
            return retVal;
        }

        DebugLogger.getInstance().log("LDA", "getSearchSummary --- search data:" + item.getSearch().toString());

        strMonth = item.getSearch().parseSinceDate();


        DebugLogger.getInstance().log("LDA", "getSearchSummary --- since date data:" + (strMonth == null ? "" : strMonth));

        if (mode == 0) {
            // A keyword counts only when it is non-blank and is not the literal No_keywords in any
            // letter case; mode 0 quotes it without trimming, so nurse shows as "nurse" with quote
            // marks.
            if ((item.getSearch().getKeywords() != null) && !"".equals(item.getSearch().getKeywords().trim()) && ! item.getSearch().getKeywords().equalsIgnoreCase("No_keywords")) {
                retVal = "\"" + item.getSearch().getKeywords() + "\"";
            } else {
                retVal = ResourceHelper.readString(context, ResourceIds2.noKeywordsLabel);
            }
        } else {
            // A non-blank SOC list takes precedence, so when both SOC and ONET lists are set only
            // the SOC label appears. Each branch has a keyword form, which adds the quoted trimmed
            // keywords and the mode 1 fields phrase, and a no-keywords form that leaves both out.
            if ((item.getSearch().getSocGroupList() != null) && !"".equals(item.getSearch().getSocGroupList().trim())) {
                if ((item.getSearch().getKeywords() != null) && !"".equals(item.getSearch().getKeywords().trim()) && ! item.getSearch().getKeywords().equalsIgnoreCase("No_keywords")) {
                    // The parts are joined with single spaces. The radius label is lowercased with
                    // Locale.US so the casing rules of the device locale, such as Turkish dotted
                    // I, do not change it. Shape: prefix, "nurse", fields phrase, SOC label,
                    // radius label, 25, suffix, area phrase, since label, date.
                    retVal =
                        ResourceHelper.readString(context, ResourceIds2.keywordsPrefixLabel) + " \"" + item.getSearch().getKeywords().trim() + "\" " +
                            getLocationLabel(item.getSearch(), 1) + " " +
                            getCodeFilterLabel(item, false) + " " +
                            ResourceHelper.readString(context, ResourceIds2.radiusLabel).toLowerCase(Locale.US) + " " +
                            item.getSearch().getRadiusRange() +  " " +
                            ResourceHelper.readString(context, ResourceIds2.radiusSuffixLabel) + " " +
                            getLocationLabel(item.getSearch(), 0) + " " +
                            ResourceHelper.readString(context, ResourceIds2.sinceDateLabel) + " " + item.getSearch().parseSinceDate();

                } else {
                    retVal =
                        ResourceHelper.readString(context, ResourceIds2.noKeywordsLabel) + " " +
                            getCodeFilterLabel(item, false) + " " +
                            ResourceHelper.readString(context, ResourceIds2.radiusLabel).toLowerCase(Locale.US) + " " +
                            item.getSearch().getRadiusRange() +  " " +
                            ResourceHelper.readString(context, ResourceIds2.radiusSuffixLabel) + " " +
                            getLocationLabel(item.getSearch(), 0) + " " +
                            ResourceHelper.readString(context, ResourceIds2.sinceDateLabel) + " " +
                            item.getSearch().parseSinceDate();
                }

            } else if ((item.getSearch().getOnetCodeList() != null) && !"".equals(item.getSearch().getOnetCodeList().trim())) {
                // Same layout as the SOC branch, with the ONET code label instead.
                if ((item.getSearch().getKeywords() != null) && !"".equals(item.getSearch().getKeywords().trim()) && ! item.getSearch().getKeywords().equalsIgnoreCase("No_keywords")) {
                    retVal =
                        ResourceHelper.readString(context, ResourceIds2.keywordsPrefixLabel) + " \"" + item.getSearch().getKeywords().trim() + "\" " +
                            getLocationLabel(item.getSearch(), 1) + " " +
                            getCodeFilterLabel(item, true) + " " +
                            ResourceHelper.readString(context, ResourceIds2.radiusLabel).toLowerCase(Locale.US) + " " +
                            item.getSearch().getRadiusRange() +  " " +
                            ResourceHelper.readString(context, ResourceIds2.radiusSuffixLabel) + " " +
                            getLocationLabel(item.getSearch(), 0) + " " +
                            ResourceHelper.readString(context, ResourceIds2.sinceDateLabel) + " " + item.getSearch().parseSinceDate();

                } else {
                    retVal =
                        ResourceHelper.readString(context, ResourceIds2.noKeywordsLabel) + " " +
                            getCodeFilterLabel(item, true) + " " +
                            ResourceHelper.readString(context, ResourceIds2.radiusLabel).toLowerCase(Locale.US) + " " +
                            item.getSearch().getRadiusRange() +  " " +
                            ResourceHelper.readString(context, ResourceIds2.radiusSuffixLabel) + " " +
                            getLocationLabel(item.getSearch(), 0) + " " +
                            ResourceHelper.readString(context, ResourceIds2.sinceDateLabel) + " " +
                            item.getSearch().parseSinceDate();
                }

            } else {
                // Neither code list is set, so the code-filter label is left out of the same
                // layout.
                if ((item.getSearch().getKeywords() != null) && !"".equals(item.getSearch().getKeywords().trim()) && ! item.getSearch().getKeywords().equalsIgnoreCase("No_keywords")) {
                    retVal =
                        ResourceHelper.readString(context, ResourceIds2.keywordsPrefixLabel) + " \"" + item.getSearch().getKeywords().trim() + "\" " +
                            getLocationLabel(item.getSearch(), 1) + " " +
                            ResourceHelper.readString(context, ResourceIds2.radiusLabel).toLowerCase(Locale.US) + " " +
                            item.getSearch().getRadiusRange() +  " " +
                            ResourceHelper.readString(context, ResourceIds2.radiusSuffixLabel) + " " +
                            getLocationLabel(item.getSearch(), 0) + " " +
                            ResourceHelper.readString(context, ResourceIds2.sinceDateLabel) + " " + item.getSearch().parseSinceDate();

                } else {
                    retVal =
                        ResourceHelper.readString(context, ResourceIds2.noKeywordsLabel) + " " +
                            ResourceHelper.readString(context, ResourceIds2.radiusLabel).toLowerCase(Locale.US) + " " +
                            item.getSearch().getRadiusRange() +  " " +
                            ResourceHelper.readString(context, ResourceIds2.radiusSuffixLabel) + " " +
                            getLocationLabel(item.getSearch(), 0) + " " +
                            ResourceHelper.readString(context, ResourceIds2.sinceDateLabel) + " " + item.getSearch().parseSinceDate();
                }
            }
        }

        return retVal;
    }

    /**
     * Appends to the shared list and notifies, so the attached list rebuilds its rows.
     */
    public void addItem(SlideMenuItem item) {
        this.items.add(item);
        notifyDataSetChanged();
    }

    public void removeItem(SlideMenuItem item) {
        // List.remove matches by equals and drops only the first match; observers are notified
        // even when nothing was removed.
        this.items.remove(item);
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
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover every value getItemViewType returns (0 and 1), so the list hands each builder
        // only a convertView that builder created, with the matching holder in its tag.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Null entries go to the plain menu builder, which sets no text for them.
        if (getItem(position) == null) {
            return 0;
        }

        if (getItem(position) instanceof SlideMenuSearchItem)
            return 1;

        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == 1) {
            return createSearchItemView(position, convertView, parent);
        }

        return createMenuItemView(position, convertView, parent);
    }

    // stores and recycles views as they are scrolled off screen
    private class LabelHolder {
        TextView label;
    }

    private class SearchHolder {
        /**
         * summary, extra and location are each null-checked before use, since the inflated layout
         * may lack an id.
         */
        TextView summary, extra, location;
        LinearLayout divider;
        RelativeLayout container;
        ImageView icon;
    }

    @Override
    public boolean isEnabled(int position) {
        // BaseAdapter.isEnabled returns true, so rows are clickable except in mode 1, where every
        // row is disabled.
        return mode != 1 && super.isEnabled(position);
    }
}
