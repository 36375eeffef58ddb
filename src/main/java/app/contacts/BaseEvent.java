/*
 * Holds the title, numeric dateId, ids and data shared by event entries. Every constructor funnels
 * into the four-argument one, which sets recordId and eventId to the same id. The shorter
 * constructors derive that id from dateId, so BaseEvent("T", 42) has the id "42", and
 * BaseEvent("T") uses the current time for both the dateId and the id.
 */
package app.contacts;

/** This is the base class for titled, time-stamped event entries. */
public abstract class BaseEvent {
  protected String title;
  protected long dateId;
  protected String recordId = "";
  protected String data;
  protected String eventId = "";

  public BaseEvent(String title) {
    this(title, System.currentTimeMillis());
  }
  public BaseEvent(String title, long dateId) {
    this(title, dateId, String.valueOf(dateId), "");
  }

  public BaseEvent(long dateId) {
    this("", dateId, String.valueOf(dateId), "");
  }

  /**
   * recordId has no setter, so after setEventId the two ids can differ.
   */
  public BaseEvent(String title, long dateId, String id, String data) {
    this.title = title;
    this.dateId = dateId;
    this.recordId = id;
    this.eventId = id;
    this.data = data;
  }

  // Falls back to the current time when no positive dateId is set.
  public String getKey() {
    // With title "T" and dateId 42 the key is "T_42". A null title prints as "null" through string
    // concatenation.
    return getTitle() + "_" + (getDateId() > 0 ? getDateId() : System.currentTimeMillis());
  }

  public String getData() {
    return this.data;
  }

  public long getDateId() {
    return this.dateId;
  }

  public String getTitle() {
    return this.title;
  }

  public String getEventId() {
    return this.eventId;
  }

  public void setData(String str) {
    this.data = str;
  }

  public void setDateId(long dateId) {
    this.dateId = dateId;
  }

  public void setTitle(String str) {
    this.title = str;
  }

  public void setEventId(String str) {
    this.eventId = str;
  }

  @Override
  public String toString() {
    return this.getClass().getName() + "[" +
              "title=" + this.title +
              ", dateId=" + this.dateId +
              ", strId=" + this.recordId +
              ", strData=" + this.data +
              ", strEventId=" + this.eventId +
           "]";
  }  // End of toString()
}
