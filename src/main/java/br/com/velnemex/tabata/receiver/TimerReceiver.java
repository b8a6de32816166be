/*
 * Turns broadcast intents into calls on an ActionListener. onReceive reads the intent's action
 * string and invokes the matching listener method, and the listener given at construction is the
 * only state.
 */
package br.com.velnemex.tabata.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class TimerReceiver extends BroadcastReceiver {
    private static final String TAG = TimerReceiver.class.getSimpleName();

    private ActionListener listener;

    public TimerReceiver(ActionListener actionListener) {
        this.listener = actionListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // A missing action or listener makes the broadcast a no-op. Matching is exact and
        // case-sensitive, so any other string only gets a debug log.
        if (action != null && listener != null) {
            if (action.equals("ACTION_TIMER")) {
                listener.timerTick();
            } else if (action.equals("ACTION_PLAY")) {
                listener.play();
            } else if (action.equals("ACTION_PAUSE")) {
                listener.pause();
            } else if (action.equals("ACTION_AUDIO")) {
                listener.toggleAudio();
            } else {
                Log.d(TAG, "callback action not mapped: " + action);
            }
        }
    }

    public interface ActionListener {
        void timerTick();
        void play();
        void pause();
        void toggleAudio();
    }

}
