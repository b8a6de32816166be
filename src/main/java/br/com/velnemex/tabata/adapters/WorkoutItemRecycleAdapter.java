/*
 * Shows the workout history in a RecyclerView, mixing native ad rows with workout rows.
 * getItemViewType gives type 0 to entries whose status is the AD ordinal and -1 to all others;
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder either loads an ad into
 * the row or fills it from the entry. Workout rows show an intensity icon and label, the day and
 * hour, the comment, a relative age from timeAgo and an incomplete marker, and pass clicks to the
 * listener. The list is stored by reference, so rows reflect what it holds when they are bound.
 */
package br.com.velnemex.tabata.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.interstitial.InterstitialManager;

import br.com.velnemex.tabata.R;
import br.com.velnemex.tabata.model.WorkoutEntry;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Duration;
import org.joda.time.Interval;

/**
 * Adapter do Histórico de  {@link WorkoutEntry}
 */

public class WorkoutItemRecycleAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<WorkoutEntry>           workouts;
    private LayoutInflater inflater;
    private OnItemClickListener     listener;
    /**
     * Used for strings and, in ad rows, cast to Activity, so ad rows need it to be an Activity.
     */
    private Context context;

    /**
     * Listener de clique no item
     */
    public interface OnItemClickListener {
        void onItemClick(WorkoutEntry userEntry);
    }

    /**
     * Adapter do Histórico de  {@link WorkoutEntry}
     */
    public WorkoutItemRecycleAdapter(Context context, List<WorkoutEntry> workouts, OnItemClickListener listener) {
        this.workouts = workouts;
        this.context = context;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Método que cria novo objeto da classe {@link AdHolder} ou {@link WorkoutHolder}, conforme o tipo
     * @return novo objeto da classe {@link AdHolder} ou {@link WorkoutHolder}
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // 0 is the ad type from getItemViewType; every other value, in practice -1, gets a workout
        // row.
        if (viewType==0)
            return new AdHolder(inflater.inflate(R.layout.recycler_item_workout_ad, viewGroup, false));
        return new WorkoutHolder(inflater.inflate(R.layout.recycler_item_workout, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Checking both the type and the holder class means a mismatched holder is left unbound
        // instead of causing a ClassCastException.
        if (getItemViewType(position) == 0 && viewHolder instanceof AdHolder) {
            AdHolder holder = (AdHolder)viewHolder;
            holder.populateAd((Activity) context);
        }
        if (getItemViewType(position) == -1 && viewHolder instanceof WorkoutHolder) {
            bindWorkoutHolder((WorkoutHolder)viewHolder, position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // status holds WorkoutStatus ordinals, so status 5 (AD) yields 0 and statuses 0 to 4 yield
        // -1.
        return workouts.get(position).status == WorkoutEntry.WorkoutStatus.AD.ordinal() ? 0 : -1;
    }

    private void bindWorkoutHolder(WorkoutHolder holder, int position) {
        final WorkoutEntry userEntry = workouts.get(position);

        // 0 means no icon; a status outside REST to REALLY_HARD leaves status 0 and strStatus
        // empty, so no icon is set and the label is blank.
        int status = 0;
        String strStatus = "";
        if (userEntry.status == WorkoutEntry.WorkoutStatus.REST.ordinal()) {
            status = R.drawable.repouso_fill;
            strStatus = context.getString(R.string.rest);
        }
        else if (userEntry.status == WorkoutEntry.WorkoutStatus.EASY.ordinal()) {
            status = R.drawable.leve_fill;
            strStatus = context.getString(R.string.easy);
        }
        else if (userEntry.status == WorkoutEntry.WorkoutStatus.MODERATE.ordinal()) {
            status = R.drawable.moderado_fill;
            strStatus = context.getString(R.string.moderate);

        }
        else if (userEntry.status == WorkoutEntry.WorkoutStatus.HARD.ordinal()) {
            status = R.drawable.forte_fill;
            strStatus = context.getString(R.string.hard);

        }
        else if (userEntry.status == WorkoutEntry.WorkoutStatus.REALLY_HARD.ordinal()) {
            status = R.drawable.muito_forte_fill;
            strStatus = context.getString(R.string.reallyhard);

        }

        if (status != 0) {
            holder.mStatus.setImageResource(status);
        }

        // Both parts come from getCalendar, so an unparsable dateTime shows the current day and
        // hour.
        String date = String.format("%s - %s", userEntry.getDay(), userEntry.getHour());
        holder.mData.setText(date);
        holder.mDegree.setText(strStatus);
        holder.mComment.setText(userEntry.comment);
        holder.mInterval.setText(timeAgo(userEntry));

        // Set in both branches because holders are recycled and would otherwise keep the previous
        // row's visibility.
        if (!userEntry.completed)
            holder.mWorkoutIncompleteText.setVisibility(View.VISIBLE);
        else
            holder.mWorkoutIncompleteText.setVisibility(View.GONE);

        // The handler captures this row's entry; with a null listener no handler is set here.
        if (this.listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(userEntry);
                }
            });
        }
    }

    /**
     * Picks a unit from the truncated standard duration between the entry's time and now: 45
     * minutes gives minutes_ago with 45, 90 minutes gives hours_ago with 1, and 30 hours (1800
     * minutes) gives days_ago with 1.
     */
    private String timeAgo(WorkoutEntry userEntry) {
        String text = "";

        DateTime now = new DateTime();

        DateTime workoutTime = new DateTime(userEntry.getCalendar());
        Interval interval = new Interval(workoutTime, now);
        Duration duration = interval.toDuration();

        long hours = duration.getStandardHours();
        long minutes = duration.getStandardMinutes();
        long days = duration.getStandardDays();

        // Minutes 0 to 59 cover the first hour; past that, hours under 24 choose the hour text,
        // and anything longer falls to days.
        if (minutes <= 59L) {
            text = context.getString(R.string.minutes_ago, String.valueOf(minutes));
        }
        else if (minutes > 59L && hours < 24L) {
            text = context.getString(R.string.hours_ago, String.valueOf(hours));
        }
        else {
            text = context.getString(R.string.days_ago, String.valueOf(days));
        }
        return text;
    }

    /**
     * Método que retorna o tamanho da lista de treinos
     * @return tamanho da lista de treinos
     */
    @Override
    public int getItemCount() {
        return workouts.size();
    }

    /**
     * Classe que representa cada item da lista
     */
    class WorkoutHolder extends RecyclerView.ViewHolder {

        /**
         * Bind das views com o Butterknife
         */
        @BindView(R.id.status) ImageView mStatus;
        @BindView(R.id.data) TextView mData;
        @BindView(R.id.degree) TextView mDegree;
        @BindView(R.id.comment) TextView mComment;
        @BindView(R.id.interval) TextView mInterval;
        @BindView(R.id.workout_incomplete_text) TextView mWorkoutIncompleteText;

        /**
         * @param view view do item que está sendo criado
         */
        WorkoutHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Row holding a native ad view bound by ButterKnife; populateAd asks InterstitialManager to
     * show a native ad in it.
     */
    class AdHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.adViewNative) UnifiedNativeAdView adViewNative;

        AdHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        void populateAd(Activity activity) {
            // A null activity skips loading, leaving the ad view as inflated.
            if (activity != null)
                InterstitialManager.create(activity).showNativeAd(true, this.adViewNative);
        }

    }
}
