package app.dialog;

/**
 * Receives what DataPickerDialog picks: a group (1000 ONET, 1001 NAICS) and the code and title of an
 * occupation or an industry.
 */
public interface DataListener {
    void onPickerItemSelected(int type, String id);

    void setOnetData(String[] data);

    void setNaicsData(String[] data);
}
