/*
 * Binds HistoricActivity's views and click handlers on top of the bottom navigation bound by
 * BaseActivity_ViewBinding. Each required view is looked up in source and stored in the activity's
 * field. The avatar, the login row and the logout button also get debouncing click listeners that
 * call signInImage, signInLayout and logout. unbind nulls those fields, removes the three
 * listeners and then lets the superclass clear its own binding.
 */
package br.com.velnemex.tabata.views.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import br.com.velnemex.tabata.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class HistoricActivity_ViewBinding extends BaseActivity_ViewBinding {
  private HistoricActivity target;

  private View ivImageView;
  private View layoutLoginView;
  private View btnLogoutView;

  public HistoricActivity_ViewBinding(final HistoricActivity target, View source) {
    // The superclass binds bottomNavigationView and keeps its own target reference, which its
    // unbind clears.
    super(target, source);

    this.target = target;

    View view;
    target.tvEmptyList = Utils.findRequiredViewAsType(source, R.id.tvEmptyList, "field 'tvEmptyList'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tvEmail, "field 'tvEmail'", TextView.class);
    // For a view that is both a field and a click target, the plain View is looked up once, cast
    // for the field, and kept so that unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.ivImage, "field 'ivImage' and method 'signInImage'");
    target.ivImage = Utils.castView(view, R.id.ivImage, "field 'ivImage'", ImageView.class);
    ivImageView = view;
    // DebouncingOnClickListener filters out rapid repeat taps, so one tap runs signInImage once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.signInImage();
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutLogin, "field 'layoutLogin' and method 'signInLayout'");
    target.layoutLogin = Utils.castView(view, R.id.layoutLogin, "field 'layoutLogin'", LinearLayout.class);
    layoutLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.signInLayout();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnLogout, "field 'btnLogout' and method 'logout'");
    target.btnLogout = Utils.castView(view, R.id.btnLogout, "field 'btnLogout'", ImageView.class);
    btnLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.logout();
      }
    });
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.rvHistoric = Utils.findRequiredViewAsType(source, R.id.rvHistoric, "field 'rvHistoric'", RecyclerView.class);
  }

  @Override public void unbind() {
    HistoricActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of touching the views again.
    this.target = null;

    target.tvEmptyList = null;
    target.tvName = null;
    target.tvEmail = null;
    target.ivImage = null;
    target.layoutLogin = null;
    target.btnLogout = null;
    target.swipeRefreshLayout = null;
    target.rvHistoric = null;

    ivImageView.setOnClickListener(null);
    ivImageView = null;
    layoutLoginView.setOnClickListener(null);
    layoutLoginView = null;
    btnLogoutView.setOnClickListener(null);
    btnLogoutView = null;

    // The superclass unbind runs last and nulls bottomNavigationView. It checks its own target, so
    // it also throws if called twice.
    super.unbind();
  }
}
