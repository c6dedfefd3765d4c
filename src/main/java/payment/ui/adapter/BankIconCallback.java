package payment.ui.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import payment.sdk.graphics.BitmapCallback;

/**
 * A BitmapCallback for Bank icons
 */
public class BankIconCallback implements BitmapCallback {

    public final BankListAdapter.BankListViewHolder holder;
    public final BankListAdapter adapter;

    /**
     * Initializes with the adapter and the holder whose icon needs to be set
     *
     * @param adapter the adapter to which this callback belongs
     * @param holder the holder whose icon needs to be set.
     */
    public BankIconCallback (BankListAdapter adapter, BankListAdapter.BankListViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    /**
     * Wraps the bitmap with the adapter context's resources so the drawable uses the screen
     * density when scaled.
     */
    @Override
    public void onBitmapLoaded (Bitmap bitmap) {
        BitmapDrawable drawable = new BitmapDrawable(adapter.context.getResources(),bitmap);
        holder.iconView.setImageDrawable(drawable);
    }

    /**
     * A fallback bitmap is applied exactly like a loaded one, so either outcome fills the same
     * icon view.
     */
    @Override
    public void onDefaultBitmapLoaded (Bitmap bitmap) {
        BitmapDrawable drawable = new BitmapDrawable(adapter.context.getResources(),bitmap);
        holder.iconView.setImageDrawable(drawable);
    }
}
