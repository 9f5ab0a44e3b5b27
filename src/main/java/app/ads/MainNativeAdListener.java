/*
 * Listens for the native ad of a MainActivity and, when an ad finishes loading, passes it to the
 * activity's bindNativeAd. The click, error, impression and media callbacks do nothing, so a
 * failed load calls nothing on the activity.
 */
package app.ads;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.bradator.myanmarsubtitlemoviesdownloader.ui.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class MainNativeAdListener implements NativeAdListener {
    public final MainActivity activity;

    @Override
    public void onAdLoaded(Ad ad) {
        // Only react to the ad the activity currently holds
        if (MainActivity.getNativeAd(this.activity) != null && Intrinsics.areEqual(MainActivity.getNativeAd(this.activity), ad)) {
            // Equality is tested with Intrinsics.areEqual, that is equals, so a load for any other
            // ad instance, or one that arrives while the activity holds none, leaves the activity
            // untouched.
            this.activity.bindNativeAd(MainActivity.getNativeAd(this.activity));
        }
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onError(Ad ad, AdError adError) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
    }

    public MainNativeAdListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
