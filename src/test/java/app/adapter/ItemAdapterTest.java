/*
 * Binds posts into one ItemAdapter view holder under Robolectric and checks what the holder takes
 * from each post's title and HTML content: the shown title, the first image URL, the text and the
 * link slots.
 */
package app.adapter;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.FrameLayout;

import com.bradator.myanmarsubtitlemoviesdownloader.network.Item;
import fontdetect.FontDetector;

import java.util.Arrays;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import util.text.Converter;

@RunWith(RobolectricTestRunner.class)
public class ItemAdapterTest {
    /**
     * Sets only content, the third argument, and title, the tenth, leaving the other ten of the
     * twelve null.
     */
    private static Item post(String title, String content) {
        return new Item(null, null, content, null, null, null, null, null, null, title, null, null);
    }

    @Test
    public void aTileShowsTheTitleAndKeepsTheImageTextAndLinks() {
        Context context = RuntimeEnvironment.getApplication();
        // The click callback does nothing and returns Unit, as the Kotlin function type needs when
        // called from Java.
        ItemAdapter adapter = new ItemAdapter(context, Arrays.asList(
                post("မြန်မာ ဇာတ်ကား", "<img src=\"https://example.com/a.jpg\"/><p>Story</p>"
                        + "<a href=\"https://example.com/post\">Post</a><a href=\"https://example.com/hd\">HD</a><a href=\"https://example.com/sd\">SD</a>"),
                post("Two Links", "<p>Other</p>"
                        + "<a href=\"https://example.com/post2\">Post</a><a href=\"https://example.com/hd2\">HD</a>")),
                (holder, position) -> Unit.INSTANCE);
        ItemAdapter.ItemViewHolder holder = (ItemAdapter.ItemViewHolder) adapter.onCreateViewHolder(new FrameLayout(context), 0);

        adapter.onBindViewHolder(holder, 0);
        // The shown title depends on the host font: when FontDetector finds stacked ka not as wide
        // as one ka, the expected title is the Zawgyi form from Converter.convert.
        String title = FontDetector.Companion.getInstance().isUnicode() ? "မြန်မာ ဇာတ်ကား" : Converter.convert("မြန်မာ ဇာတ်ကား");
        assertEquals(title, holder.getTitleView().getText().toString());
        assertEquals("https://example.com/a.jpg", holder.getImageUrl());
        // The image adds no text, the paragraph gives Story and a space, and the three link texts
        // follow run together.
        assertEquals("Story PostHDSD", holder.getVideoLink());
        // The first href, post, is skipped: the page link is the second and the mirror the third.
        assertEquals("https://example.com/hd", holder.getPageLink());
        assertEquals("https://example.com/sd", holder.getMirrorLink());

        // A post with no image and two links, bound into the same holder, keeps none of the first.
        adapter.onBindViewHolder(holder, 1);
        assertEquals("Two Links", holder.getTitleView().getText().toString());
        assertEquals("", holder.getImageUrl());
        assertEquals("https://example.com/hd2", holder.getPageLink());
        // Only two links here, so the mirror slot has no third link and is empty.
        assertEquals("", holder.getMirrorLink());
    }
}
