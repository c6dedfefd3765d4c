// Stand-in for the PayUmoney SDK's logo addresses, which can't be had here: a logo's place among
// the app's assets, and the downloader that reads it.
package payment.sdk.graphics.download;

public class AssetUrlBuilder {

    public final AssetDownloader downloader;

    public AssetUrlBuilder(AssetDownloader downloader) {
        this.downloader = downloader;
    }

    /**
     * For example "HDFB" in "payment/logos/" gives "payment/logos/HDFB.png".
     */
    public static String buildUrl(String name, String base) {
        return base + name + ".png";
    }
}
