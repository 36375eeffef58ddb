/*
 * Holds an offset, an enabled flag, a result cap and an optional city and zip code for a search.
 * The no-argument constructor sets enabled to true, the offset and cap to zero, and the city and
 * zip to null. ExtendedSearchOptions relies on it implicitly, then overrides each value through
 * the setters.
 */
package jobsearch.criteria;

public class SearchOptions {
    private int offset;
    private boolean enabled;
    private String zipCode;
    private String cityName;
    private int maxResults;

    public SearchOptions() {
        this(0, true, 0, null, null);
    }

    /**
     * Values are stored unchecked, so a negative offset or cap is kept as given.
     */
    public SearchOptions(final int offset, final boolean enabled, final int maxResults, final String cityName, final String zipCode) {
        this.cityName = cityName;
        this.zipCode = zipCode;
        this.maxResults = maxResults;
        this.offset = offset;
        this.enabled = enabled;
    }

    public int getOffset() {
        return offset;
    }

    public String getZipCode() {
        return zipCode;
    }

    public String getCityName() {
        return cityName;
    }

    public int getMaxResults() {
        return maxResults;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setZipCode(final String zipCode) {
        this.zipCode = zipCode;
    }

    public void setCityName(final String cityName) {
        this.cityName = cityName;
    }

    public void setMaxResults(int maxResults) {
        this.maxResults = maxResults;
    }
}
