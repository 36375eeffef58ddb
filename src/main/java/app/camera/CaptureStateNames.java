/*
 * Turns camera2 auto-focus and auto-exposure state integers into readable names by using the state
 * as an array index.
 */
package app.camera;

/**
 * Names of the camera2 auto-focus and auto-exposure states, for the capture log.
 */
public final class CaptureStateNames
{
    /**
     * Each name's index equals the value of the matching CaptureResult state constant, from 0
     * upward.
     */
    private static final String[] AF_STATES = {"INACTIVE", "PASSIVE_SCAN", "PASSIVE_FOCUSED", "ACTIVE_SCAN",
            "FOCUSED_LOCKED", "NOT_FOCUSED_LOCKED", "PASSIVE_UNFOCUSED"};
    private static final String[] AE_STATES = {"INACTIVE", "SEARCHING", "CONVERGED", "LOCKED", "FLASH_REQUIRED",
            "PRECAPTURE"};

    public static String describeAfState(Integer state)
    {
        return describe(AF_STATES, state);
    }

    public static String describeAeState(Integer state)
    {
        return describe(AE_STATES, state);
    }

    private static String describe(String[] names, Integer state)
    {
        if (state == null) {return "null";}
        // For example, auto-focus state 4 gives "FOCUSED_LOCKED", 9 gives "UNKNOWN(9)", and -1
        // gives "UNKNOWN(-1)". A null state gives "null" before the unboxing comparison could
        // throw.
        return (state >= 0 && state < names.length) ? names[state] : "UNKNOWN(" + state + ")";
    }
}
