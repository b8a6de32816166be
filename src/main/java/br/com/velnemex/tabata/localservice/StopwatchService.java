/*
 * Runs a bound service that drives a Tabata workout clock. play posts tickRunnable on a Handler
 * created on the main thread; each tick advances the TabataTimer, plays cues and reschedules
 * itself one second later until pause, stop or the END phase. Clients reach the service through
 * LocalBinder and read the timer, icons and flags. State changes are announced by the broadcasts
 * ACTION_PLAY, ACTION_PAUSE, ACTION_AUDIO and ACTION_TIMER. The audio setting lives in the
 * audioEnabled field and is mirrored in SharedPreferences under "audio". The three MediaPlayers
 * are created in onCreate and released in onDestroy.
 */
package br.com.velnemex.tabata.localservice;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Vibrator;

import br.com.velnemex.tabata.R;
import br.com.velnemex.tabata.model.Tabata;
import br.com.velnemex.tabata.model.Tabata.TabataPhase;
import br.com.velnemex.tabata.model.TabataTimer;
import br.com.velnemex.tabata.model.WorkoutEntry;
import br.com.velnemex.tabata.notification.TabataPrefs;
import br.com.velnemex.tabata.views.activities.WorkoutDoneActivity;

import java.util.Date;

public class StopwatchService extends Service {

  private final IBinder binder = new LocalBinder();
  private MediaPlayer beepPlayer;
  private MediaPlayer whistlePlayer;
  private MediaPlayer gongPlayer;
  private Handler handler;
  private boolean audioEnabled;
  /**
   * After any call to play, pause or stop, exactly one of playing, paused and stopped is true; all
   * three stay false until the first such call.
   */
  private boolean playing;
  private boolean stopped;
  private boolean paused;
  private TabataTimer timer;
  private SharedPreferences prefs;
  private SharedPreferences.Editor prefsEditor;

  /**
   * tick schedules the next run after handleCurrentState, so a run is still queued when
   * finishWorkout has just called stop. The isPlaying check turns that run into a no-op.
   */
  private Runnable tickRunnable = new Runnable() {
    @Override public void run() {
      if (isPlaying()) {
        tick();
      }
    }
  };

  @Override public void onCreate() {
    prefs = getSharedPreferences("app_tabata_water", Context.MODE_PRIVATE);
    prefsEditor = prefs.edit();
    prefsEditor.apply();
    handler = new Handler();
    if (timer == null) {
      timer = new TabataTimer(TabataPrefs.getCurrentTabata(this));
    }
    initPlayers();
  }

  @Override public IBinder onBind(Intent intent) {
    return binder;
  }

  public void onIdle() {

  }

  @Override public void onDestroy() {
    handler.removeCallbacks(tickRunnable);
    for (MediaPlayer player : new MediaPlayer[] { beepPlayer, whistlePlayer, gongPlayer }) {
      if (player != null) {
        player.release();
      }
    }
    super.onDestroy();
  }

  /**
   * START_STICKY asks the system to recreate the service if its process is killed while the
   * service is started.
   */
  @Override public int onStartCommand(Intent intent, int flags, int startId) {
    return Service.START_STICKY;
  }

  public int getAudioIcon() {
    return audioEnabled ? R.drawable.ic_baseline_volume_up_24
        : R.drawable.ic_baseline_volume_off_24;
  }

  public int getCountDownStep() {
    return timer.mCountDownStep;
  }


  /**
   * PREPARATION shares the GET_READY icon. END, any unlisted phase, a missing timer and a null
   * state all fall back to the check icon.
   */
  public int getStateIcon() {
    if (timer != null && timer.getCurrentState() != null) {
      switch (timer.getCurrentState()) {
        case GET_READY:
        case PREPARATION:
          return R.drawable.ic_baseline_directions_run_24;
        case WORKOUT:
          return R.drawable.ic_baseline_fitness_center_24;
        case REST:
          return R.drawable.ic_baseline_accessibility_24;
        case BREAK:
          return R.drawable.ic_sofa_24dp;
        default:
          return R.drawable.ic_check_decagram;
      }
    } else {
      return R.drawable.ic_check_decagram;
    }
  }
  public TabataTimer getTimer() {
    return timer;
  }

  public boolean isPaused() {
    return paused;
  }

  public boolean isPlaying() {
    return playing;
  }

  /**
   * pause, play and stop each return at once if already in their state, so repeated taps neither
   * queue extra ticks nor send duplicate broadcasts. Unlike the other two, stop sends no
   * broadcast.
   */
  public void pause() {
    if (paused) { return; }

    handler.removeCallbacks(tickRunnable);

    paused = true;
    stopped = false;
    playing = false;

    sendBroadcast(new Intent("ACTION_PAUSE"));
  }

