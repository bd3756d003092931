package net.lormetix.icamera;

import android.view.View;

/**
 * Hides the top panel from its b callback.
 */
class HidePhotoSizeAnimListener implements com.a.a.b {

    final CameraActivity activity;

    HidePhotoSizeAnimListener(CameraActivity cameraActivity) {
        activity = cameraActivity;
    }

    @Override
    public void a(com.a.a.a animation) {

    }

    @Override
    public void b(com.a.a.a animation) {
        activity.topPanel.setVisibility(View.GONE);
    }

    @Override
    public void c(com.a.a.a animation) {

    }
}
