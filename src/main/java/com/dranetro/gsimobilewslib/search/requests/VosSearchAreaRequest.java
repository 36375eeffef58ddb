package com.dranetro.gsimobilewslib.search.requests;

import com.dranetro.gsimobilewslib.services.requests.VosUserConnectionRequest;

import java.util.Locale;

/**
 * The VosSearchAreaRequest is the basic search bean extends the
 * VosUserConnectionRequest search bean that represents all search requests. It
 * is used as a basic means of transferring search values and setting the search
 * area in a usable format.
 */
public class VosSearchAreaRequest extends VosUserConnectionRequest {

	/**
	 * Changing this value breaks deserialization of instances serialized with the current one.
	 */
	private static final long serialVersionUID = 14534804L;

	/**
	 * Used when the stored radius is zero or negative, and also the lower bound that
	 * getRadiusRange applies.
	 */
	public static final int DEFAULT_RADIUS = 5;
	public static final int MAX_RADIUS = 50;

	protected String city = null;
	protected String county = null;
	protected int radius = DEFAULT_RADIUS;
	/**
	 * Search area codes: 1 state only, 2 city and state, 3 zip, 4 county and state. A new request
	 * starts as state only.
	 */
	protected int searchArea = 1;
	protected String state = null;
	protected String zip = null;

	/**
	 * While false, a state-only area is never accepted, so a zip, city or county is required as
	 * well.
	 */
	protected boolean allowStateSearches = false;

	/**
	 * Ensures that city, county, state and zip are not blank and sets the search
	 * area.
	 * 
	 * @return whether one of the input strings is valid and the search area was
	 *         successfully set
	 */
	public boolean checkSearchArea() {
		// Zip takes priority over every other field and, unlike in confirmSearchArea, needs no
		// state here.
		if (zip != null && // zip filled up (preferred)
				!"".equals(zip.trim())) {
			searchArea = 3; // zip
			return true;
		} else if (city != null && // city and state filled up (2nd)
				!"".equals(city.trim()) && state != null
				&& !"".equals(state.trim())) {
			// A city entry naming a county or parish becomes a county and state search only when
			// the county field is filled too. US lowercasing keeps the match from depending on the
			// device locale.
			if (city.toLowerCase(Locale.US).contains("county")
					|| city.toLowerCase(Locale.US).contains("parish")) { // city
																			// entry
																			// with
																			// "county"
																			// input
				if (county != null && // need to input county to search on
						!"".equals(county.trim())) {
					searchArea = 4; // county and state
				} else { // default to city, state
					searchArea = 2; // city and state
				}
			} else { // just the city, state fields
				searchArea = 2; // city and state
			}
			return true;
		} else if (county != null && // county and state filled up (3rd)
				!"".equals(county.trim()) && state != null
				&& !"".equals(state.trim())) {
			searchArea = 4; // county and state
			return true;
		} else { // just state filled up (4th)
			// Set even when the state is blank. The return value, not the area, tells the caller
			// whether the search may go ahead.
			searchArea = 1; // state only
		}
		return allowStateSearches && state != null && !"".equals(state.trim());
	}

	/**
	 * Performs simple checks and corrections to the search area input values.
	 */
	public void confirmInput() {
		// verify radius
		if (this.radius <= 0) {
			// Zero or negative falls back to 5 and anything above 50 becomes 50. Values 1 to 4 are
			// kept, so 3 stays 3.
			this.radius = DEFAULT_RADIUS;
		} else if (this.radius > MAX_RADIUS) {
			this.radius = MAX_RADIUS;
		}
		// verify city
		if (this.city != null && !"".equals(this.city.trim())) {
			// These known city names are replaced whole and skip the accent stripping below.
			if (this.city.equalsIgnoreCase("San Petersburgo")) {
				this.city = "St Petersburg";
			} else if (this.city.equalsIgnoreCase("Nueva Orleans")) {
				this.city = "New Orleans";
			} else if (this.city.equalsIgnoreCase("Los \u00c1ngeles")) {
				this.city = "Los Angeles";
			} else if (this.city.equalsIgnoreCase("Monterrey")) {
				this.city = "Monterey";
			} else if (this.city != null && this.city.length() > 0
					&& !"".equals(this.city.trim())) {
				// Only Á, á, é, í and ó become plain letters, so "Bogotá" becomes "Bogota". Other
				// accented characters such as ñ or ú are left as they are.
				StringBuilder sb = new StringBuilder();
				char[] cityChars = this.city.toCharArray();
				for (char c : cityChars) {
					switch (c) {
					case '\u00C1':
						c = 'A';
						break;
					case '\u00E1':
						c = 'a';
						break;
					case '\u00E9':
						c = 'e';
						break;
					case '\u00ED':
						c = 'i';
						break;
					case '\u00F3':
						c = 'o';
						break;
					default:
						break;
					}
					sb.append(c);
				}
				this.city = sb.toString();
			}
		}
	}

