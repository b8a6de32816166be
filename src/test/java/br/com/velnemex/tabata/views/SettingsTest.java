/*
 * Robolectric tests for the tabata settings screen: pickers that edit the plan, saving it as the
 * timer's current tabata, a tutorial shown once, theme choice and the about and privacy pages. The
 * helpers openSettings and pick drain the main looper after acting, so stored data has loaded and
 * dialog results have been applied before the caller asserts. Values written in one step, to
 * preferences or the database, are read back by later steps or other screens, so the order of
 * steps inside each test matters. openSettings is shared with other test classes for the same
 * reason.
 */
package br.com.velnemex.tabata.views;

import static br.com.velnemex.tabata.AppTestSupport.click;
import static br.com.velnemex.tabata.AppTestSupport.idle;
import static br.com.velnemex.tabata.AppTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import br.com.velnemex.tabata.AppTestSupport;
import br.com.velnemex.tabata.R;
import br.com.velnemex.tabata.database.DatabaseHelper;
import br.com.velnemex.tabata.database.dao.TabataDao;
import br.com.velnemex.tabata.host.AppHost;
import br.com.velnemex.tabata.notification.TabataPrefs;
import br.com.velnemex.tabata.views.activities.AboutActivity;
import br.com.velnemex.tabata.views.activities.PrivacyPolicyActivity;
import br.com.velnemex.tabata.views.activities.TabataConfigActivity;
import br.com.velnemex.tabata.views.activities.WorkoutActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.freshProcess();
        AppHost.installProviders();
    }

    /**
     * Builds the activity through resume, then idles so any work it posted on startup has run
     * before it is returned.
     */
    static TabataConfigActivity openSettings() {
        TabataConfigActivity activity = Robolectric.buildActivity(TabataConfigActivity.class).setup().get();
        idle();
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Opens the picker dialog for a row, sets the NumberPicker's value directly instead of
     * scrolling, and confirms with the positive button.
     */
    private static void pick(TabataConfigActivity activity, int row, int value) {
        click(activity, row);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((NumberPicker) dialog.findViewById(R.id.np_number)).setValue(value);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Advances two seconds of main-looper time so a delayed tutorial can attach, then checks only
     * the decor view's direct children; returns null when none is attached.
     */
    private static MaterialShowcaseView showcase(TabataConfigActivity activity) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof MaterialShowcaseView) {
                return (MaterialShowcaseView) decor.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void pickersEditTheTabataAndSavingMakesItTheTimersTabata() throws Exception {
        TabataConfigActivity activity = openSettings();
        // The default plan shows 8 sets, and the save button stays hidden until something is
        // edited.
        assertEquals("8", text(activity, R.id.et_sets));
        assertEquals(View.GONE, activity.findViewById(R.id.salveAll).getVisibility());

        pick(activity, R.id.sets, 4);
        pick(activity, R.id.workout, 30);
        pick(activity, R.id.cycles, 2);
        assertEquals("4", text(activity, R.id.et_sets));
        assertEquals("30", text(activity, R.id.et_workout));
        // Any edit makes the save button visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.salveAll).getVisibility());

        click(activity, R.id.salveAll);
        // Saving hides the button again.
        assertEquals(View.GONE, activity.findViewById(R.id.salveAll).getVisibility());
        assertEquals(4, TabataPrefs.getCurrentTabata(activity).sets);
        assertEquals(2, TabataPrefs.getCurrentTabata(activity).count);
        // The stored row with id 1 keeps a count of 1, so after saving the new cycle count of 2 is
        // in preferences but not in that row.
        assertEquals(1, new TabataDao(DatabaseHelper.getInstance(activity)).findById(1).count);

        // A timer started after saving reads the current tabata from preferences: 0 of 4 sets and
        // 0 of 2 tabatas.
        WorkoutActivity timer = AppHost.startTimer().get();
        assertEquals("Série 0/4", text(timer, R.id.tvSets));
        assertEquals("Tabata 0/2", text(timer, R.id.tvTabatas));
    }

    @Test
    public void tutorialShowsOnceAndIsDismissed() {
        TabataConfigActivity activity = openSettings();
        // The first edit on the screen brings up the tutorial.
        pick(activity, R.id.preparation, 15);
        MaterialShowcaseView tutorial = showcase(activity);
        assertNotNull(tutorial);
        ArrayList<View> buttons = new ArrayList<>();
        tutorial.findViewsWithText(buttons, "Entendi", View.FIND_VIEWS_WITH_TEXT);
        // The tutorial is dismissed through the view labelled "Entendi".
        buttons.get(0).performClick();
        assertNull(showcase(activity));

        // A later edit shows no tutorial, so its having been seen is remembered.
        pick(activity, R.id.rest, 20);
        assertNull(showcase(activity));
    }

    @Test
    public void chosenThemeAppliesToTheScreens() {
        TabataConfigActivity activity = openSettings();
        click(activity, R.id.theme);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Picks the third theme entry, index 2, which the test expects to be the green one.
        shadowOf(dialog.getListView()).performItemClick(2);
        idle();

        TypedValue primary = new TypedValue();
        // The colour is read from a newly opened screen, so the theme must be stored and applied
        // on creation, not only to the activity that chose it.
        openSettings().getTheme().resolveAttribute(R.attr.colorPrimary, primary, true);
        assertEquals(ContextCompat.getColor(activity, R.color.colorPrimaryGreen), primary.data);
    }

    @Test
    public void aboutOpensThePrivacyPolicyPage() {
        TabataConfigActivity activity = openSettings();
        click(activity, R.id.about);
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, nextStarted(AboutActivity.class)).setup().get();
        assertEquals("Sobre", about.getSupportActionBar().getTitle().toString());
        click(about, R.id.openPrivacyPolicy);
        PrivacyPolicyActivity policy = Robolectric.buildActivity(PrivacyPolicyActivity.class,
                nextStarted(PrivacyPolicyActivity.class)).setup().get();
        // This privacy page is the app's own class, not the one in ScreensTest, and it loads a
        // different address.
        assertEquals("https://privacy.example/politica-privacidade/",
                shadowOf((WebView) policy.findViewById(R.id.webView)).getLastLoadedUrl());
        assertFalse(policy.isFinishing());
        // The home button in the action bar is what finishes the page.
        shadowOf(policy).clickMenuItem(android.R.id.home);
        assertTrue(policy.isFinishing());
    }
}
