/*
 * Saves each new checked state of the location switch through AppPreferences.setLocation, then
 * sets the activity's locationSwitch to that same state.
 */
package net.lormetix.icamera;

import android.widget.CompoundButton;

import com.brivolor.camera.AppPreferences;

class LocationSwitchListener implements CompoundButton.OnCheckedChangeListener {

    final SettingActivity activity;

    LocationSwitchListener(SettingActivity settingActivity) {
        activity = settingActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AppPreferences.setLocation(activity, isChecked);
        activity.locationSwitch.setChecked(isChecked);
    }
}
