package app.rennolin.items;

/** The submit button row of the review list. */
public class SubmitItem extends ListEntry {
    private boolean enabled;

    public SubmitItem(boolean enabled) {
        super("");
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
