package app.trace;

/**
 * One usage trace: the tag the screen reports (e.g. "|sendFeedback") and whether the request is
 * tracked.
 */
public class EventMessage {

    private final String tag;
    private final boolean tracked;

    public EventMessage(String tag, boolean tracked) {
        this.tag = tag;
        this.tracked = tracked;
    }

    public String getTag() {
        return tag;
    }

    public boolean isTracked() {
        return tracked;
    }

    @Override
    public String toString() {
        return (tracked ? "tracked " : "") + (tag != null ? tag : "");
    }
}
