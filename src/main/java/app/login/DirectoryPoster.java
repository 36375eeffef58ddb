/*
 * Holds one load result and, when run on the fragment's handler, moves it to the activity's UI
 * thread as a DirectoryUpdater; with no activity attached, the result is dropped.
 */
package app.login;

import app.file.FileEntry;

class DirectoryPoster implements Runnable {
    final DirectoryLoader loader;
    final String parent;
    final String path;
    final FileEntry[] entries;

    DirectoryPoster(DirectoryLoader loader, String parent, String path, FileEntry[] entries) {
        this.loader = loader;
        this.parent = parent;
        this.path = path;
        this.entries = entries;
    }

    @Override
    public void run() {
        if (this.loader.fragment.getActivity() != null) {
            this.loader.fragment.getActivity().runOnUiThread(new DirectoryUpdater(this));
        }
    }
}
