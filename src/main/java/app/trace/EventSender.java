package app.trace;

import android.content.Context;

import app.util2.DebugLogger;

/**
 * Hands a usage trace on. The code names no endpoint for traces, so they go to the debug log.
 */
public class EventSender {

    private final Context context;
    private final EventMessage message;

    public EventSender(Context context, EventMessage message) {
        this.context = context;
        this.message = message;
    }

    public void send() {
        if (context != null && message != null) {
            DebugLogger.getInstance().log("TRACE", message.toString());
        }
    }
}
