/*
 * Binds AboutActivity's views. The constructor stores the required toolbar in the activity and
 * wires the privacy-policy view's clicks, through a debouncing listener, to the activity's
 * onClick. unbind clears the toolbar field and that click listener. It may run only once, because
 * a second call finds target null and throws.
 */
package br.com.velnemex.tabata.views.activities;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import br.com.velnemex.tabata.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  private View openPrivacyPolicyView;

  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.openPrivacyPolicy, "method 'onClick'");
    openPrivacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override public void unbind() {
    AboutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;

    openPrivacyPolicyView.setOnClickListener(null);
    openPrivacyPolicyView = null;

  }
}
