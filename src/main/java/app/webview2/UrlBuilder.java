/*
 * Builds page URLs and javascript: injection scripts for a web view. buildCustomUrl and
 * buildProductionUrl map a numeric page id to a URL made from string resources, a site code and
 * the current locale. For id 3000 they also use a stored session id and the launching intent's
 * categories. buildCustomUrl additionally inserts a site path chosen by appendBasePath. The two
 * static script builders need no instance; they fix the viewport and report back through the
 * GSI_JS_BRIDGE object. The Activity supplies resources, preferences and the intent, so each URL
 * reflects that state at call time.
 */
package app.webview2;

import app.res3.ResourceIds2;

import app.util2.DebugLogger;

import app.util2.LocaleUtils;

import app.util2.ResourceHelper;

import app.api2.ServiceRequests;

import app.state.BackNavigationState;

import android.app.Activity;

import java.util.Locale;

public class UrlBuilder {

    /**
     * Source of string resources, stored preferences and the launching intent; every URL build
     * reads through it.
     */
    private Activity activity;

    /**
     * When true, appendBasePath uses the test site prefix for every appIn other than 1 and 2.
     */
    private boolean testMode;

    public UrlBuilder(Activity app, boolean isTest){
        activity = app;
        testMode = isTest;
    }

    /**
     * Appends the site-specific path segment chosen by the second argument, which buildCustomUrl
     * passes as appIn, not the page id. Example: appIn 1 with site code ABC gives the registration
     * prefix followed by "ABC/", and appIn 2 appends nothing.
     */
    private void appendBasePath(StringBuilder sb, int appId){

        switch(appId){
            case 1:
                sb.append(ResourceHelper.readString(activity, ResourceIds2.registrationSitePrefix));
                sb.append(ServiceRequests.getSiteCode(activity));
                sb.append("/");
                break;
            case 2:
                // no site path
                break;
            // Any other value: in test mode the result is the test prefix, the site code and "/".
            // In production the production prefix is added only when the lowercased site code
            // lacks "_ucon", so a code such as "X_UCON" gets no path at all.
            default:
                if(testMode){
                    sb.append(ResourceHelper.readString(activity, ResourceIds2.testSitePrefix));
                    sb.append(ServiceRequests.getSiteCode(activity));
                    sb.append("/");
                }else{
                    // Lowercasing with Locale.US keeps the check case-insensitive whatever the
                    // device locale. getSiteCode is called again for the append, so it must return
                    // the same value each time.
                    if(!ServiceRequests.getSiteCode(activity).toLowerCase(Locale.US).contains("_ucon")) {
                        sb.append(ResourceHelper.readString(activity, ResourceIds2.productionSitePrefix));
                        sb.append(ServiceRequests.getSiteCode(activity));
                        sb.append("/");
                    }
                }
                break;

        }

    }

