/*
 * Animation callback that ignores start, end and cancel; CameraHelper.animateAndShow uses it so
 * its view stays visible after playing.
 */
package com.brivolor.camera;

import com.anim.core.AnimatorCallback;
import com.anim.core.BaseAnimator;

final class NoOpAnimatorListener implements AnimatorCallback {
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
