/*
 * Drives the workout screen as a view over a bound StopwatchService. onStart binds the service,
 * and onServiceConnected stores it, sets bound and paints the starting counts. After that,
 * broadcasts caught by the TimerReceiver registered in onCreate reach this activity, which either
 * redraws through updateTimerUi or switches between the idle, running and paused layouts. Each
 * click handler forwards to the service only when stopwatchService is set and bound is true. Reset
 * either stops the timer and recreates the screen, or sends the partial progress to
 * WorkoutDoneActivity. onStop unbinds and stops the service, and onDestroy unregisters the
 * receiver.
 */
package br.com.velnemex.tabata.views.activities;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.Group;

import br.com.velnemex.tabata.R;
import br.com.velnemex.tabata.receiver.TimerReceiver;
import br.com.velnemex.tabata.localservice.StopwatchService;
import br.com.velnemex.tabata.model.Tabata;
import br.com.velnemex.tabata.model.TabataTime;
import br.com.velnemex.tabata.model.TabataTimer;
import br.com.velnemex.tabata.model.WorkoutEntry;
import br.com.velnemex.tabata.notification.TabataPrefs;

import app.analytics.EventLogger;
import app.rating.prompt.RatePrompt;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.Date;
import java.util.Locale;

/**
 * Passes itself to the TimerReceiver built in onCreate, so the receiver can call back into this
 * screen.
 */
public class WorkoutActivity extends BaseActivity implements TimerReceiver.ActionListener {

  @BindView(R.id.btnAudioMode)
  ImageButton btnAudioMode;

  @BindView(R.id.btnNext)
  ImageButton btnNext;

  @BindView(R.id.btnPlayPause)
  ImageView btnPlayPause;

  @BindView(R.id.btnPrevious)
  ImageButton btnPrevious;

  @BindView(R.id.btnReset)
  ImageButton btnReset;

  @BindView(R.id.btnStart)
  ImageView btnStart;

  /**
   * Set true only in onServiceConnected and false only in onServiceDisconnected. stopwatchService
   * is never cleared, so after a disconnect it can be non-null while this is false, and the
   * callers check both.
   */
  private boolean bound = false;

  @BindView(R.id.ivStateStep)
  ImageView ivStateStep;

  @BindView(R.id.progressBar)
  ProgressBar progressBar;

  @BindView(R.id.progressBarStep)
  ProgressBar progressBarStep;

  private TimerReceiver receiver;

  @BindView(R.id.tvCountDown)
  TextView tvCountDown;

  @BindView(R.id.tvPlayPause)
  TextView tvPlayPause;

  @BindView(R.id.tvRemaining)
  TextView tvRemaining;

  @BindView(R.id.tvReset)
  TextView tvReset;

  @BindView(R.id.tvSets)
  TextView tvSets;

  @BindView(R.id.tvStart)
  TextView tvStart;

  @BindView(R.id.tvState)
  TextView tvState;

  @BindView(R.id.tvTabatas)
  TextView tvTabatas;

  @BindView(R.id.layoutPlayPause)
  LinearLayout layoutPlayPause;

  @BindView(R.id.layoutReset)
  LinearLayout layoutReset;

  @BindView(R.id.groupStart)
  Group groupStart;

  @BindView(R.id.groupRunning)
  Group groupRunning;

  private StopwatchService stopwatchService;
  /**
   * Main-thread handler for the delayed call in updateTimerUi; onStop clears its queue.
   */
  private Handler handler = new Handler();

  /**
   * Both numbers go into R.string.sets_count as strings; updateTimerUi passes mSetsCount and
   * mTabata.sets.
   */
  private String getSetsText(int current, int total) {
    return getString(R.string.sets_count, String.valueOf(current), String.valueOf(total));
  }

  private String getTabatasText(TabataTimer timer) {
    return getString(R.string.tabatas_count_value, String.valueOf(timer.mTabatasCount),
        String.valueOf(timer.mTabata.count));
  }

