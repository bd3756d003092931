package com.anim.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.view.View;

/**
 * Stand-in for the animation library's animation, which is not published: one property animation
 * of a view that reports to an AnimatorCallback.
 */
public class BaseAnimator {
    private final ObjectAnimator animator;

    public BaseAnimator(View target, PropertyValuesHolder... values) {
        animator = ObjectAnimator.ofPropertyValuesHolder(target, values);
    }

    public BaseAnimator setDuration(long duration) {
        animator.setDuration(duration);
        return this;
    }

    public BaseAnimator setInterpolator(TimeInterpolator interpolator) {
        animator.setInterpolator(interpolator);
        return this;
    }

    /** Starts the animation; callback may be null. */
    public void start(final AnimatorCallback callback) {
        if (callback != null) {
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    callback.onAnimationStart(BaseAnimator.this);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    callback.onAnimationEnd(BaseAnimator.this);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    callback.onAnimationCancel(BaseAnimator.this);
                }
            });
        }
        animator.start();
    }
}
