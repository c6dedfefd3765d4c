/*
 * Switches a photo upload screen between its public and private album tabs. On click it stores the
 * chosen tab on the activity, restyles the two tab labels and the private album description, then
 * calls showPhotos. Both branches make the same calls in the same order, differing only in the
 * flag, visibility and which label gets which background and text colour. All views come from the
 * activity's findViewCached.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.galbeto.we2.R;
import com.galbeto.we2.activities.PhotosUploadActivity;

import app.callback.ViewIds;
import kotlin.jvm.internal.Intrinsics;

public final class AlbumTabClickListener implements View.OnClickListener {

  // 0 selects the public album tab, 1 the private one
  public final int mode;
  /**
   * Supplies the cached views, resources and tab state; each click changes this activity directly.
   */
  public final PhotosUploadActivity activity;

    public AlbumTabClickListener(int mode, PhotosUploadActivity activity) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                // The flag is set first and showPhotos is called last, after all styling, so
                // whatever showPhotos reads about the tab already reflects this click.
                activity.setPublicTab(true);
                TextView tv_private_album_des = (AppCompatTextView) activity.findViewCached(ViewIds.tv_private_album_des);
                // checkNotNullExpressionValue throws if the cached lookup returned null, naming
                // the view in its message; the two setTextColor lines below have no such check.
                Intrinsics.checkNotNullExpressionValue(tv_private_album_des, "tv_private_album_des");
                // The private album description takes no space while the public tab is shown.
                tv_private_album_des.setVisibility(View.GONE);
                TextView tv_private_album = (TextView) activity.findViewCached(ViewIds.tv_private_album);
                Intrinsics.checkNotNullExpressionValue(tv_private_album, "tv_private_album");
                // tv_public_album gets bg_round_left_orange and white text while tv_private_album
                // gets bg_round_right_white and dark text; case 1 swaps these pairs.
                tv_private_album.setBackground(activity.getResources().getDrawable(R.drawable.bg_round_right_white));
                TextView tv_public_album = (TextView) activity.findViewCached(ViewIds.tv_public_album);
                Intrinsics.checkNotNullExpressionValue(tv_public_album, "tv_public_album");
                tv_public_album.setBackground(activity.getResources().getDrawable(R.drawable.bg_round_left_orange));
                ((TextView) activity.findViewCached(ViewIds.tv_public_album)).setTextColor(activity.getResources().getColor(R.color.white));
                ((TextView) activity.findViewCached(ViewIds.tv_private_album)).setTextColor(activity.getResources().getColor(R.color.dark));
                activity.showPhotos();
                break;
            case 1:
                activity.setPublicTab(false);
                TextView tv_private_album_des2 = (AppCompatTextView) activity.findViewCached(ViewIds.tv_private_album_des);
                Intrinsics.checkNotNullExpressionValue(tv_private_album_des2, "tv_private_album_des");
                // Case 0 hides this description with GONE; the private tab makes it visible again.
                tv_private_album_des2.setVisibility(View.VISIBLE);
                TextView tv_public_album2 = (TextView) activity.findViewCached(ViewIds.tv_public_album);
                Intrinsics.checkNotNullExpressionValue(tv_public_album2, "tv_public_album");
                tv_public_album2.setBackground(activity.getResources().getDrawable(R.drawable.bg_round_left_white));
                TextView tv_private_album2 = (TextView) activity.findViewCached(ViewIds.tv_private_album);
                Intrinsics.checkNotNullExpressionValue(tv_private_album2, "tv_private_album");
                tv_private_album2.setBackground(activity.getResources().getDrawable(R.drawable.bg_round_right_orange));
                ((TextView) activity.findViewCached(ViewIds.tv_private_album)).setTextColor(activity.getResources().getColor(R.color.white));
                ((TextView) activity.findViewCached(ViewIds.tv_public_album)).setTextColor(activity.getResources().getColor(R.color.dark));
                activity.showPhotos();
                break;
            default:
                // A mode other than 0 or 1 throws a NullPointerException here.
                throw null;
        }
    }
}
