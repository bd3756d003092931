package net.lormetix.icamera;

import android.view.View;

/**
 * Makes the countdown image visible from its b callback.
 */
class ShowTimerAnimListener implements com.a.a.b {

    final CameraActivity activity;

    ShowTimerAnimListener(CameraActivity cameraActivity) {
        activity = cameraActivity;
    }

    @Override
    public void a(com.a.a.a animation) {

    }

    @Override
    public void b(com.a.a.a animation) {
        activity.countdownImage.setVisibility(View.VISIBLE);
    }

    @Override
    public void c(com.a.a.a animation) {

    }
}
