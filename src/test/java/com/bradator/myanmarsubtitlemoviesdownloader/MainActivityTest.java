package com.bradator.myanmarsubtitlemoviesdownloader;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.CategoryAdapter;
import app.model.HomeModel;
import blogger.BloggerServer;
import com.bradator.myanmarsubtitlemoviesdownloader.ui.MainActivity;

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

    private static String rowTitle(RecyclerView rows, int position) {
        return ((CategoryAdapter.CategoryViewHolder) rows.findViewHolderForAdapterPosition(position)).getTitle().getText().toString();
    }

    @Test
    public void homeShowsTheEightCategoriesInOrder() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        List<String> titles = activity.adapter.getList().stream().map(model -> model.title).collect(Collectors.toList());
        assertEquals(Arrays.asList("Latest Movies", "Animation", "Bollywood", "Biography", "Action", "Adult", "Drama", "Horror"), titles);
        RecyclerView rows = activity.findViewById(R.id.rvHome);
        assertEquals("Latest Movies", rowTitle(rows, 0));
        assertEquals("Animation", rowTitle(rows, 1));
    }
}
