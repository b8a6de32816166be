/*
 * Shows the about layout with a toolbar as its action bar, an up arrow that closes the screen, and
 * a link that opens PrivacyPolicyActivity.
 */
package br.com.velnemex.tabata.views.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import br.com.velnemex.tabata.R;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * About screen under a toolbar with up navigation; its link opens the privacy policy.
 */
public class AboutActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Binds after setContentView so that toolbar is found in the inflated layout, which
        // setSupportActionBar below needs.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        // getSupportActionBar may be null, so the title and up arrow are set only when it exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.about);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @OnClick(R.id.openPrivacyPolicy)
    void onClick() {
        startActivity(new Intent(this, PrivacyPolicyActivity.class));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // Every item is reported as handled, not just home, but only home finishes the activity.
        return true;
    }
}
