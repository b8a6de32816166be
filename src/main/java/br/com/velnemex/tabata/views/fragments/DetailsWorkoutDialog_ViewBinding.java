/*
 * Connects DetailsWorkoutDialog to its inflated view by finding eight text views by id and storing
 * them in the dialog's package-visible fields. Unlike the activity binding, it keeps no reference
 * to the target, and unbind changes nothing.
 */
package br.com.velnemex.tabata.views.fragments;

import android.view.View;
import android.widget.TextView;

import br.com.velnemex.tabata.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class DetailsWorkoutDialog_ViewBinding implements Unbinder {

    public DetailsWorkoutDialog_ViewBinding(DetailsWorkoutDialog target, View source) {
        // Must run after the layout is inflated, as onCreateDialog does through
        // ButterKnife.bind(this, dialogView); a missing id or wrong type fails with the quoted
        // field name.
        target.mTotalTime = Utils.findRequiredViewAsType(source, R.id.total_time, "field 'mTotalTime'", TextView.class);
        target.mSets = Utils.findRequiredViewAsType(source, R.id.sets_value, "field 'mSets'", TextView.class);
        target.mTabatas = Utils.findRequiredViewAsType(source, R.id.tabatas_value, "field 'mTabatas'", TextView.class);
        target.mPreparation = Utils.findRequiredViewAsType(source, R.id.preparation_value, "field 'mPreparation'", TextView.class);
        target.mWorkout = Utils.findRequiredViewAsType(source, R.id.workout_value, "field 'mWorkout'", TextView.class);
        target.mRestSets = Utils.findRequiredViewAsType(source, R.id.rest_sets_value, "field 'mRestSets'", TextView.class);
        target.mRestTabatas = Utils.findRequiredViewAsType(source, R.id.rest_tabatas_value, "field 'mRestTabatas'", TextView.class);
        target.mComment = Utils.findRequiredViewAsType(source, R.id.comment, "field 'mComment'", TextView.class);
    }

    @Override
    public void unbind() {

    }
}
