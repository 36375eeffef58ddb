package jobsearch.criteria;

/**
 * Filter entry with a label and match count. The value and exact flag are set separately after
 * construction.
 */
public class SearchFilter {
    private String label, value;
    private boolean exact;
    private int kind;
    private int count;

    /**
     * constructor for filter with default criteria
     */
    public SearchFilter() {
        // Defaults are type 0, empty label and count 0.
        this(0, "", 0);
    }

    /**
     * constructor for a search filter
     *
     * @param nType  - filter type
     * @param sLabel - filter text label
     * @param nCount - matching items with chosen filter
     */
    public SearchFilter(final int nType, final String sLabel, final int nCount) {
        this.kind = nType;
        this.label = sLabel;
        this.count = nCount;
        // Value starts null and exact starts false for every constructor.
        value = null;
        exact = false;
    }

    /**
     * @return number of matching items for filter
     */
    public int getCount() {
        return count;
    }

    /**
     * @return value field for filter field
     */
    public String getValue() {
        return value;
    }

    /**
     * @return text of filter search
     */
    public String getLabel() {
        return label;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setExact(boolean exact) {
        this.exact = exact;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
