/*
 * Forwards a tap on an unblock button to the adapter's ItemClickListener, passing the row position
 * captured when that row was bound.
 */
package app.adapters;

import android.view.View;

public final class BlockUserClickListener implements View.OnClickListener {

    public final BlockUserAdapter adapter;
    public final int position;

    public BlockUserClickListener(BlockUserAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        adapter.onClickRecyclerView.onItemClick(position);
    }
}
