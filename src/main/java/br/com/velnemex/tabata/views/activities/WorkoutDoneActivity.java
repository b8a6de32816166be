/*
 * Shows the summary of a finished or stopped workout, lets the user pick an effort level and write
 * a comment, then saves the entry and moves to the history screen. onCreate reads the entry from
 * the "item" extra, and for an unfinished one also the remaining time from "incomplete_item". It
 * then fills the counters from the stored plan the entry points to. Each effort button writes a
 * status ordinal into the entry and calls updateDegree, which redraws the label, the description
 * and the icons. The new-workout button hands off to saveWorkout, which creates or updates the
 * entry through the repository and leaves for the history screen without waiting for the result.
 */
package br.com.velnemex.tabata.views.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import br.com.velnemex.tabata.R;
import br.com.velnemex.tabata.database.DatabaseHelper;
import br.com.velnemex.tabata.database.dao.IncompleteTabataDao;
import br.com.velnemex.tabata.database.dao.TabataDao;
import br.com.velnemex.tabata.model.Tabata;
import br.com.velnemex.tabata.model.TabataTime;
import br.com.velnemex.tabata.model.WorkoutEntry;
import br.com.velnemex.tabata.repository.SimpleCallback;
import br.com.velnemex.tabata.repository.TabataRepository;
import br.com.velnemex.tabata.repository.TabataSync;
import br.com.velnemex.tabata.repository.WorkoutSync;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.Locale;

public class WorkoutDoneActivity extends AppCompatActivity {

    @BindView(R.id.count_sets)
    TextView mCountSets;

    @BindView(R.id.count_tabatas)
    TextView mCountTabatas;

    @BindView(R.id.total_time)
    TextView mTotalTime;

    @BindView(R.id.degree)
    TextView mDegree;

    @BindView(R.id.degree_description)
    TextView mDegreeDescription;

    @BindView(R.id.img_repouso)
    ImageView mRepouso;

    @BindView(R.id.img_leve)
    ImageView mLeve;

    @BindView(R.id.img_moderado)
    ImageView mModerado;

    @BindView(R.id.img_forte)
    ImageView mForte;

    @BindView(R.id.img_muit_forte)
    ImageView mMuitoForte;

    @BindView(R.id.coment)
    EditText mComent;

