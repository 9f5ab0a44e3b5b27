package app.adapter;

import android.content.Intent;
import android.view.View;

import app.model.AppState;
import com.bradator.myanmarsubtitlemoviesdownloader.ui.DetailActivity;

import d.f_2;
import d.h.a.b_2;
import d.h.b.c_2;
import d.h.b.d_2;

/**
 * Two-argument callback (view holder, position) that a CategoryAdapter uses to open the detail
 * screen.
 */
public final class OpenDetailAction extends d_2 implements b_2 {
    public final CategoryAdapter.CategoryViewHolder holder;

    public OpenDetailAction(CategoryAdapter categoryAdapter, CategoryAdapter.CategoryViewHolder categoryViewHolder, int i) {
        super(2);
        this.holder = categoryViewHolder;
    }

    // Stores the chosen item and opens its detail screen
    @Override
    public Object a(Object vh, Object position) {
        ItemAdapter.ItemViewHolder itemViewHolder = (ItemAdapter.ItemViewHolder) vh;
        if (itemViewHolder == null) {
            c_2.a("vh");
            throw null;
        }
        String url = itemViewHolder.url;
        // The url is checked before anything is stored, so a null url throws without changing
        // AppState.
        if (url != null) {
            AppState.url = url;
            String title = itemViewHolder.title.getText().toString();
            if (title == null) {
                c_2.a("<set-?>");
                throw null;
            }
            AppState.title = title;
            String id = itemViewHolder.id;
            if (id == null) {
                c_2.a("<set-?>");
                throw null;
            }
            AppState.id = id;
            // Download and view counts are stored as strings.
            AppState.downloads = String.valueOf(itemViewHolder.downloads);
            AppState.views = String.valueOf(itemViewHolder.views);
            View view = this.holder.itemView;
            c_2.a((Object) view, "holder.itemView");
            // The holder's context starts DetailActivity, which reads the item from AppState
            // rather than from Intent extras.
            this.holder.itemView.getContext().startActivity(new Intent(view.getContext(), DetailActivity.class));
            return f_2.a;
        }
        c_2.a("<set-?>");
        throw null;
    }
}
