/*
 * Declares a span with long start and end values; the interface fixes no units.
 */
package app.util3;

public interface TimeWindow {
    long getStart();
    long getEnd();
}
