/*
 * Runs on the UI thread once SaveServiceCentersTask has computed distances. It clears the progress
 * state, marks the first service center with a non-blank id as selected and saves it, then passes
 * the whole response to selectServiceCenterUI.
 */
package app.ui;

import app.util2.DebugLogger;
import app.util2.ResourceHelper;

import app.location.ServiceCenter;

class ApplySelectionOnUiRunnable implements Runnable {
    private final PostSelectionRunnable parent;

    ApplySelectionOnUiRunnable(PostSelectionRunnable p) {
        parent = p;
    }

    @Override
    public void run() {
        // onCancel comes before the finishing check, so it runs even when the activity is closing.
        parent.task.activity.onCancel();

        if(parent.task.activity.isFinishingOrDestroyed()) return;

        ServiceCenter last = null;

        if(parent.task.response.getSearchResults() != null && parent.task.response.getSearchResults().size() > 0) {
            for (ServiceCenter sc : parent.task.response.getSearchResults()) {
                if(sc != null && sc.getId() != null && !"".equals(sc.getId().trim())) {
                    sc.setSelected(true);
                    last = sc;
                    break;
                }
            }

            if(last != null) {
                DebugLogger.getInstance().log(
                        "SCFA",
                        "applyServiceCentersToSession --- collection has valid result, set as service center selection");

                ResourceHelper.PrefsStore.saveSelectedCenter(parent.task.activity, last);
            }
        }

        parent.task.activity.selectServiceCenterUI(parent.task.response);
    }
}
