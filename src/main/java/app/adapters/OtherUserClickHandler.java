/*
 * A click listener that passes a position, fixed when the listener is created, to the adapter's
 * clickListener, which is read at the moment of the click.
 */
package app.adapters;

import android.view.View;

public final class OtherUserClickHandler implements View.OnClickListener {
    public final OtherUsersAdapter adapter;
    public final int position;

    public OtherUserClickHandler(OtherUsersAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        this.adapter.clickListener.onItemClick(this.position);
    }
}
