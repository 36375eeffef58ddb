/*
 * Holds a title, a description and a navigation flag for one navigation entry. The no-argument
 * constructor fills in empty strings and false. isValid rejects any entry whose title or
 * description is null or blank.
 */
package app.models;

public class NavItem {
    private String description;
    private boolean navigation;
    private String title;

    public NavItem() {
        this("", "", false);
    }

    public NavItem(String title, String description, boolean isNavigation) {
        this.title = title;
        this.description = description;
        this.navigation = isNavigation;
    }

    public String getDescription() {
        return this.description;
    }

    public String getTitle() {
        return this.title;
    }

    /**
     * Whitespace counts as blank: a title of "  " trims to "", so this returns false even though
     * the field is not null.
     */
    public boolean isValid() {
        return (this.title == null || "".equals(this.title.trim()) || this.description == null || "".equals(this.description.trim())) ? false : true;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        // The labels in the output differ from the field names. For example, title A and
        // description B give "app.models.NavItem[strTitle=A, strDescription=B,
        // bNavigation=false]".
        StringBuilder builder = new StringBuilder().append(getClass().getName()).append("[strTitle=").append(this.title).append(", strDescription=").append(this.description);
        StringBuilder withNavigation = builder.append(", bNavigation=").append(this.navigation);
        withNavigation.append("]");
        return withNavigation.toString();
    }
}
