/*
 * Shows a splash layout with an optional logo, runs an AdInitializer, then creates an interstitial
 * manager and asks it to show an ad straight away. The manager is stored once in onCreate and
 * shared with onResume and onStop. Each resume sets it to pending and each stop sets it to ready.
 * The back key finishes the screen instead of reaching the default handling. Views are found
 * through a per-activity id cache.
 */
package com.garbetec.irinterstitial.views;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;

import app.ads.interstitial.R;
import app.ads.interstitial.AdConstants;
import app.ads.interstitial.InterstitialManager;

import app.analytics.AdInitializer;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class SplashActivity extends AppCompatActivity {
    /**
     * Set once in onCreate and read by onResume and onStop; a null value there throws
     * UninitializedPropertyAccessException.
     */
    private InterstitialManager adsInstance;
    private HashMap<Integer, View> viewCache;

    // Looks a view up once and keeps it by id for later calls
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }
        View view = this.viewCache.get(id);
        // A null lookup is stored too, but get returns null for it again, so a missing view is
        // looked up afresh on every call.
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout must be set before any findCachedView call, or lookups return null and the
        // views fail when used below.
        setContentView(R.layout.activity_splash);
        // Only a positive resource id counts as a logo. Zero or less hides the view with GONE, so
        // it takes no space.
        if (AdConstants.logoResource > 0) {
            ((AppCompatImageView) findCachedView(R.id.logo)).setImageResource(AdConstants.logoResource);
        } else {
            AppCompatImageView appCompatImageView = (AppCompatImageView) findCachedView(R.id.logo);
            Intrinsics.checkExpressionValueIsNotNull(appCompatImageView, "logo");
            appCompatImageView.setVisibility(View.GONE);
        }
        // The initializer runs before the manager is created, so showAd comes after it in the same
        // call.
        new AdInitializer(this).initialize();
        InterstitialManager manager = InterstitialManager.create(this);
        // If create returned null, onCreate stops here with IllegalStateException and nothing is
        // stored.
        Intrinsics.checkExpressionValueIsNotNull(manager, "IRAds.newInstance(this)");
        this.adsInstance = manager;
        if (manager != null) {
            manager.showAd();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("adsInstance");
            throw null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        Intrinsics.checkParameterIsNotNull(keyEvent, "event");
        // The back key closes the splash screen
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            // Returning true marks the back press handled, so the superclass never sees it; every
            // other key falls through to the default handling.
            return true;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        InterstitialManager interstitialManager = this.adsInstance;
        if (interstitialManager != null) {
            // Each resume, including the first one right after onCreate, moves the manager to the
            // pending state.
            interstitialManager.setStatePending();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("adsInstance");
            throw null;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        InterstitialManager interstitialManager = this.adsInstance;
        if (interstitialManager != null) {
            // Each stop moves the manager to the ready state until the next onResume sets it back
            // to pending.
            interstitialManager.setStateReady();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("adsInstance");
            throw null;
        }
    }
}
