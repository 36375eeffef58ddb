package app.callback;

import android.content.Context;
import android.content.SharedPreferences;

import app.log.Logger;
import app.log.ResourceIds;

import java.util.Locale;

/**
 * The run-time mode is stored in "APP_MODE_FILE" under "SERVICE_MODE_KEY".
 */
public abstract class ServiceModeUtils {

    /*****
     * Method called to change the active service URL by passing a QIK key value
     * @param key - runtime mode key
     * @return - the mode that was set or null
     */
    public static String changeServiceMode(Context context, String username, String key) {
        Logger.getInstance().log("SEM","changeServiceMode --- START --- modeKey:"+(key!=null?key:"")+", username:"+(username!=null?username:""));
        // Null or blank keys and usernames never change the mode. Usernames are compared
        // case-insensitively after trimming.
        if (key != null && !"".equals(username)  && username != null && 
                !"".equals(key) && !"".equals(username.trim())  && !"".equals(key.trim())) {
            // "qikkey" picks the mode from the key. "qikkey ucon" with key "testing" switches to
            // UCON. Anything else returns null and leaves the stored mode unchanged.
            if ("qikkey".equalsIgnoreCase(username.trim())) {
                return setModeUsingQikKey(context,key);

            } else if ("testing".equals(key.trim())
                    && "qikkey ucon".equalsIgnoreCase(username.trim())) {
                return setQikUconMode(context);
            }
        }
        return null;
    }

    /******
     * Method returns the stored run-time mode
     * @return - stored mode, PROD by default
     */
    public static String getCurrentMode(Context context) {
        Logger.getInstance().log("SEM","getCurrentMode --- START");
        try {
            SharedPreferences sp = context.getSharedPreferences("APP_MODE_FILE", Context.MODE_PRIVATE);
            String key = sp.getString("SERVICE_MODE_KEY","PROD");
            // The stored value is trimmed; a missing value or a failed read gives "PROD".
            key = key.trim();
            Logger.getInstance().log("SEM","getCurrentMode --- mode:"+key+"");
            return key;
        } catch (Exception e) {
            e.printStackTrace();

        }
        return "PROD";
    }

    /****
     * Generates a server url for the given id from the custom server url template
     * @param sysID - id placed in the url template
     * @return - server url
     */
    public static String getCustomServerUrl(Context context, String sysID) {
        Logger.getInstance().log("SEM","getCustomServerUrl --- START");
        try {
            String url = context.getString(ResourceIds.customServerUrl);
            // Replaces every "{0}" with sysID, e.g. "qa". If the template cannot be read, the prod
            // url is used.
            url = url.replace("{0}",sysID);
            return url;
        } catch (Exception e) {
            e.printStackTrace();
            return context.getString(ResourceIds.prodServiceUrl);
        }
    }

    /*****
     * Method used to return the current active service URL
     * @return - active service URL
     */
    public static String getServiceUrl(Context context, String uconSourceSystemId) {
        Logger.getInstance().log("SEM","getServiceUrl --- START");
        String runTimeMode = ServiceModeUtils.getCurrentMode(context);
        if (runTimeMode != null && !"".equals(runTimeMode.trim())) {
            // Modes are matched case-insensitively. Any unmatched mode is treated as a custom
            // server id and placed in the template below.
            if (runTimeMode.equalsIgnoreCase("rest-mobile")) {
                // uconSourceSystemId must be non-null in the rest-mobile and PROD branches because
                // it is dereferenced there.
                if (uconSourceSystemId.equals("35000000-sso")) {
                    return "https://uat-app-vos"+uconSourceSystemId+".agency.example/rest/rsMobile_CS";
                }
                return "https://uat-app-vos"+uconSourceSystemId+".vendor.example/rest/rsMobile_CS";



            } else if ("local".equalsIgnoreCase(runTimeMode)) {//use local test URL
                return context.getString(ResourceIds.localServiceUrl);

            } else if ("UAT".equalsIgnoreCase(runTimeMode)) {
                return "https://uat-mobile.vendor.example/vosapi/"+uconSourceSystemId;

            } else if ("STAGING".equalsIgnoreCase(runTimeMode)) {
                return context.getString(ResourceIds.stagingServiceUrl);

            } else if ("PROD".equalsIgnoreCase(runTimeMode)) { // return prod service endpoint
                
                if (uconSourceSystemId.equals("19000000-sso")){
                	return "https://uat-app-vos19000000-sso.vendor.example/rest/rsMobile_CS";
                }else if (uconSourceSystemId.equals("35000000-sso")){
                	return "https://www.portal.agency.example/rest/rsMobile_CS";
                }else {
            		return context.getString(ResourceIds.prodServiceUrl);
                }
            	
            } else if ("UCON".equalsIgnoreCase(runTimeMode)) { // return UCON service endpoint
                return context.getString(ResourceIds.uconServiceUrl);
            }
            return ServiceModeUtils.getCustomServerUrl(context,runTimeMode);
        } else {
            return context.getString(ResourceIds.prodServiceUrl);
        }
    }