	/**
	 * Sets the search area as determined below:<br>
	 * 1 = state only;<br>
	 * 2 = city and state;<br>
	 * 3 = zip code;<br>
	 * 4 = county and state.
	 */
	public boolean confirmSearchArea() {
		// state only search with state filled up
		if (allowStateSearches && searchArea == 1 && this.state != null
				&& !"".equals(this.state.trim())) {
			return true;
		}
		// If the fields for the current area are filled, that area is kept. Otherwise one is
		// picked in zip, city, county, state order. Every path needs a state, so a zip alone fails
		// here, unlike in checkSearchArea.
		if (searchArea == 3 && this.state != null && !"".equals(this.state.trim()) && this.zip != null && !"".equals(this.zip.trim())) {
			return true;
		} else if (searchArea == 2 && this.state != null && !"".equals(this.state.trim()) && this.city != null && !"".equals(this.city.trim())) {
			// Area 2 with a county or parish in the city becomes 4 when a county is filled and
			// otherwise stays 2. Returns true either way.
			if (this.city.toLowerCase(Locale.US).contains("county")
					|| this.city.toLowerCase(Locale.US).contains("parish")) { // city
																				// entry
																				// with
																				// "county"
																				// input
				if (this.county != null && // need to input county to search on
						!"".equals(this.county.trim())) {
					searchArea = 4; // county and state
				}
			}
			return true;
		} else if (searchArea == 4 && this.state != null && !"".equals(this.state.trim()) && this.county != null && !"".equals(this.county.trim())) {
			return true;
		} else if (this.zip != null && // zip filled up (preferred)
				!"".equals(this.zip.trim()) && this.state != null && !"".equals(this.state.trim())) {
			this.searchArea = 3; // zip
			return true;
		} else if (this.city != null && // city and state filled up (2nd)
				!"".equals(this.city.trim()) && this.state != null
				&& !"".equals(this.state.trim())) {
			if (this.city.toLowerCase(Locale.US).contains("county")
					|| this.city.toLowerCase(Locale.US).contains("parish")) { // city
																				// entry
																				// with
																				// "county"
																				// input
				if (this.county != null && // need to input county to search on
						!"".equals(this.county.trim())) {
					this.searchArea = 4; // county and state
				} else { // default to city, state
					this.searchArea = 2; // city and state
				}
			} else { // just the city, state fields
				this.searchArea = 2; // city and state
			}
			return true;
		} else if (this.county != null && // county and state filled up (3rd)
				!"".equals(this.county.trim()) && this.state != null
				&& !"".equals(this.state.trim())) {
			this.searchArea = 4; // county and state
			return true;
		} else if (this.state != null && !"".equals(this.state.trim())) { // just state filled up
			// A state alone sets area 1 but succeeds only when state searches are allowed.
			this.searchArea = 1; // state only
			return this.allowStateSearches;
		}
		// Reached only with a blank state. The search area is left unchanged.
		return false;
	}

	public boolean getAllowStateSearches() {
		return allowStateSearches;
	}

	public String getCity() {
		return city;
	}

	public String getCounty() {
		return county;
	}

	public int getRadius() {
		return radius;
	}

	/**
	 * @return The radius within the default bounds
	 */
	public int getRadiusRange() {
		// Clamps to 5..50 without changing the field. For example, 3 returns 5 and 80 returns 50,
		// while confirmInput would keep 3.
		if (this.radius > MAX_RADIUS) {
			return MAX_RADIUS;
		} else if (this.radius < DEFAULT_RADIUS) {
			return DEFAULT_RADIUS;
		} else {
			return this.radius;
		}
	}

	public int getSearchArea() {
		return searchArea;
	}

	/**
	 * Gets the search where details.
	 * 
	 * @return the search where details
	 */
	public String getSearchLocationDetails() {
		// Joins the trimmed parts with a comma, or falls back to whichever single part is present.
		// A zip search puts the state first, e.g. "FL,33701", while city and county put it last.
		// Returns "" when the fields are blank or the code is unknown.
		switch (searchArea) {
		case 3: // zip
			if (state != null && !"".equals(state.trim()) && zip != null
					&& !"".equals(zip.trim())) {
				return state.trim() + "," + zip.trim();
			}
			if (zip != null && !"".equals(zip.trim())) {
				return zip.trim();
			}
			if (state != null && !"".equals(state.trim())) {
				return state.trim();
			}
			break;
		case 2: // city and state
			if (city != null && !"".equals(city.trim()) && state != null
					&& !"".equals(state.trim())) {
				return city.trim() + "," + state.trim();
			}
			if (city != null && !"".equals(city.trim())) {
				return city.trim();
			}			
			if (state != null && !"".equals(state.trim())) {
				return state.trim();
			}			
			break;
		case 4: // county and state
			if (county != null && !"".equals(county.trim()) && state != null
					&& !"".equals(state.trim())) {
				return county.trim() + "," + state.trim();
			}
			if (county != null && !"".equals(county.trim())) {
				return county.trim();
			}			
			if (state != null && !"".equals(state.trim())) {
				return state.trim();
			}			
			break;
		case 1: // state only
			if (state != null && !"".equals(state.trim())) {
				return state.trim();
			}
			break;
		default:
			break;
		}
		return "";
	}

