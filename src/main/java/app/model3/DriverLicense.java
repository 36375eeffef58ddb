/*
 * Copies a scanned barcode driver licence into thirteen string fields for printing through
 * toString. Only a null licence as a whole is replaced by empty strings; individual null fields
 * are kept as null, so toString can print "null" for them.
 */
package app.model3;

public class DriverLicense {
	private String city;
	private String street;
	private String state;
	private String zip;
	private String birthDate;
	private String documentType;
	private String firstName;
	private String gender;
	private String issueDate;
	private String issuingCountry;
	private String lastName;
	private String licenseNumber;
	private String middleName;
	
	public DriverLicense(com.google.android.gms.vision.barcode.Barcode.DriverLicense driverLicense) {
		// Unlike the sibling model classes, there is no per-field null check here: a licence whose
		// addressCity is null stores null, not an empty string.
		city = driverLicense != null ? driverLicense.addressCity : "";
		street = driverLicense != null ? driverLicense.addressStreet : "";
		state = driverLicense != null ? driverLicense.addressState : "";
		zip = driverLicense != null ? driverLicense.addressZip : "";
		birthDate = driverLicense != null ? driverLicense.birthDate : "";
		documentType = driverLicense != null ? driverLicense.documentType : "";
		firstName = driverLicense != null ? driverLicense.firstName : "";
		gender = driverLicense != null ? driverLicense.gender : "";
		issueDate = driverLicense != null ? driverLicense.issueDate : "";
		issuingCountry = driverLicense != null ? driverLicense.issuingCountry : "";
		lastName = driverLicense != null ? driverLicense.lastName : "";
		licenseNumber = driverLicense != null ? driverLicense.licenseNumber : "";
		middleName = driverLicense != null ? driverLicense.middleName : "";
	}
	
	@Override
	public String toString() {
		// The output order differs from the field order, since state comes before street, and
		// entries are joined by a comma with no space, unlike CalendarEvent.
		return getClass().getName() + "[strAddressCity=" + city + ",strAddressState=" + state + ",strAddressStreet=" + street + ",strAddressZip=" + zip + ",strBirthDate=" + birthDate + ",strDocumentType=" + documentType + ",strFirstName=" + firstName + ",strGender=" + gender + ",strIssueDate=" + issueDate + ",strIssuingCountry=" + issuingCountry + ",strLastName=" + lastName + ",strLicenseNumber=" + licenseNumber + ",strMiddleName=" + middleName + "]";
	}
}
