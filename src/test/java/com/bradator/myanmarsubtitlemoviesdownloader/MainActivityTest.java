/*
 * Runs MainActivity under Robolectric against the local Blogger server: the eight category rows,
 * the slider and its indicator, the splash fragment leaving after success or failure, replies that
 * come after the screen stopped, and the taps that go to ListActivity and DetailActivity through
 * AppState. The row and splashShown helpers read the home RecyclerView and the slashContainer
 * fragment slot.
 */
package com.bradator.myanmarsubtitlemoviesdownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.adapter.CategoryAdapter;
import app.model.AppState;
import app.model.HomeModel;
import blogger.BloggerServer;
import com.bradator.myanmarsubtitlemoviesdownloader.network.Item;
import com.bradator.myanmarsubtitlemoviesdownloader.ui.DetailActivity;
import com.bradator.myanmarsubtitlemoviesdownloader.ui.ListActivity;
import com.bradator.myanmarsubtitlemoviesdownloader.ui.MainActivity;
import com.rd.PageIndicatorView;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private BloggerServer server;

    @Before
    public void setUp() throws Exception {
        server = Blogger.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Returns null for a row that is not laid out yet, so callers wait until it is not null.
     */
    private static CategoryAdapter.CategoryViewHolder row(MainActivity activity, int position) {
        RecyclerView rows = activity.findViewById(R.id.rvHome);
        return (CategoryAdapter.CategoryViewHolder) rows.findViewHolderForAdapterPosition(position);
    }

    private static boolean splashShown(MainActivity activity) {
        // The splash counts as shown while any fragment occupies slashContainer.
        return activity.getSupportFragmentManager().findFragmentById(R.id.slashContainer) != null;
    }

    @Test
    public void homeShowsTheEightCategoriesInOrder() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // The category list is present right after setup, before any reply arrives.
        List<String> titles = activity.adapter.getList().stream().map(model -> model.title).collect(Collectors.toList());
        assertEquals(Arrays.asList("Latest Movies", "Animation", "Bollywood", "Biography", "Action", "Adult", "Drama", "Horror"), titles);
        assertEquals("Latest Movies", row(activity, 0).getTitle().getText().toString());
        assertEquals("Animation", row(activity, 1).getTitle().getText().toString());
    }

    @Test
    public void rowsAndSliderFillFromTheBlogsAndTheSplashLeaves() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Each row fills from its own request, so the wait needs the slider images and every row
        // non-empty.
        Blogger.idleUntil(() -> !activity.images.isEmpty()
                && activity.adapter.getList().stream().noneMatch(model -> model.childList.isEmpty()));

        for (HomeModel model : activity.adapter.getList()) {
            for (Item post : model.childList) {
                // A post must come from its row's blog; the row title is the failure message.
                assertEquals(model.title, model.blogId, post.getBlog().getId());
            }
        }
        assertEquals(10, activity.adapter.getList().get(0).childList.size());
        assertEquals("The Last Voyage", activity.images.get(0).getTitle());
        // The slider adapter and the indicator both count the ten slider images.
        assertEquals(10, ((ViewPager) activity.findViewById(R.id.viewPager)).getAdapter().getCount());
        assertEquals(10, ((PageIndicatorView) activity.findViewById(R.id.pageIndicatorView)).getCount());
        // The splash and the ad are awaited separately after the data has arrived.
        Blogger.idleUntil(() -> !splashShown(activity));
        Blogger.idleUntil(() -> activity.findViewById(R.id.native_ad_title) != null);
        assertEquals("Sample Advertiser", ((TextView) activity.findViewById(R.id.native_ad_title)).getText().toString());
    }

    @Test
    public void withTheServerDownTheSplashLeavesAndTheRowsStayEmpty() throws Exception {
        server.stop();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Blogger.idleUntil(() -> !splashShown(activity));

        assertTrue(activity.images.isEmpty());
        assertTrue(activity.adapter.getList().stream().allMatch(model -> model.childList.isEmpty()));
    }

    @Test
    public void leavingTheScreenNeitherCrashesOnLateRepliesNorKeepsTheSliderRunning() throws Exception {
        // This server holds the requests until the screen has stopped, then fails them.
        MainActivity stopped;
        // A loopback socket that listens but never accepts: connections wait in its backlog with
        // no reply, and closing it when the try block ends fails them after the activity has
        // stopped.
        try (ServerSocket holding = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            System.setProperty("blogger.url", "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + holding.getLocalPort());
            stopped = Robolectric.buildActivity(MainActivity.class).setup().pause().stop().get();
        }
        // The failures reach a stopped activity; the test needs them handled without a crash and
        // the splash still removed.
        Blogger.idleUntil(() -> !splashShown(stopped));

        // Later activities use the real server again.
        System.setProperty("blogger.url", server.url());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        Blogger.idleUntil(() -> !activity.images.isEmpty());
        controller.pause().stop().destroy();
        // Sleeps 3.5 seconds of wall time so a slider timer still running would have posted a page
        // change, then runs the looper; an index still at 0 means none came.
        Thread.sleep(3500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, activity.getSelectedIndex());
    }

    @Test
    public void viewAllOpensTheRowsBlogAndAPosterItsDetail() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until row 2 has bound at least two posters, because its second is tapped below.
        Blogger.idleUntil(() -> row(activity, 2) != null && row(activity, 2).getChildRv().getChildCount() > 1);

        // View all on row 1, Animation, stores that row's blog id and title and starts
        // ListActivity.
        row(activity, 1).itemView.findViewById(R.id.tvViewAll).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("7224425806999607450", AppState.blogId);
        assertEquals("Animation", AppState.appTitle);

        // Tapping a poster fills AppState and starts DetailActivity; blogId keeps the value View
        // all set.
        row(activity, 2).getChildRv().getChildAt(1).performClick();
        assertEquals(DetailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("The Cricket Match", AppState.title);
        assertEquals("https://example.com/hd/bollywood-2.mp4", AppState.hdLink);
        assertEquals("7224425806999607450", AppState.blogId);
        // Each tap started exactly one activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
