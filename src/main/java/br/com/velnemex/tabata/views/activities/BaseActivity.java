/*
 * Base class for the app's bottom-navigation screens. onCreate applies the theme, inflates the
 * subclass layout from getLayoutId, binds views and locks portrait orientation. It also sets up
 * billing with this activity as every purchase listener and routes navigation taps to the history,
 * settings or workout screen. onStart then checks the menu item given by getNavItemId, so each
 * screen highlights its own tab. The purchase and SKU callbacks are empty here, and
 * launchMainScreen acts only for WorkoutActivity.
 */
package br.com.velnemex.tabata.views.activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import br.com.velnemex.tabata.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.iid.FirebaseInstanceId;
import com.ixtevik.commons.push.BasePushActivity;

import app.ads.interstitial.InterstitialManager;
import app.analytics.BillingManager;
import app.analytics.PurchaseCancelListener;
import app.analytics.PurchaseErrorListener;
import app.analytics.PurchaseSuccessListener;
import app.analytics.SkuDetailsListener;
import app.billing.model.IRSkuDetails;
import app.drawables.theme.chooser.dialog.ThemeChooser;

import java.util.List;

public abstract class BaseActivity extends BasePushActivity implements PurchaseSuccessListener,
    SkuDetailsListener, PurchaseErrorListener, PurchaseCancelListener {

  protected BillingManager presenter;
  protected InterstitialManager interstitialManager;
  @BindView(R.id.bottomNavigationView) BottomNavigationView bottomNavigationView;

  /**
   * Checks the first menu item whose id equals itemId and stops there. An id that is not in the
   * menu leaves the checked item unchanged.
   */
  private void highlightNavItem(int itemId) {
    Menu menu = bottomNavigationView.getMenu();
    int size = menu.size();
    for (int i = 0; i < size; i++) {
      MenuItem item = menu.getItem(i);
      boolean shouldBeChecked = item.getItemId() == itemId;
      if (shouldBeChecked) {
        item.setChecked(true);
        break;
      }
    }
  }

  /**
   * Only whether a token arrived is logged, never the token itself. On a failed task getResult
   * throws after the warning above, and the catch prints that exception.
   */
  private void logFirebaseToken() {
    FirebaseInstanceId.getInstance()
        .getInstanceId()
        .addOnCompleteListener(task -> {
          if (!task.isSuccessful()) {
            Log.w("FirebaseInstanceId", "getInstanceId failed", task.getException());
          }
          try {
            if (task.getResult() != null) {
              Log.d("FirebaseInstanceId", "Token received");
            }
          } catch (Exception ignore) {
            ignore.printStackTrace();
          }
        });
  }

  @Override public void launchMainScreen() {
    if (this instanceof WorkoutActivity) {
      interstitialManager.openSplashScreen();
    }
  }

  @Override public void onSkuDetails(List<IRSkuDetails> skuDetails) {

  }

  public void showPurchaseDialog() {
    presenter.showPurchaseDialog();
  }

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    // interstitialManager is set before super.onCreate, so launchMainScreen can use it even if called during
    // superclass creation.
    interstitialManager = InterstitialManager.create(this);
    ThemeChooser.applyTheme(this);
    super.onCreate(savedInstanceState);
    // The layout must be set before ButterKnife.bind, which needs the views to exist.
    setContentView(getLayoutId());
    ButterKnife.bind(this);
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

    logFirebaseToken();
    presenter = new BillingManager(this);
    presenter.setSuccessListener(this);
    presenter.setSkuDetailsListener(this);
    presenter.setErrorListener(this);
    presenter.setCancelListener(this);

    getSharedPreferences("app_tabata_water", Context.MODE_PRIVATE);

    // Returning false keeps the tapped item from being shown as selected here; the screen that
    // opens highlights its own item in onStart. Unknown ids open the settings screen.
    bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
      @Override public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        Intent intent;
        switch (item.getItemId()) {
          case R.id.nav_historic:
            intent = new Intent(BaseActivity.this, HistoricActivity.class);
            break;
          case R.id.nav_settings:
            intent = new Intent(BaseActivity.this, TabataConfigActivity.class);
            break;
          case R.id.nav_workout:
            intent = new Intent(BaseActivity.this, WorkoutActivity.class);
            // CLEAR_TOP finishes the activities above an existing WorkoutActivity in the task
            // instead of stacking another one on top.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            break;
          default:
            intent = new Intent(BaseActivity.this, TabataConfigActivity.class);
        }
        startActivity(intent);
        return false;
      }
    });
  }

  public abstract int getLayoutId();

  public abstract int getNavItemId();

  @Override public void onPause() {
    super.onPause();
    // Passing zero for both animations turns off the transition when this screen is left.
    overridePendingTransition(0, 0);
  }

  @Override protected void onResume() {
    super.onResume();
    presenter.onResume2();
  }

  @Override protected void onStart() {
    super.onStart();
    highlightNavItem(getNavItemId());
  }

  @Override public void onPurchased() {

  }

  @Override public void onError(int responseCode) {

  }

  @Override public void onCancel() {

  }
}
