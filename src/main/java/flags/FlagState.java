/*
 * Holds an initialization flag and a FlagProvider, both unset at creation.
 */
package flags;

public final class FlagState {
    private boolean initialized = false;
    private FlagProvider flagProvider = null;
}
