package app.profile;

/**
 * Told by the quick registration FormAdapter when a row of the form changes.
 */
public interface ActionListener {
    void onFormChanged();
}
