/*
 * Exposes layout resource ids as non-final statics, so each value is read from its field at run
 * time and can be reassigned.
 */
package app.res;

import app.R;

/**
 * Layout ids inflated by the option list.
 */
public abstract class LayoutIds {
    public static int headerRow = R.layout.header_row;
    public static int optionRow = R.layout.option_row;
    public static int redBannerRow = R.layout.red_banner_row;
    public static int serviceCenterRow = R.layout.service_center_row;
    public static int textRow = R.layout.text_row;
}
