package app.eligibility;

import org.json.JSONObject;

import app.text.JsonFields;
import app.text.StringSanitizer;

/**
 * Address generally used for Mailing information
 */

public class MailingAddress implements Cloneable
{

    /**
     * Each part follows the same pattern: a displayed flag, a required flag and the value. The
     * string values start as empty strings rather than null, but the setters accept null, so
     * toJson writes a null as "" while toString prints the word null.
     */
    private boolean address1Displayed = false;
    private boolean address1Required = false;
    private String address1 = "";

    private boolean address2Displayed = false;
    private boolean address2Required = false;
    private String address2 = "";

    private boolean directionsDisplayed = false;
    private boolean directionsRequired = false;
    private String directions = "";

    private boolean zipDisplayed = false;
    private boolean zipRequired = false;
    private String zip = "";

    private boolean cityDisplayed = false;
    private boolean cityRequired = false;
    private String city = "";

    private boolean stateDisplayed = false;
    private boolean stateRequired = false;
    private String state = "";

    private boolean countyDisplayed = false;
    private boolean countyRequired = false;
    private String county = "";

    private boolean countryDisplayed = false;
    private boolean countryRequired = false;
    private String country = "";

    /**
     * Counts the copies made from this instance; copy and clone give the current value to the new
     * instance and then raise this one by one, so successive copies of one source are stamped 0,
     * 1, 2 and so on.
     */
    private int cloneCount = 0;

