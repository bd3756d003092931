/*
 * Bitmap result callback that puts each delivered bitmap into the camera activity's thumbnail view
 * and replaces the previous image.
 */
package net.lormetix.icamera;

import android.graphics.Bitmap;

import com.brivolor.callbacks.BitmapResultCallback;

/**
 * Handle bitmap callback for showing to Image View
 * 
 */
class ImageBitmapListener implements BitmapResultCallback {

    final CameraActivity activity;

    ImageBitmapListener(CameraActivity cameraActivity) {
        activity = cameraActivity;
    }

    @Override
    public void onBitmapReady(Bitmap bitmap) {
        activity.thumbnailImage.setImageBitmap(bitmap);
    }
}
