/*
 * Runs on a worker thread started by initDirectoryList: it asks the fragment for the storage root,
 * lists that root, and posts the parent path, path and entries to the fragment's mainHandler as a
 * DirectoryPoster. A null or unusable root gives an empty array and two empty paths.
 */
package app.login;

import app.file.FileEntry;
import app.util2.DebugLogger;

import java.io.File;

class DirectoryLoader implements Runnable {
    final FileBrowserFragment fragment;

    DirectoryLoader(FileBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        FileEntry[] files;
        File directoryFile;
        String strParentPath = "";
        String strCurrentPath = "";
        directoryFile = this.fragment.findStorageDirectory();
        // mkdirs() returns false for a directory that already exists, so isDirectory() is what
        // accepts an existing root.
        if (directoryFile != null && (directoryFile.mkdirs() || directoryFile.isDirectory())) {
            DebugLogger.getInstance().log("FV", "initDirectoryList --- File directory!=null");
            files = this.fragment.listEntries(directoryFile);
            strParentPath = directoryFile.getParent();
            strCurrentPath = directoryFile.getPath();
        } else {
            files = new FileEntry[0];
        }

        if (this.fragment.mainHandler != null) {
            this.fragment.mainHandler.post(new DirectoryPoster(this, strParentPath, strCurrentPath, files));
        }

    }
}
