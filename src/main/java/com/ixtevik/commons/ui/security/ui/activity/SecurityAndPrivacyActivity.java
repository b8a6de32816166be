/*
 * Lists security items in a RecyclerView under a toolbar used as the action bar, with a fixed
 * title and an up arrow that finishes the screen. A button starts PrivacyPolicyActivity after
 * passing its intent through IntentConfigurator. Views are found through a per-activity id cache
 * that is created on first use.
 */
package com.ixtevik.commons.ui.security.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.commons.base.ui.R;
import app.commons.base.ui.security.adapter.SecurityAdapter;
import app.commons.base.ui.security.model.SecurityItem;

import com.google.android.material.button.MaterialButton;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class SecurityAndPrivacyActivity extends AppCompatActivity {
    private HashMap<Integer, View> viewCache;

    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }
        // A null lookup is stored but reads back as null, so it is repeated on the next call.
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
        setContentView(R.layout.activity_security_and_privacy);
        setSupportActionBar((Toolbar) findCachedView(R.id.toolbar));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("Segurança e Privacidade");
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.rvSecurity);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "rvSecurity");
        // The adapter gets the whole item list from SecurityItem once, and this activity never
        // reloads it.
        recyclerView.setAdapter(new SecurityAdapter(this, SecurityItem.Companion.getItems()));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Adapter content changes will not resize the RecyclerView itself, so it can skip relayout
        // of its own bounds.
        recyclerView.setHasFixedSize(true);
        // Opens the privacy policy screen
        ((MaterialButton) findCachedView(R.id.btPrivacyPolicy)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Intent intent = new Intent(SecurityAndPrivacyActivity.this, PrivacyPolicyActivity.class);
                IntentConfigurator.INSTANCE.invoke(intent);
                // A negative request code means no result is delivered back, so this behaves like
                // startActivity.
                startActivityForResult(intent, -1, null);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        Intrinsics.checkParameterIsNotNull(menuItem, "item");
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
        }
        // Returns true for every item, so items other than up are consumed without reaching the
        // superclass.
        return true;
    }
}
