package app.camera;

import android.net.Uri;

import androidx.annotation.NonNull;

// Holds a shared Uri; it is set under a lock.
public class SharedUriHolder
{
    /**
     * The instance is created on the first call and then shared.
     */
    public static SharedUriHolder getInstance()
    {
        if (instance == null) {
            instance = new SharedUriHolder();
        }

        return instance;
    }

    public Uri getUri()
    {
        return uri;
    }

    public void setUri(@NonNull final Uri uri)
    {
        // Writes go through the lock; reads return the field directly.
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
