// Stand-in for a Mobile Ads SDK ad request; no real implementation of the service.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    /** There is no ad inventory: every load reports no fill, later on the main thread. */
    static void failLater(AdListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onAdFailedToLoad(ERROR_CODE_NO_FILL));
        }
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
