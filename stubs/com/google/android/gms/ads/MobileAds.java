// Stand-in for the Mobile Ads SDK entry point; there is no ad service to set up, so no real implementation of the service.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context, String applicationCode) {
    }

    public static void setAppMuted(boolean muted) {
    }
}
