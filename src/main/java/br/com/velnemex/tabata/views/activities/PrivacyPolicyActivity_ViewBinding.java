/*
 * Fills the activity's webView and toolbar fields from the source view, and clears them again in
 * unbind. Each lookup fails at once if the id is absent or of another type, and unbind may succeed
 * only once.
 */
package br.com.velnemex.tabata.views.activities;

import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import br.com.velnemex.tabata.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PrivacyPolicyActivity_ViewBinding implements Unbinder
{
	private PrivacyPolicyActivity target;

	public PrivacyPolicyActivity_ViewBinding(PrivacyPolicyActivity target, View source)
	{
		this.target = target;

		target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
		target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
	}

	@Override
	public void unbind()
	{
		PrivacyPolicyActivity target = this.target;
		// A second unbind finds target already null and throws.
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.webView = null;
		target.toolbar = null;
	}
}
