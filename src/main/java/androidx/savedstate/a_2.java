/*
 * Holds one public static int that other code reads by name.
 */
package androidx.savedstate;

public abstract class a_2 {
    public static int a = 2131297444;
}
