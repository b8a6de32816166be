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
    public static final int[] $SwitchMap$app$ads$types$InterstitialType = new int[InterstitialType.values().length];

    static {
        $SwitchMap$app$ads$types$InterstitialType[InterstitialType.EXPENSIVE_INTERSTITIAL.ordinal()] = 1;
        $SwitchMap$app$ads$types$InterstitialType[InterstitialType.MID_FLOOR_INTERSTITIAL.ordinal()] = 2;
    }
}
