/*
 * Callbacks a hosting Context implements; HelpDialog casts its context to this type and calls
 * onHelpRequested.
 */
package app.dialog3;

import app.location.ServiceCenter;

public interface HelpListener {
    void onStepSelected(int step);
    void onProgress(int current, int total);
    void onResult(int request, ServiceCenter center, boolean success);
	void onMessage(int error, String message);
    void onHelpRequested();
    void onDismissed(int step);
}
