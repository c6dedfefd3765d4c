/*
 * Wraps each loaded bitmap in a drawable built with the fragment's activity resources and shows it
 * in the fragment's banner view. Both callbacks first check that the activity exists, the fragment
 * is added and the activity is not finishing, so a load that completes after the screen is gone
 * changes nothing.
 */
package app.cvv;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import payment.sdk.graphics.BitmapCallback;

public class BannerCallback implements BitmapCallback {

    public final CvvFragment fragment;

    public BannerCallback(CvvFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDefaultBitmapLoaded(Bitmap bitmap) {
        if (fragment.getActivity() != null && fragment.isAdded() &&
                !fragment.getActivity().isFinishing()) {
            // The activity's resources give the drawable that activity's display density for
            // sizing the bitmap.
            BitmapDrawable drawable = new BitmapDrawable(fragment.getActivity()
                    .getResources(), bitmap);
            fragment.bannerView.setImageDrawable(drawable);
        }
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        // Same guard and effect as onDefaultBitmapLoaded, so either callback fills the banner.
        if (fragment.getActivity() != null && fragment.isAdded() &&
                !fragment.getActivity().isFinishing()) {
            BitmapDrawable drawable = new BitmapDrawable(fragment.getActivity()
                    .getResources(), bitmap);
            fragment.bannerView.setImageDrawable(drawable);
        }
    }
}
