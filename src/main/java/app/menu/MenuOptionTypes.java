package app.menu;

/**
 * One row of the app menu (AppMenuFragment, OptionListAdapter): a title, a subtitle and the
 * option type that onDimensionsChanged dispatches on (0 search, 1 resumes, 2 scan card, ...).
 */
public class MenuOptionTypes {

    private String title;
    private String subtitle;
    private int type;

    public MenuOptionTypes(String title, String subtitle, int type) {
        this.title = title;
        this.subtitle = subtitle;
        this.type = type;
    }

    /**
     * The unselected and selected image of an option type; -1 where the type has no image.
     */
    public static int[] getImageIds(int type) {
        return new int[] {-1, -1};
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getType() {
        return type;
    }
}
