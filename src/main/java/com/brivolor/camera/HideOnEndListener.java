/*
 * Animation callback used by CameraHelper.animateAndHide that sets its view to GONE when the
 * animation ends. Start and cancel do nothing, so a cancelled animation leaves the view visible.
 */
package com.brivolor.camera;

import android.view.View;

import com.anim.core.AnimatorCallback;
import com.anim.core.BaseAnimator;

final class HideOnEndListener implements AnimatorCallback {
	final View view;

	HideOnEndListener(View view) {
		this.view = view;
	}

	@Override
	public void onAnimationStart(BaseAnimator animation) {

	}

	@Override
	public void onAnimationEnd(BaseAnimator animation) {
		view.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationCancel(BaseAnimator animation) {
	}
}
