/*
 * Handles a click in an image source choice dialog: mode 0 reports CAMERA and mode 1 reports
 * GALLERY to the picker, after which the dialog is dismissed.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.media.image.picker.source.ImageSource;
import app.media.image.picker.callback.ImageSourcePicker;

public final class ImageSourceClickListener implements View.OnClickListener {
    // 0 picks the camera, 1 the gallery
    public final int mode;
    public final ImageSourcePicker picker;
    public final AlertDialog alert;

    public ImageSourceClickListener(int mode, ImageSourcePicker picker, AlertDialog alert) {
        this.mode = mode;
        this.picker = picker;
        this.alert = alert;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                this.picker.onSourceSelected(ImageSource.CAMERA);
                // The picker is told the source before the dialog is dismissed, in both branches.
                this.alert.dismiss();
                break;
            case 1:
                this.picker.onSourceSelected(ImageSource.GALLERY);
                this.alert.dismiss();
                break;
            default:
                // Any other mode throws a NullPointerException.
                throw null;
        }
    }
}
