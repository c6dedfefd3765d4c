/*
 * Separate methods let an implementer tell a fallback logo apart from a downloaded one.
 */
package payment.sdk.graphics;

import android.graphics.Bitmap;

/**
 * Receives a logo from AssetDownloadManager: the downloaded one, or the default one when there is
 * none to download.
 */
public interface BitmapCallback {

    void onBitmapLoaded(Bitmap bitmap);

    void onDefaultBitmapLoaded(Bitmap defaultBitmap);
}
