/*
 * Forwards a row click to the enquiry adapter's ItemClickListener, passing the position fixed when
 * the listener was built; the adapter's listener is read at click time.
 */
package app.adapters;

import android.view.View;

public final class EnquiryClickListener implements View.OnClickListener {
    public final EnquiryListAdapter adapter;
    public final int position;

    @Override
    public final void onClick(View view) {
        adapter.clickListener.onItemClick(this.position);
    }

    public EnquiryClickListener(EnquiryListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}
