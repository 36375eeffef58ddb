/*
 * Copies a scanned barcode calendar event into plain strings. A null event, a null field or a
 * missing start or end time becomes an empty string, so toString never prints null.
 */
package app.model3;

public class CalendarEvent {
	private String location;
	private String description;
	private String organizer;
	private String status;
	private String summary;
	private String startDateTime;
	private String endDateTime;
	
	public CalendarEvent(com.google.android.gms.vision.barcode.Barcode.CalendarEvent calendarEvent) {
		location = calendarEvent != null && calendarEvent.location != null ? calendarEvent.location : "";
		description = calendarEvent != null && calendarEvent.description != null ? calendarEvent.description : "";
		organizer = calendarEvent != null && calendarEvent.organizer != null ? calendarEvent.organizer : "";
		status = calendarEvent != null && calendarEvent.status != null ? calendarEvent.status : "";
		summary = calendarEvent != null && calendarEvent.summary != null ? calendarEvent.summary : "";
		// Start and end keep only the rawValue text of the barcode date-time, not its parsed
		// parts; a missing end, or an end with no rawValue, leaves endDateTime empty.
		startDateTime = calendarEvent != null && calendarEvent.start != null && calendarEvent.start.rawValue != null ? calendarEvent.start.rawValue : "";
		endDateTime = calendarEvent != null && calendarEvent.end != null && calendarEvent.end.rawValue != null ? calendarEvent.end.rawValue : "";
	}
	
	@Override
	public String toString() {
		// The labels use str-prefixed names that differ from the field names, and every value is
		// non-null because the constructor substitutes empty strings.
		return getClass().getName() + "[strLocation=" + location + ", strDescription=" + description + ", strOrganizer=" + organizer + ", strStatus=" + status + ", strSummary=" + summary + ", strStartDateTime=" + startDateTime + ", strEndDateTime=" + endDateTime + "]";
	}
}
