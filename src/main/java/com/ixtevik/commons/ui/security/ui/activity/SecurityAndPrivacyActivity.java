package com.ixtevik.commons.ui.security.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.commons.base.ui.R;
import app.commons.base.ui.security.adapter.SecurityAdapter;
import app.commons.base.ui.security.model.SecurityItem;

import com.google.android.material.button.MaterialButton;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

/**
 * Lists security items from SecurityItem.Companion.getItems() and offers a button that opens the
 * privacy policy screen.
 */
public final class SecurityAndPrivacyActivity extends AppCompatActivity {
    private HashMap _$_findViewCache;

    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(id));
        if (view == null) {
            view = findViewById(id);
            this._$_findViewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_security_and_privacy);
        setSupportActionBar((Toolbar) _$_findCachedViewById(R.id.toolbar));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("Segurança e Privacidade");
        }
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
        // The same view is fetched three times. After the first fetch, each one is served from the
        // cache.
        RecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(R.id.rvSecurity);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "rvSecurity");
        recyclerView.setAdapter(new SecurityAdapter(this, SecurityItem.Companion.getItems()));
        RecyclerView recyclerView2 = (RecyclerView) _$_findCachedViewById(R.id.rvSecurity);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView2, "rvSecurity");
        recyclerView2.setLayoutManager(new LinearLayoutManager(this));
        ((RecyclerView) _$_findCachedViewById(R.id.rvSecurity)).setHasFixedSize(true);
        // Opens the privacy policy screen
        ((MaterialButton) _$_findCachedViewById(R.id.btPrivacyPolicy)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                FragmentActivity activity = SecurityAndPrivacyActivity.this;
                // The intent passes through IntentConfigurator before it is started.
                Function1 configurator = IntentConfigurator.INSTANCE;
                Intent intent = new Intent(activity, PrivacyPolicyActivity.class);
                configurator.invoke(intent);
                // A negative request code means no result comes back to this activity, so this
                // behaves like a plain startActivity.
                activity.startActivityForResult(intent, -1, null);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        Intrinsics.checkParameterIsNotNull(menuItem, "item");
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
        }
        // Returns true for every item, so none are passed on to the superclass.
        return true;
    }
}
