/*
 * Confirm handler: it closes the dialog, stores the rate-app preference as true, and then calls
 * the activity's rateApp.
 */
package net.lormetix.icamera;

import android.content.DialogInterface;

import com.brivolor.camera.AppPreferences;

class ConfirmDialogListener implements DialogInterface.OnClickListener {

    final CameraActivity activity;

    ConfirmDialogListener(CameraActivity cameraActivity) {
        activity = cameraActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        AppPreferences.setRateApp(activity, true);
        activity.rateApp();
    }
}
