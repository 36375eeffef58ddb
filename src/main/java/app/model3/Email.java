/*
 * Copies a scanned barcode email into non-null strings and an int type, so toString prints no null
 * text.
 */
package app.model3;

public class Email {
	private String address;
	private String body;
	private String subject;
	private int type;
	
	public Email(com.google.android.gms.vision.barcode.Barcode.Email email) {
		address = email != null && email.address != null ? email.address : "";
		body = email != null && email.body != null ? email.body : "";
		subject = email != null && email.subject != null ? email.subject : "";
		// A null email gives type 0, which toString cannot tell apart from a real type of 0.
		type = email != null ? email.type : 0;
	}
	
	@Override
	public String toString() {
		return getClass().getName() + "[address=" + address + ",body=" + body + ",subject=" + subject + ",type=" + type + "]";
	}
}
