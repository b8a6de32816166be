/*
 * Connects WorkoutActivity's @BindView fields and @OnClick methods to the inflated layout. The
 * constructor first lets BaseActivity_ViewBinding bind the base part, then looks up each id in
 * source, checks its type and assigns it to the target's field. The six buttons are also kept in
 * their own View fields. Each button gets a DebouncingOnClickListener whose doClick calls the
 * matching click method on the target.
 */
package br.com.velnemex.tabata.views.activities;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import br.com.velnemex.tabata.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class WorkoutActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * The activity whose fields receive the views.
   */
  private WorkoutActivity target;

  /**
   * Button views kept alongside the typed fields they were cast into.
   */
  private View btnStartView;

  private View btnAudioModeView;

  private View btnNextView;

  private View btnPreviousView;

  private View btnPlayPauseView;

  private View btnResetView;

  /**
   * If a required id is missing from source, Utils throws with the given description, such as
   * "field 'tvState'", in its message. A layout change that drops any of these ids therefore fails
   * here, when binding happens.
   */
  public WorkoutActivity_ViewBinding(final WorkoutActivity target, View source) {
    super(target, source);

    this.target = target;

    // Reused for each button: found as a plain View, cast for the field, then given the listener.
    View view;
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.progressBarStep = Utils.findRequiredViewAsType(source, R.id.progressBarStep, "field 'progressBarStep'", ProgressBar.class);
    target.tvRemaining = Utils.findRequiredViewAsType(source, R.id.tvRemaining, "field 'tvRemaining'", TextView.class);
    target.tvPlayPause = Utils.findRequiredViewAsType(source, R.id.tvPlayPause, "field 'tvPlayPause'", TextView.class);
    target.tvReset = Utils.findRequiredViewAsType(source, R.id.tvReset, "field 'tvReset'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tvState, "field 'tvState'", TextView.class);
    target.ivStateStep = Utils.findRequiredViewAsType(source, R.id.ivStateStep, "field 'ivStateStep'", ImageView.class);
    target.tvCountDown = Utils.findRequiredViewAsType(source, R.id.tvCountDown, "field 'tvCountDown'", TextView.class);
    target.tvSets = Utils.findRequiredViewAsType(source, R.id.tvSets, "field 'tvSets'", TextView.class);
    target.tvTabatas = Utils.findRequiredViewAsType(source, R.id.tvTabatas, "field 'tvTabatas'", TextView.class);
    target.tvStart = Utils.findRequiredViewAsType(source, R.id.tvStart, "field 'tvStart'", TextView.class);
    // The description names both the field and the click method, so a missing btnStart reports
    // both.
    view = Utils.findRequiredView(source, R.id.btnStart, "field 'btnStart' and method 'onClickStart'");
    target.btnStart = Utils.castView(view, R.id.btnStart, "field 'btnStart'", ImageView.class);
    btnStartView = view;
    // DebouncingOnClickListener filters clicks that arrive in quick succession before calling
    // doClick, so a fast double tap on Start leads to one onClickStart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickStart();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnAudioMode, "field 'btnAudioMode' and method 'onClickTurnOnOffAudio'");
    target.btnAudioMode = Utils.castView(view, R.id.btnAudioMode, "field 'btnAudioMode'", ImageButton.class);
    btnAudioModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTurnOnOffAudio();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'onClickNext'");
    target.btnNext = Utils.castView(view, R.id.btnNext, "field 'btnNext'", ImageButton.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNext();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnPrevious, "field 'btnPrevious' and method 'onClickPrevious'");
    target.btnPrevious = Utils.castView(view, R.id.btnPrevious, "field 'btnPrevious'", ImageButton.class);
    btnPreviousView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPrevious();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnPlayPause, "field 'btnPlayPause' and method 'onClickPlayPause'");
    target.btnPlayPause = Utils.castView(view, R.id.btnPlayPause, "field 'btnPlayPause'", ImageView.class);
    btnPlayPauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPlayPause();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnReset, "field 'btnReset' and method 'onClickReset'");
    target.btnReset = Utils.castView(view, R.id.btnReset, "field 'btnReset'", ImageButton.class);
    btnResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickReset();
      }
    });
    // The layouts and groups are bound after the buttons. The order has no effect, since each
    // lookup stands alone.
    target.layoutPlayPause = Utils.findRequiredViewAsType(source, R.id.layoutPlayPause, "field 'layoutPlayPause'", LinearLayout.class);
    target.layoutReset = Utils.findRequiredViewAsType(source, R.id.layoutReset, "field 'layoutReset'", LinearLayout.class);
    target.groupStart = Utils.findRequiredViewAsType(source, R.id.groupStart, "field 'groupStart'", Group.class);
    target.groupRunning = Utils.findRequiredViewAsType(source, R.id.groupRunning, "field 'groupRunning'", Group.class);
  }
}
