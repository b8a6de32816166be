/*
 * Robolectric tests for the screen shown after a workout, where the workout is rated, given a
 * comment and saved through TabataRepository before history opens. finishedEntry and open rebuild
 * the "item" and "incomplete_item" extras the timer sends; PremiumTest also uses finishedEntry to
 * seed history. history reads the repository's local list back, so each test checks what was
 * stored rather than what the screen shows. freshProcess in setUp makes sure that list starts
 * empty.
 */
package br.com.velnemex.tabata.views;

import static br.com.velnemex.tabata.AppTestSupport.click;
import static br.com.velnemex.tabata.AppTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import br.com.velnemex.tabata.AppTestSupport;
import br.com.velnemex.tabata.R;
import br.com.velnemex.tabata.database.DatabaseHelper;
import br.com.velnemex.tabata.database.dao.IncompleteTabataDao;
import br.com.velnemex.tabata.model.TabataTime;
import br.com.velnemex.tabata.model.WorkoutEntry;
import br.com.velnemex.tabata.repository.TabataRepository;
import br.com.velnemex.tabata.views.activities.HistoricActivity;
import br.com.velnemex.tabata.views.activities.WorkoutActivity;
import br.com.velnemex.tabata.views.activities.WorkoutDoneActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WorkoutDoneTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.freshProcess();
    }

    /** The entry as StopwatchService and WorkoutActivity hand it to the done screen. */
    public static WorkoutEntry finishedEntry(boolean completed) {
        // Dated now, tied to tabata id 1, rated MODERATE and stored as that enum's ordinal,
        // matching how status is saved.
        WorkoutEntry entry = new WorkoutEntry(new Date());
        entry.tabataId = 1;
        entry.status = WorkoutEntry.WorkoutStatus.MODERATE.ordinal();
        entry.completed = completed;
        entry.active = true;
        return entry;
    }

    /**
     * incomplete is null for completed workouts; an incomplete one passes its progress so the
     * screen can store it.
     */
    public static WorkoutDoneActivity open(WorkoutEntry entry, TabataTime incomplete) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WorkoutDoneActivity.class)
                .putExtra("item", entry).putExtra("incomplete_item", incomplete);
        return Robolectric.buildActivity(WorkoutDoneActivity.class, intent).setup().get();
    }

    private List<WorkoutEntry> history() {
        return TabataRepository.getInstance(RuntimeEnvironment.getApplication()).getLocalTabatas();
    }

    @Test
    public void savesRatedWorkoutAndOpensHistory() {
        WorkoutDoneActivity activity = open(finishedEntry(true), null);
        assertEquals("Moderado", ((TextView) activity.findViewById(R.id.degree)).getText().toString());
        // The default plan gives a total time of 04:00 for a completed entry.
        assertEquals("04:00", ((TextView) activity.findViewById(R.id.total_time)).getText().toString());

        // Tapping an intensity changes the label at once and sets the status that is saved later.
        click(activity, R.id.muito_forte);
        assertEquals("Muito forte", ((TextView) activity.findViewById(R.id.degree)).getText().toString());
        ((EditText) activity.findViewById(R.id.coment)).setText("Pesado");
        click(activity, R.id.bt_new_workout);

        Intent next = nextStarted(HistoricActivity.class);
        // Saving opens history with rate_us set to true and finishes this screen.
        assertTrue(next.getBooleanExtra("rate_us", false));
        assertTrue(activity.isFinishing());
        List<WorkoutEntry> saved = history();
        assertEquals(1, saved.size());
        // The chosen intensity is saved as an ordinal, REALLY_HARD here.
        assertEquals(WorkoutEntry.WorkoutStatus.REALLY_HARD.ordinal(), saved.get(0).status);
        assertEquals("Pesado", saved.get(0).comment);
        assertTrue(saved.get(0).completed);
    }

    @Test
    public void incompleteWorkoutKeepsItsRecordLinkedToTheEntry() {
        TabataTime progress = new TabataTime();
        progress.minutes = 1;
        progress.seconds = 35;
        progress.sets = 3;
        progress.tabatas = 1;
        WorkoutDoneActivity activity = open(finishedEntry(false), progress);
        click(activity, R.id.bt_new_workout);
        assertNotNull(nextStarted(HistoricActivity.class));
        // A second lookup finds nothing, so history was started exactly once.
        assertNull(nextStarted(HistoricActivity.class)); // opened once

        WorkoutEntry saved = history().get(0);
        assertFalse(saved.completed);
        // The progress record is looked up by the saved entry's generated id, so it must be
        // written after the entry gets that id. It keeps the 35 seconds and 3 sets that were
        // passed in.
        TabataTime record = new IncompleteTabataDao(DatabaseHelper.getInstance(activity)).findByTabataId(saved.id);
        assertNotNull(record);
        assertEquals(35, record.seconds);
        assertEquals(3, record.sets);
    }

    @Test
    public void editingAnEntryUpdatesItInPlace() {
        WorkoutEntry entry = finishedEntry(true);
        // The entry is stored first, so the screen opens one that already has an id.
        TabataRepository.getInstance(RuntimeEnvironment.getApplication()).saveTabata(null, entry, new br.com.velnemex.tabata.repository.SimpleCallback<>());
        WorkoutDoneActivity activity = open(history().get(0), null);
        click(activity, R.id.repouso);
        click(activity, R.id.bt_new_workout);

        List<WorkoutEntry> saved = history();
        // Still one row: saving an existing entry updates it in place, now with status REST,
        // instead of inserting a copy.
        assertEquals(1, saved.size());
        assertEquals(WorkoutEntry.WorkoutStatus.REST.ordinal(), saved.get(0).status);
    }

    @Test
    public void exitReturnsToTheTimerWithoutSaving() {
        WorkoutDoneActivity activity = open(finishedEntry(true), null);
        // Exit goes back to the timer, and history stays empty, so nothing was saved.
        click(activity, R.id.bt_exit);
        assertNotNull(nextStarted(WorkoutActivity.class));
        assertTrue(history().isEmpty());
    }
}
