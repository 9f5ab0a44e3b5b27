/*
 * Launches DetailActivity under Robolectric after filling AppState, then checks the toolbar and
 * description views, the native ads, and the paths that open a post's link with an ACTION_VIEW
 * intent: after the interstitial, on a link too short to play, and when the ad fails. setUp
 * rebuilds the activity for each test from fresh AppState values.
 */
package com.bradator.myanmarsubtitlemoviesdownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ads.DetailInterstitialAdListener;
import app.model.AppState;
import com.bradator.myanmarsubtitlemoviesdownloader.ui.DetailActivity;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {
    /**
     * The description views together show only the text before the URL in this description.
     */
    private static final String TEXT = "A ship's crew faces one final storm at sea. Watch online: https://example.com/watch/latest-1 Post HD SD";
    private DetailActivity activity;

    @Before
    public void setUp() {
        AppState.title = "The Last Voyage";
        AppState.imageUrl = "https://example.com/img/latest-1.jpg";
        AppState.description = TEXT;
        AppState.hdLink = "https://example.com/hd/latest-1.mp4";
        AppState.sdLink = "https://example.com/sd/latest-1.mp4";
        activity = Robolectric.buildActivity(DetailActivity.class).setup().get();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * getNextStartedActivity removes the intent it returns, and the loading layout must be hidden
     * again once the link opens.
     */
    private static void assertOpened(DetailActivity activity, String link) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(link, intent.getDataString());
        assertEquals(View.GONE, activity.findViewById(R.id.loading).getVisibility());
    }

    @Test
    public void showsTheStoredPostAndItsAds() throws Exception {
        assertEquals("The Last Voyage", text(R.id.tvToolbar));
        String parts = text(R.id.postDescription) + text(R.id.postDescription2) + text(R.id.postDescription3) + text(R.id.postDescription4);
        assertEquals("A ship's crew faces one final storm at sea. Watch online: ", parts);
        // Ads arrive later on the main looper, so the test waits up to ten seconds for the ad
        // title view.
        Blogger.idleUntil(() -> activity.findViewById(R.id.native_ad_title) != null);
        assertEquals("Sample Advertiser", text(R.id.native_ad_title));
        assertEquals("Sample Advertiser", text(R.id.native_ad_title_banner));
    }

    @Test
    public void hdOpensItsLinkAfterTheInterstitial() throws Exception {
        activity.findViewById(R.id.btHdDownload).performClick();
        // The loading layout shows at once, but the link opens only after the interstitial step,
        // hence the wait.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loading).getVisibility());
        Blogger.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertOpened(activity, "https://example.com/hd/latest-1.mp4");
    }

    @Test
    public void aShortLinkGivesAToastAndOpensNothing() throws Exception {
        // Changed after launch, so the play button must read hdLink when tapped; a value this
        // short gets a toast and no intent.
        AppState.hdLink = "short";
        activity.findViewById(R.id.ivPlay).performClick();
        Blogger.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Can't Play Due to link error", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void whenTheAdFailsTheLinkStillOpens() {
        LinearLayout loading = activity.findViewById(R.id.loading);
        // Shown by hand as a tap would, so assertOpened proves the ad error path hides it.
        loading.setVisibility(View.VISIBLE);
        DetailActivity.InterstitialPlayTask task = new DetailActivity.InterstitialPlayTask(loading, activity, AppState.sdLink);
        // Calls the listener's onError directly with a no-fill error, with no ad request made, and
        // expects sdLink to open anyway.
        new DetailInterstitialAdListener(task).onError(new InterstitialAd(activity, "id"), new AdError("No fill"));
        assertOpened(activity, "https://example.com/sd/latest-1.mp4");
    }
}
