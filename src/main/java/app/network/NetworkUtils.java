/*
 * Reads and sets one boolean in the app_tabata_water preferences. It starts false, and the only
 * writer here sets it to true, so nothing in this class turns it off.
 */
package app.network;

import android.content.Context;

/**
 * Premium state of the user, kept in the app's preferences. "Online" means premium: no ads, no
 * premium button, purchases not queried again. Only a purchase through BillingManager sets it.
 */
public final class NetworkUtils {

    private static final String PREFS = "app_tabata_water";
    private static final String KEY_PREMIUM = "premium";

    private NetworkUtils() {
    }

    public static boolean isOnline(Context context) {
        // A key that was never written reads as false.
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_PREMIUM, false);
    }

    public static void onPremiumPurchased(Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_PREMIUM, true).apply();
    }
}
