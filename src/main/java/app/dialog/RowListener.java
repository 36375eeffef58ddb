package app.dialog;

/**
 * Receives the taps on the rows of a picker list (DetailListAdapter): a row picked, a row marked
 * on (1) or off, and the select-all row toggled ("true" / "false").
 */
public interface RowListener {
    void setSelection(Object input);

    void updateSelection(int taskState, Object input);

    void onResetToggled(String taskIn);
}
