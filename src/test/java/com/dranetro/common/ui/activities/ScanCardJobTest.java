package com.dranetro.common.ui.activities;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.dialog3.ScanCardDialog;
import app.login.LoginFragment;
import app.res3.ResourceIds;
import app.util2.AppConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Issue 11, job 3: the menu's scan card row asks the server for the user's scan card id and shows it
 * as a QR code.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanCardJobTest {

    /** The QR code image of the scan card dialog, once it is drawn. */
    private static ImageView qrCode() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof ScanCardDialog && dialog.findViewById(ResourceIds.scanCardImage) != null) {
                return dialog.findViewById(ResourceIds.scanCardImage);
            }
        }
        return null;
    }

    @Test
    public void scanCardIdIsShownAsQrCode() throws Exception {
        StartActivity sa = ShellTestSupport.login();

        sa.onDimensionsChanged(2, 0); // the menu's scan card row
        assertTrue(ShellTestSupport.waitFor(() -> qrCode() != null && qrCode().getDrawable() instanceof BitmapDrawable));

        Bitmap code = ((BitmapDrawable) qrCode().getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        String read = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText();
        assertEquals("100200300", read);
    }
}
