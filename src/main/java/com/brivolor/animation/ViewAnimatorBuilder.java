/*
 * Collects the settings of one animation through chained setters. The view is touched only when
 * playOn hands the type's property holders to a BaseAnimator.
 */
package com.brivolor.animation;

import android.animation.TimeInterpolator;
import android.view.View;

import com.anim.core.AnimatorCallback;
import com.anim.core.BaseAnimator;

/**
 * Plays an AnimationType on a view: create(type).setDuration(ms).setInterpolator(i)
 * .setListener(callback).playOn(view). Unset, the duration is 300 ms,
 * the interpolator linear and no listener is told.
 */
public class ViewAnimatorBuilder {
    /**
     * Fixed at creation. The other settings may be set in any order and any number of times, and
     * the last value set wins.
     */
    private final AnimationType type;
    private long duration = 300L;
    private TimeInterpolator interpolator;
    private AnimatorCallback listener;

    private ViewAnimatorBuilder(AnimationType type) {
        this.type = type;
    }

    public static ViewAnimatorBuilder create(AnimationType type) {
        return new ViewAnimatorBuilder(type);
    }

    public ViewAnimatorBuilder setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public ViewAnimatorBuilder setInterpolator(TimeInterpolator interpolator) {
        this.interpolator = interpolator;
        return this;
    }

    public ViewAnimatorBuilder setListener(AnimatorCallback listener) {
        this.listener = listener;
        return this;
    }

    public void playOn(View view) {
        // The holders are built here, so a translation uses the view's size at the time playOn
        // runs. A null interpolator or listener is passed on to BaseAnimator as it is.
        new BaseAnimator(view, type.valuesFor(view)).setDuration(duration)
                .setInterpolator(interpolator).start(listener);
    }
}
