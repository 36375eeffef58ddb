package app.model;

/**
 * A labelled link of a choice list: its label, the value it opens and whether it is selected.
 */
public class LinkItem {

    private final String label;
    private final String value;
    private final boolean selected;

    public LinkItem(String label, String value, boolean selected) {
        this.label = label;
        this.value = value;
        this.selected = selected;
    }

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }
}
