/*
 * Builds a printable contact record from a scanned barcode contact, wrapping the name in
 * PersonName and keeping the text fields as strings and the list fields as arrays. Missing text
 * becomes an empty string and missing arrays become zero-length arrays, so toString prints "[]"
 * rather than null for them.
 */
package app.model3;

import java.util.Arrays;

public class Organization {
	private String organization;
	private PersonName contactName;
	private String title;
	private com.google.android.gms.vision.barcode.Barcode.Address[] addresses;
	private String[] urls;
	private com.google.android.gms.vision.barcode.Barcode.Phone[] phones;
	private com.google.android.gms.vision.barcode.Barcode.Email[] emails;
	
	public Organization(com.google.android.gms.vision.barcode.Barcode.ContactInfo contactInfo) {
		organization = contactInfo != null && contactInfo.organization != null ? contactInfo.organization : "";
		// A null contact still yields a PersonName, built from null, whose parts are all empty
		// strings.
		contactName = new PersonName(contactInfo != null ? contactInfo.name : null);
		title = contactInfo != null && contactInfo.title != null ? contactInfo.title : "";
		// Non-null arrays are kept by reference, not copied, so later changes to the barcode's
		// arrays also show here.
		addresses = contactInfo != null && contactInfo.addresses != null ? contactInfo.addresses : new com.google.android.gms.vision.barcode.Barcode.Address[0];
		urls = contactInfo != null && contactInfo.urls != null ? contactInfo.urls : new String[0];
		phones = contactInfo != null && contactInfo.phones != null ? contactInfo.phones : new com.google.android.gms.vision.barcode.Barcode.Phone[0];
		emails = contactInfo != null && contactInfo.emails != null ? contactInfo.emails : new com.google.android.gms.vision.barcode.Barcode.Email[0];
	}
	
	@Override
	public String toString() {
		// Arrays.toString prints each element through its own toString; two phones, for example,
		// print as "[p1, p2]" using each Phone's text.
		return getClass().getName() + "[strOrganization=" + organization + ",contactName=" + (contactName != null ? contactName.toString() : "") + ",strTitle=" + title + ",addresses=" + (addresses != null ? Arrays.toString(addresses) : "") + ",urls=" + (urls != null ? Arrays.toString(urls) : "") + ",phones=" + (phones != null ? Arrays.toString(phones) : "") + ",emails=" + (emails != null ? Arrays.toString(emails) : "") + "]";
	}

}
