/*
 * Drives CameraActivity under Robolectric with a front camera registered as id 1. A shadow camera
 * answers takePicture with a real JPEG, so the rotation, save and thumbnail code runs on real
 * images. start() builds the activity and calls surfaceCreated by hand on the holder's callbacks.
 * drain() waits on the background executor and the main looper before results are checked. Timed
 * behavior is checked by advancing the main looper's clock.
 */
package net.lormetix.icamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brivolor.camera.AppPreferences;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaRecorder;

/**
 * Native graphics gives real JPEG encoding and decoding, which the size and pixel checks need. The
 * Config installs JpegCamera for every test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = CameraActivityTest.JpegCamera.class)
public class CameraActivityTest {

    /** Hands the picture callback real JPEG bytes (40x20), as a camera would. */
    @Implements(Camera.class)
    public static class JpegCamera extends ShadowCamera {
        /**
         * Static, so setUp resets it before each test.
         */
        static int taken;
        @RealObject Camera real;

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            // Calls the JPEG callback at once on the caller's thread, so onPictureTaken runs
            // inside the click that took the picture.
            taken++;
            jpeg.onPictureTaken(jpeg(40, 20), real);
        }
    }

    private final Context context = RuntimeEnvironment.getApplication();
    private ActivityController<CameraActivity> controller;
    private CameraActivity activity;

    static byte[] jpeg(int width, int height) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A blank bitmap encoded at quality 90; the tests rely only on its dimensions.
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    @Before
    public void setUp() {
        JpegCamera.taken = 0;
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // The rotation check in captureSavesRotatedPhotoAndShowsIt rests on this 270 degree front
        // camera.
        info.orientation = 270;
        // Set so that turning the shutter sound off through enableShutterSound can take effect.
        info.canDisableShutterSound = true;
        ShadowCamera.addCameraInfo(1, info);
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FRONT, true);
    }

    private void start() {
        // setup runs create, start and resume, which opens the camera.
        controller = Robolectric.buildActivity(CameraActivity.class).setup();
        activity = controller.get();
        SurfaceHolder holder = ((SurfaceView) activity.findViewById(R.id.cameraPreview)).getHolder();
        for (SurfaceHolder.Callback callback : shadowOf((SurfaceView) activity.findViewById(R.id.cameraPreview))
                .getFakeSurfaceHolder().getCallbacks()) {
            // The activity's own callback is among these, so this sets surfaceReady and starts the
            // preview.
            callback.surfaceCreated(holder);
        }
    }

    /** Waits for the save and the decode that follows it, then runs what they posted. */
    private void drain() throws Exception {
        // Two rounds, because the save job queues the thumbnail decode as a second job. Waiting on
        // an empty task means everything queued before it has run, and idling the looper then runs
        // what those jobs posted.
        for (int i = 0; i < 2; i++) {
            CameraActivity.backgroundExecutor.submit(() -> { }).get();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void idleFor(long millis) {
        // Advances the main looper's fake clock and runs the delayed messages that fall due within
        // it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private boolean shows(Drawable drawable, int resId) {
        // Compares pixels, because the activity's drawable and a fresh getDrawable are different
        // objects.
        return ((BitmapDrawable) drawable).getBitmap().sameAs(((BitmapDrawable) context.getDrawable(resId)).getBitmap());
    }

    private Bitmap thumbnail() {
        // Null when the ImageView holds a BitmapDrawable without a bitmap, which is what start
        // with no last photo yields.
        return ((BitmapDrawable) activity.thumbnailImage.getDrawable()).getBitmap();
    }

    private Bitmap savedPhoto() {
        String path = AppPreferences.getPhotoPath(context);
        File file = new File(path);
        // Checks the save folder and the IMG_ name pattern before decoding the file.
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "iCamera"),
                file.getParentFile());
        assertTrue(file.getName().matches("IMG_\\d{8}_\\d{6}\\.jpg"));
        return BitmapFactory.decodeFile(path);
    }

    /** A photo taken earlier, remembered as the last one. */
    private File storeLastPhoto() throws Exception {
        File last = new File(context.getCacheDir(), "last.jpg");
        try (FileOutputStream out = new FileOutputStream(last)) {
            out.write(jpeg(40, 20));
        }
        // Stores the path as the last photo, the file the activity decodes for its thumbnail at
        // start.
        AppPreferences.setPhotoPath(context, last.getPath());
        return last;
    }

    @Test
    public void startOpensFrontCameraSizesPanelsAndShowsLastPhoto() throws Exception {
        storeLastPhoto();
        start();
        drain();
        // Camera 1 is the front camera registered in setUp.
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertTrue(shadowOf(activity.camera).isPreviewing());
        // Example: a 1000 px container on a 400 px wide screen leaves 600 px, so the top panel
        // gets 200 and the bottom panel 400.
        int panel = (activity.previewContainer.getHeight() - activity.screenWidth) / 3;
        assertTrue(panel > 0);
        assertEquals(panel, activity.topPanel.getLayoutParams().height);
        assertEquals(panel * 2, activity.bottomPanel.getLayoutParams().height);
        assertNotNull(thumbnail());

        // Kept in a local because onPause sets the field to null.
        Camera camera = activity.camera;
        controller.pause();
        assertTrue(shadowOf(camera).isReleased());
    }

    @Test
    public void captureSavesRotatedPhotoAndShowsIt() throws Exception {
        start();
        drain();
        // No last photo is stored, so the decode gave a null bitmap.
        assertNull(thumbnail());
        AppPreferences.setSoundTakeCamera(context, true);
        activity.captureButton.performClick();
        // JpegCamera answers inside the click, and the sound was set just before takePicture.
        assertTrue(shadowOf(activity.camera).isShutterSoundEnabled());
        drain();
        Bitmap photo = savedPhoto();
        // front camera at 270 degrees, device upright: the 2:1 picture is turned on its side
        assertEquals(2 * photo.getWidth(), photo.getHeight());
        assertNotNull(thumbnail());
        assertTrue(shadowOf(activity.camera).isPreviewing());
        boolean scanned = false;
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            // The media scanner is told through a broadcast whose data is the saved file's URI.
            scanned |= Uri.fromFile(new File(AppPreferences.getPhotoPath(context))).equals(intent.getData());
        }
        assertTrue(scanned);

        AppPreferences.setSoundTakeCamera(context, false);
        // This second capture is not drained; only the sound setting and the call count are
        // checked.
        activity.captureButton.performClick();
        assertFalse(shadowOf(activity.camera).isShutterSoundEnabled());
        assertEquals(2, JpegCamera.taken);
    }

    @Test
    public void failedSaveKeepsLastPhotoAndAnnouncesNone() throws Exception {
        File last = storeLastPhoto();
        start();
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "iCamera");
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        int sent = broadcasts.size();
        // a folder in the way of each file name of the next minute: the JPEG can't be written
        for (int s = 0; s < 60; s++) {
            // Uses the same IMG_ name format that savedPhoto checks, one name for each second.
            new File(folder, new SimpleDateFormat("'IMG_'yyyyMMdd_HHmmss'.jpg'")
                    .format(new Date(System.currentTimeMillis() + s * 1000L))).mkdirs();
        }
        activity.captureButton.performClick();
        drain();
        // The catch in onPictureTaken skips the reload and the scan, so the stored path, the
        // start-up thumbnail and the broadcast count are all unchanged.
        assertEquals(last.getPath(), AppPreferences.getPhotoPath(context));
        assertNotNull(thumbnail());
        assertEquals(sent, broadcasts.size());
    }

    @Test
    public void tapOnPreviewTakesPhotoOnlyWithTouchSetting() {
        start();
        // The touch setting starts off, so this tap takes nothing.
        activity.previewContainer.performClick();
        assertEquals(0, JpegCamera.taken);
        AppPreferences.setTouchTakeCamera(context, true);
        activity.previewContainer.performClick();
        assertEquals(1, JpegCamera.taken);
    }

    @Test
    public void selfTimerCountsDownAndTakesOnePhoto() {
        start();
        View timerButton = activity.findViewById(R.id.timerButton);
        // One tap moves the step from 0 to 1, the 3-second timer.
        timerButton.performClick();
        assertEquals(1, AppPreferences.getTimeCam(context));
        assertEquals("Timer 3s", ((TextView) timerButton).getText().toString());

        activity.captureButton.performClick();
        // Idling shows the first digit, 3.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shows(activity.countdownImage.getDrawable(), R.drawable.icon_time_3));
        // Ignored, because the countdown has disabled the button.
        activity.captureButton.performClick();
        idleFor(1000);
        assertEquals(View.VISIBLE, activity.countdownImage.getVisibility());
        assertTrue(shows(activity.countdownImage.getDrawable(), R.drawable.icon_time_2));
        assertEquals(0, JpegCamera.taken);
        idleFor(1000);
        assertTrue(shows(activity.countdownImage.getDrawable(), R.drawable.icon_time_1));
        // The picture is taken 2000 ms in, while 1 is showing, not when the timer ends.
        assertEquals(1, JpegCamera.taken);
        // By 3500 ms the timer has finished: no second picture, the digit hidden and the button
        // enabled again.
        idleFor(1500);
        assertEquals(1, JpegCamera.taken);
        assertEquals(View.GONE, activity.countdownImage.getVisibility());
        assertTrue(activity.captureButton.isEnabled());
    }

    @Test
    public void filterListSetsColorEffect() {
        start();
        activity.filterButton.performClick();
        assertEquals(View.VISIBLE, activity.filterLayout.getVisibility());
        assertFalse(activity.captureButton.isEnabled());
        assertEquals(View.INVISIBLE, activity.optionLayout.getVisibility());
        ListView list = activity.findViewById(R.id.filterList);
        assertEquals(9, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("Mono", ((TextView) first.findViewById(R.id.tvFilterName)).getText().toString());

        list.performItemClick(first, 0, 0);
        // 400 ms covers the default 300 ms animation that hides the list.
        idleFor(400);
        assertEquals("mono", activity.camera.getParameters().getColorEffect());
        assertEquals(View.GONE, activity.filterLayout.getVisibility());
        assertTrue(activity.captureButton.isEnabled());
        // A filter other than none gives the button its lit background.
        assertTrue(shows(activity.filterButton.getBackground(), R.drawable.btn_fliter_light));
        // Pausing releases the camera and resuming reopens it; the effect comes back through
        // colorEffect.
        controller.pause().resume();
        assertEquals("mono", activity.camera.getParameters().getColorEffect());

        // Position 4 clears the effect to "none" and restores the normal button. The view argument
        // may be null.
        list.performItemClick(null, 4, 4);
        assertEquals("none", activity.camera.getParameters().getColorEffect());
        assertTrue(shows(activity.filterButton.getBackground(), R.drawable.btn_fliter_normal));
    }

    @Test
    public void squareModeMasksPreviewAndSavesSquarePhotos() throws Exception {
        start();
        // Clicking the radio button checks it, which fires onCheckedChanged.
        activity.findViewById(R.id.modeSquare).performClick();
        assertEquals(View.VISIBLE, activity.topPanel.getVisibility());
        assertEquals(View.VISIBLE, activity.bottomPanel.getVisibility());
        activity.captureButton.performClick();
        drain();
        Bitmap photo = savedPhoto();
        // The 40x20 picture comes out square in this mode.
        assertEquals(photo.getWidth(), photo.getHeight());

        activity.findViewById(R.id.modePhoto).performClick();
        // The panels stay visible while sliding out and are gone once the 300 ms animations have
        // ended.
        assertEquals(View.VISIBLE, activity.topPanel.getVisibility());
        idleFor(400);
        assertEquals(View.GONE, activity.topPanel.getVisibility());
        assertEquals(View.GONE, activity.bottomPanel.getVisibility());
    }

    @Test
    @Config(instrumentedPackages = "net.lormetix.icamera")
    public void videoModeRecordsWithElapsedTime() {
        // startRecording asks CamcorderProfile for QUALITY_HIGH on camera 1, so a profile must be
        // registered for it.
        ShadowCamcorderProfile.addProfile(1, CamcorderProfile.QUALITY_HIGH,
                ShadowCamcorderProfile.createProfile(0, 1, 2, 2, 5, 30, 640, 480, 3, 1, 96000, 44100));
        start();
        activity.findViewById(R.id.modeVideo).performClick();
        activity.captureButton.performClick();
        ShadowMediaRecorder recorder = shadowOf(activity.mediaRecorder);
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());
        File video = new File(recorder.getOutputPath());
        assertTrue(video.getName().matches("VID_\\d{8}_\\d{6}\\.mp4"));
        assertEquals("iCamera", video.getParentFile().getName());
        TextView time = activity.findViewById(R.id.recordTimeText);
        // At 2500 ms the shown time is 00:02, because seconds are whole divisions of the elapsed
        // milliseconds.
        idleFor(2500);
        assertEquals(View.VISIBLE, time.getVisibility());
        assertEquals("00:02", time.getText().toString());
        assertEquals(View.INVISIBLE, activity.controlLayout.getVisibility());

        activity.captureButton.performClick();
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, recorder.getState());
        assertEquals(View.GONE, time.getVisibility());
        // Two more seconds change nothing, since the tick was removed on stop.
        idleFor(2000);
        assertEquals("00:02", time.getText().toString());
        // The first broadcast is the video's scan, because no photo was taken in this test.
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Uri.fromFile(video), scan.getData());
    }

    @Test
    public void backAsksBeforeClosingAndOffersRatingUntilRated() {
        start();
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Before rating, the positive button is Rate. Pressing it records the rating and opens the
        // market link without finishing the activity.
        assertEquals("Rate", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppPreferences.isRateApp(context));
        assertEquals(Uri.parse("market://details?id=net.lormetix.icamera"),
                shadowOf(activity).getNextStartedActivity().getData());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Once rated, Exit is the positive button and the neutral button is hidden.
        assertEquals("Exit", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getVisibility());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
