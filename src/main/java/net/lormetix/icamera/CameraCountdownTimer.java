/*
 * Runs the photo countdown: each tick shows the digit image for the whole seconds left and pulses
 * it, and the picture is taken when one second remains.
 */
package net.lormetix.icamera;

import android.os.CountDownTimer;

import com.brivolor.animation.AnimationType;

class CameraCountdownTimer extends CountDownTimer {

    final CameraActivity activity;

    CameraCountdownTimer(CameraActivity cameraActivity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        activity = cameraActivity;
    }

    @Override
    public void onFinish() {
        // Cancels the timer held in the activity's countdownTimer field; no picture is taken here.
        activity.countdownTimer.cancel();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division floors the time left, e.g. 1,800 ms gives 1, so the shot happens in the
        // last second; a result of 0 or above 5 changes no image but still pulses.
        switch ((int) (millisUntilFinished / 1000L)) {
            case 1:
                activity.takePicture();
                activity.countdownImage.setImageResource(R.drawable.icon_time_1);
                break;
            case 2:
                activity.countdownImage.setImageResource(R.drawable.icon_time_2);
                break;
            case 3:
                activity.countdownImage.setImageResource(R.drawable.icon_time_3);
                break;
            case 4:
                activity.countdownImage.setImageResource(R.drawable.icon_time_4);
                break;
            case 5:
                activity.countdownImage.setImageResource(R.drawable.icon_time_5);
                break;
        }
        activity.animateView(activity.countdownImage, AnimationType.PULSE);
    }
}
