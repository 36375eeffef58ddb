/*
 * Drives the composer's photo attachment end to end under Robolectric, with three shadows in place
 * of the camera hardware. BackCamera completes every capture with focus locked and exposure
 * converged and posts to each non-preview target surface. StillImage hands out the bytes in jpeg
 * as the image's only plane. Screen gives the preview SurfaceView one holder with a real Surface.
 * installBackCamera must run first in each test, because it fills jpeg and registers camera "0".
 * Results pass between the activities by hand through receiveResult, since Robolectric starts none
 * of them itself.
 */
package com.dranetro.common.ui.activities;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.media.Image;
import android.net.Uri;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Size;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCameraCaptureSessionImpl;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowCameraManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowImageReader;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.StreamConfigurationMapBuilder;
import org.robolectric.shadows.TotalCaptureResultBuilder;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

import app.R;
import app.attachment.AttachmentCache;
import app.dialog2.NameInputDialog;
import app.res3.ResourceIds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A photo for a message attachment, from the launcher's message center composer. The
 * camera takes a still picture, which is saved through the FileProvider and returned; Preview opens the
 * image editor, which crops it and returns the cropped file, which the composer attaches.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PhotoAttachmentJobTest.BackCamera.class, PhotoAttachmentJobTest.StillImage.class, PhotoAttachmentJobTest.Screen.class})
public class PhotoAttachmentJobTest {

    /** What the sensor sees: a 48x64 portrait picture, red on the left half, blue on the right. */
    static byte[] jpeg;

    /**
     * The back camera behind Robolectric's capture session: each request completes with focus locked and
     * exposure converged, and a still request fills the ImageReader it targets.
     */
    @Implements(className = "android.hardware.camera2.impl.CameraCaptureSessionImpl")
    public static class BackCamera extends ShadowCameraCaptureSessionImpl {
        /**
         * The real session this shadow wraps; it is handed back in onCaptureCompleted so the app's
         * callback sees the session it opened.
         */
        @RealObject
        private CameraCaptureSession session;

        /**
         * Every request, preview or still, gets the same finished result, so any focus or exposure
         * wait in the app ends on the first capture.
         */
        @Implementation
        protected int capture(CaptureRequest request, CameraCaptureSession.CaptureCallback callback, Handler handler) {
            // Built before posting and shared by the posted task; the states are fixed, so no
            // request ever sees focus searching or exposure still converging.
            TotalCaptureResult result = TotalCaptureResultBuilder.newBuilder()
                    .set(CaptureResult.CONTROL_AF_STATE, CaptureResult.CONTROL_AF_STATE_FOCUSED_LOCKED)
                    .set(CaptureResult.CONTROL_AE_STATE, CaptureResult.CONTROL_AE_STATE_CONVERGED).build();
            // Posting to the caller's handler makes completion arrive later on that handler's
            // thread, after capture() has returned, as with a real session.
            handler.post(() -> {
                for (Surface target : request.getTargets()) {
                    if (target.getClass() != Surface.class) { // the ImageReader's surface
                        // Locking and posting an empty canvas on the reader's surface produces the
                        // frame the app then reads; the preview surface is skipped, so a preview
                        // request delivers only its result.
                        target.unlockCanvasAndPost(target.lockCanvas(null));
                    }
                }
                // Runs after the surface posts, so by the time the app handles completion the
                // still frame has already been produced.
                callback.onCaptureCompleted(session, request, result);
            });
            // A fixed sequence id of 1 for every request.
            return 1;
        }

        /**
         * Nothing repeats in this shadow, so stopping the preview is a no-op that returns without
         * reaching the real implementation.
         */
        @Implementation
        protected void stopRepeating() {
        }

        /**
         * No capture is ever pending here, so there is nothing to abort.
         */
        @Implementation
        protected void abortCaptures() {
        }
    }

