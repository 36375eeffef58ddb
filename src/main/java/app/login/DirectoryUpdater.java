/*
 * Last UI-thread step of a directory load: stores the loaded parent as both rootParentPath and
 * parentPath, sets currentPath, then shows the entries. navigateToParent later uses rootParentPath
 * as the limit for climbing.
 */
package app.login;

import app.util2.DebugLogger;

class DirectoryUpdater implements Runnable {
    final DirectoryPoster poster;

    DirectoryUpdater(DirectoryPoster poster) {
        this.poster = poster;
    }

    @Override
    public void run() {
        this.poster.loader.fragment.rootParentPath = this.poster.parent;
        this.poster.loader.fragment.parentPath = this.poster.parent;
        this.poster.loader.fragment.currentPath = this.poster.path;
        DebugLogger.getInstance().log("FV", "run -- files" + (this.poster.entries != null && this.poster.entries.length > 0 ? "+" + this.poster.entries.length : ""));
        this.poster.loader.fragment.showEntries(this.poster.entries);
    }
}
