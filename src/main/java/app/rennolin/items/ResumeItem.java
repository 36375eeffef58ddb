/*
 * Holds a resume's text, key, id and status as given to the constructor; there are no setters, so
 * they stay fixed.
 */
package app.rennolin.items;

/** A resume the user can pick; status 0 = read-only list, 1 = selectable. */
public class ResumeItem extends ListEntry {
    private String key;
    private int id;
    private int status;

    public ResumeItem(String text, String key, int id, int status) {
        super(text);
        this.key = key;
        this.id = id;
        this.status = status;
    }

    public String getKey() {
        return key;
    }

    public int getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }
}
