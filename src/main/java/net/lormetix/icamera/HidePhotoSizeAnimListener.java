/*
 * Animation callback that acts only when the animation ends; the start and cancel callbacks leave
 * the camera activity untouched.
 */
package net.lormetix.icamera;

import android.view.View;

import com.anim.core.AnimatorCallback;
import com.anim.core.BaseAnimator;

/**
 * Hides the top panel when its animation ends.
 */
class HidePhotoSizeAnimListener implements AnimatorCallback {

    final CameraActivity activity;

    HidePhotoSizeAnimListener(CameraActivity cameraActivity) {
        activity = cameraActivity;
    }

    @Override
    public void onAnimationStart(BaseAnimator animation) {

    }

    @Override
    public void onAnimationEnd(BaseAnimator animation) {
        // GONE rather than INVISIBLE, so the top panel also stops taking up layout space.
        activity.topPanel.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationCancel(BaseAnimator animation) {

    }
}
