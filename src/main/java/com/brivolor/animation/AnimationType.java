/*
 * Each constant pairs one animated view property with a start value and an end value. valuesFor
 * turns that pair into the property holders for the view being animated.
 */
package com.brivolor.animation;

import android.animation.PropertyValuesHolder;
import android.view.View;

/**
 * The animations ViewAnimatorBuilder plays. Callers pass ordinals, so the order is fixed. A
 * translation is in units of the view's own width or height; "scale" scales both axes.
 */
public enum AnimationType {
    FADE_IN("alpha", 0f, 1f),
    FADE_OUT("alpha", 1f, 0f),
    SLIDE_IN_LEFT("translationX", -1f, 0f),
    SLIDE_IN_RIGHT("translationX", 1f, 0f),
    SLIDE_IN_UP("translationY", 1f, 0f),
    SLIDE_IN_DOWN("translationY", -1f, 0f),
    SLIDE_OUT_LEFT("translationX", 0f, -1f),
    SLIDE_OUT_RIGHT("translationX", 0f, 1f),
    SLIDE_OUT_UP("translationY", 0f, -1f),
    ZOOM_IN("scale", 0f, 1f),
    ZOOM_OUT("scale", 1f, 0f),
    ROTATE_IN("rotation", -90f, 0f),
    ROTATE_OUT("rotation", 0f, 90f),
    SLIDE_OUT_DOWN("translationY", 0f, 1f),
    PULSE("scale", 1.5f, 1f);

    private final String property;
    private final float from;
    private final float to;

    AnimationType(String property, float from, float to) {
        this.property = property;
        this.from = from;
        this.to = to;
    }

    /**
     * Builds the holders when called. A "scale" becomes two equal holders, one for scaleX and one
     * for scaleY. Alpha and rotation values pass through unchanged. Example: SLIDE_IN_LEFT on a
     * view 200 px wide runs translationX from -1 × 200 = -200 to 0.
     */
    PropertyValuesHolder[] valuesFor(View view) {
        if (property.equals("scale")) {
            return new PropertyValuesHolder[] { PropertyValuesHolder.ofFloat("scaleX", from, to),
                    PropertyValuesHolder.ofFloat("scaleY", from, to) };
        }
        // The size is read at the moment this runs, so a view not yet laid out (width or height 0)
        // gets a translation of zero at both ends.
        float unit = property.equals("translationX") ? view.getWidth()
                : property.equals("translationY") ? view.getHeight() : 1f;
        return new PropertyValuesHolder[] { PropertyValuesHolder.ofFloat(property, from * unit, to * unit) };
    }
}
