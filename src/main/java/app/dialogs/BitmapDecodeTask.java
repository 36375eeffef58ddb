/*
 * Renders the first ScanData of an execute call into a QR bitmap off the main thread and reports
 * to a ResponseCallback. doInBackground narrows the raw argument array and calls decodeBitmap,
 * which records any encoder exception in decodeError. onPostExecute then goes through
 * deliverResult, which picks onError or onSuccess based on that field.
 */
package app.dialogs;

import app.util2.DebugLogger;
import app.layout.QrCodeEncoder;
import app.model.ScanData;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import app.callback.ResponseCallback;

public class BitmapDecodeTask extends AsyncTask {

    private ResponseCallback callback;

    private Exception decodeError;

    public BitmapDecodeTask(ResponseCallback callback) {
        this.callback = callback;
    }

    protected Bitmap decodeBitmap(ScanData... scanCards) {

        DebugLogger.getInstance().log("QCPT", "doInBackground --- START");

        // Only the first card is used. With no card, decodeError stays null, so the callback later
        // gets onSuccess(null).
        if (scanCards == null || scanCards.length == 0 || scanCards[0] == null) {
            return null;
        }
        try {
            DebugLogger.getInstance().log("QCPT", "doInBackground --- scan card data:" + scanCards[0].toString());
            QrCodeEncoder encoder = new QrCodeEncoder(scanCards[0].getCode(), false);
            encoder.parseInput(scanCards[0].getFields());
            return encoder.getBitmap();
        }
        catch (Exception e) {
            this.decodeError = e;
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Deliver result.
     */
    protected void deliverResult(Bitmap result) {
        super.onPostExecute(result);
        if (this.callback != null && this.decodeError != null) this.callback.onError(this.decodeError.toString());
        else if (this.callback != null) this.callback.onSuccess(result);
    }

    @Override
    protected Object doInBackground(Object[] inputValues) {
        // Arrays.copyOf throws ArrayStoreException if any argument is not a ScanData, and it does
        // so before decodeBitmap's try block.
        return this.decodeBitmap(java.util.Arrays.copyOf(inputValues, inputValues.length, ScanData[].class));
    }

    @Override
    protected void onPostExecute(Object result) {
        this.deliverResult((Bitmap) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (this.callback != null) this.callback.onError("");
    }

}
