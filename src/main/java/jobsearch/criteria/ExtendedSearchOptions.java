/*
 * Adds a keyword and location pair to the base search options, and reports when both are blank so
 * a caller can treat the row as clearing its selection.
 */
package jobsearch.criteria;

public class ExtendedSearchOptions extends SearchOptions {
    private String keywords, location;

    public ExtendedSearchOptions() {
        this("", "", false, 0);
    }

    public ExtendedSearchOptions(final String keywords, final String location, final boolean enabled, final int offset) {
        // Only enabled and offset come from the caller. The city becomes empty, the zip null and
        // the cap zero.
        setCityName("");
        setZipCode(null);
        setMaxResults(0);
        setEnabled(enabled);
        setOffset(offset);
        this.keywords = keywords;
        this.location = location;

    }

    public String getLocation() {
        return location;
    }

    public String getKeywords() {
        return keywords;
    }

    /**
     * A row with neither keywords nor location clears the current selection.
     */
    public boolean isClearSelection() {
        return (keywords == null || "".equals(keywords.trim())) && (location == null || "".equals(location.trim()));
    }
}
