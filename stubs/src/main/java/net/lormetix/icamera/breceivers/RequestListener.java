package net.lormetix.icamera.breceivers;

/** Part of the in-house ad service's stand-in (see InHouseAd): told how an ad request went. */
public interface RequestListener {
    void onSuccess();

    void onError();
}
