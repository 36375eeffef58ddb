/*
 * A ScanBase with only the value set; the label stays null and the kind stays -1.
 */
package app.model;

public class ScanRecord extends ScanBase
{
    public ScanRecord(String strValue) {
        super();

        setValue(strValue);
    }
}
