/*
 * Puts either the default or the loaded bitmap into the fragment's icon view as a drawable, but
 * only while the fragment is added and its activity exists and is not finishing.
 */
package app.cvv;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import payment.sdk.graphics.BitmapCallback;

public class IconCallback implements BitmapCallback {

    public final CvvFragment fragment;

    public IconCallback(CvvFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDefaultBitmapLoaded(Bitmap bitmap) {
        // The null check must come first in this short-circuit chain, because isFinishing and
        // getResources are called on the same activity.
        if (fragment.getActivity() != null && fragment.isAdded() && !fragment.getActivity().isFinishing()) {
            BitmapDrawable bd = new BitmapDrawable(fragment.getActivity().getResources(), bitmap);
            fragment.iconView.setImageDrawable(bd);
        }
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        // Same guard and effect as onDefaultBitmapLoaded.
        if (fragment.getActivity() != null && fragment.isAdded() && !fragment.getActivity().isFinishing()) {
            BitmapDrawable bd = new BitmapDrawable(fragment.getActivity().getResources(), bitmap);
            fragment.iconView.setImageDrawable(bd);
        }
    }

}
