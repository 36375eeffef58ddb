/*
 * Adds a selected flag to a nav item. Both constructors first run the superclass no-argument
 * constructor, so navigation stays false. They then overwrite the title and description through
 * the setters.
 */
package app.models;

public class SelectableNavItem extends NavItem {
    private boolean selected;

    public SelectableNavItem() {
        setTitle("");
        setDescription("");
        this.selected = false;
    }

    public SelectableNavItem(String strTitle, String strDescription, boolean bSelected) {
        setTitle(strTitle);
        setDescription(strDescription);
        this.selected = bSelected;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public void setSelected(boolean isSelected) {
        this.selected = isSelected;
    }
}
