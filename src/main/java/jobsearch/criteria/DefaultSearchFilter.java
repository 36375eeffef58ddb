package jobsearch.criteria;

public class DefaultSearchFilter extends SearchFilter {
    /**
     * constructor for default search filter
     *
     * @param label - label
     * @param value - content
     */
    public DefaultSearchFilter(final String label, final String value) {
        // The implicit super() runs first, leaving type 0 and count 0. Only the label and value
        // come from the arguments.
        this.setExact(false);
        this.setLabel(label);
        this.setValue(value);
    }
}
