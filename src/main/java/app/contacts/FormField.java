/*
 * Describes one form value by an integer key, with required, displayed and enabled flags. The
 * public constructors chain into a private varargs constructor that reads the flags by position.
 */
package app.contacts;

public class FormField {
  private int key;
  private Object obj;
  private String value;
  private boolean required;
  private boolean displayed;
  private boolean enabled;

  public FormField(int key, String value) {
    // Resolves to the private four-argument constructor, which appends true, so this form gives
    // required false, displayed true and enabled false.
    this(key, null, value, false);
  }

  public FormField(int key, String value, boolean required) {
    this(key, null, value, required);
  }

  private FormField(int key, Object obj, String value, boolean required) {
    this(key, obj, value, required, true);
  }

  public FormField(int key, boolean displayed) {
    // Passes an empty value and required false on to the public four-argument constructor, so
    // FormField(5, false) is hidden, optional and empty.
    this(key, "", false, displayed);
  }

  public FormField(int key, String value, boolean required, boolean displayed) {
    this(key, null, value, required, displayed);
  }

  /**
   * Flags are read in the order required, displayed, enabled, and missing ones default to false.
   * Every public constructor passes exactly two flags, so enabled comes out false.
   */
  private FormField(int key, Object obj, String value, boolean ... vals) {
    this.key = key;
    this.obj = obj;
    this.value = value;
    this.required = vals != null && vals.length > 0 ? vals[0] : false;
    this.displayed = vals != null && vals.length > 1 ? vals[1] : false;
    this.enabled = vals != null && vals.length > 2 ? vals[2] : false;
  }

  public int getKey() {
    return this.key;
  }

  public String getValue() {
    return this.value;
  }

  public boolean isDisplayed() {
    return this.displayed;
  }

  public boolean isRequired() {
    return this.required;
  }

  public void setDisplayed(boolean flag) {
    this.displayed = flag;
  }

  public void setValue(String str) {
    this.value = str;
  }

  @Override
  public String toString() {
    return this.getClass().getName() + "[" +
              "key=" + this.key +
              ",bIsRegFieldRequired=" + this.required +
              ",bIsRegFieldDisplayed=" + this.displayed +
              ",strVal=" + this.value +
              ",obj=" + this.obj +
           "]";
  }
}
