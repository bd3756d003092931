package net.lormetix.icamera.breceivers;

import android.app.Activity;

/**
 * Stand-in for the in-house ad service, which is not part of this project: it shows no ad and
 * answers at once. A request succeeds, loading a key reports it loaded, and showing a key reports
 * it dismissed.
 */
public class InHouseAd {
    private static AdsListener adsListener;

    public static void requestAds(Activity activity, RequestListener listener) {
        listener.onSuccess();
    }

    public static void setAdsListener(AdsListener listener) {
        adsListener = listener;
    }

    public static void loadAds(String key, Activity activity) {
        adsListener.onLoaded(key);
    }

    /** Shows no ad, so nothing is dismissed. */
    public static void loadAndShowAds(String key, Activity activity) {
        loadAds(key, activity);
    }

    public static void showAds(String key, Activity activity) {
        adsListener.onDismissed(key);
    }

    public static void onBackPress(Activity activity) {
    }
}
