package app.adapter;

import android.view.View;

/**
 * Forwards a row click to the CategoryAdapter's onClickListener, passing the holder and the position
 * captured when the listener was made.
 */
public final class HolderClickListener implements View.OnClickListener {
    public final CategoryAdapter adapter;
    public final CategoryAdapter.CategoryViewHolder holder;
    public final int position;

    public HolderClickListener(CategoryAdapter categoryAdapter, CategoryAdapter.CategoryViewHolder categoryViewHolder, int i) {
        this.adapter = categoryAdapter;
        this.holder = categoryViewHolder;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        // The position is fixed at construction, so it can become outdated if rows move.
        this.adapter.getOnClickListener().invoke(this.holder, this.position);
    }
}
