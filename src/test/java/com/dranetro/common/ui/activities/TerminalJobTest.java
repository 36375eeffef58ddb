package com.dranetro.common.ui.activities;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import app.R;
import app.dialog2.TextInputDialog;
import app.res3.ResourceIds;
import app.model.ScanRequest;
import app.storage.JobDatabaseFacade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The card-scanning terminal from the launcher's menu (the terminal account's login).
 * Terminals come from the local server; in handheld mode a card barcode in a camera frame is decoded
 * and posted, a card id is typed by hand, the same card is refused a second time, and a post the
 * server refuses is kept in the scan log, which lists it with its date.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TerminalJobTest.DeviceCamera.class)
public class TerminalJobTest {

    /** The device's cameras (Robolectric's camera shadow); the one the app opens is kept. */
    @Implements(Camera.class)
    public static class DeviceCamera extends ShadowCamera {
        static Camera opened;

        @Implementation
        protected static Camera open(int id) {
            opened = ShadowCamera.open(id);
            return opened;
        }
    }

    /** Hands the app a preview frame (NV21, luminance first) that shows the card's QR code. */
    private static void showCard(String cardId) throws Exception {
        ShadowCamera camera = shadowOf(DeviceCamera.opened);
        Camera.Size size = DeviceCamera.opened.getParameters().getPreviewSize();
        byte[] frame = camera.getAddedCallbackBuffers().get(0);
        Arrays.fill(frame, (byte) 255);
        BitMatrix code = new QRCodeWriter().encode(cardId, BarcodeFormat.QR_CODE, 240, 240);
        for (int y = 0; y < 240; y++) {
            for (int x = 0; x < 240; x++) {
                if (code.get(x, y)) frame[(y + 20) * size.width + x + 20] = 0;
            }
        }
        camera.invokePreviewCallback(frame);
    }

    /** Card ids kept in the local scan log (an empty log reads back as one blank record). */
    private static long logged(TerminalActivity ta, String cardId) {
        return JobDatabaseFacade.getScanRecords(ta).stream().filter(r -> cardId.equals(((ScanRequest) r).getCardId())).count();
    }

    private static void typeCard(TerminalActivity ta, String cardId) {
        ta.findViewById(ResourceIds.addManualButton).performClick();
        AlertDialog input = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(ResourceIds.textInput)).setText(cardId);
        input.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /** Opens the terminal from the launcher's menu, picks the first terminal and answers the CAMERA request. */
    private static TerminalActivity openTerminal() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(1, front);

        // The terminal account's menu has the Terminal row.
        StartActivity sa = ShellTestSupport.login("frontdesk", "Office2024!");
        ShellTestSupport.clickMenuRow(sa, 3);
        TerminalActivity ta = ShellTestSupport.started(sa, TerminalActivity.class);

        // Terminal setup lists the server's three terminals under a title row; the first is chosen.
        ListView terminals = ta.findViewById(R.id.activity_client_list);
        assertTrue(ShellTestSupport.waitFor(() -> terminals.getAdapter().getCount() == 4));
        terminals.performItemClick(null, 1, 1);
        ShellTestSupport.settle();

