package net.lormetix.icamera.breceivers;

/** Part of the in-house ad service's stand-in (see InHouseAd): told what became of an ad key. */
public interface AdsListener {
    void onLoaded(String key);

    void onDismissed(String key);

    void onError(String key, String message);
}
