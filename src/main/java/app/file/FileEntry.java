package app.file;

import java.io.File;

/**
 * One row of the file browser: a file or folder and whether the user has selected it.
 */
public class FileEntry {

    private final File file;
    private boolean selected;

    public FileEntry(File file, boolean selected) {
        this.file = file;
        this.selected = selected;
    }

    public File getFile() {
        return file;
    }

    public boolean isSelected() {
        return selected;
    }

    /** The adapter's name for isSelected. */
    public boolean isMarked() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
