package app.random;

import kotlin.internal.jdk7.JDK7PlatformImplementations;
import kotlin.random.jdk8.PlatformThreadLocalRandom;

import kotlin.random.Random;

public class RandomProvider extends JDK7PlatformImplementations {
    // True when the SDK level is unknown or at least the given version
    private final boolean isSdkAtLeast(int version) {
        // Null means the SDK level could not be found, and is treated as new enough.
        Integer sdkInt = SdkVersion.sdkInt;
        if (sdkInt != null && sdkInt < version) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public Random defaultPlatformRandom() {
        // On SDK 34 or higher, or when the level is unknown, PlatformThreadLocalRandom is used
        // instead of the base default.
        if (isSdkAtLeast(34)) {
            return new PlatformThreadLocalRandom();
        } else {
            return super.defaultPlatformRandom();
        }
    }

    private static final class SdkVersion {
        public static final SdkVersion instance = new SdkVersion();
        public static final Integer sdkInt;

        static {
            Integer componentValue;
            try {
                // Reflection lets this class load even where the Android Build class is absent.
                String VERSION_CLASS = "android.os.Build$VERSION";
                Object obj = Class.forName(VERSION_CLASS).getField("SDK_INT").get(null);
                componentValue = obj instanceof Integer ? (Integer) obj : null;
            } catch (Throwable th) {
                componentValue = null;
            }
            // Zero or negative values are treated as unknown, the same as a failed lookup.
            if (componentValue != null && componentValue > 0) {
                sdkInt = componentValue;
            } else {
                sdkInt = null;
            }
        }
    }
}
