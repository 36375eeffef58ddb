package app.jobs;

import java.io.Serializable;

/**
 * The number of new jobs found for a saved search, under the search's key.
 */
public class JobCount implements Serializable {

    private static final long serialVersionUID = 1500L;

    private String key = "";
    private int count = 0;

    public JobCount() {
    }

    public JobCount(String key, int count) {
        this.key = key;
        this.count = count;
    }

    public String getKey() {
        return key;
    }

    public int getCount() {
        return count;
    }
}
