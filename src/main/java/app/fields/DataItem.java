/*
 * Wraps one ApplicationSummary as a display-only form field. The constructor copies the summary's
 * id (as text), title and selected flag into the FormField setters, sets the data to "" and marks
 * the field neither editable nor required. It keeps the summary for getHeader. A null summary
 * gives an empty id and title and an unselected field.
 */
package app.fields;

import app.employment.ApplicationSummary;

public class DataItem extends FormField {
    private ApplicationSummary header;

    public DataItem(int id, ApplicationSummary header){
        setStrId(header != null ? String.valueOf(header.getId()) : "");
        setViewId(id);
        setData("");
        setTitle(header != null && header.getTitle() != null ? header.getTitle() : "");
        setEdit(false);
        setRequired(false);
        setSelected(header != null && header.isSelected());
        this.header = header;
    }

    public ApplicationSummary getHeader() {
        return header;
    }

    @Override
    public String toString() {
        // Every null part prints as "" instead of "null".
        return (new StringBuilder(this.getClass().getName())).append("viewId=").append(getViewId()).append(",strId=").append(getStrId() != null ? getStrId() : "").append(",strData=").append(getData() != null ? getData() : "").append(",strRawData=").append(getRawData() != null ? getRawData() : "").append(",strTitle=").append(getTitle() != null ? getTitle() : "").append(",bEdit=").append(isEdit()).append(",bRequired=").append(isRequired()).append(",bSelected=").append(isSelected()).append(",header=").append(header != null ? header.toString() : "").append("]").toString();
    }
}
