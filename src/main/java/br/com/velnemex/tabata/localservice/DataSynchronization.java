/*
 * Starts a SyncManager sync, with a SimpleCallback, from a scheduled background job, and only when
 * NetworkChecker reports a connection. Both callbacks return false, so the job counts as done once
 * the sync starts and is not retried if stopped.
 */
package br.com.velnemex.tabata.localservice;

import br.com.velnemex.tabata.notification.NetworkChecker;
import br.com.velnemex.tabata.repository.SimpleCallback;
import br.com.velnemex.tabata.repository.SyncManager;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;

public class DataSynchronization extends JobService {

  public static final String TAG = DataSynchronization.class.getSimpleName();

  @Override public boolean onStartJob(JobParameters jobParameters) {
    boolean networkAvailable = NetworkChecker.isNetworkAvailable(this);
    if (networkAvailable) {
      SyncManager.getInstance(this).sync(new SimpleCallback<>());
    }
    return false;
  }


  @Override public boolean onStopJob(JobParameters jobParameters) {
    return false;
  }
}
