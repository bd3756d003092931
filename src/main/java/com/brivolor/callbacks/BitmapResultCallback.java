package com.brivolor.callbacks;

/**
 * The same callback as BitmapCallback, for the bitmap of a photo just saved.
 */
public interface BitmapResultCallback extends BitmapCallback {
}
