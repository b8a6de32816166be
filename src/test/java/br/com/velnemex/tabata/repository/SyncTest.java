/*
 * Robolectric tests of syncing between the local database and Firestore through SyncManager,
 * TabataSync, WorkoutSync and the DAOs. Each test starts from freshProcess, and login writes the
 * user into UserSession. sync runs SyncManager once and idles the main looper so every callback
 * has fired. reinstall drops singletons, the database and preferences to play a second device for
 * the same user. The merge tests write remote documents by hand and shift updatedAt on either side
 * to check which copy wins, that an entry keeps its local plan, and that an offline sync still
 * answers.
 */
package br.com.velnemex.tabata.repository;

import static br.com.velnemex.tabata.AppTestSupport.await;
import static br.com.velnemex.tabata.AppTestSupport.click;
import static br.com.velnemex.tabata.AppTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;

import br.com.velnemex.tabata.AppTestSupport;
import br.com.velnemex.tabata.R;
import br.com.velnemex.tabata.database.DatabaseHelper;
import br.com.velnemex.tabata.database.dao.IncompleteTabataDao;
import br.com.velnemex.tabata.database.dao.TabataDao;
import br.com.velnemex.tabata.database.dao.WorkoutItemDao;
import br.com.velnemex.tabata.database.query.IncompleteTabatasQuery;
import br.com.velnemex.tabata.database.query.TabatasQuery;
import br.com.velnemex.tabata.localservice.DataSynchronization;
import br.com.velnemex.tabata.model.Tabata;
import br.com.velnemex.tabata.model.TabataTime;
import br.com.velnemex.tabata.model.User;
import br.com.velnemex.tabata.model.WorkoutEntry;
import br.com.velnemex.tabata.session.UserSession;
import br.com.velnemex.tabata.views.WorkoutDoneTest;

