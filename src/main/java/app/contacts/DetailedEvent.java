/*
 * An EventData whose constructor replaces the current-time dateId and ids set by BaseEvent(title)
 * with the caller's values.
 */
package app.contacts;

public class DetailedEvent extends EventData {
  public DetailedEvent(int type, String title) {
    this(type, title, "", 0L);
  }
  public DetailedEvent(int type, String title, String id, long dateId) {
    super(type, title);
    this.dateId = dateId;
    this.recordId = id;
    this.eventId = id;
  }  // End of DetailedEvent()
}