    /**
     * Entry being rated; every handler reads or changes its status and comment, and it is only set
     * when the intent carries extras.
     */
    private WorkoutEntry workout;
    /**
     * Remaining time of an unfinished workout; it stays null for a completed entry, and the save
     * callback links and stores it only when set.
     */
    private TabataTime incompleteWorkout;
    /**
     * Opened in onCreate and used later by the save callback to insert the incomplete record.
     */
    private IncompleteTabataDao incompleteDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workout_done);
        ButterKnife.bind(this);

        this.getSharedPreferences("app_tabata_water", MODE_PRIVATE);

        // Without extras nothing is loaded and the views keep their layout defaults.
        if (getIntent().getExtras() != null) {
            workout = (WorkoutEntry) getIntent().getSerializableExtra("item");
            // Only unfinished entries carry a remaining time, so the second extra is read only in
            // that case.
            if (!workout.completed) {
                incompleteWorkout = (TabataTime) getIntent().getSerializableExtra("incomplete_item");
            }

            DatabaseHelper dbHelper = DatabaseHelper.getInstance(this);
            incompleteDao = new IncompleteTabataDao(dbHelper);

            TabataDao tabataDao = new TabataDao(DatabaseHelper.getInstance(this));
            // The counters come from the plan the entry refers to by tabataId, not from the entry
            // itself.
            Tabata stats = tabataDao.findById(workout.tabataId);

            mCountSets.setText(String.valueOf(stats.sets));
            mCountTabatas.setText(String.valueOf(stats.count));
            // Total seconds are split into mm:ss; e.g. 125 seconds gives 2 and 5, shown as
            // "02:05".
            int minutes = stats.getTotalTime() / 60;
            int seconds = stats.getTotalTime() % 60;
            mTotalTime.setText(String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds));

            // An entry reopened from the details dialog brings its earlier comment into the field,
            // so saving without editing keeps it.
            if (workout.comment != null) {
                mComent.setText(workout.comment);
            }

            // Draws the label and icons for whatever status the entry arrived with.
            updateDegree();
        }
    }

    /**
     * Each of the five effort handlers stores the level as the enum ordinal and redraws; the value
     * is only persisted when saveWorkout runs.
     */
    @OnClick(R.id.repouso)
    protected void repousso() {
        workout.status = WorkoutEntry.WorkoutStatus.REST.ordinal();
        updateDegree();
    }

    @OnClick(R.id.leve)
    protected void leve() {
        workout.status = WorkoutEntry.WorkoutStatus.EASY.ordinal();
        updateDegree();
    }

    @OnClick(R.id.moderado)
    protected void moderado() {
        workout.status = WorkoutEntry.WorkoutStatus.MODERATE.ordinal();
        updateDegree();
    }

    @OnClick(R.id.forte)
    protected void forte() {
        workout.status = WorkoutEntry.WorkoutStatus.HARD.ordinal();
        updateDegree();
    }

    @OnClick(R.id.muito_forte)
    protected void muitForte() {
        workout.status = WorkoutEntry.WorkoutStatus.REALLY_HARD.ordinal();
        updateDegree();
    }

    @OnClick(R.id.bt_exit)
    protected void cancel() {
        // Leaves without saving: the chosen status and comment are dropped and the workout screen
        // is opened afresh.
        startActivity(new Intent(this, WorkoutActivity.class));
        finish();
    }

    @OnClick(R.id.bt_new_workout)
    protected void newWorkout() {
        saveWorkout();
    }

    /**
     * Opens the history screen with the "rate_us" flag set to true and closes this one, so back
     * does not return to the rating form.
     */
    private void openHistoryWithRating() {
        Intent intent = new Intent(this, HistoricActivity.class);
        intent.putExtra("rate_us", true);
        startActivity(intent);
        finish();
    }

    /**
     * Fills the icon of the chosen level and empties the other four.
     */
    private void updateEffortImages() {
        if (workout.status == WorkoutEntry.WorkoutStatus.REST.ordinal()) {
            mRepouso.setImageResource(R.drawable.repouso_fill);
            mLeve.setImageResource(R.drawable.leve_empty);
            mModerado.setImageResource(R.drawable.moderado_empty);
            mForte.setImageResource(R.drawable.forte_empty);

        } else if (workout.status == WorkoutEntry.WorkoutStatus.EASY.ordinal()) {
            mRepouso.setImageResource(R.drawable.repouso_empty);
            mLeve.setImageResource(R.drawable.leve_fill);
            mModerado.setImageResource(R.drawable.moderado_empty);
            mForte.setImageResource(R.drawable.forte_empty);

        } else if (workout.status == WorkoutEntry.WorkoutStatus.MODERATE.ordinal()) {
            mRepouso.setImageResource(R.drawable.repouso_empty);
            mLeve.setImageResource(R.drawable.leve_empty);
            mModerado.setImageResource(R.drawable.moderado_fill);
            mForte.setImageResource(R.drawable.forte_empty);

        } else if (workout.status == WorkoutEntry.WorkoutStatus.HARD.ordinal()) {
            mRepouso.setImageResource(R.drawable.repouso_empty);
            mLeve.setImageResource(R.drawable.leve_empty);
            mModerado.setImageResource(R.drawable.moderado_empty);
            mForte.setImageResource(R.drawable.forte_fill);

        } else {
            // Muito forte mantém o próprio ícone preenchido; status desconhecido não altera as imagens
            if (workout.status == WorkoutEntry.WorkoutStatus.REALLY_HARD.ordinal()) {
                mRepouso.setImageResource(R.drawable.repouso_empty);
                mLeve.setImageResource(R.drawable.leve_empty);
                mModerado.setImageResource(R.drawable.moderado_empty);
                mForte.setImageResource(R.drawable.forte_empty);
                mMuitoForte.setImageResource(R.drawable.muito_forte_fill);
            }
            return;
        }
        // Reached by the first four branches only; the really-hard branch returns early so its
        // filled icon is not overwritten here.
        mMuitoForte.setImageResource(R.drawable.muito_forte_empty);
    }

    private void saveWorkout() {
        // The typed text replaces any earlier comment, and an empty field gives an empty string.
        if (mComent.getText() != null) {
            workout.comment = mComent.getText().toString();
        }

        // Se for uma nova entrada, salva com callback para vincular ao incomplete
        if (workout.id == 0) {
            // The plan saved with a new entry is whatever WorkoutSync holds as current, not the
            // one loaded in onCreate.
            Tabata current = WorkoutSync.getInstance(this).getCurrent();
            TabataRepository.getInstance(this).saveTabata(
                    current,
                    workout,
                    new SimpleCallback<WorkoutEntry>() {
                        @Override
                        public void onSuccess(WorkoutEntry savedWorkout) {
                            // Atualiza o incomplete com o ID da entrada salva
                            if (incompleteWorkout != null) {
                                // Links the remaining-time record to the saved entry's id, the key
                                // DetailsWorkoutDialog later looks it up by, then stores it
                                // locally and hands it on for upload.
                                incompleteWorkout.tabataId = savedWorkout.id;
                                incompleteDao.insert(incompleteWorkout);
                                saveIncompleteAndExit(savedWorkout, incompleteWorkout);
                            }
                        }
                    }
            );
        } else {
            // Atualização de entrada existente
            TabataRepository.getInstance(this).pushUpdate(workout, new SimpleCallback<>());
        }

        // Navega imediatamente
        openHistoryWithRating();
    }

    /**
     * Called only from the save callback, after the local insert, with the stored entry and its
     * linked remaining time.
     */
    private void saveIncompleteAndExit(WorkoutEntry savedWorkout, TabataTime incompleteWorkout) {
        // saveWorkout has already opened the history, so the upload's result is not waited for.
        TabataSync.getInstance(WorkoutDoneActivity.this).addTabata(savedWorkout, incompleteWorkout, new SimpleCallback<Void>());
    }

    /**
     * Maps the status to its label and description; an unknown status clears both texts, and the
     * icons are redrawn afterwards.
     */
    private void updateDegree() {
        String value = "";
        String description = "";
        if (workout.status == WorkoutEntry.WorkoutStatus.REST.ordinal()) {
            value = getString(R.string.rest);
            description = getString(R.string.rest_description);
        } else if (workout.status == WorkoutEntry.WorkoutStatus.EASY.ordinal()) {
            value = getString(R.string.easy);
            description = getString(R.string.easy_description);
        } else if (workout.status == WorkoutEntry.WorkoutStatus.MODERATE.ordinal()) {
            value = getString(R.string.moderate);
            description = getString(R.string.moderate_description);
        } else if (workout.status == WorkoutEntry.WorkoutStatus.HARD.ordinal()) {
            value = getString(R.string.hard);
            description = getString(R.string.hard_description);
        } else if (workout.status == WorkoutEntry.WorkoutStatus.REALLY_HARD.ordinal()) {
            value = getString(R.string.reallyhard);
            description = getString(R.string.reallyhard_description);
        }
        mDegree.setText(value);
        mDegreeDescription.setText(description);
        updateEffortImages();
    }
}
