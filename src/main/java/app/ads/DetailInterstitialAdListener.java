/*
 * Drives what happens around a full-screen ad before a link plays, for the InterstitialPlayTask it
 * was built with. Once the ad loads, the task's dialog layout is hidden and the ad is shown. When
 * the user dismisses the ad, or if loading fails, the task plays its link and the dialog is
 * hidden. The remaining callbacks only reject a null ad.
 */
package app.ads;

import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.bradator.myanmarsubtitlemoviesdownloader.ui.DetailActivity;

import kotlin.jvm.internal.Intrinsics;

public final class DetailInterstitialAdListener implements InterstitialAdListener {

    /**
     * The task whose dialog, ad and link every callback reads; it is set once in the constructor.
     */
    public final DetailActivity.InterstitialPlayTask owner;

    @Override
    public void onAdClicked(Ad ad) {
        if (ad == null) {
            Intrinsics.throwJavaNpe("ad");
            throw null;
        }
    }

    @Override
    public void onAdLoaded(Ad ad) {
        if (ad == null) {
            Intrinsics.throwJavaNpe("ad");
            throw null;
        }
        DetailActivity.InterstitialPlayTask interstitialPlayTask = this.owner;
        interstitialPlayTask.getDialogLayout().setVisibility(View.GONE);
        InterstitialAd interstitialAd = interstitialPlayTask.interstitialAd;
        if (interstitialAd != null) {
            interstitialAd.show();
        } else {
            // A load callback with no interstitialAd on the owner is reported to
            // Intrinsics.throwUninitializedPropertyAccessException and then throws.
            Intrinsics.throwUninitializedPropertyAccessException("interstitialAd");
            throw null;
        }
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Both arguments are checked, ad first, before any state of the task is touched.
        if (ad == null) {
            Intrinsics.throwJavaNpe("ad");
            throw null;
        }
        if (adError == null) {
            Intrinsics.throwJavaNpe("adError");
            throw null;
        }
        DetailActivity.InterstitialPlayTask interstitialPlayTask = this.owner;
        interstitialPlayTask.getDialogLayout().setVisibility(View.GONE);
        // No ad to show, continue straight to the link
        interstitialPlayTask.playLink(interstitialPlayTask.getLink());
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        if (ad == null) {
            Intrinsics.throwJavaNpe("ad");
            throw null;
        }
        // Here the link starts before the dialog is hidden; besides onError, this is the only
        // callback that reaches playLink.
        DetailActivity.InterstitialPlayTask interstitialPlayTask = this.owner;
        interstitialPlayTask.playLink(interstitialPlayTask.getLink());
        interstitialPlayTask.getDialogLayout().setVisibility(View.GONE);
    }

    /**
     * Display, click and impression events change nothing; each one just requires a non-null ad.
     */
    @Override
    public void onInterstitialDisplayed(Ad ad) {
        if (ad == null) {
            Intrinsics.throwJavaNpe("ad");
            throw null;
        }
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        if (ad == null) {
            Intrinsics.throwJavaNpe("ad");
            throw null;
        }
    }

    public DetailInterstitialAdListener(DetailActivity.InterstitialPlayTask interstitialPlayTask) {
        this.owner = interstitialPlayTask;
    }
}
