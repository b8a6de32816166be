// Stand-in for a Firebase JobDispatcher job description; no real implementation of the service.
package com.firebase.jobdispatcher;

public class Job {
    private final Class<? extends JobService> service;
    private final String tag;
    private final int lifetime;
    /**
     * Lifetime and constraints are kept but never read, so no constraint delays a job here.
     */
    private final int[] constraints;

    private Job(Builder builder) {
        service = builder.service;
        tag = builder.tag;
        lifetime = builder.lifetime;
        constraints = builder.constraints;
    }

    public Class<? extends JobService> getService() {
        return service;
    }

    public String getTag() {
        return tag;
    }

    public static class Builder {
        private Class<? extends JobService> service;
        private String tag;
        private int lifetime;
        private int[] constraints = new int[0];

        Builder() {
        }

        public Builder setService(Class<? extends JobService> service) {
            this.service = service;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setLifetime(int lifetime) {
            this.lifetime = lifetime;
            return this;
        }

        public Builder setConstraints(int... constraints) {
            this.constraints = constraints;
            return this;
        }

        public Job build() {
            return new Job(this);
        }
    }
}