    /** The JPEG the camera writes into the reader's image. */
    @Implements(className = "android.media.ImageReader$SurfaceImage")
    public static class StillImage extends ShadowImageReader.ShadowSurfaceImage {
        /**
         * A JPEG image has one plane whose buffer is the whole encoded file, so zero strides are
         * returned and the reader of plane 0 gets the picture as written by installBackCamera.
         */
        @Implementation
        protected Image.Plane[] getPlanes() {
            return new Image.Plane[] {new Image.Plane() {
                public int getRowStride() {
                    return 0;
                }

                public int getPixelStride() {
                    return 0;
                }

                public ByteBuffer getBuffer() {
                    // A new wrapper on each call starts at position 0, so every read of the buffer
                    // sees the full file; jpeg must already be set before the first capture.
                    return ByteBuffer.wrap(jpeg);
                }
            }};
        }
    }

    /** The preview's SurfaceView: Robolectric's holder, with a surface to draw on. */
    @Implements(SurfaceView.class)
    public static class Screen extends ShadowSurfaceView {
        /**
         * One holder per SurfaceView, whose Surface is created once, so every getSurface call
         * returns the surface the camera session was given.
         */
        private final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
            private final Surface surface = new Surface();

            @Override
            public Surface getSurface() {
                return surface;
            }
        };

        /**
         * The app's callback registrations land on this same holder, which is where the test later
         * finds them through getFakeSurfaceHolder.
         */
        @Override
        @Implementation
        protected SurfaceHolder getHolder() {
            return holder;
        }

