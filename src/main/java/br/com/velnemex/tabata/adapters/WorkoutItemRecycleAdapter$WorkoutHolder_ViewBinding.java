/*
 * Connects a workout history row's views to its holder: the constructor finds each required id in
 * the row view and stores it in the matching field, failing if any is missing or of another type;
 * unbind clears nothing.
 */
package br.com.velnemex.tabata.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.velnemex.tabata.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class WorkoutItemRecycleAdapter$WorkoutHolder_ViewBinding implements Unbinder {
  public WorkoutItemRecycleAdapter$WorkoutHolder_ViewBinding(WorkoutItemRecycleAdapter.WorkoutHolder target,
      View source) {
    target.mStatus = Utils.findRequiredViewAsType(source, R.id.status, "field 'mStatus'", ImageView.class);
    target.mData = Utils.findRequiredViewAsType(source, R.id.data, "field 'mData'", TextView.class);
    target.mDegree = Utils.findRequiredViewAsType(source, R.id.degree, "field 'mDegree'", TextView.class);
    target.mComment = Utils.findRequiredViewAsType(source, R.id.comment, "field 'mComment'", TextView.class);
    target.mInterval = Utils.findRequiredViewAsType(source, R.id.interval, "field 'mInterval'", TextView.class);
    // The incomplete-workout label is looked up like the others; the adapter later shows or hides
    // it per entry.
    target.mWorkoutIncompleteText = Utils.findRequiredViewAsType(source, R.id.workout_incomplete_text, "field 'mWorkoutIncompleteText'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
