/*
 * Static helpers for the camera screen: picking a camera id, converting dp to pixels, saving
 * captured JPEG bytes as a gallery image, and running show or hide animations. The capture path
 * runs processAndSave, then ImageUtils.decodeScreenSized, an optional rotation, and saveAndScan.
 * saveAndScan writes the file through ImageUtils.saveBitmap, broadcasts a scan, resolves the file
 * path through MediaStore and stores it with AppPreferences.setPhotoPath. The animation helpers
 * pick an AnimationType by its ordinal and play it for 300 ms.
 */
package com.brivolor.camera;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.hardware.Camera.CameraInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.brivolor.animation.AnimationType;
import com.brivolor.animation.ViewAnimatorBuilder;

public class CameraHelper {
	/**
	 * Labels for the photo size setting; index 4 is the default that AppPreferences.getPhotoSize
	 * returns when nothing is stored.
	 */
	public static String[] photoSizes = { "2M pixels(16:9) ",
			"3M pixels(4:3) ", "4M pixels(16:9) ", "5M pixels(4:3) ",
			"6M pixels(16:9)(Default) ", "8M pixels(4:3) " };

	public static int getBackCameraId() {
		return CameraInfo.CAMERA_FACING_BACK;
	}

	public static int getCameraId(Context context) {
		// The front camera is preferred whenever the device reports one, and the facing constant
		// itself is returned as the camera id.
		if (context.getPackageManager().hasSystemFeature(
				PackageManager.FEATURE_CAMERA_FRONT)) {
			return CameraInfo.CAMERA_FACING_FRONT;
		}
		return getBackCameraId();
	}

	public static int dpToPx(Context context, float dp) {
		// Adding 0.5f before the int cast rounds to the nearest pixel, e.g. 10 dp at density 2.625
		// gives 26.25 + 0.5 = 26.75, which becomes 26.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * rotation is in degrees and is applied only when it is nonzero. squared is passed on as the
	 * square-crop flag.
	 */
	public static Uri processAndSave(Context context, int rotation,
			byte[] imageData, boolean squared) {
		Bitmap bitmap = ImageUtils.decodeScreenSized(context, imageData);
		if (rotation != 0) {
			Matrix matrix = new Matrix();
			matrix.postRotate(rotation);
			matrix.postTranslate(-bitmap.getWidth() / 2, -bitmap.getHeight() / 2);
			// For 90 or 270 degrees the result's width and height are swapped relative to the
			// source.
			Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0,
					bitmap.getWidth(), bitmap.getHeight(), matrix, false);
			// The decoded source is freed once the rotated copy exists; only the rotated bitmap
			// may be used after this.
			bitmap.recycle();
			bitmap = rotatedBitmap;
		}
		return saveAndScan(context, bitmap, squared);
	}

	/**
	 * Saves a Bitmap, optionally cropped to a square, refreshes the gallery
	 * and remembers the saved file's path
	 *
	 * @param context
	 * @param bitmap
	 * @param squared whether to crop the bitmap to a square
	 * @return: Uri
	 */
	public static Uri saveAndScan(Context context, Bitmap bitmap,
			boolean squared) {
		Uri uri = ImageUtils.saveBitmap(context, bitmap, squared);
		// Null means the folder could not be created or the file could not be written; no scan is
		// sent and the stored path is left unchanged.
		if (uri == null) {
			return null;
		}
		// This is a second scan broadcast for the same uri, after the one saveBitmap already sent.
		scanFile(context, uri);
		AppPreferences.setPhotoPath(context, getPathFromUri(context, uri));
		return uri;
	}

	/**
	 * Refreshes the android gallery to show the added photo
	 *
	 * @param context
	 * @param uri
	 */
	public static void scanFile(Context context, Uri uri) {
		Intent i = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		i.setData(uri);
		context.sendBroadcast(i);
	}

	public static void startViewAnimation(Context context, final View view,
			int animation) {

		Animation animShow = AnimationUtils.loadAnimation(context, animation);
		view.startAnimation(animShow);
	}

	public static void animateAndHide(final View view, int index) {
		view.setVisibility(View.VISIBLE);
		// index is an ordinal into AnimationType.values(), so an out-of-range value throws. The
		// view is made visible first so the animation can be seen, and HideOnEndListener sets it
		// to GONE only when the animation ends.
		ViewAnimatorBuilder.create(AnimationType.values()[index]).setDuration(300L)
				.setInterpolator(new AccelerateDecelerateInterpolator())
				.setListener(new HideOnEndListener(view)).playOn(view);

	}

	public static void animateAndShow(final View view, int index) {
		view.setVisibility(View.VISIBLE);
		// NoOpAnimatorListener leaves visibility alone, so the view stays visible after the
		// animation.
		ViewAnimatorBuilder.create(AnimationType.values()[index]).setDuration(300L)
				.setInterpolator(new AccelerateDecelerateInterpolator())
				.setListener(new NoOpAnimatorListener()).playOn(view);
	}
	public static String getPathFromUri(Context context, Uri uri) {
		String[] proj = { MediaStore.Images.Media.DATA };
		String picturePath;
		Cursor cursor = context.getContentResolver().query(uri, proj, null,
				null, null);
		// When the resolver returns no cursor, the uri's own path is used instead.
		if (cursor != null) {
			cursor.moveToFirst();
			int column_index = cursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			picturePath = cursor.getString(column_index);
			cursor.close();
		} else {
			picturePath = uri.getPath();
		}
		return picturePath;
	}
}
