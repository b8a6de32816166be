/*
 * Shows the details of one saved workout entry in an alert dialog and offers to close it, reopen
 * it for rating, or delete it. The entry comes in through the arguments built by newInstance.
 * onCreate loads the plan it points to, and the dialog fills in the plan's numbers, adding the
 * remaining time for an unfinished entry and the comment for a finished one. The hosting activity
 * must implement WorkoutChangeListener, which is notified after a delete. Storage and sync calls
 * are started and not awaited.
 */
package br.com.velnemex.tabata.views.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import br.com.velnemex.tabata.R;
import br.com.velnemex.tabata.database.DatabaseHelper;
import br.com.velnemex.tabata.database.dao.IncompleteTabataDao;
import br.com.velnemex.tabata.database.dao.TabataDao;
import br.com.velnemex.tabata.model.Tabata;
import br.com.velnemex.tabata.model.TabataTime;
import br.com.velnemex.tabata.model.WorkoutEntry;
import br.com.velnemex.tabata.repository.ResultCallback;
import br.com.velnemex.tabata.repository.TabataRepository;
import br.com.velnemex.tabata.repository.TabataSync;
import br.com.velnemex.tabata.views.activities.WorkoutDoneActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.Locale;

public class DetailsWorkoutDialog extends DialogFragment {

    /**
     * The entry travels under the "item" key, which onCreate reads back and WorkoutDoneActivity also
     * uses.
     */
    public static DetailsWorkoutDialog newInstance(WorkoutEntry workout) {
        Bundle args = new Bundle();
        args.putSerializable("item", workout);
        DetailsWorkoutDialog fragment = new DetailsWorkoutDialog();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Implemented by the hosting activity; onAttach casts the context to it.
     */
    public interface WorkoutChangeListener {
        void onWorkoutChanged();
    }

    @BindView(R.id.total_time)
    TextView mTotalTime;

    @BindView(R.id.sets_value)
    TextView mSets;

    @BindView(R.id.tabatas_value)
    TextView mTabatas;

    @BindView(R.id.preparation_value)
    TextView mPreparation;

    @BindView(R.id.workout_value)
    TextView mWorkout;

    @BindView(R.id.rest_sets_value)
    TextView mRestSets;

    @BindView(R.id.rest_tabatas_value)
    TextView mRestTabatas;

    @BindView(R.id.comment)
    TextView mComment;

    private WorkoutEntry workout;
    private Tabata stats;
    private IncompleteTabataDao incompleteDao;
    private WorkoutChangeListener listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // A host that does not implement the interface fails here with a ClassCastException.
        listener = (WorkoutChangeListener) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DatabaseHelper dbHelper = DatabaseHelper.getInstance(getContext());
        incompleteDao = new IncompleteTabataDao(dbHelper);

        TabataDao tabataDao = new TabataDao(DatabaseHelper.getInstance(getContext()));
        Bundle args = getArguments();
        // Without arguments, workout and stats stay null.
        if (args == null) {
            return;
        }

        workout = (WorkoutEntry) args.getSerializable("item");

        if (workout != null) {
            // stats holds the plan the entry refers to; the view code reads it in both branches.
            stats = tabataDao.findById(workout.tabataId);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated with a null parent because AlertDialog supplies the container through setView.
        View dialogView = requireActivity().getLayoutInflater().inflate(R.layout.fragment_dialog_details, null);
        ButterKnife.bind(this, dialogView);

        if (workout != null) {
            if (workout.completed) {
                // e.g. a plan of 125 seconds shows "02:05".
                int minutes = stats.getTotalTime() / 60, seconds = stats.getTotalTime() % 60;
                mTotalTime.setText(String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds));
                mPreparation.setText(String.valueOf(stats.preparation));
                mWorkout.setText(String.valueOf(stats.workout));
                mSets.setText(String.valueOf(stats.sets));
                mTabatas.setText(String.valueOf(stats.count));
                mRestSets.setText(String.valueOf(stats.restBettweenSets));
                mRestTabatas.setText(String.valueOf(stats.restBettweenTabatas));

                // The comment view is shown only for a non-empty comment; otherwise it keeps the
                // layout's visibility.
                if (workout.comment != null && !workout.comment.equals("")) {
                    mComment.setVisibility(View.VISIBLE);
                    mComment.setText(workout.comment);
                }
            } else {
                // Incomplete records are keyed by the entry id, the link WorkoutDoneActivity sets
                // after saving. An entry without one shows the plan time alone.
                TabataTime incompleteWorkout = incompleteDao.findByTabataId(workout.id);
                // With 1 min 30 s left of a 125 s plan the field reads "01:30/02:05"; with no
                // record it reads just "02:05".
                String timeLeft = incompleteWorkout == null ? null : String.format(Locale.getDefault(), "%02d:%02d", incompleteWorkout.minutes, incompleteWorkout.seconds);
                int minutes = stats.getTotalTime() / 60, seconds = stats.getTotalTime() % 60;
                String totalTime = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
                mTotalTime.setText(timeLeft == null ? totalTime : String.format(Locale.getDefault(), "%s/%s", timeLeft, totalTime));
                mPreparation.setText(String.valueOf(stats.preparation));
                mWorkout.setText(String.valueOf(stats.workout));
                mSets.setText(String.valueOf(stats.sets));
                mTabatas.setText(String.valueOf(stats.count));
                mRestSets.setText(String.valueOf(stats.restBettweenSets));
                mRestTabatas.setText(String.valueOf(stats.restBettweenTabatas));
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        builder.setView(dialogView);
        builder.setTitle(workout.getStatusString());
        builder.setIcon(workout.getIcom());
        builder.setMessage(workout.getDay() + " - " + workout.getHour());

        builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });

        // Reopens the entry in WorkoutDoneActivity under the same "item" key; saving there takes
        // the update path when the entry's id is non-zero.
        builder.setNeutralButton(getString(R.string.update), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Intent intent = new Intent(getContext(), WorkoutDoneActivity.class);
                intent.putExtra("item", workout);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);

                dialogInterface.dismiss();
            }
        });

        builder.setNegativeButton(getString(R.string.delete), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Looked up before the entry is deactivated, keyed by the entry id the incomplete
                // record was linked to when saved.
                TabataTime localTabataTime = incompleteDao.findByTabataId(workout.id);

                // Both callbacks are empty: the dialog neither waits for nor reports the result.
                TabataRepository.getInstance(getContext()).deactivate(workout, new ResultCallback<Void>() {
                    @Override
                    public void onSuccess(Void result) {

                    }

                    @Override
                    public void onError(String error) {

                    }
                });

                // For an unfinished entry, the remaining-time record is also handed to TabataSync.
                if (!workout.completed && localTabataTime != null) {
                    TabataSync.getInstance(getContext()).saveTabata(localTabataTime, new ResultCallback<Void>() {
                        @Override
                        public void onSuccess(Void result) {

                        }

                        @Override
                        public void onError(String error) {

                        }
                    });
                }

                // The listener is notified right away, before the calls above have reported back.
                listener.onWorkoutChanged();
                dialogInterface.dismiss();
            }
        });

        return builder.create();
    }
}
