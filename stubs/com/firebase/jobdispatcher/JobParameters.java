// Stand-in for Firebase JobDispatcher job parameters; no real implementation of the service.
package com.firebase.jobdispatcher;

public class JobParameters {
    private final String tag;

    JobParameters(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
