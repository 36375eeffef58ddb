package com.dranetro.common.ui.activities;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The menu's scan card row asks the server for the user's scan card id and shows it
 * as a QR code; a user without one is shown the id the server issues at once; the login form's scan
 * card button shows the last login's card.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanCardJobTest {

    /** The QR code image of the scan card dialog, once it is drawn. */
    private static ImageView qrCode() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof ScanCardDialog && dialog.isShowing() && dialog.findViewById(ResourceIds.scanCardImage) != null) {
                return dialog.findViewById(ResourceIds.scanCardImage);
            }
        }
        return null;
    }

    /** Waits for the scan card dialog's QR code and reads it back. */
    private static String shownCard() throws Exception {
        assertTrue("QR code", ShellTestSupport.waitFor(() -> qrCode() != null && qrCode().getDrawable() instanceof BitmapDrawable));
        Bitmap code = ((BitmapDrawable) qrCode().getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText();
    }

    @Test
    public void scanCardIdIsShownAsQrCode() throws Exception {
        // bgarcia has no scan card yet: the server issues one, shown at the first request.
        StartActivity sa = ShellTestSupport.login("bgarcia", "Winter2024!");
        ShellTestSupport.clickMenuRow(sa, 2);
        String issued = shownCard();
        assertTrue(issued, issued.matches("\\d{9}") && !"100200300".equals(issued));
    }

    @Test
    public void loginFormShowsTheLastLoginsCard() throws Exception {
        ShellTestSupport.login();
        // The app opens again at its login form: its scan card button shows jsmith's stored card.
        StartActivity sa = ShellTestSupport.launch();
        View button = sa.getSupportFragmentManager().findFragmentByTag(LoginFragment.class.getName())
                .getView().findViewById(ResourceIds.llScanCard);
        assertTrue("scan card button", ShellTestSupport.waitFor(() -> button.getVisibility() == View.VISIBLE));
        button.performClick();
        assertEquals("100200300", shownCard());
    }
}
