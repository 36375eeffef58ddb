/*
 * Static table of resource identifiers: six fixed integers named after their own values, and six
 * string resource ids taken from R at build time.
 */
package app.log;

import app.R;

public abstract class ResourceIds {
    public static int resId2131624065 = 2131624065;
    public static int resId2131625344 = 2131625344;
    public static int resId2131625351 = 2131625351;
    public static int resId2131625352 = 2131625352;
    public static int resId2131625353 = 2131625353;
    public static int resId2131625355 = 2131625355;
    /**
     * None of these fields is final, so any code can reassign them at runtime.
     */
    public static int customServerUrl = R.string.customServerUrl;
    public static int localServiceUrl = R.string.localServiceUrl;
    public static int preferencesFileName = R.string.prefsFileName;
    public static int prodServiceUrl = R.string.prodServiceUrl;
    public static int stagingServiceUrl = R.string.stagingServiceUrl;
    public static int uconServiceUrl = R.string.uconServiceUrl;
}
