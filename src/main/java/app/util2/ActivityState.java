/*
 * Maps an integer process-state code, kept in one mutable field, to a readable name and a terminal
 * flag, and toString joins the raw code and that name for logging.
 */
package app.util2;

public class ActivityState {
    private int processState;

    public ActivityState(int processState) {
        this.processState = processState;
    }

    /**
     * Codes 1 through 11 each map to a fixed name, and any other value, including 0 or a negative,
     * gives "INDETERMINATE". For example, 6 returns "POST RESUME" with a space, unlike
     * "POST_CREATE" for 2.
     */
    public String getStateName() {
        switch (this.processState) {
            case 1:
                return "CREATE";
            case 2:
                return "POST_CREATE";
            case 3:
                return "START";
            case 4:
                return "RESTART";
            case 5:
                return "RESUME";
            case 6:
                return "POST RESUME";
            case 7:
                return "RUNNING";
            case 8:
                return "PAUSE";
            case 9:
                return "STOP";
            case 10:
                return "FINISH";
            case 11:
                return "SAVE";
            default:
                return "INDETERMINATE";
        }
    }

    /**
     * True only for 9 (STOP), 10 (FINISH) and 11 (SAVE), and false for every other code, including
     * ones with no name.
     */
    public boolean isTerminalState() {
        int state = this.processState;
        return state == 9 || state == 11 || state == 10;
    }

    public void setProcessState(int processState) {
        this.processState = processState;
    }

    /**
     * For example, state 3 yields the runtime class name followed by
     * "[processState=3,STATE_NAME=START]".
     */
    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(getClass().getName());
        stringBuilder.append("[processState=");
        stringBuilder.append(this.processState);
        stringBuilder.append(",STATE_NAME=");
        stringBuilder.append(getStateName());
        stringBuilder.append("]");
        return stringBuilder.toString();
    }
}
