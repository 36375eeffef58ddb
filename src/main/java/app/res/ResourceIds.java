/*
 * Holds three public, non-final static int values that any code may reassign.
 */
package app.res;

public abstract class ResourceIds {
    public static int firstResId = 2131296516;
    public static int secondResId = 2131297046;
    public static int thirdResId = 2131297447;

}
