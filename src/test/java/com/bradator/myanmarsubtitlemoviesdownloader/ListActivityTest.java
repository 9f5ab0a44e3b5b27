/*
 * Runs ListActivity under Robolectric against the local Blogger server from Blogger.start: the
 * first page, paging on scroll until no page token is left, an empty blog, a failed request
 * retried by a tap, and a tap on a post that fills AppState and starts DetailActivity. setUp
 * starts the server and tearDown stops whichever server the field holds, so tests that restart it
 * store the new one there.
 */
package com.bradator.myanmarsubtitlemoviesdownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import app.model.AppState;
import blogger.BloggerServer;
import com.bradator.myanmarsubtitlemoviesdownloader.ui.DetailActivity;
import com.bradator.myanmarsubtitlemoviesdownloader.ui.ListActivity;
import com.bradator.myanmarsubtitlemoviesdownloader.ui.MainActivity;

import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ListActivityTest {
    private BloggerServer server;

    @Before
    public void setUp() throws Exception {
        server = Blogger.start();
        // The app starts at the home screen, which reads the API key from the native library.
        Robolectric.buildActivity(MainActivity.class).setup();
        // ListActivity loads the blog in AppState.blogId and shows appTitle in its toolbar, so
        // both are set before any test builds it.
        AppState.blogId = "1200899803008028318";
        AppState.appTitle = "Latest Movies";
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Reaches the bottom twice before the reply comes, as a fling's scroll events can. */
    private static void scrollToBottom(ListActivity activity) throws Exception {
        NestedScrollView scroll = activity.findViewById(R.id.scroll);
        // The deepest scroll offset is content bottom minus view height; content ending at 2400 in
        // an 800 high view gives 1600.
        int bottom = scroll.getChildAt(0).getBottom() - scroll.getHeight();
        scroll.scrollTo(0, bottom);
        scroll.scrollTo(0, bottom - 1);
        scroll.scrollTo(0, bottom);
        // Waits for the spinner to hide, which marks the page request as finished.
        Blogger.idleUntil(() -> activity.findViewById(R.id.spin_kit).getVisibility() == View.GONE);
    }

    @Test
    public void showsTheBlogPageByPageUntilTheLast() throws Exception {
        ListActivity activity = Robolectric.buildActivity(ListActivity.class).setup().get();
        // A page holds ten posts.
        Blogger.idleUntil(() -> activity.items.size() == 10);
        assertEquals("Latest Movies", ((TextView) activity.findViewById(R.id.tvToolbar)).getText().toString());
        assertEquals("The Last Voyage", activity.items.get(0).getTitle());
        Blogger.idleUntil(() -> activity.findViewById(R.id.native_ad_title) != null);
        assertEquals("Sample Advertiser", ((TextView) activity.findViewById(R.id.native_ad_title)).getText().toString());

        scrollToBottom(activity);
        // The blog has twelve posts: the second page adds two and the repeated bottom hit adds
        // nothing, so 10 + 2 = 12.
        assertEquals(12, activity.adapter.getItemCount());
        assertEquals("Old Friends", activity.items.get(11).getTitle());
        // A null token marks the last page.
        assertNull(activity.getNextPageToken());

        scrollToBottom(activity);
        // With no token left, reaching the bottom again adds nothing.
        assertEquals(12, activity.adapter.getItemCount());
    }

    @Test
    public void anEmptyBlogLeavesTheHomeSliderAndItsListEmpty() throws Exception {
        server.stop();
        // Restarts the server on a temp file that maps the blog id to no posts; Blogger.start
        // points blogger.url at the new port.
        server = Blogger.start(Files.writeString(Files.createTempFile("blogs", ".json"), "{\"1200899803008028318\": []}"));
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListActivity activity = Robolectric.buildActivity(ListActivity.class).setup().get();
        // Both screens hide their loading views once the empty replies are handled.
        Blogger.idleUntil(() -> home.findViewById(R.id.slashContainer).getVisibility() == View.GONE
                && activity.findViewById(R.id.spin_kit).getVisibility() == View.GONE);

        assertTrue(home.images.isEmpty());
        assertTrue(activity.items.isEmpty());
    }

    @Test
    public void aFailedRequestShowsNoInternetAndATapRetries() throws Exception {
        server.stop();
        ListActivity activity = Robolectric.buildActivity(ListActivity.class).setup().get();
        View noInternet = activity.findViewById(R.id.tvNoInternet);
        // The server is down, so the request fails and the no-internet view shows with the spinner
        // hidden.
        Blogger.idleUntil(() -> noInternet.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.spin_kit).getVisibility());

        server = Blogger.start();
        noInternet.performClick();
        // The tap retries against the restarted server and loads the first page.
        Blogger.idleUntil(() -> activity.items.size() == 10);
        assertEquals(View.GONE, noInternet.getVisibility());
    }

    @Test
    public void aTapStoresThePostAndOpensItsDetailAndBackCloses() throws Exception {
        ListActivity activity = Robolectric.buildActivity(ListActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        Blogger.idleUntil(() -> grid.getChildCount() > 0);

        // Tapping the first tile copies the post's title, first image, text, and HD and SD links
        // into AppState.
        grid.getChildAt(0).performClick();
        assertEquals("The Last Voyage", AppState.title);
        assertEquals("https://example.com/img/latest-1.jpg", AppState.imageUrl);
        assertTrue(AppState.description.startsWith("A ship's crew faces one final storm. Watch online: https://"));
        assertEquals("https://example.com/hd/latest-1.mp4", AppState.hdLink);
        assertEquals("https://example.com/sd/latest-1.mp4", AppState.sdLink);
        assertEquals(DetailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.ivBack).performClick();
        assertTrue(activity.isFinishing());
    }
}
