// Stand-in for the PayUmoney SDK's logo downloader, which can't be had here (its server is out of
// reach): it reads the logo from the app's assets.
package payment.sdk.graphics.download;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class AssetDownloader {

    public final Context context;

    public AssetDownloader(Context context) {
        this.context = context;
    }

    public void download(String path, AssetDownloadCallback callback) {
        Bitmap bitmap = null;
        try (InputStream in = context.getAssets().open(path)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            // No such logo: the callback is told it failed.
        }
        if (bitmap != null) {
            callback.onDownloaded(bitmap);
        } else {
            callback.onFailed();
        }
    }
}
