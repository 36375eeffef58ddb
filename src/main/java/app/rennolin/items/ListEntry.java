package app.rennolin.items;

/**
 * Base of the rows of the job apply list (RennoLinAdapter picks a row type by the entry's class).
 */
public class ListEntry {
    protected String text;

    public ListEntry(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{text=" + text + "}";
    }
}
