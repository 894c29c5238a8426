// Stand-in for the ad service's interstitial: a load always succeeds, and a shown ad is closed at once.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;

public class InterstitialAd {

    private final Handler handler;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
        handler = new Handler(context.getMainLooper());
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        // Loading completes at once with no listener callback, unlike the real class, which loads
        // asynchronously.
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
        // The close is posted rather than called, so it fires when the main looper next runs, not
        // when a user dismisses the ad as with the real class.
        handler.post(() -> listener.onAdClosed());
    }
}
