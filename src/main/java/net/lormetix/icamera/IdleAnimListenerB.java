/*
 * Second no-op animation callback: start, end and cancel are all empty, so an animation given this
 * callback has no side effect on the camera activity.
 */
package net.lormetix.icamera;

import com.anim.core.AnimatorCallback;
import com.anim.core.BaseAnimator;

class IdleAnimListenerB implements AnimatorCallback {

    final CameraActivity activity;

    IdleAnimListenerB(CameraActivity cameraActivity) {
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
