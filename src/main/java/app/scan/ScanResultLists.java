/*
 * Holds four raw lists exposed as DetailData lists, plus a code check. isValidCode accepts a
 * string whose trimmed form passes TextChecks.isNumeric and is exactly six characters long.
 */
package app.scan;

import com.dranetro.common.services.core.detail.DetailData;

import java.util.ArrayList;

import app.text.TextChecks;

public class ScanResultLists {

    private ArrayList first = null;
    private ArrayList second = null;
    private ArrayList third = null;
    private ArrayList fourth = null;

    /**
     * Validate six characters input.
     */
    private boolean isSixDigits(String strDigits) {
        // Only the trimmed length is checked here: "123456" passes, while " 12345 " fails because
        // it has five characters.
        return strDigits != null && !"".equals(strDigits.trim()) && strDigits.trim().length() == 6; // required six characters
    }

    /**
     * The raw setters accept any list, so an element that is not a DetailData only fails with
     * ClassCastException when it is read as one.
     */
    public ArrayList<DetailData> getSecond() {
        return second;
    }

    public ArrayList<DetailData> getThird() {
        return third;
    }

    public ArrayList<DetailData> getFourth() {
        return fourth;
    }

    public ArrayList<DetailData> getFirst() {
        return first;
    }

    public boolean isValidCode(String strCode) {
        return strCode != null && TextChecks.isNumeric(strCode.trim()) && isSixDigits(strCode.trim());
    }

    public void setSecond(ArrayList second) {
        this.second = second;
    }

    public void setThird(ArrayList third) {
        this.third = third;
    }

    public void setFourth(ArrayList fourth) {
        this.fourth = fourth;
    }

    public void setFirst(ArrayList first) {
        this.first = first;
    }
}
