/*
 * Writes barcode detection results to the debug log. logBarcodes walks the array, logs null
 * entries as such, and hands the rest to logBarcode. logBarcode emits one line for each structured
 * field, built with the model wrappers' toString, then one summary line. Nothing is returned or
 * changed.
 */
package app.vision;

import app.model3.CalendarEvent;
import app.model3.DriverLicense;
import app.model3.Email;
import app.model3.LinkInfo;
import app.model3.Organization;
import app.util2.DebugLogger;

import android.util.SparseArray;

import com.google.android.gms.vision.barcode.Barcode;

public abstract class ResultLogger {

    /**
     * prefix starts each logged line. A null or empty array logs a single "no barcodes" line.
     */
    public static void logBarcodes(SparseArray barcodeSparseArray, String prefix) {
        // A null array and an empty one are treated alike.
        if (barcodeSparseArray == null || barcodeSparseArray.size() <= 0) {
            DebugLogger.getInstance().log("BL", "parseBuffer --- no barcodes");
            return;
        }
        DebugLogger.getInstance().log("BL", "parseBuffer --- barcodeSparseArray size is greater than 0; array size:" + barcodeSparseArray.size());
        for (int i = 0; i < barcodeSparseArray.size(); i++) {
            if (barcodeSparseArray.valueAt(i) != null) {
                // Each non-null entry is cast to Barcode, so an array holding other types would
                // throw here.
                logBarcode((Barcode) barcodeSparseArray.valueAt(i), prefix);
            } else {
                DebugLogger.getInstance().log("BL", "parseBuffer --- barcode null");
            }
        }
    }

    /**
     * Its only caller drops null entries first, so from there the none branches and the
     * no-instance text are not reached.
     */
    private static void logBarcode(Barcode barcode, String prefix) {
        DebugLogger.getInstance().log("BL", new StringBuilder().append(prefix).append(" --- Calendar Event:")
                .append(barcode != null ? new CalendarEvent(barcode.calendarEvent).toString() : "none").toString());
        DebugLogger.getInstance().log("BL", new StringBuilder().append(prefix).append(" --- Contact Info:")
                .append(barcode != null ? new Organization(barcode.contactInfo).toString() : "none").toString());
        DebugLogger.getInstance().log("BL", new StringBuilder().append(prefix).append(" --- Driver's License:")
                .append(barcode != null ? new DriverLicense(barcode.driverLicense).toString() : "none").toString());
        DebugLogger.getInstance().log("BL", new StringBuilder().append(prefix).append(" --- Email:")
                .append(barcode != null ? new Email(barcode.email).toString() : "none").toString());
        DebugLogger.getInstance().log("BL", new StringBuilder().append(prefix).append(" --- URL Bookmark:")
                .append(barcode != null ? new LinkInfo(barcode.url).toString() : "none").toString());
        String coreData;
        if (barcode != null) {
            String phoneNumber = "";
            // The phone stays empty when either the phone object or its number is null.
            if (barcode.phone != null && barcode.phone.number != null) {
                phoneNumber = barcode.phone.number;
            }
            coreData = "com.google.android.gms.vision.barcode[displayValue=" + (barcode.displayValue == null ? "" : barcode.displayValue)
                    + ", rawValue=" + (barcode.rawValue == null ? "" : barcode.rawValue)
                    + ", format=" + barcode.format
                    + ", phone=" + phoneNumber
                    + ", rawValueLength=" + (barcode.rawValue != null ? String.valueOf(barcode.rawValue.trim().length()) : "0") + "]";
        } else {
            coreData = "no barcode instance to log";
        }
        DebugLogger.getInstance().log("BL", prefix + " --- barcode core data:" + coreData);
    }
}
