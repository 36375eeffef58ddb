/*
 * UI-thread end of the local center load. If the activity is still alive, it passes the response
 * and the original tag to applyServiceCentersToSession.
 */
package app.ui;

import app.util2.DebugLogger;

class ServiceCenterSearchUiRunnable implements Runnable {
    private final ServiceCenterSearchResultRunnable parent;

    ServiceCenterSearchUiRunnable(ServiceCenterSearchResultRunnable p) {
        parent = p;
    }

    @Override
    public void run() {
        if(parent.task.activity.isFinishingOrDestroyed()) return;

        DebugLogger.getInstance().log("SCFA", "run --- from searchForServiceCenters");
        parent.task.activity.applyServiceCentersToSession(parent.response, parent.task.tag);
    }
}
