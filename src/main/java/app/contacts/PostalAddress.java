/*
 * Holds one postal address split into parts, plus a free-form address string and an integer type.
 * The parts are filled by position in the constructor and changed by the setters.
 */
package app.contacts;

/** This is part of the contact summary in ContactEntry. */
public class PostalAddress {
  private String city;
  private String state;
  private String street;
  private String neighborhood;
  private String postBox;
  private String postCode;
  private String country;
  private String address;

  private int type;

  /**
   * Positions map to city, state, street, neighborhood, post box, post code and country. Missing
   * positions and a null array give empty strings, and arguments past the seventh are ignored. For
   * example, new PostalAddress("c", "s") leaves street through country empty. The address string
   * is never taken from the arguments and starts empty, and type starts at 3 until setType changes
   * it.
   */
  public PostalAddress(String ... strVals) {
    this.city = (strVals != null && strVals.length > 0) ? strVals[0] : "";
    this.state = (strVals != null && strVals.length > 1) ? strVals[1] : "";
    this.street = (strVals != null && strVals.length > 2) ? strVals[2] : "";
    this.neighborhood = (strVals != null && strVals.length > 3) ? strVals[3] : "";
    this.postBox = (strVals != null && strVals.length > 4) ? strVals[4] : "";
    this.postCode = (strVals != null && strVals.length > 5) ? strVals[5] : "";
    this.country = (strVals != null && strVals.length > 6) ? strVals[6] : "";
    this.address = "";
    this.type = 3;
  }  // End of constructor

  public String getCity() {                   return city; }

  public String getCountry() {                return country; }

  public String getPostBox() {                return postBox; }

  public String getPostCode() {                return postCode; }
  public String getState() {                  return state; }

  public String getStreet() {                 return street; }

  public void setCity(String str) {           this.city = str; }
  public void setCountry(String str) {        this.country = str; }
  /**
   * Stores a whole address string kept apart from the parts. Setting it does not change city,
   * street or the other parts, and setting those parts does not change it.
   */
  public void setAddress(String str) {        this.address = str; }
  public void setNeighborhood(String str) {   this.neighborhood = str; }
  public void setPostBox(String str) {        this.postBox = str; }
  public void setPostCode(String str) {       this.postCode = str; }
  public void setState(String str) {          this.state = str; }
  public void setStreet(String str) {         this.street = str; }

  /**
   * Any int is accepted, since no range is checked.
   */
  public void setType(int type) {             this.type = type; }

  @Override
  public String toString() {
    return this.getClass().getName() + "[" +
              "strCity=" + this.city +
              ",strState=" + this.state +
              ",strStreet=" + this.street +
              ",strNeighborhood=" + this.neighborhood +
              ",strPostBox=" + this.postBox +
              ",strPostCode=" + this.postCode +
              ",strCountry=" + this.country +
              ",strAddress=" + this.address +
              ",type=" + this.type +
           "]";
  }  // End of toString()
}
