/*
 * Holds the app's ad and purchase settings in mutable static fields read across the process. Until
 * something assigns them they keep Java defaults: null strings, zero ints and false flags.
 */
package app.ads.interstitial;

/**
 * Process-wide ad settings, written by {@link AdSettings} on build. The builder's logoResource is
 * the splash logo and its interstitialId the premium SKU.
 */
public final class AdConstants {
    public static int logoResource;
    public static String appId;
    public static String splashId;
    public static String videoId;
    public static String appOpenId;
    public static String nativeId;
    public static String debugId;
    public static String testDeviceId;
    public static String privacyUrl;
    public static String SKU;
    public static boolean debugMode;
    public static boolean autoLoad;
    public static boolean testMode;
    public static String termsUrl;
    public static String bannerId;

    private AdConstants() {
    }
}
