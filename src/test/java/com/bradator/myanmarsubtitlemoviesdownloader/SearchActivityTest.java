/*
 * Submits searches through the home screen's SearchView under Robolectric and checks
 * SearchActivity: the query stored in AppState, hits gathered from the category blogs with none
 * repeated, a tap opening the detail, and the no-internet view when the server is down. setUp
 * builds the home screen so each test can search from it.
 */
package com.bradator.myanmarsubtitlemoviesdownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import app.model.AppState;
import blogger.BloggerServer;
import com.bradator.myanmarsubtitlemoviesdownloader.network.Item;
import com.bradator.myanmarsubtitlemoviesdownloader.ui.DetailActivity;
import com.bradator.myanmarsubtitlemoviesdownloader.ui.MainActivity;
import com.bradator.myanmarsubtitlemoviesdownloader.ui.SearchActivity;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    private BloggerServer server;
    private MainActivity home;

    @Before
    public void setUp() throws Exception {
        server = Blogger.start();
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Depth-first walk of the view tree for the first SearchView, giving null if there is none.
     */
    private static SearchView searchView(View view) {
        if (view instanceof SearchView) {
            return (SearchView) view;
        }
        // For a view that is not a ViewGroup the loop ends at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            SearchView found = searchView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Submits the query in the home screen's action bar and opens the screen it starts. */
    private SearchActivity search(String query) {
        // Submitting with true starts SearchActivity, and its intent is then passed to the builder
        // so the screen gets it as on a device.
        searchView(home.getWindow().getDecorView()).setQuery(query, true);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheHitsOfEveryCategoryBlogOnce() throws Exception {
        SearchActivity activity = search("love");
        assertEquals("love", AppState.searchQuery);
        // Four hits are needed first, then a half-second pause and one more idle let late or
        // repeated replies land before the exact check.
        Blogger.idleUntil(() -> activity.items.size() >= 4);
        Thread.sleep(500);
        Blogger.idleUntil(() -> true);

        // Sorted, since the blogs' replies can land in any order; exactly four titles means a
        // repeat would fail.
        List<String> titles = activity.items.stream().map(Item::getTitle).sorted().collect(Collectors.toList());
        assertEquals(Arrays.asList("A Quiet Love", "Love Across Borders", "Love in the Clouds", "Midnight Secrets"), titles);
        assertEquals(View.GONE, activity.findViewById(R.id.tvNoInternet).getVisibility());
        Blogger.idleUntil(() -> activity.findViewById(R.id.native_ad_title) != null);
        assertEquals("Sample Advertiser", ((TextView) activity.findViewById(R.id.native_ad_title)).getText().toString());

        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        Blogger.idleUntil(() -> grid.getChildCount() > 0);
        grid.getChildAt(0).performClick();
        Item first = activity.items.get(0);
        assertEquals(first.getTitle(), AppState.title);
        // The regex keeps only the href value containing /hd/ from the first post's content.
        assertEquals(first.getContent().replaceAll(".*href=\"([^\"]*/hd/[^\"]*)\".*", "$1"), AppState.hdLink);
        assertEquals(DetailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFailedRequestShowsNoInternetAndBackCloses() throws Exception {
        server.stop();
        SearchActivity activity = search("love");
        Blogger.idleUntil(() -> activity.findViewById(R.id.tvNoInternet).getVisibility() == View.VISIBLE);

        // ivBack finishes the screen even after a failed search.
        activity.findViewById(R.id.ivBack).performClick();
        assertTrue(activity.isFinishing());
    }
}
