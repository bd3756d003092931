package com.anim.core;

/**
 * Stand-in for the animation library's listener, which is not published: told when a BaseAnimator
 * starts, ends or is cancelled.
 */
public interface AnimatorCallback {
    void onAnimationStart(BaseAnimator animation);

    void onAnimationEnd(BaseAnimator animation);

    void onAnimationCancel(BaseAnimator animation);
}
