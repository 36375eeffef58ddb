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
	
	public DriverLicense(k2.a_2.e_2 driverLicense) {
		// Only a null driverLicense falls back to empty strings; null fields are copied as they
		// are, so these fields and the toString output can be null.
		city = driverLicense != null ? driverLicense.k : "";
		street = driverLicense != null ? driverLicense.j : "";
		state = driverLicense != null ? driverLicense.l : "";
		zip = driverLicense != null ? driverLicense.m : "";
		birthDate = driverLicense != null ? driverLicense.q : "";
		documentType = driverLicense != null ? driverLicense.e : "";
		firstName = driverLicense != null ? driverLicense.f : "";
		gender = driverLicense != null ? driverLicense.i : "";
		issueDate = driverLicense != null ? driverLicense.o : "";
		issuingCountry = driverLicense != null ? driverLicense.r : "";
		lastName = driverLicense != null ? driverLicense.h : "";
		licenseNumber = driverLicense != null ? driverLicense.n : "";
		middleName = driverLicense != null ? driverLicense.g : "";
	}
	
	@Override
	public String toString() {
		// The order here differs from the constructor: state is printed before street.
		return getClass().getName() + "[strAddressCity=" + city + ",strAddressState=" + state + ",strAddressStreet=" + street + ",strAddressZip=" + zip + ",strBirthDate=" + birthDate + ",strDocumentType=" + documentType + ",strFirstName=" + firstName + ",strGender=" + gender + ",strIssueDate=" + issueDate + ",strIssuingCountry=" + issuingCountry + ",strLastName=" + lastName + ",strLicenseNumber=" + licenseNumber + ",strMiddleName=" + middleName + "]";
	}
}
