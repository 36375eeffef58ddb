/*
 * Holds a form's country and work-authorization answers, each with a displayed flag and a required
 * flag, and moves them between JSON and this model. fromJson builds an instance from a named child
 * object, and toJson writes the same six keys back as text. copy and clone make duplicates, and
 * each duplicate takes the source's running copyCount. The Yes/No/none-selected options list is
 * built by the constructor and is never written to or read from JSON.
 */
package app.eligibility;

import java.util.ArrayList;

import org.json.JSONObject;

import app.text.JsonFields;
import app.ui6.OptionItem;

/**
 * Country and work authorization fields, JSON object:
 * 
 * { "Country_IsDisplayed" : false, "Country_IsRequired" : false,
 * "Country" : null, "AuthorizedToWork_IsDisplayed" : false,
 * "AuthorizedToWork_IsRequired" : false, "AuthorizedToWork" : null }
 */
public class CountryWorkAuth implements Cloneable {

	/**
	 * Flags start false and values start null until fromJson, copy or a setter fills them.
	 */
	private boolean countryDisplayed = false, countryRequired = false;
	private String country = null;
	private boolean authorizedToWorkDisplayed = false, authorizedToWorkRequired = false;
	private String authorizedToWork = null;
	/**
	 * Running count of duplicates taken from this instance: copy and clone give the duplicate the
	 * current value and then increment this one, so a first copy gets 0 and the source moves to 1.
	 */
	private int copyCount = 0;
	/**
	 * Raw list of OptionItem entries; getOptions returns this same list, so any change a caller
	 * makes shows up in this instance.
	 */
	private ArrayList options = new ArrayList(); // YN options

	/**
	 * Each constructed instance gets its own three entries, with the string ids "1", "0" and "-1"
	 * in that order.
	 */
	public CountryWorkAuth() {
		options.add(new OptionItem(false, "1", "Yes", "Yes"));
		options.add(new OptionItem(false, "0", "No", "No"));
		options.add(new OptionItem(false, "-1", "None selected", "No selection made"));
	}
	
	/**
	 * Returns null when the source or key is null or blank, when the key is absent or its value is
	 * not a JSON object, or when any read throws; in the last case the stack trace is printed
	 * first.
	 */
	public static CountryWorkAuth fromJson(JSONObject o, String key) {
		if (o == null || key == null || "".equals(key.trim()))
			return null;
		try {
			if (!o.has(key) || o.get(key) == null || !(o.get(key) instanceof JSONObject))
				return null;
			JSONObject obj = (JSONObject) o.get(key);
			CountryWorkAuth r = new CountryWorkAuth();
			r.setCountryDisplayed(JsonFields.getBoolean(obj, "Country_IsDisplayed"));
			r.setCountryRequired(JsonFields.getBoolean(obj, "Country_IsRequired"));
			r.setCountry(JsonFields.getString(obj, "Country"));
			r.setAuthorizedToWorkDisplayed(JsonFields.getBoolean(obj, "AuthorizedToWork_IsDisplayed"));
			r.setAuthorizedToWorkRequired(JsonFields.getBoolean(obj, "AuthorizedToWork_IsRequired"));
			r.setAuthorizedToWork(JsonFields.getString(obj, "AuthorizedToWork"));

			return r;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	
	public CountryWorkAuth copy() {
		CountryWorkAuth o = new CountryWorkAuth();
		
		o.setCountryDisplayed(countryDisplayed);
		o.setCountryRequired(countryRequired);
		o.setCountry(country);
		o.setAuthorizedToWorkDisplayed(authorizedToWorkDisplayed);
		o.setAuthorizedToWorkRequired(authorizedToWorkRequired);
		o.setAuthorizedToWork(authorizedToWork);
		// Post-increment: the copy receives the count as it was before this call, and this
		// instance's count goes up by one.
		o.setCopyCount(copyCount++);
		
		return o;
	}
	
	public ArrayList getOptions() {
		return options;
	}
	
	public String getAuthorizedToWork() {
		return authorizedToWork;
	}

	@Override
	public Object clone() {
		try {
			// Object.clone copies fields shallowly, so the clone shares the options list with this
			// instance, whereas copy builds a fresh list through the constructor.
			Object o = super.clone();
			if (o instanceof CountryWorkAuth) {
				CountryWorkAuth c = (CountryWorkAuth) o;
				// Counts the same way copy does: the clone gets the old value, and this instance
				// keeps the incremented one.
				c.setCopyCount(copyCount++);
				return c; 
			} else {
				return copy();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached only after an exception, so a failed clone still returns a duplicate built by
		// copy.
		return copy();
	}

	public boolean isAuthorizedToWorkDisplayed() {
		return authorizedToWorkDisplayed;
	}

	public boolean isAuthorizedToWorkRequired() {
		return authorizedToWorkRequired;
	}

	public String getCountry() {
		return country;
	}

	public boolean isCountryDisplayed() {
		return countryDisplayed;
	}

	public boolean isCountryRequired() {
		return countryRequired;
	}
	
	public void setAuthorizedToWork(String authorizedToWork) {
		this.authorizedToWork = authorizedToWork;
	}
	
	public void setAuthorizedToWorkDisplayed(boolean authorizedToWorkDisplayed) {
		this.authorizedToWorkDisplayed = authorizedToWorkDisplayed;
	}

	public void setAuthorizedToWorkRequired(boolean authorizedToWorkRequired) {
		this.authorizedToWorkRequired = authorizedToWorkRequired;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public void setCountryDisplayed(boolean countryDisplayed) {
		this.countryDisplayed = countryDisplayed;
	}

	public void setCountryRequired(boolean countryRequired) {
		this.countryRequired = countryRequired;
	}

	public void setCopyCount(int copyCount) {
		this.copyCount = copyCount;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		
		sb.append(getClass().getName());
		sb.append("[");
		
		sb.append("bCountryIsDisplayed=").append(countryDisplayed);
		sb.append(",bCountryIsRequired=").append(countryRequired);
		sb.append(",strCountry=").append(country);
		
		sb.append(",bAuthorizedToWorkIsDisplayed=").append(authorizedToWorkDisplayed);
		sb.append(",bAuthorizedToWorkIsRequired=").append(authorizedToWorkRequired);
		sb.append(",strAuthorizedToWork=").append(authorizedToWork);
		
		// Appends the size of the options list, or an empty string when the list is null.
		sb.append(",strAuthorizedToWork=").append(options != null ? options.size() : "");
		
		sb.append("]");
		
		return sb.toString();
	}
	
	public String toJson() {
		StringBuilder sb = new StringBuilder();
		
		/*
		{"Country_IsDisplayed":false,"Country_IsRequired":false,"Country":"",
		"AuthorizedToWork_IsDisplayed":false,"AuthorizedToWork_IsRequired":false,"AuthorizedToWork":""}
		*/
		
		sb.append("{");
		sb.append("\"Country_IsDisplayed\":").append(countryDisplayed);
		sb.append(",\"Country_IsRequired\":").append(countryRequired);
		// A null country becomes an empty quoted string, so this key never holds JSON null in the
		// output; the work-authorization value below follows the same rule.
		sb.append(",\"Country\":\"").append(country == null ? "" : country).append("\"");
		sb.append(",\"AuthorizedToWork_IsDisplayed\":").append(authorizedToWorkDisplayed);
		sb.append(",\"AuthorizedToWork_IsRequired\":").append(authorizedToWorkRequired);
		sb.append(",\"AuthorizedToWork\":\"").append(authorizedToWork != null ? authorizedToWork : "").append("\"");
		sb.append("}");
		
		return sb.toString();
	}


}
