package app.file;

import java.io.File;

/**
 * Log text for a file: its path, and whether it is a folder or its size.
 */
public final class FileDescriber {

    private FileDescriber() {
    }

    public static String describe(File file) {
        if (file == null) {
            return "";
        }
        return file.getPath() + (file.isDirectory() ? " (folder)" : " (" + file.length() + " bytes)");
    }
}
