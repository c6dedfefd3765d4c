package payment.ui.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import payment.sdk.graphics.BitmapCallback;

/**
 * A BitmapCallback for Bank Logo
 */
public class BankLogoCallback implements BitmapCallback {

    public final NetBankingAdapter.NetBankingViewHolder holder;
    public final NetBankingAdapter adapter;

    /**
     * Initializes with the adapter and the holder whose icon needs to be set
     *
     * @param adapter the adapter to which this callback belongs
     * @param holder the holder whose icon needs to be set.
     */
    public BankLogoCallback(NetBankingAdapter adapter, NetBankingAdapter.NetBankingViewHolder holder) {
        this.holder=holder;
        this.adapter=adapter;
    }

    /**
     * Wraps the bitmap with the adapter context's resources so the drawable uses the screen
     * density when scaled.
     */
    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        BitmapDrawable drawable = new BitmapDrawable(adapter.context.getResources(),bitmap);
        holder.iconView.setImageDrawable(drawable);
    }

    /**
     * A fallback bitmap is applied exactly like a loaded one, so either outcome fills the same
     * logo view.
     */
    @Override
    public void onDefaultBitmapLoaded(Bitmap bitmap) {
        BitmapDrawable drawable = new BitmapDrawable(adapter.context.getResources(),bitmap);
        holder.iconView.setImageDrawable(drawable);
    }
}
