/*
 * Handles the result of an ad request for the camera activity; a failed request does nothing.
 */
package net.lormetix.icamera;

import net.lormetix.icamera.breceivers.InHouseAd;
import net.lormetix.icamera.breceivers.RequestListener;

class AdRequestListener implements RequestListener {

    final CameraActivity activity;

    AdRequestListener(CameraActivity cameraActivity) {
        activity = cameraActivity;
    }

    @Override
    public void onError() {
    }

    @Override
    public void onSuccess() {
        // Shows the start_app ad right away and only preloads the settings ad for later.
        InHouseAd.loadAndShowAds("start_app", activity);
        InHouseAd.loadAds("start_setting_activity", activity);
    }
}