    /**
     * Returns a javascript: URL string that adds a viewport meta tag pinning the scale, optionally
     * adds a click logger, and then runs the bridge callbacks chosen by doSetTitle.
     */
    public static String buildPageScript(boolean doSetTitle, String sUrl) {

        StringBuilder sb = new StringBuilder();

        // The "javascript: " prefix must come first so the whole string runs as script when loaded
        // as a URL. Both minimum and maximum scale are 1.0, so the user cannot zoom.
        sb.append("javascript: var mdata = document.createElement(\"meta\"); ".concat("mdata.setAttribute(\"name\",\"viewport\"); ").concat("mdata.setAttribute(\"content\",\"width = device-width, initial-scale = 1.0, minimum-scale=1.0, maximum-scale=1.0, user-scalable = no\"); ").concat("document.head.appendChild(mdata); "));

        // Logged before any later parts are appended, so the log shows only the viewport portion.
        DebugLogger.getInstance().logIfDebugWM("CPSD","GSTLD --- script:"+sb.toString());

        // Only in Chrome debug mode, a document-level click handler logs each click event's
        // target, id and class list to the console.
        if(DebugLogger.getInstance().isDebugChrome()) {
            DebugLogger.getInstance().logIfDebugChrome("CPSD", "GSTLD --- add click event listener");
            sb.append("document.addEventListener(\"click\",targetDiagnostic);").append(" ").append("function targetDiagnostic(e){if(e!=null){console.log(e);if(e.target!=null){console.log(\"TARGET: \"+e.target);if(e.target.id!=null){console.log(\"ID: \"+e.target.id);} if(e.target.classList!=null){console.log(\"class list: \" + e.target.classList);}}}}");


        }

        // With doSetTitle, the script sends the text of lblTitle, or failing that of
        // ctl00_mstInstructions, to setTitle. It then hides mstTopHeader, injects the CSS returned
        // by getStyle as a style element, and finally calls isAdded.
        if(doSetTitle){

            sb.append("if(GSI_JS_BRIDGE!=null){ console.log(\"GSI_JS_BRIDGE is not null\");");
            sb.append("var lblTitle = document.getElementById(\"lblTitle\");");
            // bCalledBack records whether either element was found. The try/catch covers only the
            // title lookup, so an error from getStyle or later is not caught here.
            sb.append("var bCalledBack=false; try{if(lblTitle!=null){console.log(\"Label title is not null, lblTitle:\"+lblTitle.innerText); bCalledBack=true;GSI_JS_BRIDGE.setTitle(lblTitle.innerText);}else{");
            sb.append("console.log(\"The label title is null.\");var ctlm=document.getElementById(\"ctl00_mstInstructions\");");
            sb.append("if(ctlm!=null){console.log(\"ctl00_mstInstructions is not null\"); bCalledBack=true;GSI_JS_BRIDGE.setTitle(ctlm.innerText);}else{console.log(\"Instructions statement span is null.\");}");
            sb.append("}}catch(e){if(e!=null){console.log(\"Error details: \"+e);}else{console.log(\"Hit an error!\")}}");
            sb.append("if(!bCalledBack){console.log(\"No callback. Did not find span element.\");}");

            sb.append("var mth = document.getElementById(\"mstTopHeader\");");
            sb.append("if(mth!=null){mth.style.display=\"none\";}");
            sb.append("var css=GSI_JS_BRIDGE.getStyle();");
            // An empty string passes this check, so an empty style element is still appended.
            sb.append("if(css!=null&&css!=undefined){");
            sb.append("console.log(\"css is not null\");var tnode = document.createTextNode(css);");
            sb.append("var style=document.createElement(\"style\");");
            sb.append("style.setAttribute(\"type\",\"text/css\");");
            sb.append(" style.appendChild(tnode);");
            sb.append("console.log(\"append stylish child\");");
            sb.append("document.head.appendChild(style);");
            sb.append("}");
            // Called last inside the null check, so the handler's onAdded runs only after the
            // style element has been appended.
            sb.append("GSI_JS_BRIDGE.isAdded();");
            sb.append("}");
        }else{
            // Without doSetTitle only isAdded is signalled; no title, header or style changes are
            // made.
            sb.append("if(GSI_JS_BRIDGE!=null){GSI_JS_BRIDGE.isAdded();}");
        }

        return sb.toString();

    }