import com.firebase.jobdispatcher.GooglePlayDriver;
import com.firebase.jobdispatcher.Job;
import com.firebase.jobdispatcher.JobService;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SyncTest {
    private Context app;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.freshProcess();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Sets both the stored user and the logged flag; uploads are then tagged with this uid as
     * userId, which remoteCount filters on.
     */
    private void login(String uid) {
        User user = new User();
        user.uid = uid;
        user.email = uid + "@example.com";
        UserSession.getInstance().saveUser(app, user);
        UserSession.getInstance().setLogged(app, true);
    }

    /** The same user on a new device: empty local storage, the remote store as it is. */
    private void reinstall() throws Exception {
        // Singletons go first so the next getInstance opens a new database instead of keeping the
        // deleted one.
        AppTestSupport.forgetSingletons();
        // The database is recreated on next use with only its default rows; both preference files
        // are wiped too.
        app.deleteDatabase("tabatas");
        PreferenceManager.getDefaultSharedPreferences(app).edit().clear().commit();
        app.getSharedPreferences("app_tabata_water", Context.MODE_PRIVATE).edit().clear().commit();
    }

    /** Records "ok" or the error message of each answer. */
    private static ResultCallback<Void> recordInto(List<String> outcome) {
        // Each answer appends one entry, so the list shows how many answers came and in what
        // order.
        return new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                outcome.add("ok");
            }

            @Override
            public void onError(String errorMessage) {
                outcome.add(errorMessage);
            }
        };
    }

    private List<String> sync() {
        List<String> outcome = new ArrayList<>();
        // Fetched anew each call, so after reinstall the manager is built on the new database.
        SyncManager.getInstance(app).sync(recordInto(outcome));
        // Idles so the sync's posted work and answers finish before the list is returned.
        idle();
        return outcome;
    }

    private int remoteCount(String table, String uid) {
        // Counts all documents in the collection with this userId.
        return await(FirebaseFirestore.getInstance().collection(table).whereEqualTo("userId", uid).get()).getDocuments().size();
    }

    private DatabaseHelper db() {
        return DatabaseHelper.getInstance(app);
    }

    @Test
    public void syncUploadsEverythingAndASecondInstallDownloadsIt() throws Exception {
        // With id 0 the current plan is saved as a new row, so with the default plan there are two
        // plans to upload.
        Tabata plan = WorkoutSync.getInstance(app).getCurrent();
        plan.id = 0;
        plan.sets = 5;
        WorkoutSync.getInstance(app).saveWorkout(true, plan, new SimpleCallback<>());
        TabataTime progress = new TabataTime();
        progress.minutes = 2;
        // An incomplete workout with 2 minutes done, saved by pressing new workout before any
        // login: one entry and one incomplete record.
        click(WorkoutDoneTest.open(WorkoutDoneTest.finishedEntry(false), progress), R.id.bt_new_workout);

        login("uid-sync");
        assertEquals(List.of("ok"), sync());
        assertEquals(2, remoteCount("tabatas", "uid-sync"));
        assertEquals(1, remoteCount("workouts", "uid-sync"));
        assertEquals(1, remoteCount("incompletes", "uid-sync"));

        // New device: local rows can now come back only from Firestore.
        reinstall();
        login("uid-sync");
        assertEquals(List.of("ok"), sync());
        List<Tabata> plans = new TabataDao(db()).query(new TabatasQuery());
        assertEquals(3, plans.size()); // the default one and the two downloaded
        List<WorkoutEntry> entries = TabataRepository.getInstance(app).getLocalTabatas();
        assertEquals(1, entries.size());
        List<TabataTime> incompletes = new IncompleteTabataDao(db()).query(new IncompleteTabatasQuery());
        assertEquals(1, incompletes.size());
        // The downloaded incomplete record points at the entry's new local id.
        assertEquals(entries.get(0).id, incompletes.get(0).tabataId);
        assertEquals(2, incompletes.get(0).minutes);
    }

    @Test
    public void signedOutSyncStopsAtThePlans() {
        // Signed out, sync answers once, with the login-required message.
        assertEquals(List.of("Precisa-se de login"), sync());
    }

    @Test
    public void mergeKeepsTheCopyUpdatedLast() throws Exception {
        login("uid-merge");
        // After this sync, saving an entry uploads it at once, so it has an oid to look up below.
        sync(); // as sign-in does, before the workout is saved
        TabataRepository repository = TabataRepository.getInstance(app);
        repository.saveTabata(WorkoutSync.getInstance(app).getCurrent(), WorkoutDoneTest.finishedEntry(true), new SimpleCallback<>());
        idle();
        WorkoutEntry local = repository.getLocalTabatas().get(0);
        DocumentSnapshot remote = await(FirebaseFirestore.getInstance().collection("workouts").document(local.oid).get());

        // A remote copy stamped 1000 ms after the local one, so sync must bring its comment down.
        Map<String, Object> newer = new HashMap<>();
        newer.put("status", 4L);
        newer.put("comment", "remoto");
        newer.put("completed", true);
        newer.put("dateTime", local.dateTime);
        newer.put("updatedAt", local.upatedAt + 1000);
        newer.put("userId", "uid-merge");
        // Keeps the plan reference the upload wrote.
        newer.put("tabataId", remote.getString("tabataId"));
        FirebaseFirestore.getInstance().collection("workouts").document(local.oid).set(newer);
        sync();
        assertEquals("remoto", repository.getLocalTabatas().get(0).comment);

        // Now the local copy is 1000 ms newer, so sync must push its comment up.
        WorkoutEntry edited = repository.getLocalTabatas().get(0);
        edited.comment = "local";
        edited.upatedAt += 1000;
        new WorkoutItemDao(db()).update(edited);
        sync();
        assertEquals("local", await(FirebaseFirestore.getInstance().collection("workouts").document(local.oid).get()).getString("comment"));
    }

    @Test
    public void mergeKeepsEachEntryOnItsOwnPlanAndFinishesOffline() throws Exception {
        login("uid-plans");
        sync();
        TabataRepository repository = TabataRepository.getInstance(app);
        repository.saveTabata(WorkoutSync.getInstance(app).getCurrent(), WorkoutDoneTest.finishedEntry(true), new SimpleCallback<>());
        idle();
        WorkoutEntry local = repository.getLocalTabatas().get(0);
        DocumentReference remote = FirebaseFirestore.getInstance().collection("workouts").document(local.oid);
        // The remote plan id this entry was first uploaded with.
        String plan = await(remote.get()).getString("tabataId");

        Tabata other = WorkoutSync.getInstance(app).getCurrent(); // a new plan becomes the current one
        // Without id and oid the save creates a second plan rather than updating the first.
        other.id = 0;
        other.oid = null;
        other.sets = 5;
        WorkoutSync.getInstance(app).saveWorkout(true, other, new SimpleCallback<>());
        idle();
        // Making the entry newer here forces an upload, which must still name the entry's own
        // plan, not the new current one.
        local.upatedAt += 1000;
        new WorkoutItemDao(db()).update(local);
        assertEquals(List.of("ok"), sync());
        assertEquals(plan, await(remote.get()).getString("tabataId"));

        Map<String, Object> newer = new HashMap<>();
        newer.put("status", 4L);
        newer.put("comment", "remoto");
        newer.put("completed", true);
        newer.put("dateTime", local.dateTime);
        // A minute ahead of now, so the remote copy wins this merge.
        newer.put("updatedAt", System.currentTimeMillis() + 60000);
        newer.put("userId", "uid-plans");
        newer.put("tabataId", "plano-apagado"); // a plan this device does not have
        remote.set(newer);
        assertEquals(List.of("ok"), sync());
        // The newer remote comment is taken, but its unknown plan id does not replace the entry's
        // local plan.
        WorkoutEntry merged = repository.getLocalTabatas().get(0);
        assertEquals("remoto", merged.comment);
        assertEquals(local.tabataId, merged.tabataId);

        merged.upatedAt += 120000; // newer here, while offline
        new WorkoutItemDao(db()).update(merged);
        // Without an active network the sync must still answer ok once rather than never
        // answering.
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals(List.of("ok"), sync());
    }

    @Test
    public void incompleteTabataCallsAlwaysAnswer() {
        // Each call must answer exactly once. Signed out, syncTabatas reports the login error and
        // saveTabata with nothing remote to delete succeeds. addTabata for a record that already
        // has an oid also succeeds.
        TabataSync tabatas = TabataSync.getInstance(app);
        List<String> outcome = new ArrayList<>();
        tabatas.syncTabatas(recordInto(outcome)); // signed out
        tabatas.saveTabata(new TabataTime(), recordInto(outcome)); // signed out, nothing remote to delete
        login("uid-incomplete");
        TabataTime uploaded = new TabataTime();
        uploaded.oid = "ja-enviado";
        tabatas.addTabata(WorkoutDoneTest.finishedEntry(false), uploaded, recordInto(outcome));
        idle();
        assertEquals(List.of("Precisa-se de login", "ok", "ok"), outcome);
    }

    @Test
    public void keyLookupsFindOnlyTheRowWithThatKey() {
        // Row 1 is the default plan.
        TabataDao dao = new TabataDao(db());
        Tabata plan = dao.findById(1);
        plan.oid = "abc123";
        dao.update(plan);
        assertEquals(1, dao.findByKey("abc123").id);
        // A prefix of the key, a null key and the same key in another table all find nothing.
        assertNull(dao.findByKey("abc"));
        assertNull(dao.findByKey(null));
        assertNull(new WorkoutItemDao(db()).findByKey("abc123"));
    }

    @Test
    public void scheduledBackgroundJobSyncsOnlyWithNetwork() {
        // The last job scheduled with the sync tag, as app start left it.
        Job job = null;
        for (Job scheduled : GooglePlayDriver.getScheduledJobs()) {
            if (DataSynchronization.TAG.equals(scheduled.getTag())) {
                job = scheduled;
            }
        }
        assertNotNull(job);
        // Saved before login, so only a sync can upload it.
        TabataRepository.getInstance(app).saveTabata(WorkoutSync.getInstance(app).getCurrent(),
                WorkoutDoneTest.finishedEntry(true), new SimpleCallback<>());
        login("uid-job");
        // The start intent the job service receives, naming the job by its tag.
        Intent run = new Intent(app, job.getService()).putExtra(JobService.EXTRA_TAG, job.getTag());

        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the network can be restored for the second run.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // Offline, the job must leave the entry local.
        Robolectric.buildService(DataSynchronization.class, run).create().startCommand(0, 1);
        assertEquals(0, remoteCount("workouts", "uid-job"));

        shadowOf(connectivity).setActiveNetworkInfo(online);
        // A new start id, now online: exactly one entry is uploaded.
        Robolectric.buildService(DataSynchronization.class, run).create().startCommand(0, 2);
        assertEquals(1, remoteCount("workouts", "uid-job"));
    }
}
