/*
 * Click handler that dismisses the dialog it was built with, as used for the cancel button of the
 * photo size dialog.
 */
package net.lormetix.icamera;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {

    final SettingActivity activity;
    final Dialog dialog;

    DialogDismissListener(SettingActivity settingActivity, Dialog dialog) {
        activity = settingActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
