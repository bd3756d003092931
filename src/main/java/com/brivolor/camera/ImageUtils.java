/*
 * Decodes camera JPEG bytes into a bitmap close to screen size, and writes bitmaps to public
 * storage as JPEG files. decodeScreenSized reads the image bounds first and derives a sample size
 * through calculateInSampleSize and computeSampleSize. It then decodes again with density scaling
 * so the width comes out near the screen width. saveBitmap optionally centre-crops to a square,
 * writes DCIM/<app name>/IMG_<timestamp>.jpg and broadcasts a media scan.
 */
package com.brivolor.camera;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.Display;
import android.view.WindowManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import net.lormetix.icamera.R;

public class ImageUtils {

    /**
     * Rounds the raw factor from computeSampleSize. At 8 or below it goes up to the next power of
     * two, e.g. 3 becomes 4. Above 8 it goes up to a multiple of 8, e.g. 11 becomes (11 + 7) / 8 *
     * 8 = 16.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int sampleResult = computeSampleSize(options, reqWidth, reqHeight);
        final int roundedSampleSize;
        if (sampleResult <= 8) {
            // Round up to the next power of two
            int sampleSize = 1;
            while (sampleSize < sampleResult) {
                sampleSize <<= 1;
            }
            roundedSampleSize = sampleSize;
        } else {
            roundedSampleSize = (sampleResult + 7) / 8 * 8;
        }

        return roundedSampleSize;
    }

    public static Bitmap decodeScreenSized(Context context, byte[] data) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();

        Point size = new Point();
        int screenWidth;
        int screenHeight;
        // Display.getSize exists only from API 13; older devices fall back to the deprecated
        // getters.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            display.getSize(size);
            screenWidth = size.x;
            screenHeight = size.y;
        } else {
            //noinspection deprecation
            screenWidth = display.getWidth();
            //noinspection deprecation
            screenHeight = display.getHeight();
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        // The bounds-only pass fills outWidth and outHeight and returns null, so inBitmap ends up
        // null and the second decode allocates a new bitmap.
        options.inJustDecodeBounds = true;
        options.inMutable = true;
        options.inBitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        options.inSampleSize = calculateInSampleSize(options, screenWidth, screenHeight);
        options.inScaled = true;
        // The sampled width outWidth/s is scaled by (screenWidth*s)/outWidth, which lands on the
        // screen width. For example, 4000 px at s = 4 samples to 1000, then 1000 * 4320/4000 =
        // 1080 on a 1080 px screen.
        options.inDensity = options.outWidth;
        options.inTargetDensity = screenWidth * options.inSampleSize;
        options.inJustDecodeBounds = false;
        // inPurgeable and inInputShareable are deprecated and ignored from API 21.
        options.inPurgeable = true;
        options.inInputShareable = true;
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

    /**
     * Saves as a quality 100 JPEG in a DCIM folder named after the app, then broadcasts a media
     * scan. Returns null when the folder can't be created or the file can't be written.
     */
    public static Uri saveBitmap(Context context, Bitmap bitmap, boolean squared) {
        if (squared) {
            // The shorter side becomes the square edge; extractThumbnail centre-crops and, with
            // OPTIONS_RECYCLE_INPUT, recycles the caller's bitmap.
            int squareSize = bitmap.getHeight() > bitmap.getWidth() ? bitmap.getWidth() : bitmap.getHeight();
            bitmap = ThumbnailUtils.extractThumbnail(bitmap, squareSize, squareSize, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        }

        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), context.getString(R.string.squarecamera__app_name));
        Uri savedUri;
        // mkdirs runs only when the folder is missing, and its failure ends the save with null.
        if (!mediaStorageDir.exists() && !mediaStorageDir.mkdirs()) {
            savedUri = null;
        } else {
            // Create a media file name
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            // The name has one-second resolution, so two saves within the same second write the
            // same file and the later one replaces the earlier.
            File mediaFile = new File(mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");
            try {
                // The JPEG is compressed into memory, then written in one call; try-with-resources
                // closes the stream, and on IOException the partial file is deleted.
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);

                try (FileOutputStream stream = new FileOutputStream(mediaFile)) {
                    stream.write(out.toByteArray());
                }

            } catch (IOException e) {
                e.printStackTrace();
                mediaFile.delete();
                return null;
            }

            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            savedUri = Uri.fromFile(mediaFile);
            mediaScanIntent.setData(savedUri);
            context.sendBroadcast(mediaScanIntent);
        }
        return savedUri;
    }

    /**
     * Lower bound keeps width*height / (reqWidth*reqHeight) under the square of the
     * result; upper bound is the largest factor that keeps both sides at least minSide. A negative
     * argument means no limit on that side. With screen 1080x1920 and a 4000x3000 image: lower =
     * ceil(sqrt(12,000,000 / 2,073,600)) = 3, upper = min(2, 3) = 2, so 3 is returned.
     */
    private static int computeSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        double h = options.outHeight;
        double w = options.outWidth;
        long maxNumOfPixels = reqWidth * reqHeight;
        int minSide = Math.min(reqHeight, reqWidth);
        int lower_bound = (maxNumOfPixels < 0) ? 1 : (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));

        int upper_bound;

        if (minSide < 0) {
            // When no side limit is given, the upper bound is capped at 128.
            upper_bound = 128;
        } else {
            upper_bound = (int) Math.min(Math.floor(w / minSide), Math.floor(h / minSide));
        }

        // When a side limit exists and the bounds agree, the larger factor that still keeps
        // minSide is chosen. For example, 4000x4000 against 1000x1000 gives lower 4 and upper 4,
        // so 4 is returned.
        if (upper_bound >= lower_bound) {
            if (maxNumOfPixels < 0 && minSide < 0) {
                return 1;
            } else if (minSide < 0) {
                return lower_bound;
            } else {
                return upper_bound;
            }
        } else {
            return lower_bound;
        }
    }
}
