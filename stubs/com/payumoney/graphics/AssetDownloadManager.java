// Stand-in for the PayUmoney SDK's bank and card logo downloads, which can't be had here (the
// SDK's logo server is out of reach). It serves the logos that the app's assets hold under
// payment/logos/<name>.png and the default logo for every other name.
package com.payumoney.graphics;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.galbeto.we2.R;

import java.util.HashSet;
import java.util.Set;

import payment.sdk.graphics.AssetLoadTask;
import payment.sdk.graphics.BitmapCallback;
import payment.sdk.graphics.download.AssetDownloadCallback;
import payment.sdk.graphics.download.AssetDownloader;
import payment.sdk.graphics.download.AssetUrlBuilder;

public class AssetDownloadManager {

    public static final AssetDownloadManager g = new AssetDownloadManager();

    /** The application context, set by init. */
    public Context a;

    /** Where the logos are, in the app's assets. */
    public String b = "payment/logos/";

    /** The names that have no logo, so they get the default logo without a download. */
    public final Set<String> c_3 = new HashSet<>();

    /** Whether init was called. */
    public boolean d_3;

    public String e = "AssetDownloadManager is not initialised: call init(Context) first";

    public AssetUrlBuilder f;

    public void init(Context context) {
        a = context.getApplicationContext();
        f = new AssetUrlBuilder(new AssetDownloader(a));
        d_3 = true;
    }

    /**
     * Gives the bank's logo to the callback, or the default logo when there is none.
     */
    public void a(String bankCode, BitmapCallback callback) {
        if (!d_3) {
            throw new IllegalArgumentException(e);
        }
        if (!c_3.contains(bankCode)) {
            AssetLoadTask loadTask = new AssetLoadTask(this, callback, bankCode);
            f.downloader.download(AssetUrlBuilder.buildUrl(bankCode, b), new AssetDownloadCallback(f, loadTask));
        } else {
            callback.onDefaultBitmapLoaded(getDefaultBitmap());
        }
    }

    /**
     * Gives the card logo of that name (AssetsHelper.getCard) to the callback, or the default
     * logo when there is none.
     */
    public void b(String cardImage, BitmapCallback callback) {
        a(cardImage, callback);
    }

    public Bitmap getDefaultBitmap() {
        return ((BitmapDrawable) a.getResources().getDrawable(R.drawable.default_bank)).getBitmap();
    }
}
