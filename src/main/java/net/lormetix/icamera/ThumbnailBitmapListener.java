/*
 * Result callback that sets each delivered bitmap on the camera activity's thumbnail view; it does
 * no scaling or null check of its own.
 */
package net.lormetix.icamera;

import android.graphics.Bitmap;

import com.brivolor.callbacks.BitmapResultCallback;

/**
 * Shows the delivered bitmap in the thumbnail image view.
 */
class ThumbnailBitmapListener implements BitmapResultCallback {

    final CameraActivity activity;

    ThumbnailBitmapListener(CameraActivity cameraActivity) {
        activity = cameraActivity;
    }

    @Override
    public void onBitmapReady(Bitmap bitmap) {
        activity.thumbnailImage.setImageBitmap(bitmap);
    }
}
