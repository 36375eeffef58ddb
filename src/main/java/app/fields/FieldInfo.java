package app.fields;

/**
 * A label with a position: a SOSA step's fragment class name and the number of the step after it
 * (FormValidator.getStepEntry), or a button's tag and its step.
 */
public class FieldInfo {
    private String label = "";
    private int position = -1;

    public FieldInfo() {
    }

    public FieldInfo(String label, int position) {
        this.label = label;
        this.position = position;
    }

    public String getLabel() { return label; }
    public int getPosition() { return position; }

    @Override
    public String toString() {
        return "FieldInfo[label=" + label + ",position=" + position + "]";
    }
}