    public static boolean isProdMode(Context context) {

        String activeServiceMode = ServiceModeUtils.getCurrentMode(context);

        // Lowercasing with Locale.US matches both "PROD" and "prod" without locale-specific case
        // rules.
        if (activeServiceMode != null && !"".equals(activeServiceMode.trim()) &&
                "prod".equals(activeServiceMode.toLowerCase(Locale.US).trim())) {

            return true;

        }
        return false;
    }


    /*****
     * Sets the pref for UCON mode
     * @param isUcon - true if ucon
     */
    private static void putUconPreference(Context context, boolean isUcon) {
        Logger.getInstance().log("SEM","putUconPreference --- START");
        // The ucon flag lives in a different preferences file from the mode. apply() writes
        // asynchronously.
        context.getSharedPreferences(context.getString(ResourceIds.preferencesFileName), Context.MODE_PRIVATE).
                edit().putBoolean("ucon", isUcon).apply();
    }

    /****
     * Method called to change the service URL by passing a QIK key value
     * @param key - runtime mode key
     * @return - the mode that was set or null
     */
    private static String setModeUsingQikKey(Context context, String key) {
        Logger.getInstance().log("SEM","setModeUsingQikKey --- START");
        // Aliases and numeric codes map to one canonical spelling per mode. Unmatched keys are
        // stored unchanged, so they later act as a custom server id.
        if ("rest-mobile".equalsIgnoreCase(key)) {
            key = "rest-mobile";

        } else if ("48752".equalsIgnoreCase(key) || "prod".equalsIgnoreCase(key)) {
            key = "PROD";

        } else if ("82722".equalsIgnoreCase(key) || "staging".equalsIgnoreCase(key)) {
            key = "STAGING";

        } else if ("99992".equalsIgnoreCase(key) || "uat".equalsIgnoreCase(key)) {
            key = "UAT";

        } else if ("1201".equalsIgnoreCase(key) || "local".equalsIgnoreCase(key)) {
            key = "local";

        } else if ("qa".equalsIgnoreCase(key) || "qa".equalsIgnoreCase(key)) {
            key = "qa";

        } else if ("UCON".equalsIgnoreCase(key)) {
            key = "UCON";
        }

        // Every mode except UCON clears the ucon flag.
        if (key != null && !"UCON".equals(key.trim())) {
            putUconPreference(context, false);
        }

        if (key != null) {
            try {
                SharedPreferences preferences = context.getSharedPreferences("APP_MODE_FILE", Context.MODE_PRIVATE);
                // The write happens asynchronously; the mode is returned at once.
                preferences.edit().putString("SERVICE_MODE_KEY", key).apply();
                return key;

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    /******
     * Method sets the run-time mode to UCON and stores the UCON preference
     * @return - the mode that was set or null
     */
    private static String setQikUconMode(Context context) {
        Logger.getInstance().log("SEM","setQikUconMode --- START");
        String qikUcon = "UCON";
        // The flag is set first because storing "UCON" leaves it untouched.
        ServiceModeUtils.putUconPreference(context, true);
        return setModeUsingQikKey(context, qikUcon);
    }

}
