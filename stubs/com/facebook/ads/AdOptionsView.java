// Stand-in for the Audience Network SDK, which no registry serves here: a plain ad service that lets
// the app run. Loads always succeed a moment later on the main thread; nothing is fetched or shown.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/** A plain view in place of the AdChoices icon of a native ad. */
public class AdOptionsView extends View {
    public AdOptionsView(Context context, NativeAdBase ad, NativeAdLayout layout) {
        super(context);
    }

    /** As small as the icon it stands for, so the ad's texts keep their room. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (20 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(size, size);
    }
}
