// Stand-in for the PayUmoney SDK's reply to one logo download, which can't be had here: it passes
// the result on to the load that asked for it.
package payment.sdk.graphics.download;

import android.graphics.Bitmap;

import payment.sdk.graphics.AssetLoadTask;

public class AssetDownloadCallback {

    public final AssetUrlBuilder urlBuilder;
    public final AssetLoadTask loadTask;

    public AssetDownloadCallback(AssetUrlBuilder urlBuilder, AssetLoadTask loadTask) {
        this.urlBuilder = urlBuilder;
        this.loadTask = loadTask;
    }

    public void onDownloaded(Bitmap bitmap) {
        loadTask.onLoaded(bitmap);
    }

    public void onFailed() {
        loadTask.onFailed();
    }
}
