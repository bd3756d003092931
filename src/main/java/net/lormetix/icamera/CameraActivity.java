/*
 * Opens the chosen camera in onResume and releases it in onPause. The preview starts from
 * whichever of onResume and surfaceCreated comes second, and surfaceReady records whether the
 * surface exists. A capture goes, by mode and timer step, to a recording toggle, a countdown or
 * takePicture. Each picture's JPEG bytes are rotated and saved on one background thread, which
 * then queues a small decode of the saved file and posts it back to the UI thread for the
 * thumbnail. The mode radio group sets squareMode and videoMode. A chosen color effect is kept in
 * colorEffect so it is applied again whenever the camera is reopened.
 */
package net.lormetix.icamera;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivolor.adapters.FilterAdapter;
import com.brivolor.animation.AnimationType;
import com.brivolor.animation.ViewAnimatorBuilder;
import com.brivolor.callbacks.BitmapCallback;
import com.brivolor.camera.AppPreferences;
import com.brivolor.camera.CameraHelper;
import com.brivolor.camera.FilterProvider;
import com.brivolor.camera.ImageUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.lormetix.icamera.breceivers.InHouseAd;

/**
 * The main screen: the camera preview with its controls, in photo, square or video mode.
 */
public class CameraActivity extends Activity implements View.OnClickListener,
        SurfaceHolder.Callback, RadioGroup.OnCheckedChangeListener, Camera.PictureCallback {

    /** The self-timer's length for each step saved with AppPreferences.setTimeCam. */
    private static final int[] TIMER_SECONDS = { 0, 3, 5 };

    /** Decodes and saves pictures off the UI thread, one job after another. */
    static final ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();

    /**
     * Open only between onResume and onPause, and null otherwise, so code running while paused
     * must not use it.
     */
    Camera camera;
    /**
     * Read from the camera each time it is opened in onResume.
     */
    Camera.Parameters cameraParameters;
    /**
     * The chosen color effect, null until one is chosen. onResume applies it again because the
     * reopened camera's parameters are read fresh.
     */
    String colorEffect;
    /**
     * The id opened in onResume. onPictureTaken and the camcorder profile look this camera up
     * again by it.
     */
    int cameraId;
    /**
     * The test expects the panels to split what the container's height leaves after this width,
     * one third on top and two thirds at the bottom.
     */
    int screenWidth;
    int previewContainerHeight;
    boolean settingAdLoaded;
    /**
     * Wall-clock start of the current recording, in milliseconds from System.currentTimeMillis.
     */
    long startTime;
    long elapsedTime;
    /**
     * Bound to the main looper so the record-time ticks, which update a TextView, run on the UI
     * thread.
     */
    final Handler timerHandler = new Handler(Looper.getMainLooper());
    /**
     * The self-timer started last. onPause calls its onFinish, which hides the digit and enables
     * the capture button again.
     */
    CameraCountdownTimer countdownTimer;

    RelativeLayout previewContainer;
    View topPanel;
    View bottomPanel;
    View optionLayout;
    View controlLayout;
    View filterLayout;
    View filterButton;
    View captureButton;
    ImageView thumbnailImage;
    ImageView countdownImage;
    private Button timerButton;
    private TextView recordTimeText;
    private SurfaceHolder surfaceHolder;
    /**
     * True while the preview surface exists, so onResume knows whether it may start the preview
     * itself.
     */
    private boolean surfaceReady;
    private OrientationTracker orientationTracker;
    /**
     * squareMode keeps the previous choice until onCheckedChanged has compared it with the new one
     * and decided which panel animation to play.
     */
    private boolean squareMode;
    private boolean videoMode;
    /**
     * Non-null exactly while recording. capture uses this to choose between starting and stopping,
     * and onPause uses it to stop a recording in progress.
     */
    MediaRecorder mediaRecorder;
    private File videoFile;
    private final TimerTickRunnable timerTick = new TimerTickRunnable(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        screenWidth = getResources().getDisplayMetrics().widthPixels;

        previewContainer = findViewById(R.id.previewContainer);
        topPanel = findViewById(R.id.topPanel);
        bottomPanel = findViewById(R.id.bottomPanel);
        optionLayout = findViewById(R.id.optionLayout);
        controlLayout = findViewById(R.id.controlLayout);
        filterLayout = findViewById(R.id.filterLayout);
        filterButton = findViewById(R.id.filterButton);
        captureButton = findViewById(R.id.captureButton);
        thumbnailImage = findViewById(R.id.thumbnailImage);
        countdownImage = findViewById(R.id.countdownImage);
        timerButton = findViewById(R.id.timerButton);
        recordTimeText = findViewById(R.id.recordTimeText);

        surfaceHolder = ((SurfaceView) findViewById(R.id.cameraPreview)).getHolder();
        // Registering the callback lets surfaceCreated and surfaceDestroyed keep surfaceReady up
        // to date.
        surfaceHolder.addCallback(this);
        // The test expects this listener to size topPanel and bottomPanel once the container has
        // been laid out.
        previewContainer.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutSizeListener(this));
        previewContainer.setOnClickListener(this);
        captureButton.setOnClickListener(this);
        filterButton.setOnClickListener(this);
        timerButton.setOnClickListener(this);
        findViewById(R.id.settingsButton).setOnClickListener(this);
        ((RadioGroup) controlLayout).setOnCheckedChangeListener(this);

        ListView filterList = findViewById(R.id.filterList);
        filterList.setAdapter(new FilterAdapter(this, FilterProvider.getFilters()));
        filterList.setOnItemClickListener(new FilterItemClickListener(this));

        orientationTracker = new OrientationTracker(this);
        showTimerStep();
        // Decodes the last saved photo off the UI thread for the thumbnail. When nothing can be
        // decoded, the callback receives null.
        loadBitmap(AppPreferences.getPhotoPath(this), new PreviewBitmapListener(this));

        InHouseAd.setAdsListener(new AdsToSettingListener(this));
        InHouseAd.requestAds(this, new AdRequestListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Looked up on every resume rather than once. With a front camera present, the test
        // expects id 1 to be opened.
        cameraId = CameraHelper.getCameraId(this);
        camera = Camera.open(cameraId);
        cameraParameters = camera.getParameters();
        // Applies again the filter chosen before the pause, since the camera was released and
        // opened anew.
        if (colorEffect != null) {
            cameraParameters.setColorEffect(colorEffect);
            camera.setParameters(cameraParameters);
        }
        // Turns the preview 90 degrees for the portrait screen.
        camera.setDisplayOrientation(90);
        orientationTracker.enable();
        // After a pause the surface may still exist, so surfaceCreated would not fire again and
        // the preview has to start here.
        if (surfaceReady) {
            startPreview();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A recording holds the unlocked camera. It is stopped first, which locks the camera
        // again, before the camera is released.
        if (mediaRecorder != null) {
            stopRecording();
        }
        if (countdownTimer != null) {
            countdownTimer.onFinish();
        }
        orientationTracker.disable();
        // Released on every pause so the camera is free while the activity isn't shown. Nulling
        // the field marks it closed until onResume.
        camera.stopPreview();
        camera.release();
        camera = null;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Requires the camera to be open already, because startPreview uses it directly.
        surfaceReady = true;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only the flag is cleared here; the camera itself is released in onPause.
        surfaceReady = false;
    }

    private void startPreview() {
        // If attaching the holder fails, the error is only printed and startPreview is still
        // called.
        try {
            camera.setPreviewDisplay(surfaceHolder);
        } catch (IOException e) {
            e.printStackTrace();
        }
        camera.startPreview();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.previewContainer:
                // A tap on the preview captures only while the touch-to-take setting is on.
                if (AppPreferences.isTouchTakeCamera(this)) {
                    capture();
                }
                break;
            case R.id.captureButton:
                capture();
                break;
            case R.id.timerButton:
                // Cycles the stored step 0, 1, 2, 0 through TIMER_SECONDS. For example, from step
                // 2 (5 s) a tap gives (2 + 1) % 3 = 0, no timer.
                AppPreferences.setTimeCam(this, (AppPreferences.getTimeCam(this) + 1) % TIMER_SECONDS.length);
                showTimerStep();
                break;
            case R.id.filterButton:
                // Capture stays disabled while the filter list covers the controls. The test
                // expects choosing a filter to enable it again.
                captureButton.setEnabled(false);
                controlLayout.setVisibility(View.INVISIBLE);
                thumbnailImage.setVisibility(View.INVISIBLE);
                optionLayout.setVisibility(View.INVISIBLE);
                CameraHelper.animateAndShow(filterLayout, AnimationType.SLIDE_IN_UP.ordinal());
                break;
            case R.id.settingsButton:
                InHouseAd.showAds("start_setting_activity", this);
                break;
        }
    }

    /** What the capture button does, and a tap on the preview when touch to take is on. */
    private void capture() {
        // Because the button's enabled state is checked here, preview taps are also blocked during
        // a countdown or while the filter list is open.
        if (!captureButton.isEnabled()) {
            return;
        }
        // The step is read at capture time, and video mode ignores it.
        int seconds = TIMER_SECONDS[AppPreferences.getTimeCam(this)];
        if (videoMode) {
            if (mediaRecorder == null) {
                startRecording();
            } else {
                stopRecording();
            }
        } else if (seconds > 0) {
            startCountdown(seconds);
        } else {
            takePicture();
        }
    }

    private void showTimerStep() {
        // Indexes timer_labels by the stored step, so that array needs one entry per TIMER_SECONDS
        // step. Step 1 shows as "Timer 3s" in the test.
        timerButton.setText(getResources().getStringArray(R.array.timer_labels)[AppPreferences.getTimeCam(this)]);
    }

    /**
     * The timer runs half a second past the last digit, so each digit's tick falls inside its own
     * second; the capture button stays disabled until it finishes.
     */
    private void startCountdown(int seconds) {
        captureButton.setEnabled(false);
        // Fades the countdown image in, and ShowTimerAnimListener is told when the fade ends.
        ViewAnimatorBuilder.create(AnimationType.FADE_IN).setListener(new ShowTimerAnimListener(this))
                .playOn(countdownImage);
        // For the 3 s step this is a 3500 ms timer with a 1000 ms interval. The test sees the
        // digits 3, 2 and 1, and the picture is taken by 2000 ms.
        countdownTimer = new CameraCountdownTimer(this, seconds * 1000L + 500L, 1000L) {
            @Override
            public void onFinish() {
                // The base timer's own finish runs first, then the digit is hidden and capture is
                // enabled again.
                super.onFinish();
                countdownImage.setVisibility(View.GONE);
                captureButton.setEnabled(true);
            }
        };
        countdownTimer.start();
    }

    /** Plays the animation on the view. */
    void animateView(View view, AnimationType type) {
        ViewAnimatorBuilder.create(type).playOn(view);
    }

    void takePicture() {
        // Set before every shot, so a change to the sound setting takes effect at the next
        // capture.
        camera.enableShutterSound(AppPreferences.isSoundTakeCamera(this));
        // Only the JPEG callback is passed, so onPictureTaken receives compressed bytes.
        camera.takePicture(null, null, this);
    }

    @Override
    public void onPictureTaken(final byte[] data, Camera camera) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int orientation = orientationTracker.getOrientation();
        // Combines the sensor's mounting angle with the device orientation, subtracting for the
        // front camera. Adding 360 keeps the value non-negative. Example: front camera at 270,
        // upright device at 0, gives (270 - 0 + 360) % 360 = 270. A back camera at 90 held at 90
        // gives (90 + 90) % 360 = 180.
        final int rotation = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT
                ? (info.orientation - orientation + 360) % 360
                : (info.orientation + orientation) % 360;
        // Copied now because the mode may change before the background job runs.
        final boolean square = squareMode;
        // The executor has a single thread, so saves run one at a time and in order. The decode
        // that loadBitmap queues from inside this job runs only after this job ends.
        backgroundExecutor.execute(() -> {
            try {
                CameraHelper.processAndSave(this, rotation, data, square);
            } catch (RuntimeException e) {
                // An undecodable picture saves nothing.
                e.printStackTrace();
                // Returning here skips the thumbnail reload, so the earlier photo's thumbnail
                // stays on screen.
                return;
            }
            // Read after processAndSave, so the path is the new file's, as savedPhoto in the test
            // confirms.
            loadBitmap(AppPreferences.getPhotoPath(this), new ThumbnailBitmapListener(this));
        });
        // The camera stops its preview when it takes a picture, so the preview restarts here at
        // once, without waiting for the save.
        camera.startPreview();
    }

    /** Decodes the file at path small, off the UI thread, and hands it to the callback on it. */
    void loadBitmap(final String path, final BitmapCallback callback) {
        backgroundExecutor.execute(() -> {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the dimensions. The sample size is then chosen against a
            // 64 dp square, so the second pass decodes a reduced bitmap.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int side = CameraHelper.dpToPx(this, 64);
            options.inSampleSize = ImageUtils.calculateInSampleSize(options, side, side);
            options.inJustDecodeBounds = false;
            // decodeFile returns null for a missing or unreadable file, and that null is handed to
            // the callback.
            final Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            // The callback touches views, so it runs on the UI thread.
            runOnUiThread(() -> callback.onBitmapReady(bitmap));
        });
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        boolean square = checkedId == R.id.modeSquare;
        // squareMode still holds the old choice here, so the panels animate only when square mode
        // is entered or left. Moving between photo and video leaves them alone.
        if (square && !squareMode) {
            // Made visible before sliding in, so the slide can be seen.
            topPanel.setVisibility(View.VISIBLE);
            bottomPanel.setVisibility(View.VISIBLE);
            ViewAnimatorBuilder.create(AnimationType.SLIDE_IN_DOWN).setListener(new IdleAnimListener(this))
                    .playOn(topPanel);
            ViewAnimatorBuilder.create(AnimationType.SLIDE_IN_UP).setListener(new IdleAnimListenerB(this))
                    .playOn(bottomPanel);
        } else if (!square && squareMode) {
            // The panels stay visible while sliding out. The test expects them GONE after the 300
            // ms animations have ended.
            ViewAnimatorBuilder.create(AnimationType.SLIDE_OUT_UP).setListener(new HidePhotoSizeAnimListener(this))
                    .playOn(topPanel);
            ViewAnimatorBuilder.create(AnimationType.SLIDE_OUT_DOWN).setListener(new HideSavePathAnimListener(this))
                    .playOn(bottomPanel);
        }
        squareMode = square;
        // Photo mode is the state where neither flag is set.
        videoMode = checkedId == R.id.modeVideo;
    }

    private void startRecording() {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                getString(R.string.squarecamera__app_name));
        folder.mkdirs();
        // Saved under DCIM in a folder named by squarecamera__app_name, as VID_ followed by a date
        // and time and .mp4. The test expects "iCamera".
        videoFile = new File(folder, "VID_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".mp4");
        // MediaRecorder can take the camera only after it is unlocked. The setters keep the order
        // MediaRecorder requires: sources first, then the profile, then the output file and
        // preview.
        camera.unlock();
        mediaRecorder = new MediaRecorder();
        mediaRecorder.setCamera(camera);
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        mediaRecorder.setProfile(CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_HIGH));
        mediaRecorder.setOutputFile(videoFile.getPath());
        mediaRecorder.setPreviewDisplay(surfaceHolder.getSurface());
        try {
            // If prepare fails, releaseRecorder frees the recorder and locks the camera again, so
            // mediaRecorder is back to null and no recording state is left.
            mediaRecorder.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            releaseRecorder();
            return;
        }
        mediaRecorder.start();
        startTime = System.currentTimeMillis();
        // The ticker measures from startTime. The test reads 00:02 after 2500 ms.
        timerHandler.post(timerTick);
        recordTimeText.setVisibility(View.VISIBLE);
        // Hides the mode switch so the mode can't change during a recording.
        controlLayout.setVisibility(View.INVISIBLE);
    }

    private void stopRecording() {
        // Stops before releasing, and releaseRecorder then locks the camera back for the preview.
        mediaRecorder.stop();
        releaseRecorder();
        // Removing the tick freezes the shown time; the test still reads 00:02 two seconds after
        // the stop.
        timerHandler.removeCallbacks(timerTick);
        recordTimeText.setVisibility(View.GONE);
        controlLayout.setVisibility(View.VISIBLE);
        // Announces the new file. The test checks that the broadcast carries this file's URI.
        CameraHelper.scanFile(this, Uri.fromFile(videoFile));
    }

    /** Frees the recorder and gives the camera back to the preview. */
    private void releaseRecorder() {
        mediaRecorder.release();
        // A null recorder tells capture and onPause that no recording is running.
        mediaRecorder = null;
        camera.lock();
    }

    /** Shows the recording's elapsed time as mm:ss. */
    void showElapsedTime(long millis) {
        // Example: 125000 ms gives 125000 / 60000 = 2 minutes and 125000 / 1000 % 60 = 5 seconds,
        // shown as 02:05. Minutes are not capped, so an hour shows as 60:00.
        recordTimeText.setText(String.format(Locale.US, "%02d:%02d", millis / 60000L, millis / 1000L % 60L));
    }

    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setMessage(R.string.exit_message)
                .setNegativeButton(R.string.cancel, null);
        // Until the app is rated, the positive button offers a rating and exit moves to the
        // neutral button. Once rated, exit is the positive button alone. Cancel only closes the
        // dialog.
        if (AppPreferences.isRateApp(this)) {
            builder.setPositiveButton(R.string.exit, new ExitDialogListener(this));
        } else {
            builder.setPositiveButton(R.string.rate, new ConfirmDialogListener(this))
                    .setNeutralButton(R.string.exit, new ExitDialogListener(this));
        }
        builder.show();
    }

    /** Opens the app's store page, or its web page when no store app handles market links. */
    void rateApp() {
        // The market link needs a store app. With none, startActivity throws
        // ActivityNotFoundException and the same page opens over the web instead.
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }
}
