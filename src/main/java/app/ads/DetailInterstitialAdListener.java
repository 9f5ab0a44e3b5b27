package app.ads;

import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.bradator.myanmarsubtitlemoviesdownloader.ui.DetailActivity;

import d.h.b.c_2;

/**
 * Runs the interstitial for DetailActivity.InterstitialPlayTask; the task's link is played after
 * the ad is dismissed or after it fails to load.
 */
public final class DetailInterstitialAdListener implements InterstitialAdListener {

    public final DetailActivity.InterstitialPlayTask owner;

    @Override
    public void onAdClicked(Ad ad) {
        if (ad == null) {
            c_2.a("ad");
            throw null;
        }
    }

    @Override
    public void onAdLoaded(Ad ad) {
        if (ad == null) {
            c_2.a("ad");
            throw null;
        }
        DetailActivity.InterstitialPlayTask interstitialPlayTask = this.owner;
        // The spinner is hidden before show() so it is not left running behind the ad.
        interstitialPlayTask.progressBar.setVisibility(View.GONE);
        InterstitialAd interstitialAd = interstitialPlayTask.interstitialAd;
        if (interstitialAd != null) {
            interstitialAd.show();
        } else {
            // A load callback with no interstitialAd on the owner is reported to c_2.b and then
            // throws.
            c_2.b("interstitialAd");
            throw null;
        }
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        if (ad == null) {
            c_2.a("ad");
            throw null;
        }
        if (adError == null) {
            c_2.a("adError");
            throw null;
        }
        DetailActivity.InterstitialPlayTask interstitialPlayTask = this.owner;
        // When loading fails, the link is still played so the user is not left stuck on the
        // spinner.
        interstitialPlayTask.progressBar.setVisibility(View.GONE);
        // No ad to show, continue straight to the link
        interstitialPlayTask.playLink(interstitialPlayTask.link);
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        if (ad == null) {
            c_2.a("ad");
            throw null;
        }
        DetailActivity.InterstitialPlayTask interstitialPlayTask = this.owner;
        // The link is played only after the ad closes, never while it is showing.
        interstitialPlayTask.playLink(interstitialPlayTask.link);
        interstitialPlayTask.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        if (ad == null) {
            c_2.a("ad");
            throw null;
        }
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        if (ad == null) {
            c_2.a("ad");
            throw null;
        }
    }

    public DetailInterstitialAdListener(DetailActivity.InterstitialPlayTask interstitialPlayTask) {
        this.owner = interstitialPlayTask;
    }
}
