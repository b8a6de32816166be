/*
 * Shows a privacy policy page in a WebView under a toolbar used as the action bar, with a fixed
 * title and an up arrow. A progress bar stays visible until the WebViewClient reports a finished
 * page, then is hidden. Selecting the up item finishes the activity.
 */
package com.ixtevik.commons.ui.security.ui.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.commons.base.ui.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class PrivacyPolicyActivity extends AppCompatActivity {
    private HashMap<Integer, View> viewCache;

    /**
     * Missed ids are stored as null and looked up again on the next call. The toolbar goes through
     * this cache, while the WebView and progress bar are found directly.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }
        View view = this.viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_privacy_policy);
        setSupportActionBar((Toolbar) findCachedView(R.id.toolbar));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("Política de Privacidade");
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        WebView webView = findViewById(R.id.webView);
        Intrinsics.checkExpressionValueIsNotNull(webView, "webView");
        // Hides the progress bar once the page has loaded
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                Intrinsics.checkParameterIsNotNull(view, "view");
                Intrinsics.checkParameterIsNotNull(url, "url");
                super.onPageFinished(view, url);
                // onPageFinished can run more than once, for example on redirects, and each run
                // hides the same view again.
                View progressBar = PrivacyPolicyActivity.this.findViewById(R.id.progressBar);
                Intrinsics.checkExpressionValueIsNotNull(progressBar, "findViewById<View>(R.id.progressBar)");
                progressBar.setVisibility(View.GONE);
            }
        });
        WebSettings settings = webView.getSettings();
        Intrinsics.checkExpressionValueIsNotNull(settings, "webView.settings");
        // JavaScript is enabled before the page loads, so scripts on the policy page run.
        settings.setJavaScriptEnabled(true);
        webView.loadUrl("https://policy.example/politica-privacidade");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        Intrinsics.checkParameterIsNotNull(menuItem, "item");
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
        }
        // Every item returns true, so the superclass handler never runs, even for items other than
        // up.
        return true;
    }
}
