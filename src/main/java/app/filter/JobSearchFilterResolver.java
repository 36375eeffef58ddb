/*
 * Chooses the map marker icon for the job search results grouped at one point. Several results get
 * the multiple-jobs icon. A single result gets the icon of the group read from the first two
 * digits of its onet code. resolveJobSearchResult decides whether the marker is selected.
 * computeSearchFilterCode turns the header into a group code. resolveFilterForCode and
 * createFilterForType build a SelectionBase for that group, or the default one. selectFilterAction
 * then picks one of its four icon ids from the selected and preferred flags.
 */
package app.filter;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import app.res3.DrawableIds;
import app.res3.ResourceIds2;
import app.selection.SelectionBase;
import app.util2.ResourceHelper;

import android.content.Context;

import com.dranetro.gsimobilewslib.search.headers.VosJobSearchHeader;

import java.util.List;

public abstract class JobSearchFilterResolver {
    /**
     * The marker counts as selected when any header's id equals jobSearchId, ignoring case. That
     * flag applies both to the multiple-jobs icon and to the single-group icon.
     */
    public static BitmapDescriptor resolveJobSearchResult(Context context, List<VosJobSearchHeader> resultHeaders, String jobSearchId) {
        boolean selected = false;

        // resultHeaders.get(0) needs a non-empty list. Only this first header decides the group
        // icon.
        VosJobSearchHeader jobSearchHeader = resultHeaders.get(0);

        // A null jobSearchId leaves the marker unselected.
        if (jobSearchId != null) {
            for (VosJobSearchHeader sh : resultHeaders) {
                if (jobSearchId.equalsIgnoreCase(sh.getId())) {
                    selected = true;
                    break;
                }
            }
        }

        // More than one header skips group lookup entirely and uses the shared multiple-jobs
        // icons.
        if (resultHeaders.size() > 1) {
            return BitmapDescriptorFactory.fromResource(selected? DrawableIds.multipleJobsIconSelected : DrawableIds.multipleJobsIcon);
        }

        int code = computeSearchFilterCode(context, jobSearchHeader, selected);

        return BitmapDescriptorFactory.fromResource(code);
    }

    /**
     * A null or zero code, or a code with no entry in createFilterForType, falls back to the
     * default group, so a SelectionBase is always returned.
     */
    private static SelectionBase resolveFilterForCode(Context context, Integer code) {
        if (code == null || code == 0)
            return createDefaultFilter(context);

        SelectionBase filterData = createFilterForType(context, code);
        return filterData != null? filterData : createDefaultFilter(context);
    }

