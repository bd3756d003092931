/*
 * Exit confirmation handler: it first tells the in-house ad code about the back press, then
 * dismisses the dialog and finishes the camera activity.
 */
package net.lormetix.icamera;

import android.content.DialogInterface;

import net.lormetix.icamera.breceivers.InHouseAd;

class ExitDialogListener implements DialogInterface.OnClickListener {

    final CameraActivity activity;

    ExitDialogListener(CameraActivity cameraActivity) {
        activity = cameraActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        InHouseAd.onBackPress(activity);
        dialogInterface.dismiss();
        activity.finish();
    }
}
