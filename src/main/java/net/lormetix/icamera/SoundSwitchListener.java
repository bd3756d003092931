/*
 * Saves every change of the sound switch through AppPreferences.setSoundTakeCamera, then applies
 * the same checked state to the activity's soundSwitch.
 */
package net.lormetix.icamera;

import android.widget.CompoundButton;

import com.brivolor.camera.AppPreferences;

class SoundSwitchListener implements CompoundButton.OnCheckedChangeListener {

    final SettingActivity activity;

    SoundSwitchListener(SettingActivity settingActivity) {
        activity = settingActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AppPreferences.setSoundTakeCamera(activity, isChecked);
        activity.soundSwitch.setChecked(isChecked);
    }
}
