package app.rennolin.items;

/** A cover letter row; mode 0 = the "no cover letter / create" row, 1 = a letter of the user. */
public class CoverLetterItem extends ListEntry {
    private int mode;
    private int id;

    public CoverLetterItem(String text, int mode) {
        this(text, mode, 0);
    }

    public CoverLetterItem(String text, int mode, int id) {
        super(text);
        this.mode = mode;
        this.id = id;
    }

    public int getMode() {
        return mode;
    }

    public int getId() {
        return id;
    }
}
