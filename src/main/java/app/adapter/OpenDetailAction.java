/*
 * Handles the choice of an item. It copies the clicked item holder's image URL, title, video link,
 * page link and mirror link into static AppState fields, then starts DetailActivity from the
 * context of the category holder captured at construction. Only that holder is kept; the adapter
 * and position passed to the constructor are not stored.
 */
package app.adapter;

import android.content.Intent;
import android.view.View;

import app.model.AppState;
import com.bradator.myanmarsubtitlemoviesdownloader.ui.DetailActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class OpenDetailAction extends Lambda implements Function2 {
    public final CategoryAdapter.CategoryViewHolder holder;

    public OpenDetailAction(CategoryAdapter categoryAdapter, CategoryAdapter.CategoryViewHolder categoryViewHolder, int i) {
        // Arity 2 matches invoke's holder and position arguments; the position is never read.
        super(2);
        this.holder = categoryViewHolder;
    }

    // Stores the chosen item and opens its detail screen
    @Override
    public Object invoke(Object vh, Object position) {
        ItemAdapter.ItemViewHolder itemViewHolder = (ItemAdapter.ItemViewHolder) vh;
        if (itemViewHolder == null) {
            Intrinsics.throwJavaNpe("vh");
            throw null;
        }
        String url = itemViewHolder.getImageUrl();
        if (url != null) {
            AppState.imageUrl = url;
            String title = itemViewHolder.getTitleView().getText().toString();
            if (title == null) {
                Intrinsics.throwJavaNpe("<set-?>");
                throw null;
            }
            AppState.title = title;
            String description = itemViewHolder.getVideoLink();
            // A null video link throws after imageUrl and title have already been written, so
            // AppState is left partly updated.
            if (description == null) {
                Intrinsics.throwJavaNpe("<set-?>");
                throw null;
            }
            AppState.description = description;
            // The page and mirror links are the HD and SD links of the detail screen.
            AppState.hdLink = itemViewHolder.getPageLink();
            AppState.sdLink = itemViewHolder.getMirrorLink();
            // The Intent's context comes from the captured category holder, not from the item
            // holder passed to invoke.
            View view = this.holder.itemView;
            Intrinsics.checkExpressionValueIsNotNull(view, "holder.itemView");
            this.holder.itemView.getContext().startActivity(new Intent(view.getContext(), DetailActivity.class));
            return Unit.INSTANCE;
        }
        Intrinsics.throwJavaNpe("<set-?>");
        throw null;
    }
}
