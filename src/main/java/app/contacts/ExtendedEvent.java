/*
 * Adds date, notes, four address parts and a guest list to BaseEvent. isComplete reports whether
 * the title and all seven text fields are non-empty. EventData.buildFieldMap reads these getters
 * into its field map and substitutes empty strings for nulls.
 */
package app.contacts;

import java.util.ArrayList;

/** An event with date, notes and address details.
  * It inherits title, dateId, ids and data from the base class.
  */
public class ExtendedEvent extends BaseEvent {
  /**
   * The text fields start as empty strings, so an untouched event reads as blank rather than null.
   * The setters may still store null.
   */
  private String date = "";
  private String notes = "";
  private String address1 = "";
  private String address2 = "";
  private String city = "";
  private String county = "";
  private String state = "";

  /**
   * Stays null until setGuests is called.
   */
  private ArrayList guests;

  public ExtendedEvent() {
    // Goes through BaseEvent(long), which gives an empty title and the id "0" for both recordId
    // and eventId.
    this(0);
  }

  public ExtendedEvent(long dateId) {
    super(dateId);
  }

  /**
   * Only null and the empty string count as unfilled; a string of spaces counts as filled.
   */
  private boolean isFilled(String str) {
    return (str != null && !"".equals(str)) ? true : false;
  }

  public void setState(String str) {
    this.state = str;
  }

  public String getAddress1() {
    return this.address1;
  }

  public String getAddress2() {
    return this.address2;
  }

  public String getCity() {
    return this.city;
  }

  public String getCounty() {
    return this.county;
  }

  public String getDate() {
    return this.date;
  }

  public String getNotes() {
    return this.notes;
  }

  public ArrayList getGuests() {
    return this.guests;
  }

  public String getState() {
    return this.state;
  }

  public boolean isComplete() {
    // An event built by either constructor fails this check until setTitle gives a non-empty
    // title, because the base title starts empty. dateId, data and guests are not checked.
    return (isFilled(this.title)
      && isFilled(this.date)
      && isFilled(this.notes)
      && isFilled(this.address1)
      && isFilled(this.address2)
      && isFilled(this.city)
      && isFilled(this.county)
      && isFilled(this.state));
  }

  public void setAddress1(String str) {
    this.address1 = str;
  }

  @Override
  public String toString() {
    return this.getClass().getName() + "[" +
             "title=" + this.title +
             ", dateId=" + this.dateId +
             ", strId=" + this.recordId +
             ", strData=" + this.data +
             ", strEventId=" + this.eventId +
             ", strDate=" + this.date +
             ", strNotes=" + this.notes +
             ", strAddress1=" + this.address1 +
             ", strAddress2=" + this.address2 +
             ", strCity=" + this.city +
             ", strCounty=" + this.county +
             ", strState=" + this.state +
            "]";
  }  // End of ExtendedEvent.toString()

  public void setAddress2(String str) {
    this.address2 = str;
  }

  public void setCity(String str) {
    this.city = str;
  }

  public void setCounty(String str) {
    this.county = str;
  }

  public void setDate(String str) {
    this.date = str;
  }

  public void setNotes(String str) {
    this.notes = str;
  }

  public void setGuests(ArrayList al) {
    this.guests = al;
  }
}
