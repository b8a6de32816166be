package app.analytics;

import app.ads.types.InterstitialType;

/**
 * Maps {@link InterstitialType} ordinals to switch case indices.
 */
public final class InterstitialTypeMap {
    /**
     * Entries for INTERSTITIAL_AD and PUBLISHER_INTERSTITIAL stay 0, so they match no numbered
     * case.
     */
    public static final int[] CASE_INDEX = new int[InterstitialType.values().length];

    static {
        CASE_INDEX[InterstitialType.EXPENSIVE_INTERSTITIAL.ordinal()] = 1;
        CASE_INDEX[InterstitialType.MID_FLOOR_INTERSTITIAL.ordinal()] = 2;
    }
}