        // Camera mode is offered once the system grants the CAMERA request the mode screen made.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ta.onRequestPermissionsResult(6868, new String[] {Manifest.permission.CAMERA},
                new int[] {PackageManager.PERMISSION_GRANTED});
        ListView modes = ta.findViewById(ResourceIds.list);
        assertEquals(3, modes.getAdapter().getCount()); // title, camera mode, kiosk (import) mode
        return ta;
    }

    private static void surfaceCreated(SurfaceView preview) {
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
    }

    @Test
    public void handheldTerminalPostsScannedAndTypedCards() throws Exception {
        TerminalActivity ta = openTerminal();
        ((ListView) ta.findViewById(ResourceIds.list)).performItemClick(null, 1, 1);
        ShellTestSupport.settle();

        // Handheld mode: the preview surface appears and the back camera starts.
        surfaceCreated(ta.findViewById(ResourceIds.surfaceView));
        assertTrue(shadowOf(DeviceCamera.opened).isPreviewing());

        // The card held to the camera is decoded and posted; the server accepts it (nothing is
        // logged) and the scanner frame turns green.
        showCard("123456789");
        ImageView border = ta.findViewById(ResourceIds.imageScannerBorder);
        assertTrue(ShellTestSupport.waitFor(() -> border.getBackground().getColorFilter() instanceof PorterDuffColorFilter
                && ((PorterDuffColorFilter) border.getBackground().getColorFilter()).getColor() == Color.GREEN));
        assertEquals(0, logged(ta, "123456789"));

        // A typed card id the server doesn't know is refused there and kept in the scan log;
        // typed again at once it is refused here and not posted again.
        typeCard(ta, "12AB34");
        assertTrue(ShellTestSupport.waitFor(() -> logged(ta, "12AB34") == 1));
        typeCard(ta, "12AB34");
        ShellTestSupport.settle();
        assertEquals(1, logged(ta, "12AB34"));

        // The scan log lists it with its scan date, not the stored milliseconds.
        ta.findViewById(ResourceIds.logsButton).performClick();
        assertTrue(ShellTestSupport.waitFor(() -> ta.getSupportFragmentManager().findFragmentByTag("ScanCardLookupFG") != null));
        ListView log = ta.getSupportFragmentManager().findFragmentByTag("ScanCardLookupFG").getView().findViewById(ResourceIds.list);
        assertTrue(ShellTestSupport.waitFor(() -> log.getChildCount() > 0));
        TextView detail = log.getChildAt(0).findViewById(ResourceIds.subtitleText);
        assertTrue(detail.getText().toString(), detail.getText().toString().matches(".* \\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"));
    }

    @Test
    public void kioskScanConfirmedByTheUserShowsTheSuccessSplash() throws Exception {
        TerminalActivity ta = openTerminal();
        ((ListView) ta.findViewById(ResourceIds.list)).performItemClick(null, 2, 2);
        ShellTestSupport.settle();

        // Kiosk configuration: its header Close row goes back to the modes; opened again, the
        // standard greeting is chosen.
        ta.getSupportFragmentManager().findFragmentByTag("KioskConfigurationFG").getView().findViewById(ResourceIds.backIcon).performClick();
        ShellTestSupport.settle();
        assertNull(ta.getSupportFragmentManager().findFragmentByTag("KioskConfigurationFG"));
        ((ListView) ta.findViewById(ResourceIds.list)).performItemClick(null, 2, 2);
        ShellTestSupport.settle();
        ListView greetings = ta.findViewById(ResourceIds.hostList);
        assertTrue(ShellTestSupport.waitFor(() -> greetings.getAdapter().getCount() >= 4));
        greetings.performItemClick(null, 3, 3);
        ta.findViewById(ResourceIds.nextButton).performClick();
        ShellTestSupport.settle();

        // The kiosk scan screen: its first-start note, then the front camera sees a card.
        ShadowDialog.getLatestDialog().dismiss();
        surfaceCreated(ta.findViewById(ResourceIds.preview));
        showCard("100200300");

        // The card id is offered for confirmation; confirmed, it is posted and the splash shows.
        assertTrue(ShellTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof TextInputDialog));
        // The confirm screen's header bar is white, so its Close row in the theme colour reads.
        View header = ta.getSupportFragmentManager().findFragmentByTag("KioskAdvancedScreenFG").getView().findViewById(ResourceIds.searchRow);
        assertEquals(Color.WHITE, ((ColorDrawable) header.getBackground()).getColor());
        // Cancelled, its header Close row goes back to the scan screen, where the card is seen again.
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        header.findViewById(ResourceIds.backIcon).performClick();
        ShellTestSupport.settle();
        assertNull(ta.getSupportFragmentManager().findFragmentByTag("KioskAdvancedScreenFG"));
        surfaceCreated(ta.findViewById(ResourceIds.preview));
        showCard("100200300");
        assertTrue(ShellTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof TextInputDialog && ShadowDialog.getLatestDialog().isShowing()));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("100200300", ((EditText) confirm.findViewById(ResourceIds.textInput)).getText().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(ShellTestSupport.waitFor(() -> ta.getSupportFragmentManager().findFragmentByTag("ScanSuccessFG") != null));
        assertEquals(0, logged(ta, "100200300"));
    }
}
