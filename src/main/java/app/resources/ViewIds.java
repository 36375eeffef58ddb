package app.resources;

import app.R;

/**
 * View ids set by the data entry dialog.
 */
public abstract class ViewIds {
    public static int fldEntry = R.id.fldEntry;
    public static int lblEntry = R.id.lblEntry;
    public static int lblError = R.id.lblError;
}
