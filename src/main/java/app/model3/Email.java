package app.model3;

public class Email {
	private String address;
	private String body;
	private String subject;
	private int type;
	
	public Email(k2.a_2.f_2 email) {
		address = email != null && email.f != null ? email.f : "";
		body = email != null && email.h != null ? email.h : "";
		subject = email != null && email.g != null ? email.g : "";
		// With no email, type is 0 and all strings are empty.
		type = email != null ? email.e : 0;
	}
	
	@Override
	public String toString() {
		return getClass().getName() + "[address=" + address + ",body=" + body + ",subject=" + subject + ",type=" + type + "]";
	}
}
