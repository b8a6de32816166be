/*
 * Four interstitial ad kinds, each declared with a numeric code.
 */
package app.ads.types;

public enum InterstitialType {
    INTERSTITIAL_AD(1),
    PUBLISHER_INTERSTITIAL(2),
    EXPENSIVE_INTERSTITIAL(3),
    MID_FLOOR_INTERSTITIAL(4);

    InterstitialType(long i) {
    }
}
