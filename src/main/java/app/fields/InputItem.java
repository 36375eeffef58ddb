/*
 * Holds one entered value with its description, the view id it belongs to and an input type. There
 * are no setters, so the values are fixed at construction.
 */
package app.fields;

public class InputItem {
    private String input;
    private String inputDescription;
    private int viewId;
    private int inputType;

    /**
     * The shorter constructors default inputType to -1 and the description to "".
     */
    public InputItem(String input, int viewId) {
        this(input, viewId,  -1);
    }

    public InputItem(String input, int viewId, int inputType) {
        this(input, "", viewId, inputType);
    }

    public InputItem(String input, String inputDescription, int viewId, int inputType) {
        this.input = input;
        this.inputDescription = inputDescription;
        this.viewId = viewId;
        this.inputType = inputType;
    }

    public String getInput() {
        return input;
    }

    public String getInputDescription() {
        return inputDescription;
    }

    public int getInputType() {
        return inputType;
    }

    public int getViewId() {
        return viewId;
    }

    @Override
    public String toString() {
        // Null fields print as "null", unlike the "" that DataItem's toString uses.
        return (new StringBuilder(this.getClass().getName())).append("[").append("strInput=").append(input).append(",strInputDescription=").append(inputDescription).append(",viewId=").append(viewId).append(",inputType=").append(inputType).append("]").toString();
    }
}
