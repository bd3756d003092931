/*
 * Saves each new checked state of the touch switch through AppPreferences.setTouchTakeCamera, then
 * sets the activity's touchTakePhotoSwitch to that same state.
 */
package net.lormetix.icamera;

import android.widget.CompoundButton;

import com.brivolor.camera.AppPreferences;

class TouchPhotoSwitchListener implements CompoundButton.OnCheckedChangeListener {

    final SettingActivity activity;

    TouchPhotoSwitchListener(SettingActivity settingActivity) {
        activity = settingActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AppPreferences.setTouchTakeCamera(activity, isChecked);
        activity.touchTakePhotoSwitch.setChecked(isChecked);
    }
}
