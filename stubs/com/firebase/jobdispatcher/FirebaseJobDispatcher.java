// Stand-in for Firebase JobDispatcher; no real implementation of the service.
package com.firebase.jobdispatcher;

public class FirebaseJobDispatcher {
    private final Driver driver;

    public FirebaseJobDispatcher(Driver driver) {
        this.driver = driver;
    }

    public Job.Builder newJobBuilder() {
        return new Job.Builder();
    }

    /**
     * Never fails here; the driver just records the job.
     */
    public void mustSchedule(Job job) {
        driver.schedule(job);
    }
}