    /**
     * Produces the same script as buildPageScript apart from the order of the viewport attributes
     * and the log tags. A change to either builder normally needs the same change in the other.
     */
    public static String buildLoadScript(boolean doSetTitle) {

        StringBuilder sb = new StringBuilder();

        sb.append("javascript: var mdata = document.createElement(\"meta\"); ".concat("mdata.setAttribute(\"name\",\"viewport\"); ").concat("mdata.setAttribute(\"content\",\"width = device-width, initial-scale = 1.0, user-scalable = no, minimum-scale=1.0, maximum-scale=1.0\"); ").concat("document.head.appendChild(mdata); "));

        DebugLogger.getInstance().logIfDebugWM("RHD","getScriptsToLoad --- script:"+sb.toString());

        // Same optional click logger as in buildPageScript, gated by the same Chrome debug flag.
        if(DebugLogger.getInstance().isDebugChrome()) {
            DebugLogger.getInstance().logIfDebugChrome("RHD", "getScriptsToLoad --- add click event listener");
            sb.append("document.addEventListener(\"click\",targetDiagnostic);").append(" ").append("function targetDiagnostic(e){if(e!=null){console.log(e);if(e.target!=null){console.log(\"TARGET: \"+e.target);if(e.target.id!=null){console.log(\"ID: \"+e.target.id);} if(e.target.classList!=null){console.log(\"class list: \" + e.target.classList);}}}}");
        }

        if(doSetTitle){
            sb.append("if(GSI_JS_BRIDGE!=null){ console.log(\"GSI_JS_BRIDGE is not null\");");
            sb.append("var lblTitle = document.getElementById(\"lblTitle\");");
            sb.append("var bCalledBack=false; try{if(lblTitle!=null){console.log(\"Label title is not null, lblTitle:\"+lblTitle.innerText); bCalledBack=true;GSI_JS_BRIDGE.setTitle(lblTitle.innerText);}else{");
            sb.append("console.log(\"The label title is null.\");var ctlm=document.getElementById(\"ctl00_mstInstructions\");");
            sb.append("if(ctlm!=null){console.log(\"ctl00_mstInstructions is not null\"); bCalledBack=true;GSI_JS_BRIDGE.setTitle(ctlm.innerText);}else{console.log(\"Instructions statement span is null.\");}");
            sb.append("}}catch(e){if(e!=null){console.log(\"Error details: \"+e);}else{console.log(\"Hit an error!\")}}");
            sb.append("if(!bCalledBack){console.log(\"No callback. Did not find span element.\");}");

            sb.append("var mth = document.getElementById(\"mstTopHeader\");");
            sb.append("if(mth!=null){mth.style.display=\"none\";}");
            sb.append("var css=GSI_JS_BRIDGE.getStyle();");
            sb.append("if(css!=null&&css!=undefined){");
            sb.append("console.log(\"css is not null\");var tnode = document.createTextNode(css);");
            sb.append("var style=document.createElement(\"style\");");
            sb.append("style.setAttribute(\"type\",\"text/css\");");
            sb.append(" style.appendChild(tnode);");
            sb.append("console.log(\"append stylish child\");");
            sb.append("document.head.appendChild(style);");
            sb.append("}");
            sb.append("GSI_JS_BRIDGE.isAdded();");
            sb.append("}");
        }else{
            sb.append("if(GSI_JS_BRIDGE!=null){GSI_JS_BRIDGE.isAdded();}");
        }

        return sb.toString();

    }

