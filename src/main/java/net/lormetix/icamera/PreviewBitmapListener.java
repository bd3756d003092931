/*
 * Bitmap callback that shows each delivered bitmap in the camera activity's thumbnail view.
 */
package net.lormetix.icamera;

import android.graphics.Bitmap;

import com.brivolor.callbacks.BitmapCallback;

class PreviewBitmapListener implements BitmapCallback {

    final CameraActivity activity;

    PreviewBitmapListener(CameraActivity cameraActivity) {
        activity = cameraActivity;
    }

    @Override
    public void onBitmapReady(Bitmap bitmap) {
        activity.thumbnailImage.setImageBitmap(bitmap);
    }
}