	public String getState() {
		return state;
	}

	public String getZip() {
		return zip;
	}

	/**
	 * Checks whether the parameter search area is invalid.
	 * 
	 * @param searchArea
	 *            the search area
	 * @return whether the search area specification is invalid
	 */
	public boolean isSearchAreaSelectionInvalid(int searchArea) {
		// Each case is the exact negation of the matching case in isSearchAreaSelectionValid, so
		// the two must change together.
		switch (searchArea) {
		case 1: // state
			return (!this.allowStateSearches || this.state == null
					|| "".equals(this.state.trim()));
		case 2: // city, state
			return (this.state == null || "".equals(this.state.trim()))
					|| (this.city == null || "".equals(this.city.trim()));
		case 3: // zip
			return (this.state == null || "".equals(this.state.trim()))
					|| (this.zip == null || "".equals(this.zip.trim()));
		case 4: // county
			return (this.state == null || "".equals(this.state.trim()))
					|| (this.county == null || "".equals(this.county.trim()));
		// Any other code requires all four of city, county, state and zip.
		default: // check for zip, city, county and state
			return (this.city == null || "".equals(this.city.trim()))
					|| (this.county == null || "".equals(this.county.trim()))
					|| (this.state == null || "".equals(this.state.trim()))
					|| (this.zip == null || "".equals(this.zip.trim()));
		}
	}

	/**
	 * Checks whether the parameter search area is valid.
	 * 
	 * @param searchArea
	 *            the search area
	 * @return whether the search area specification is valid
	 */
	public boolean isSearchAreaSelectionValid(int searchArea) {
		switch (searchArea) {
		case 1: // state
			return (this.allowStateSearches && this.state != null && !"".equals(this.state.trim()));
		case 2: // city, state
			return (this.state != null && !"".equals(this.state.trim())) && (this.city != null && !"".equals(this.city.trim()));
		case 3: // zip
			return (this.state != null && !"".equals(this.state.trim())) && (this.zip != null && !"".equals(this.zip.trim()));
		case 4: // county
			return (this.state != null && !"".equals(this.state.trim())) && (this.county != null && !"".equals(this.county.trim()));
		default: // check for zip, city, county and state
			return !((this.city == null || "".equals(this.city.trim()))
					|| (this.county == null || "".equals(this.county.trim()))
					|| (this.state == null || "".equals(this.state.trim()))
					|| (this.zip == null || "".equals(this.zip.trim())));
		}
	}

	/**
	 * Checks whether the set search area is valid.
	 * 
	 * @return whether the search area specification is valid
	 */
	public boolean isSearchAreaValid() {
		// Only checks the stored area. Unlike checkSearchArea and confirmSearchArea, it never
		// picks or changes one.
		return isSearchAreaSelectionValid(searchArea);
	}

	public void setAllowStateSearches(boolean allowStateSearches) {
		this.allowStateSearches = allowStateSearches;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setCounty(String county) {
		this.county = county;
	}

	public void setRadius(int radius) {
		this.radius = radius;
	}

	public void setSearchArea(int searchArea) {
		this.searchArea = searchArea;
	}

	public void setState(String state) {
		this.state = state;
	}
	
	public void setZip(String zip) {
		this.zip = zip;
	}

	@Override
	public String toString() {
		// Lists the inherited connection fields and then the location fields. searchArea and
		// allowStateSearches are not included.
		StringBuilder builder = new StringBuilder();
		builder.append(getClass().getName());
		builder.append("[");
		builder.append("BaseHttpRequest=");
		builder.append(baseHttpRequest);
		builder.append(", strAppName=");
		builder.append(appName);
		builder.append(", strDebugData=");
		builder.append(debugData);
		builder.append(", strSid=");
		builder.append(sid);
		builder.append(", strSiteCode=");
		builder.append(siteCode);
		builder.append(", userCoordinates=");
		builder.append(userLatLng);
		builder.append(", requestSource=");
		builder.append(requestSource);
		builder.append(", bRegisteredUser=");
		builder.append(registeredUser);
		builder.append(", city=");
		builder.append(city);
		builder.append(", county=");
		builder.append(county);
		builder.append(", state=");
		builder.append(state);
		builder.append(", zip=");
		builder.append(zip);
		builder.append(", radius=");
		builder.append(radius);
		builder.append("]");
		return builder.toString();
	}
}
