/*
 * Holds a scanned value together with a label and an integer kind; after construction only the
 * value can change.
 */
package app.model;

public class ScanBase
{
    private String label;
    private int kind;
    private String value;

    public ScanBase() {
        // Default state: null value, null label and kind -1.
        this(null, null, -1);
    }

    public ScanBase(String strValue, String strLabel, int nKind) {
        this.value = strValue;
        this.label = strLabel;
        this.kind = nKind;
    }

    public int getKind() {
        return kind;
    }

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String strNew) {
        this.value = strNew;
    }
}
