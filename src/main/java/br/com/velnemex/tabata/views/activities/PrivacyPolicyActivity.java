/*
 * Shows the privacy policy web page under a toolbar with an up arrow, and hides the progress bar
 * once the page finishes loading. onCreate binds the views, sets up the action bar, installs the
 * page listener before starting the load, and then creates the interstitial manager that the
 * up-arrow handler mutes before closing the screen.
 */
package br.com.velnemex.tabata.views.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.ads.interstitial.InterstitialManager;

import br.com.velnemex.tabata.R;

import butterknife.BindView;
import butterknife.ButterKnife;

public class PrivacyPolicyActivity extends AppCompatActivity
{

	/**
	 * Set at the end of onCreate; the home-button handler relies on it being non-null.
	 */
	private InterstitialManager interstitialManager;
	@BindView(R.id.toolbar)
	Toolbar toolbar;

	@BindView(R.id.webView)
	WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_privacy_policy);
		// Must follow setContentView, because binding looks the toolbar and WebView up in the
		// inflated layout.
		ButterKnife.bind(this);
		setSupportActionBar(toolbar);
		if (getSupportActionBar() != null)
		{
			getSupportActionBar().setTitle(R.string.privacy_policy);
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}
		webView.setWebViewClient(new WebViewClient()
		{
			@Override
			public void onPageFinished(WebView view, String url)
			{
				super.onPageFinished(view, url);
				// The progress bar is not bound, so it is looked up by id each time a page
				// finishes.
				PrivacyPolicyActivity.this.findViewById(R.id.progressBar).setVisibility(View.GONE);
			}
		});
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl("https://privacy.example/politica-privacidade/");

		interstitialManager = InterstitialManager.create(this);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		int id = item.getItemId();

		// Every menu item is consumed by returning true. The home button mutes ads and closes
		// the screen.
		if (id == android.R.id.home)
		{
			interstitialManager.setAdsMuted(true);
			finish();
		}
		return true;
	}
}
