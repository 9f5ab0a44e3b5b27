// Stand-in for the Audience Network SDK, which no registry serves here: a plain ad service that lets
// the app run. Loads always succeed a moment later on the main thread; nothing is fetched or shown.
package com.facebook.ads;

/** A banner's height in dp. */
public final class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize(50);

    public final int height;

    private AdSize(int height) {
        this.height = height;
    }
}
