package app.adapter;

import android.view.View;

/**
 * Forwards a tile click to the ItemAdapter's readClick, passing the holder and the position
 * captured at bind time.
 */
public final class TileClickListener implements View.OnClickListener {
    public final ItemAdapter adapter;
    public final ItemAdapter.ItemViewHolder holder;
    public final int position;

    public TileClickListener(ItemAdapter itemAdapter, ItemAdapter.ItemViewHolder itemViewHolder, int i) {
        this.adapter = itemAdapter;
        this.holder = itemViewHolder;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        this.adapter.getReadClick().invoke(this.holder, this.position);
    }
}
