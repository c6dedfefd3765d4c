/*
 * Click handler for album photo slots that either shows a premium-account dialog or requests
 * storage and passes the clicked position to the adapter's upload listener. The adapter is held as
 * Object and cast to PhotoUploadAdapter at each use, so an adapter of another type fails with
 * ClassCastException only on click, not at construction. Modes 0 to 3 run identical code.
 */
package unnamed;

import android.view.View;

import app.adapters.PhotoUploadAdapter;

import com.galbeto.we2.We2App;

public final class AlbumClickListener implements View.OnClickListener {
    // Every mode runs the same upload check
    public final int mode;
    /**
     * Slot index handed unchanged to onUploadPositionSelected; this class does no range check on
     * it.
     */
    public final int position;
    public final Object adapter;

    public AlbumClickListener(int mode, int position, Object adapter) {
        this.mode = mode;
        this.position = position;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                // The dialog appears only when canUpload is true and We2App.isLoggedIn is false;
                // for example, with canUpload false the upload branch runs whatever the login flag
                // holds.
                if (((PhotoUploadAdapter) this.adapter).canUpload && !We2App.isLoggedIn) {
                    ((PhotoUploadAdapter) this.adapter).showPremiumDialog("You need premium account to upload photos into private album.");
                } else {
                    // Storage is requested first, then the upload listener is told the slot that
                    // the new photo goes to.
                    PhotoUploadAdapter.requestStorage((PhotoUploadAdapter) this.adapter);
                    ((PhotoUploadAdapter) this.adapter).uploadListener.onUploadPositionSelected(position);
                }
                break;
            case 1:
                if (((PhotoUploadAdapter) this.adapter).canUpload && !We2App.isLoggedIn) {
                    ((PhotoUploadAdapter) this.adapter).showPremiumDialog("You need premium account to upload photos into private album.");
                } else {
                    PhotoUploadAdapter.requestStorage((PhotoUploadAdapter) this.adapter);
                    ((PhotoUploadAdapter) this.adapter).uploadListener.onUploadPositionSelected(position);
                }
                break;
            case 2:
                if (((PhotoUploadAdapter) this.adapter).canUpload && !We2App.isLoggedIn) {
                    ((PhotoUploadAdapter) this.adapter).showPremiumDialog("You need premium account to upload photos into private album.");
                } else {
                    PhotoUploadAdapter.requestStorage((PhotoUploadAdapter) this.adapter);
                    ((PhotoUploadAdapter) this.adapter).uploadListener.onUploadPositionSelected(position);
                }
                break;
            case 3:
              {
                  if (((PhotoUploadAdapter) this.adapter).canUpload && !We2App.isLoggedIn) {
                      ((PhotoUploadAdapter) this.adapter).showPremiumDialog("You need premium account to upload photos into private album.");
                  } else {
                      PhotoUploadAdapter.requestStorage((PhotoUploadAdapter) this.adapter);
                      ((PhotoUploadAdapter) this.adapter).uploadListener.onUploadPositionSelected(position);
                  }
              }
              break;
              default:
                  // throw null raises a NullPointerException, so a mode outside 0 to 3 shows up on
                  // the first click rather than when the listener is built.
                  throw null;
        }
    }
}
