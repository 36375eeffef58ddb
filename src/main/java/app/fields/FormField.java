/*
 * Abstract holder for one row of a form. It keeps a view id that subclasses switch on to pick
 * labels and hints, plus an index, a string id, the displayed data, raw data, a title and three
 * flags: edit, required and selected. Subclasses build their rows with the no-argument constructor
 * and then setters. Whatever a subclass doesn't set keeps the defaults that this constructor chain
 * leaves.
 */
package app.fields;

/**
 *      ФОРМА ДАННЫЕ К ЗАПОЛНЕНИЮ
 */
public abstract class FormField
{
    private int viewId;
    private String strTitle;
    private int index;
    private String strId;
    private String strData;
    private String strRawData;
    private boolean edit;
    private boolean required;
    private boolean selected;

    /**
     * Chains to the seven-argument constructor with view id -1, index -1, a null id, data and
     * title, empty raw data and every flag false. Subclass constructors rely on these defaults.
     */
    public FormField() {
        this(null, null, -1, null);
    }

    /**
     * Index is always -1 and raw data empty here.
     */
    public FormField(String strId, String strData, int viewId, String strTitle) {
        this(strId, strData, "", viewId, -1, strTitle, false);
    }

    public FormField(String strId, String strData, String strRawData, int viewId, int index, String strTitle, boolean selected) {
        this.viewId = viewId;
        this.index = index;
        this.strId = strId;
        this.strData = strData;
        this.strRawData = strRawData;
        this.strTitle = strTitle;
        // Edit and required are not parameters, so they start false on every path and change only
        // through setters.
        edit = false;
        required = false;
        this.selected = selected;
    }

    /** Labels may carry markup, so adapters render them as HTML. */
    public boolean isHtml() {
        return true;
    }

    public String getData() {
        return strData;
    }

    public String getStrId() {
        return strId;
    }

    public int getIndex() {
        return index;
    }

    public String getRawData() {
        return strRawData;
    }

    public String getTitle() {
        return strTitle;
    }

    public int getViewId() {
        return viewId;
    }

    public boolean isEdit() {
        return edit;
    }

    public boolean isRequired() {
        return required;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setData(String str) {
        strData = str;
    }

    public void setEdit(boolean bEdit) {
        edit = bEdit;
    }

    public void setStrId(String str) {
        strId = str;
    }

    public void setIndex(int n) {
        index = n;
    }

    public void setRawData(String s) {
        strRawData = s;
    }

    public void setRequired(boolean b) {
        required = b;
    }

    public void setSelected(boolean bSelected) {
        selected = bSelected;
    }

    public void setTitle(String str) {
        strTitle = str;
    }

    public void setViewId(int n) {
        viewId = n;
    }

    @Override
    public String toString() {
        return getClass().getName() +
                "[viewId=" + viewId +
                ",strId=" + strId +
                ",strData=" + strData +
                ",strRawData=" + strRawData +
                ",strTitle=" + strTitle +
                ",bEdit=" + edit +
                ",bRequired=" + required +
                ",bSelected=" + selected + "]";
    }
}
