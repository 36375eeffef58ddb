/*
 * Contract for a stored item identified by a string key and backed by a File.
 */
package app.storage;

import java.io.File;

public interface StorageLocation {
    public String getKey();
    public File getFile();
}