    /**
     * Builds a URL on a host derived from the site: the customHostTemplate resource with "{0}"
     * replaced by the lowercased site. Then, per appId, it appends the base path for appIn and a
     * page path. The site must be non-null, since it is lowercased first. An appId outside the
     * listed cases returns the bare host with no base path.
     */
    public String buildCustomUrl(final int appId, final String site, final int appIn){

        StringBuilder sbUrl = new StringBuilder();
        String siteCode = site.toLowerCase(Locale.US);

        // String.replace swaps every occurrence, so a template containing "{0}" twice gets the
        // site code in both places.
        sbUrl.append(ResourceHelper.readString(activity, ResourceIds2.customHostTemplate).replace("{0}", siteCode));

        switch(appId) {
            case 1000:
                appendBasePath(sbUrl,appIn);
                sbUrl.append("vosnet/Default.aspx");
                // Example: id 1000 in a Spanish locale ends with "vosnet/Default.aspx?pLang=S"; in
                // any other locale it ends at Default.aspx with no query.
                sbUrl.append((LocaleUtils.isSpanish() ? "?pLang=S" : ""));
                break;
            case 1001:
                appendBasePath(sbUrl,appIn);
                sbUrl.append("vosnet/Registration/Default.aspx?t=ind&action=&plang=");
                // The plang value is always present here: "S" for Spanish and "E" otherwise,
                // giving for example "...&plang=E".
                sbUrl.append((LocaleUtils.isSpanish() ? "S" : "E"));
                break;
            case 1002:
                appendBasePath(sbUrl,appIn);
                sbUrl.append(ResourceHelper.readString(activity, ResourceIds2.helpPath));
                break;
            case 1003:
                appendBasePath(sbUrl,appIn);
                sbUrl.append(ResourceHelper.readString(activity, ResourceIds2.tutorialPath));
                break;
            case 1004:
                appendBasePath(sbUrl,appIn);
                sbUrl.append(ResourceHelper.readString(activity, ResourceIds2.cdnPath));
                break;
            case 2000:
                appendBasePath(sbUrl,appIn);
                sbUrl.append((LocaleUtils.isSpanish() ? (ResourceHelper.readString(activity, ResourceIds2.loginPath) + "?pLang=S") : ResourceHelper.readString(activity, ResourceIds2.loginPath)));
                break;
            case 2001:
                appendBasePath(sbUrl,appIn);
                sbUrl.append(ResourceHelper.readString(activity, ResourceIds2.legacyMainPath));
                sbUrl.append("?pu=1");
                break;
            case 2002:
                appendBasePath(sbUrl,appIn);
                sbUrl.append(ResourceHelper.readString(activity, ResourceIds2.helpPath));
                break;
            case 2003:
                appendBasePath(sbUrl,appIn);
                sbUrl.append(ResourceHelper.readString(activity, ResourceIds2.tutorialPath));
                break;
            case 2004:
                appendBasePath(sbUrl,appIn);
                sbUrl.append(ResourceHelper.readString(activity, ResourceIds2.cdnPath));
                break;
            case 3000:
                appendBasePath(sbUrl,appIn);

                // Id 3000 depends on the stored user record: a missing record or a null or blank
                // session id sends the user to the login path.
                BackNavigationState loadedStatePref = ResourceHelper.PrefsStore.loadUserRecord(activity);

                if(loadedStatePref==null||loadedStatePref.getSid()==null||"".equals(loadedStatePref.getSid().trim())) {
                    sbUrl.append(ResourceHelper.readString(activity, ResourceIds2.loginPath));
                }else{
                    // With a session id, the intent categories are tested in this order and the
                    // first match sets the action: job contacts gives application, reemployment
                    // gives reemployment, and file claim gives weeklycert. If none matches,
                    // nothing is appended and the URL ends after the base path.
                    if(activity.getIntent() != null && activity.getIntent().hasCategory("VOS_WC_JOB_CONTACTS")){
                        sbUrl.append("vosnet/MobilePassthrough.aspx?pu=1&strSID=");
                        sbUrl.append(loadedStatePref.getSid());
                        sbUrl.append("&action=application");

                    }else if(activity.getIntent() != null && activity.getIntent().hasCategory("REEMPLOYMENT_ACTIVITIES")) {
                        sbUrl.append("vosnet/MobilePassthrough.aspx?pu=1&strSID=");
                        sbUrl.append(loadedStatePref.getSid());
                        sbUrl.append("&action=reemployment");
                    }else if(activity.getIntent() != null && activity.getIntent().hasCategory("FILE_CLAIM")) {
                        sbUrl.append("vosnet/MobilePassthrough.aspx?pu=1&strSID=");
                        sbUrl.append(loadedStatePref.getSid());
                        sbUrl.append("&action=weeklycert");
                    }
                }
                break;
            case 3001:
                appendBasePath(sbUrl,appIn);
                sbUrl.append(ResourceHelper.readString(activity, ResourceIds2.multiMainPath));
                sbUrl.append("?pu=1");
                break;
            case 3002:
                appendBasePath(sbUrl,appIn);
                sbUrl.append(ResourceHelper.readString(activity, ResourceIds2.helpPath));
                break;
            case 3003:
                appendBasePath(sbUrl,appIn);
                sbUrl.append(ResourceHelper.readString(activity, ResourceIds2.tutorialPath));
                break;
            case 3004:
                appendBasePath(sbUrl,appIn);
                sbUrl.append(ResourceHelper.readString(activity, ResourceIds2.cdnPath));
                break;
            case 3005:
                appendBasePath(sbUrl,appIn);
                sbUrl.append("vosnet/ui/");
                sbUrl.append("WeeklyCertifications/WeeklyCertificationsList.aspx");
                sbUrl.append("?pu=1");
                break;
        }

        DebugLogger.getInstance().logIfDebugWM("WIA", "buildProductionUrls URL:" + sbUrl.toString());
        // the session id is masked before printing
        System.out.println("Authlog: Build Custom Url = " + sbUrl.toString().replaceAll("strSID=[^&]*", "strSID=***"));
        // Returns the unmasked URL; only the printed copy is masked. Example:
        // "...strSID=abc&action=application" prints as "...strSID=***&action=application", because
        // the pattern stops at the next &.
        return sbUrl.toString();

    }
    /**
     * Builds the URL from fixed base resources instead of a site host, and never calls
     * appendBasePath. Ids 1000–2004 start with productionBaseUrl and ids 3000–3005 start with
     * multiBaseUrl. An unlisted appId yields an empty string.
     */
    public String buildProductionUrl(final int appId){

        DebugLogger.getInstance().logIfDebugWM("WIA", "buildProductionUrls ");

        StringBuilder sbUrl = new StringBuilder();

        switch(appId) {
            case 1000:
                sbUrl.append(ResourceHelper.readString(activity, ResourceIds2.productionBaseUrl));
                // These pages carry mobileapp=true, unlike the same ids in buildCustomUrl. In a
                // Spanish locale, pLang=S comes after mobileapp for id 1000 but before it for id
                // 2000.
                sbUrl.append((LocaleUtils.isSpanish() ? "vosnet/Default.aspx?mobileapp=true&pLang=S" : "vosnet/Default.aspx?mobileapp=true"));
                break;
            case 1001:
                sbUrl.append(ResourceHelper.readString(activity, ResourceIds2.productionBaseUrl));
                sbUrl.append("vosnet/Registration/Default.aspx?mobileapp=true&t=ind&action=&plang=");
                sbUrl.append((LocaleUtils.isSpanish() ? "S" : "E"));
                break;
            case 1002:
                sbUrl.append(ResourceHelper.readString(activity, ResourceIds2.productionBaseUrl));
                sbUrl.append(ResourceHelper.readString(activity, ResourceIds2.helpPath));
                break;
            case 1003:
                sbUrl.append(ResourceHelper.readString(activity, ResourceIds2.productionBaseUrl));
                // Id 1003 here points at a fixed stylesheet path, whereas buildCustomUrl uses the
                // tutorial path resource for the same id.
                sbUrl.append("vosnet/APP_THEMES/SiteClient/BaseCSS/mobilereghelp.css");
                break;
            case 1004:
                sbUrl.append(ResourceHelper.readString(activity, ResourceIds2.productionBaseUrl));
                sbUrl.append(ResourceHelper.readString(activity, ResourceIds2.cdnPath));
                break;
            case 2000:
                sbUrl.append(ResourceHelper.readString(activity, ResourceIds2.productionBaseUrl));
                // Id 2000 uses a fixed Default.aspx path here, while buildCustomUrl uses the login
                // path resource.
                sbUrl.append((LocaleUtils.isSpanish() ? "vosnet/Default.aspx?pLang=S&mobileapp=true" : "vosnet/Default.aspx?mobileapp=true"));
                break;
            case 2001:
                sbUrl.append(ResourceHelper.readString(activity, ResourceIds2.productionBaseUrl));
                sbUrl.append(ResourceHelper.readString(activity, ResourceIds2.legacyMainPath));
                sbUrl.append("?pu=1");
                break;
            case 2002:
                sbUrl.append(ResourceHelper.readString(activity, ResourceIds2.productionBaseUrl));
                sbUrl.append(ResourceHelper.readString(activity, ResourceIds2.helpPath));
                break;
            case 2003:
                sbUrl.append(ResourceHelper.readString(activity, ResourceIds2.productionBaseUrl));
                sbUrl.append(ResourceHelper.readString(activity, ResourceIds2.tutorialPath));
                break;
            case 2004:
                sbUrl.append(ResourceHelper.readString(activity, ResourceIds2.productionBaseUrl));
                sbUrl.append(ResourceHelper.readString(activity, ResourceIds2.cdnPath));
                break;
            case 3000:
                sbUrl.append(ResourceHelper.readString(activity, ResourceIds2.multiBaseUrl));

                // Same session-id and intent-category rules as id 3000 in buildCustomUrl, built on
                // top of multiBaseUrl.
                BackNavigationState loadedStatePref = ResourceHelper.PrefsStore.loadUserRecord(activity);

                if(loadedStatePref==null||loadedStatePref.getSid()==null||"".equals(loadedStatePref.getSid().trim())) {
                    sbUrl.append(ResourceHelper.readString(activity, ResourceIds2.loginPath));
                }else{
                    if(activity.getIntent() != null && activity.getIntent().hasCategory("VOS_WC_JOB_CONTACTS")){
                        sbUrl.append("vosnet/MobilePassthrough.aspx?pu=1&strSID=");
                        sbUrl.append(loadedStatePref.getSid());
                        sbUrl.append("&action=application");

                    }else if(activity.getIntent() != null && activity.getIntent().hasCategory("REEMPLOYMENT_ACTIVITIES")) {
                        sbUrl.append("vosnet/MobilePassthrough.aspx?pu=1&strSID=");
                        sbUrl.append(loadedStatePref.getSid());
                        sbUrl.append("&action=reemployment");
                    }else if(activity.getIntent() != null && activity.getIntent().hasCategory("FILE_CLAIM")) {
                        sbUrl.append("vosnet/MobilePassthrough.aspx?pu=1&strSID=");
                        sbUrl.append(loadedStatePref.getSid());
                        sbUrl.append("&action=weeklycert");
                    }
                }
                break;
            case 3001:
                sbUrl.append(ResourceHelper.readString(activity, ResourceIds2.multiBaseUrl));
                // Here "vosnet/" is placed before multiMainPath, whereas buildCustomUrl appends
                // multiMainPath directly after the base path.
                sbUrl.append("vosnet/");
                sbUrl.append(ResourceHelper.readString(activity, ResourceIds2.multiMainPath));
                sbUrl.append("?pu=1");
                break;
            case 3002:
                sbUrl.append(ResourceHelper.readString(activity, ResourceIds2.multiBaseUrl));
                sbUrl.append(ResourceHelper.readString(activity, ResourceIds2.helpPath));
                break;
            case 3003:
                sbUrl.append(ResourceHelper.readString(activity, ResourceIds2.multiBaseUrl));
                sbUrl.append(ResourceHelper.readString(activity, ResourceIds2.tutorialPath));
                break;
            case 3004:
                sbUrl.append(ResourceHelper.readString(activity, ResourceIds2.multiBaseUrl));
                sbUrl.append(ResourceHelper.readString(activity, ResourceIds2.cdnPath));
                break;
            case 3005:
                sbUrl.append(ResourceHelper.readString(activity, ResourceIds2.multiBaseUrl));
                sbUrl.append("vosnet/ui/");
                sbUrl.append("WeeklyCertifications/WeeklyCertificationsList.aspx");
                sbUrl.append("?pu=1");
                break;
        }

        DebugLogger.getInstance().logIfDebugWM("WIA", "buildProductionUrls URL:" + sbUrl);
        // the session id is masked before printing
        System.out.println("Authlog: Build Production Url = " + sbUrl.toString().replaceAll("strSID=[^&]*", "strSID=***"));

        // Returns the unmasked URL, as buildCustomUrl does.
        return sbUrl.toString();
    }

}
