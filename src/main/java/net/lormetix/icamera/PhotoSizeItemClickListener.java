/*
 * Handles a tap in the photo size dialog: it stores the tapped position as the photo size
 * preference, shows the matching label and closes the dialog.
 */
package net.lormetix.icamera;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.brivolor.camera.AppPreferences;
import com.brivolor.camera.CameraHelper;

class PhotoSizeItemClickListener implements AdapterView.OnItemClickListener {

    final SettingActivity activity;
    final Dialog dialog;

    PhotoSizeItemClickListener(SettingActivity settingActivity, Dialog dialog) {
        activity = settingActivity;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The position is stored as an index into CameraHelper.photoSizes, the array
        // SettingActivity reads it back from.
        AppPreferences.setPhotoSize(activity, position);
        activity.sizeValueText.setText(CameraHelper.photoSizes[position]);
        dialog.dismiss();
    }
}
