package com.bradator.myanmarsubtitlemoviesdownloader;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.model.HomeModel;
import blogger.BloggerServer;
import com.bradator.myanmarsubtitlemoviesdownloader.network.Item;
import com.bradator.myanmarsubtitlemoviesdownloader.ui.MainActivity;
import com.rd.PageIndicatorView;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app: the Blogger stand-in, then MainActivity as Android launches it. Prints what the
 * home screen shows once the replies have come and saves it as target/home.png. It asserts
 * nothing, so it is not part of the test run: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        BloggerServer server = Blogger.start();
        System.out.println("Blogger stand-in at " + server.url());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Blogger.idleUntil(() -> !activity.images.isEmpty()
                && activity.adapter.getList().stream().noneMatch(row -> row.childList.isEmpty()));

        for (HomeModel row : activity.adapter.getList()) {
            System.out.println(row.title + " (" + row.blogId + ")");
            for (Item post : row.childList) {
                System.out.println("    " + post.getTitle());
            }
        }
        ViewPager slider = activity.findViewById(R.id.viewPager);
        PageIndicatorView indicator = activity.findViewById(R.id.pageIndicatorView);
        System.out.println("Slider: " + slider.getAdapter().getCount() + " pages, indicator dots: " + indicator.getCount());

        View screen = activity.getWindow().getDecorView();
        // The decor view is measured by setup(). A zero width or height would make createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, which must already contain target/.
        try (OutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/home.png");
        server.stop();
    }
}
