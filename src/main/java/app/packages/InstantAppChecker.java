/*
 * Reports whether the app runs as an instant app and caches the answer together with the
 * application context it was computed for. On Android O and newer it asks the package manager. On
 * older versions it checks whether the instant-apps runtime class can be loaded. The method is
 * synchronized because both cached fields are static and shared.
 */
package app.packages;

import com.google.android.gms.common.util.PlatformVersion;

import android.content.Context;

public abstract class InstantAppChecker {

    private static Boolean instantAppCache = null;
    private static Context appContext = null;

    public static synchronized boolean isInstantApp2(Context context) {
        Context appContext = context.getApplicationContext();

        // Reuse the cached value only if it was computed for the same application context.
        if (InstantAppChecker.appContext != null
                && instantAppCache != null
                && InstantAppChecker.appContext == appContext) {
            return instantAppCache;
        }

        // Clears the stale answer before recomputing it for a different or first context.
        instantAppCache = null;
        if (PlatformVersion.isAtLeastO()) {
            instantAppCache = appContext.getPackageManager().isInstantApp();
        } else {
            try {
                // Uses the caller's class loader, not the application context's, to probe for the
                // class.
                context.getClassLoader().loadClass(
                        "com.google.android.instantapps.supervisor.InstantAppsRuntime");
                instantAppCache = true;
            } catch (ClassNotFoundException e) {
                instantAppCache = false;
            }
        }
        InstantAppChecker.appContext = appContext;
        return instantAppCache;
    }
}
