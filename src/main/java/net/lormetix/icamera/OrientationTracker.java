package net.lormetix.icamera;

import android.content.Context;
import android.hardware.SensorManager;
import android.view.OrientationEventListener;

/**
 * Tracks device rotation in 90-degree steps. getOrientation returns the step seen at call time.
 */
class OrientationTracker extends OrientationEventListener {

    /**
     * Holds 0 until the first known sensor reading arrives.
     */
    private int lockedOrientation;
    private int rawOrientation;

    /**
     * Translates arbitrary degrees into discrete steps of 0, 90, 180, 270.
     *
     * @param degrees
     *            orientation in degrees
     * @return the nearest step
     */
    private int orientationFromDegrees(int degrees) {
        int result;

        // Boundaries belong to the lower step. For example, 45 gives 0, 46 gives 90, 135 gives 90
        // and 316 gives 0.
        if (degrees > 315 || degrees <= 45) {
            result = 0;
        } else if (degrees > 45 && degrees <= 135) {
            result = 90;
        } else if (degrees > 135 && degrees <= 225) {
            result = 180;
        } else if (degrees > 225 && degrees <= 315) {
            result = 270;
        } else {
            // something is very wrong with physics as we know them
            throw new RuntimeException(
                    "The physics as we know them are no more. Watch out for anomalies.");
        }
        return result;
    }

    public OrientationTracker(Context context) {
        super(context, SensorManager.SENSOR_DELAY_NORMAL);
    }

    /**
     * Copies the latest step so later sensor events do not change the value already taken.
     */
    public void latchOrientation() {
        lockedOrientation = rawOrientation;
    }

    public int getOrientation() {
        latchOrientation();
        return lockedOrientation;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // Unknown readings, such as a device lying flat, keep the previous step.
        if (orientation == ORIENTATION_UNKNOWN) {
            return;
        }

        // converts orientation into something usable, store into raw result to
        // be latched on later
        rawOrientation = orientationFromDegrees(orientation);
    }

}
