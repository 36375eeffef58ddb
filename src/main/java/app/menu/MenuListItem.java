package app.menu;

/**
 * A menu row that cycles through several texts (the maps row); currentIndex is the one shown.
 */
public class MenuListItem extends MenuOptionTypes {

    private String[] texts;
    private int currentIndex;
    /** 1 once a text has been shown. */
    private int status;

    public MenuListItem(String title, String subtitle, int type) {
        super(title, subtitle, type);
    }

    public String[] getTexts() {
        return texts;
    }

    public void setEntries(String[] texts) {
        this.texts = texts;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
