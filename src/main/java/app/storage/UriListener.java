/*
 * Callback contract pairing an availability check with delivery of a Uri.
 */
package app.storage;

import android.net.Uri;

public interface UriListener {
    public boolean isAvailable();
    public void deliverUri(Uri uri);
}