  /**
   * Redraws the running display from the service's TabataTimer. The zero-countdown check comes
   * before the null-state check, so the END screen wins even when no state is set. Remaining time
   * splits mCountDownTime into minutes and seconds: 125 gives 2 and 5, shown as 02:05.
   */
  private void updateTimerUi() {
    if (stopwatchService == null) {
      return;
    }

    TabataTimer timer = stopwatchService.getTimer();

    if (timer.mCountDownTime == 0) {
      showFinished();
      return;
    }

    if (timer.getCurrentState() == null) {
      showIdleState();
      return;
    }

    int minutes = timer.mCountDownTime / 60;
    int seconds = timer.mCountDownTime % 60;

    tvRemaining.setText(String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds));
    ivStateStep.setImageResource(stopwatchService.getStateIcon());
    // Enum name with each underscore turned into a space.
    tvState.setText(timer.getCurrentState().name().replaceAll("_", " "));
    tvCountDown.setText(String.valueOf(stopwatchService.getCountDownStep()));
    // The step bar's max is reapplied on every redraw, so a different mMaxSetpTime for the next
    // step takes effect at once.
    progressBarStep.setMax(timer.mMaxSetpTime);
    progressBarStep.setProgress(timer.mStepTime);
    // progressBar's max was set once from mTotalTime in onServiceConnected; only its progress
    // moves here.
    progressBar.setProgress(timer.mCurrentTime);
    // Every redraw while mSetsCount is 4 reaches this branch. Clearing the handler first keeps
    // only one pending call, so showAdAsync runs 4 seconds after the last such redraw rather than
    // once per redraw.
    if (timer.mSetsCount == 4) {
      handler.removeCallbacksAndMessages(null);
      handler.postDelayed(new Runnable() {
        @Override
        public void run() {
          try {
            interstitialManager.showAdAsync(false);
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      }, 4000L);
    }
    tvSets.setText(getSetsText(timer.mSetsCount, timer.mTabata.sets));
    tvTabatas.setText(getTabatasText(timer));
  }

  /**
   * Records an unfinished session: dated now, tied to the current tabata from TabataPrefs, marked
   * MODERATE by ordinal, not completed and active. Both the entry and the partial TabataTime
   * travel as extras, and finish() keeps back from returning to the stopped workout.
   */
  private void openWorkoutDone(TabataTime incompleteWorkout) {
    WorkoutEntry workoutEntry = new WorkoutEntry(new Date());
    workoutEntry.status = WorkoutEntry.WorkoutStatus.MODERATE.ordinal();
    workoutEntry.tabataId = TabataPrefs.getCurrentTabata(this).id;
    workoutEntry.completed = false;
    workoutEntry.active = true;

    Intent intent = new Intent(this, WorkoutDoneActivity.class);
    intent.putExtra("item", workoutEntry);
    intent.putExtra("incomplete_item", incompleteWorkout);
    startActivity(intent);
    finish();
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_workout;
  }

  @Override
  public int getNavItemId() {
    return R.id.nav_workout;
  }

  /**
   * Acts only when the service confirms it is paused, then shows the play control so the user can
   * resume.
   */
  @Override
  public void pause() {
    if (bound && (stopwatchService != null)) {
      if (stopwatchService.isPaused()) {
        showPlayState();
      }
    }
  }

  @Override
  public void timerTick() {
    if (bound && (stopwatchService != null)) {
      if (stopwatchService.isPlaying()) {
        updateTimerUi();
      }
    }
  }

  @Override
  public void onBackPressed() {
    // The rating prompt runs after the default back handling has started closing the screen.
    super.onBackPressed();
    RatePrompt.rateAppOnce(this, true, "app");
  }

  @OnClick(R.id.btnNext)
  protected void onClickNext() {
    if (stopwatchService != null && bound) {
      EventLogger.logEvent("TABATA_CLICK_NEXT");
      stopwatchService.skipToNext();
    }
  }

  /**
   * Pauses when playing and resumes when paused. When the service is neither, the click does
   * nothing, because starting goes through onClickStart.
   */
  @OnClick(R.id.btnPlayPause)
  protected void onClickPlayPause() {
    if (stopwatchService == null) {
      return;
    }
    if (bound) {
      if (stopwatchService.isPlaying()) {
        EventLogger.logEvent("TABATA_PAUSE_TIMER");
        stopwatchService.pause();
      } else if (stopwatchService.isPaused()) {
        stopwatchService.play();
      }
    }
  }

  @OnClick(R.id.btnPrevious)
  protected void onClickPrevious() {
    if (stopwatchService != null && bound) {
      EventLogger.logEvent("TABATA_CLICK_PREVIOUS");
      stopwatchService.skipToPrevious();
    }
  }

  /**
   * Asks for confirmation with a checkbox. Confirming with the box checked keeps the session as
   * partial progress. Confirming with it unchecked stops the timer and recreates the screen.
   */
  @OnClick(R.id.btnReset)
  protected void onClickReset() {
    View dialogView = getLayoutInflater().inflate(R.layout.layout_alert_reset_dialog, null, false);

    final CheckBox checkBox = dialogView.findViewById(R.id.checkbox);

    AlertDialog.Builder builder = new AlertDialog.Builder(this);

    builder.setTitle(getString(R.string.reset));
    builder.setMessage(getString(R.string.reset_message));
    builder.setView(dialogView);

    builder.setIcon(R.drawable.logo2_menu_largura);
    builder.setPositiveButton(getString(R.string.reset), new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {

        // The service may not have connected yet; the dialog then just closes.
        if (stopwatchService == null) {
          dialog.dismiss();
          return;
        }

        if (bound) {
          if (checkBox.isChecked()) {
            TabataTime tabataTime = new TabataTime();
            // mCurrentTime is split by 60, so 95 becomes 1 minute and 35 seconds.
            tabataTime.minutes = stopwatchService.getTimer().mCurrentTime / 60;
            tabataTime.seconds = stopwatchService.getTimer().mCurrentTime % 60;
            tabataTime.tabatas = stopwatchService.getTimer().mTabatasCount;
            tabataTime.sets = stopwatchService.getTimer().mSetsCount;
            openWorkoutDone(tabataTime);
          } else {
            EventLogger.logEvent("TABATA_RESET_TIMER");
            stopwatchService.stop();
            restartActivity();
          }
        } else {
          dialog.dismiss();
        }
      }
    });
    // A null listener still dismisses the dialog, so Cancel leaves the timer untouched.
    builder.setNegativeButton(getString(R.string.cancel), null);

    Dialog dialog = builder.create();
    // Any exception from show() is only printed, and no reset takes place.
    try {
      dialog.show();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @OnClick(R.id.btnStart)
  protected void onClickStart() {
    if (bound && stopwatchService != null) {
      EventLogger.logEvent("TABATA_START_TIMER");
      stopwatchService.play();
    }
  }

  @OnClick(R.id.btnAudioMode)
  protected void onClickTurnOnOffAudio() {
    if (stopwatchService != null && bound) {
      EventLogger.logEvent("TABATA_TURN_OFF_AUDIO");
      stopwatchService.toggleAudio();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Keeps the display awake while this window is shown.
    this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    super.onCreate(savedInstanceState);
    ButterKnife.bind(WorkoutActivity.this);

    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction("ACTION_TIMER");
    intentFilter.addAction("ACTION_PLAY");
    intentFilter.addAction("ACTION_PAUSE");
    intentFilter.addAction("ACTION_AUDIO");

    // The receiver stays registered until onDestroy.
    receiver = new TimerReceiver(this);

    registerReceiver(receiver, intentFilter);
  }

  @Override
  public void onDestroy() {

    // unregisterReceiver throws if the receiver is not registered; the finally block makes sure
    // super.onDestroy still runs.
    try {
      unregisterReceiver(receiver);
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      super.onDestroy();
    }
  }

  @Override
  protected void onStart() {
    super.onStart();

    // An implicit intent by action, limited to this app's package. BIND_AUTO_CREATE creates the
    // service if it is not running, and the result arrives later in serviceConnection.
    Intent intent = new Intent("br.com.velnemex.tabata.localservice.StopwatchService");
    intent.setPackage("br.com.velnemex.tabata");
    bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
  }

  @Override
  protected void onStop() {
    super.onStop();
    // Unbinds and stops the service only once it has connected, and bound is left as it was.
    // Clearing the handler means no delayed call fires after the screen is hidden.
    if (stopwatchService != null) {
      try {
        unbindService(serviceConnection);
        stopwatchService.stopSelf();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    if (handler != null) {
      handler.removeCallbacksAndMessages(null);
    }
  }

  @Override
  public void play() {

    // Once the service reports that it is playing, the control switches to pause.
    if (bound && (stopwatchService != null)) {
      if (stopwatchService.isPlaying()) {
        showPauseState();
      }
    }
  }

  /**
   * Shows the END phase with zeroed bars and counters, leaving only Reset. One second later it
   * unbinds and stops the service. This uses a new Handler, so the removeCallbacksAndMessages in
   * onStop does not cancel it.
   */
  public void showFinished() {
    progressBar.setProgress(0);
    progressBarStep.setProgress(0);
    tvCountDown.setText(String.valueOf(0));
    tvRemaining.setText(String.format(Locale.getDefault(), "%02d:%02d", 0, 0));
    tvState.setText(Tabata.TabataPhase.END.name().replaceAll("_", " "));
    ivStateStep.setImageResource(R.drawable.ic_check_decagram);
    layoutPlayPause.setVisibility(View.GONE);
    layoutReset.setVisibility(View.VISIBLE);
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        try {
          unbindService(serviceConnection);
          if (stopwatchService != null) {
            stopwatchService.stopSelf();
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }, 1000);
  }

  /**
   * Paused layout: the running views stay, the control shows play, and Reset is visible.
   */
  public void showPlayState() {
    btnPrevious.setVisibility(View.VISIBLE);
    btnNext.setVisibility(View.VISIBLE);
    groupRunning.setVisibility(View.VISIBLE);
    groupStart.setVisibility(View.GONE);
    layoutReset.setVisibility(View.VISIBLE);
    layoutPlayPause.setVisibility(View.VISIBLE);
    btnPlayPause.setImageResource(R.drawable.play);
    tvPlayPause.setText(R.string.play);
    bottomNavigationView.setVisibility(View.GONE);
  }

  @Override
  public void toggleAudio() {
    if (bound && (stopwatchService != null)) {
      btnAudioMode.setImageResource(stopwatchService.getAudioIcon());
    }
  }

  public void restartActivity() {
    recreate();
  }

  /**
   * Running layout: the control shows pause, and Reset is INVISIBLE, so it keeps its space but
   * cannot be tapped.
   */
  public void showPauseState() {
    progressBar.setVisibility(View.VISIBLE);
    btnPrevious.setVisibility(View.VISIBLE);
    btnNext.setVisibility(View.VISIBLE);
    groupRunning.setVisibility(View.VISIBLE);
    groupStart.setVisibility(View.GONE);
    layoutReset.setVisibility(View.INVISIBLE);
    layoutPlayPause.setVisibility(View.VISIBLE);
    btnPlayPause.setImageResource(R.drawable.pause);
    tvPlayPause.setText(R.string.pause);
    bottomNavigationView.setVisibility(View.GONE);
  }

  /**
   * Before start: only the start group and the bottom navigation are shown.
   */
  public void showIdleState() {
    progressBar.setVisibility(View.GONE);
    layoutPlayPause.setVisibility(View.INVISIBLE);
    layoutReset.setVisibility(View.INVISIBLE);
    btnPrevious.setVisibility(View.GONE);
    btnNext.setVisibility(View.GONE);
    groupRunning.setVisibility(View.GONE);
    groupStart.setVisibility(View.VISIBLE);
    bottomNavigationView.setVisibility(View.VISIBLE);
  }

  /**
   * ServiceConnection callbacks run on the main thread, so views can be updated here directly.
   */
  private ServiceConnection serviceConnection = new ServiceConnection() {
    @Override
    public void onServiceConnected(ComponentName className, IBinder service) {
      // The cast holds only for a service in this process that returns
      // StopwatchService.LocalBinder.
      StopwatchService.LocalBinder binder = (StopwatchService.LocalBinder) service;
      stopwatchService = binder.getService();
      // onIdle runs on each connection, before the timer values are read.
      stopwatchService.onIdle();
      bound = true;
      // Pegando os valores iniciais
      TabataTimer timer = stopwatchService.getTimer();
      // The counters start at 0 here; updateTimerUi fills in real values on the first redraw while
      // playing.
      progressBarStep.setMax(timer.mStepTime);
      progressBarStep.setProgress(0);
      progressBar.setMax(timer.mTotalTime);
      progressBar.setProgress(0);
      tvSets.setText(getString(R.string.sets_count, String.valueOf(0), String.valueOf(timer.mTabata.sets)));
      tvTabatas.setText(getString(R.string.tabatas_count_value, String.valueOf(0), String.valueOf(timer.mTabata.count)));
      btnAudioMode.setImageResource(stopwatchService.getAudioIcon());

      // When the service is neither playing nor paused, neither branch runs and the layout is left
      // unchanged.
      if (stopwatchService.isPlaying()) {
        showPauseState();
      }
      if (stopwatchService.isPaused()) {
        showPlayState();
      }
    }

    @Override
    public void onServiceDisconnected(ComponentName className) {
      // Only the flag changes; stopwatchService keeps its last reference.
      bound = false;
    }
  };
}
