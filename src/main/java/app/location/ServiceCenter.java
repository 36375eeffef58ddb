package app.location;

import com.dranetro.gsimobilewslib.geo.model.GeoCoordinates;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A service center (one-stop office) as the offices calls and the bundled office list (read with
 * Gson, hence the JSON names) give it.
 * Latitude and longitude are kept as the strings received; the coordinates are parsed from them.
 */
public class ServiceCenter implements Serializable {

	private static final long serialVersionUID = 1400L;

	@SerializedName("OnestopId")
	private String id;
	private String oneStopId;
	@SerializedName("Office")
	private String office;
	@SerializedName("OfficeName")
	private String officeName;
	@SerializedName("Address1")
	private String addressLine1;
	@SerializedName("Address2")
	private String addressLine2;
	@SerializedName("City")
	private String city;
	@SerializedName("State")
	private String state;
	@SerializedName("Zip")
	private String zip;
	@SerializedName("Phone")
	private String phone;
	@SerializedName("Fax")
	private String fax;
	@SerializedName("Email")
	private String email;
	@SerializedName("HoursOfOperation")
	private String hours;
	private String website;
	private String services;
	private String languages;
	private String status;
	@SerializedName("Latitude")
	private String latitude;
	@SerializedName("Longitude")
	private String longitude;
	private String distance;
	@SerializedName("GeoMatchScore")
	private float geoMatchScore;
	@SerializedName("inactive")
	private boolean inactive;
	@SerializedName("col_displayoncontactus")
	private boolean displayOnContactUs;
	private boolean selected;
	private GeoCoordinates coordinates;

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getOneStopId() { return oneStopId != null ? oneStopId : id; }
	public void setOneStopId(String oneStopId) { this.oneStopId = oneStopId; }
	/** The offices reply names the office by its one-stop id, which is also its id. */
	public void setOnestopId(String onestopId) { this.id = onestopId; this.oneStopId = onestopId; }
	public String getName() { return officeName; }
	public void setOfficeName(String officeName) { this.officeName = officeName; }
	public String getDescription() { return office; }
	public void setOffice(String office) { this.office = office; }
	public String getAddressLine1() { return addressLine1; }
	public void setAddressLine1(String addressLine1) { this.addressLine1 = addressLine1; }
	public String getAddressLine2() { return addressLine2; }
	public void setAddressLine2(String addressLine2) { this.addressLine2 = addressLine2; }
	public String getAddressLine3() { return null; }
	public String getCity() { return city; }
	public void setCity(String city) { this.city = city; }
	public String getState() { return state; }
	public void setState(String state) { this.state = state; }
	public String getZip() { return zip; }
	public void setZip(String zip) { this.zip = zip; }
	public String getPhone() { return phone; }
	public void setPhone(String phone) { this.phone = phone; }
	public String getFax() { return fax; }
	public void setFax(String fax) { this.fax = fax; }
	public String getEmail() { return email; }
	public void setEmail(String email) { this.email = email; }
	public String getHours() { return hours; }
	public void setHours(String hours) { this.hours = hours; }
	public void setHoursOfOperation(String hours) { this.hours = hours; }
	public String getWebsite() { return website; }
	public void setWebsite(String website) { this.website = website; }
	public String getServices() { return services; }
	public void setServices(String services) { this.services = services; }
	public String getLanguages() { return languages; }
	public void setLanguages(String languages) { this.languages = languages; }
	public String getStatus() { return status; }
	public void setStatus(String status) { this.status = status; }
	public String getLatitude() { return latitude; }
	public void setLatitude(String latitude) { this.latitude = latitude; }
	public String getLongitude() { return longitude; }
	public void setLongitude(String longitude) { this.longitude = longitude; }
	public String getDistance() { return distance; }
	public void setDistance(String distance) { this.distance = distance; }
	public void setGeoMatchScore(float geoMatchScore) { this.geoMatchScore = geoMatchScore; }
	public void setInactive(boolean inactive) { this.inactive = inactive; }
	public void setDisplayOnContactUs(boolean displayOnContactUs) { this.displayOnContactUs = displayOnContactUs; }
	public boolean isSelected() { return selected; }
	public void setSelected(boolean selected) { this.selected = selected; }
	public GeoCoordinates getCoordinates() { return coordinates; }
	public void setCoordinates(GeoCoordinates coordinates) { this.coordinates = coordinates; }

	/** The latitude (true) or longitude (false) of the parsed coordinates; 0 when not known. */
	public double getCoordinate(boolean latitude) {
		return coordinates == null ? 0d : (latitude ? coordinates.getLat() : coordinates.getLng());
	}

	/** The address, the target of the directions link (the menu removes its line breaks). */
	public String getFirstLink() { return getDisplayText(false, true, false); }
	/** The phone number, the target of the call link. */
	public String getSecondLink() { return phone; }
	/** The e-mail address, the target of the mail link. */
	public String getThirdLink() { return email; }
	/** The office name shown on the menu card's tag. */
	public String getTagText() { return officeName; }

	/** An active office with an id. */
	public boolean isValid() {
		return !inactive && id != null && !"".equals(id.trim());
	}

	/** The main office: an active one that the contact page lists. */
	public boolean isTopLevel() {
		return displayOnContactUs && !inactive;
	}

	/** Name, address lines and phone, each on its own line, as asked for; blank parts are left out. */
	public String getDisplayText(boolean withName, boolean withAddress, boolean withPhone) {
		StringBuilder sb = new StringBuilder();
		if (withName) {
			append(sb, officeName);
		}
		if (withAddress) {
			append(sb, addressLine1);
			append(sb, addressLine2);
			String place = ((city != null ? city.trim() : "") + (state != null && !"".equals(state.trim()) ? ", " + state.trim() : "")
					+ (zip != null && !"".equals(zip.trim()) ? " " + zip.trim() : "")).trim();
			append(sb, place.startsWith(",") ? place.substring(1).trim() : place);
		}
		if (withPhone) {
			append(sb, phone);
		}
		return sb.toString();
	}

	private static void append(StringBuilder sb, String line) {
		if (line != null && !"".equals(line.trim())) {
			sb.append(sb.length() > 0 ? "\n" : "").append(line.trim());
		}
	}

	@Override
	public String toString() {
		return "ServiceCenter[id=" + id + ", name=" + officeName + ", city=" + city + ", state=" + state + ", distance=" + distance + "]";
	}
}