        /**
         * Returns the same instance as getHolder, so the test and the app share one callback list.
         */
        @Override
        public FakeSurfaceHolder getFakeSurfaceHolder() {
            return holder;
        }
    }

    // Fills jpeg, grants the permissions and camera features the camera screen checks, and
    // registers one back camera with JPEG and YV12 outputs; tests call it before starting any
    // camera activity.
    private static void installBackCamera(Application app) {
        // 48 wide by 64 tall makes the picture portrait; the crop test later uses that 48:64 ratio
        // to find the picture's left edge on screen.
        Bitmap scene = Bitmap.createBitmap(48, 64, Bitmap.Config.ARGB_8888);
        scene.eraseColor(Color.BLUE);
        for (int y = 0; y < 64; y++) {
            // Columns 0 to 23 are red and 24 to 47 stay blue, so the left half of the width is
            // red.
            for (int x = 0; x < 24; x++) scene.setPixel(x, y, Color.RED);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 100 keeps the colour edge at column 24 as sharp as JPEG allows.
        scene.compress(Bitmap.CompressFormat.JPEG, 100, out);
        jpeg = out.toByteArray();

        // Granted before the camera screen starts, so it opens without asking for permissions.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO);
        // All three camera features are set, so a check on any of them finds a camera.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_AUTOFOCUS, true);
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics shadow = Shadow.extract(characteristics);
        shadow.set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        shadow.set(CameraCharacteristics.FLASH_INFO_AVAILABLE, false);
        shadow.set(CameraCharacteristics.SENSOR_ORIENTATION, 90);
        // 640x480 is the only output size for both formats, so whatever size the app picks for the
        // reader and the preview, it gets this one.
        shadow.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMapBuilder.newBuilder()
                .addOutputSize(0x21 /* BLOB: JPEG */, new Size(640, 480))
                .addOutputSize(ImageFormat.YV12, new Size(640, 480)).build());
        ShadowCameraManager manager = Shadow.extract(app.getSystemService(CameraManager.class));
        // Camera id "0" is the only one listed, so the app's search for a back-facing camera finds
        // this one.
        manager.addCamera("0", characteristics);
    }

    // One move straight to the end point, so touch handlers see only the start, the end and the
    // release; the timestamps put 50 ms between each event.
    private static void drag(View view, float x1, float y1, float x2, float y2) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x2, y2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x2, y2, 0));
    }

    /** The picture the camera screen's popup shows, read back from the saved file. */
    private static Bitmap shownPicture() {
        // Callers wait for popupShowing first, because image returns null while the dialog holds
        // no bitmap and the cast would then fail.
        return ((BitmapDrawable) image(ShadowDialog.getLatestDialog().getWindow().getDecorView()).getDrawable()).getBitmap();
    }

    private static boolean popupShowing() {
        // Short-circuits in order: a dialog exists, it is showing, and it holds an ImageView with
        // a bitmap.
        return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && image(ShadowDialog.getLatestDialog().getWindow().getDecorView()) != null;
    }

    // Depth-first in child order, returning the first ImageView whose drawable is a
    // BitmapDrawable; ImageViews with other drawables are passed over.
    private static ImageView image(View view) {
        if (view instanceof ImageView && ((ImageView) view).getDrawable() instanceof BitmapDrawable) {
            return (ImageView) view;
        }
        // The instanceof check sits in the loop condition, so a leaf view falls straight through
        // to null without a cast.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ImageView found = image(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void composerPhotoIsTakenSavedCroppedAndReturned() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        installBackCamera(app);

        // From the launcher: login, the menu's message center, a new message, its attachment prompt's scan button.
        StartActivity sa = ShellTestSupport.login();
        ShellTestSupport.clickMenuRow(sa, 16);
        MessageCenterActivity mc = ShellTestSupport.started(sa, MessageCenterActivity.class);
        ShellTestSupport.settle();
        mc.findViewById(ResourceIds.resId2131296613).performClick();
        assertTrue(ShellTestSupport.waitFor(() -> composer(mc) != null));
        // Counted before the attachment starts, so the last wait proves exactly one attachment was
        // added.
        int attached = AttachmentCache.getInstance().getAttachments().size();
        composer(mc).findViewById(R.id.imgViewAttachment).performClick();
        // getNextStartedActivityForResult removes each entry, so after this loop the queue is
        // empty and the next entry is the camera screen.
        while (shadowOf(mc).getNextStartedActivityForResult() != null) { // what the message center started before
        }
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // peek leaves the entry in place for the get on the next line.
        assertTrue(ShellTestSupport.waitFor(() -> shadowOf(mc).peekNextStartedActivityForResult() != null));
        ShadowActivity.IntentForResult camera = shadowOf(mc).getNextStartedActivityForResult();
        assertEquals(50506, camera.requestCode);
        // Built from the started intent, so the camera screen sees the extras the composer put in
        // it.
        CameraActivity ca = Robolectric.buildActivity(CameraActivity.class, camera.intent).setup().get();

        // The preview surface appears, the back camera opens and its session starts.
        SurfaceView preview = ca.findViewById(ResourceIds.cameraPreview);
        // Robolectric never creates the surface itself, so each callback the app registered is
        // told directly; this is what lets the camera open.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        ShellTestSupport.settle();

        // Capture: focus lock, still picture, saved through the FileProvider; the preview popup shows.
        ca.findViewById(ResourceIds.captureButton).performClick();
        // The click runs capture through BackCamera, the reader and the save; the popup appears
        // only once the picture is saved and shown.
        assertTrue(ShellTestSupport.waitFor(() -> popupShowing()));
        // The result is already set to RESULT_OK with the saved file's URI while the popup is
        // still open.
        Intent result = shadowOf(ca).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(ca).getResultCode());
        assertEquals("com.dranetro.mobile.fileprovider", result.getData().getAuthority());
        // Width of the full picture as shown, kept to compare with the cropped one below.
        int width = shownPicture().getWidth();
        assertTrue(width > 0);

        // Preview opens the image editor with the picture.
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        assertTrue(ShellTestSupport.waitFor(() -> shadowOf(ca).peekNextStartedActivityForResult() != null));
        ShadowActivity.IntentForResult edit = shadowOf(ca).getNextStartedActivityForResult();
        assertEquals(4444, edit.requestCode);
        ImageEditingActivity editor = Robolectric.buildActivity(ImageEditingActivity.class, edit.intent).setup().get();
        ShellTestSupport.settle();

        // The picture sits fit-centred in the 4:3 preview, with bars left and right. The user drags over its
        // left half, crops and accepts; the cropped file returns, that half.
        View cropView = editor.findViewById(ResourceIds.cropView);
        // The start x is the left bar's width, which is where the picture begins: for a 400x300
        // crop view the picture shows 300*48/64 = 225 wide, the bar is (400-225)/2 = 87.5, and the
        // drag runs to x = 200, the picture's centre, over the full height.
        drag(cropView, (cropView.getWidth() - cropView.getHeight() * 48f / 64) / 2, 0, cropView.getWidth() / 2f, cropView.getHeight());
        View screen = editor.getWindow().getDecorView(); // the display draws the selection
        // A bitmap the size of the window gives the draw pass a canvas without a real display.
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
        editor.findViewById(ResourceIds.confirmButton).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The positive button finishes the editor only once the crop is written.
        assertTrue(ShellTestSupport.waitFor(editor::isFinishing));
        Uri cropped = shadowOf(editor).getResultIntent().getData();
        assertNotNull(cropped);

        // The camera screen returns the cropped file; the composer names it and attaches it.
        shadowOf(ca).receiveResult(edit.intent, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        // The camera screen replaces its own result with the cropped file's URI.
        assertTrue(ShellTestSupport.waitFor(() -> cropped.equals(shadowOf(ca).getResultIntent().getData())));
        assertTrue(ShellTestSupport.waitFor(() -> popupShowing()));
        // Half the original width with a tolerance of 1, so a crop edge rounded either way passes.
        assertEquals(width / 2, shownPicture().getWidth(), 1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertTrue(ShellTestSupport.waitFor(ca::isFinishing));
        // camera.intent matches the message center's 50506 request, which leads to the name
        // prompt.
        shadowOf(mc).receiveResult(camera.intent, Activity.RESULT_OK, shadowOf(ca).getResultIntent());
        assertTrue(ShellTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof NameInputDialog));
        AlertDialog name = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(ResourceIds.nameInput)).setText("Photo");
        name.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Waits until the cache grows by exactly one from the count taken before the attachment
        // prompt.
        assertTrue(ShellTestSupport.waitFor(() -> AttachmentCache.getInstance().getAttachments().size() == attached + 1));
    }

    @Test
    public void deniedCameraShowsTheErrorThoughMediaIsGranted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        installBackCamera(app);
        String[] media = {Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_IMAGES};
        // Everything is denied before the activity starts, so its own permission check finds
        // nothing granted.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        shadowOf(app).denyPermissions(media);

        // Built with a plain intent: only the permission path is under test, not a composer
        // request.
        CameraActivity ca = Robolectric.buildActivity(CameraActivity.class).setup().get();

        // The user grants the media permissions one at a time, then denies the camera: the error shows.
        for (String permission : media) {
            // Granted before reporting, so a check of the real permission state agrees with the
            // result array passed in.
            shadowOf(app).grantPermissions(permission);
            // One permission per call, all with the same request code, as separate answers would
            // arrive.
            ca.onRequestPermissionsResult(411411, new String[] {permission}, new int[] {PackageManager.PERMISSION_GRANTED});
        }
        // The camera is denied last, after every media permission is granted, so the error can
        // only come from the camera denial.
        ca.onRequestPermissionsResult(411411, new String[] {Manifest.permission.CAMERA}, new int[] {PackageManager.PERMISSION_DENIED});
        // Compares the dialog's message with the string resource, so a different alert showing
        // does not pass.
        assertTrue(ShellTestSupport.waitFor(() -> ShellTestSupport.alertShowing()
                && ca.getString(R.string.dialog118Message).equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString())));
    }

    private static View composer(MessageCenterActivity mc) {
        androidx.fragment.app.Fragment f = mc.getSupportFragmentManager().findFragmentByTag("MessageComposerFG");
        // Null until the fragment is added and until its view is created; the wait above polls
        // until both exist.
        return f == null ? null : f.getView();
    }
}
