package app.model3;

import java.util.Arrays;

public class Organization {
	private String organization;
	private PersonName contactName;
	private String title;
	private k2.a_2.a_3[] addresses;
	private String[] urls;
	private k2.a_2.i_2[] phones;
	private k2.a_2.f_2[] emails;
	
	public Organization(k2.a_2.d_2 contactInfo) {
		// Null input or a null field becomes an empty string.
		organization = contactInfo != null && contactInfo.f != null ? contactInfo.f : "";
		// Built even for null input, so contactName is never null.
		contactName = new PersonName(contactInfo != null ? contactInfo.e : null);
		title = contactInfo != null && contactInfo.g != null ? contactInfo.g : "";
		// Missing arrays become zero-length arrays, so every array field is non-null and prints as
		// [].
		addresses = contactInfo != null && contactInfo.k != null ? contactInfo.k : new k2.a_2.a_3[0];
		urls = contactInfo != null && contactInfo.j != null ? contactInfo.j : new String[0];
		phones = contactInfo != null && contactInfo.h != null ? contactInfo.h : new k2.a_2.i_2[0];
		emails = contactInfo != null && contactInfo.i != null ? contactInfo.i : new k2.a_2.f_2[0];
	}
	
	@Override
	public String toString() {
		return getClass().getName() + "[strOrganization=" + organization + ",contactName=" + (contactName != null ? contactName.toString() : "") + ",strTitle=" + title + ",addresses=" + (addresses != null ? Arrays.toString(addresses) : "") + ",urls=" + (urls != null ? Arrays.toString(urls) : "") + ",phones=" + (phones != null ? Arrays.toString(phones) : "") + ",emails=" + (emails != null ? Arrays.toString(emails) : "") + "]";
	}

}
