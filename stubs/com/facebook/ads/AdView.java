// Stand-in for the Audience Network SDK, which no registry serves here: a plain ad service that lets
// the app run. Loads always succeed a moment later on the main thread; nothing is fetched or shown.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/** A banner: a plain view of the banner's height. */
public class AdView extends View implements Ad {
    private final AdSize size;

    public AdView(Context context, String placementId, AdSize size) {
        super(context);
        this.size = size;
    }

    /**
     * This only sets the height; no ad is ever requested.
     */
    public void loadAd() {
        setMinimumHeight((int) (size.height * getResources().getDisplayMetrics().density));
    }
}
