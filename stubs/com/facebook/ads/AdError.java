// Stand-in for the Audience Network SDK, which no registry serves here: a plain ad service that lets
// the app run. Loads always succeed a moment later on the main thread; nothing is fetched or shown.
package com.facebook.ads;

/** Why an ad failed to load. */
public final class AdError {
    public final String message;

    public AdError(String message) {
        this.message = message;
    }
}
