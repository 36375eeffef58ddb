/*
 * Stateless static helpers that query Android system services through a Context for display
 * metrics, network and telephony state, lock task mode, accessibility and soft keyboard hiding.
 * Several of them catch any exception, print the stack trace and return a fallback such as false
 * or "", so callers get a value instead of an exception. setAccessibilityBoundary walks the direct
 * children of the main screen layout, sets each child's accessibility importance and logs each
 * decision through DebugLogger under the tag "DVC-ACC". The class holds no fields and is used only
 * through its static methods.
 */
package app.util2;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import app.res3.AppResources;

import java.util.Locale;

public abstract class DeviceUtils {
    /**
     * Starts from setToDefaults, so a null context, a missing WindowManager or a missing default
     * display still yields a usable object rather than null. Real metrics are copied in only when
     * both the service and the display exist.
     */
    public static DisplayMetrics getDisplayMetrics(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        displayMetrics.setToDefaults();
        if (context != null) {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (!(windowManager == null || windowManager.getDefaultDisplay() == null)) {
                windowManager.getDefaultDisplay().getMetrics(displayMetrics);
            }
        }
        return displayMetrics;
    }

    /**
     * Returns a status string rather than throwing. It gives "PERMISSION_DENIED" when
     * ACCESS_NETWORK_STATE is not granted (0 is PackageManager.PERMISSION_GRANTED), a fixed
     * message when there is no ConnectivityManager, and otherwise the outcome of the connection
     * test below. Any exception along the way prints its stack trace and yields an empty string.
     */
    public static String getNetworkStatusText(Context context) {
        try {
            if (ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_NETWORK_STATE") != 0) {
                return "PERMISSION_DENIED";
            }
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager == null) {
                return "ConnectivityManager Unavailable";
            }
            // A network counts only if it is active and reports isConnected, so one that is
            // present but still connecting gets the no-connection message. Otherwise the caller
            // receives NetworkInfo's own toString.
            return (connectivityManager.getActiveNetworkInfo() == null || !connectivityManager.getActiveNetworkInfo().isConnected()) ? "There is no active network network connection." : connectivityManager.getActiveNetworkInfo().toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Phone types 1, 2 and 3 are the TelephonyManager GSM, CDMA and SIP constants. PHONE_TYPE_NONE
     * (0) and any other value return false, as do a null context, a missing service or any
     * exception.
     */
    public static boolean hasCellularPhone(Context context) {
        if (context == null) {
            return false;
        }
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager == null) {
                return false;
            }
            int phoneType = telephonyManager.getPhoneType();
            return phoneType == 1 || phoneType == 2 || phoneType == 3;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The token comes from the activity's decor view, so the activity must have a window. Flag 2
     * is InputMethodManager.HIDE_NOT_ALWAYS, which does not hide a keyboard that was opened with
     * SHOW_FORCED. Any failure, including a null activity, is printed and ignored.
     */
    public static void hideKeyboard(Activity activity) {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(activity.getWindow().getDecorView().getApplicationWindowToken(), 2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Variant for callers holding a view: a null view does nothing, the window token comes from
     * the view itself, and the context only supplies the InputMethodManager.
     */
    public static void hideKeyboard(View view, Context context) {
        if (view != null) {
            try {
                InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 2);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The context must be non-null, since it is dereferenced without a check. A missing
     * AccessibilityManager counts as disabled.
     */
    public static boolean isAccessibilityEnabled(Context context) {
        AccessibilityManager accessibilityManager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        return accessibilityManager != null && accessibilityManager.isEnabled();
    }

    /**
     * Only the single active network is examined. It counts when its type name contains "wifi" or
     * "mobile" (lowercased with Locale.US) and it is both connected and available. For example, a
     * connected active network whose type name is "ETHERNET" returns false. Any exception returns
     * false.
     */
    public static boolean isNetworkConnected(Context context) {
        boolean connected = false;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Without a ConnectivityManager or an active network, the method skips the checks and
            // returns false.
            if (!(connectivityManager == null || connectivityManager.getActiveNetworkInfo() == null)) {
                boolean mobileConnected = false;
                boolean wifiConnected = false;
                // The one-element array wraps the active network, so the loop body runs exactly
                // once.
                for (NetworkInfo networkInfo : new NetworkInfo[]{connectivityManager.getActiveNetworkInfo()}) {
                    if (networkInfo != null) {
                        // A name containing "wifi" goes to the else branch below, and any other
                        // name is tested only for "mobile". A null type name can never match
                        // either branch.
                        if (networkInfo.getTypeName() == null || !networkInfo.getTypeName().toLowerCase(Locale.US).contains("wifi")) {
                            if (networkInfo.getTypeName() != null && networkInfo.getTypeName().toLowerCase(Locale.US).contains("mobile") && networkInfo.isConnected() && networkInfo.isAvailable()) {
                                mobileConnected = true;
                            }
                        } else if (networkInfo.isConnected() && networkInfo.isAvailable()) {
                            wifiConnected = true;
                        }
                    }
                }
                if (wifiConnected || mobileConnected) {
                    connected = true;
                }
            }
            return connected;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


    /**
     * Only LOCK_TASK_MODE_PINNED counts; full lock task mode (LOCK_TASK_MODE_LOCKED) returns false.
     */
    public static boolean isLockTaskActive(Context context) {
        boolean pinned = false;
        if (context == null) {
            return false;
        }
        // A missing ActivityManager leaves the result false.
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager != null && activityManager.getLockTaskModeState() == ActivityManager.LOCK_TASK_MODE_PINNED) {
            pinned = true;
        }
        return pinned;
    }

    /**
     * Sets which children of the main screen are exposed to accessibility services.
     */
    public static void setAccessibilityBoundary(Activity activity, boolean hideChildren, int flags, String accessibilityName) {
        // A null activity, a missing relMainScreen view, or a relMainContent that is absent or not
        // a RelativeLayout each make the call return without changing anything.
        if (activity != null) {
            View mainScreen = activity.findViewById( AppResources.ResourceIds.relMainScreen);
            if (mainScreen != null) {
                View mainContent = activity.findViewById( AppResources.ResourceIds.relMainContent);
                if (mainContent instanceof RelativeLayout) {
                    // The children walked are those of relMainScreen, which must itself be a
                    // RelativeLayout or this cast throws. The relMainContent lookup only decides
                    // whether the loop runs.
                    RelativeLayout relativeLayout = (RelativeLayout) mainScreen;
                    int childCount = relativeLayout.getChildCount();
                    DebugLogger instance = DebugLogger.getInstance();
                    String tag = "DVC-ACC";
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("setAccessibilityBoundary --- relMainScreen --- viewCount:");
                    stringBuilder.append(childCount);
                    instance.log(tag, stringBuilder.toString());
                    // Only direct children are visited. Deeper views are affected only through the
                    // tagged view found below or through the importance a parent sets for its
                    // descendants.
                    for (int index = 0; index < childCount; index++) {
                        View childAt = relativeLayout.getChildAt(index);
                        // viewName is reset for each child, so an id from the previous child never
                        // appears in this child's log line.
                        String viewName = "no view id";
                        View viewWithTag;
                        StringBuilder childLog;
                        // When hiding, a child is kept reachable only if it or one of its
                        // descendants carries accessibilityName as its tag. findViewWithTag checks
                        // the child itself before searching its subtree.
                        if (hideChildren) {
                            viewWithTag = childAt.findViewWithTag(accessibilityName);
                            if (viewWithTag != null) {
                                instance = DebugLogger.getInstance();
                                tag = "DVC-ACC";
                                childLog = new StringBuilder();
                                childLog.append("setAccessibilityBoundary --- hideChildren:");
                                childLog.append(hideChildren);
                                childLog.append(", setAccessibilityBoundary:show1, accessibilityName:");
                                childLog.append(accessibilityName);
                                childLog.append(",view:");
                                // Children without an id are logged as "no view id" because
                                // getResourceName would fail on NO_ID.
                                if (childAt.getId() != View.NO_ID) {
                                    viewName = childAt.getResources().getResourceName(childAt.getId());
                                }
                                childLog.append(viewName);
                                instance.log(tag, childLog.toString());
                                // This sets the tagged view only; the enclosing child keeps its
                                // current setting.
                                viewWithTag.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                            } else {
                                instance = DebugLogger.getInstance();
                                tag = "DVC-ACC";
                                childLog = new StringBuilder();
                                childLog.append("setAccessibilityBoundary --- hideChildren:");
                                childLog.append(hideChildren);
                                childLog.append(", setAccessibilityBoundary:show0, accessibilityName:");
                                childLog.append(accessibilityName);
                                instance.log(tag, childLog.toString());
                                // This hides this child and everything under it.
                                childAt.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
                            }
                        } else {
                            // When restoring, a non-group view or an empty ViewGroup becomes YES,
                            // and a ViewGroup with children becomes NO. Setting NO replaces an
                            // earlier NO_HIDE_DESCENDANTS, so a FrameLayout holding two buttons
                            // stops being a node itself while its buttons become reachable again.
                            ViewGroup viewGroup = childAt instanceof ViewGroup ? (ViewGroup) childAt : null;
                            if (viewGroup == null || viewGroup.getChildCount() == 0) {
                                instance = DebugLogger.getInstance();
                                tag = "DVC-ACC";
                                childLog = new StringBuilder();
                                childLog.append("setAccessibilityBoundary --- setAccessibilityBoundary:show2, accessibilityName:");
                                childLog.append(accessibilityName);
                                childLog.append(",view:");
                                if (childAt.getId() != View.NO_ID) {
                                    viewName = childAt.getResources().getResourceName(childAt.getId());
                                }
                                childLog.append(viewName);
                                instance.log(tag, childLog.toString());
                                childAt.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                            } else {
                                instance = DebugLogger.getInstance();
                                tag = "DVC-ACC";
                                childLog = new StringBuilder();
                                childLog.append("setAccessibilityBoundary --- setAccessibilityBoundary:show3, accessibilityName:");
                                childLog.append(accessibilityName);
                                childLog.append(",view:");
                                if (childAt.getId() != View.NO_ID) {
                                    viewName = childAt.getResources().getResourceName(childAt.getId());
                                }
                                childLog.append(viewName);
                                instance.log(tag, childLog.toString());
                                // This hides only the group node and keeps its descendants
                                // reachable.
                                childAt.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                            }
                        }
                    }
                }
            }
        }
    }
}
