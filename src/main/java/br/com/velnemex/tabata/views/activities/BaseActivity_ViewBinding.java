/*
 * Binds the bottom navigation view for BaseActivity and serves as the superclass
 * HistoricActivity_ViewBinding extends. The lookup fails when the layout lacks that view, and
 * unbind nulls the field and throws on a second call.
 */
package br.com.velnemex.tabata.views.activities;

import android.view.View;

import br.com.velnemex.tabata.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public class BaseActivity_ViewBinding implements Unbinder {
  private BaseActivity target;

  public BaseActivity_ViewBinding(BaseActivity target, View source) {
    this.target = target;

    target.bottomNavigationView = Utils.findRequiredViewAsType(source, R.id.bottomNavigationView, "field 'bottomNavigationView'", BottomNavigationView.class);
  }

  @Override public void unbind() {
    BaseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottomNavigationView = null;
  }
}
