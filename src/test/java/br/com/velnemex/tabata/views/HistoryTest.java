/*
 * Robolectric tests of the history screen, HistoricActivity. They cover the list of saved workout
 * entries with its ad row, and the details dialog with its edit and delete actions. They also
 * cover Google sign-in and sign-out with the upload that follows, pull to refresh, and the
 * one-time question about liking the app. setUp resets static state and installs the host's
 * providers. Entries are saved through TabataRepository with the current plan, and answerSignIn
 * returns an account built by signedInAs to the screen.
 */
package br.com.velnemex.tabata.views;

import static br.com.velnemex.tabata.AppTestSupport.await;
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
import android.content.Intent;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import br.com.velnemex.tabata.AppTestSupport;
import br.com.velnemex.tabata.R;
import br.com.velnemex.tabata.host.AppHost;
import br.com.velnemex.tabata.model.WorkoutEntry;
import br.com.velnemex.tabata.repository.SimpleCallback;
import br.com.velnemex.tabata.repository.TabataRepository;
import br.com.velnemex.tabata.repository.WorkoutSync;
import br.com.velnemex.tabata.session.UserSession;
import br.com.velnemex.tabata.views.activities.HistoricActivity;
import br.com.velnemex.tabata.views.activities.WorkoutDoneActivity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
    private TabataRepository repository;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.freshProcess();
        AppHost.installProviders();
        // Taken after freshProcess so the repository is built on this test's application.
        repository = TabataRepository.getInstance(RuntimeEnvironment.getApplication());
    }

    private void saveEntry(boolean completed, String comment) {
        WorkoutEntry entry = WorkoutDoneTest.finishedEntry(completed);
        entry.comment = comment;
        // Each entry uses the current plan; the callback is not waited for.
        repository.saveTabata(WorkoutSync.getInstance(RuntimeEnvironment.getApplication()).getCurrent(), entry, new SimpleCallback<>());
    }

    private static HistoricActivity openHistory() {
        // setup() creates, starts and resumes the screen; idling lets the list load before it is
        // read.
        HistoricActivity activity = Robolectric.buildActivity(HistoricActivity.class).setup().get();
        idle();
        return activity;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** A Google ID token as Google Play services returns it: a JWT whose payload names the user. */
    static String idToken(String sub, String email, String name) {
        // Built by concatenation, so values containing quotes would break the JSON.
        String payload = "{\"sub\":\"" + sub + "\",\"email\":\"" + email + "\",\"name\":\"" + name + "\"}";
        // The first and last segments are fixed; only the middle one is built, in the URL-safe
        // Base64 without padding or wraps that JWT segments use.
        return "eyJhbGciOiJSUzI1NiJ9."
                + Base64.encodeToString(payload.getBytes(), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING) + ".c2ln";
    }

    /** Plays Google Play services' part: answers the sign-in intent the screen started. */
    static void answerSignIn(HistoricActivity activity, Intent data) {
        // Clicking the login area makes the screen start Google's sign-in activity; the result is
        // then delivered for that intent as if returning from it.
        click(activity, R.id.layoutLogin);
        Intent signIn = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(signIn, Activity.RESULT_OK, data);
        idle();
    }

    static Intent signedInAs(String sub, String email, String name) throws Exception {
        GoogleSignInAccount account = GoogleSignInAccount.zaa("{\"tokenId\":\"" + idToken(sub, email, name)
                + "\",\"expirationTime\":9999999999,\"obfuscatedIdentifier\":\"" + sub + "\",\"grantedScopes\":[]}");
        // The result intent carries the account and a success status under the extra names a
        // sign-in result is read from.
        return new Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS);
    }

    @Test
    public void listsTheEntriesWithAnAdRowAndTheIncompleteMark() {
        saveEntry(true, "Bom treino");
        saveEntry(false, null);
        HistoricActivity activity = openHistory();
        RecyclerView list = activity.findViewById(R.id.rvHistoric);

        // Two entries plus one ad row.
        assertEquals(3, list.getAdapter().getItemCount());
        // Newest first: the unfinished entry saved second is on top, and the ad row sits between
        // the two.
        View newest = list.getChildAt(0);
        assertEquals("Moderado", text(newest, R.id.degree));
        assertEquals("há 0 minutos", text(newest, R.id.interval));
        assertEquals(View.VISIBLE, newest.findViewById(R.id.workout_incomplete_text).getVisibility());
        assertNotNull(list.getChildAt(1).findViewById(R.id.adViewNative));
        View oldest = list.getChildAt(2);
        assertEquals("Bom treino", text(oldest, R.id.comment));
        assertEquals(View.GONE, oldest.findViewById(R.id.workout_incomplete_text).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tvEmptyList).getVisibility());

        newest.performClick(); // an unfinished entry with no incomplete record
        idle();
        // The details dialog is found by the tag dialog; 04:00 is the 240-second default plan.
        DialogFragment details = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog");
        assertEquals("04:00", text(details.getDialog().getWindow().getDecorView(), R.id.total_time));
        // Rebinding this holder for the completed entry must hide the mark again, so binding has
        // to clear it, not only set it.
        list.getAdapter().bindViewHolder(list.getChildViewHolder(newest), 2); // recycled for the completed entry
        assertEquals(View.GONE, newest.findViewById(R.id.workout_incomplete_text).getVisibility());
    }

    @Test
    public void detailsDialogShowsTheEntryAndItsActionsWork() {
        saveEntry(true, "Bom treino");
        // Two completed entries, the second without a comment.
        saveEntry(true, null);
        HistoricActivity activity = openHistory();
        RecyclerView list = activity.findViewById(R.id.rvHistoric);

        list.getChildAt(0).performClick();
        idle();
        DialogFragment details = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog");
        AlertDialog dialog = (AlertDialog) details.getDialog();
        assertEquals("04:00", text(dialog.getWindow().getDecorView(), R.id.total_time));
        assertEquals("8", text(dialog.getWindow().getDecorView(), R.id.sets_value));
        // The neutral button opens WorkoutDoneActivity with the entry, already carrying its saved
        // id.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        Intent update = nextStarted(WorkoutDoneActivity.class);
        assertTrue(((WorkoutEntry) update.getSerializableExtra("item")).id > 0);

        // Position 2 is the older, commented entry below the ad row; its negative button deletes
        // it.
        list.getChildAt(2).performClick();
        idle();
        details = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog");
        ((AlertDialog) details.getDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();

        // Only the uncommented entry remains in storage.
        List<WorkoutEntry> left = repository.getLocalTabatas();
        assertEquals(1, left.size());
        assertNull(left.get(0).comment);
        assertEquals(2, list.getAdapter().getItemCount()); // the entry left and its ad row
    }

    @Test
    public void googleSignInShowsSavesAndSyncsTheUserThenSignsOut() throws Exception {
        saveEntry(true, "Bom treino");
        HistoricActivity activity = openHistory();
        assertEquals("Usuário não conectado", text(activity.getWindow().getDecorView(), R.id.tvName));

        answerSignIn(activity, signedInAs("uid-ana", "ana@example.com", "Ana"));
        assertEquals("Ana", text(activity.getWindow().getDecorView(), R.id.tvName));
        assertEquals("ana@example.com", text(activity.getWindow().getDecorView(), R.id.tvEmail));
        // Sign-in marks the session, writes the user document under its uid and uploads the entry
        // saved before, which then has an oid locally.
        assertTrue(UserSession.getInstance().isLogged(activity));
        FirebaseFirestore store = FirebaseFirestore.getInstance();
        DocumentSnapshot user = await(store.collection("users").document("uid-ana").get());
        assertEquals("ana@example.com", user.getString("email"));
        QuerySnapshot workouts = await(store.collection("workouts").whereEqualTo("userId", "uid-ana").get());
        assertEquals(1, workouts.getDocuments().size());
        assertNotNull(repository.getLocalTabatas().get(0).oid);

        // Logout clears the session and Firebase Auth's current user, and the header returns to
        // the signed-out text.
        click(activity, R.id.btnLogout);
        assertEquals("Usuário não conectado", text(activity.getWindow().getDecorView(), R.id.tvName));
        assertFalse(UserSession.getInstance().isLogged(activity));
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    @Test
    public void aStoppedScreenFollowsTheSignedInUserAgainOnlyWhenItStarts() {
        ActivityController<HistoricActivity> controller = Robolectric.buildActivity(HistoricActivity.class).setup();
        idle();
        View screen = controller.get().getWindow().getDecorView();
        // Stopped before signing in directly through FirebaseAuth, bypassing the screen's own
        // flow; the name must change only after start.
        controller.pause().stop();
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential(idToken("uid-caio", "caio@example.com", "Caio"), null));
        idle();
        assertEquals("Usuário não conectado", text(screen, R.id.tvName));
        controller.start();
        idle();
        assertEquals("Caio", text(screen, R.id.tvName));
    }

    @Test
    public void cancelledSignInShowsTheLoggedOutState() {
        HistoricActivity activity = openHistory();
        // A cancelled status with no account leaves the session logged out.
        answerSignIn(activity, new Intent().putExtra("googleSignInStatus", Status.RESULT_CANCELED));
        assertEquals("Usuário não conectado", text(activity.getWindow().getDecorView(), R.id.tvName));
        assertFalse(UserSession.getInstance().isLogged(activity));
    }

    @Test
    public void pullToRefreshSyncsTheSignedInUsersEntries() throws Exception {
        HistoricActivity activity = openHistory();
        answerSignIn(activity, signedInAs("uid-bia", "bia@example.com", "Bia"));
        // Saved after sign-in; the refresh below must leave exactly one remote document for it,
        // not a copy.
        saveEntry(true, "Depois do login");
        // The refresh listener is a private field of SwipeRefreshLayout, so it is read by
        // reflection and called as a swipe would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(activity.findViewById(R.id.swipeRefreshLayout))).onRefresh();
        idle();
        QuerySnapshot workouts = await(FirebaseFirestore.getInstance().collection("workouts").whereEqualTo("userId", "uid-bia").get());
        assertEquals(1, workouts.getDocuments().size());
        // The spinner is off once the refresh has finished.
        assertFalse(((SwipeRefreshLayout) activity.findViewById(R.id.swipeRefreshLayout)).isRefreshing());
    }

    @Test
    public void asksIfTheUserLikesTheAppOnce() {
        // The question appears as a fragment tagged historic on the first opening only; the second
        // screen shows none, so the asked state outlives the activity.
        HistoricActivity first = openHistory();
        assertNotNull(first.getSupportFragmentManager().findFragmentByTag("historic"));
        HistoricActivity second = openHistory();
        assertNull(second.getSupportFragmentManager().findFragmentByTag("historic"));
    }
}
