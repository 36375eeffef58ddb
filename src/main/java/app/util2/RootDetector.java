/*
 * Runs four root checks in order and returns true if any of them fires. The checks look for
 * "test-keys" in the build tags, for any of a fixed list of su-related file paths, for whether
 * executing "su" starts a process, and for whether a fixed package name is installed. Each check
 * logs its start and any hit through DebugLogger under the tag "RU". The first three run to
 * completion even after an earlier hit, while the package check returns directly.
 */
package app.util2;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.File;
import java.io.IOException;

/**
 * Checks the device for signs of root access.
 */
public abstract class RootDetector {
    /**
     * The context must be non-null, because only the package check dereferences it and that check
     * always runs.
     */
    public static boolean isDeviceRooted(Context context) {
        boolean rooted = false;
        DebugLogger.getInstance().log("RU", "checkRootMethod1 --- START");
        String tags = Build.TAGS;
        StringBuilder stringBuilder;
        if (tags != null && tags.contains("test-keys")) {
            rooted = true;
            DebugLogger instance = DebugLogger.getInstance();
            String logTag = "RU";
            stringBuilder = new StringBuilder();
            stringBuilder.append("checkRootMethod1 --- Root Detected");
            instance.log(logTag, stringBuilder.toString());
        }
        DebugLogger.getInstance().log("RU", "checkRootMethod2 --- START");
        // Every path is checked and each match is logged, but a single hit is enough to set the
        // result.
        for (String path : new String[]{"/system/app/Superuser.apk", "/sbin/su", "/system/bin/su", "/system/xbin/su", "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su", "/system/bin/failsafe/su", "/data/local/su", "/su/bin/su"}) {
            if (new File(path).exists()) {
                DebugLogger instance2 = DebugLogger.getInstance();
                String logTag2 = "RU";
                StringBuilder stringBuilder2 = new StringBuilder();
                stringBuilder2.append("checkRootMethod2 --- Root Detected");
                instance2.log(logTag2, stringBuilder2.toString());
                rooted = true;
            }
        }
        DebugLogger.getInstance().log("RU", "checkRootMethod3 --- START");
        try {
            // If exec succeeds, an "su" binary was found and launched, and the process is
            // destroyed at once. Only IOException is caught, so any other exception from exec
            // propagates to the caller.
            Process process = Runtime.getRuntime().exec("su");
            process.destroy();
            DebugLogger instance3 = DebugLogger.getInstance();
            tags = "RU";
            stringBuilder = new StringBuilder();
            stringBuilder.append("checkRootMethod3 --- Root Detected");
            instance3.log(tags, stringBuilder.toString());
            rooted = true;
        } catch (IOException unused) {
        }
        DebugLogger.getInstance().log("RU", "checkRootMethod4 --- START");
        try {
            // getPackageInfo throws NameNotFoundException when the package is not installed, so
            // reaching the next line means it is present. Flag 1 is PackageManager.GET_ACTIVITIES.
            context.getPackageManager().getPackageInfo("stericson.busybox", 1);
            DebugLogger instance4 = DebugLogger.getInstance();
            String logTag5 = "RU";
            StringBuilder stringBuilder3 = new StringBuilder();
            stringBuilder3.append("checkRootMethod4 --- Root Detected");
            instance4.log(logTag5, stringBuilder3.toString());
            return true;
        } catch (PackageManager.NameNotFoundException unused2) {
            // When the package is absent, the result falls back to the combined outcome of the
            // first three checks.
            return rooted;
        }
    }
}
