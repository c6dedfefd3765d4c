package unnamed;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.media.image.picker.ImageSourceCallback;
import app.media.image.picker.source.ImageSource;
import app.media.image.picker.callback.ImageSourcePicker;

/**
 * The picker must be an ImageSourcePicker that is also an ImageSourceCallback, and alert must be
 * an AlertDialog.
 */
public final class ImageSourceClickListener implements View.OnClickListener {
    // 0 picks the camera, 1 the gallery
    public final int mode;
    public final Object picker;
    public final Object alert;

    public ImageSourceClickListener(int mode, Object picker, Object alert) {
        this.mode = mode;
        this.picker = picker;
        this.alert = alert;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            // The chosen source is reported before the dialog is dismissed.
            case 0:
                ((ImageSourceCallback) (ImageSourcePicker) this.picker).onSourceSelected(ImageSource.CAMERA);
                ((AlertDialog) this.alert).dismiss();
                break;
            case 1:
                ((ImageSourceCallback) (ImageSourcePicker) this.picker).onSourceSelected(ImageSource.GALLERY);
                ((AlertDialog) this.alert).dismiss();
                break;
            default:
                // Any other mode throws a NullPointerException.
                throw null;
        }
    }
}
