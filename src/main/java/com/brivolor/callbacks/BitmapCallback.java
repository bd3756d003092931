/*
 * One-method callback through which a decode hands back its result.
 */
package com.brivolor.callbacks;

import android.graphics.Bitmap;

/**
 * Receives a decoded bitmap on the UI thread; the bitmap is null when nothing could be decoded.
 */
public interface BitmapCallback {
    void onBitmapReady(Bitmap bitmap);
}
