/*
 * Robolectric tests that run the workout timer by advancing the main looper's virtual clock. They
 * read the state, remaining time and set counters from text views and check each cue through the
 * last duration the vibrator shadow recorded. RecordingAnalytics replaces the analytics class,
 * which instrumentedPackages makes shadowable, and collects event names in a static list. setUp
 * clears that list and starts a WorkoutActivity from a fresh process with the default plan of 8
 * sets.
 */
package br.com.velnemex.tabata.views;

import static br.com.velnemex.tabata.AppTestSupport.click;
import static br.com.velnemex.tabata.AppTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import br.com.velnemex.tabata.AppTestSupport;
import br.com.velnemex.tabata.R;
import br.com.velnemex.tabata.RecordingAnalytics;
import br.com.velnemex.tabata.host.AppHost;
import br.com.velnemex.tabata.model.TabataTime;
import br.com.velnemex.tabata.model.WorkoutEntry;
import br.com.velnemex.tabata.views.activities.WorkoutActivity;
import br.com.velnemex.tabata.views.activities.WorkoutDoneActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingAnalytics.class, instrumentedPackages = "com.google.firebase.analytics")
public class TimerTest {
    private WorkoutActivity activity;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.freshProcess();
        RecordingAnalytics.EVENTS.clear();
        activity = AppHost.startTimer().get();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Time moves only when this is called; the timer's posted ticks run as the virtual seconds
     * pass.
     */
    private void seconds(int n) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(n));
    }

    /**
     * Only the most recent vibration's length is returned, so each check sees just the latest cue.
     */
    private long lastVibration() {
        Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        return shadowOf(vibrator).getMilliseconds();
    }

    @Test
    public void runsThePlanWithCuesAndOpensTheDoneScreenAtTheEnd() {
        assertEquals("Série 0/8", text(R.id.tvSets));
        click(activity, R.id.btnStart);
        assertEquals("PREPARATION", text(R.id.tvState));
        assertEquals("03:59", text(R.id.tvRemaining));
        assertEquals("Pausar", text(R.id.tvPlayPause));

        // After 7 seconds the state turns to GET READY with a beep. After 3 more, 10 in all, the
        // first workout set begins.
        seconds(7);
        assertEquals("GET READY", text(R.id.tvState));
        assertEquals(100, lastVibration()); // beep
        seconds(3);
        assertEquals("WORKOUT", text(R.id.tvState));
        assertEquals("Série 1/8", text(R.id.tvSets));
        assertEquals(500, lastVibration()); // whistle

        // Another 240 seconds end the plan: the gong sounds and the done screen is queued with an
        // entry marked completed.
        seconds(240);
        assertEquals(1500, lastVibration()); // gong
        Intent done = nextStarted(WorkoutDoneActivity.class);
        assertTrue(((WorkoutEntry) done.getSerializableExtra("item")).completed);
        assertTrue(RecordingAnalytics.EVENTS.contains("tabata_TABATA_START_TIMER"));
    }

    @Test
    public void nextPreviousPauseAndAudio() {
        click(activity, R.id.btnStart);
        // Next jumps straight to WORKOUT: the remaining time goes to the 03:50 at which workout
        // begins (04:00 minus the 10-second lead-in), and one second later reads 03:49.
        click(activity, R.id.btnNext);
        seconds(1);
        assertEquals("WORKOUT", text(R.id.tvState));
        assertEquals("03:49", text(R.id.tvRemaining));
        click(activity, R.id.btnPrevious);
        seconds(1);
        assertEquals("PREPARATION", text(R.id.tvState));

        click(activity, R.id.btnPlayPause);
        assertEquals("Continuar", text(R.id.tvPlayPause));
        // While paused, 5 seconds pass without the remaining time changing; after resuming, 2
        // seconds change it.
        String frozen = text(R.id.tvRemaining);
        seconds(5);
        assertEquals(frozen, text(R.id.tvRemaining));
        click(activity, R.id.btnPlayPause);
        seconds(2);
        assertNotEquals(frozen, text(R.id.tvRemaining));

        click(activity, R.id.btnAudioMode);
        // getBoolean defaults to true, so only an explicit false written by the toggle passes.
        assertFalse(activity.getSharedPreferences("app_tabata_water", Context.MODE_PRIVATE).getBoolean("audio", true));
        assertTrue(RecordingAnalytics.EVENTS.containsAll(java.util.Arrays.asList(
                "tabata_TABATA_CLICK_NEXT", "tabata_TABATA_CLICK_PREVIOUS", "tabata_TABATA_PAUSE_TIMER", "tabata_TABATA_TURN_OFF_AUDIO")));
    }

    @Test
    public void resetSavedAsIncompleteOpensTheDoneScreenWithTheProgress() {
        click(activity, R.id.btnStart);
        // Runs 95 seconds, pauses, then asks to reset, which shows a dialog.
        seconds(95);
        click(activity, R.id.btnPlayPause);
        click(activity, R.id.btnReset);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((CheckBox) dialog.findViewById(R.id.checkbox)).setChecked(true);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent done = nextStarted(WorkoutDoneActivity.class);
        assertFalse(((WorkoutEntry) done.getSerializableExtra("item")).completed);
        TabataTime progress = (TabataTime) done.getSerializableExtra("incomplete_item");
        // 95 seconds of running is reported as 1 minute 36 seconds and 3 sets, sent as
        // "incomplete_item" next to an entry marked not completed.
        assertEquals(1, progress.minutes);
        assertEquals(36, progress.seconds);
        assertEquals(3, progress.sets);
        assertTrue(activity.isFinishing());
    }
}
