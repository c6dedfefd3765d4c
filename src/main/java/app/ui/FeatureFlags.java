package app.ui;

/**
 * Switches the server sets at start (SplashActivity, from get_app_version): enableFirst shows
 * bottom ads, enableSecond interstitial ads; the swipe flags pick the premium offer texts.
 */
public final class FeatureFlags {
    public static boolean enableFirst;
    public static boolean enableSecond;
    public static boolean swipeOfferEnabled;
    public static boolean swipeBonusEnabled;
}
