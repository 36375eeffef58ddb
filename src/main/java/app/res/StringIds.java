package app.res;

import app.R;

/**
 * String ids read by the option list.
 */
public abstract class StringIds {
    public static int orderHistory = R.string.orderHistory;
    public static int orderHistoryCompact = R.string.orderHistoryCompact;
    public static int serviceCenterFooter = R.string.serviceCenterFooter;
}
