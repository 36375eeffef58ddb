package app.model3;

public class CalendarEvent {
	private String location;
	private String description;
	private String organizer;
	private String status;
	private String summary;
	private String startDateTime;
	private String endDateTime;
	
	public CalendarEvent(k2.a_2.c_2 calendarEvent) {
		// Null input or null fields give empty strings, never null.
		location = calendarEvent != null && calendarEvent.g != null ? calendarEvent.g : "";
		description = calendarEvent != null && calendarEvent.f != null ? calendarEvent.f : "";
		organizer = calendarEvent != null && calendarEvent.h != null ? calendarEvent.h : "";
		status = calendarEvent != null && calendarEvent.i != null ? calendarEvent.i : "";
		summary = calendarEvent != null && calendarEvent.e != null ? calendarEvent.e : "";
		// Start and end come from the nested l field; a null event, nested object or value gives
		// an empty string.
		startDateTime = calendarEvent != null && calendarEvent.j != null && calendarEvent.j.l != null ? calendarEvent.j.l : "";
		endDateTime = calendarEvent != null && calendarEvent.k != null && calendarEvent.k.l != null ? calendarEvent.k.l : "";
	}
	
	@Override
	public String toString() {
		return getClass().getName() + "[strLocation=" + location + ", strDescription=" + description + ", strOrganizer=" + organizer + ", strStatus=" + status + ", strSummary=" + summary + ", strStartDateTime=" + startDateTime + ", strEndDateTime=" + endDateTime + "]";
	}
}
