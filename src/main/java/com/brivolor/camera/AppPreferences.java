/*
 * Persists the camera app's settings through static setters and getters, with no state held in the
 * class itself. The settings are the photo size index, the last saved photo path, the rate flag,
 * the timer position, touch-to-capture, shutter sound and location. Each setter opens the
 * preferences file, writes one key and commits before returning. Each getter reads its key with a
 * fixed default, so a key never written reads as false, 0, 4 or the empty string.
 * CameraHelper.saveAndScan writes the photo path after each successful save.
 */
package com.brivolor.camera;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Every setting is stored in the one private preferences file named by KEY.
 */
public class AppPreferences {
	/**
	 * Name of the preferences file; changing it makes every getter read a different, empty file,
	 * so earlier values fall back to their defaults.
	 */
	public static final String KEY = "frontflash";

	public static void setPhotoSize(Context context, int size) {
		SharedPreferences settings = context.getSharedPreferences(KEY,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("photo_size", size);
		// commit() writes synchronously on the calling thread, and its success flag is not
		// checked.
		editor.commit();
	}

	public static void setPhotoPath(Context context, String path) {
		SharedPreferences settings = context.getSharedPreferences(KEY,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("pathPhoto", path);
		editor.commit();
	}

	public static void setRateApp(Context context, boolean isRate) {
		SharedPreferences settings = context.getSharedPreferences(KEY,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("rateapp", isRate);
		editor.commit();
	}

	public static boolean isRateApp(Context context) {
		SharedPreferences pref = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
		return pref.getBoolean("rateapp", false);
	}

	public static String getPhotoPath(Context context) {
		SharedPreferences pref = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
		// Empty string until CameraHelper.saveAndScan has stored the path of a saved photo.
		return pref.getString("pathPhoto", "");

	}
	/**
	 * pos is stored as given with no range check; getTimeCam reads it back as 0 until it is first
	 * set.
	 */
	public static void setTimeCam(Context context, int pos) {
		SharedPreferences settings = context.getSharedPreferences(KEY,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("time_cam", pos);
		editor.commit();
	}
	public static void setTouchTakeCamera(Context context, boolean isTouch) {
		SharedPreferences settings = context.getSharedPreferences(KEY,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("touch_take_camera", isTouch);
		editor.commit();
	}
	public static void setSoundTakeCamera(Context context, boolean isSound) {
		SharedPreferences settings = context.getSharedPreferences(KEY,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("sound_take_camera", isSound);
		editor.commit();
	}
	public static boolean isTouchTakeCamera(Context context) {
		SharedPreferences pref = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
		return pref.getBoolean("touch_take_camera", false);
	}
	public static void setLocation(Context context, boolean isLocation) {
		SharedPreferences settings = context.getSharedPreferences(KEY,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("location", isLocation);
		editor.commit();
	}
	
	public static boolean isSoundTakeCamera(Context context) {
		SharedPreferences pref = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
		return pref.getBoolean("sound_take_camera", false);
	}

	public static boolean isLocation(Context context) {
		SharedPreferences pref = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
		return pref.getBoolean("location", false);
	}
	public static int getPhotoSize(Context context) {
		SharedPreferences pref = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
		// Returns 4, the size labelled "(Default)" in CameraHelper.photoSizes, if never set; the
		// stored int is returned with no range check.
		return pref.getInt("photo_size", 4);
	}
	public static int getTimeCam(Context context) {
		SharedPreferences pref = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
		return pref.getInt("time_cam", 0);
	}
}
