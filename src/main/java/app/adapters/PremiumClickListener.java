/*
 * Handles a tap on one album photo using the adapter's shared state. premiumLocked chooses between
 * the premium dialog and the preview, and the preview gets photoUrls with the stored position.
 */
package app.adapters;

import android.view.View;

import app.ui.DialogHelper;
import com.galbeto.we2.R;

/**
 * A tap on a photo of the full album list. Photos locked for non-premium users open the premium
 * dialog; the others open the album preview at the tapped photo.
 */
public final class PremiumClickListener implements View.OnClickListener {

    public final PhotoUploadAdapter adapter;
    public final int position;

    public PremiumClickListener(PhotoUploadAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        // premiumLocked is a boxed Boolean, so the null check keeps unboxing from throwing; null
        // counts as unlocked.
        if (adapter.premiumLocked != null && adapter.premiumLocked) {
            adapter.showPremiumDialog(adapter.activity.getString(R.string.only_premium_users_mutual_users_can_see_photos));
            return;
        }
        DialogHelper.showAlbumPreview(adapter.activity.getFragmentManager(), adapter.photoUrls, position);
    }
}
