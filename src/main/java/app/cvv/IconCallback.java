package app.cvv;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import modules.payment.imaging.BitmapCallback;

public class IconCallback implements BitmapCallback {

    public final CvvFragment fragment;

    public IconCallback(CvvFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBitmapReady(Bitmap bitmap) {
        // The bitmap may arrive after the fragment is detached or its activity is finishing;
        // getActivity() can then be null, so the image is dropped.
        if (fragment.getActivity() != null && fragment.isAdded() && !fragment.getActivity().isFinishing()) {
            BitmapDrawable bd = new BitmapDrawable(fragment.getActivity().getResources(), bitmap);
            fragment.iconView.setImageDrawable(bd);
        }
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        // Same guard and effect as onBitmapReady.
        if (fragment.getActivity() != null && fragment.isAdded() && !fragment.getActivity().isFinishing()) {
            BitmapDrawable bd = new BitmapDrawable(fragment.getActivity().getResources(), bitmap);
            fragment.iconView.setImageDrawable(bd);
        }
    }

}
