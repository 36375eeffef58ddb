package app.camera;

import android.net.Uri;

import androidx.annotation.NonNull;

// Holds a shared Uri; it is set under a lock.
public class SharedUriHolder
{
    /**
     * The instance is created on the first call and then shared.
     */
    public static synchronized SharedUriHolder getInstance()
    {
        if (instance == null) {
            instance = new SharedUriHolder();
        }

        return instance;
    }

    public Uri getUri()
    {
        synchronized(lock) {
            return uri;
        }
    }

    public void setUri(@NonNull final Uri uri)
    {
        // Writes and reads go through the lock.
        synchronized(lock) {
            this.uri = uri;
        }
    }

    private SharedUriHolder()
    {
        uri     = null;
    }

    private static SharedUriHolder  instance = null ;
    private final Object            lock     = new Object();
    private Uri                     uri;
}
