// Stand-in for the PayUmoney SDK's logo load of one name, which can't be had here: it hands the
// downloaded logo, or the default one, to the callback.
package payment.sdk.graphics;

import android.graphics.Bitmap;

import com.payumoney.graphics.AssetDownloadManager;

public class AssetLoadTask {

    public final AssetDownloadManager manager;
    public final BitmapCallback callback;
    public final String name;

    public AssetLoadTask(AssetDownloadManager manager, BitmapCallback callback, String name) {
        this.manager = manager;
        this.callback = callback;
        this.name = name;
    }

    public void onLoaded(Bitmap bitmap) {
        callback.onBitmapLoaded(bitmap);
    }

    /**
     * The name has no logo: later loads of it go straight to the default logo.
     */
    public void onFailed() {
        manager.c_3.add(name);
        callback.onDefaultBitmapLoaded(manager.getDefaultBitmap());
    }
}
