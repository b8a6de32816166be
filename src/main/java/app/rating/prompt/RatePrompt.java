/*
 * Shows a RateDialogFragment once per caller-chosen key, in one of two wordings: the rating prompt
 * with a message, or the liking question without one. showOnce checks and sets the key in the
 * rate_prompt preferences before building the dialog, so each key yields at most one dialog. The
 * positive button tries to open the store page for this package, and the neutral button only
 * dismisses.
 */
package app.rating.prompt;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import app.ratedialog.RateDialogFragment;
import br.com.velnemex.tabata.R;

/**
 * Shows the rating dialog at most once per key; the key is remembered in preferences. "Rate"
 * opens the app's store page.
 */
public final class RatePrompt {

    private RatePrompt() {
    }

    public static void rateAppOnce(FragmentActivity activity, boolean cancelable, String key) {
        showOnce(activity, cancelable, key, R.string.rate_title, R.string.rate_message, R.string.rate_positive, R.string.rate_negative);
    }

    public static void askIfLikedOnce(FragmentActivity activity, boolean cancelable, String key) {
        showOnce(activity, cancelable, key, R.string.like_title, null, R.string.like_positive, R.string.like_negative);
    }

    private static void showOnce(final FragmentActivity activity, boolean cancelable, String key, int title, Integer message, int positive, int neutral) {
        SharedPreferences prefs = activity.getSharedPreferences("rate_prompt", Context.MODE_PRIVATE);
        // The key is marked before the dialog is shown, so even a dialog that is cancelled or
        // never seen counts, and the next call with the same key returns here.
        if (prefs.getBoolean(key, false)) {
            return;
        }
        prefs.edit().putBoolean(key, true).apply();
        RateDialogFragment dialog = new RateDialogFragment()
                .withTitleResId(title)
                .withPositiveButton(positive, new RateDialogFragment.OnPositiveClickListener() {
                    @Override
                    public void onClick(RateDialogFragment dialog) {
                        openStorePage(activity);
                        dialog.dismiss();
                    }
                })
                .withNeutralButton(neutral, new RateDialogFragment.OnNeutralClickListener() {
                    @Override
                    public void onClick(RateDialogFragment dialog) {
                        dialog.dismiss();
                    }
                });
        // Null only for askIfLikedOnce, whose dialog has no description.
        if (message != null) {
            dialog.withDescriptionResId(message);
        }
        dialog.setCancelable(cancelable);
        // The key also serves as the fragment tag.
        dialog.show(activity.getSupportFragmentManager(), key);
    }

    private static void openStorePage(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