    /**
     * Builds an instance from the JSONObject stored under key in json, or returns null. All
     * twenty-four fields are read, three for each of the eight parts; a part whose keys are
     * missing keeps whatever JsonFields yields for them.
     */
    public static MailingAddress fromJson(final JSONObject json, final String key)
    {
        try
        {
            // A null json, or a key that is null, empty or only whitespace, skips parsing and ends
            // in the null return.
            if (json != null && (key != null && !"".equals(key.trim())))
            {
                // Only a JSONObject value is parsed; a string, array or number under the key gives
                // null just like an absent key.
                if (json.has(key) && json.get(key) != null && (json.get(key) instanceof JSONObject))
                {
                    final JSONObject jsonAddress = (JSONObject)json.get(key);

                    final MailingAddress mailingAddress = new MailingAddress();

                    // The key names here must match the ones toJson writes, or an address written
                    // by toJson would not be read back into the same fields.
                    mailingAddress.setAddress1Displayed(JsonFields.getBoolean(jsonAddress, "MailAddress1_IsDisplayed"));
                    mailingAddress.setAddress1Required(JsonFields.getBoolean(jsonAddress, "MailAddress1_IsRequired"));
                    mailingAddress.setAddress1(JsonFields.getString(jsonAddress, "MailAddress1"));
                    mailingAddress.setAddress2Displayed(JsonFields.getBoolean(jsonAddress, "MailAddress2_IsDisplayed"));
                    mailingAddress.setAddress2Required(JsonFields.getBoolean(jsonAddress, "MailAddress2_IsRequired"));
                    mailingAddress.setAddress2(JsonFields.getString(jsonAddress, "MailAddress2"));
                    mailingAddress.setDirectionsDisplayed(JsonFields.getBoolean(jsonAddress, "MailDirections_IsDisplayed"));
                    mailingAddress.setDirectionsRequired(JsonFields.getBoolean(jsonAddress, "MailDirections_IsRequired"));
                    mailingAddress.setDirections(JsonFields.getString(jsonAddress, "MailDirections"));
                    mailingAddress.setZipDisplayed(JsonFields.getBoolean(jsonAddress, "MailZip_IsDisplayed"));
                    mailingAddress.setZipRequired(JsonFields.getBoolean(jsonAddress, "MailZip_IsRequired"));
                    mailingAddress.setZip(JsonFields.getString(jsonAddress, "MailZip"));
                    mailingAddress.setCityDisplayed(JsonFields.getBoolean(jsonAddress, "MailCity_IsDisplayed"));
                    mailingAddress.setCityRequired(JsonFields.getBoolean(jsonAddress, "MailCity_IsRequired"));
                    mailingAddress.setCity(JsonFields.getString(jsonAddress, "MailCity"));
                    mailingAddress.setStateDisplayed(JsonFields.getBoolean(jsonAddress, "MailState_IsDisplayed"));
                    mailingAddress.setStateRequired(JsonFields.getBoolean(jsonAddress, "MailState_IsRequired"));
                    mailingAddress.setState(JsonFields.getString(jsonAddress, "MailState"));
                    mailingAddress.setCountyDisplayed(JsonFields.getBoolean(jsonAddress, "MailCounty_IsDisplayed"));
                    mailingAddress.setCountyRequired(JsonFields.getBoolean(jsonAddress, "MailCounty_IsRequired"));
                    mailingAddress.setCounty(JsonFields.getString(jsonAddress, "MailCounty"));
                    mailingAddress.setCountryDisplayed(JsonFields.getBoolean(jsonAddress, "MailCountry_IsDisplayed"));
                    mailingAddress.setCountryRequired(JsonFields.getBoolean(jsonAddress, "MailCountry_IsRequired"));
                    mailingAddress.setCountry(JsonFields.getString(jsonAddress, "MailCountry"));

                    return mailingAddress;
                }
            }
        }
        catch (final Exception e)
        {
            // Any exception during parsing is printed and swallowed; the partly filled instance is
            // dropped and the caller gets null, the same as for a missing key.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the stored zip as it is, with no trimming or format check; it may be null if a
     * setter or fromJson stored null.
     */
    public String getZip()
    {
        return zip;
    }

    public boolean isZipRequired()
    {
        return zipRequired;
    }

    /**
     * Like every setter in this class it stores the argument as given, with no trimming,
     * validation or null check; toJson and toString cope with null on their own terms.
     */
    public void setAddress1(String address1)
    {
        this.address1 = address1;
    }

    public void setAddress1Displayed(boolean address1Displayed)
    {
        this.address1Displayed = address1Displayed;
    }

    public void setAddress1Required(boolean address1Required)
    {
        this.address1Required = address1Required;
    }

    public void setAddress2(String address2)
    {
        this.address2 = address2;
    }

    public void setAddress2Displayed(boolean address2Displayed)
    {
        this.address2Displayed = address2Displayed;
    }

    public void setAddress2Required(boolean address2Required)
    {
        this.address2Required = address2Required;
    }

    public void setCity(String city)
    {
        this.city = city;
    }

    public void setCityDisplayed(boolean cityDisplayed)
    {
        this.cityDisplayed = cityDisplayed;
    }

    public void setCityRequired(boolean cityRequired)
    {
        this.cityRequired = cityRequired;
    }

    public void setCountry(String country)
    {
        this.country = country;
    }

    public void setCountryDisplayed(boolean countryDisplayed)
    {
        this.countryDisplayed = countryDisplayed;
    }

    public void setCountryRequired(boolean countryRequired)
    {
        this.countryRequired = countryRequired;
    }

    public void setCounty(String county)
    {
        this.county = county;
    }

    public void setCountyDisplayed(boolean countyDisplayed)
    {
        this.countyDisplayed = countyDisplayed;
    }

    public void setCountyRequired(boolean countyRequired)
    {
        this.countyRequired = countyRequired;
    }

    public void setDirections(String directions)
    {
        this.directions = directions;
    }

    public void setDirectionsDisplayed(boolean directionsDisplayed)
    {
        this.directionsDisplayed = directionsDisplayed;
    }

    public void setDirectionsRequired(boolean directionsRequired)
    {
        this.directionsRequired = directionsRequired;
    }

    public void setState(String state)
    {
        this.state = state;
    }

    public void setStateDisplayed(boolean stateDisplayed)
    {
        this.stateDisplayed = stateDisplayed;
    }

    public void setStateRequired(boolean stateRequired)
    {
        this.stateRequired = stateRequired;
    }

    public void setZip(String zip)
    {
        this.zip = zip;
    }

    public void setZipDisplayed(boolean zipDisplayed)
    {
        this.zipDisplayed = zipDisplayed;
    }

    public void setZipRequired(boolean zipRequired)
    {
        this.zipRequired = zipRequired;
    }

    /**
     * Builds a new instance field by field through the setters, in the same part order as
     * fromJson. Because every value is a String or a primitive, the copy changes independently of
     * its source.
     */
    public MailingAddress copy()
    {
        MailingAddress newMailingAddress = new MailingAddress();
        newMailingAddress.setAddress1(this.address1);
        newMailingAddress.setAddress1Displayed(this.address1Displayed);
        newMailingAddress.setAddress1Required(this.address1Required);
        newMailingAddress.setAddress2(this.address2);
        newMailingAddress.setAddress2Displayed(this.address2Displayed);
        newMailingAddress.setAddress2Required(this.address2Required);
        newMailingAddress.setDirections(this.directions);
        newMailingAddress.setDirectionsDisplayed(this.directionsDisplayed);
        newMailingAddress.setDirectionsRequired(this.directionsRequired);
        newMailingAddress.setZip(this.zip);
        newMailingAddress.setZipDisplayed(this.zipDisplayed);
        newMailingAddress.setZipRequired(this.zipRequired);
        newMailingAddress.setCity(this.city);
        newMailingAddress.setCityDisplayed(this.cityDisplayed);
        newMailingAddress.setCityRequired(this.cityRequired);
        newMailingAddress.setState(this.state);
        newMailingAddress.setStateDisplayed(this.stateDisplayed);
        newMailingAddress.setStateRequired(this.stateRequired);
        newMailingAddress.setCounty(this.county);
        newMailingAddress.setCountyDisplayed(this.countyDisplayed);
        newMailingAddress.setCountyRequired(this.countyRequired);
        newMailingAddress.setCountry(this.country);
        newMailingAddress.setCountryDisplayed(this.countryDisplayed);
        newMailingAddress.setCountryRequired(this.countryRequired);
        // Post-increment: the copy gets the source's current count, and then the source's counter
        // rises. A source at 0 gives a copy stamped 0 and is left at 1.
        newMailingAddress.setCloneCount(cloneCount++);
        return newMailingAddress;
    }

    public String getAddress1()
    {
        return address1;
    }

    /**
     * Called by copy and clone to stamp the new instance; it accepts any int.
     */
    public void setCloneCount(final int count)
    {
        this.cloneCount = count;
    }

    public boolean isAddress1Displayed()
    {
        return address1Displayed;
    }

    /**
     * Writes the JSON text by hand in the same part order and with the same keys that fromJson
     * reads. Each string value is passed through StringSanitizer.quoteJsonContent and wrapped in
     * quotes, with null written as an empty string. Booleans are appended bare, so the output
     * always has all twenty-four keys, whatever the field values are.
     */
    public String toJson()
    {
        final StringBuilder jsonBuilder = new StringBuilder();
        jsonBuilder.append("{");
        jsonBuilder.append("\"MailAddress1_IsDisplayed\":");
        jsonBuilder.append(this.address1Displayed);
        jsonBuilder.append(",");
        jsonBuilder.append("\"MailAddress1_IsRequired\":");
        jsonBuilder.append(this.address1Required);
        jsonBuilder.append(",");
        jsonBuilder.append("\"MailAddress1\":");
        jsonBuilder.append("\"");
        // The null check comes before quoteJsonContent so that a null field is written as an empty
        // JSON string rather than passed to the sanitizer.
        jsonBuilder.append(StringSanitizer.quoteJsonContent(this.address1 == null ? "" : this.address1));
        jsonBuilder.append("\"");
        jsonBuilder.append(",");
        jsonBuilder.append("\"MailAddress2_IsDisplayed\":");
        jsonBuilder.append(this.address2Displayed);
        jsonBuilder.append(",");
        jsonBuilder.append("\"MailAddress2_IsRequired\":");
        jsonBuilder.append(this.address2Required);
        jsonBuilder.append(",");
        jsonBuilder.append("\"MailAddress2\":");
        jsonBuilder.append("\"");
        jsonBuilder.append(StringSanitizer.quoteJsonContent(this.address2 == null ? "" : this.address2));
        jsonBuilder.append("\"");
        jsonBuilder.append(",");
        jsonBuilder.append("\"MailDirections_IsDisplayed\":");
        jsonBuilder.append(this.directionsDisplayed);
        jsonBuilder.append(",");
        jsonBuilder.append("\"MailDirections_IsRequired\":");
        jsonBuilder.append(this.directionsRequired);
        jsonBuilder.append(",");
        jsonBuilder.append("\"MailDirections\":");
        jsonBuilder.append("\"");
        jsonBuilder.append(StringSanitizer.quoteJsonContent(this.directions == null ? "" : this.directions));
        jsonBuilder.append("\"");
        jsonBuilder.append(",");
        jsonBuilder.append("\"MailZip_IsDisplayed\":");
        jsonBuilder.append(this.zipDisplayed);
        jsonBuilder.append(",");
        jsonBuilder.append("\"MailZip_IsRequired\":");
        jsonBuilder.append(this.zipRequired);
        jsonBuilder.append(",");
        jsonBuilder.append("\"MailZip\":");
        jsonBuilder.append("\"");
        jsonBuilder.append(StringSanitizer.quoteJsonContent(this.zip == null ? "" : this.zip));
        jsonBuilder.append("\"");
        jsonBuilder.append(",");
        jsonBuilder.append("\"MailCity_IsDisplayed\":");
        jsonBuilder.append(this.cityDisplayed);
        jsonBuilder.append(",");
        jsonBuilder.append("\"MailCity_IsRequired\":");
        jsonBuilder.append(this.cityRequired);
        jsonBuilder.append(",");
        jsonBuilder.append("\"MailCity\":");
        jsonBuilder.append("\"");
        jsonBuilder.append(StringSanitizer.quoteJsonContent(this.city == null ? "" : this.city));
        jsonBuilder.append("\"");
        jsonBuilder.append(",");
        jsonBuilder.append("\"MailState_IsDisplayed\":");
        jsonBuilder.append(this.stateDisplayed);
        jsonBuilder.append(",");
        jsonBuilder.append("\"MailState_IsRequired\":");
        jsonBuilder.append(this.stateRequired);
        jsonBuilder.append(",");
        jsonBuilder.append("\"MailState\":");
        jsonBuilder.append("\"");
        jsonBuilder.append(StringSanitizer.quoteJsonContent(this.state == null ? "" : this.state));
        jsonBuilder.append("\"");
        jsonBuilder.append(",");
        jsonBuilder.append("\"MailCounty_IsDisplayed\":");
        jsonBuilder.append(this.countyDisplayed);
        jsonBuilder.append(",");
        jsonBuilder.append("\"MailCounty_IsRequired\":");
        jsonBuilder.append(this.countyRequired);
        jsonBuilder.append(",");
        jsonBuilder.append("\"MailCounty\":");
        jsonBuilder.append("\"");
        jsonBuilder.append(StringSanitizer.quoteJsonContent(this.county == null ? "" : this.county));
        jsonBuilder.append("\"");
        jsonBuilder.append(",");
        jsonBuilder.append("\"MailCountry_IsDisplayed\":");
        jsonBuilder.append(this.countryDisplayed);
        jsonBuilder.append(",");
        jsonBuilder.append("\"MailCountry_IsRequired\":");
        jsonBuilder.append(this.countryRequired);
        jsonBuilder.append(",");
        jsonBuilder.append("\"MailCountry\":");
        jsonBuilder.append("\"");
        jsonBuilder.append(StringSanitizer.quoteJsonContent(this.country == null ? "" : this.country));
        jsonBuilder.append("\"");
        jsonBuilder.append("}");
        return jsonBuilder.toString();
    }

    /**
     * super.clone() copies every field of this instance, and the result is then stamped with
     * cloneCount the same way copy does. If the result is not a MailingAddress, or Object.clone
     * throws, the exception is printed and copy() builds the result instead, so the caller always
     * gets an instance back.
     */
    public Object clone()
    {
        try
        {
            final Object result = super.clone();

            if (result instanceof MailingAddress)
            {
                ((MailingAddress)result).setCloneCount(cloneCount++);
                return result;
            }
            else
            {
                return copy();
            }

        }
        catch (final Exception e)
        {
            e.printStackTrace();
            return copy();
        }
    }

    public boolean isAddress1Required()
    {
        return address1Required;
    }

    public String getAddress2()
    {
        return address2;
    }

    public boolean isAddress2Displayed()
    {
        return address2Displayed;
    }

    public boolean isAddress2Required()
    {
        return address2Required;
    }

    public String getCity()
    {
        return city;
    }

    public boolean isCityDisplayed()
    {
        return cityDisplayed;
    }

    public boolean isCityRequired()
    {
        return cityRequired;
    }

    public String getCountry()
    {
        return country;
    }

    public boolean isCountryDisplayed()
    {
        return countryDisplayed;
    }

    public boolean isCountryRequired()
    {
        return countryRequired;
    }

    public String getCounty()
    {
        return county;
    }

    public boolean isCountyDisplayed()
    {
        return countyDisplayed;
    }

    public boolean isCountyRequired()
    {
        return countyRequired;
    }

    public String getDirections()
    {
        return directions;
    }

    public boolean isDirectionsDisplayed()
    {
        return directionsDisplayed;
    }

    public boolean isDirectionsRequired()
    {
        return directionsRequired;
    }

    public String getState()
    {
        return state;
    }

    public boolean isStateDisplayed()
    {
        return stateDisplayed;
    }

    public boolean isStateRequired()
    {
        return stateRequired;
    }

    /**
     * Uses its own labels (a b prefix for flags and str for values) rather than the JSON keys.
     * Values print unquoted and unmasked, so a comma inside an address line looks like a field
     * separator in this output, and a null value prints as the word null.
     */
    public String toString()
    {
        final StringBuilder sb = new StringBuilder();
        sb.append(this.getClass().getName());

        sb.append("[");
        sb.append("bMailAddress1IsDisplayed=");
        sb.append(address1Displayed);

        sb.append(",");
        sb.append("bMailAddress1IsRequired=");
        sb.append(address1Required);

        sb.append(",");
        sb.append("strMailAddress1=");
        sb.append(address1);

        sb.append(",");
        sb.append("bMailAddress2IsDisplayed=");
        sb.append(address2Displayed);

        sb.append(",");
        sb.append("bMailAddress2IsRequired=");
        sb.append(address2Required);

        sb.append(",");
        sb.append("strMailAddress2=");
        sb.append(address2);

        sb.append(",");
        sb.append("bMailDirectionsIsDisplayed=");
        sb.append(directionsDisplayed);

        sb.append(",");
        sb.append("bMailDirectionsIsRequired=");
        sb.append(directionsRequired);

        sb.append(",");
        sb.append("strMailDirections=");
        sb.append(directions);

        sb.append(",");
        sb.append("bMailZipIsDisplayed=");
        sb.append(zipDisplayed);

        sb.append(",");
        sb.append("bMailZipIsRequired=");
        sb.append(zipRequired);

        sb.append(",");
        sb.append("strMailZip=");
        sb.append(zip);

        sb.append(",");
        sb.append("bMailCityIsDisplayed=");
        sb.append(cityDisplayed);

        sb.append(",");
        sb.append("bMailCityIsRequired=");
        sb.append(cityRequired);

        sb.append(",");
        sb.append("strMailCity=");
        sb.append(city);

        sb.append(",");
        sb.append("bMailStateIsDisplayed=");
        sb.append(stateDisplayed);

        sb.append(",");
        sb.append("bMailStateIsRequired=");
        sb.append(stateRequired);

        sb.append(",");
        sb.append("strMailState=");
        sb.append(state);

        sb.append(",");
        sb.append("bMailCountyIsDisplayed=");
        sb.append(countyDisplayed);

        sb.append(",");
        sb.append("bMailCountyIsRequired=");
        sb.append(countyRequired);

        sb.append(",");
        sb.append("strMailCounty=");
        sb.append(county);

        sb.append(",");
        sb.append("bMailCountryIsDisplayed=");
        sb.append(countryDisplayed);

        sb.append(",");
        sb.append("bMailCountryIsRequired=");
        sb.append(countryRequired);

        sb.append(",");
        sb.append("strMailCountry=");
        sb.append(country);

        sb.append("]");
        return sb.toString();
    }

    // Names QuickRegUtils, RegistrationSession and RegistrationForm use for the members above.
    public boolean isZipDisplayed() { return zipDisplayed; }
}
