/*
 * Builds a nav item from a title and description; navigation stays false, set by the superclass
 * default constructor.
 */
package app.models;

public class SimpleNavItem extends NavItem {
    public SimpleNavItem(String strTitle, String strDescription) {
        setTitle(strTitle);
        setDescription(strDescription);
    }
}
