// Stand-in for the Audience Network SDK, which no registry serves here: a plain ad service that lets
// the app run. Loads always succeed a moment later on the main thread; nothing is fetched or shown.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

/** A native ad in banner form: an icon and texts. */
public class NativeBannerAd extends NativeAdBase {
    public NativeBannerAd(Context context, String placementId) {
        super(context, placementId);
    }

    /**
     * This is empty, so clicks are never reported.
     */
    public void registerViewForInteraction(View view, AdIconView icon, List<View> clickableViews) {
    }
}
