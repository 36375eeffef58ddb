package app.scan;

import java.util.ArrayList;

import app.text.TextUtils2;

/**
 * Four independent lists that start null; each getter returns null until its setter has run.
 */
public class ScanResultLists {

    private ArrayList first = null;
    private ArrayList second = null;
    private ArrayList third = null;
    private ArrayList fourth = null;

    /**
     * Validate six characters input.
     */
    private boolean isSixDigits(String strDigits) {
        // Length is counted after trimming, so " 123456 " passes; whether the characters are
        // digits is checked in isValidCode.
        return strDigits != null && !"".equals(strDigits.trim()) && strDigits.trim().length() == 6; // required six characters
    }

    public ArrayList getSecond() {
        return second;
    }

    public ArrayList getThird() {
        return third;
    }

    public ArrayList getFourth() {
        return fourth;
    }

    public ArrayList getFirst() {
        return first;
    }

    /**
     * Both checks run on the trimmed text, so surrounding spaces are accepted; null or blank input
     * returns false.
     */
    public boolean isValidCode(String strCode) {
        return strCode != null && TextUtils2.isNumeric(strCode.trim()) && isSixDigits(strCode.trim());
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
