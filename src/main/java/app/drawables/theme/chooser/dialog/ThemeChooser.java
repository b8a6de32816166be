/*
 * Lets the user pick one of three themes and applies the stored pick each time an activity is
 * created. The dialog stores the chosen position under "theme" and then recreates the activity.
 * applyTheme, called again during that creation, reads the position and sets the matching style.
 */
package app.drawables.theme.chooser.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import androidx.appcompat.app.AlertDialog;

import br.com.velnemex.tabata.R;

/**
 * Dialog listing the app's themes. The choice is kept in preferences and the screen is recreated
 * so that {@link #applyTheme(Activity)} sets it before the content.
 */
public class ThemeChooser {
    /**
     * The dialog's index is stored and later used as an index into this array, so positions in
     * theme_names must match this order.
     */
    private static final int[] THEMES = {R.style.AppTheme, R.style.AppTheme_Dark, R.style.AppTheme_Green};
    private final Activity activity;

    public ThemeChooser(Activity activity) {
        this.activity = activity;
    }

    /**
     * NetworkUtils uses the same preferences file; the key "theme" keeps the two sets of values
     * apart.
     */
    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("app_tabata_water", Context.MODE_PRIVATE);
    }

    public static void applyTheme(Activity activity) {
        // The default of 0 selects AppTheme when no choice has been saved.
        activity.setTheme(THEMES[preferences(activity).getInt("theme", 0)]);
    }

    public void show() {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.choose_theme)
                .setItems(R.array.theme_names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // apply writes to disk in the background but updates the in-memory
                        // preferences at once, so the recreated activity already reads the new
                        // value.
                        preferences(activity).edit().putInt("theme", which).apply();
                        activity.recreate();
                    }
                })
                .show();
    }
}
