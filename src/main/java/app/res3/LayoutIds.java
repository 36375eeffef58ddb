/*
 * Groups integer identifiers: six fixed numeric values first, then layout and array resource
 * identifiers taken from the generated R class. The fields are public statics, so callers read
 * them straight from the class. The class is abstract, so it is never instantiated itself.
 */
package app.res3;

import app.R;

public abstract class LayoutIds {
    public static int LAYOUT_A = 2130903040;
    public static int LAYOUT_B = 2130903041;
    public static int LAYOUT_C = 2130903043;
    public static int LAYOUT_D = 2130903046;
    public static int LAYOUT_E = 2130903047;
    public static int LAYOUT_F = 2130903049;
    /**
     * These row layout fields keep the exact names of their R entries, unlike the renamed fields
     * further down.
     */
    public static int __moap_row_action = R.layout.__moap_row_action;
    public static int __moap_row_apply_method = R.layout.__moap_row_apply_method;
    public static int __moap_row_blank = R.layout.__moap_row_blank;
    public static int __moap_row_button = R.layout.__moap_row_button;
    public static int __moap_row_checkbox = R.layout.__moap_row_checkbox;
    public static int __moap_row_detail = R.layout.__moap_row_detail;
    public static int __moap_row_edit = R.layout.__moap_row_edit;
    public static int __moap_row_edit_resume = R.layout.__moap_row_edit_resume;
    public static int __moap_row_header = R.layout.__moap_row_header;
    public static int __moap_row_input = R.layout.__moap_row_input;
    public static int __moap_row_summary = R.layout.__moap_row_summary;
    public static int __moap_row_two_text = R.layout.__moap_row_two_text;
    /**
     * These four fields point at R.array resources, not layouts, even though they sit in this
     * class.
     */
    public static int contactUrlsArray = R.array.contactUrlsArray;
    public static int contentCodesArray = R.array.contentCodesArray;
    public static int contentNamesArray = R.array.contentNamesArray;
    public static int filterValues = R.array.filterValues;
    public static int layoutCaption = R.layout.layout_caption;
    public static int layoutEditRow = R.layout.layout_edit_row;
    public static int layoutLabelValue = R.layout.layout_label_value;
    public static int layoutWebEdit = R.layout.layout_web_edit;
    /**
     * Two more array identifiers follow, mixed in with the layouts in alphabetical field order.
     */
    public static int loginBackgrounds = R.array.loginBackgrounds;
    public static int mapEntries = R.array.mapEntries;
}
