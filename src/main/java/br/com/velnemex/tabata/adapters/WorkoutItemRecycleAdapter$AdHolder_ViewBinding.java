/*
 * Binds the native ad view of an ad row: the constructor looks up R.id.adViewNative in the row
 * view and assigns it to the holder, and unbind releases nothing.
 */
package br.com.velnemex.tabata.adapters;

import android.view.View;

import br.com.velnemex.tabata.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;

public class WorkoutItemRecycleAdapter$AdHolder_ViewBinding implements Unbinder {
  public WorkoutItemRecycleAdapter$AdHolder_ViewBinding(WorkoutItemRecycleAdapter.AdHolder target,
      View source) {
    // Throws if the layout lacks this id or the view is not a UnifiedNativeAdView, so the ad row
    // layout must provide both.
    target.adViewNative = Utils.findRequiredViewAsType(source, R.id.adViewNative, "field 'adViewNative'", UnifiedNativeAdView.class);
  }

  @Override
  public void unbind() {
  }
}
