/*
 * Listens for the native ad of a DetailActivity and, when an ad finishes loading, passes it to the
 * activity's inflateNativeAd. The click, error, impression and media callbacks do nothing, so a
 * failed load calls nothing on the activity.
 */
package app.ads;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.bradator.myanmarsubtitlemoviesdownloader.ui.DetailActivity;

import kotlin.jvm.internal.Intrinsics;

public final class DetailNativeAdListener implements NativeAdListener {
    public final DetailActivity activity;

    @Override
    public void onAdLoaded(Ad ad) {
        // Only react to the ad the activity currently holds
        if (DetailActivity.getNativeAd(this.activity) != null && Intrinsics.areEqual(DetailActivity.getNativeAd(this.activity), ad)) {
            // Equality is tested with Intrinsics.areEqual, that is equals, so a load for any other
            // ad instance, or one that arrives while the activity holds none, leaves the activity
            // untouched.
            this.activity.inflateNativeAd(DetailActivity.getNativeAd(this.activity));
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

    public DetailNativeAdListener(DetailActivity detailActivity) {
        this.activity = detailActivity;
    }
}
