/*
 * Updates the elapsed time display about every 100 ms; each run posts the next one, so the loop
 * keeps going until it is removed from the handler.
 */
package net.lormetix.icamera;

class TimerTickRunnable implements Runnable {

    final CameraActivity activity;

    TimerTickRunnable(CameraActivity cameraActivity) {
        activity = cameraActivity;
    }

    @Override
    public void run() {
        activity.elapsedTime = System.currentTimeMillis() - activity.startTime;
        activity.showElapsedTime(activity.elapsedTime);
        activity.timerHandler.postDelayed(this, 100L);
    }
}
