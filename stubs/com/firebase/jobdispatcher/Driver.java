// Stand-in for the Firebase JobDispatcher driver interface; no real implementation of the service.
package com.firebase.jobdispatcher;

public interface Driver {
    void schedule(Job job);
}
