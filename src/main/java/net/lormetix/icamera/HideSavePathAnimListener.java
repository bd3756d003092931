package net.lormetix.icamera;

import android.view.View;

/**
 * Hides the bottom panel from its b callback.
 */
class HideSavePathAnimListener implements com.a.a.b {

    final CameraActivity activity;

    HideSavePathAnimListener(CameraActivity cameraActivity) {
        activity = cameraActivity;
    }

    @Override
    public void a(com.a.a.a animation) {

    }

    @Override
    public void b(com.a.a.a animation) {
        activity.bottomPanel.setVisibility(View.GONE);
    }

    @Override
    public void c(com.a.a.a animation) {

    }
}
