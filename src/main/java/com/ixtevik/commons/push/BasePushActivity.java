/*
 * Reads two optional string extras, "app" and "link", from the starting intent and acts on them
 * when the activity is created. An "app" value is opened as a URL and the activity finishes.
 * Without one, a "link" value is opened if present, and the subclass's launchMainScreen runs
 * either way. Extras are read lazily through small function classes and cached for the life of the
 * instance. The presence flags are derived from those cached values.
 */
package com.ixtevik.commons.push;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

public abstract class BasePushActivity extends AppCompatActivity {
    /**
     * Each lazy value is computed on its first getValue and then cached, so later intent changes
     * are not seen. The first read must come once the activity has its intent, as in onCreate.
     */
    private final Lazy<String> appUrl;
    private final Lazy<String> linkUrl;
    private final Lazy<Boolean> appPresent = LazyKt.lazy(new AppPresentLambda());
    private final Lazy<Boolean> linkPresent = LazyKt.lazy(new LinkPresentLambda());

    public BasePushActivity() {
        LinkUrlLambda linkUrlLambda = new LinkUrlLambda();
        this.linkUrl = LazyKt.lazy(linkUrlLambda);
        AppUrlLambda appUrlLambda = new AppUrlLambda();
        this.appUrl = LazyKt.lazy(appUrlLambda);
    }

    private final String getAppUrl() {
        return this.appUrl.getValue();
    }

    private final String getLinkUrl() {
        return this.linkUrl.getValue();
    }

    private final boolean hasApp() {
        return this.appPresent.getValue();
    }

    private final boolean hasLink() {
        return this.linkPresent.getValue();
    }

    private final boolean isHttpUrl(String url) {
        return StringsKt.startsWith(url, "https://", false) || StringsKt.startsWith(url, "http://", false);
    }

    public abstract void launchMainScreen();

    public final void openUrl(String url) {
        Intrinsics.checkParameterIsNotNull(url, "url");
        Intent intent = new Intent(Intent.ACTION_VIEW);
        System.out.println("push - url " + url);
        if (!isHttpUrl(url)) {
            url = "http://" + url;
        }
        System.out.println("push - urlVerified " + url);
        intent.setData(Uri.parse(url));
        // If no installed activity can view the URI, nothing is started and the call returns
        // silently.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // An "app" extra is opened and this screen closes; otherwise the main screen starts
        if (hasApp()) {
            String appUrl = getAppUrl();
            // hasApp is true only when getAppUrl is non-null, so this check always passes here.
            if (appUrl != null) {
                openUrl(appUrl);
            }
            finish();
            return;
        }
        if (hasLink()) {
            String linkUrl = getLinkUrl();
            if (linkUrl != null) {
                openUrl(linkUrl);
            }
        }
        // Reached only without an "app" extra; any "link" has already been handed to a viewer
        // before the main screen starts.
        launchMainScreen();
    }

    /**
     * Computing this flag reads the app URL, which evaluates and caches that lazy value as well.
     */
    private final class AppPresentLambda extends Lambda<Boolean> implements Function0<Boolean> {
        AppPresentLambda() {
            super(0);
        }

        @Override
        public Boolean invoke() {
            return getAppUrl() != null;
        }
    }

    private final class LinkPresentLambda extends Lambda<Boolean> implements Function0<Boolean> {
        LinkPresentLambda() {
            super(0);
        }

        @Override
        public Boolean invoke() {
            return getLinkUrl() != null;
        }
    }

    private final class LinkUrlLambda extends Lambda<String> implements Function0<String> {
        LinkUrlLambda() {
            super(0);
        }

        @Override
        public String invoke() {
            return BasePushActivity.this.getIntent().getStringExtra("link");
        }
    }

    private final class AppUrlLambda extends Lambda<String> implements Function0<String> {
        AppUrlLambda() {
            super(0);
        }

        @Override
        public String invoke() {
            return BasePushActivity.this.getIntent().getStringExtra("app");
        }
    }
}
