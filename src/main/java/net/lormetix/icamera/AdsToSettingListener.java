/*
 * Opens the settings screen with a slide transition when an ad is dismissed, or when an ad fails
 * after the settings ad has loaded, and records on the activity when the settings ad loads.
 */
package net.lormetix.icamera;

import android.content.Intent;

import net.lormetix.icamera.breceivers.AdsListener;

class AdsToSettingListener implements AdsListener {

    final CameraActivity activity;

    AdsToSettingListener(CameraActivity cameraActivity) {
        activity = cameraActivity;
    }

    @Override
    public void onDismissed(String key) {
        Intent intent = new Intent();
        intent.setClass(activity, SettingActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.move_right_in_activity,
                R.anim.move_left_out_activity);
    }

    @Override
    public void onError(String key, String message) {
        // If the settings ad never loaded, a failure leaves the user on the camera screen.
        if (activity.settingAdLoaded) {
            Intent intent = new Intent();
            intent.setClass(activity, SettingActivity.class);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.move_right_in_activity,
                    R.anim.move_left_out_activity);
        }
    }

    @Override
    public void onLoaded(String key) {
        // Only the settings ad key sets the flag; other keys are ignored.
        if (key.equals("start_setting_activity"))
            activity.settingAdLoaded = true;
    }
}
