package app.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import b.s.a.a_2;
import com.bradator.myanmarsubtitlemoviesdownloader.network.Item;

import d.h.b.c_2;

import java.util.ArrayList;

/**
 * Pager adapter over a list of Items; the page count always equals images.size().
 */
public final class ImagePagerAdapter extends a_2 {
    public final ArrayList<Item> images;
    public final LayoutInflater inflater;
    public final Context context;

    public ImagePagerAdapter(Context context, ArrayList<Item> images){
        if (context != null) {
            if (images != null) {
                this.context = context;
                this.images = images;
                LayoutInflater from = LayoutInflater.from(this.context);
                c_2.a((Object) from, "LayoutInflater.from(context)");
                this.inflater = from;
                return;
            }
            c_2.a("IMAGES");
            throw null;
        }
        c_2.a("context");
        throw null;
    }

    @Override
    public void a(ViewGroup viewGroup, int i, Object object) {
        if (viewGroup == null) {
            c_2.a("container");
            throw null;
        } else if (object != null) {
            viewGroup.removeView((View) object);
        } else {
            c_2.a("object");
            throw null;
        }
    }

    @Override
    public boolean a(View view, Object object) {
        if (view == null) {
            c_2.a("view");
            throw null;
        } else if (object != null) {
            // Each page's key object is the page view itself, so a match means identity or
            // equality with the view.
            return c_2.a(view, object);
        } else {
            c_2.a("o");
            throw null;
        }
    }

    @Override
    public int a() {
        return images.size();
    }

    @Override
    public void a(Parcelable parcelable, ClassLoader classLoader) {
    }

    @Override
    public Parcelable e() {
        return null;
    }
}
