/*
 * Lets the user edit each setting of the current tabata workout and save the result as a new
 * workout. onCreate binds the views, opens a preference editor, loads the current config from the
 * WorkoutSync repository and fills the six labels. Each click handler opens a number picker
 * bounded to that setting's range. Confirming a pick writes the value to preferences, to the
 * in-memory config and to its label, then reveals the save button and a showcase hint. Saving
 * clears the config's id and oid, hands the config to the repository and reports the outcome in a
 * toast.
 */
package br.com.velnemex.tabata.views.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import app.ads.interstitial.AdsHelper;
import app.ads.interstitial.InterstitialManager;
import app.drawables.theme.chooser.dialog.ThemeChooser;

import br.com.velnemex.tabata.R;
import br.com.velnemex.tabata.model.Tabata;
import br.com.velnemex.tabata.repository.ResultCallback;
import br.com.velnemex.tabata.repository.WorkoutSync;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

public class TabataConfigActivity extends BaseActivity
{
    /**
     * Obtained in onCreate; it supplies the config being edited and receives it on save.
     */
    private WorkoutSync repository;

    @BindView(R.id.salveAll)
    TextView saveAll;

    @BindView(R.id.premium)
    RelativeLayout mLayoutPremium;

    @BindView(R.id.adLargeViewNativeContainer)
    FrameLayout adLargeViewNativeContainer;

    @BindView(R.id.adLargeViewNative)
    UnifiedNativeAdView adLargeViewNative;


    /**
     * The repository's current workout; picker confirmations change its fields in place, and the
     * save handler passes this same object on.
     */
    private Tabata config;

    @BindView(R.id.et_preparation)
    TextView mPreparation;
    @BindView(R.id.et_workout)
    TextView mWorkout;
    @BindView(R.id.et_rest)
    TextView mRest;
    @BindView(R.id.et_sets)
    TextView mSets;
    @BindView(R.id.et_tabatas)
    TextView mTabatas;
    @BindView(R.id.et_tabatas_rest)
    TextView mBreak;
    /**
     * Opened once in onCreate on the app's private preferences; each confirmed pick writes one int
     * through it and commits synchronously.
     */
    private SharedPreferences.Editor editor;

    /**
     * Points a showcase at the save button after a one-second delay, marked single-use under a
     * fixed id, so calling it after every confirmed pick does not stack new hints.
     */
    private void showTutorial()
    {
        MaterialShowcaseView.Builder showcase = new MaterialShowcaseView.Builder(this)
                .setTarget(saveAll)
                .setDismissText(getString(R.string.got_it))
                .setMaskColour(ContextCompat.getColor(this, R.color.colorAccentTransparent))
                .setContentText(getString(R.string.show_case_text))
                .setDelay(1000)
                .singleUse("showcasa");
        showcase.show();
    }

    /**
     * Copies all six config values into their labels; it runs only from onCreate, and afterwards
     * the picker updates one label at a time.
     */
    private void updateLabels()
    {
        mPreparation.setText(String.valueOf(this.config.preparation));
        mWorkout.setText(String.valueOf(this.config.workout));
        mRest.setText(String.valueOf(this.config.restBettweenSets));
        mSets.setText(String.valueOf(this.config.sets));
        mTabatas.setText(String.valueOf(this.config.count));
        mBreak.setText(String.valueOf(this.config.restBettweenTabatas));
    }

    /**
     * Requests a native ad for the large container first, then shows the premium entry only when
     * the isOnline check returns false.
     */
    private void updatePremiumVisibility()
    {
        AdsHelper.INSTANCE.loadNativeAd(this.adLargeViewNative, true, this.adLargeViewNativeContainer);
        if (InterstitialManager.isOnline(this))
        {
            this.mLayoutPremium.setVisibility(View.GONE);
        }
        else
        {
            this.mLayoutPremium.setVisibility(View.VISIBLE);
        }
    }


