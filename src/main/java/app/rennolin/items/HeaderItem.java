package app.rennolin.items;

/** Header row of the job apply list. */
public class HeaderItem extends ListEntry {
    public HeaderItem(String text) {
        super(text);
    }
}
