/*
 * Animation callback whose only action is at the end of the animation; starting or cancelling
 * changes nothing in the camera activity.
 */
package net.lormetix.icamera;

import android.view.View;

import com.anim.core.AnimatorCallback;
import com.anim.core.BaseAnimator;

/**
 * Hides the bottom panel when its animation ends.
 */
class HideSavePathAnimListener implements AnimatorCallback {

    final CameraActivity activity;

    HideSavePathAnimListener(CameraActivity cameraActivity) {
        activity = cameraActivity;
    }

    @Override
    public void onAnimationStart(BaseAnimator animation) {

    }

    @Override
    public void onAnimationEnd(BaseAnimator animation) {
        // GONE instead of INVISIBLE, so the bottom panel no longer takes part in the layout.
        activity.bottomPanel.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationCancel(BaseAnimator animation) {

    }
}
