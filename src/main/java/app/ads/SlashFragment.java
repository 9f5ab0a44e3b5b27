/*
 * A fragment that only inflates the fixed layout fragment_slash as its view and empties its view
 * map when that view is destroyed.
 */
package app.ads;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.bradator.myanmarsubtitlemoviesdownloader.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class SlashFragment extends Fragment {
    public HashMap cachedViews;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        if (layoutInflater != null) {
            // attachToRoot is false: the container supplies layout parameters, and the fragment
            // manager adds the returned view itself.
            return layoutInflater.inflate(R.layout.fragment_slash, viewGroup, false);
        }
        Intrinsics.throwJavaNpe("inflater");
        throw null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HashMap hashMap = this.cachedViews;
        if (hashMap != null) {
            // The map is emptied after the superclass call so no entry outlives the destroyed
            // view; a null map is skipped.
            hashMap.clear();
        }
    }
}
