// Stand-in for the Audience Network SDK, which no registry serves here: a plain ad service that lets
// the app run. Loads always succeed a moment later on the main thread; nothing is fetched or shown.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/** What native ads and native banners share: loading, the listener and the sample texts. */
public abstract class NativeAdBase implements Ad {
    private NativeAdListener listener;

    NativeAdBase(Context context, String placementId) {
    }

    private static final ScheduledExecutorService NETWORK = Executors.newSingleThreadScheduledExecutor(task -> {
        Thread thread = new Thread(task, "ads");
        thread.setDaemon(true);
        return thread;
    });

    /** Runs the reply on the main thread a moment later, as a network reply would arrive. */
    static void later(Runnable reply) {
        Handler main = new Handler(Looper.getMainLooper());
        NETWORK.schedule(() -> main.post(reply), 100, TimeUnit.MILLISECONDS);
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    /**
     * Always succeeds after 100 ms, and onError is never called.
     */
    public void loadAd() {
        later(() -> {
            if (listener != null) {
                listener.onAdLoaded(this);
                listener.onMediaDownloaded(this);
            }
        });
    }

    public void unregisterView() {
    }

    /**
     * Fixed sample texts, whatever the placement.
     */
    public String getAdvertiserName() {
        return "Sample Advertiser";
    }

    public String getAdSocialContext() {
        return "Sample social context";
    }

    public boolean hasCallToAction() {
        return true;
    }

    public String getAdCallToAction() {
        return "Learn More";
    }

    public String getSponsoredTranslation() {
        return "Sponsored";
    }
}
