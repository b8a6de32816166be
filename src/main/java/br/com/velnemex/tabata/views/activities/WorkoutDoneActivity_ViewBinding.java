/*
 * Connects WorkoutDoneActivity to its layout: the constructor looks up each view by id, stores it
 * in the activity's package-visible fields and wires seven buttons to the activity's handlers. The
 * button views are kept here so unbind can drop them along with the activity's fields.
 * Construction must follow inflation of the layout, because each lookup requires the id to exist
 * in source, and unbind may run only once.
 */
package br.com.velnemex.tabata.views.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.velnemex.tabata.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class WorkoutDoneActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks bindings already released.
     */
    private WorkoutDoneActivity target;
    /**
     * Button references are held only so unbind can release them; the listeners themselves live on
     * the views.
     */
    private View newWorkoutButton;
    private View exitButton;
    private View restButton;
    private View easyButton;
    private View moderateButton;
    private View hardButton;
    private View reallyHardButton;

    public WorkoutDoneActivity_ViewBinding(WorkoutDoneActivity target, View source) {
        this.target = target;

        // The quoted text names the member in the error raised when the id is missing or the view
        // has another type.
        target.mCountSets = Utils.findRequiredViewAsType(source, R.id.count_sets, "field 'mCountSets'", TextView.class);
        target.mCountTabatas = Utils.findRequiredViewAsType(source, R.id.count_tabatas, "field 'mCountTabatas'", TextView.class);
        target.mTotalTime = Utils.findRequiredViewAsType(source, R.id.total_time, "field 'mTotalTime'", TextView.class);
        target.mDegree = Utils.findRequiredViewAsType(source, R.id.degree, "field 'mDegree'", TextView.class);
        target.mDegreeDescription = Utils.findRequiredViewAsType(source, R.id.degree_description, "field 'mDegreeDescription'", TextView.class);
        target.mRepouso = Utils.findRequiredViewAsType(source, R.id.img_repouso, "field 'mRepouso'", ImageView.class);
        target.mLeve = Utils.findRequiredViewAsType(source, R.id.img_leve, "field 'mLeve'", ImageView.class);
        target.mModerado = Utils.findRequiredViewAsType(source, R.id.img_moderado, "field 'mModerado'", ImageView.class);
        target.mForte = Utils.findRequiredViewAsType(source, R.id.img_forte, "field 'mForte'", ImageView.class);
        target.mMuitoForte = Utils.findRequiredViewAsType(source, R.id.img_muit_forte, "field 'mMuitoForte'", ImageView.class);
        target.mComent = Utils.findRequiredViewAsType(source, R.id.coment, "field 'mComent'", EditText.class);
        // One local is reused for each button: it is looked up, remembered in its field, then
        // given a listener.
        View view;
        view = Utils.findRequiredView(source, R.id.bt_new_workout, "method 'newWorkout'");
        newWorkoutButton = view;
        // ButterKnife's debouncing listener drops further taps until the current one has been
        // handled, so a double tap does not call newWorkout twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.newWorkout();
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_exit, "method 'cancel'");
        exitButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.cancel();
            }
        });
        // The five effort buttons below each call one status handler in the activity.
        view = Utils.findRequiredView(source, R.id.repouso, "method 'repousso'");
        restButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.repousso();
            }
        });
        view = Utils.findRequiredView(source, R.id.leve, "method 'leve'");
        easyButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.leve();
            }
        });
        view = Utils.findRequiredView(source, R.id.moderado, "method 'moderado'");
        moderateButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.moderado();
            }
        });
        view = Utils.findRequiredView(source, R.id.forte, "method 'forte'");
        hardButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.forte();
            }
        });
        view = Utils.findRequiredView(source, R.id.muito_forte, "method 'muitForte'");
        reallyHardButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.muitForte();
            }
        });
    }

    @Override
    public void unbind() {
        // Copies the target before clearing the field, so a second call finds null and throws.
        WorkoutDoneActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's fields drops its references to the bound views.
        target.mCountSets = null;
        target.mCountTabatas = null;
        target.mTotalTime = null;
        target.mDegree = null;
        target.mDegreeDescription = null;
        target.mRepouso = null;
        target.mLeve = null;
        target.mModerado = null;
        target.mForte = null;
        target.mMuitoForte = null;
        target.mComent = null;

        // Button fields are cleared too; the click listeners stay set on the views.
        this.newWorkoutButton = null;
        this.exitButton = null;
        this.restButton = null;
        this.easyButton = null;
        this.moderateButton = null;
        this.hardButton = null;
        this.reallyHardButton = null;
    }
}