  public void play() {
    if (playing) { return; }

    // A zero delay runs the first tick on the next pass of the main looper rather than inside this
    // call.
    handler.postDelayed(tickRunnable, 0);

    paused = false;
    stopped = false;
    playing = true;

    sendBroadcast(new Intent("ACTION_PLAY"));
  }

  public void stop() {
    if (stopped) { return; }

    handler.removeCallbacks(tickRunnable);

    paused = false;
    stopped = true;
    playing = false;
  }

  public void toggleAudio() {
    // The new value negates the stored preference, which defaults to true, rather than the
    // audioEnabled field.
    setAudioEnabled(!isAudioEnabled());
    sendBroadcast(new Intent("ACTION_AUDIO"));
  }

  public void skipToNext() {
    timer.getNextTime();
  }

  public void skipToPrevious() {
    timer.getPreviousTime();
  }

  /**
   * Sound plays only while audio is enabled, but vibration always runs. Any exception from vibrate
   * is printed and ignored, so the caller's flow continues.
   */
  private void playAndVibrate(MediaPlayer mediaPlayer, int milliseconds) {
    if (audioEnabled) {
      mediaPlayer.start();
    }

    Vibrator v = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
    try {
      v.vibrate(milliseconds);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * The clock stops first. The method then builds a completed entry for the current Tabata,
   * stamped with the current time, and hands it to WorkoutDoneActivity. NEW_TASK is required to
   * start an activity from a service context.
   */
  private void finishWorkout() {
    playAndVibrate(gongPlayer, 1500);
    stop();
    Tabata tabata = TabataPrefs.getCurrentTabata(this);
    WorkoutEntry workout = new WorkoutEntry(new Date());
    workout.tabataId = tabata.id;
    workout.status = WorkoutEntry.WorkoutStatus.MODERATE.ordinal();
    workout.completed = true;
    workout.active = true;
    Intent intent = new Intent(this, WorkoutDoneActivity.class);
    intent.putExtra("item", workout);
    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
    startActivity(intent);
    sendBroadcast(new Intent("ACTION_TIMER"));
    stopSelf();
  }

  private void playBeep() {
    playAndVibrate(beepPlayer, 100);
  }

  private void playWhistle() {
    playAndVibrate(whistlePlayer, 500);
  }

  private boolean isAudioEnabled() {
    return prefs.getBoolean("audio", true);
  }

  private void setAudioEnabled(boolean audioEnabled) {
    this.audioEnabled = audioEnabled;
    prefsEditor.putBoolean("audio", audioEnabled);
    prefsEditor.apply();
  }

  /**
   * GET_READY beeps on every tick. mPlam is then looked up by mCurrentTime: a WORKOUT, REST or
   * BREAK entry whistles, END finishes the workout, and times without an entry add nothing beyond
   * the beep.
   */
  private void handleCurrentState() {
    if (timer.getCurrentState() == TabataPhase.GET_READY) {
      playBeep();
    }
    if (timer.mPlam.containsKey(timer.mCurrentTime)) {
      TabataPhase phase = timer.mPlam.get(timer.mCurrentTime);
      if (phase == TabataPhase.WORKOUT
          || phase == TabataPhase.REST
          || phase == TabataPhase.BREAK) {
        playWhistle();
      } else if (phase == TabataPhase.END) {
        finishWorkout();
      }
    }
  }

  private void initPlayers() {
    audioEnabled = isAudioEnabled();
    beepPlayer = MediaPlayer.create(this, R.raw.bip);
    whistlePlayer = MediaPlayer.create(this, R.raw.apito);
    gongPlayer = MediaPlayer.create(this, R.raw.gongo);
  }

  /**
   * Order matters here. The timer state is updated and minutes and seconds are derived before the
   * cues play, and the counters advance only afterwards, so the cues see this tick's time. For an
   * mCountDownTime of 75, mMinutes is 1 and mSeconds is 15. mCurrentTime and mStepTime then rise
   * by one while both countdowns fall by one.
   */
  private void tick() {
    timer.updateTimeState();
    timer.mMinutes = timer.mCountDownTime / 60;
    timer.mSeconds = timer.mCountDownTime % 60;
    handleCurrentState();
    handler.postDelayed(tickRunnable, 1000);
    timer.mCurrentTime++;
    timer.mStepTime++;
    timer.mCountDownStep--;
    timer.mCountDownTime--;
    sendBroadcast(new Intent("ACTION_TIMER"));
  }

  public class LocalBinder extends Binder {
    public StopwatchService getService() {
      // Return this service so clients can call its public methods
      return StopwatchService.this;
    }
  }
}
