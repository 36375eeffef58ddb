/*
 * Base class for the app's fragments. onAttach keeps the host context when it implements
 * SearchCallback, and addFragmentTrace passes trace strings to it. The view helpers look inside
 * the fragment's own view and do nothing when that view or the target child is missing.
 */
package app.login;

import app.layout.DrawableUtils;
import app.util2.DebugLogger;
import app.util2.DeviceUtils;
import app.util2.SearchCallback;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {

    /**
     * Set only in onAttach, and only when the context implements SearchCallback. Otherwise it
     * stays null and traces are only logged.
     */
    private SearchCallback host = null;

    /**
     * Logs under tag "GMo" on every call, but forwards the trace only when a host was captured.
     */
    protected void addFragmentTrace(String trace) {
        DebugLogger.getInstance().log("GMo", "addFragmentTrace - START");

        if (host != null) {
            host.onResult(trace);
        }
    }

    /**
     * Returns false without acting when the view has not been created or is already gone. Returns
     * true once DeviceUtils has been asked to hide the keyboard.
     */
    protected boolean hideKeyboard() {

        if (getView() == null) {
            return false;
        }

        DeviceUtils.hideKeyboard(getView(), getActivity());
        return true;
    }

    public void onHardwareBack() {

        DebugLogger.getInstance().log("GMo", "onHardwareActionDetected - START");
        addFragmentTrace("onBackPressed");

    }

    protected void setVisibleState() {

        setRetainInstance(true);

    }

    /**
     * Both the fragment view and the child with parentViewId must exist, or the call returns
     * silently.
     */
    protected void applyViewStyle(final int parentViewId, int drawableId, int color) {

        if (getView() == null || getView().findViewById(parentViewId) == null) {
            return;
        }

        Drawable drawable = DrawableUtils.loadScaledDrawable(getActivity(), drawableId, color, 1, 0, true);

        DrawableUtils.setBackgroundSafely(getView().findViewById(parentViewId),drawable);
    }


    protected void setViewDescription(final int id, String description) {

        if (getView() == null || getView().findViewById(id) == null) {
            return;
        }

        getView().findViewById(id).setContentDescription(description);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

    }

    @Override
    public void onAttach(Context activity) {

        if (activity instanceof SearchCallback) {
            host = (SearchCallback) activity;
        }

        super.onAttach(activity);
    }

}
