/*
 * Shows a swipeable row of pictures, one page per Item in the list given at construction. Each
 * page is a new ImageView that Glide fills from an image URL found in that item's content. That
 * same view is added to the pager's container, returned as the page key, matched back in
 * isViewFromObject and removed in destroyItem. The page count follows the list's current size.
 */
package app.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bradator.myanmarsubtitlemoviesdownloader.network.Item;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

import util.text.Converter;

public final class ImagePagerAdapter extends PagerAdapter {
    public final ArrayList<Item> images;
    public final LayoutInflater inflater;
    public final Context context;

    /**
     * Context is checked before images, so when both are null the error names context; the list is
     * stored by reference, not copied.
     */
    public ImagePagerAdapter(Context context, ArrayList<Item> images){
        if (context != null) {
            if (images != null) {
                this.context = context;
                this.images = images;
                LayoutInflater from = LayoutInflater.from(this.context);
                Intrinsics.checkExpressionValueIsNotNull(from, "LayoutInflater.from(context)");
                this.inflater = from;
                return;
            }
            Intrinsics.throwJavaNpe("IMAGES");
            throw null;
        }
        Intrinsics.throwJavaNpe("context");
        throw null;
    }

    /** Each page shows its post's first image, as the post tiles do. */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Parses the item's content, selects its img elements and reads their src attribute. Glide
        // loads that URL into the view after this method returns, and the view is added to the
        // container before it is returned.
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        String url = Converter.parse(images.get(position).getContent()).select("img").attr("src");
        Glide.with(context).load(url).into(imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int i, Object object) {
        if (viewGroup == null) {
            Intrinsics.throwJavaNpe("container");
            throw null;
        } else if (object != null) {
            viewGroup.removeView((View) object);
        } else {
            Intrinsics.throwJavaNpe("object");
            throw null;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        if (view == null) {
            Intrinsics.throwJavaNpe("view");
            throw null;
        } else if (object != null) {
            // The key returned by instantiateItem is the view itself, so a page matches only the
            // view object it was created with.
            return Intrinsics.areEqual(view, object);
        } else {
            Intrinsics.throwJavaNpe("o");
            throw null;
        }
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public void restoreState(Parcelable parcelable, ClassLoader classLoader) {
    }

    /**
     * No adapter state is saved, and restoreState ignores whatever it receives.
     */
    @Override
    public Parcelable saveState() {
        return null;
    }
}
