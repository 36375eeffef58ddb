/*
 * Converts milliseconds to whole seconds, truncating, but passes -1 through unchanged.
 */
package app.util3;

public abstract class TimeUtils {
    public static int toSeconds(int millis) {
        if (millis == -1) {
            return -1;
        }
        return millis / 1000;
    }
}
