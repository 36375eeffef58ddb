/*
 * Tracks paging, sorting and filter settings for a grid page. A new instance has size and page
 * number zero, null sort fields and filter, and ascending false. copy produces a separate instance
 * with the same values.
 */
package jobsearch.criteria;

/**
 * data for state in grid pages
 */
public class PageState {
    private String sortField, sortOrder;
    private int pageSize, pageNumber;
    private boolean ascending;
    private String filter = null;

    /**
     * default constructor
     */
    public PageState() {
        pageSize = 0;
        sortField = null;
        sortOrder = null;
        filter = null;
        ascending = false;
        pageNumber = 0;
    }

    /**
     * create copy of current page state data
     *
     * @return copy of data being tracked
     */
    public PageState copy() {
        // Copies field by field through the setters. The strings share references with this
        // instance, but strings are immutable, so setting a new value on the copy leaves this
        // instance unchanged.
        PageState data = new PageState();
        data.setPageSize(this.pageSize);
        data.setSortField(this.sortField);
        data.setAscending(this.ascending);
        data.setSortOrder(this.sortOrder);
        data.setFilter(this.filter);
        data.setPageNumber(this.pageNumber);
        return data;
    }

    public int getPageSize() {
        return pageSize;
    }

    public boolean isAscending() {
        return ascending;
    }

    public void setAscending(boolean ascending) {
        this.ascending = ascending;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setSortField(String sortField) {
        this.sortField = sortField;
    }

    public void setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
    }
}