    /**
     * The preference key both names the stored value and picks the config field; keys must match
     * the strings in the switch.
     */
    private void showNumberPicker(final int current, final String key, final String title, String message, final TextView valueView, int icon, int min, int max)
    {
        NumberPicker picker;
        final View dialogView = getLayoutInflater().inflate(R.layout.number_pick_dialog, null);
        picker = dialogView.findViewById(R.id.np_number);
        // Bounds are set before the value, so setValue works against the final range; for
        // preparation that is 5 to 1000.
        picker.setMaxValue(max);
        picker.setMinValue(min);
        picker.setValue(current);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setIcon(icon);
        builder.setView(dialogView);
        builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialogInterface, int which)
            {
                // The preference is always written, even for an unknown key. In that case no config
                // field changes.
                int value = picker.getValue();
                TabataConfigActivity.this.editor.putInt(key, value);
                TabataConfigActivity.this.editor.commit();
                // Keys are the literals passed by the click handlers; for example, cyclesClick
                // passes "tabatas", so a pick of 4 sets config.count to 4.
                switch (key)
                {
                    case "preparation":
                        TabataConfigActivity.this.config.preparation = value;
                        break;
                    case "sets":
                        TabataConfigActivity.this.config.sets = value;
                        break;
                    case "tabatas":
                        TabataConfigActivity.this.config.count = value;
                        break;
                    case "workout":
                        TabataConfigActivity.this.config.workout = value;
                        break;
                    case "restBettweenSets":
                        TabataConfigActivity.this.config.restBettweenSets = value;
                        break;
                    case "tabatas_bettween_rest":
                        TabataConfigActivity.this.config.restBettweenTabatas = value;
                        break;
                }
                // Runs on every confirmed pick, even when the chosen value equals the old one.
                TabataConfigActivity.this.showTutorial();
                TabataConfigActivity.this.saveAll.setVisibility(View.VISIBLE);
                valueView.setText(String.valueOf(value));
            }
        });
        builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialogInterface, int which)
            {
                dialogInterface.dismiss();
            }
        });
        Dialog dialog = builder.create();
        // No dialog window is shown for an activity that is already being torn down.
        if (!isFinishing())
        {
            dialog.show();
        }
    }

    @OnClick(R.id.about)
    void about()
    {
        startActivity(new Intent(this, AboutActivity.class));
    }

    @OnClick(R.id.premium)
    protected void bePremium()
    {
        showPurchaseDialog();
    }

    @Override
    public int getLayoutId()
    {
        // Handed to BaseActivity; onCreate binds right after super.onCreate and never calls
        // setContentView itself.
        return R.layout.activity_tabata_config;
    }

    @Override
    public int getNavItemId()
    {
        return R.id.nav_settings;
    }

    @OnClick(R.id.theme)
    void clickTheme()
    {
        new ThemeChooser(this).show();
    }

    @OnClick(R.id.cycles)
    protected void cyclesClick()
    {
        String title = getString(R.string.tabatas_count);
        String message = getString(R.string.tabatas_message);
        // Cycles range from 1 to 10; the "tabatas" key maps to config.count, not to a field of
        // that name.
        showNumberPicker(this.config.count, "tabatas", title, message, mTabatas, R.drawable.repeat, 1, 10);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        editor = getSharedPreferences("app_tabata_water", Context.MODE_PRIVATE).edit();
        editor.apply();
        repository = WorkoutSync.getInstance(this);
        // The config must be loaded before updateLabels reads its fields, or the labels would
        // dereference null.
        this.config = this.repository.getCurrent();
        this.updateLabels();
        this.updatePremiumVisibility();
    }

    @OnClick(R.id.preparation)
    protected void preparationClick()
    {
        String title = getString(R.string.preparation_time);
        String message = getString(R.string.preparation_message);
        // The time settings (preparation, workout, rest, rest between tabatas) share the range 5
        // to 1000, while sets use 1 to 100.
        showNumberPicker(this.config.preparation, "preparation", title, message, mPreparation, R.drawable.run, 5, 1000);
    }

    @OnClick(R.id.rest)
    protected void restClick()
    {
        String title = getString(R.string.rest_time);
        String message = getString(R.string.rest_message);
        showNumberPicker(this.config.restBettweenSets, "restBettweenSets", title, message, mRest, R.drawable.human_handsdown, 5, 1000);
    }

    @OnClick(R.id.rest_tabatas)
    protected void restTabatasClick()
    {
        String title = getString(R.string.tabatas_rest);
        String message = getString(R.string.rest_bettween_message);
        showNumberPicker(this.config.restBettweenTabatas, "tabatas_bettween_rest", title, message, mBreak, R.drawable.sofa, 5, 1000);
    }

    @OnClick(R.id.salveAll)
    protected void saveNewTabata()
    {
        // Hidden before the result arrives; only another confirmed pick shows it again.
        saveAll.setVisibility(View.GONE);
        // The same config object stays in use after saving, so its id stays 0 and its oid stays
        // null in memory.
        this.config.id = 0;
        this.config.oid = null;
        // The error toast shows the repository's message text; success shows a fixed message.
        repository.saveWorkout(true, this.config, new ResultCallback<Void>()
        {
            @Override
            public void onError(String error)
            {
                Toast.makeText(TabataConfigActivity.this, error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Void result)
            {
                Toast.makeText(TabataConfigActivity.this, "Adicionado com sucesso", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @OnClick(R.id.sets)
    protected void setsClick()
    {
        String title = getString(R.string.sets);
        String message = getString(R.string.sets_message);
        showNumberPicker(this.config.sets, "sets", title, message, mSets, R.drawable.reload, 1, 100);
    }

    @OnClick(R.id.workout)
    protected void workoutClick()
    {
        String title = getString(R.string.workout_time);
        String message = getString(R.string.workout_message);
        showNumberPicker(this.config.workout, "workout", title, message, mWorkout, R.drawable.dumbbell, 5, 1000);
    }
}
