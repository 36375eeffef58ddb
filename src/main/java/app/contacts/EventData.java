package app.contacts;

import android.content.Context;
import android.util.SparseArray;
import res.ResourceIds;
import app.util2.ResourceHelper;

/** An event entry carrying a type value and an attached object. */
public class EventData extends BaseEvent {
  private int type;
  private Object object;

  public EventData(int type, String title) {
    this(type, title, null);
  }

  /**
   * super(title) stamps dateId, recordId and eventId with the creation time.
   */
  public EventData(int type, String title, Object object) {
    super(title);
    this.type = type;
    this.object = object;
  }

  /** Builds the form values of an ExtendedEvent keyed by field position;
    * positions 1, 5, 11 and 12 hold label texts.
    */
  public static SparseArray buildFieldMap(Context context, ExtendedEvent event) {
    // Keys run 1 to 12. Label positions read resources whether or not event is null. Value positions
    // hold "" when event or its field is null, so no position ever holds null from event.
    SparseArray sparrMap = new SparseArray();
    sparrMap.put(  1, ResourceHelper.readString(context, ResourceIds.headerLabel));
    sparrMap.put(  2, (event != null && event.getTitle() != null) ? event.getTitle() : "");
    sparrMap.put(  3, (event != null && event.getDate() != null) ? event.getDate() : "");
    sparrMap.put(  4, (event != null && event.getNotes() != null) ? event.getNotes() : "");
    sparrMap.put(  5, ResourceHelper.readString(context, ResourceIds.secondaryHeaderLabel));
    sparrMap.put(  6, (event != null && event.getAddress1() != null) ? event.getAddress1() : "");
    sparrMap.put(  7, (event != null && event.getAddress2() != null) ? event.getAddress2() : "");
    sparrMap.put(  8, (event != null && event.getCity() != null) ? event.getCity() : "");
    sparrMap.put(  9, (event != null && event.getCounty() != null) ? event.getCounty() : "");
    sparrMap.put( 10, (event != null && event.getState() != null) ? event.getState() : "");
    sparrMap.put( 11, ResourceHelper.readString(context, ResourceIds.extraLabelOne));
    sparrMap.put( 12, ResourceHelper.readString(context, ResourceIds.extraLabelTwo));
    return sparrMap;
  }

  public int getType() {
    return this.type;
  }

  @Override
  public String toString() {
    // Appends to the BaseEvent text, so the result holds two bracketed class sections.
    return super.toString() + ", " + this.getClass().getName() + "[" +
              "object=" + this.object +
              ", eventDataType=" + this.type +
           "]";
  }  // End of toString()

  // Returns the primary label for a field position, or "" for other positions.
  public static String getPrimaryLabel(Context context,
    int ordinal) {
    // Uses the value positions of buildFieldMap: 2 to 4 and 6 to 10. Label positions 1, 5, 11 and
    // 12, and any other number, return "".
    String label = "";
    switch (ordinal) {
      case 2:
        label = ResourceHelper.readString(context, ResourceIds.primaryTitle);
        break;
      case 3:
        label = ResourceHelper.readString(context, ResourceIds.primaryDate);
        break;
      case 4:
        label = ResourceHelper.readString(context, ResourceIds.primaryNotes);
        break;
      case 6:
        label = ResourceHelper.readString(context, ResourceIds.primaryAddress1);
        break;
      case 7:
        label = ResourceHelper.readString(context, ResourceIds.primaryAddress2);
        break;
      case 8:
        label = ResourceHelper.readString(context, ResourceIds.primaryCity);
        break;
      case 9:
        label = ResourceHelper.readString(context, ResourceIds.primaryCounty);
        break;
      case 10:
        label = ResourceHelper.readString(context, ResourceIds.primaryState);
        break;
      default:
    } // End of switch (ordinal)
    return label;
  }

  // Returns the alternate label for a field position, or "" for other positions.
  public static String getAlternateLabel(Context context,
    int ordinal) {
    // Same positions as getPrimaryLabel, read from the alternate resources.
    String label = "";
    switch (ordinal) {
      case 2:
        label = ResourceHelper.readString(context, ResourceIds.alternateTitle);
        break;
      case 3:
        label = ResourceHelper.readString(context, ResourceIds.alternateDate);
        break;
      case 4:
        label = ResourceHelper.readString(context, ResourceIds.alternateNotes);
        break;
      case 6:
        label = ResourceHelper.readString(context, ResourceIds.alternateAddress1);
        break;
      case 7:
        label = ResourceHelper.readString(context, ResourceIds.alternateAddress2);
        break;
      case 8:
        label = ResourceHelper.readString(context, ResourceIds.alternateCity);
        break;
      case 9:
        label = ResourceHelper.readString(context, ResourceIds.alternateCounty);
        break;
      case 10:
        label = ResourceHelper.readString(context, ResourceIds.alternateState);
        break;
      default:
    } // End of switch (ordinal)
    return label;
  }
}
