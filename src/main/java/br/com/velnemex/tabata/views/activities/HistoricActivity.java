/*
 * Shows the workout history list and the signed-in Google account, and drives sign-in and sync.
 * Sign-in runs from startSignIn through onActivityResult to firebaseAuthWithGoogle, which stores
 * the user locally. saveUser then stores the user remotely and starts syncData, and a successful
 * sync rebuilds the list from the local repository. A FirebaseAuth listener keeps the header in
 * step with the current user. The swipe-refresh indicator goes on at sign-in or on a swipe, and
 * goes off on a saveUser failure or on either sync result.
 */
package br.com.velnemex.tabata.views.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import br.com.velnemex.tabata.R;
import br.com.velnemex.tabata.adapters.WorkoutItemRecycleAdapter;
import br.com.velnemex.tabata.model.User;
import br.com.velnemex.tabata.model.WorkoutEntry;
import br.com.velnemex.tabata.repository.ResultCallback;
import br.com.velnemex.tabata.repository.SyncManager;
import br.com.velnemex.tabata.repository.TabataRepository;
import br.com.velnemex.tabata.repository.UserSync;
import br.com.velnemex.tabata.session.UserSession;
import br.com.velnemex.tabata.views.fragments.DetailsWorkoutDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.ads.interstitial.InterstitialManager;
import app.rating.prompt.RatePrompt;

import java.util.ArrayList;
import java.util.List;

