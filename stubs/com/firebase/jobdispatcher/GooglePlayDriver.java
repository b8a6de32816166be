// Stand-in for the Firebase JobDispatcher Google Play driver: keeps scheduled jobs in a list instead of a scheduler; no real implementation of the service.
package com.firebase.jobdispatcher;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Jobs are held in one process-wide list and never run on their own, and the context is ignored.
 */
public class GooglePlayDriver implements Driver {
    private static final List<Job> SCHEDULED = new ArrayList<>();

    public GooglePlayDriver(Context context) {
    }

    /** A job replaces an earlier one with the same tag. */
    @Override
    public void schedule(Job job) {
        synchronized (SCHEDULED) {
            for (int i = SCHEDULED.size() - 1; i >= 0; i--) {
                if (SCHEDULED.get(i).getTag().equals(job.getTag())) {
                    SCHEDULED.remove(i);
                }
            }
            SCHEDULED.add(job);
        }
    }

    /** The jobs scheduled so far; a job runs by starting its service with {@link JobService#EXTRA_TAG}. */
    public static List<Job> getScheduledJobs() {
        synchronized (SCHEDULED) {
            return new ArrayList<>(SCHEDULED);
        }
    }
}
