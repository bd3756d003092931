/*
 * Only the end callback acts; the start and cancel callbacks leave the countdown image's
 * visibility as it is.
 */
package net.lormetix.icamera;

import android.view.View;

import com.anim.core.AnimatorCallback;
import com.anim.core.BaseAnimator;

/**
 * Makes the countdown image visible when its animation ends.
 */
class ShowTimerAnimListener implements AnimatorCallback {

    final CameraActivity activity;

    ShowTimerAnimListener(CameraActivity cameraActivity) {
        activity = cameraActivity;
    }

    @Override
    public void onAnimationStart(BaseAnimator animation) {

    }

    @Override
    public void onAnimationEnd(BaseAnimator animation) {
        // Set at the end rather than the start, so the image appears only after the animation has
        // finished.
        activity.countdownImage.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationCancel(BaseAnimator animation) {

    }
}
