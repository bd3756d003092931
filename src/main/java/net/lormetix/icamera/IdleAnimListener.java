/*
 * Animation callback whose start, end and cancel handlers all do nothing, so an animation using it
 * starts no follow-up in the camera activity.
 */
package net.lormetix.icamera;

import com.anim.core.AnimatorCallback;
import com.anim.core.BaseAnimator;

class IdleAnimListener implements AnimatorCallback {

    final CameraActivity activity;

    IdleAnimListener(CameraActivity cameraActivity) {
        activity = cameraActivity;
    }

    @Override
    public void onAnimationStart(BaseAnimator animation) {

    }

    @Override
    public void onAnimationEnd(BaseAnimator animation) {

    }

    @Override
    public void onAnimationCancel(BaseAnimator animation) {

    }
}