public class HistoricActivity extends BaseActivity
    implements WorkoutItemRecycleAdapter.OnItemClickListener,
    DetailsWorkoutDialog.WorkoutChangeListener, GoogleApiClient.OnConnectionFailedListener {

  /**
   * Request code that onActivityResult matches to recognise the Google sign-in result.
   */
  private static final int RC_SIGN_IN = 9001;
  private GoogleApiClient googleApiClient;
  private FirebaseAuth firebaseAuth;
  private FirebaseAuth.AuthStateListener authStateListener;
  private WorkoutItemRecycleAdapter adapter;
  private TabataRepository historyRepository;

  @BindView(R.id.tvEmptyList) TextView tvEmptyList;
  @BindView(R.id.tvName) TextView tvName;
  @BindView(R.id.tvEmail) TextView tvEmail;
  @BindView(R.id.ivImage) ImageView ivImage;
  @BindView(R.id.layoutLogin) LinearLayout layoutLogin;
  @BindView(R.id.btnLogout) ImageView btnLogout;
  @BindView(R.id.swipeRefreshLayout) SwipeRefreshLayout swipeRefreshLayout;
  @BindView(R.id.rvHistoric) RecyclerView rvHistoric;
  private List<WorkoutEntry> workouts;

  @Override public int getLayoutId() {
    return R.layout.activity_historic;
  }

  @Override public int getNavItemId() {
    return R.id.nav_historic;
  }

  /**
   * The ID token requested here is what firebaseAuthWithGoogle turns into a Firebase credential.
   * enableAutoManage ties the API client to this activity's lifecycle and sends connection
   * failures to onConnectionFailed.
   */
  private void setupGoogleSignIn() {
    GoogleSignInOptions gso =
        new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestIdToken(
            getString(R.string.default_web_client_id))
            .requestEmail()
            .build();

    GoogleApiClient.Builder builder = new GoogleApiClient.Builder(HistoricActivity.this);
    builder.enableAutoManage(HistoricActivity.this, HistoricActivity.this);
    builder.addApi(Auth.GOOGLE_SIGN_IN_API, gso);
    googleApiClient = builder.build();
    firebaseAuth = FirebaseAuth.getInstance();
    // Registered in onStart and removed in onStop. It shows the current user, or the logged-out
    // state when there is none.
    authStateListener = new FirebaseAuth.AuthStateListener() {
      @Override public void onAuthStateChanged(@NonNull FirebaseAuth firebaseAuth) {
        FirebaseUser user = firebaseAuth.getCurrentUser();
        showUser(user);
      }
    };
  }

  /**
   * Restores the sign-in click listeners that showUser removes, so taps on the avatar or the login
   * row start sign-in again.
   */
  private void showLoggedOutState() {
    btnLogout.setVisibility(View.GONE);
    tvName.setText(R.string.unlogged_user);
    tvEmail.setText(R.string.click_to_login);
    ivImage.setImageResource(R.drawable.ic_baseline_account_circle_24);
    ivImage.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        startSignIn();
      }
    });
    layoutLogin.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        startSignIn();
      }
    });
  }

  /**
   * On success the refresh indicator turns on and stays on through saveUser and syncData. The user
   * is stored in UserSession and marked logged in before the remote save, so the local session
   * holds the user even if saveUser fails. The photo URL is optional; without it, image stays
   * unset.
   */
  private void firebaseAuthWithGoogle(GoogleSignInAccount account) {
    AuthCredential credential = GoogleAuthProvider.getCredential(account.getIdToken(), null);

    firebaseAuth.signInWithCredential(credential)
        .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
          @Override public void onComplete(@NonNull Task<AuthResult> task) {
            if (task.isSuccessful() && task.getResult() != null) {
              swipeRefreshLayout.setRefreshing(true);
              FirebaseUser firebaseUser = task.getResult().getUser();
              User user = new User();
              user.uid = firebaseUser.getUid();
              user.email = firebaseUser.getEmail();
              user.name = firebaseUser.getDisplayName();
              if (firebaseUser.getPhotoUrl() != null) {
                user.image = firebaseUser.getPhotoUrl().toString();
              }
              UserSession session = UserSession.getInstance();
              session.saveUser(HistoricActivity.this, user);
              session.setLogged(HistoricActivity.this, true);
              saveUser(firebaseUser, user);
            } else {
              Toast.makeText(HistoricActivity.this, "Authentication failed.", Toast.LENGTH_SHORT)
                  .show();
            }
          }
        });
  }

  /**
   * When InterstitialManager.isOnline reports a connection, the list is shown as stored. Otherwise
   * one shared AD entry is inserted after the first item and again at each later index divisible
   * by four, counted as the list grows. For five workouts a to e the result is [a, AD, b, c, AD,
   * d, e]. An empty list gets no AD entry, so the empty-state text still shows.
   */
  private void loadWorkouts() {
    List<WorkoutEntry> workoutEntries = historyRepository.getLocalTabatas();
    if (InterstitialManager.isOnline(this)) {
      workouts = workoutEntries;
    } else {
      WorkoutEntry adItem = new WorkoutEntry();
      adItem.status = WorkoutEntry.WorkoutStatus.AD.ordinal();
      workouts = workoutEntries;
      if (workouts.size() >= 1) {
        workouts.add(1, adItem);
      }
      for (int i = 0; i < workouts.size(); i++) {
        if (i != 0 && i % 4 == 0) {
          workouts.add(i, adItem);
        }
      }
    }
    adapter = new WorkoutItemRecycleAdapter(HistoricActivity.this, workouts,
        HistoricActivity.this);
    rvHistoric.setLayoutManager(new LinearLayoutManager(this));
    rvHistoric.setAdapter(adapter);
    rvHistoric.setHasFixedSize(true);
    tvEmptyList.setVisibility(workouts.size() > 0 ? View.GONE : View.VISIBLE);
  }

  /**
   * On success the header is filled and a sync starts, and the sync's callbacks turn the refresh
   * indicator off. On error the indicator is turned off here and the message is shown.
   */
  private void saveUser(FirebaseUser user, User userData) {
    UserSync.getInstance().saveUser(userData, new ResultCallback<Void>() {
      @Override public void onSuccess(Void result) {
        showUser(user);
        syncData();
      }

      @Override public void onError(String error) {
        swipeRefreshLayout.setRefreshing(false);
        Toast.makeText(HistoricActivity.this, error, Toast.LENGTH_SHORT).show();
      }
    });
  }

  /**
   * Both outcomes stop the refresh indicator, but only success reloads the list; a failed sync
   * leaves the list as it was.
   */
  private void syncData() {
    SyncManager.getInstance(this).sync(new ResultCallback<Void>() {
      @Override public void onSuccess(Void result) {
        swipeRefreshLayout.setRefreshing(false);
        refreshList();
      }

      @Override public void onError(String error) {
        swipeRefreshLayout.setRefreshing(false);
      }
    });
  }

  /**
   * Clears the shown list; loadWorkouts then reads the repository again and installs a new adapter
   * with the result.
   */
  private void refreshList() {
    workouts.clear();
    loadWorkouts();
    adapter.notifyDataSetChanged();
  }

  /**
   * Firebase is signed out at once, which the auth listener reports while it is registered. The
   * session flag is cleared only when the Google sign-out result arrives.
   */
  private void signOut() {
    firebaseAuth.signOut();
    Auth.GoogleSignInApi.signOut(googleApiClient).setResultCallback(new com.google.android.gms.common.api.ResultCallback<Status>() {
      @Override public void onResult(@NonNull Status status) {
        UserSession.getInstance().setLogged(HistoricActivity.this, false);
        showLoggedOutState();
      }
    });
  }

  private void startSignIn() {
    Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
    startActivityForResult(signInIntent, RC_SIGN_IN);
  }

  /**
   * A null user means signed out. Otherwise the photo loads through Glide and the click listeners
   * are cleared, including those set by the view binding, so taps no longer start sign-in until
   * showLoggedOutState sets them again.
   */
  private void showUser(FirebaseUser firebaseUser) {
    if (firebaseUser == null) {
      showLoggedOutState();
    } else {
      com.bumptech.glide.Glide.with(this).load(firebaseUser.getPhotoUrl()).into(ivImage);
      ivImage.setOnClickListener(null);
      tvName.setText(firebaseUser.getDisplayName());
      tvEmail.setText(firebaseUser.getEmail());
      btnLogout.setVisibility(View.VISIBLE);
      layoutLogin.setOnClickListener(null);
    }
  }

  @Override public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
    Toast.makeText(this, connectionResult.getErrorMessage(), Toast.LENGTH_LONG).show();
  }

  /**
   * Rebuilds the list from the repository whenever a workout change is reported.
   */
  @Override public void onWorkoutChanged() {
    refreshList();
  }

  @Override public void onItemClick(WorkoutEntry workout) {
    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
    DetailsWorkoutDialog dialogFragment = DetailsWorkoutDialog.newInstance(workout);
    dialogFragment.show(ft, "dialog");
  }

  @OnClick(R.id.btnLogout) public void logout() {
    signOut();
  }

  @OnClick(R.id.ivImage) public void signInImage() {
    startSignIn();
  }

  @OnClick(R.id.layoutLogin) public void signInLayout() {
    startSignIn();
  }

  /**
   * Only the RC_SIGN_IN result is handled. A failed sign-in, or one without an account, shows the
   * logged-out header.
   */
  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == RC_SIGN_IN) {
      GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
      if (result.isSuccess() && result.getSignInAccount() != null) {
        GoogleSignInAccount account = result.getSignInAccount();
        firebaseAuthWithGoogle(account);
      } else {
        showLoggedOutState();
      }
    }
  }

  /**
   * setupGoogleSignIn must run here, because onStart registers the authStateListener it creates on
   * the firebaseAuth it sets. The repository is fetched before loadWorkouts reads it, and workouts
   * starts as an empty list that loadWorkouts then replaces.
   */
  @Override protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ButterKnife.bind(this);
    historyRepository = TabataRepository.getInstance(this);
    setupGoogleSignIn();
    swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override public void onRefresh() {
        syncData();
      }
    });
    workouts = new ArrayList<>();
    loadWorkouts();
    RatePrompt.askIfLikedOnce(this, false, "historic");
  }

  @Override public void onStart() {
    super.onStart();
    firebaseAuth.addAuthStateListener(authStateListener);
  }

  @Override public void onStop() {
    super.onStop();
    firebaseAuth.removeAuthStateListener(authStateListener);
  }
}
