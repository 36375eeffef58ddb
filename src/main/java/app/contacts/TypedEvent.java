/*
 * Pairs a BaseEvent with an integer type. BaseEvent(title) gives the event the current time as
 * both its dateId and its id.
 */
package app.contacts;

public class TypedEvent extends BaseEvent {
  private int eventType;

  public TypedEvent(int type, String title) {
    super(title);
    this.eventType = type;
  }

  public int getEventType() {
    return this.eventType;
  }

  @Override
  public String toString() {
    return super.toString() + ", " + this.getClass().getName() + "[" +
              "eventType=" + this.eventType +
           "]";
  }
}
