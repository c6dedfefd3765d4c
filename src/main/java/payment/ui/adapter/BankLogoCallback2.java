/*
 * Puts logo bitmaps for one BankListAdapter2 row into that row's bankLogo, wrapping each in a
 * BitmapDrawable made with the adapter context's resources. Downloaded and default bitmaps are
 * handled the same way.
 */
package payment.ui.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import payment.sdk.graphics.BitmapCallback;

public class BankLogoCallback2 implements BitmapCallback {
    public final BankListAdapter2 adapter;
    public final BankListAdapter2.BankViewHolder holder;

    public BankLogoCallback2(BankListAdapter2 adapter, BankListAdapter2.BankViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        BitmapDrawable drawable = new BitmapDrawable(adapter.context.getResources(), bitmap);
        holder.bankLogo.setImageDrawable(drawable);
    }

    @Override
    public void onDefaultBitmapLoaded(Bitmap defaultBitmap) {
        BitmapDrawable drawable = new BitmapDrawable(adapter.context.getResources(), defaultBitmap);
        holder.bankLogo.setImageDrawable(drawable);
    }
}
