/*
 * Forwards a tap on a search result row to the adapter's ItemClickListener with the position
 * captured when that row was bound.
 */
package app.adapters;

import android.view.View;

public final class SearchUserClickListener implements View.OnClickListener {

    public final SearchUserAdapter adapter;
    public final int position;

    public SearchUserClickListener(SearchUserAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        adapter.onClickRecyclerView.onItemClick(position);
    }
}
