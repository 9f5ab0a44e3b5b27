// Stand-in for the Audience Network SDK, which no registry serves here: a plain ad service that lets
// the app run. Loads always succeed a moment later on the main thread; nothing is fetched or shown.
package com.facebook.ads;

/** An ad of any kind, as listeners receive it. */
public interface Ad {
}
