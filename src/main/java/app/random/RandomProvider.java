package app.random;

import app.random.base.BaseRandomProvider;
import app.random.impl.PlatformRandom;

import kotlin.random.Random;

public class RandomProvider extends BaseRandomProvider {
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
    public Random defaultRandom() {
        // On SDK 34 or higher, or when the level is unknown, PlatformRandom is used instead of the
        // base default.
        if (isSdkAtLeast(34)) {
            return new PlatformRandom();
        } else {
            return super.defaultRandom();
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
