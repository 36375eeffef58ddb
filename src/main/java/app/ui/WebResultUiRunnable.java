/*
 * UI-thread end of the web path, which skips a finishing activity and otherwise applies the
 * response with the callback's tag.
 */
package app.ui;

class WebResultUiRunnable implements Runnable {
    private final WebResultRunnable parent;

    WebResultUiRunnable(WebResultRunnable p) {
        parent = p;
    }

    @Override
    public void run() {
        if(parent.callback.activity.isFinishingOrDestroyed()) return;
        parent.callback.activity.applyServiceCentersToSession(parent.response, parent.callback.tag);
    }
}