    /**
     * Builds the group's SelectionBase from its name string and its four icons, with odd codes 11
     * through 55 each mapped to their own group. Any other value, such as 12 or 57, returns null.
     */
    private static SelectionBase createFilterForType(Context context, int type) {
        switch (type) {
            case 11: return new SelectionBase(11, ResourceHelper.readString(context, ResourceIds2.group11Name), DrawableIds.group11Icon, DrawableIds.group11IconSelected, DrawableIds.group11IconPreferred, DrawableIds.group11IconSelectedPreferred);
            case 13: return new SelectionBase(13, ResourceHelper.readString(context, ResourceIds2.group13Name), DrawableIds.group13Icon, DrawableIds.group13IconSelected, DrawableIds.group13IconPreferred, DrawableIds.group13IconSelectedPreferred);
            case 15: return new SelectionBase(15, ResourceHelper.readString(context, ResourceIds2.group15Name), DrawableIds.group15Icon, DrawableIds.group15IconSelected, DrawableIds.group15IconPreferred, DrawableIds.group15IconSelectedPreferred);
            case 17: return new SelectionBase(17, ResourceHelper.readString(context, ResourceIds2.group17Name), DrawableIds.group17Icon, DrawableIds.group17IconSelected, DrawableIds.group17IconPreferred, DrawableIds.group17IconSelectedPreferred);
            case 19: return new SelectionBase(19, ResourceHelper.readString(context, ResourceIds2.group19Name), DrawableIds.group19Icon, DrawableIds.group19IconSelected, DrawableIds.group19IconPreferred, DrawableIds.group19IconSelectedPreferred);
            case 21: return new SelectionBase(21, ResourceHelper.readString(context, ResourceIds2.group21Name), DrawableIds.group21Icon, DrawableIds.group21IconSelected, DrawableIds.group21IconPreferred, DrawableIds.group21IconSelectedPreferred);
            case 23: return new SelectionBase(23, ResourceHelper.readString(context, ResourceIds2.group23Name), DrawableIds.group23Icon, DrawableIds.group23IconSelected, DrawableIds.group23IconPreferred, DrawableIds.group23IconSelectedPreferred);
            case 25: return new SelectionBase(25, ResourceHelper.readString(context, ResourceIds2.group25Name), DrawableIds.group25Icon, DrawableIds.group25IconSelected, DrawableIds.group25IconPreferred, DrawableIds.group25IconSelectedPreferred);
            case 27: return new SelectionBase(27, ResourceHelper.readString(context, ResourceIds2.group27Name), DrawableIds.group27Icon, DrawableIds.group27IconSelected, DrawableIds.group27IconPreferred, DrawableIds.group27IconSelectedPreferred);
            case 29: return new SelectionBase(29, ResourceHelper.readString(context, ResourceIds2.group29Name), DrawableIds.group29Icon, DrawableIds.group29IconSelected, DrawableIds.group29IconPreferred, DrawableIds.group29IconSelectedPreferred);
            case 31: return new SelectionBase(31, ResourceHelper.readString(context, ResourceIds2.group31Name), DrawableIds.group31Icon, DrawableIds.group31IconSelected, DrawableIds.group31IconPreferred, DrawableIds.group31IconSelectedPreferred);
            case 33: return new SelectionBase(33, ResourceHelper.readString(context, ResourceIds2.group33Name), DrawableIds.group33Icon, DrawableIds.group33IconSelected, DrawableIds.group33IconPreferred, DrawableIds.group33IconSelectedPreferred);
            case 35: return new SelectionBase(35, ResourceHelper.readString(context, ResourceIds2.group35Name), DrawableIds.group35Icon, DrawableIds.group35IconSelected, DrawableIds.group35IconPreferred, DrawableIds.group35IconSelectedPreferred);
            case 37: return new SelectionBase(37, ResourceHelper.readString(context, ResourceIds2.group37Name), DrawableIds.group37Icon, DrawableIds.group37IconSelected, DrawableIds.group37IconPreferred, DrawableIds.group37IconSelectedPreferred);
            case 39: return new SelectionBase(39, ResourceHelper.readString(context, ResourceIds2.group39Name), DrawableIds.group39Icon, DrawableIds.group39IconSelected, DrawableIds.group39IconPreferred, DrawableIds.group39IconSelectedPreferred);
            case 41: return new SelectionBase(41, ResourceHelper.readString(context, ResourceIds2.group41Name), DrawableIds.group41Icon, DrawableIds.group41IconSelected, DrawableIds.group41IconPreferred, DrawableIds.group41IconSelectedPreferred);
            case 43: return new SelectionBase(43, ResourceHelper.readString(context, ResourceIds2.group43Name), DrawableIds.group43Icon, DrawableIds.group43IconSelected, DrawableIds.group43IconPreferred, DrawableIds.group43IconSelectedPreferred);
            case 45: return new SelectionBase(45, ResourceHelper.readString(context, ResourceIds2.group45Name), DrawableIds.group45Icon, DrawableIds.group45IconSelected, DrawableIds.group45IconPreferred, DrawableIds.group45IconSelectedPreferred);
            case 47: return new SelectionBase(47, ResourceHelper.readString(context, ResourceIds2.group47Name), DrawableIds.group47Icon, DrawableIds.group47IconSelected, DrawableIds.group47IconPreferred, DrawableIds.group47IconSelectedPreferred);
            case 49: return new SelectionBase(49, ResourceHelper.readString(context, ResourceIds2.group49Name), DrawableIds.group49Icon, DrawableIds.group49IconSelected, DrawableIds.group49IconPreferred, DrawableIds.group49IconSelectedPreferred);
            case 51: return new SelectionBase(51, ResourceHelper.readString(context, ResourceIds2.group51Name), DrawableIds.group51Icon, DrawableIds.group51IconSelected, DrawableIds.group51IconPreferred, DrawableIds.group51IconSelectedPreferred);
            case 53: return new SelectionBase(53, ResourceHelper.readString(context, ResourceIds2.group53Name), DrawableIds.group53Icon, DrawableIds.group53IconSelected, DrawableIds.group53IconPreferred, DrawableIds.group53IconSelectedPreferred);
            case 55: return new SelectionBase(55, ResourceHelper.readString(context, ResourceIds2.group55Name), DrawableIds.group55Icon, DrawableIds.group55IconSelected, DrawableIds.group55IconPreferred, DrawableIds.group55IconSelectedPreferred);
            default: return null;
        }
    }

    /**
     * Returns the drawable id of the icon for one header. The group code is parsed from the onet
     * code and then resolved to its SelectionBase.
     */
    public static int computeSearchFilterCode(Context context, VosJobSearchHeader jobSearchHeader, boolean selected) {
        // Zero stands for "no group" and leads to the default filter.
        Integer preciseCode = 0;
        // Parsed only when the trimmed-check passes and the length exceeds 3. Example:
        // "15-1252.00" gives "15" and then 15, and a non-numeric prefix such as "AB" throws and
        // leaves 0.
        try {
            // the first two digits of the onet code give the occupation group
            if (jobSearchHeader.getOnetCode() != null && !"".equals(jobSearchHeader.getOnetCode().trim()) && jobSearchHeader.getOnetCode().length() > 3)
                preciseCode = Integer.valueOf(jobSearchHeader.getOnetCode().substring(0, 2));
        } catch (NumberFormatException e) {
            //goes with zero
            e.printStackTrace();
        }

        // Only positive codes are looked up. A prefix like "-1" parses to -1 and is treated the
        // same as 0.
        SelectionBase filterData = preciseCode > 0 ? resolveFilterForCode(context, preciseCode) : resolveFilterForCode(context, 0);

        // The header's preferred flag chooses between the plain and preferred icons.
        return selectFilterAction(filterData, selected, jobSearchHeader.isPreferred());
    }

    /**
     * The fallback group, with a null code and the default name and icons.
     */
    private static SelectionBase createDefaultFilter(Context context) {
        return new SelectionBase(null, ResourceHelper.readString(context, ResourceIds2.defaultGroupName), DrawableIds.defaultGroupIcon, DrawableIds.defaultGroupIconSelected, DrawableIds.defaultGroupIconPreferred, DrawableIds.defaultGroupIconSelectedPreferred);
    }

    /**
     * Index 3 is used for selected and preferred, 1 for selected only, 2 for preferred only and 0
     * for neither. The third parameter receives the header's preferred flag.
     */
    private static int selectFilterAction(SelectionBase filterData, boolean selected, boolean jobSearch) {
        return selected ? filterData.getIconId(jobSearch ? 3 : 1) : filterData.getIconId(jobSearch ? 2 : 0);
    }
}
